package com.zalvonix.honey.model.base;

/**
 * Head of a request envelope; no keys are sent in it.
 */
public class OutHead {
}
