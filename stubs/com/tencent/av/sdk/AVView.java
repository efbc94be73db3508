// Stand-in for Tencent AV SDK: describes a requested remote video view.
package com.tencent.av.sdk;

public class AVView {
    public int videoSrcType;
    public int viewSizeType;
}
