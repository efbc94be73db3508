/*
 * Shows another user's profile, built from a JSON string passed in the fragment arguments.
 * onCreate parses it into a UserInfo. onCreateView inflates the layout, binds the views and builds
 * one label/value row per entry of the info table, spread over three sections. onViewCreated then
 * fills those rows, the tag and place groups and the page title. Each filled value raises the
 * shared counter complete, and a runnable posted one second later turns that count into a
 * percentage bar and switches on the certification and VIP icons.
 */
package com.zalvonix.honey.frg.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zalvonix.honey.bean.UserInfo;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.util.FormatUtil;
import com.zalvonix.honey.util.ListAndStringFormatUtil;
import com.zalvonix.honey.util.StringUtil;
import com.zalvonix.honey.widget.AutoWrapTextGroup;
import com.mellabex.baby.EnumCenter;
import com.mellabex.baby.TimeUtil;
import com.branero.app.baby.R;

import java.util.List;

/**
 * 他人资料页面
 */
public class HisBaseInfoFrg extends TitleFragment {

    private  String json;
    @Bind(R.id.relative_percent)
    RelativeLayout relative_percent;
    @Bind(R.id.text_percent)
    TextView text_percent;
    @Bind(R.id.linear_percent)
    LinearLayout linear_percent;
    @Bind(R.id.image_phone)
    ImageView image_phone;
    @Bind(R.id.image_video)
    ImageView image_video;
    @Bind(R.id.image_name)
    ImageView image_name;
    @Bind(R.id.image_vip)
    ImageView image_vip;
    @Bind(R.id.text_full)
    TextView text_full;
    @Bind(R.id.linear_base_info)
    LinearLayout linear_base_info;   //包含基本信息
    @Bind(R.id.auto_location)
    AutoWrapTextGroup locationWrap;
    @Bind(R.id.auto_tag)
    AutoWrapTextGroup tagWrap;
    @Bind(R.id.linear_detail_info)
    LinearLayout linear_detail_info;   //包含情感婚恋详情，性生活
    @Bind(R.id.linear_seeking)
    LinearLayout linear_seeking;   //包含征婚要求


    private UserInfo userInfo;
    /**
     * Paddings in pixels, computed once from 8 and 12 dip when the class loads.
     */
    private static final int PAD8 = FormatUtil.pixOfDip(8);
    private static final int PAD12 = FormatUtil.pixOfDip(12);
    /**
     * Count of profile items found filled. smartSetText, both ifNoZero variants, hauntAndTag and
     * dataPercentage raise it, and only the runnable in fillTitle reads it.
     */
    int complete ;

    /**
     * Row labels grouped by section: group 0 has eight rows for linear_base_info, group 1 has five
     * for linear_detail_info and group 2 has five for linear_seeking. The fill methods reach rows
     * by position, so reordering or inserting labels here changes which value lands in which row.
     */
    int[][] info = new int[][]{
            {R.string.info_babyID,R.string.info_nickname,R.string.info_age,R.string.info_gender,
                    R.string.info_height,R.string.info_weight,R.string.info_marry,R.string.info_seeking,

                    },
            {R.string.info_education,R.string.info_income,R.string.info_job,
                    R.string.info_love,R.string.info_sex},
            {R.string.info_seeking_age,R.string.info_seeking_address,
                    R.string.info_seeking_height,R.string.info_seeking_education,
                    R.string.info_seeking_income}
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding the profile JSON under "base_info". fastjson maps it onto
        // UserInfo, which every fill method then reads.
        json= getArguments().getString("base_info");
        userInfo = JSON.parseObject(json,UserInfo.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_his_baseinfo, container, false);
        ButterKnife.bind(this, rootView);
        // Rows are built here, before onViewCreated fills them, because the fill methods look up
        // value views inside these rows.
        init();

        return rootView;
    }

    private void init(){
        initTagHaunt();
        initInfo();
    }

    private void initTagHaunt(){

        // Each group starts out showing "无". hauntAndTag calls setTexts only when the user has
        // tags or places.
        tagWrap.add("无");
        locationWrap.add("无");


    }


    private void initInfo(){

        for (int i = 0 ;i<info.length;i++){
            for(int j = 0 ;j<info[i].length;j++){
                LinearLayout cell = new LinearLayout(act);
                // The label's string resource ID doubles as the cell's view ID.
                cell.setId(info[i][j]);
                cell.setPadding(PAD8, PAD12, PAD8, PAD12);
                cell.setBackgroundColor(Color.WHITE);
                cell.setGravity(Gravity.CENTER_VERTICAL);
                cell.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                //这个是左边
                TextView textLeft = new TextView(getActivity());
                LinearLayout.LayoutParams lpLeft = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lpLeft.weight = 2;
                textLeft.setText(info[i][j]);
                textLeft.setTextSize(14);
                textLeft.setTextColor(getResources().getColor(R.color.txt_lvl_1));
                cell.addView(textLeft, lpLeft);

                //这个是右边

                TextView textRight = new TextView(getActivity());
                textRight.setGravity(Gravity.RIGHT);
                LinearLayout.LayoutParams lpRight = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lpRight.weight = 3;
                lpRight.setMargins(0, 0, PAD8, 0);
                // The value view is first given the label text. The fill methods later set the
                // user's data on the value views they reach by position.
                textRight.setText(info[i][j]);
                textRight.setGravity(Gravity.RIGHT);
                textRight.setTextColor(getResources().getColor(R.color.txt_lvl_3));
                cell.addView(textRight, lpRight);


                LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1);
                lineLp.setMargins(0, 0, 0, 0);


                //添加一条线
                View line = new View(getActivity());
                line.setLayoutParams(lineLp);
                line.setBackgroundResource(R.color.line_color);



                // Each row adds a cell followed by a one-pixel divider, so the cells within a
                // section sit at every second child index. The fill methods step through them the
                // same way: 2, 4, 6 and so on.
                if (i==0){
                    linear_base_info.addView(cell, lp);
                    linear_base_info.addView(line);
                }else if(i==1){
                    linear_detail_info.addView(cell, lp);
                    linear_detail_info.addView(line);
                }else if(i==2){
                    linear_seeking.addView(cell, lp);
                    linear_seeking.addView(line);
                }

            }
        }





    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fillData();
    }



    private void fillData(){
        // fillBaseInfo and hauntAndTag both add to complete synchronously, so the count is final
        // by the time fillTitle's delayed runnable reads it.
        act.setNaviTitle(userInfo.getNickname() + "的资料");
        fillBaseInfo();
        hauntAndTag();
        fillTitle();

    }

    Handler handler = new Handler();
    private void fillTitle(){
        // The update is posted 1000 ms later so the layout has time to measure. It reads the
        // measured widths of linear_percent and text_percent, which stay 0 until measurement.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Integer math over 24 items. For example, complete 12 gives 1200/24 = 50, and
                // complete 7 gives 700/24 = 29.
                int percentInt = complete*100/24;
                text_percent.setText(percentInt + "%");
                float fl_with = (float) percentInt / 100;
                // The bar width scales the measured width of linear_percent: 50% of 600 px gives
                // 300 px. text_full is resized to that width, and the same width becomes
                // relative_percent's left padding, which moves the percent label along the bar.
                int with = (int) ((float) linear_percent.getMeasuredWidth() * fl_with);
                text_full.getLayoutParams().width = with;


                RelativeLayout.LayoutParams para
                        = (RelativeLayout.LayoutParams) relative_percent.getLayoutParams();
                // The left margin is 10 dip minus half the label's width, so the label centres on
                // its padded start point.
                para.setMargins(FormatUtil.pixOfDip(10)-text_percent.getMeasuredWidth()/2, 0, 0, 0);


                relative_percent.setPadding(with,0,0,0);


                // Each certification icon switches on only for the exact string "1". Any other
                // value leaves the image set by the layout.
                if ("1".equals(userInfo.getMobile_certification())) {
                    image_phone.setImageResource(R.mipmap.detail_imformation_phone_certification_on);
                }

                if ("1".equals(userInfo.getVideo_certification())) {
                    image_video.setImageResource(R.mipmap.detail_imformation_video_certification_on);
                }

                if ("1".equals(userInfo.getReal_certification())) {
                    image_name.setImageResource(R.mipmap.detail_imformation_name_certification_on);
                }

                if (TimeUtil.vipEnable(userInfo.getVip_expiretime())) {
                    image_vip.setImageResource(R.mipmap.detail_imformation_vip_on);
                }

            }
        },1000);
    }


    //填充基本资料
    private void fillBaseInfo() {
        // The three row fills each add to complete through smartSetText and ifNoZero.
        // dataPercentage then applies its own checks.
        fillLocationTag();
        fillLinearBase();
        fillLinearDetail();
        fillSeeking();
        dataPercentage();

    }


    private void fillLocationTag() {

    }



    private void hauntAndTag(){

        // Tags count only when the string is non-empty, is not "[]" and parses to at least one
        // entry. Tags add one point and places add one point, however many entries each has.
        if (!StringUtil.isEmpty(userInfo.getTag())&&!userInfo.getTag().equals("[]")) {
            List<String> list = ListAndStringFormatUtil.stringFormatList(userInfo.getTag());

            if(list.size()>0){
                tagWrap.setTexts(list);
                complete++;}



        }

        if (!StringUtil.isEmpty(userInfo.getHaunt())&&!userInfo.getHaunt().equals("[]")) {
            List<String> list = ListAndStringFormatUtil.stringFormatList(userInfo.getHaunt());
            if(list.size()>0){
            locationWrap.setTexts(list);
            complete++;}
        }
    }

    private void dataPercentage(){

        // getSex() of 1 or less counts here. fillLinearBase shows 1 as 男 and any other value as 女.
        if(userInfo.getSex()<=1){
            complete++;
        }

        if(!EnumCenter.loveStatus(userInfo.getLove_status()).equals("")){
            complete++;
        }

        if(!EnumCenter.seeking(userInfo.getSeeking()).equals("")){
            complete++;
        }

        // The photo and video lists count whenever they are non-null, even when they are empty.
        if(userInfo.getVideoImageUrlList()!=null){
            complete++;
        }

        if(userInfo.getPhotoUrlList()!=null){
            complete++;
        }

        // The face value is concatenated into a string before the emptiness test.
        if(!TextUtils.isEmpty(""+userInfo.getFace())){
            complete++;
        }

        if(!TextUtils.isEmpty(userInfo.getSignature())){
            complete++;
        }

        if(!TextUtils.isEmpty(userInfo.getAddress())){
            complete++;
        }
        // After the eight checks, one point is taken back: if all eight pass, the net gain is
        // seven.
        complete--;
    }

    //填充基本资料
    private void fillLinearBase() {
        // Each value view is child 1, the right-hand TextView, of the cell at child index 2, 4, 6
        // and so on. A uid or age of 0 becomes "0", which smartSetText shows as 未填写 without
        // counting.
        smartSetText(((TextView) ((LinearLayout) linear_base_info.getChildAt(2)).getChildAt(1)), String.valueOf(userInfo.getUid()));
        smartSetText(((TextView) ((LinearLayout) linear_base_info.getChildAt(4)).getChildAt(1)), userInfo.getNickname());
        smartSetText(((TextView) ((LinearLayout) linear_base_info.getChildAt(6)).getChildAt(1)), String.valueOf(userInfo.getAge()));
        ((TextView) ((LinearLayout) linear_base_info.getChildAt(8)).getChildAt(1)).setText(userInfo.getSex() == 1 ? "男" : "女");
        ((TextView) ((LinearLayout) linear_base_info.getChildAt(10)).getChildAt(1)).setText(ifNoZero(userInfo.getHeight(),"cm"));
        ((TextView) ((LinearLayout) linear_base_info.getChildAt(12)).getChildAt(1)).setText(ifNoZero(userInfo.getWeight(),"kg"));
        ((TextView) ((LinearLayout) linear_base_info.getChildAt(14)).getChildAt(1)).setText(EnumCenter.loveStatus(userInfo.getLove_status()));
        ((TextView) ((LinearLayout) linear_base_info.getChildAt(16)).getChildAt(1)).setText(EnumCenter.seeking(userInfo.getSeeking()));
    }

    /**
     * Zero means unfilled and shows 未填写. Any other value counts one and gets the unit appended, so
     * height 170 gives "170cm".
     */
    private String ifNoZero(int num,String unit){
        String s;
        if(num!=0) {
            complete++;
            s=num + unit;
        }else{
            s="未填写";}
        return s;
    }

    /**
     * A range counts as unfilled only when both ends are 0. Start 20, end 30 with unit "cm" gives
     * "20-30cm" and counts one; 0 and 30 also counts and shows "0-30".
     */
    private String ifNoZero(int start,int end,String unit){
        String s;
        if(start==0&&end==0){
            s="未填写";
        }else{
            complete++;
            s=start + "-" +end + unit;}
        return s;
    }

    //填充详细资料
    private void fillLinearDetail() {
        // EnumCenter turns the enum codes into text before smartSetText decides whether they
        // count.
        smartSetText ((TextView) ((LinearLayout) linear_detail_info.getChildAt(2)).getChildAt(1) ,EnumCenter.degree(userInfo.getDegree()));
        smartSetText( ((TextView) ((LinearLayout) linear_detail_info.getChildAt(4)).getChildAt(1)) ,EnumCenter.earning(userInfo.getEarning()));
        smartSetText( ((TextView) ((LinearLayout) linear_detail_info.getChildAt(6)).getChildAt(1)),EnumCenter.profession(userInfo.getProfession()));
        smartSetText( ((TextView) ((LinearLayout) linear_detail_info.getChildAt(8)).getChildAt(1)) ,EnumCenter.loveView(userInfo.getLoveView()));
        smartSetText( ((TextView) ((LinearLayout) linear_detail_info.getChildAt(10)).getChildAt(1)) ,EnumCenter.sexView(userInfo.getSexView()));
    }

    //填充征婚要求
    private void fillSeeking() {
        ((TextView) ((LinearLayout) linear_seeking.getChildAt(2)).getChildAt(1)).setText(ifNoZero(userInfo.getExpectAgeStart(),userInfo.getExpectAgeEnd(),""));
        smartSetText( ((TextView) ((LinearLayout) linear_seeking.getChildAt(4)).getChildAt(1)) ,userInfo.getExpectAddress());
        ((TextView) ((LinearLayout) linear_seeking.getChildAt(6)).getChildAt(1)).setText(ifNoZero(userInfo.getExpectHeightStart(),userInfo.getExpectHeightEnd(),"cm"));
        smartSetText( ((TextView) ((LinearLayout) linear_seeking.getChildAt(8)).getChildAt(1)) , EnumCenter.degree(userInfo.getExpectDegree()));
        smartSetText( ((TextView) ((LinearLayout) linear_seeking.getChildAt(10)).getChildAt(1)) , EnumCenter.earning(userInfo.getExpectEarning()));
    }






    private void smartSetText(TextView tv, String text){

        // Empty text, "unknown" and "0" all display 未填写 and add nothing. Any other text is shown
        // as given and counts one toward complete.
        if (TextUtils.isEmpty(text)||"unknown".equals(text)||"0".equals(text)){
            text =  "未填写";
        }else{
            complete++;
        }
        tv.setText(text);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending completion runnable so it does not run against the views of a
        // destroyed view hierarchy.
        handler.removeCallbacksAndMessages(null);
    }
}
