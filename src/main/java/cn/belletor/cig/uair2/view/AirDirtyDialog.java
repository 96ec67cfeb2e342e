/*
 * A dialog for picking an air-quality alert threshold with two linked NumberPickers. One picker
 * shows six level names, and the other shows values from 0 to 350 in steps of 10. On construction
 * it sizes its window from the display, reads the saved threshold from AppSettings, maps it to a
 * level and preselects both pickers. LevelScrollListener and NumberScrollListener then keep the
 * two pickers in step. Callers supply the confirm action and read the choice back through
 * getSelectedNumber.
 */
package cn.belletor.cig.uair2.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.util.NumberParser;

import net.simonvt.numberpicker.NumberPicker;

public class AirDirtyDialog extends Dialog {
    private TextView titleView;
    NumberPicker descPicker;

    NumberPicker numberPicker;
    private Button confirmButton;

    private String savedValue;
    private int levelIndex;
    /**
     * Level positions 0 to 5 match the indices that toLevelIndex returns, and they also index the
     * rows of numberGroups.
     */
    private String[] levelNames = new String[]{"优", "良", "轻度污染", "中度污染", "重度污染", "危险"};
    /**
     * Each row holds the values for one level, and its bounds match toLevelIndex: for example, 150
     * to 190 is level 3. LevelScrollListener reads only the first entry of a row.
     */
    String[][] numberGroups = new String[][]{
            {"0", "10", "20", "30", "40"},
            {"50", "60", "70", "80", "90"},
            {"100", "110", "120", "130", "140"},
            {"150", "160", "170", "180", "190"},
            {"200", "210", "220", "230", "240", "250", "260", "270", "280", "290"},
            {"300", "310", "320", "330", "340", "350"},};
    /**
     * Picker position i shows the string for i*10, so there are 36 positions from "0" to "350".
     */
    String[] numbers = new String[]{
            "0", "10", "20", "30", "40", "50", "60", "70", "80", "90", "100",
            "110", "120", "130", "140", "150", "160", "170", "180", "190", "200",
            "210", "220", "230", "240", "250", "260", "270", "280", "290", "300",
            "310", "320", "330", "340", "350"};

    /**
     * height is a fraction of the display height, and the width is always 80% of the display
     * width. For example, 0.5 on a 1080x1920 display gives an 864x960 window.
     */
    public AirDirtyDialog(Context context, float height) {
        super(context, R.style.Theme_CustomDialog);
        setContentView(R.layout.dialog_setting_airdirty);
        Display display = getWindow().getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams tt = getWindow().getAttributes();
        Point size = new Point();
        display.getSize(size);
        tt.height = (int) (size.y * height);
        tt.width = (int) (size.x * 0.8);
        getWindow().setAttributes(tt);
        // initViews must run first because the listeners read descPicker and numberPicker.
        initViews();
        setListeners();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.dialog_setting_airdirty_title);
        confirmButton = (Button) findViewById(R.id.dialog_setting_airdirty_btn);
        descPicker = (NumberPicker) findViewById(R.id.dialog_setting_airdirty_desc);
        numberPicker = (NumberPicker) findViewById(R.id.dialog_setting_airdirty_desc_number);
        savedValue = AppSettings.getCurrentSaveDirtyNumber();
        // Integer.parseInt throws NumberFormatException if the saved setting is not a plain
        // integer.
        levelIndex = toLevelIndex(Integer.parseInt(savedValue));
        setupLevelPicker();
        setupNumberPicker();
    }

    private void setListeners() {
        descPicker.setOnScrollListener(new LevelScrollListener(this));
        numberPicker.setOnScrollListener(new NumberScrollListener(this));
    }


    /**
     * The bounds are 50, 100, 150, 200 and 300. For example, 120 gives 2, 250 gives 4, any value
     * of 300 or more gives 5, and negative values give 0.
     */
    public int toLevelIndex(int value) {
        int index = value < 50 ? 0 : ((value >= 50) && (value < 100)) ? 1
                : ((value >= 100) && (value < 150)) ? 2
                : ((value >= 150) && (value < 200)) ? 3 : ((value >= 200) && (value < 300)) ? 4 : 5;
        return index;
    }

    public void setupLevelPicker() {
        descPicker.setMaxValue(levelNames.length - 1);
        descPicker.setMinValue(0);
        descPicker.setDisplayedValues(levelNames);
        descPicker.setValue(levelIndex);
        descPicker.setEditTextFocusable(false);
        descPicker.setEnabled(true);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setConfirmButton(String buttonTitle, View.OnClickListener clickListener) {
        confirmButton.setText(buttonTitle);
        confirmButton.setOnClickListener(clickListener);
    }

    public void setupNumberPicker() {
        numberPicker.setMaxValue(numbers.length - 1);
        numberPicker.setMinValue(0);
        // The initial position comes from matching savedValue against numbers, so the preselection
        // can only be one of the listed multiples of 10.
        int value = NumberParser.findOptionIndex(savedValue, numbers);
        numberPicker.setDisplayedValues(numbers);
        numberPicker.setValue(value);
        numberPicker.setEditTextFocusable(false);
        numberPicker.setEnabled(true);
    }

    /**
     * Maps the picker position back to its string; for example, position 12 gives "120".
     */
    public String getSelectedNumber() {
        return numbers[numberPicker.getValue()];
    }
}
