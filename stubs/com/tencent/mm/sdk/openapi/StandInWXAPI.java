// Stand-in for WeChat SDK: answers sign-in with a new code and payment with "user cancelled", delivered to the app's wxapi entry activities.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

class StandInWXAPI implements IWXAPI {
    private static final String EXTRA_TYPE = "wxapi_type";
    private static final String EXTRA_ERR_CODE = "wxapi_errCode";
    private static final String EXTRA_CODE = "wxapi_code";
    private static final String EXTRA_STATE = "wxapi_state";
    private static final String EXTRA_EXT_DATA = "wxapi_extData";

    private final Context context;

    StandInWXAPI(Context context) {
        this.context = context;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    /**
     * Like WeChat, answers by starting the app's entry activity: wxapi.WXEntryActivity gets the
     * sign-in answer (errCode 0 and a new code), wxapi.WXPayEntryActivity the payment answer
     * (errCode -2, user cancelled: nothing is paid).
     */
    @Override
    public boolean sendReq(BaseReq req) {
        Intent intent = new Intent();
        String entry;
        if (req instanceof SendAuth.Req) {
            entry = ".wxapi.WXEntryActivity";
            intent.putExtra(EXTRA_ERR_CODE, 0);
            intent.putExtra(EXTRA_CODE, UUID.randomUUID().toString().replace("-", ""));
            intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
        } else if (req instanceof PayReq) {
            entry = ".wxapi.WXPayEntryActivity";
            intent.putExtra(EXTRA_ERR_CODE, -2);
            intent.putExtra(EXTRA_EXT_DATA, ((PayReq) req).extData);
        } else {
            return false;
        }
        intent.putExtra(EXTRA_TYPE, req.getType());
        intent.setClassName(context.getPackageName(), context.getPackageName() + entry);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Reads an answer started by sendReq and hands it to the handler.
     */
    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        BaseResp resp;
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case SendAuth.TYPE:
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                auth.state = intent.getStringExtra(EXTRA_STATE);
                resp = auth;
                break;
            case PayResp.TYPE:
                PayResp pay = new PayResp();
                pay.extData = intent.getStringExtra(EXTRA_EXT_DATA);
                resp = pay;
                break;
            default:
                return false;
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
        handler.onResp(resp);
        return true;
    }
}
