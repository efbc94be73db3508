package com.zalvonix.honey.loader.base;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.model.base.InBody;

import java.io.File;

/**
 * Base of the loaders: each sends one backend call in the background (AppHttpRequest wire form)
 * and hands the answer's "info", parsed into the body class, to the reactor on the main thread.
 * Failures arrive as failed(code, message): code is data.code as text, "-1" when the server could
 * not be reached or the answer could not be read. A null reactor is allowed.
 */
public abstract class AbsLoader {

    public interface RespReactor<T extends InBody> {
        void succeed(T body);

        void failed(String code, String msg);
    }

    public interface UploadReactor {
        /**
         * The address of the uploaded file, null when the upload failed.
         */
        void onResult(String url);
    }

    protected static final String NET_ERROR = "网络连接失败，请稍后重试";

    protected static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * The arguments of a call: the fields of an OutBody (by their JSON names), or empty.
     */
    protected static JSONObject argsOf(Object outBody) {
        if (outBody == null) {
            return new JSONObject();
        }
        return (JSONObject) JSON.toJSON(outBody);
    }

    protected <T extends InBody> void request(final String service, final JSONObject args, final Class<T> bodyClass,
                                              final RespReactor<T> reactor) {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                Result result = AppHttpRequest.request(service, args);
                String code;
                String msg;
                if (result == null) {
                    code = "-1";
                    msg = NET_ERROR;
                } else if (result.result_errno == 200 && result.object != null) {
                    Object info = result.object.get("info");
                    T body = null;
                    try {
                        body = JSON.parseObject(info instanceof JSONObject ? ((JSONObject) info).toJSONString() : "{}",
                                bodyClass);
                    } catch (RuntimeException e) {
                        body = null;
                    }
                    if (body != null) {
                        deliver(reactor, body);
                        return;
                    }
                    code = "-1";
                    msg = NET_ERROR;
                } else {
                    code = String.valueOf(result.result_errno);
                    msg = result.result_msg;
                }
                fail(reactor, code, msg);
            }
        });
    }

    private static <T extends InBody> void deliver(final RespReactor<T> reactor, final T body) {
        if (reactor == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                reactor.succeed(body);
            }
        });
    }

    private static void fail(final RespReactor<?> reactor, final String code, final String msg) {
        if (reactor == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                reactor.failed(code, msg);
            }
        });
    }

    /**
     * Uploads the file at path as type and gives its address, or null, to the reactor.
     */
    protected void uploadFile(final String type, final String path, final UploadReactor reactor) {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                String url = null;
                if (path != null && new File(path).isFile()) {
                    Result result = AppHttpRequest.upload(type, new File(path), null);
                    if (result != null && result.result_errno == 200 && result.image_url != null
                            && result.image_url.length() > 0) {
                        url = result.image_url;
                    }
                }
                if (reactor == null) {
                    return;
                }
                final String done = url;
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        reactor.onResult(done);
                    }
                });
            }
        });
    }
}
