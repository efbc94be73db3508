/*
 * Shows a list of Chargement items as list cells, one per item, and passes the money of a tapped
 * charge button to a listener given at construction. getView reuses the ViewHolder tagged on a
 * recycled cell, stores the row position in it, and then calls fillData. fillData writes that
 * item's gold, money and description into the holder's views and attaches a new click listener.
 */
package com.zalvonix.honey.wallet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.adapter.AbsFitAdapter;
import com.branero.app.baby.R;

import java.util.List;

/**
 * 充值选项列表Adapter
 */
public class ChargeOptionsAdapter extends AbsFitAdapter {
    private List<Chargement> chargementList;
    private ChargeItemClickListener mChargeItemClickListener;
    public ChargeOptionsAdapter(List<Chargement> data, ChargeItemClickListener chargeItemClickListener) {
        // The list is kept as passed, not copied, so later changes to it show on the next redraw.
        chargementList=data;
        mChargeItemClickListener=chargeItemClickListener;

    }

    @Override
    public int getCount() {
        return chargementList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView==null){
            // A new cell is bound once and tagged with its holder, so recycled calls skip both
            // inflation and the id lookups.
            convertView=View.inflate(parent.getContext(), R.layout.cell_chargeoptions,null);
            holder=new ViewHolder();
            ButterKnife.bind(holder,convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        holder.pos=position;
        fillData(holder);
        return convertView;
    }
    private void fillData(ViewHolder holder) {
        int position=holder.pos;
        final Chargement chargement = chargementList.get(position);
        holder.goldTv.setText(String.valueOf(chargement.getGold()));
        holder.moneyTv.setText(String.valueOf(chargement.getMoney()));
        holder.descTv.setText(chargement.getDesc());
        // The listener is replaced on every fill because a recycled cell may now show a different
        // item. chargement is captured, so tapping row 2 reports row 2's money.
        holder.chargeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChargeItemClickListener.onChargeClick(chargement.getMoney());
            }
        });
    }

    static class ViewHolder{
        int pos;
        @Bind(R.id.goldTv)TextView goldTv;
        @Bind(R.id.descTv)TextView descTv;
        @Bind(R.id.moneyTv)TextView moneyTv;
        @Bind(R.id.chargeBt)RelativeLayout chargeBt;
    }
    /**充值按钮点击事件**/
    public interface ChargeItemClickListener{
        void onChargeClick(float money);
    }
}
