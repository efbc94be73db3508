package com.zalvonix.honey.util;

import android.content.res.Resources;
import android.util.TypedValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtil {

    /**
     * Date-times are exchanged as "yyyy-MM-dd HH:mm:ss"; a plain date "yyyy-MM-dd" (a birthday) is
     * read too.
     */
    private static final String FMT_DATETIME = "yyyy-MM-dd HH:mm:ss";
    private static final String FMT_DATE = "yyyy-MM-dd";

    /**
     * System metrics, so it works in static initializers before the application exists.
     */
    public static int pixOfDip(float dip) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }

    public static int pixOfSp(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }

    public static String formatDate(Date date) {
        return date == null ? null : new SimpleDateFormat(FMT_DATETIME, Locale.US).format(date);
    }

    /**
     * Null when the text is empty or in neither format.
     */
    public static Date dateFormString(String str) {
        if (StringUtil.isEmpty(str)) {
            return null;
        }
        try {
            return new SimpleDateFormat(FMT_DATETIME, Locale.getDefault()).parse(str);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat(FMT_DATE, Locale.getDefault()).parse(str);
            } catch (ParseException e1) {
                return null;
            }
        }
    }

    /**
     * Milliseconds of a formatted date-time, 0 when it cannot be read.
     */
    public static long msOfTime(String str) {
        Date date = dateFormString(str);
        return date == null ? 0 : date.getTime();
    }
}
