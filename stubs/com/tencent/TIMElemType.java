// Stand-in for Tencent IM SDK: kinds of message element.
package com.tencent;

public enum TIMElemType {
    Text,
    GroupSystem
}
