/*
 * Lists account entries as rows. Each row shows an icon and label chosen from the entry's op code,
 * its time, and its value followed by a unit word chosen from its type. The type string given at
 * construction picks one of two icon sets: "in" picks the first, any other value the second, and
 * the labels are the same in both. getView inflates or recycles a row, binds its views into a
 * Holder through ButterKnife, records the position and calls fillData, which reads the entry and
 * fills the views.
 */
package com.zalvonix.honey.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.bean.Detail;
import com.branero.app.baby.R;

import java.util.List;

public class AccountDetailAdapter extends AbsFitAdapter {

    private List<Detail> list;
    /**
     * Must be non-null, because fillData calls type.equals on every row and a null type throws on
     * the first one.
     */
    private String type;

    public AccountDetailAdapter(List<Detail> list, String type) {
        super();
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        // The list must be non-null; the row count is its size, so an empty list shows no rows.
        return this.list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout, binds a fresh Holder and stores it as the view's tag. A
        // recycled row reuses that tag, so any view fillData does not set keeps the value from the
        // row it showed before.
        Holder holder = null;
        if (null == convertView) {
            convertView = View.inflate(parent.getContext(), R.layout.cell_account_detail, null);
            holder = new Holder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The position is stored on the holder so fillData can fetch the matching entry from the
        // list.
        holder.pos = position;
        fillData(holder);
        return convertView;
    }

    private void fillData(Holder holder) {
        Detail income = this.list.get(holder.pos);
        if (this.type.equals("in")) {
            // Ops 1 and 2 are tested by separate ifs, and the else-if chain starts at 3. Each op
            // from 1 to 7 sets exactly one icon and label. An op outside 1 to 7 sets neither, so a
            // recycled row keeps the icon and label it had.
            if (1 == income.getOp()) {
                holder.image_icon.setImageResource(R.mipmap.bill_recommend_icon);
                holder.text_income_name.setText("送礼");
            }
            if (2 == income.getOp()) {
                holder.image_icon.setImageResource(R.mipmap.bill_recommend_icon);
                holder.text_income_name.setText("收礼");
            }
            if (3 == income.getOp()) {
                holder.image_icon.setImageResource(R.mipmap.bill_recommend_icon);
                holder.text_income_name.setText("二级收入");
            } else if (4 == income.getOp()) {
                holder.image_icon.setImageResource(R.mipmap.bill_gift_blue_icon);
                holder.text_income_name.setText("三级收入");
            } else if (5 == income.getOp()) {
                holder.image_icon.setImageResource(R.mipmap.bill_withdraw_blue_icon);
                holder.text_income_name.setText("充值");
            } else if (6 == income.getOp()) {
                holder.image_icon.setImageResource(R.mipmap.bill_withdraw_blue_icon);
                holder.text_income_name.setText("提现");
            } else if (7 == income.getOp()) {
                holder.image_icon.setImageResource(R.mipmap.bill_withdraw_blue_icon);
                holder.text_income_name.setText("VIP充值");
            }
        } else {
            if (1 == income.getOp()) {
                holder.image_icon.setImageResource(R.mipmap.bill_gift_red_icon);
                holder.text_income_name.setText("送礼");
            }
            if (2 == income.getOp()) {
                holder.image_icon.setImageResource(R.mipmap.bill_gift_red_icon);
                holder.text_income_name.setText("收礼");
            }
            if (3 == income.getOp()) {
                holder.image_icon.setImageResource(R.mipmap.bill_gift_red_icon);
                holder.text_income_name.setText("二级收入");
            } else if (4 == income.getOp()) {
                holder.image_icon.setImageResource(R.mipmap.bill_withdraw_red_icon);
                holder.text_income_name.setText("三级收入");
            } else if (5 == income.getOp()) {
                holder.image_icon.setImageResource(R.mipmap.bill_withdraw_red_icon);
                holder.text_income_name.setText("充值");
            } else if (6 == income.getOp()) {
                holder.image_icon.setImageResource(R.mipmap.bill_withdraw_red_icon);
                holder.text_income_name.setText("提现");
            } else if (7 == income.getOp()) {
                holder.image_icon.setImageResource(R.mipmap.bill_withdraw_red_icon);
                holder.text_income_name.setText("VIP充值");
            }
        }

        // The time is shown exactly as the entry returns it, with no formatting.
        holder.text_date.setText(income.getTime());
        String unit = "";
        // Type 0 picks the first unit word, 1 the second, and any other value the third. For
        // example, value 50 with type 1 shows "50" followed by the second word.
        if (income.getType() == 0) {
            unit = "金币";
        } else if (1 == income.getType()) {
            unit = "钻石";
        } else {
            unit = "贝壳";
        }

        if (unit.equals("in")) {
            holder.text_income_amount.setText(income.getValue() + unit);
        } else {
            holder.text_income_amount.setText(income.getValue() + unit);
        }
    }

    /**
     * Parses the string and drops its sign, so "-12.5" gives 12.5. A non-numeric string throws
     * NumberFormatException, and a null one throws NullPointerException.
     */
    private float getAmount(String amount) {
        Float money = Float.valueOf(amount);
        return Float.valueOf(Math.abs(money));
    }

    /**
     * Holds one row's position and views. Its ViewBinder fills the view fields, and getView keeps
     * the holder as the row's tag.
     */
    public class Holder {
        int pos;

        @Bind(R.id.image_icon)
        ImageView image_icon;

        @Bind(R.id.text_income_name)
        TextView text_income_name;

        @Bind(R.id.text_no)
        TextView text_no;

        @Bind(R.id.text_date)
        TextView text_date;

        @Bind(R.id.text_income_amount)
        TextView text_income_amount;
    }
}
