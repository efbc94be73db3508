package com.zalvonix.honey.bean;

/**
 * A gift of the gift list ("gift_list"); no field of it is read yet.
 */
public class GiftVO {
}
