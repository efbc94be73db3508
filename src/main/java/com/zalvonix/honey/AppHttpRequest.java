/*
 * Wraps the app's backend calls in blocking HTTP requests that share one path. A public method
 * packs its arguments with args, and request adds the user's uid and token through content.
 * request then posts the result as a form to the address from urlOf and passes the reply body to
 * VerifyLegalityManager. execute runs the request on the shared OkHttpClient and turns a transport
 * error or a non-2xx status into null, so null means no usable answer. upload follows the same
 * path with a multipart body that streams the file and reports progress, and _http_get_wx reuses
 * execute for a plain GET.
 */
package com.zalvonix.honey;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.branero.app.baby.BuildConfig;
import com.mellabex.baby.VerifyLegalityManager;
import com.zalvonix.honey.biz.CurrentUser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * The app's backend calls. Each one blocks, so callers run it through AsyncExecutor.
 * Wire form: POST {service.url}?service=Class.Action with the form fields json_content (the
 * arguments as JSON, with uid and token of the current user) and platform=Android, the same form
 * HttpManager builds. The answer is read by VerifyLegalityManager. A call returns null when the
 * server cannot be reached.
 * The base URL is the system property "service.url", BuildConfig.SERVICE_URL by default.
 */
public class AppHttpRequest {

    private static final String TAG = "AppHttpRequest";

    public interface OnHttpListener {
        void onSuccess();

        void onFail(int errCode);
    }

    /**
     * current is the number of bytes written so far and total is the file length. The call is made
     * from inside writeTo, on the thread that writes the request body, after each chunk.
     */
    public interface OnUploadListener {
        void onUpload(long current, long total);
    }

    private static OkHttpClient client;

    /**
     * Synchronized so that threads making their first call at the same time still end up sharing a
     * single client and its connection pool. The client is never rebuilt afterwards, so these
     * timeouts are fixed for the whole process.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    private static String serviceUrl() {
        // The property is read again on every call, so changing service.url affects the next
        // request without rebuilding the client.
        return System.getProperty("service.url", BuildConfig.SERVICE_URL);
    }

    private static String urlOf(String service) {
        String base = serviceUrl();
        // Adds the service as a query parameter, using & when the base already carries a query.
        // For example, a base ending in /index.php gives /index.php?service=App.ver, and a base
        // ending in ?x=1 gives ?x=1&service=App.ver. The service name is not URL-encoded.
        return base + (base.contains("?") ? "&" : "?") + "service=" + service;
    }

    /**
     * Adds the current user's uid and token to the arguments.
     */
    private static String content(JSONObject args) {
        // Writes into the caller's object, so whatever was passed in gains uid and token
        // afterwards. That is why changeinfo hands over a copy.
        CurrentUser user = CurrentUser.getInstance();
        args.put("uid", user.getUid());
        args.put("token", user.getToken());
        return args.toJSONString();
    }

    /**
     * Body of the answer, or null when the server cannot be reached or answers no 2xx.
     */
    private static String execute(Request request) {
        Response response = null;
        try {
            // Synchronous: the calling thread waits here for up to the connect, read and write
            // timeouts.
            response = client().newCall(request).execute();
            // The status is only logged, so a caller cannot tell an HTTP error from an unreachable
            // server; both come back as null.
            if (!response.isSuccessful()) {
                Log.e(TAG, request.url() + " -> HTTP " + response.code());
                return null;
            }
            // The body is read fully into a string before the finally block closes the response,
            // because reading after the close would fail.
            return response.body().string();
        } catch (IOException e) {
            Log.e(TAG, request.url() + " -> " + e);
            return null;
        } finally {
            // Closing on every path, including the error ones, returns the connection to the pool.
            // response is still null only when execute itself threw.
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * One call of the backend: service is "Class.Action", args the call's arguments.
     */
    public static Result request(String service, JSONObject args) {
        // content has already modified args by the time the form is built. The two form fields are
        // the same ones that upload sends as multipart parts.
        RequestBody form = new FormBody.Builder()
                .add("json_content", content(args))
                .add("platform", "Android")
                .build();
        String body = execute(new Request.Builder().url(urlOf(service)).post(form).build());
        // Only a failed or non-2xx exchange returns null here. Any reply that came back goes on to
        // checkDataIntegrity unchanged.
        if (body == null) {
            return null;
        }
        return VerifyLegalityManager.getInstance().checkDataIntegrity(body);
    }

    private static JSONObject args(Object... keyValues) {
        JSONObject args = new JSONObject();
        // Walks the arguments as key/value pairs, and a trailing key without a value is dropped.
        // For example, ("a", 1, "b") puts only a. Each key must be a String, or the cast throws
        // ClassCastException.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        return args;
    }

    /**
     * onSuccess when the call succeeded, onFail when the server could not be reached.
     */
    private static Result notify(Result result, OnHttpListener listener) {
        // Calls onFail(-1) only when no answer came back and onSuccess only for result_errno 200.
        // Any other code calls neither method, so a caller must still check the returned Result.
        if (listener != null) {
            if (result == null) {
                listener.onFail(-1);
            } else if (result.result_errno == 200) {
                listener.onSuccess();
            }
        }
        return result;
    }

    // ---- app, version, push ----

    public static Result ver(String channel) {
        // Sends the build's own version code with the channel, so the server sees exactly which
        // build is asking.
        return request("App.ver", args("channel", channel, "version", BuildConfig.VERSION_CODE));
    }

    public static Result giftData(int ver) {
        return request("Gift.giftdata", args("ver", ver));
    }

    public static Result cidsave(String devicetoken, String cid) {
        return request("User.cidsave", args("devicetoken", devicetoken, "cid", cid));
    }

    // ---- login ----

    public static Result sms(String mobile, OnHttpListener listener) {
        // Only sms and mobilelogin pass through notify; every other call leaves all checking to
        // its caller.
        return notify(request("User.sms", args("mobile", mobile)), listener);
    }

    public static Result mobilelogin(String mobile, String captcha, int channel, OnHttpListener listener) {
        return notify(request("User.mobilelogin", args("mobile", mobile, "captcha", captcha, "channel", channel)), listener);
    }

    public static Result acclogin(String account, String password) {
        return request("User.acclogin", args("account", account, "password", password));
    }

    public static Result thirdlogins(String plat, String openid, String accessToken, String face, String nickname, int channel) {
        return request("User.thirdlogins", args("plat", plat, "openid", openid, "access_token", accessToken,
                "face", face, "nickname", nickname, "channel", channel));
    }

    public static Result bindsms(String mobile) {
        return request("User.bindsms", args("mobile", mobile));
    }

    public static Result bindmobile(String mobile, String captcha) {
        return request("User.bindmobile", args("mobile", mobile, "captcha", captcha));
    }

    /**
     * Plain GET (WeChat OAuth); the body, or null on failure. The system property "wx.api.url"
     * replaces the WeChat API base https://api.weixin.qq.com/ (the start command and tests point it
     * at the backend stand-in).
     */
    public static String _http_get_wx(String url) {
        // Every occurrence of the fixed API prefix is replaced by the wx.api.url property. The
        // default is that same prefix, so the URL stays the same unless the property is set, and a
        // URL without the prefix is never changed.
        url = url.replace("https://api.weixin.qq.com/", System.getProperty("wx.api.url", "https://api.weixin.qq.com/"));
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL. execute
            // does not catch that exception, so it is caught here and turned into null.
            return execute(new Request.Builder().url(url).get().build());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "bad url " + url);
            return null;
        }
    }

    // ---- users ----

    public static Result myuserinfo(int type) {
        return request("User.myuserinfo", args("type", type));
    }

    public static Result tauserinfo(int touid, int type) {
        return request("User.tauserinfo", args("touid", touid, "type", type));
    }

    public static Result changeinfo(JSONObject info) {
        // A copy, so uid and token are not added to the caller's object.
        return request("User.changeinfo", info == null ? new JSONObject() : (JSONObject) info.clone());
    }

    /**
     * type 1: whom touid follows, 2: who follows touid.
     */
    public static Result follower(int touid, int type, int page) {
        return request("User.follower", args("touid", touid, "type", type, "page", page));
    }

    public static Result follow(String cmd, int touid) {
        return request("User.follow", args("cmd", cmd, "touid", touid));
    }

    /**
     * follow 1 follows, 0 unfollows.
     */
    public static Result followLive(int touid, String roomid, int follow) {
        return request("Live.follow", args("touid", touid, "roomid", roomid, "follow", follow));
    }

    public static Result randomrecommend() {
        // With no arguments, json_content carries only the uid and token added by content.
        return request("User.randomrecommend", args());
    }

    public static Result discoveryuserlist(int page, double longitude, double latitude, int sex,
                                           Integer minage, Integer maxage, String city) {
        // minage and maxage may be null. fastjson leaves out null values when serializing by
        // default, so an unset bound is simply missing from json_content.
        return request("User.discoveryuserlist", args("page", page, "longitude", longitude, "latitude", latitude,
                "sex", sex, "minage", minage, "maxage", maxage, "city", city));
    }

    public static Result visitor(int page) {
        return request("User.visitor", args("page", page));
    }

    public static Result searchuser(String key, int page) {
        return request("User.searchuser", args("key", key, "page", page));
    }

    public static Result report(int touid, String content) {
        return request("User.report", args("touid", touid, "content", content));
    }

    /**
     * Blocks touid, or unblocks when already blocked.
     */
    public static Result shielding(int touid) {
        return request("User.shielding", args("touid", touid));
    }

    // ---- photos, videos, files ----

    public static Result photoList(int touid, int page) {
        return request("Photo.photolist", args("touid", touid, "page", page));
    }

    /**
     * status 99 deletes the photo.
     */
    public static Result setphoto(String id, int status) {
        return request("Photo.setphoto", args("id", id, "status", status));
    }

    public static Result videoList(int touid, int page) {
        return request("Video.videolist", args("touid", touid, "page", page));
    }

    /**
     * Sends the file as multipart part "file"; type tells what it is ("photo" goes to the album,
     * "liveface" is the live cover, "chatimage" a chat picture). result.image_url is its address.
     */
    public static Result upload(String type, final File file, final OnUploadListener listener) {
        // The file is streamed from disk in chunks instead of being loaded whole into memory.
        RequestBody fileBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                // Gives OkHttp a fixed length for the part. For a file that does not exist,
                // length() returns 0, and the FileInputStream in writeTo then throws
                // FileNotFoundException, which execute turns into null.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = file.length();
                long done = 0;
                byte[] buf = new byte[8192];
                // Each writeTo call opens a fresh stream, and the finally block closes it even
                // when writing to the sink throws.
                InputStream in = new FileInputStream(file);
                try {
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        sink.write(buf, 0, n);
                        done += n;
                        if (listener != null) {
                            // Progress is cumulative. For a 20000-byte file, reads of up to 8192
                            // bytes typically report 8192, 16384 and then 20000 against a total of
                            // 20000.
                            listener.onUpload(done, total);
                        }
                    }
                } finally {
                    in.close();
                }
            }
        };
        // Multipart is needed here because of the file part; the other two parts mirror the form
        // that request posts.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json_content", content(args("type", type)))
                .addFormDataPart("platform", "Android")
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        String resp = execute(new Request.Builder().url(urlOf("Upload.upload")).post(body).build());
        if (resp == null) {
            return null;
        }
        // Same parsing as request, plus copying data.image_url out of the data object. image_url
        // stays null when the answer has no object.
        Result result = VerifyLegalityManager.getInstance().checkDataIntegrity(resp);
        if (result.object != null) {
            result.image_url = result.object.getString("image_url");
        }
        return result;
    }

    // ---- chat ----

    /**
     * The page of messages with touid older than lastid (0: the newest).
     */
    public static Result record(int touid, int lastid) {
        return request("Chat.record", args("touid", touid, "lastid", lastid));
    }

    /**
     * Counts a message sent to touid; status 0 text, 1 gift.
     */
    public static Result send(int touid, int status) {
        return request("Chat.send", args("touid", touid, "status", status));
    }

    public static Result setunread(int touid) {
        return request("Chat.setunread", args("touid", touid));
    }

    // ---- gifts, wallet ----

    public static Result giveLiveGift(int touid, String roomid, String giftid, int num) {
        return request("Gift.give", args("touid", touid, "roomid", roomid, "giftid", giftid, "num", num));
    }

    public static Result gifthistory(int page) {
        return request("Gift.gifthistory", args("page", page));
    }

    public static Result giftranklist(int touid, int page) {
        return request("Gift.giftranklist", args("touid", touid, "page", page));
    }

    public static Result mywealth() {
        return request("Pay.mywealth", args());
    }

    /**
     * cmd is the service itself: "PayA.incomedetail" or "PayA.outlaydetail".
     */
    public static Result thedetail(String cmd, int page) {
        // cmd is used as the service name exactly as given, so the caller decides which endpoint
        // is called.
        return request(cmd, args("page", page));
    }

    public static Result exchangegold(Integer gold) {
        return request("Pay.exchangegold", args("gold", gold));
    }

    /**
     * Withdraws money (yuan) to the bound account, checked by the payment PIN.
     */
    public static Result exchange(int money, String pin) {
        return request("Pay.exchange", args("money", money, "pin", pin));
    }

    public static Result balances() {
        return request("Pay.balances", args());
    }

    public static Result setaccount(String account, String realname, String pin) {
        return request("Pay.setaccount", args("account", account, "realname", realname, "pin", pin));
    }

    public static Result alicharge(int money, String extra) {
        return request("Pay.alicharge", args("money", money, "extra", extra));
    }

    public static Result wxcharge(int fee) {
        return request("Pay.wxcharge", args("fee", fee));
    }

    public static Result getChargeOptions() {
        return request("Pay.chargeoptions", args());
    }

    // ---- live ----

    public static Result roomlist() {
        return request("Live.roomlist", args());
    }

    public static Result newList(int page) {
        return request("Live.newlist", args("page", page));
    }

    public static Result followList(int page) {
        return request("Live.followlist", args("page", page));
    }

    public static Result livehotadvertising() {
        return request("Live.hotadvertising", args());
    }

    public static Result startLive() {
        return request("Live.startlive", args());
    }

    public static Result enterLive(String roomid) {
        return request("Live.enterlive", args("roomid", roomid));
    }

    public static Result updateLive(String groupid, String roomid) {
        return request("Live.updatelive", args("groupid", groupid, "roomid", roomid));
    }

    /**
     * isbank 1: the host left the app for a while, 0: back.
     */
    public static Result livechange(String roomid, int isbank, String extra) {
        return request("Live.livechange", args("roomid", roomid, "isbank", isbank, "extra", extra));
    }

    public static Result liveChat(int owneruid, String roomid, int type, String content) {
        return request("Live.livechat", args("owneruid", owneruid, "roomid", roomid, "type", type, "content", content));
    }

    public static Result liveUserinfo(int touid) {
        return request("Live.userinfo", args("touid", touid));
    }

    public static Result bannedRoom(int touid, int status) {
        return request("Live.bannedroom", args("touid", touid, "status", status));
    }

    public static Result heartBeatbao(String roomid) {
        // Like most calls here, this one returns the parsed answer without checking result_errno,
        // so the caller must look at the code.
        return request("Live.heartbeat", args("roomid", roomid));
    }
}
