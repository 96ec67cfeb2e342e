/*
 * Full-size overlay inflated from pro_update that shows a message and loops a frame animation
 * taken from an ImageView background. The animation starts on construction. hideAnimation and
 * showAnimation pair stopping or starting it with hiding or showing the view, and every touch is
 * consumed while the overlay is present.
 */
package cn.belletor.cig.uair2.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;

public class MyUpdateProgressBar extends RelativeLayout{

	private Context context;
	private TextView  contentText;
	private ImageView animImage ;

    private AnimationDrawable animation = null;

	public MyUpdateProgressBar(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public MyUpdateProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	/**
	 * The background of img_animation must be an AnimationDrawable, or the cast throws a
	 * ClassCastException during construction.
	 */
	private void initView(){
		LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setLayoutParams(contentParams);
		View.inflate(context, R.layout.pro_update, this);
		contentText = (TextView)findViewById(R.id.pro_update_text);
		animImage = (ImageView) findViewById(R.id.img_animation); 
		animImage = (ImageView) findViewById(R.id.img_animation); 
		// 获得逐帧动画资源; 
		animation = (AnimationDrawable) animImage.getBackground();

		// 执行逐帧动画; 
		animation.start(); 
	}
	
	/**
	 * Claiming all touches stops taps from passing through to the content under the overlay.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 设置该View响应用户事件,直接返回
		return true;
	}
	
	public void setTextContent(String text){
		contentText.setText(text);
	}
	
	/**
	 * The animation is stopped before hiding so it does not keep running frames while invisible.
	 */
	public void hideAnimation()
	{
		animation.stop();
		setVisibility(RelativeLayout.GONE);
	}
	/**
	 * The view is made visible before restarting the animation, the reverse of the order in
	 * hideAnimation.
	 */
	public void showAnimation()
	{
		setVisibility(RelativeLayout.VISIBLE);
		animation.start();
	}
}
