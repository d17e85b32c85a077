// Stand-in for CalendarView 1.0.2 (com.github.airsaid.calendarview), which no registry here serves:
// shows one month as a grid of day TextViews under a row of weekday names, marks the dates it is given
// (as text in its date format pattern), moves a month on or back, and tells its listener the day tapped.
package com.github.airsaid.calendarview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CalendarView extends LinearLayout {
    public interface OnDataClickListener {
        // month is 0-based
        void onDataClick(CalendarView view, int year, int month, int day);
    }

    public Calendar calendar = Calendar.getInstance();
    public String dateFormatPattern = "yyyyMMdd";
    public List<String> selectDates = new ArrayList<>();
    public Typeface typeface;
    public OnDataClickListener onDataClickListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        showMonth();
    }

    public String getDateFormatPattern() { return dateFormatPattern; }

    public int getYear() { return calendar.get(Calendar.YEAR); }

    public int getMonth() { return calendar.get(Calendar.MONTH); }

    public Calendar getCalendar() { return calendar; }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        showMonth();
    }

    public void nextMonth() {
        calendar.add(Calendar.MONTH, 1);
        showMonth();
    }

    public void lastMonth() {
        calendar.add(Calendar.MONTH, -1);
        showMonth();
    }

    public void setSelectDate(List<String> dates) {
        selectDates = dates;
        showMonth();
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        showMonth();
    }

    public void setOnDataClickListener(OnDataClickListener listener) { onDataClickListener = listener; }

    private void showMonth() {
        removeAllViews();
        LinearLayout row = addRow();
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            addCell(row, name);
        }
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        int blanks = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        SimpleDateFormat format = new SimpleDateFormat(dateFormatPattern, Locale.CHINESE);
        for (int cell = 0; cell < blanks + days; cell++) {
            if (cell % 7 == 0) {
                row = addRow();
            }
            if (cell < blanks) {
                addCell(row, "");
                continue;
            }
            final int dayOfMonth = cell - blanks + 1;
            day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            TextView tv = addCell(row, String.valueOf(dayOfMonth));
            if (selectDates.contains(format.format(day.getTime()))) {
                tv.setBackgroundColor(Color.parseColor("#2191FB"));
                tv.setTextColor(Color.WHITE);
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDataClickListener != null) {
                        onDataClickListener.onDataClick(CalendarView.this, getYear(), getMonth(), dayOfMonth);
                    }
                }
            });
        }
        while (row.getChildCount() < 7) {
            addCell(row, "");
        }
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView addCell(LinearLayout row, String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 16, 0, 16);
        if (typeface != null) {
            tv.setTypeface(typeface);
        }
        row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return tv;
    }
}
