/*
 * A dialog with up to four radio options, a title and one action button, in a window that wraps
 * its content. setFourLabels shows all four labelled options, and setThreeLabels hides the fourth
 * option, its label and line3. selectOption preselects an option by position,
 * setOnOptionChangedListener reports checked changes from the RadioGroup, and setActionButton
 * attaches the button's action.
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

public class TtsViewDialog extends Dialog {

    private RadioGroup radioGroup;
    private TextView titleView;
    private TextView colonView;
    private Button actionButton;
    private RelativeLayout container;
    private RadioButton option1;
    private RadioButton option2;
    private RadioButton option3;
    private RadioButton option4;
    private TextView label1;
    private TextView label2;
    private TextView label3;
    private TextView label4;
    private View line3;
    private View timeView;

    public int selectedIndex = 0;

    public TtsViewDialog(Context context) {
        super(context, R.style.Theme_CustomDialog);
        // The window is set to wrap its content before the layout is installed.
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.dialog_setting_tts_view);
        initViews();
    }

    private void initViews() {
        radioGroup = (RadioGroup) findViewById(R.id.dialog_tts_group);
        actionButton = (Button) findViewById(R.id.dialog_setting_time_btn);
        titleView = (TextView) findViewById(R.id.dialog_setting_time_title);
        colonView = (TextView) findViewById(R.id.dialog_setting_time_maohao);
        timeView = (View) findViewById(R.id.dialog_setting_time_view);
        container = (RelativeLayout) findViewById(R.id.dialog_tts_view_ll);
        option1 = (RadioButton) findViewById(R.id.dialog_tts_1);
        option2 = (RadioButton) findViewById(R.id.dialog_tts_2);
        option3 = (RadioButton) findViewById(R.id.dialog_tts_3);
        option4 = (RadioButton) findViewById(R.id.dialog_tts_4);
        label1 = (TextView) findViewById(R.id.dialog_tts_t1);
        label2 = (TextView) findViewById(R.id.dialog_tts_t2);
        label3 = (TextView) findViewById(R.id.dialog_tts_t3);
        label4 = (TextView) findViewById(R.id.dialog_tts_t4);
        line3 = (View) findViewById(R.id.dialog_tts_line_3);
    }

    public void selectOption(int selected) {
        // Values from 0 to 3 check the matching option, and any other value falls back to the
        // first option; for example, -1 and 7 both check option1.
        switch (selected) {
            case 0:
                option1.setChecked(true);
                break;
            case 1:
                option2.setChecked(true);
                break;
            case 2:
                option3.setChecked(true);
                break;
            case 3:
                option4.setChecked(true);
                break;
            default:
                option1.setChecked(true);
                break;
        }
    }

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
     * labels needs at least four entries, or indexing throws ArrayIndexOutOfBoundsException. This
     * method does not make the fourth option, label or line3 visible again after setThreeLabels
     * has hidden them.
     */
    public void setFourLabels(String[] labels) {
        container.setVisibility(View.VISIBLE);
        label1.setText(labels[0]);
        label2.setText(labels[1]);
        label3.setText(labels[2]);
        label4.setText(labels[3]);
    }

    /**
     * labels needs at least three entries. The fourth label, option and line3 are set to GONE, so
     * they take no space.
     */
    public void setThreeLabels(String[] labels) {
        container.setVisibility(View.VISIBLE);
        label4.setVisibility(View.GONE);
        option4.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        label1.setText(labels[0]);
        label2.setText(labels[1]);
        label3.setText(labels[2]);
    }
}
