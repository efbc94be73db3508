/*
 * Adds no fields; only what InBody itself holds is read.
 */
package com.zalvonix.honey.model;

import com.zalvonix.honey.model.base.InBody;

public class CertificationInBody extends InBody {
}
