/*
 * General settings screen with a location toggle and a data-update toggle whose sub-panel holds
 * rows for interval, begin time, end time and network type. initView reads every current value
 * from AppSettings into the rows. Toggle changes arrive through doChecked and row taps through
 * doClick. Each confirmed change is written back to AppSettings. A change to the interval or the
 * time window, or a switch to Wi-Fi only, is followed by startService on UAirService. The network
 * dialog and two listeners built in initListener share curChecked, which holds the pending choice
 * between opening the dialog and confirming it.
 */
package cn.belletor.cig.uair2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.service.UAirService;
import cn.belletor.cig.uair2.util.NumberParser;
import cn.belletor.cig.uair2.view.ChooseSettingDialog;
import cn.belletor.cig.uair2.view.CheckedListener;
import cn.belletor.cig.uair2.view.CommonDialog;
import cn.belletor.cig.uair2.view.OnItemClickListener;
import cn.belletor.cig.uair2.view.TextONOFFItemView;
import cn.belletor.cig.uair2.view.TextONOFFView;
import cn.belletor.cig.uair2.view.TimePickerDialog;

import com.analytics.tracking.PageTracker;

import java.util.Formatter;

import net.iaf.framework.activity.BaseActivity;

public class BaseSettingActivity extends BaseActivity implements CheckedListener,OnItemClickListener{


	private TextONOFFView mTextONOFFViewLocation;
	private TextONOFFView mTextONOFFViewUpdate;
	private LinearLayout mHeadViewLeft;

	/**
	 * Inflated panel that holds the four update rows; initView attaches it under the update
	 * toggle.
	 */
	private View subView;
	private TextONOFFItemView mTVInterval ;
	private TextONOFFItemView mTVBegin;
	private TextONOFFItemView mTVEnd;
	TextONOFFItemView mTVNet;
	/**
	 * A single dialog reused for the location-off confirmation; each time, doChecked sets its
	 * title, content, confirm listener and cancel listener again.
	 */
	CommonDialog dialog;
	/**
	 * Created lazily on the first tap of the network row and reused afterwards. It is given
	 * checkLis and confirmLis, so initListener must already have run, which onCreate ensures.
	 */
	ChooseSettingDialog netDialog;
	private static final String mPageName="Setting/General";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basesetting_activity);

		// initView comes first because initListener uses mHeadViewLeft, which initView assigns.
		initView();
		initListener();
	}
	
	
	@Override
    public void onResume() {
        super.onResume();
		PageTracker.beginPage(mPageName);
		PageTracker.onResume(this);
       
    }
    @Override
    public void onPause() {
        super.onPause();
		PageTracker.endPage(mPageName);
		PageTracker.onPause(this);
	}


	private void initListener() {
		mHeadViewLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Turns the radio choice into the pending value. The first option (mobile networks
		// allowed) sets false, the second (Wi-Fi only) sets true, and any other id counts as Wi-Fi
		// only. It also mirrors the choice into the dialog with selectOption.
		checkLis = new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				try {
					switch (group.getCheckedRadioButtonId()) {
						case R.id.dialog_tts_1:
							netDialog.selectOption(0);
							curChecked = false;
							break;
						case R.id.dialog_tts_2:
							netDialog.selectOption(1);
							curChecked = true;
							break;
						default:
							curChecked = true;
							break;
					}


				} catch (Exception e) {


				}
			}
		};


		// Saves only when the pending choice differs from the stored one. For example, if Wi-Fi
		// only is stored and the first option is picked, setWifi(false) runs and the label changes
		// with no service start. Only a switch to Wi-Fi only starts UAirService. The dialog is
		// dismissed whether or not anything changed.
		confirmLis = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {

					if (AppSettings.isWifi() != curChecked) {
						AppSettings.setWifi(curChecked);
						if (!curChecked) {
							mTVNet.setContentsamllsubText("允许在2g/3g/4g下更新");
						} else {
							mTVNet.setContentsamllsubText("仅在WIFI下更新");
							Intent service = new Intent(BaseSettingActivity.this,UAirService.class);
							startService(service);
						}

					}
					netDialog.dismiss();
				} catch (Exception e) {

				}
			}
		};

	}
	private RadioGroup.OnCheckedChangeListener checkLis;
	private View.OnClickListener confirmLis;
	/**
	 * The pending network choice: set to the stored value each time the network dialog opens, then
	 * changed by checkLis.
	 */
	boolean curChecked = false;

	/**
	 * 初始化控件
	 */
	private void initView() {
		mTextONOFFViewLocation = (TextONOFFView) findViewById(R.id.basesetting_location);
		mTextONOFFViewUpdate = (TextONOFFView) findViewById(R.id.basesetting_update);
		mHeadViewLeft = 
				(LinearLayout) findViewById(R.id.setting_head_view_left);
	
		subView = LayoutInflater.from(this).inflate(R.layout.basesetting_update, null);
		mTVInterval = (TextONOFFItemView) subView.findViewById(R.id.baseseting_update_view_inteval);
		mTVBegin = (TextONOFFItemView) subView.findViewById(R.id.baseseting_update_view_begin);
		mTVEnd= (TextONOFFItemView) subView.findViewById(R.id.baseseting_update_view_end);
		mTVNet = (TextONOFFItemView) subView.findViewById(R.id.baseseting_update_view_net);
		mTextONOFFViewUpdate.addSubView(subView);
		mTextONOFFViewLocation.hideBottomLine();
		
		dialog=new CommonDialog(this);

		boolean flag_loc = AppSettings.isLocation();
		mTextONOFFViewLocation.setChecked(flag_loc);
		boolean flag_update = AppSettings.isUpdateData();
		mTextONOFFViewUpdate.setChecked(flag_update);
		long interval = AppSettings.getUpdateDataInterval();
		// The interval row's text must match the labels used by the interval dialog in doClick,
		// where "1小时" is paired with the option "1小时(推荐)".
		mTVInterval.setContentsamllsubText(NumberParser.formatInterval(interval));
		String begin=AppSettings.getUpdateDataBegin();
		mTVBegin.setContentsamllsubText(begin);
		String end=AppSettings.getUpdateDataEnd();
		mTVEnd.setContentsamllsubText(end);
		boolean flag_wifi = AppSettings.isWifi();
		if(flag_wifi){
			mTVNet.setContentsamllsubText("仅在WIFI下更新");
		}else{
			mTVNet.setContentsamllsubText("允许在2g/3g/4g下更新");
		}
	
	}

	/**
	 * Turning location off needs confirmation: confirm saves false, while cancel puts the toggle
	 * back without saving. Turning it on saves at once. The update toggle is saved at once in
	 * either direction.
	 */
	@Override
	public void doChecked(final TextONOFFView view, final boolean z) {
		switch (view.getId()) {
		case R.id.basesetting_location:
			if(!z){
				dialog.setTitle("信息提示");
				dialog.setContent("关闭后，定位城市天气和足迹功能将失效，确定关闭吗？");
				dialog.setConfirmButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						AppSettings.setLocation(z);
						dialog.dismiss();
						
					}
				});
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface arg0) {
						// With z false, !z restores the toggle to on; the stored location setting
						// is left as it was.
						view.setCheckedWithFlag(!z, true);
					}
				});
				dialog.show();
				}else{
				AppSettings.setLocation(z);
				view.setChecked(true);
			}
			
			break;

		case R.id.basesetting_update:
			AppSettings.setUpdateData(z);
			break;
		}
	}

	/**
	 * Each branch starts from the tapped row's current text (info), which seeds the dialog's
	 * initial selection or time.
	 */
	@Override
	public void doClick(final TextONOFFItemView view) {
		int id = view.getId();
		String info = view.getContentsmallsubText();
		switch (id) {
		case R.id.baseseting_update_view_inteval:
			final TimePickerDialog intevalDialog=new TimePickerDialog(this, R.layout.dialog_setting_time,0.4f);
			intevalDialog.setTitle("设置间隔时间");
			final String[] options={"半小时","1小时(推荐)","2小时","4小时","6小时"};
			// The row shows "1小时" while the option list says "1小时(推荐)", so the text is mapped
			// before the index lookup to preselect that option; the confirm handler maps it back.
			String path = info.equals("1小时")?"1小时(推荐)":info;
			int index = NumberParser.findOptionIndex(path, options);
			intevalDialog.setItems(options, index);

			intevalDialog.setConfirmButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int index = intevalDialog.getSelectedIndex();
					if(options[index].equals("1小时(推荐)")){
						view.setContentsamllsubText("1小时");
					}else{
						view.setContentsamllsubText(options[index]);
					}
					// The stored interval comes from parsing the option label, not from the row
					// text, so the "(推荐)" suffix does not reach AppSettings.
					AppSettings.setUpdateDataInterval(NumberParser.parseIntervalMillis(options[index]));
					Intent service = new Intent(BaseSettingActivity.this,UAirService.class);
					startService(service);
					intevalDialog.dismiss();
				}
			});
			intevalDialog.show();
			break;
		case R.id.baseseting_update_view_begin:
			// The row text is expected in "HH:mm" form; its two parts preset the picker's hour and
			// minute.
			String[] times = info.split(":");
			int hour = NumberParser.parseInt(times[0]);
			int minute = NumberParser.parseInt(times[1]);
			final TimePickerDialog beginDialog=new TimePickerDialog(this, R.layout.dialog_setting_time,0.4f);
			beginDialog.setTitle("更新开始时间");
			beginDialog.setConfirmButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int hour=beginDialog.getHour();
					int minute=beginDialog.getMinute();
					// %02d pads each part to two digits; for example, hour 7 and minute 5 give
					// "07:05", the same form that the split above reads back.
					Formatter hourstr = new Formatter().format("%02d", hour);
					Formatter minsstr = new Formatter().format("%02d", minute);
					String time = hourstr+":"+minsstr;
					// A begin time is accepted only if it is earlier than the stored end. With an
					// end of "22:00", "22:00" is rejected and "21:30" is accepted. A rejected time
					// only shows a toast and saves nothing.
					boolean flag=NumberParser.isTimeAtOrAfter(time, AppSettings.getUpdateDataEnd());
					if(!flag){
						view.setContentsamllsubText(time);
						AppSettings.setUpdateDataBegin(time);
						Intent service = new Intent(BaseSettingActivity.this,UAirService.class);
						startService(service);
					}else{
						showMsgToast("更新开始时间不可以晚于或等于结束时间，请重新设置!");
					}
					beginDialog.dismiss();
				}
			});
			beginDialog.setHour(hour);
			beginDialog.setMinute(minute);
			beginDialog.show();
			break;
		case R.id.baseseting_update_view_end:
			
			String[] hmStr = info.split(":");
			int hr = NumberParser.parseInt(hmStr[0]);
			int min = NumberParser.parseInt(hmStr[1]);
			final TimePickerDialog endDialog=new TimePickerDialog(this, R.layout.dialog_setting_time,0.4f);
			endDialog.setTitle("更新结束时间");
			endDialog.setConfirmButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int hour=endDialog.getHour();
					int minute=endDialog.getMinute();
					Formatter hourstr = new Formatter().format("%02d", hour);
					Formatter minsstr = new Formatter().format("%02d", minute);
					String time = hourstr+":"+minsstr;
					// The arguments are the reverse of the begin case, so an end time is accepted
					// only if it is later than the stored begin. With a begin of "08:00", an end
					// of "07:59" is rejected.
					boolean flag=NumberParser.isTimeAtOrAfter(AppSettings.getUpdateDataBegin(),time);
					if(!flag){
						view.setContentsamllsubText(time);
						AppSettings.setUpdateDataEnd(time);
						Intent service = new Intent(BaseSettingActivity.this,UAirService.class);
						startService(service);
					}else{
						showMsgToast("更新结束时间不可以早于或等于开始时间，请重新设置!");
					}
					endDialog.dismiss();
				}
			});
			endDialog.setHour(hr);
			endDialog.setMinute(min);
			endDialog.show();
			break;
		case R.id.baseseting_update_view_net:
			if(netDialog==null){
				netDialog = new ChooseSettingDialog(this);
				boolean wifionly = AppSettings.isWifi();
				String[] labels = {"允许在2g/3g/4g下更新","仅在WIFI下更新"};
				netDialog.setLabels(labels);
				netDialog.setTitle("网络选择");
				netDialog.selectOptionByFlag(!wifionly);
				netDialog.setOnOptionChangedListener(checkLis);
				netDialog.setActionButton("确定", confirmLis);
			}
			// Every time the dialog opens, the pending value and the selection are reset from the
			// stored setting, so a choice closed without confirming does not carry over to the
			// next opening.
			boolean wifionly = AppSettings.isWifi();
			curChecked = wifionly;
			netDialog.selectOptionByFlag(!wifionly);
			netDialog.show();
			break;
		}

	}
	
	

}
