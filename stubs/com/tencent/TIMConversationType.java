// Stand-in for Tencent IM SDK: kinds of conversation.
package com.tencent;

public enum TIMConversationType {
    C2C,
    Group,
    System
}
