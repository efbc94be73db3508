package com.zalvonix.honey;

import com.alibaba.fastjson.JSONObject;

/**
 * Answer of a live-room call (CBHttpRequest). Unlike Result, success is result_errno 0, and object
 * is the payload itself (data.info), e.g. {money, close, lst} for looplive.
 */
public class CBResult {
    public int result_errno;
    public String result_msg;
    public JSONObject object;

    public CBResult() {
    }
}
