/*
 * Row that inflates view_text_on_off_item into itself, showing a main and a smaller line of text
 * from XML attributes, with divider lines and a trailing arrow that can be shown or hidden. Taps
 * on the clickable row go to an ItemClickHandler built with this view. The hosting Context is kept
 * as host and must implement OnItemClickListener, because construction casts it.
 */
package cn.belletor.cig.uair2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.StyleableIds;

public class TextONOFFItemView extends LinearLayout{
	private TextView contentsmallsub;
	private TextView contentsub;
	private View clickablerow;
	private ImageView nextImageView;
	private String contentsubText;
	private String contentsmallsubText;
	private View bottomLine;
	private View topLine;
	private RelativeLayout rl;
	OnItemClickListener host;
	
	public TextONOFFItemView(Context context) {
		super(context);
		initViews(context ,null);
		initClickListener();
	}

	public TextONOFFItemView(Context context, AttributeSet attr) {
		super(context, attr);
		initViews(context, attr);
		initClickListener();
	}
	private void initViews(Context context,AttributeSet attrs) {
		// Throws ClassCastException during construction if the Context does not implement
		// OnItemClickListener.
		host = (OnItemClickListener) context;
		// With this as root the layout's views become children of this row, so the lookups below
		// search this view.
		View view = LayoutInflater.from(context).inflate(R.layout.view_text_on_off_item, this);
		clickablerow = (View) view.findViewById(R.id.view_text_on_off_item_rl);
		contentsub = (TextView) view.findViewById(R.id.view_text_on_off_content_sub);
		contentsmallsub = (TextView) view.findViewById(R.id.view_text_on_off_content_small_sub);
		bottomLine = view.findViewById(R.id.view_text_on_off_item_bottomline);
		topLine = view.findViewById(R.id.view_text_on_off_item_topline);
		nextImageView = (ImageView) view.findViewById(R.id.view_text_on_off_item_next);
		rl = (RelativeLayout) view.findViewById(R.id.view_text_on_item_rel);
		// Attributes exist only when built from XML: index 0 is the main text and 1 the small
		// text. A row built in code starts with both empty.
		if(attrs!= null){
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.text_on_off_item);
			contentsubText = a.getString(0);
			contentsmallsubText = a.getString(1);
			a.recycle();
			contentsub.setText(contentsubText);
			contentsmallsub.setText(contentsmallsubText);
		}
	}

	private void initClickListener() {
		clickablerow.setOnClickListener(new ItemClickHandler(this));
		
	}

	public void showBottomLine(){
		bottomLine.setVisibility(View.VISIBLE);
	}
	public void hideNextArrow(){
		nextImageView.setVisibility(View.GONE);
	}
	public void hideTopLine(){
		topLine.setVisibility(View.GONE);
	}
	
	public String getContentsmallsubText() {
		return (String) contentsmallsub.getText();
	}
	public void setContentsamllsubText(String s) {
		contentsmallsub.setText(s);
	}

	@SuppressWarnings("deprecation")
	public void setLayout_margin(int dimenId){
		int margin = getResources().getDimensionPixelSize(dimenId);
		LinearLayout.LayoutParams params = (LayoutParams) rl.getLayoutParams();
		params.topMargin = margin;
		params.bottomMargin = margin;
		rl.setLayoutParams(params);
	}
	
}
