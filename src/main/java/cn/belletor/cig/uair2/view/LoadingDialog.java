/*
 * A loading dialog with a looping image animation and a text line. It inflates loading_dialog,
 * starts the animation drawn as the image's background at once, and installs the loading_view
 * container as a wrap-content content view. The theme is given by the caller, and setMessage
 * changes the text.
 */
package cn.belletor.cig.uair2.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;

/**
 * 自定义数据加载进度条
 */
public class LoadingDialog extends Dialog {
    TextView messageView;
    LinearLayout container;
    Context context;
    private ImageView imageView;
    private AnimationDrawable animation = null;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with a null parent drops the root's layout parameters, so setContentView below
        // passes explicit wrap-content parameters.
        View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);

        container = (LinearLayout) v.findViewById(R.id.loading_view);
        messageView = (TextView) v.findViewById(R.id.loading_txt);
        imageView = (ImageView) v.findViewById(R.id.loading_img);
        animation = (AnimationDrawable) ((ImageView) v.findViewById(R.id.loading_img))
                .getBackground();
        // The animation starts at construction, before the dialog is shown.
        animation.start();
        setContentView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
