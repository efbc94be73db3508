package com.zalvonix.honey;

import com.alibaba.fastjson.JSONObject;

/**
 * One answer of the backend, read by VerifyLegalityManager: result_errno is data.code (200 = ok),
 * result_msg is data.desc and object is the whole data object (callers read its "info").
 * image_url is filled by AppHttpRequest.upload.
 */
public class Result {
    public int result_errno;
    public String result_msg;
    public JSONObject object;
    public String image_url;

    public Result() {
    }
}
