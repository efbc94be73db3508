/*
 * onCreate reuses the fragment restored in navi_content, or instantiates one from the class name
 * with the intent extras as arguments. It then links the fragment to this activity and decorates
 * the bar, and only afterwards adds a new fragment. The navi back button and the back key share
 * onLeft, so a fragment can veto both. onActivityResult passes on the results of requests that the
 * fragment started through this activity. The navi hooks of BaseFragAct act on the bar here.
 */
package com.zalvonix.honey.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvonix.honey.actlink.NaviLeftListener;
import com.zalvonix.honey.actlink.NaviRightDecorator;
import com.zalvonix.honey.actlink.NaviRightListener;
import com.zalvonix.honey.actlink.NaviTitleDecorator;
import com.zalvonix.honey.frg.TitleFragment;
import com.branero.app.baby.R;

/**
 * Hosts one TitleFragment, named by the "fragment_name" extra, under a navi bar: back button, the
 * title from getTitleId() and the right buttons the fragment asks for through the actlink
 * interfaces. The intent extras become the fragment's arguments.
 */
public class NaviActivity extends BaseFragAct {

    private View naviRoot;
    private View naviBar;
    private TextView tvTitle;

    private TitleFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_navi);

        naviRoot = findViewById(R.id.navi_root);
        naviBar = findViewById(R.id.navi_bar);
        tvTitle = (TextView) findViewById(R.id.navi_title);

        // After recreation the fragment manager has already restored the fragment into
        // navi_content. Reusing it avoids adding a second copy.
        if (savedInstanceState != null) {
            fragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.navi_content);
        }
        boolean added = fragment != null;
        if (fragment == null) {
            String name = getIntent().getStringExtra("fragment_name");
            // All extras, including fragment_name itself, become the arguments; with no extras the
            // fragment gets an empty bundle.
            Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            fragment = (TitleFragment) Fragment.instantiate(this, name, args);
        }
        // Done for both restored and new fragments, since the link is not part of the saved state.
        fragment.setActivity(this);

        // 导航栏在 Fragment 创建视图之前装饰（标题栏可能被 Fragment 替换成自己的控件）
        decorNavi(fragment);

        // A restored fragment is already attached; adding it again would fail.
        if (!added) {
            getSupportFragmentManager().beginTransaction().add(R.id.navi_content, fragment).commit();
        }
    }

    private void decorNavi(final TitleFragment frg) {
        findViewById(R.id.navi_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeft();
            }
        });

        // 0 means the fragment names no title resource, so the layout's own text stays.
        if (frg.getTitleId() != 0) {
            tvTitle.setText(frg.getTitleId());
        }
        // Runs after the title id is applied, so the decorator has the last word on the title.
        if (frg instanceof NaviTitleDecorator) {
            ((NaviTitleDecorator) frg).decorTitle(tvTitle);
        }

        TextView btnRightTxt = (TextView) findViewById(R.id.navi_right_txt);
        TextView btnRightTxt2 = (TextView) findViewById(R.id.navi_right_txt2);
        ImageView btnRightImg = (ImageView) findViewById(R.id.navi_right_img);
        if (frg instanceof NaviRightListener) {
            final NaviRightListener l = (NaviRightListener) frg;
            btnRightTxt.setVisibility(View.VISIBLE);
            btnRightTxt.setText(l.rightText());
            btnRightTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    l.onRightClicked(v);
                }
            });
        }
        // All three right buttons become visible. If the fragment also implements
        // NaviRightListener, the decorator runs after it and may change the text or click handler
        // set above.
        if (frg instanceof NaviRightDecorator) {
            NaviRightDecorator d = (NaviRightDecorator) frg;
            btnRightTxt.setVisibility(View.VISIBLE);
            btnRightTxt2.setVisibility(View.VISIBLE);
            btnRightImg.setVisibility(View.VISIBLE);
            d.decorRightTxtBtn(btnRightTxt);
            d.decorRightTxtBtn2(btnRightTxt2);
            d.decorRightImgBtn(btnRightImg);
        }
    }

    /**
     * Back, from the navi bar or the back key: a NaviLeftListener that returns true has handled
     * it; otherwise the screen closes.
     */
    private void onLeft() {
        // onLeftClicked is only asked when the fragment implements NaviLeftListener; true keeps
        // the screen open.
        if (fragment instanceof NaviLeftListener && ((NaviLeftListener) fragment).onLeftClicked()) {
            return;
        }
        finishSelf();
    }

    @Override
    public void onBackPressed() {
        onLeft();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 片段通过 act.startActivityForResult 发起的请求由这里转交；
        // 片段自己发起的请求（高16位带片段序号）已由 super 分发
        if ((requestCode & 0xffff0000) == 0 && fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void hideNavi() {
        naviBar.setVisibility(View.GONE);
    }

    @Override
    public void setNaviTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setNaviColor(int colorRes) {
        naviBar.setBackgroundResource(colorRes);
    }

    @Override
    public void changeAllBg(int colorRes) {
        naviRoot.setBackgroundResource(colorRes);
    }
}
