/*
 * Static helpers that fill TextViews with profile display data: gender-styled age badges in three
 * layouts, a description with fallback text, and a line combining distance and friendly time. Sex
 * 1 selects the boy styling, and any other value selects the girl styling.
 */
package com.zalvonix.honey.biz;

import android.text.TextUtils;
import android.widget.TextView;

import com.zalvonix.honey.util.TimeUtil;
import com.zalvonix.honey.util.TypeSafer;
import com.branero.app.baby.R;

import java.util.Locale;

/**
 * 给View赋值的帮助类。
 */
public final class ViewDataHelper {
    public static void setGenderAge(TextView target, int sex, int age) {
        if (target != null) {
            if (sex == 1) {
                target.setBackgroundResource(R.drawable.bg_shape_boy);
                // The icon goes on the left, and passing 0 for the other sides clears any existing
                // top, right or bottom drawable.
                target.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.boy_icon, 0, 0, 0);
            } else {
                target.setBackgroundResource(R.drawable.bg_shape_girl);
                target.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.girl_icon, 0, 0, 0);
            }
            setAge(target, age);
        }
    }

    public static void setZoneGenderAge(TextView target, int sex, int age) {
        if (target != null) {
            if (sex == 1) {
                target.setBackgroundResource(R.drawable.bg_shape_zone_boy);
                target.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.boy_icon, 0, 0, 0);
            } else {
                target.setBackgroundResource(R.drawable.bg_shape_zone_girl);
                target.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.girl_icon, 0, 0, 0);
            }
            setAge(target, age);
        }
    }

    public static void setHomeAgeGender(TextView target, int age, int sex) {
        if (target != null) {
            setAge(target, age);
            int genderIcon = sex == 1 ? R.mipmap.home_boy_icon : R.mipmap.home_girl_icon;
            // In this layout the gender icon sits on the right, after the age text, and the
            // background is left unchanged.
            target.setCompoundDrawablesWithIntrinsicBounds(0, 0, genderIcon, 0);
        }
    }

    private static void setAge(TextView target, int age) {
        if (target != null) {
            target.setText(String.valueOf(age));
        }
    }

    public static void setShitDesc(TextView tvDesc, String desc) {
        // TextUtils.isEmpty treats null and "" alike, so both show the empty_desc resource text.
        if (TextUtils.isEmpty(desc)) {
            tvDesc.setText(tvDesc.getResources().getString(R.string.empty_desc));
        } else {
            tvDesc.setText(desc);
        }
    }

    public static void setDistanceTime(TextView tv, String distance, String timestamp, String divide) {
        if (tv != null) {
            // The distance is parsed as a float in meters and truncated. For example, "1534.8"
            // gives 1534, which is shown as "1.5km", while exactly 1000 stays in meters as
            // "1000m".
            int disMeter = (int) TypeSafer.parseFloat(distance);
            String friendlyTime = TimeUtil.friendlyTime(timestamp);

            StringBuilder sb = new StringBuilder();
            if (disMeter > 1000) {
                // The default locale sets the decimal separator, so some locales show "1,5km".
                sb.append(String.format(Locale.getDefault(), "%.1fkm", disMeter / 1000.0f));
            } else {
                sb.append(String.format(Locale.getDefault(), "%dm", disMeter));
            }
            sb.append(divide).append(friendlyTime);

            tv.setText(sb.toString());
        }
    }
}
