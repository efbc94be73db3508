/*
 * Lists profile visitors and, when the current user's VIP time has run out, puts an upgrade prompt
 * at row 3 that counts how many more visitors VIP would show. getCount, getItemViewType and
 * fillData all allow for that extra row. Rows below 3 map straight to list items, row 3 is the
 * prompt, and later rows map to the item one place earlier. VIP status is read from the current
 * user when the adapter is built and again on each getView. total is the visitor count the caller
 * sets, and getCount keeps it at least as large as the list.
 */
package com.zalvonix.honey.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.bean.Visit;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.biz.ViewDataHelper;
import com.zalvonix.honey.frg.personal.VipFrg;
import com.zalvonix.honey.widget.AutoWrapTextGroup;
import com.mellabex.baby.PictureDisplayManager;
import com.mellabex.baby.TimeUtil;
import com.branero.app.baby.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class VisitAdatper extends AbsFitAdapter {

    private List<Visit> vList;

    private Activity act;

    private static final int TYPE1 = 0;

    private static final int TYPE2 = 1;

    private boolean isVip = false;

    /**
     * The caller's total visitor count, which may exceed the loaded list; the prompt's number is
     * derived from it.
     */
    private int total;

    public VisitAdatper(Activity act, List<Visit> vList) {
        this.act = act;
        this.vList = vList;
        // Read here so getCount and getItemViewType have a value before the first getView.
        isVip = TimeUtil.vipEnable(CurrentUser.getInstance().getUserInfo().getVip_expiretime());
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Visit> getvList() {
        return vList;
    }

    public void setvList(ArrayList<Visit> vList) {
        this.vList = vList;
    }

    public void setData(ArrayList<Visit> vList){
        this.setvList(vList);
    }

    @Override
    public int getViewTypeCount() {
        // Without VIP there are two row layouts, so the list reuses the prompt cell only for the
        // prompt row and never puts it in a visitor row.
        return isVip ? 1 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (!isVip && position == 3) return TYPE2;
        return TYPE1;
    }

    @Override
    public int getCount() {

        int count = 0 ;

        // getCount also corrects total as a side effect: it never stays below 0 or below the list
        // size. For example, total 0 with 5 loaded visitors becomes 5, and the prompt then says 2.
        if ( total < 0 ) {
            total = 0 ;
        }

        if (vList != null ){
            if ( total < vList.size()) {
                // totoal  不对
                total = vList.size() ;
            }
            count = vList.size();
            // Without VIP, 5 visitors give 6 rows: items 0 to 2, the prompt, then items 3 and 4.
            // With 3 or fewer visitors no row is added, so the prompt row is never reached.
            if (!isVip && vList.size() > 3) count = vList.size() + 1;
        } ;

       return count ;
    }


    @Override
    public View getView(int position, View v, ViewGroup parent) {

        // Read again on every call, so the layout choice and fillData use the current state.
        // getCount and getItemViewType use whatever value the last call left.
        isVip = TimeUtil.vipEnable(CurrentUser.getInstance().getUserInfo()
                .getVip_expiretime());

        Holder h;

        if (v == null) {

            //if the postions are TYPE_2
            if (!isVip && position == 3)
                v = View.inflate(parent.getContext(),
                        R.layout.cell_visitor_vip, null);
            else v = View.inflate(parent.getContext(), R.layout.cell_visitor,
                    null);

            h = new Holder();
            ButterKnife.bind(h, v);
            v.setTag(h);
        } else {

            h = (Holder) v.getTag();
        }

        h.pos = position;

        fillData(h);

        return v;
    }

    private void fillData(Holder h) {

        int position = h.pos;

        if (!isVip && h.pos == 3) {

            h.lvlup.setVisibility(View.VISIBLE);
            // The number is total minus the three visitors shown above it; a total of 20 shows 17.
            h.lvlup.setText("升级VIP会员，查看更多" + (total - 3) + "个来访>>");
            h.lvlup.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    ActivitySwitcher.startFragment(act, VipFrg.class);
                }
            });

        } else {

            // Rows after the prompt are one ahead of their list index, so row 4 shows item 3.
            if (!isVip && h.pos > 3) {
                position--;
            }

            Visit visit = vList.get(position);

            PictureDisplayManager.drawThumbFace(visit.getUid(), visit.getFace(),
                    h.image_avatar);

            h.text_name.setText(visit.getNickname());

            ViewDataHelper.setGenderAge(h.text_age_sex, visit.getSex(),
                    visit.getAge());

            // An empty address or a placeholder value is replaced by a fixed city name.
            if (notEmptyForReal(visit.getAddress())) {

                h.text_address.setText(visit.getAddress());

            } else {
                h.text_address.setText("杭州");
            }

            h.text_time.setText(TimeUtil.formatOnlineDate(visit.getUpdatetime()));

        }
    }

    /**
     * True only for non-empty text that is neither of the two placeholder strings.
     */
    private boolean notEmptyForReal(String s) {
        return !TextUtils.isEmpty(s) && !"未填写".equals(s)
                && !"unknown".equals(s);
    }

    public static class Holder {

        int pos;

        @Nullable
        @Bind(R.id.image_avatar)
        CircleImageView image_avatar;

        @Nullable
        @Bind(R.id.text_name)
        TextView text_name;

        @Nullable
        @Bind(R.id.text_age_sex)
        TextView text_age_sex;

        @Nullable
        @Bind(R.id.text_address)
        TextView text_address;

        @Nullable
        @Bind(R.id.text_time)
        TextView text_time;

        @Nullable
        @Bind(R.id.wrap_tag)
        AutoWrapTextGroup tagWrap;

        @Nullable
        @Bind(R.id.lvlup)
        TextView lvlup;
    }
}
