/*
 * Sets up PickTextDlg with three columns, years from 1940 through the current year, months 1 to 12
 * and days 1 to 31, and turns the picked indices back into a date string. The day column always
 * has 31 rows, so the listener clamps the day to the length of the picked month. Labels are filled
 * in onCreate only when none were set, starting at initDate or at 1 January 1990, so setInitDate
 * must be called before the dialog is created.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 生日选择: year, month and day columns; the listener gets the date as "yyyy-MM-dd". A day past
 * the end of the picked month becomes its last day.
 */
public class DatePickerDlg extends PickTextDlg {
    public interface DatePickListener {
        void onPicked(String date);
    }

    /**
     * The year at index 0 of the year column; positions[0] is an offset from it.
     */
    private static final int FIRST_YEAR = 1940;
    private static final int DEFAULT_YEAR = 1990;

    private Date initDate;

    public DatePickerDlg setInitDate(Date initDate) {
        this.initDate = initDate;
        return this;
    }

    public DatePickerDlg setListener(final DatePickListener listener) {
        setListener(new PickerListener() {
            @Override
            public void onPicked(int... positions) {
                // Example: positions {50, 1, 30} give year 1990, month index 1 (February) and day
                // 31, which is clamped to 28, so the result is "1990-02-28".
                int year = FIRST_YEAR + positions[0];
                Calendar month = Calendar.getInstance();
                // clear() drops the current time fields, so getActualMaximum sees only the picked
                // year and month.
                month.clear();
                month.set(year, positions[1], 1);
                int day = Math.min(positions[2] + 1, month.getActualMaximum(Calendar.DAY_OF_MONTH));
                // Locale.US keeps the digits ASCII on any device locale; the month gets +1 because
                // Calendar months are zero-based.
                listener.onPicked(String.format(Locale.US, "%04d-%02d-%02d", year, positions[1] + 1, day));
            }
        });
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-null labels mean the caller supplied its own columns through setLabels, and those
        // are kept.
        if (labels == null) {
            fillDate();
        }
    }

    private void fillDate() {
        Calendar init = Calendar.getInstance();
        // Taken before init may be moved to initDate, so the year column always ends at the
        // current year.
        int lastYear = init.get(Calendar.YEAR);
        if (initDate != null) {
            init.setTime(initDate);
        } else {
            init.clear();
            init.set(DEFAULT_YEAR, 0, 1);
        }

        List<String> years = new ArrayList<>();
        for (int y = FIRST_YEAR; y <= lastYear; y++) {
            years.add(y + "年");
        }
        List<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            months.add(m + "月");
        }
        List<String> days = new ArrayList<>();
        for (int d = 1; d <= 31; d++) {
            days.add(d + "日");
        }
        // The positions are the year offset from FIRST_YEAR, the zero-based month, and the day
        // minus one.
        setLabels(years, months, days).setPositions(init.get(Calendar.YEAR) - FIRST_YEAR,
                init.get(Calendar.MONTH), init.get(Calendar.DAY_OF_MONTH) - 1);
    }
}
