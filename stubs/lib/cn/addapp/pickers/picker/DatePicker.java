// Stand-in for the addapp pickers' DatePicker (cn.addapp.pickers.picker, not served by Maven Central).
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom dialog with year, month and day wheels limited to the date range; confirming passes the
 * date to the listener as strings ("1990", "01", "05").
 */
public class DatePicker extends BottomPicker {
    public static final int YEAR_MONTH_DAY = 0;

    private int startYear = 1970, startMonth = 1, startDay = 1;
    private int endYear, endMonth, endDay;
    private int selectedYear, selectedMonth, selectedDay;
    private boolean weightEnable;
    private OnDatePickListener onDatePickListener;
    private NumberPicker yearWheel, monthWheel, dayWheel;

    public DatePicker(Activity activity, int mode) {
        super(activity);
        // Any other mode throws in this stub, while the library's picker also builds
        // year-and-month and month-and-day wheels.
        if (mode != YEAR_MONTH_DAY) throw new IllegalArgumentException("only YEAR_MONTH_DAY is supported");
        Calendar now = Calendar.getInstance();
        endYear = now.get(Calendar.YEAR) + 50;
        endMonth = 12;
        endDay = 31;
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        onDatePickListener = listener;
    }

    public void setDateRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setDateRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    /** True: the three wheels share the width equally. */
    public void setWeightEnable(boolean weightEnable) {
        this.weightEnable = weightEnable;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static void range(NumberPicker wheel, int min, int max) {
        int value = Math.max(min, Math.min(max, wheel.getValue()));
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
    }

    /** Limits the month and day wheels to what the range allows for the chosen year and month. */
    private void updateRanges() {
        int year = yearWheel.getValue();
        range(monthWheel, year == startYear ? startMonth : 1, year == endYear ? endMonth : 12);
        int month = monthWheel.getValue();
        int maxDay = daysIn(year, month);
        if (year == endYear && month == endMonth) maxDay = Math.min(maxDay, endDay);
        range(dayWheel, year == startYear && month == startMonth ? startDay : 1, maxDay);
    }

    private NumberPicker wheel(int value) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setWrapSelectorWheel(false);
        wheel.setMaxValue(Integer.MAX_VALUE);
        wheel.setValue(value);
        return wheel;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        yearWheel = wheel(selectedYear);
        monthWheel = wheel(selectedMonth);
        dayWheel = wheel(selectedDay);
        range(yearWheel, startYear, endYear);
        updateRanges();
        NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> updateRanges();
        yearWheel.setOnValueChangedListener(listener);
        monthWheel.setOnValueChangedListener(listener);
        for (NumberPicker wheel : new NumberPicker[]{yearWheel, monthWheel, dayWheel}) {
            LinearLayout.LayoutParams lp = weightEnable
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.addView(wheel, lp);
        }
        return layout;
    }

    @Override
    protected void onSubmit() {
        selectedYear = yearWheel.getValue();
        selectedMonth = monthWheel.getValue();
        selectedDay = dayWheel.getValue();
        // Only this listener type is ever called here, while the library also calls its
        // year-and-month and month-and-day listeners in those modes.
        if (onDatePickListener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(String.valueOf(selectedYear),
                    String.format(Locale.ROOT, "%02d", selectedMonth), String.format(Locale.ROOT, "%02d", selectedDay));
        }
    }

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }
}
