/*
 * Edits a user search filter (age range, city and sex) and returns it to the calling screen as
 * JSON. onCreate reads the incoming filter from the filter_users argument, or starts a fresh
 * UserSearchOutBody if there is none. onCreateView binds and labels the views and shows the
 * current state, and each click handler then updates args together with its view. Age and city
 * need VIP status; without it a dialog offers the upgrade screen. Confirming returns args with
 * result code 113, while the left navigation button finishes without a result.
 */
package com.zalvonix.honey.frg.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalvonix.honey.actlink.NaviLeftListener;
import com.zalvonix.honey.actlink.NaviRightListener;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.dialog.ChooseAgeDialog;
import com.zalvonix.honey.dialog.ConfirmDialog;
import com.zalvonix.honey.frg.CityFrg;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.model.UserSearchOutBody;
import com.zalvonix.honey.util.TypeSafer;
import com.mellabex.baby.TimeUtil;
import com.branero.app.baby.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FilterFrg extends TitleFragment implements NaviLeftListener, NaviRightListener {
    private static Logger LOG = LoggerFactory.getLogger(FilterFrg.class);

    //根据Xml的顺序确定值
    @Bind({R.id.frg_filter_age, R.id.frg_filter_address})
    View[] cells;
    @Bind({R.id.frg_filter_all, R.id.frg_filter_male, R.id.frg_filter_female})
    ImageView[] imageViews;
    @Bind({R.id.filter_checker_all, R.id.filter_checker_male, R.id.filter_checker_female})
    ImageView[] icCheckers;

    /**
     * Assigned in initShow, so onRightClicked and the age and city callbacks need the view to be
     * created first.
     */
    private TextView ages, city;
    /**
     * The filter being edited; it is never null after onCreate. Sex uses 1 for male, 0 for female,
     * 2 for all and -1 for unset.
     */
    private UserSearchOutBody args;

    /**
     * Two images per sex option, off then on, in imageViews order: option i uses imageId[2i] when
     * off and imageId[2i+1] when on.
     */
    int[] imageId = new int[]{R.mipmap.select_all_off, R.mipmap.select_all_icon_on, R.mipmap.select_man_icon_off, R.mipmap.select_man_icon_on,
            R.mipmap.select_woman_icon_off, R.mipmap.select_woman_icon_on};
    /**
     * Labels for cells, in the same age-then-address order.
     */
    String[] item = new String[]{"年龄", "居住地"};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArgs(getArguments());
    }

    private void parseArgs(Bundle bundle) {
        if (bundle != null) {
            String argStr = bundle.getString("filter_users");
            if (argStr != null) {
                args = JSON.parseObject(argStr, UserSearchOutBody.class);
            }
        }
        if (args == null)
            args = new UserSearchOutBody();

    }

    @Override
    public int getTitleId() {
        return R.string.filter;
    }

    @Override
    public int rightText() {
        return R.string.filter_clear;
    }

    /**
     * Resets args to an open filter: no city or code, sex 2 (all), ages 0 to 100. Both labels show
     * 不限 and the all option is highlighted. The screen stays open.
     */
    @Override
    public void onRightClicked(View v) {
        args.setCity("");
        args.setMinAge(0);
        args.setSex(2);
        args.setMaxAge(100);
        args.setCode("");
        city.setText("不限");
        ages.setText("不限");
        setImageRes(imageViews[0].getId());
        args.setSex(2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_filter, container, false);
        ButterKnife.bind(this, rootView);

        // cells and item are matched by index, so both must list age before address.
        for (int i = 0; i < cells.length; i++) {
            TextView textView = (TextView) cells[i].findViewById(R.id.filter_item);
            textView.setText(item[i]);
        }

        // An unset sex (-1) starts as 2 (all); a sex passed in keeps its selection.
        initShow();
        if (args.getSex() == -1) {
            setImageRes(imageViews[0].getId());
            args.setSex(2);
        }
        return rootView;
    }

    //初始化展现
    private void initShow() {
        // A value of -1 skips the highlight here; onCreateView handles that case after this
        // returns.
        if (args.getSex() != -1) {
            if (args.getSex() == 1) {
                imageViews[1].setImageResource(imageId[3]);
                icCheckers[1].setVisibility(View.VISIBLE);
            } else if (args.getSex() == 0) {
                imageViews[2].setImageResource(imageId[5]);
                icCheckers[2].setVisibility(View.VISIBLE);
            } else if (args.getSex() == 2) {
                imageViews[0].setImageResource(imageId[1]);
                icCheckers[0].setVisibility(View.VISIBLE);
            }
        }
        ages = (TextView) cells[0].findViewById(R.id.filter_condition);
        city = (TextView) cells[1].findViewById(R.id.filter_condition);

        // The range is shown only when both ends are non-zero. The age dialog stores 不限 as 0, so
        // an open end leaves this label untouched.
        if (args.getMinAge() != 0 && args.getMaxAge() != 0) {
            ages.setText(args.getMinAge() + " ~ " + args.getMaxAge());
        }
        if (!TextUtils.isEmpty(args.getCity())) {
            city.setText(args.getCity());
        }
    }

    @OnClick(R.id.frg_filter_age)
    public void filterAge(View view) {
        // Checked on every click, so VIP status comes from the current user's expiry time at that
        // moment.
        boolean vipOn = TimeUtil.vipEnable(curUser.getUserInfo().getVip_expiretime());
        if (!vipOn) {
            showAlert();
        } else {
            ChooseAgeDialog dialog = new ChooseAgeDialog();
            dialog.setActivity(getActivity());
            dialog.setAge(args.getMinAge(), args.getMaxAge());
            dialog.setAgeRangeListener(new ChooseAgeDialog.AgeRangeListener() {
                @Override
                public void chooseRangeComplete(String lhs, String rhs) {
                    if ("不限".equals(lhs)) {
                        args.setMinAge(0);
                    } else {
                        args.setMinAge(TypeSafer.parseInt(lhs));
                    }
                    if ("不限".equals(rhs)) {
                        args.setMaxAge(0);
                    } else {
                        args.setMaxAge(TypeSafer.parseInt(rhs));
                    }
                    ages.setText(lhs + " - " + rhs);
                }
            });
            dialog.show(getFragmentManager(), "ChooseAgeDialog");
        }
    }

    @OnClick(R.id.frg_filter_address)
    public void filterAddress(View view) {
        boolean vipOn = TimeUtil.vipEnable(curUser.getUserInfo().getVip_expiretime());
        if (!vipOn) {
            showAlert();
        } else {
            Bundle b = new Bundle();
            b.putString("select_city", args.getCity());
            // Passes the current city and an unlimit flag to CityFrg, which is started for a
            // result with request code 245.
            b.putBoolean("unlimit", true);
            ActivitySwitcher.startFrgForResult(act, CityFrg.class, b, 245);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The city screen's answer is recognised by result code 245. Its select_city and
        // select_code extras replace the label and both fields in args.
        if (resultCode == 245) {
            String cityStr = data.getStringExtra("select_city");
            String code = data.getStringExtra("select_code");
            city.setText(cityStr);
            args.setCity(cityStr);
            args.setCode(code);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showAlert() {
            ConfirmDialog dlg =new ConfirmDialog();
            dlg.setActivity(getActivity());
            dlg.setDesc("升级为VIP").
                    setSureListener(new ConfirmDialog.SureListener() {
                        @Override
                        public void onSure() {
                            ActivitySwitcher.startFragment(act, VipUpFrg.class);
                        }
                    }).
                    show(getFragmentManager(), "vip_tip");
    }

    @OnClick(R.id.frg_filter_male)
    public void pressMale(ImageView imageView) {
        setImageRes(imageView.getId());
        args.setSex(1);
    }

    @OnClick(R.id.frg_filter_female)
    public void pressFemale(ImageView imageView) {
        setImageRes(imageView.getId());
        args.setSex(0);
    }

    @OnClick(R.id.frg_filter_all)
    public void pressAll(ImageView imageView) {
        setImageRes(imageView.getId());
        args.setSex(2);
    }

    /**
     * Highlights the option whose view has this ID and resets the others. For the male view (index
     * 1): all gets imageId[0] with its checker hidden, male gets imageId[3] with its checker
     * shown, and female gets imageId[4] with its checker hidden. i << 1 gives 2i, the off image; i
     * << 1 | 1 gives 2i+1, the on image.
     */
    private void setImageRes(int id) {
        for (int i = 0; i < imageViews.length; i++) {
            if (imageViews[i].getId() != id) {
                imageViews[i].setImageResource(imageId[i << 1]);
                icCheckers[i].setVisibility(View.GONE);
            } else {
                imageViews[i].setImageResource(imageId[i << 1 | 1]);
                icCheckers[i].setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.filter_confirm)
    public void confirmFilter() {
        Intent intent = new Intent();
        intent.putExtra("filter_users", JSON.toJSONString(args));
        act.setResult(113, intent);
        act.finishLeft();
    }

    @Override
    public boolean onLeftClicked() {
        act.finishLeft();
        return true;
    }
}
