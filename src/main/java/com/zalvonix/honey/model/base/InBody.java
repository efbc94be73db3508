package com.zalvonix.honey.model.base;

/**
 * Empty base for response bodies; subclasses define every key that is read. Loaders parse the
 * answer's "info" into it, so it keeps a public no-arg constructor.
 */
public class InBody {
}
