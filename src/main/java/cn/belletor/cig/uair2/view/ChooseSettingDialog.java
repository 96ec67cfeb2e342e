/*
 * A two-choice dialog with a RadioGroup of two options, optional text labels, a title and one
 * action button, in a window that wraps its content. Callers preselect an option with selectOption
 * or selectOptionByFlag. They observe changes through setOnOptionChangedListener and attach the
 * button's action with setActionButton. setLabels reveals the label container and fills both
 * labels.
 */
package cn.belletor.cig.uair2.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;

public class ChooseSettingDialog extends Dialog {

    private RadioGroup radioGroup;
    private TextView titleView;
    private Button actionButton;
    private RelativeLayout ttsContainer;
    private RadioButton option1;
    private RadioButton option2;
    private TextView label1;
    private TextView label2;

    public int selectedIndex = 0;

    public ChooseSettingDialog(Context context) {
        super(context, R.style.Theme_CustomDialog);
        // The window is set to wrap its content before the layout is installed.
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.dialog_setting_choose);
        initViews();
    }

    private void initViews() {
        radioGroup = (RadioGroup) findViewById(R.id.dialog_tts_group);
        actionButton = (Button) findViewById(R.id.dialog_setting_time_btn);
        titleView = (TextView) findViewById(R.id.dialog_setting_time_title);
        ttsContainer = (RelativeLayout) findViewById(R.id.dialog_tts_view_ll);
        option1 = (RadioButton) findViewById(R.id.dialog_tts_1);
        option2 = (RadioButton) findViewById(R.id.dialog_tts_2);
        label1 = (TextView) findViewById(R.id.dialog_tts_t1);
        label2 = (TextView) findViewById(R.id.dialog_tts_t2);
    }

    /**
     * 选择一个指定的选项.
     *
     * @param selected 选中的值.
     */
    public void selectOption(int selected) {
        // Any value other than 0 or 1 falls back to the first option; for example, -1 and 5 both
        // check option1.
        switch (selected) {
            case 0:
                option1.setChecked(true);
                break;
            case 1:
                option2.setChecked(true);
                break;
            default:
                option1.setChecked(true);
                break;
        }
    }

    //设置单选按钮选中监听器.
    public void setOnOptionChangedListener(RadioGroup.OnCheckedChangeListener listener) {
        radioGroup.setOnCheckedChangeListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setActionButton(String buttonTitle, View.OnClickListener clickListener) {
        actionButton.setText(buttonTitle);
        actionButton.setOnClickListener(clickListener);
    }

    /**
     * true checks the first option and false checks the second.
     */
    public void selectOptionByFlag(boolean isBool) {
        int selected = isBool ? 0 : 1;
        switch (selected) {
            case 0:
                option1.setChecked(true);
                break;
            case 1:
                option2.setChecked(true);
                break;
            default:
                option1.setChecked(true);
                break;
        }
    }

    /**
     * labels needs at least two entries, or indexing throws ArrayIndexOutOfBoundsException;
     * entries after the second are ignored.
     */
    public void setLabels(String[] labels) {
        ttsContainer.setVisibility(View.VISIBLE);
        label1.setText(labels[0]);
        label2.setText(labels[1]);
    }
}
