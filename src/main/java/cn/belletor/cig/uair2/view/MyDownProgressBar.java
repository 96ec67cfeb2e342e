/*
 * Compound view inflated from pro_down, with a status label, a value label and a ProgressBar that
 * callers update through the setters below. It consumes every touch, so touches never reach views
 * beneath it.
 */
package cn.belletor.cig.uair2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;

public class MyDownProgressBar extends RelativeLayout{

	private Context context;
	private TextView progressText,progressValueText;
	private ProgressBar progressBar;
	
	public MyDownProgressBar(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public MyDownProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	private void initView(){
		View.inflate(context, R.layout.pro_down, this);
		
		progressText = (TextView)findViewById(R.id.pro_down_text);
		progressValueText = (TextView)findViewById(R.id.pro_down_text_value);
		progressBar = (ProgressBar)findViewById(R.id.pro_down_pro);
		
	}
	
	/**
	 * Returning true claims the whole gesture, so the overlay blocks interaction with whatever
	 * lies under it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 设置该View响应用户事件,直接返回
		return true;
	}
	
	/**
	 * Status codes: 0 shows waiting, 3 shows finished, and any other value, including negative
	 * ones, shows downloading.
	 */
	public void setDownloadstatus(int isDown)
	{
		 if(isDown==0)
         {
             progressText.setText("等待中...");
         }
         else if(isDown==3)
         {
        	 progressText.setText("下载完成"); 
         } else {
        	progressText.setText("正在下载..."); 
         }
	}

	/**
	 * Set the maximum before feeding progress values, since ProgressBar clamps progress to its
	 * current max.
	 */
	public void setMax(int max)
	{
		progressBar.setMax(max);
	}
	 public void setProgressbar(int progress)
	 {
		 progressBar.setProgress(progress);
	 }

	 public void setTextView(String value)
	 {
		 progressValueText.setText(value);
	 }
}
