/*
 * Row with a text label and a SwitchButton, plus a container for a sub view that is shown only
 * while the switch is on. It inflates view_text_on_off into itself, takes the label from XML, and
 * hands switch changes to a CheckedChangeHandler built with this view. The hosting Context is cast
 * to CheckedListener and kept as host. setChecked and setCheckedWithFlag move the switch and, once
 * a sub view has been added, show or hide the container to match.
 */
package cn.belletor.cig.uair2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.StyleableIds;

public class TextONOFFView extends LinearLayout{
	private TextView contentTextView;
	private SwitchButton toggleSwitch;
	private String contentText;
	private View topLine;
	private View bottomLine;
	LinearLayout subContainer;
	View expandedView;
	CheckedListener host;
	/**
	 * Set only by setCheckedWithFlag and never reset here, so it keeps its value until the next
	 * call to that method.
	 */
	boolean ignoreCheckEvents;
	private RelativeLayout rl;
	public TextONOFFView(Context context) {
		super(context);
		initViews(context ,null);
		initCheckListener();
	}

	public TextONOFFView(Context context, AttributeSet attr) {
		super(context, attr);
		initViews(context, attr);
		initCheckListener();
	}
	private void initViews(Context context,AttributeSet attrs) {
		// Throws ClassCastException during construction if the Context does not implement
		// CheckedListener.
		host = (CheckedListener) context;
		View view = LayoutInflater.from(context).inflate(R.layout.view_text_on_off, this);
		contentTextView = (TextView) view.findViewById(R.id.view_text_on_off_content);
		toggleSwitch = (SwitchButton) view.findViewById(R.id.view_text_turn_on_off);
		topLine = view.findViewById(R.id.view_text_on_off_topline);
		bottomLine = view.findViewById(R.id.view_text_on_off_bottomline);
		subContainer = (LinearLayout) view.findViewById(R.id.view_text_on_off_subview);
		rl = (RelativeLayout) view.findViewById(R.id.view_text_on_off_rl);
		if(attrs!= null){
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.text_on_off);
			contentText = a.getString(0);
			a.recycle();
			contentTextView.setText(contentText);
		}
		toggleSwitch.setClickable(true);
	}
	private void initCheckListener() {
		toggleSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(this));
	}

	public void hideTopLine(){
		topLine.setVisibility(View.GONE);
	}
	/**
	 * Each call replaces expandedView but adds to the container, so earlier sub views stay inside
	 * it.
	 */
	public void addSubView(View subview){
		expandedView = subview;
		subContainer.addView(expandedView);
	}
	/**
	 * The flag is stored before the switch changes because CompoundButton calls its change
	 * listener synchronously inside setChecked.
	 */
	public void setCheckedWithFlag(Boolean isChecked,boolean flag){
		this.ignoreCheckEvents = flag;
		toggleSwitch.setChecked(isChecked);
		// The braceless outer if governs the whole inner if-else, so without a sub view the
		// container's visibility is left as it is.
		if(expandedView != null)
		if(isChecked)
		{
			subContainer.setVisibility(View.VISIBLE);
		}
		else
		{
			subContainer.setVisibility(View.GONE);
		}
	}

	public void hideBottomLine(){
		bottomLine.setVisibility(View.GONE);
	}

	public String getContentText() {
		return contentText;
	}
	/**
	 * Works like setCheckedWithFlag but leaves ignoreCheckEvents as it was.
	 */
	public void setChecked(boolean isChecked) {
		toggleSwitch.setChecked(isChecked);
		if(expandedView != null)
		if(isChecked)
		{
			subContainer.setVisibility(View.VISIBLE);
		}
		else
		{
			subContainer.setVisibility(View.GONE);
		}
	}
	public void setContentText(String contentText) {
		this.contentText = contentText;
		contentTextView.setText(contentText);
	}
	@SuppressWarnings("deprecation")
	public void setLayout_margin(int dimenId){
		int margin = getResources().getDimensionPixelSize(dimenId);
		LinearLayout.LayoutParams params = (LayoutParams) rl.getLayoutParams();
		params.topMargin = margin;
		params.bottomMargin = margin;
		rl.setLayoutParams(params);
	}
    /**
     * Sets the container's visibility directly, even if no sub view has been added.
     */
    public void setSubViewVisiable(boolean state) {
        if (state) {
            subContainer.setVisibility(View.VISIBLE);
        } else {
            subContainer.setVisibility(View.GONE);
        }
    }
}
