/*
 * Builds a bottom sheet dialog with three wheels for year, month and day, and a bar with two
 * buttons above them. The year and month wheels call updateDays on every change, which gives the
 * day wheel a fresh adapter sized to that month. setDate places the wheels and must run before
 * show if the sheet should open on a given date. OK reads the wheel indexes into a date string for
 * OnSaveListener.
 */
package com.fenvitec.boluofan.views.wheel.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvitec.boluofan.views.wheel.wheelview.OnWheelChangedListener;
import com.fenvitec.boluofan.views.wheel.wheelview.WheelAdapter;
import com.fenvitec.boluofan.views.wheel.wheelview.WheelView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker sheet: three wheels for year (1900 to this year), month and day, with cancel and
 * OK. OK hands the date as "yyyy-MM-dd" to OnSaveListener and closes the sheet.
 */
public class DateTimeSelectorDialogBuilder {

    private static final int START_YEAR = 1900;

    private final Dialog mDialog;
    private final WheelView mYearWheel;
    private final WheelView mMonthWheel;
    private final WheelView mDayWheel;
    /**
     * Taken once when the builder is made, so the year wheel ends at the year current then.
     */
    private final int mEndYear = Calendar.getInstance().get(Calendar.YEAR);
    private OnSaveListener mOnSaveListener;

    public static DateTimeSelectorDialogBuilder getInstance(Context context) {
        return new DateTimeSelectorDialogBuilder(context);
    }

    private DateTimeSelectorDialogBuilder(Context context) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(context);
        // Cancel closes without calling the listener. Each button gets weight 1 with zero width,
        // so the two share the bar equally.
        bar.addView(createButton(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(createButton(context, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date is read from the wheels at tap time, before the dialog closes.
                if (mOnSaveListener != null) {
                    mOnSaveListener.onSaveSelectedDate(getSelectedDate());
                }
                mDialog.dismiss();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        int padding = (int) (16 * density);
        wheels.setPadding(padding, 0, padding, padding);
        mYearWheel = addWheel(context, wheels, new NumberAdapter(START_YEAR, mEndYear, "%04d"));
        mMonthWheel = addWheel(context, wheels, new NumberAdapter(1, 12, "%02d"));
        mDayWheel = addWheel(context, wheels, new NumberAdapter(1, 31, "%02d"));
        root.addView(wheels);

        // The year and month wheels share this listener, since both change the number of days; the
        // day wheel itself has none.
        OnWheelChangedListener monthChange = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        mYearWheel.addChangingListener(monthChange);
        mMonthWheel.addChangingListener(monthChange);

        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Anchors the sheet at the bottom across the full screen width.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView createButton(Context context, String text, View.OnClickListener listener) {
        TextView button = new TextView(context);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(0xFF333333);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private static WheelView addWheel(Context context, LinearLayout parent, WheelAdapter adapter) {
        WheelView wheel = new WheelView(context);
        wheel.setAdapter(adapter);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Limits the day wheel to the length of the chosen month.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // The month index is zero-based like Calendar months; day 1 keeps a lenient set from
        // rolling into the next month. Example: indexes 124 and 1 give February 2024, which has 29
        // days.
        calendar.set(START_YEAR + mYearWheel.getCurrentItem(), mMonthWheel.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // A fresh adapter makes setAdapter clamp the day, so the 31st becomes the 30th when
        // switching to April.
        mDayWheel.setAdapter(new NumberAdapter(1, days, "%02d"));
    }

    public void setOnSaveListener(OnSaveListener listener) {
        mOnSaveListener = listener;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * Puts the wheels on a "yyyy-MM-dd" date; anything unreadable selects today.
     */
    public void setDate(String date) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Needs exactly three dash-separated parts; null or any other shape keeps today.
        String[] parts = date == null ? new String[0] : date.split("-");
        if (parts.length == 3) {
            try {
                int parsedYear = Integer.parseInt(parts[0].trim());
                int parsedMonth = Integer.parseInt(parts[1].trim());
                day = Integer.parseInt(parts[2].trim());
                // All three parts are parsed before year and month are assigned, so a
                // NumberFormatException in any part leaves today's date whole.
                year = parsedYear;
                month = parsedMonth;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The wheel setters clamp out-of-range values, so year 1850 becomes 1900.
        mYearWheel.setCurrentItem(year - START_YEAR);
        mMonthWheel.setCurrentItem(month - 1);
        // Day lengths are set before the day is placed, so "2023-02-30" lands on 28 February,
        // because index 29 clamps to 27.
        updateDays();
        mDayWheel.setCurrentItem(day - 1);
    }

    public void show() {
        mDialog.show();
    }

    private String getSelectedDate() {
        // Locale.US keeps the digits ASCII. Example: indexes 124, 1 and 28 give "2024-02-29".
        return String.format(Locale.US, "%04d-%02d-%02d", START_YEAR + mYearWheel.getCurrentItem(),
                mMonthWheel.getCurrentItem() + 1, mDayWheel.getCurrentItem() + 1);
    }

    public interface OnSaveListener {
        void onSaveSelectedDate(String selectedDate);
    }

    /**
     * Numbers from min to max, shown with the given format.
     */
    private static class NumberAdapter implements WheelAdapter {
        private final int mMin;
        private final int mMax;
        private final String mFormat;

        NumberAdapter(int min, int max, String format) {
            mMin = min;
            mMax = max;
            mFormat = format;
        }

        @Override
        public int getItemsCount() {
            // The range is inclusive, so 1900 to 2024 gives 125 items.
            return mMax - mMin + 1;
        }

        @Override
        public String getItem(int index) {
            // Formats the value, not the index: with "%02d" and min 1, index 4 shows "05".
            return String.format(Locale.US, mFormat, mMin + index);
        }

        @Override
        public String getCurrentId(int index) {
            // The raw number without padding, such as "5".
            return String.valueOf(mMin + index);
        }

        @Override
        public int getMaximumLength() {
            return String.format(Locale.US, mFormat, mMax).length();
        }
    }
}
