/*
 * Shows the user's lover list in a ListView, with a prepared placeholder layout whenever the list
 * has nothing to show. onCreateView inflates and binds the layout. onViewCreated then fills the
 * placeholder's image and texts and starts the list request. A successful reply that carries a
 * list goes to fillData, which creates the adapter once and afterwards only swaps its data. A
 * failure shows the returned message as a toast.
 */
package com.zalvonix.honey.frg.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.adapter.CoupleBabyAdapter;
import com.zalvonix.honey.bean.LoverInfo;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.loader.LoverListLoader;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.LoverWifeListInBody;
import com.zalvonix.honey.util.ToastUtil;
import com.branero.app.baby.R;

import java.util.ArrayList;

/**
 * 情侣--宝宝列表界面
 */
public class CoupleFrg extends TitleFragment {
    @Bind(R.id.frg_couple_list) ListView listView;
    @Bind(R.id.no_person) ViewGroup group;

    /**
     * Stays null until the first successful reply with a list; fillData uses that to choose
     * between creating and refreshing.
     */
    private CoupleBabyAdapter adapter;


    @Override
    public int getTitleId() {
        return R.string.couple;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_couple_baby, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initNoPerson();
        initView();
    }
    /**
     * 当亲密度列表为空时的显示布局
     */
    private void initNoPerson() {
        ImageView image = (ImageView) group.findViewById(R.id.image);
        image.setImageResource(R.mipmap.lover_baby_no_lover_img);
        TextView text = (TextView) group.findViewById(R.id.text_text);
        TextView textBtn = (TextView) group.findViewById(R.id.text_btn);
        text.setText(R.string.couple_no_person_text);
        textBtn.setText(R.string.couple_no_person_btn);


    }

    private void initView(){
        // ListView shows its empty view while the adapter is null or empty, so the placeholder
        // stays visible until data arrives.
        listView.setEmptyView(group);
        new LoverListLoader().load(new AbsLoader.RespReactor<LoverWifeListInBody>() {
            @Override
            public void succeed(LoverWifeListInBody body) {
                // A reply without a list leaves the current contents and the placeholder as they
                // are.
                if (body.getLoverList() != null) {
                    fillData(body.getLoverList());
                }
            }

            @Override
            public void failed(String code, String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    private void fillData(ArrayList<LoverInfo> lover_list){
        // Later replies reuse the same adapter and notify it, so the ListView keeps the adapter it
        // already has.
        if (adapter != null){
            adapter.setData(lover_list);
            adapter.notifyDataSetChanged();
        }else {
            adapter = new CoupleBabyAdapter(act, lover_list);
            listView.setAdapter(adapter);
        }
    }
}
