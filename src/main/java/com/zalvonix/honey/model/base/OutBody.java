/*
 * Declares no members; subclasses such as PhotoOutBody and VideoOutBody supply all the fields.
 */
package com.zalvonix.honey.model.base;

public class OutBody {
}
