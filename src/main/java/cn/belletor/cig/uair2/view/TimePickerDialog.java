/*
 * A configurable picker dialog built on a layout supplied by the caller. The layout may hold hour
 * and minute pickers and a general option picker, along with a title and a confirm button. Each
 * picker is filled and made visible only when its setter is called, so a caller shows just the
 * parts it needs. setIs24Hour must come before setHour, because setHour reads the flag to choose
 * between 24 and 12 entries. Results are read back as picker positions through getHour, getMinute
 * and getSelectedIndex.
 */
package cn.belletor.cig.uair2.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;

import java.util.Formatter;

import net.simonvt.numberpicker.NumberPicker;

public class TimePickerDialog extends Dialog {
    private TextView titleView;
    private TextView colonView;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private NumberPicker intervalPicker;
    private Button confirmButton;
    private LinearLayout wifiContainer;
    private CheckBox xgCheckBox;
    private CheckBox wifiCheckBox;
    private View timeView;

    /**
     * height is a fraction of the display height, and the width is always 80% of the display
     * width. The layout must contain the views that initViews looks up for the setters that will
     * be called.
     */
    public TimePickerDialog(Context context, int layout, float height) {
        super(context, R.style.Theme_CustomDialog);
        setContentView(layout);
        Display display = getWindow().getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams tt = getWindow().getAttributes();
        Point size = new Point();
        display.getSize(size);
        tt.height = (int) (size.y * height);
        tt.width = (int) (size.x * 0.8);
        getWindow().setAttributes(tt);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.dialog_setting_time_title);
        colonView = (TextView) findViewById(R.id.dialog_setting_time_maohao);
        confirmButton = (Button) findViewById(R.id.dialog_setting_time_btn);
        hourPicker = (NumberPicker) findViewById(R.id.dialog_setting_time_hour);
        minutePicker = (NumberPicker) findViewById(R.id.dialog_setting_time_min);
        intervalPicker = (NumberPicker) findViewById(R.id.dialog_setting_time_inteval);
        timeView = (View) findViewById(R.id.dialog_setting_time_view);
        wifiContainer = (LinearLayout) findViewById(R.id.dialog_wifi_xg_view_ll);
        xgCheckBox = (CheckBox) findViewById(R.id.dialog_wifi_xg);
        wifiCheckBox = (CheckBox) findViewById(R.id.dialog_wifi_wifi);
    }

    /**
     * Read only by setHour, so changing it affects only the next call to setHour.
     */
    private boolean is24Hour = true;

    /**
     * Shows "00" to "23", with the position equal to the hour, so hour must be from 0 to 23.
     */
    private void setHours24(int hour) {
        String[] values = new String[24];
        int index = 0;
        for (int i = 0; i < 24; i++) {
            // "%02d" pads single digits, so 7 becomes "07".
            values[index++] = new Formatter().format("%02d", i).toString();
        }
        hourPicker.setVisibility(View.VISIBLE);
        hourPicker.setDisplayedValues(values);
        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);
        hourPicker.setEditTextFocusable(false);
        hourPicker.setEnabled(true);
        hourPicker.setValue(hour);
    }

    /**
     * Shows "00" to "11", so hour and getHour's result both run from 0 to 11.
     */
    private void setHours12(int hour) {
        String[] values = new String[12];
        int index = 0;
        for (int i = 0; i < 12; i++) {
            values[index++] = new Formatter().format("%02d", i).toString();
        }
        hourPicker.setVisibility(View.VISIBLE);
        hourPicker.setDisplayedValues(values);
        hourPicker.setMaxValue(11);
        hourPicker.setMinValue(0);
        hourPicker.setEditTextFocusable(false);
        hourPicker.setEnabled(true);
        hourPicker.setValue(hour);
    }

    /**
     * The position equals the hour because the minimum is 0 and position 0 shows "00".
     */
    public int getHour() {
        return hourPicker.getValue();
    }

    public void setHour(int hour) {
        if (is24Hour) {
            setHours24(hour);
        } else {
            setHours12(hour);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setConfirmButton(String buttonTitle, View.OnClickListener clickListener) {
        confirmButton.setText(buttonTitle);
        confirmButton.setOnClickListener(clickListener);
    }

    /**
     * A picker that is already filled keeps its entries until setHour is called again.
     */
    public void setIs24Hour(boolean hour) {
        is24Hour = hour;
    }

    public int getMinute() {
        return minutePicker.getValue();
    }

    /**
     * Also reveals the colon between the hour and minute pickers. minute is a position from 0 to
     * 59, shown as "00" to "59".
     */
    public void setMinute(int minute) {
        String[] values = new String[60];
        int index = 0;
        for (int i = 0; i < 60; i++) {
            values[index++] = new Formatter().format("%02d", i).toString();
        }
        colonView.setVisibility(View.VISIBLE);
        minutePicker.setVisibility(View.VISIBLE);
        minutePicker.setDisplayedValues(values);
        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);
        minutePicker.setEditTextFocusable(false);
        minutePicker.setEnabled(true);
        minutePicker.setValue(minute);
    }

    /**
     * Shows items in the option picker with index preselected; getSelectedIndex reads it back.
     */
    public void setItems(String[] items, int index) {
        // index is a position in items. For example, items {"5","10","15"} with index 1 preselects
        // "10".
        intervalPicker.setVisibility(View.VISIBLE);
        intervalPicker.setDisplayedValues(items);
        intervalPicker.setMaxValue(items.length - 1);
        intervalPicker.setMinValue(0);
        intervalPicker.setEditTextFocusable(false);
        intervalPicker.setValue(index);
    }

    public int getSelectedIndex() {
        return intervalPicker.getValue();
    }

    /**
     * The listener is attached to the option picker only.
     */
    public void setOnScrollListener(NumberPicker.OnScrollListener listener) {
        intervalPicker.setOnScrollListener(listener);
    }

    /**
     * Call this after setHour, because setHours24 and setHours12 enable the hour picker again.
     */
    public void setHourEnabled(boolean enabled) {
        hourPicker.setEnabled(enabled);
    }

    /**
     * Call this after setMinute, which enables the minute picker again.
     */
    public void setMinuteEnabled(boolean enabled) {
        minutePicker.setEnabled(enabled);
    }

}
