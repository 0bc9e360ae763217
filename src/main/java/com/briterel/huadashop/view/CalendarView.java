/*
 * Draws one month as a 7 by 7 grid: row 0 holds weekday labels starting on Sunday, rows 1 to 6
 * hold the days, and any day whose yyyy-MM-dd string is in the selected list gets a filled circle
 * with white text. calendar always sits on the 1st of the shown month; lastMonth and nextMonth
 * move it and redraw, and setSelectDate swaps the list and redraws. getDates, getYear and getMonth
 * read the shown month so a caller can fetch sign-in data for it.
 */
package com.briterel.huadashop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.briterel.huadashop.R;
import com.briterel.huadashop.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 签到日历：一个月的日期网格（首行为星期），已签到的日期画圆圈标出
 */
public class CalendarView extends View {

    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * 当前显示的月份（日固定为1号）
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * 已签到的日期，格式 yyyy-MM-dd
     */
    private List<String> selectDates = new ArrayList<>();
    /**
     * Formats each drawn day for matching against selectDates, so stored strings must use this
     * exact zero-padded pattern.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pinning the day to 1 keeps month arithmetic from clamping, and makes DAY_OF_WEEK in
        // onDraw give the column of the 1st.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setColor(getResources().getColor(R.color.main));
    }

    public void lastMonth() {
        calendar.add(Calendar.MONTH, -1);
        invalidate();
    }

    public void nextMonth() {
        calendar.add(Calendar.MONTH, 1);
        invalidate();
    }

    /**
     * 当前显示的年月，格式同 DateUtils.getYearMonth，如 "2018-05"
     */
    public String getDates() {
        return DateUtils.getYearMonth(calendar.getTime());
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 从0开始的月份
     */
    public int getMonth() {
        return calendar.get(Calendar.MONTH);
    }

    public void setSelectDate(List<String> selectDates) {
        this.selectDates = selectDates;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / 7f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Baseline that centres text vertically in a cell: fm.top is negative, so for a 100px cell
        // with top -40 and bottom 10 the baseline lands at (100 - 10 + 40) / 2 = 65.
        float textOffset = (cellHeight - fm.bottom - fm.top) / 2;
        textPaint.setColor(getResources().getColor(R.color.word_color1));
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEKS[i], cellWidth * (i + 0.5f), textOffset, textPaint);
        }
        // 1号所在的列，其后按天排，7天一行
        int firstColumn = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // A copy, so setting each day does not move the shown month.
        Calendar day = (Calendar) calendar.clone();
        for (int d = 1; d <= days; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            // Example: if the 1st is a Tuesday, firstColumn is 2, and day 10 gives cell 11, drawn
            // in column 4 of grid row 2. The largest cell, 6 + 31 - 1 = 36, falls in row 6, so six
            // day rows always fit.
            int cell = firstColumn + d - 1;
            float cx = cellWidth * (cell % 7 + 0.5f);
            float top = cellHeight * (cell / 7 + 1);
            if (selectDates.contains(dayFormat.format(day.getTime()))) {
                canvas.drawCircle(cx, top + cellHeight / 2, Math.min(cellWidth, cellHeight) * 0.4f, circlePaint);
                textPaint.setColor(getResources().getColor(R.color.white));
            } else {
                textPaint.setColor(getResources().getColor(R.color.word_color0));
            }
            canvas.drawText(String.valueOf(d), cx, top + textOffset, textPaint);
        }
    }
}
