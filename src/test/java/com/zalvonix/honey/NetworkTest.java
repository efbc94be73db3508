/*
 * Calls the request layer directly, without screens, and checks the result codes, the info fields
 * and the failure callbacks. A phone login is followed by the user's own info; a wrong captcha, a
 * stale token, a failing loader call and a stopped server each show how an error reaches the
 * caller.
 */
package com.zalvonix.honey;

import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.loader.ShellExchangeLoader;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.base.InBody;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/** The network layer against the backend stand-in: the envelope, the login calls and the error paths. */
public class NetworkTest extends AppTestBase {

    @Test
    public void phoneLoginThenOwnUserInfo() {
        loginAs("13800000001");
        Result me = AppHttpRequest.myuserinfo(1);
        // A result_errno of 200 marks success.
        assertEquals(200, me.result_errno);
        assertEquals(CurrentUser.getInstance().getUid(), me.object.getJSONObject("info").getIntValue("uid"));
    }

    @Test
    public void errorCodesAndTokenErrorsReachTheCaller() {
        AppHttpRequest.sms("13800000001", null);
        // A wrong captcha after a real SMS request gives a code other than 200.
        Result wrong = AppHttpRequest.mobilelogin("13800000001", "000000", 0, null);
        assertNotEquals(200, wrong.result_errno);

        final String[] kicked = new String[1];
        com.mellabex.baby.OutLiveRoomMessageCenter.getInstance().attach("MSG_TYPE_ERROR_TOKEN", (type, msg) -> kicked[0] = msg);
        // With a stale token, the request reports the error through the MSG_TYPE_ERROR_TOKEN
        // message.
        CurrentUser.getInstance().setUid(10001).setToken("stale");
        AppHttpRequest.myuserinfo(1);
        assertEquals("您的帐号已在其他设备上登录,请重新登陆", kicked[0]);

        loginAs("13800000001");
        final String[] failed = new String[1];
        new ShellExchangeLoader().load(1000000, new AbsLoader.RespReactor<InBody>() {
            @Override
            public void succeed(InBody body) {
                failed[0] = "succeed";
            }

            @Override
            public void failed(String code, String msg) {
                failed[0] = code;
            }
        });
        // The loader answers asynchronously, so the test waits for either callback.
        waitFor(() -> failed[0] != null);
        assertEquals("10025", failed[0]);

        server.stop();
        // With the server stopped, the call returns null instead of a Result.
        assertNull(AppHttpRequest.myuserinfo(1));
    }
}
