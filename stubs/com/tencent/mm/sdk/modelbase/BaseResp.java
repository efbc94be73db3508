// Stand-in for WeChat SDK: WeChat's answer to a request (errCode 0 = done, -2 = user cancelled).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
