/*
 * Base for fragments whose view is a white, vertical LinearLayout wrapping one body layout chosen
 * by the subclass, with the same JSON request flow as the activity base. onAttach stores the host
 * activity, and onCreateView then builds the wrapper from it, inflates getContentId into it and
 * calls onLogicCreate with the wrapper. post serializes the parameter map with Gson, lets
 * HttpManager build the form request and sends a reply whose ret is 200 to requestSuccess and
 * transport errors to requestError.
 */
package com.zalvonix.honey.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.http.HttpManager;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.branero.app.baby.R;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFragment extends TitleFragment {
    protected Activity mActivity;

    protected String TAG;
    private LinearLayout layout;
    private View bodyView;


    @Override
    public void onAttach(Activity activity) {
        // Stored before super.onAttach so mActivity is ready when onCreateView later uses it as
        // the Context.
        this.mActivity=activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Holds the concrete subclass's simple name, not BaseFragment's, because getClass is
        // resolved at runtime.
        TAG=this.getClass().getSimpleName();

        layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.color.white);


        int bodyid = getContentId();
        bodyView = View.inflate(mActivity,bodyid, null);
        // MATCH_PARENT on both axes makes the body fill the wrapper; the inflate above passes no
        // parent, so these parameters replace the body root's own size attributes.
        layout.addView(bodyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // 子类做各自的逻辑实现
        onLogicCreate(layout);

        return layout;
    }

    /**
     * 子类的逻辑实现
     */
    protected abstract void onLogicCreate(View rootView);


    protected abstract int getContentId();


    protected void showToast(String text) {
        Activity activity = getActivity();
        // getActivity is null once the fragment is detached, so a reply arriving after that shows
        // nothing instead of passing a null context to Toast.makeText.
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
     protected void post(String url, HashMap<String,Object> params, final int what) {
         Gson gson = new Gson();
          String   param;
         if (params==null){
             param="";
         }else {
             param = gson.toJson(params);
         }
         // Uses getActivity rather than mActivity, so the request gets the host as it is at call
         // time.
         PostFormBuilder builder = HttpManager.putParams(url, param, getActivity());
         builder.
                         build().
                         execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int i) {
                                 // requestError receives the description of the failure.
                                 String s = e.toString();
                                 requestError(s, what);
                                 Log.i("aaaa", e.toString());
                             }

                             @Override
                             public void onResponse(String response, int i) {
                                 // If the body fails to parse, json stays null and no hook or
                                 // toast runs; a missing or non-numeric ret reads as 0 and takes
                                 // the toast branch.
                                 JSONObject json = null;
                                 try {
                                     json = new JSONObject(response);
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                                 if (json != null) {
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
    protected abstract void requestSuccess(JSONObject json, int what);

    protected abstract void requestError(String response, int what);

}
