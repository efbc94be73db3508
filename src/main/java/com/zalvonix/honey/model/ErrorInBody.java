package com.zalvonix.honey.model;

import com.zalvonix.honey.model.base.InBody;

/**
 * Body of calls whose answer carries only a code and a message (feeding a baby).
 */
public class ErrorInBody extends InBody {
}
