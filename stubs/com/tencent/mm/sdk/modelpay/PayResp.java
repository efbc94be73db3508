// Stand-in for WeChat SDK: answer to a payment request (type 5).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public static final int TYPE = 5;

    public String extData;

    @Override
    public int getType() {
        return TYPE;
    }
}
