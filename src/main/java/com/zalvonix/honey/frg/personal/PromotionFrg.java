/*
 * Shows a list of promotions and opens the chosen one's jump URL in a web page. onCreateView
 * inflates the layout, binds listView, registers this fragment as the item listener and starts
 * loading. When the loader succeeds, a new PromotionAdapter is built over the returned list and
 * set on the list view. On failure, the reason is shown as a toast. Item clicks look up the
 * promotion through that adapter.
 */
package com.zalvonix.honey.frg.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.adapter.PromotionAdapter;
import com.zalvonix.honey.bean.Promotion;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.loader.PromotionLoader;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.PromotionInBody;
import com.zalvonix.honey.util.ToastUtil;
import com.branero.app.baby.R;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 最新活动
 */
public class PromotionFrg extends TitleFragment implements AdapterView.OnItemClickListener {

    private final Logger LOG = LoggerFactory.getLogger(PromotionFrg.class);

    @Bind(R.id.activity_list) ListView listView;

    private PromotionAdapter adapter;

    private ArrayList<Promotion> activities;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public PromotionFrg() {
    }

    @Override
    public int getTitleId() {
        return R.string.latest_activities;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_activities, container, false);
        ButterKnife.bind(this, rootView);
        // The listener is registered before loading, but rows, and so clicks, exist only after a
        // successful load sets the adapter.
        listView.setOnItemClickListener(this);
        loadData();
        return rootView;
    }

    private void loadData() {
        new PromotionLoader().loadActivities(new AbsLoader.RespReactor<PromotionInBody>() {
            @Override
            public void succeed(PromotionInBody body) {
                // Each successful load replaces both the list and the adapter.
                activities = body.getPromotions();
                LOG.debug("activities {}", activities);
                adapter = new PromotionAdapter(act, activities);
                listView.setAdapter(adapter);
            }

            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Promotion promotion = adapter.getPromotion(position);
        LOG.debug("onItemClick {}", promotion);
        // A null promotion is skipped, so no web page opens for it.
        if (promotion != null) {
            ActivitySwitcher.startWebFragment(act, promotion.getJumpUrl());
        }
    }
}
