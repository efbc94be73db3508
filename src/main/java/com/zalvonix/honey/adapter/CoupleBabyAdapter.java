/*
 * Fills list rows for the user's partners, each a LoverInfo, with a layout that depends on the
 * relation. A lover row shows days together and the intimacy still needed to propose. A married
 * row shows one of three states: with a baby, pregnant, or neither. getView inflates or reuses a
 * row and its Holder, then fillData sets the shared fields and hands off to handleLover or
 * handleWife. Per state, the detail text gets a listener that opens a baby page, opens a pregnancy
 * dialog or sends a birth request, while the Holder's own handlers open the partner's zone or
 * chat.
 */
package com.zalvonix.honey.adapter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.bean.BabyInfo;
import com.zalvonix.honey.bean.LoverInfo;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.biz.ViewDataHelper;
import com.zalvonix.honey.dialog.GravidaDetailDlg;
import com.zalvonix.honey.frg.chat.MessageFrg;
import com.zalvonix.honey.frg.game.GifFrg;
import com.zalvonix.honey.frg.personal.UserZoneFrg;
import com.zalvonix.honey.loader.BabyBornRequestLoader;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.base.InBody;
import com.zalvonix.honey.util.ColorUtil;
import com.zalvonix.honey.util.FormatUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.zalvonix.honey.util.TypeSafer;
import com.zalvonix.honey.widget.RCTextView;
import com.mellabex.baby.PictureDisplayManager;
import com.branero.app.baby.R;

import java.util.ArrayList;

public class CoupleBabyAdapter extends AbsFitAdapter {
    private ArrayList<LoverInfo> lList;
    private static final String spouse = "spouse";
    /**
     * Only this type string selects the lover layout; any other value, null included, is shown as
     * married.
     */
    private static final String lover = "lover";
    private FragmentActivity activity;
    private FragmentManager fragmentManager;
    /**
     * Row paddings in pixels, converted from dip; rows with a picture background use left, plain
     * rows start at zero.
     */
    private final int top = FormatUtil.pixOfDip(3);
    private final int bottom = FormatUtil.pixOfDip(2);
    private final int left = FormatUtil.pixOfDip(20);
    private ProgressDialog progressDialog;

    public CoupleBabyAdapter(FragmentActivity activity, ArrayList<LoverInfo> lover_list) {
        super();
        this.activity = activity;
        this.lList = lover_list;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.progressDialog = new ProgressDialog(activity);
    }

    public ArrayList<LoverInfo> getlList() {
        return lList;
    }

    public void setlList(ArrayList<LoverInfo> lList) {
        this.lList = lList;
    }

    public void setLover_list(ArrayList<LoverInfo> lover_list) {
        this.lList = lover_list;
    }

    /**
     * Replaces the list without notifying the list view; the caller must do that for the rows to
     * redraw.
     */
    public void setData(ArrayList<LoverInfo> lover_list) {
        setLover_list(lover_list);
    }

    @Override
    public int getCount() {
        // The list must be set and non-null before the list view asks for a count.
        return lList.size();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v;
        Holder h;
        // A new row is inflated and its Holder is bound to it once; a recycled row reuses the
        // Holder from its tag.
        if(convertView == null){
            v = View.inflate(parent.getContext(),R.layout.cell_couplebaby,null);
            h = new Holder();
            v.setTag(h);
            ButterKnife.bind(h,v);
        } else {
            v = convertView;
            h = (Holder) v.getTag();
        }
        // Every field is rewritten on each call, since a recycled row still shows the previous
        // partner.
        fillData(position, h);
        return v;
    }

    private void fillData(int position, Holder h) {
        LoverInfo loverInfo = lList.get(position);
        // Kept on the holder so goZone and chat act on the partner shown now, not the one first
        // bound to this row.
        h.loverInfo = loverInfo;
        PictureDisplayManager.drawThumbFace(loverInfo.getUid(), loverInfo.getFace(),
                h.image_avatar);
        TypeSafer.text(h.text_name,loverInfo.getNickname());
        TypeSafer.text(h.text_location,loverInfo.getCity());
        TypeSafer.text(h.text_intimacy,loverInfo.getInitmacyValue());
        ViewDataHelper.setDistanceTime(h.text_isonline,loverInfo.getDistance(),loverInfo.getOnline()," | ");
        ViewDataHelper.setGenderAge( h.text_age, loverInfo.getSex() ,loverInfo.getAge());
        // Calling equals on the constant keeps a null type from throwing.
        if ( lover.equals(loverInfo.getType())){
            handleLover(loverInfo,h);
        } else {
            handleWife(loverInfo,h);
        }
    }

    private void handleLover(LoverInfo loverInfo, Holder h) {
        h.relation.setText(R.string.lover);
        h.relation.setStrokeColor( ColorUtil.getColor(R.color.captcha_gray) );
        h.textDays.setText( String.format("相恋%s天",loverInfo.getLoverDay()) );
        h.relativeLayout.setBackgroundResource(R.drawable.shape_relation_lover);
        // Lover rows hide the detail text, so any listener it still carries cannot be tapped.
        h.text_detail.setVisibility(View.GONE);
        h.text_baby_name.setText( String.format("还差%s亲密度可求婚",loverInfo.getRemainProposeIntimacy()) );
        h.relativeLayout.setPadding(0,top,0,bottom);
    }

    /**
     * Decides the row in three steps: hasBaby "1" shows the baby, otherwise pregnant "1" shows the
     * pregnancy, otherwise a no-baby prompt; only the string "1" counts as true.
     */
    private void handleWife(LoverInfo loverInfo, Holder h) {
        h.relation.setText(R.string.wife);
        // Made visible first because a recycled row may come from a lover or no-baby row where it
        // was hidden.
        h.text_detail.setVisibility(View.VISIBLE);
        h.text_detail.setText(R.string.see_details);
        if ( "1".equals(loverInfo.getHasBaby()) ){
            h.relation.setStrokeColor( ColorUtil.getColor(R.color.main_blue) );
            h.relativeLayout.setBackgroundResource(R.mipmap.couple_big_baby_bg);
            BabyInfo babyInfo = loverInfo.getBabyInfo();
            // A baby row with no BabyInfo shows an empty name instead of keeping the old row's
            // text.
            if (babyInfo!=null) {
                h.text_baby_name.setText( loverInfo.getBabyInfo().getName());
            } else {
                h.text_baby_name.setText("");
            }
            // A new listener is attached on every bind, replacing the one a recycled row carried.
            h.text_detail.setOnClickListener( new BabyReaction(loverInfo.getBabyUUID(),loverInfo.getBabyInfo()) );
            h.relativeLayout.setPadding(left,top,0,bottom);
        } else {
            h.relation.setStrokeColor( ColorUtil.getColor(R.color.main_red) );
            if ( "1".equals(loverInfo.getPregnant())){
                String remainDay = loverInfo.getRemainPregnancyDay();
                h.text_baby_name.setText( String.format("孕期剩余%s天",remainDay ));
                // The intimacy set by fillData is replaced here with the pregnancy intimacy.
                h.text_intimacy.setText( loverInfo.getPregnancyIntimacy() );
                h.relativeLayout.setBackgroundResource(R.mipmap.couple_gravide_bg);
                // Only a remaining count of exactly "0" offers the birth action; for example "3"
                // keeps the detail dialog.
                if ("0".equals(remainDay)){
                    h.text_detail.setText(R.string.give_birth);
                    h.text_detail.setOnClickListener(new GiveBirth(loverInfo.getLoverUserUUID()));
                } else {
                    h.text_detail.setOnClickListener( new GravidaDetail(fragmentManager));
                }
                h.relativeLayout.setPadding(left,top,0,bottom);
            } else {
                h.relativeLayout.setBackgroundResource(R.drawable.shape_no_baby);
                h.text_baby_name.setText("天天啪啪啪~赶紧生个娃");
                h.relativeLayout.setPadding(0,top,0,bottom);
                h.text_detail.setVisibility(View.GONE);
            }
        }
        // Reached by all three married states, so each shows the days since marriage.
        h.textDays.setText(String.format( "结婚%s天",loverInfo.getSpouseDay()) );
    }

    /**
     * Sends the birth request for the current user and the spouse uid given when the row was bound.
     * Success and failure each show a toast.
     */
    class GiveBirth implements View.OnClickListener {
        /**
         * Taken from getLoverUserUUID when the row is bound.
         */
        private final int spouseUid;
        GiveBirth(int spouseUid) {
            this.spouseUid = spouseUid;
        }

        @Override
        public void onClick(View v) {
            // The current user's uid is read at click time, not when the row was bound.
            int userUid = GlobalBeans.getSelf().getCurUser().getUid();
            new BabyBornRequestLoader().loadQuest(userUid, spouseUid, new AbsLoader.RespReactor() {
                @Override
                public void succeed(InBody data) {
                    ToastUtil.show("产子请求已发出");
                }

                @Override
                public void failed(String errno, String errmsg) {
                    ToastUtil.show("产子请求失败");
                }
            });
        }
    }

    /**
     * Opens the pregnancy detail dialog, giving it the adapter's activity and showing it through
     * the FragmentManager passed in.
     */
    class GravidaDetail implements View.OnClickListener {
        private FragmentManager fragmentManager;
        public GravidaDetail(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        @Override
        public void onClick(View v) {
            GravidaDetailDlg detailDlg = new GravidaDetailDlg();
            detailDlg.setActivity(activity);
            detailDlg.show(fragmentManager, "GravidaDetailDlg");
        }
    }

    /**
     * Opens GifFrg for one baby; the Bundle always carries baby_uuid, and carries baby_info as
     * fastjson JSON only when BabyInfo is non-null.
     */
    class BabyReaction implements View.OnClickListener {
        private String babyUid = null;
        private BabyInfo babyInfo = null;
        public BabyReaction(String babyUid,BabyInfo babyInfo){
            this.babyUid = babyUid;
            this.babyInfo = babyInfo;
        }
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("baby_uuid",babyUid);
            if (babyInfo!=null) {
                bundle.putString("baby_info",JSON.toJSONString(babyInfo));
            }
            ActivitySwitcher.startFragment(activity, GifFrg.class, bundle);
        }
    }

    /**
     * Holds one row's views, filled by ButterKnife.bind in getView, and the LoverInfo last drawn,
     * which both click handlers read.
     */
    public class Holder{
        @Bind(R.id.image_avatar)       ImageView image_avatar;
        @Bind(R.id.text_name)          TextView text_name;
        @Bind(R.id.text_age)           TextView text_age;
        @Bind(R.id.text_intimacy)      TextView text_intimacy;
        @Bind(R.id.text_location)      TextView text_location;
        @Bind(R.id.text_distance_isonline) TextView text_isonline;
        @Bind(R.id.relative_baby)      RelativeLayout relativeLayout;
        @Bind(R.id.text_baby_name)     TextView text_baby_name;
        @Bind(R.id.text_detail)        TextView text_detail;
        @Bind(R.id.text_relation)      RCTextView relation;
        @Bind(R.id.text_date)          TextView textDays;
        LoverInfo loverInfo;

        @OnClick(R.id.image_avatar) void goZone(){
            Bundle bundle = new Bundle();
            // Both extras come from the LoverInfo of the last fillData on this row.
            bundle.putInt("user_uuid", loverInfo.getLoverUserUUID());
            bundle.putString("user_nick", loverInfo.getNickname());
            ActivitySwitcher.startFragment(activity, UserZoneFrg.class, bundle);
        }

        @OnClick(R.id.btn_chat) void chat(){
            Bundle bundle = new Bundle();
            // The chat is with loverUserUUID, as the zone above.
            bundle.putInt("uid", loverInfo.getLoverUserUUID());
            bundle.putString("nickname", loverInfo.getNickname());
            // getFace goes in as an int under otherface, the same value drawThumbFace used for the
            // avatar.
            bundle.putInt("otherface", loverInfo.getFace());
            ActivitySwitcher.startFragment(activity, MessageFrg.class, bundle);
        }
    }
}
