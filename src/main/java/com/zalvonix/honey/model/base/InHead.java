package com.zalvonix.honey.model.base;

/**
 * Head of a response envelope; no keys are read from it.
 */
public class InHead {
}
