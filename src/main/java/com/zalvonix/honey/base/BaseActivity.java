/*
 * Base for screens that inflate a layout chosen by the subclass and post form requests whose JSON
 * replies come back through two hooks. onCreate hides the title bar, inflates the layout from
 * getViewId, sets it as content and then hands the root view to doLogic. post serializes a
 * parameter map to a JSON string, lets HttpManager build the form request and routes results by
 * the caller's what code. A reply whose ret field is 200 goes to requestSuccess, and a failure
 * carrying an exception goes to requestError. onDestroy cancels requests tagged with this
 * activity.
 */
package com.zalvonix.honey.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.google.gson.Gson;
import com.zalvonix.honey.http.HttpManager;
import com.mellabex.baby.OutLiveRoomMessageCenter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends RootActivity {

    private View contentView;
	private Context mContext;

    int time=0;
    public BaseActivity() {
        this.mContext=this;
    }

    /**
	 * 初始化onCreate()传进来的savedInstanceState....
	 *
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // Must run before setContentView below, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int viewId = getViewId();
        // Inflating with a null parent means the layout parameters declared on the layout's root
        // element are not applied.
        contentView= LayoutInflater.from(this).inflate(viewId,null);
        setContentView(contentView);


        // Runs after setContentView, so lookups on the activity and on rootView both find the
        // inflated views.
        doLogic(contentView);
	}

    /**
     * 子类做各自的抽象声明
     */
    protected abstract void doLogic(View rootView);

    protected abstract int getViewId();

    /**
     * what is the integer the caller passed to post, handed back unchanged so one subclass can
     * tell several requests apart.
     */
    protected abstract void requestSuccess(JSONObject json, int what);

    protected abstract void requestError(String response, int what);

     /**
      * Example: a map with key page and value 2 becomes the string {"page":2}, and a null map
      * becomes an empty string. The callbacks below run later, when the request completes.
      */
     protected void post(String url, Map<String, Object> params, final Context context, final int what) {
         Gson gson = new Gson();

         String param = "";
         if (params == null) {
             param = "";
         } else {
             param = gson.toJson(params);
         }
         PostFormBuilder builder = HttpManager.putParams(url, param, context);
               builder.
                       build().
                       execute(new StringCallback() {
                           @Override
                           public void onError(Call call, Exception e, int i) {
                               if(e==null){
                                   time++;
                                   if (time<2){
                                       try {
                                           Thread.sleep(1000);
                                       } catch (InterruptedException e1) {
                                           e1.printStackTrace();
                                       }
                                   }
                               }else {
                                   // requestError receives the description of the failure.
                                   String s = e.toString();
                                   requestError(s, what);
                               }
                               Log.i("aaaa", String.valueOf(e));

                           }

                           @Override
                           public void onResponse(String response, int i) {
                               // A body that is not a JSON object leaves json null, and then
                               // neither hook nor the toast runs; only the log line below does.
                               JSONObject json = null;
                               try {
                                   json = new JSONObject(response);
                               } catch (JSONException e) {
                                   e.printStackTrace();
                               }
                               if (json != null) {
                                   // optInt yields 0 when ret is absent or not numeric, so such
                                   // replies also take the toast branch and never reach
                                   // requestSuccess or requestError.
                                   if (json.optInt("ret") != 200) {
                                       showToast("请检查网络是否正常");
                                   } else {
                                       requestSuccess(json, what);
                                   }
                               }
                               Log.i(what + ":what:" + what, "onSuccess=============" + response.toString());
                           }
                       });
     }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending OkHttpUtils requests tagged with this activity, so they stop once the
        // screen is gone.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    private void LoginOff(String message){
                String aa= "MSG_TYPE_ERROR_TOKEN";
                OutLiveRoomMessageCenter.getInstance().notifyObservers(aa,message);
    }
}
