package com.example.zhuxiaoming.newsweethome.publicUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.allen.library.SuperTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Small static helpers for network state, form fields and dates.
 */
public class CommonUtils {

    private static final long DAY_MILLIS = 24L * 3600 * 1000;

    /**
     * True when there is an active network that is connected. HTTPRequest sends nothing otherwise.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the field holds something other than blanks.
     */
    public static boolean isEditTextValue(EditText editText) {
        return getEditTextValue(editText).length() > 0;
    }

    /**
     * The field's text with surrounding blanks removed.
     */
    public static String getEditTextValue(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * True when the left-bottom text (where the date pickers write the chosen date) is not blank.
     */
    public static boolean isSuperTextViewValue(SuperTextView superTextView) {
        String value = superTextView.getLeftBottomString();
        return value != null && value.trim().length() > 0;
    }

    /**
     * The date as "yyyy-MM-dd HH:mm:ss", the pattern the order start and finish times use.
     */
    public static String getDateValue(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * True when the end falls on the same day as the start or later.
     */
    public static boolean compareDate(Date startDate, Date endDate) {
        return differentDaysByMillisecond(startDate, endDate) >= 0;
    }

    /**
     * Calendar days from date1 to date2 (the 1st to the 11th gives 10), counted from midnight to
     * midnight so the times of day do not matter; negative when date2 is earlier.
     */
    public static int differentDaysByMillisecond(Date date1, Date date2) {
        long diff = startOfDay(date2) - startOfDay(date1);
        // Rounding absorbs a daylight-saving hour.
        return (int) Math.round((double) diff / DAY_MILLIS);
    }

    /**
     * The same day count as differentDaysByMillisecond, worked out from the calendar fields.
     */
    public static int getTimeDistance(Date beginDate, Date endDate) {
        Calendar begin = Calendar.getInstance();
        begin.setTime(beginDate);
        Calendar end = Calendar.getInstance();
        end.setTime(endDate);
        int sign = 1;
        if (begin.after(end)) {
            Calendar tmp = begin;
            begin = end;
            end = tmp;
            sign = -1;
        }
        int days = end.get(Calendar.DAY_OF_YEAR) - begin.get(Calendar.DAY_OF_YEAR);
        int year = begin.get(Calendar.YEAR);
        Calendar walk = (Calendar) begin.clone();
        while (year < end.get(Calendar.YEAR)) {
            walk.set(Calendar.YEAR, year);
            days += walk.getActualMaximum(Calendar.DAY_OF_YEAR);
            year++;
        }
        return sign * days;
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
