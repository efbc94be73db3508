package com.zalvonix.honey.frg;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.act.BaseFragAct;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.util.ToastUtil;

/**
 * Base of every screen. NaviActivity builds it by class name (so a public no-arg constructor is
 * needed), shows getTitleId() in its navi bar and sets act before the view is created.
 */
public class TitleFragment extends Fragment {

    private static final int LOAD_OK = 0;
    private static final int LOAD_ING = 1;
    private static final int LOAD_ERROR = 2;
    private static final int LOAD_EMPTY = 3;

    protected BaseFragAct act;
    protected View rootView;
    protected CurrentUser curUser = CurrentUser.getInstance();
    protected GlobalBeans beans = GlobalBeans.getSelf();
    /**
     * 0 ok, 1 loading, 2 error, 3 empty; refreshFoot shows it.
     */
    protected int _loadState = LOAD_OK;

    private ProgressDialog progressDialog;

    /**
     * Lets a host (NaviActivity, or a pager screen for its pages) hand over the activity before the
     * fragment is attached.
     */
    public void setActivity(BaseFragAct act) {
        this.act = act;
    }

    /**
     * String resource of the navi bar title; 0 leaves it empty.
     */
    public int getTitleId() {
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (act == null && context instanceof BaseFragAct) {
            act = (BaseFragAct) context;
        }
    }

    /**
     * True while the fragment has its view, so async results can tell whether to touch it.
     */
    public boolean isAlive() {
        return getActivity() != null && getView() != null;
    }

    protected void showProgressDialog(String title, String message) {
        dismissDialog();
        if (getActivity() != null) {
            progressDialog = ProgressDialog.show(getActivity(), title, message, true, false);
        }
    }

    protected void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected void showLoading() {
        _loadState = LOAD_ING;
    }

    /**
     * Tells the user about a failed (2) or empty (3) load.
     */
    protected void refreshFoot() {
        if (!isAlive()) {
            return;
        }
        if (_loadState == LOAD_ERROR) {
            ToastUtil.show("加载失败，请稍后重试");
        } else if (_loadState == LOAD_EMPTY) {
            ToastUtil.show("暂无数据");
        }
    }

    @Override
    public void onDestroyView() {
        dismissDialog();
        super.onDestroyView();
    }
}
