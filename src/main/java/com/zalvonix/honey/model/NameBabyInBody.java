package com.zalvonix.honey.model;

import com.zalvonix.honey.model.base.InBody;

/**
 * Answer of naming a baby; no keys are read from it.
 */
public class NameBabyInBody extends InBody {
}
