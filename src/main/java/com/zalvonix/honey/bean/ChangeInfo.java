/*
 * Declares nothing itself, so it carries only what it inherits from UserInfo.
 */
package com.zalvonix.honey.bean;

public class ChangeInfo extends UserInfo{
    }
