/*
 * A general message dialog with a title, body text, a confirm button and an optional cancel button
 * separated by a divider. The window is fixed at 30% of the display height and 80% of the display
 * width. Each button setter makes its own button visible, and setCancelButton also shows the
 * divider. The cancel button and divider therefore appear only if setCancelButton is called,
 * unless the layout already shows them.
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

public class CommonDialog extends Dialog {

    private TextView titleView;
    private TextView contentView;
    private Button confirmButton;
    private Button cancelButton;
    private View divider;

    public CommonDialog(Context context) {
        super(context, R.style.Theme_CustomDialog1);
        setContentView(R.layout.common_dialog);
        Display display = getWindow().getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams tt = getWindow().getAttributes();
        Point size = new Point();
        display.getSize(size);
        // For example, a 1080x1920 display gives an 864x576 window.
        tt.height = (int) (size.y * 0.3);
        tt.width = (int) (size.x * 0.8);
        getWindow().setAttributes(tt);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.common_dialog_title);
        contentView = (TextView) findViewById(R.id.common_dialog_content);
        confirmButton = (Button) findViewById(R.id.common_dialog_confirm_btn);
        cancelButton = (Button) findViewById(R.id.common_dialog_cancel_btn);
        divider = (View) findViewById(R.id.common_dialog_divide);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setConfirmButton(String buttonTitle, View.OnClickListener clickListener) {
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(buttonTitle);
        confirmButton.setOnClickListener(clickListener);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * The divider is shown together with the cancel button, so it appears only when there are two
     * buttons.
     */
    public void setCancelButton(String buttonTitle, View.OnClickListener clickListener) {
        cancelButton.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);

        cancelButton.setText(buttonTitle);
        cancelButton.setOnClickListener(clickListener);
    }
}
