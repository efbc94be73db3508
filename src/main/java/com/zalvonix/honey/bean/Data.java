/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalvonix.honey.bean;

public class Data   {
}
