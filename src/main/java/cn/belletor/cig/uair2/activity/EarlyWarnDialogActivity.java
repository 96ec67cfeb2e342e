/*
 * Shows one early-warning record in a window without a title bar: title, publish time, indented
 * content, and an icon chosen from the record's type and level numbers. The record arrives as the
 * serializable intent extra "earlywarning". When that extra is absent, the views keep whatever the
 * layout gives them.
 */
package cn.belletor.cig.uair2.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.entity.SWA_EarlyWarningInfo;
import cn.belletor.cig.uair2.util.NumberParser;

import net.iaf.framework.activity.BaseActivity;

public class EarlyWarnDialogActivity extends BaseActivity{

	private TextView mEarlyTitle;
	private TextView mEarlyContent;
	private ImageView mEarlyWarningImage;
	private SWA_EarlyWarningInfo mEarlyWarningInfo;
	private TextView mEarlyTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_early_warn_view);
		initView();
		// initDate writes into the views that initView looks up, so it must run second.
		initDate();
	}
	private void initDate() {
		mEarlyWarningInfo = (SWA_EarlyWarningInfo) getIntent().getSerializableExtra("earlywarning");
		if(mEarlyWarningInfo!=null){
			
		mEarlyTitle.setText(mEarlyWarningInfo.getTypeNameDec());
		//截取时间
		mEarlyTime.setText(mEarlyWarningInfo.getFormatyearmmddPublishTime());
		Log.i("EarlyWarning", mEarlyWarningInfo.getInfoId());;
		// Two full-width spaces indent the first line of the content before NumberParser formats
		// it.
		mEarlyContent.setText(NumberParser.formatContent("　　"+mEarlyWarningInfo.getPublishContent()));
		Log.i("EarlyWarning", mEarlyContent.getText().toString());
		String typeno = mEarlyWarningInfo.getTypeNo();
		String levelno = mEarlyWarningInfo.getLevelNo();
		// The drawable id comes from the pair of type number and level number.
		int id = mEarlyWarningInfo.getRes_id(typeno, levelno);
		mEarlyWarningImage.setImageResource(id);
		}
	}
	private void initView() {
		//预警图标
		mEarlyWarningImage=(ImageView) findViewById(R.id.activity_early_warn_view_icon);
		//预警标题
		mEarlyTitle=(TextView)findViewById(R.id.activity_early_warn_view_title);
		//预警内容
		mEarlyContent = (TextView) findViewById(R.id.activity_early_warn_view_content);
		mEarlyTime = (TextView) findViewById(R.id.activity_early_warn_view_time);

		
		
	}


}
