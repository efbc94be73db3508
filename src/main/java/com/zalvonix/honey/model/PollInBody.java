/*
 * Adds nothing to InBody; it gives a distinct but empty body type.
 */
package com.zalvonix.honey.model;

import com.zalvonix.honey.model.base.InBody;

public class PollInBody extends InBody {

}
