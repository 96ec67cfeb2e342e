/*
 * Shows the notification settings screen, filling its toggle rows from the values stored in
 * AppSettings and writing changes back as the user works. onCreate runs initView before initData,
 * because initData writes straight into the views that initView looks up. Toggle changes arrive in
 * doChecked, and taps on item rows arrive in doClick, which opens a dialog and saves the result
 * when it is confirmed. Some changes also send a broadcast with an action string and an integer
 * "type" extra, so that notification receivers can refresh. onResume and onPause report page start
 * and end to PageTracker under one fixed page name.
 */
package cn.belletor.cig.uair2.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.entity.CityArea;
import cn.belletor.cig.uair2.util.NumberParser;
import cn.belletor.cig.uair2.view.AirDirtyDialog;
import cn.belletor.cig.uair2.view.CheckedListener;
import cn.belletor.cig.uair2.view.OnItemClickListener;
import cn.belletor.cig.uair2.view.TextONOFFItemView;
import cn.belletor.cig.uair2.view.TextONOFFView;
import cn.belletor.cig.uair2.view.TimePickerDialog;

import com.analytics.tracking.PageTracker;

import java.util.ArrayList;
import java.util.Formatter;

import net.iaf.framework.activity.BaseActivity;
import net.simonvt.numberpicker.NumberPicker;

public class SettingNotificationActivity extends BaseActivity
		implements CheckedListener, OnItemClickListener {

	/**
	 * The row's small subtext holds the remind city name, or "定位" for the located city. doClick
	 * reads this text back to preselect the current entry in the city picker.
	 */
	private TextONOFFItemView mLocation;
	private TextONOFFView mExpandNotice;//展开状态通知开关
	private TextONOFFView mExpandNoticeOpen;//展开状态下通知时间显示
	private TextONOFFItemView mDirtyNubmer;

	/**
	 * Parent toggle for the two daily time slots. The time dialogs switch it off once both slots
	 * are closed.
	 */
	TextONOFFView mDayForecast;
	private View subView;
	private TextONOFFItemView mFirstTime;
	private TextONOFFItemView mSecondTime;

	private TextONOFFView mDirty;
	private View dirtySubView;

	private TextONOFFView mEarly;
	private TextONOFFView mChange;
	private TextONOFFView mVoice;
	private TextONOFFView mQuite;

	private LinearLayout mHeadViewLeft;
	private TextView mtitle;
	/**
	 * Loaded in initData. The city picker builds its name array in the same order, so the index
	 * picked in the dialog also indexes this list to get the area id.
	 */
	ArrayList<CityArea> cityList;
	private static final String mPageName = "Setting/Notification";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notificationsetting);
		initView();
		initData();
		initListener();
	}


	private void initData() {
		cityList = CityAreaStore.getInstance().getCityAreas();

		// 如果只有一个城市特殊处理
		if (cityList.size() == 1) {
			if (cityList.get(0).isLocateCity()) {
				mLocation.setContentsamllsubText("定位");
				AppSettings.setRemindCity("定位");
				AppSettings.setRemindCityId(cityList.get(0)
						.getAreaid());
			} else {
				mLocation.setContentsamllsubText(cityList.get(0).getCityname());
				AppSettings.setRemindCity(cityList.get(0).getCityname());
				AppSettings.setRemindCityId(cityList.get(0)
						.getAreaid());
			}

		} else {
			mLocation.setContentsamllsubText(AppSettings.getRemindCity());
		}

		mDayForecast.setCheckedWithFlag(AppSettings.isDayForecase(),
				AppSettings.isDayForecase());
		mExpandNotice.setCheckedWithFlag(AppSettings.isNoticeOpen(),
				AppSettings.isNoticeOpen());
		mExpandNoticeOpen.setCheckedWithFlag(AppSettings.isExpandOpen(),
				AppSettings.isExpandOpen());

		// The expand-time row is hidden while the expanded notice is off. doChecked shows it again
		// when the notice is switched on.
		if (!AppSettings.isNoticeOpen()){
			mExpandNoticeOpen.setVisibility(View.GONE);
		}

		// When pollution alerts are on, the toggle is set through setCheckedWithFlag with a true
		// flag. Otherwise plain setChecked is used.
		if (AppSettings.isForecastAirDirty()) {
			mDirty.setCheckedWithFlag(AppSettings.isForecastAirDirty(),true);
		} else {
			mDirty.setChecked(AppSettings.isForecastAirDirty());
		}
		mDirtyNubmer.setContentsamllsubText(AppSettings
				.getCurrentSaveDirtyNumber());
		mEarly.setCheckedWithFlag(AppSettings.isEarlyNotice(),
				AppSettings.isEarlyNotice());
		mChange.setCheckedWithFlag(AppSettings.isChangeWeather(),
				AppSettings.isChangeWeather());

		mVoice.setCheckedWithFlag(AppSettings.isVoiceOpen(),
				AppSettings.isVoiceOpen());
		mQuite.setCheckedWithFlag(AppSettings.isQuite(),
				AppSettings.isQuite() ? true : false);

		// A closed slot shows "关闭" in place of its time. The stored time is left untouched, so the
		// time dialog still opens at that hour and minute.
		if (AppSettings.isDayForecastTimeFirstOpen()){
			mFirstTime.setContentsamllsubText(AppSettings.getDayForecastTimeFirst());
		}else{
			mFirstTime.setContentsamllsubText("关闭");
		}


		if (AppSettings.isDayForecastTimeSecondOpen()){
			mSecondTime.setContentsamllsubText(AppSettings
					.getDayForecastTimeSecond());
		}else{
			mSecondTime.setContentsamllsubText("关闭");

		}


	}

	private void initListener() {

		mHeadViewLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		mLocation = (TextONOFFItemView) findViewById(R.id.notification_setting_city);
		mExpandNotice = (TextONOFFView)findViewById(R.id.notification_setting_expendnoticesetting);
		mExpandNoticeOpen = (TextONOFFView)findViewById(R.id.notification_setting_expendopen);

		mDayForecast = (TextONOFFView) findViewById(R.id.notification_setting_time);

		mDirty = (TextONOFFView) findViewById(R.id.notification_setting_dirty);
		mEarly = (TextONOFFView) findViewById(R.id.notification_setting_early);
		mChange = (TextONOFFView) findViewById(R.id.notification_setting_change);
		mVoice = (TextONOFFView) findViewById(R.id.notification_setting_voice);
		mQuite = (TextONOFFView) findViewById(R.id.notification_setting_quite);
		mHeadViewLeft = (LinearLayout) findViewById(R.id.setting_head_view_left);
		mtitle = (TextView) findViewById(R.id.setting_head_view_title);

		// Z日天气预报添加EXT
		subView = LayoutInflater.from(this).inflate(
				R.layout.settingnotification_time, null);
		mFirstTime = (TextONOFFItemView) subView
				.findViewById(R.id.settingnotification_time_one);
		mSecondTime = (TextONOFFItemView) subView
				.findViewById(R.id.settingnotification_time_two);
		mDayForecast.addSubView(subView);

		// 空气污染通知添加EXT
		dirtySubView = LayoutInflater.from(this).inflate(
				R.layout.notification_dirty, null);
		mDirtyNubmer = (TextONOFFItemView) dirtySubView
				.findViewById(R.id.notification_dirty_value);
		mDirty.addSubView(dirtySubView);

		// 设置标题
		mtitle.setText("通知栏");

		mExpandNotice.hideBottomLine();
		mExpandNoticeOpen.hideTopLine();
		mEarly.hideBottomLine();
		mChange.hideTopLine();
		mChange.hideBottomLine();
		mVoice.hideBottomLine();
		mQuite.hideTopLine();
		mQuite.hideBottomLine();
		mLocation.hideTopLine();
		mLocation.showBottomLine();

	}

	@Override
	public void doChecked(TextONOFFView view, boolean isChecked) {

		switch (view.getId()) {
			case R.id.notification_setting_expendnoticesetting:
				AppSettings.setNoticeOpen(isChecked);
				// Switching on sends UPDATE_DATA with type 8 and reveals the expand-time row.
				// Switching off cancels notification id 7 directly through NotificationManager and
				// hides that row.
				if (isChecked) {
					Intent intent = new Intent(
							"android.airnotice.action.UPDATE_DATA");
					intent.putExtra("type", 8);
					sendBroadcast(intent);
					mExpandNoticeOpen.setVisibility(View.VISIBLE);
					mExpandNoticeOpen.hideTopLine();
				} else {
					NotificationManager nm = (NotificationManager) getSystemService(Activity.NOTIFICATION_SERVICE);
					// 取消展开状态的通知
					nm.cancel(7);
					mExpandNoticeOpen.setVisibility(View.GONE);
				}
				break;
			case R.id.notification_setting_expendopen:
				// Sends the same type 8 UPDATE_DATA broadcast whether the row was switched on or
				// off.
				AppSettings.setExpandOpen(isChecked);
				//重新加载
				Intent intent = new Intent(
						"android.airnotice.action.UPDATE_DATA");
				intent.putExtra("type", 8);
				sendBroadcast(intent);
				break;
			case R.id.notification_setting_time:

				AppSettings.setDayForecast(isChecked);

				// Turning the daily forecast on while both slots are closed reopens both with
				// defaults. For example, both closed plus isChecked true stores 07:30 and 20:30
				// and shows them. SET_NOTICE with type 6 is then sent for both on and off.
				if (!AppSettings.isDayForecastTimeFirstOpen() && !AppSettings.isDayForecastTimeSecondOpen() && isChecked){
					AppSettings.setDayForecastTimeFirstOpen(true);
					AppSettings.setDayForecastTimeSecondOpen(true);
					AppSettings.setDayForecastTimeFirst("07:30");
					AppSettings.setDayForecastTimeSecond("20:30");
					mFirstTime.setContentsamllsubText("07:30");
					mSecondTime.setContentsamllsubText("20:30");
				}
				Intent intent3 = new Intent("android.airnotice.action.SET_NOTICE");
				intent3.putExtra("type", 6);
				sendBroadcast(intent3);
				break;
			case R.id.notification_setting_dirty:
				// The remaining toggles only persist their flag and send no broadcast.
				AppSettings.setForecastAirDirty(isChecked);
				break;
			case R.id.notification_setting_early:
				AppSettings.setEarlyNotice(isChecked);
				break;
			case R.id.notification_setting_change:
				AppSettings.setChangeWeather(isChecked);
				break;
			case R.id.notification_setting_voice:
				AppSettings.setVoiceOpen(isChecked);
				break;
			case R.id.notification_setting_quite:
				AppSettings.setQuite(isChecked);
				break;
		}
	}

	@Override
	public void doClick(final TextONOFFItemView view) {

		final int id = view.getId();
		view.getContentsmallsubText();
		switch (id) {
			case R.id.notification_setting_city:
				// The city picker uses TimePickerDialog with only its item list.
				final TimePickerDialog cityDialog = new TimePickerDialog(this,
						R.layout.dialog_setting_time, 0.4f);
				cityDialog.setTitle("提醒城市");

				int size = cityList.size();
				final String[] cityNames = new String[size];
				// The located city is labelled "定位", the same text initData stores, so the name
				// match below works for both located and named cities.
				for (int i = 0; i < size; i++) {
					CityArea local = cityList.get(i);
					if (local.isLocateCity()) {
						cityNames[i] = "定位";
					} else {
						cityNames[i] = local.getCityname();
					}
				}

				String currentCityName = mLocation.getContentsmallsubText();
				// If the current text matches no name, selection falls back to index 0.
				int currentCity = 0;
				for (int i = 0; i < size; i++) {
					if (currentCityName.equals(cityNames[i])) {
						currentCity = i;
						break;
					}
				}

				cityDialog.setItems(cityNames, currentCity);
				cityDialog.setConfirmButton("确定", new OnClickListener() {

					@Override
					public void onClick(View v) {

						int select = cityDialog.getSelectedIndex();
						AppSettings.setRemindCity(cityNames[select]);
						AppSettings.setRemindCityId(cityList.get(select)
								.getAreaid());
						view.setContentsamllsubText(cityNames[select]);

						// Changing the city resets both stored dates to "0000" before sending
						// UPDATE_DATA with type 5.
						AppSettings.setDirtyCurrentDate("0000");
						AppSettings.setChangeWeatherCurrentDate("0000");
						Intent intent = new Intent(
								"android.airnotice.action.UPDATE_DATA");
						intent.putExtra("type", 5);
						sendBroadcast(intent);
						cityDialog.dismiss();

					}
				});
				cityDialog.show();

				break;
			case R.id.notification_dirty_value:
				// The pollution threshold dialog stores the selected string exactly as returned
				// and shows it on the row. No broadcast follows.
				final AirDirtyDialog dirtyDialog = new AirDirtyDialog(this,
						0.4f);
				dirtyDialog.setTitle("空气污染通知");

				dirtyDialog.setConfirmButton("确认", new OnClickListener() {

					@Override
					public void onClick(View v) {
						final String content = dirtyDialog.getSelectedNumber();
						AppSettings.setCurrentSaveDirtyNumber(content);
						view.setContentsamllsubText(content);
						dirtyDialog.dismiss();

					}
				});
				dirtyDialog.show();
				break;
			case R.id.settingnotification_time_one:
				final String time1 = AppSettings.getDayForecastTimeFirst();
				// The stored time must contain a colon: "07:30" splits into "07" and "30", which
				// NumberParser turns into hour 7 and minute 30. A value with no colon would fail
				// at index 1.
				String[] showTime = time1.split(":");
				int firstHourOfDay = NumberParser.parseInt((showTime[0]));
				int firstMinute = NumberParser.parseInt((showTime[1]));
				final TimePickerDialog begin = new TimePickerDialog(this,
                        R.layout.dialog_setting_time, 0.4f);

                final String[] timeMode = new String[] { "开启", "关闭" };
                boolean isOpen = AppSettings.isDayForecastTimeFirstOpen();
                // Item 0 means open and item 1 means closed. The hour and minute pickers are
                // enabled only while the slot is open.
                begin.setItems(timeMode, isOpen ? 0 : 1);
                begin.setHourEnabled(isOpen);
                begin.setTitle("第一次通知时间");
                begin.setHour(firstHourOfDay);
				begin.setMinute(firstMinute);
				begin.setMinuteEnabled(isOpen);
                begin.setOnScrollListener(new NumberPicker.OnScrollListener() {

                    @Override
                    public void onScrollStateChange(NumberPicker picker, int scrollState) {
                        // Scroll state 0 is NumberPicker's idle state. Once scrolling stops, the
                        // picker value is read as the open/closed item index and the time pickers
                        // are enabled or disabled to match.
                        if (scrollState == 0) {
                            int pos = picker.getValue();
                            if (pos == 0) {
								begin.setMinuteEnabled(true);
                                begin.setHourEnabled(true);
                            } else if (pos == 1) {
								begin.setMinuteEnabled(false);
                                begin.setHourEnabled(false);
                            }
                        }
                    }
                });


				begin.setConfirmButton("确定", new OnClickListener() {

					@Override
					public void onClick(View v) {

                        // Open is read from the dialog's item selection at confirm time, not from
                        // the stored flag.
                        boolean isOpen = begin.getSelectedIndex() == 0;

                        int hours = begin.getHour();
                        int minute = begin.getMinute();
                        // A fresh Formatter is made for the minutes because a Formatter keeps
                        // appending to its buffer. Reusing it would give "0705" in place of "05".
                        // For example, hour 7 and minute 5 become "07:05".
                        Formatter formatter = new Formatter();
                        String hoursStr = formatter.format("%02d", hours)
                                .toString();
                        formatter = new Formatter();
                        String minutesStr = formatter.format("%02d", minute)
                                .toString();
                        String currTime = hoursStr + ":" + minutesStr;

						// The open flag is stored only when the time is accepted below. The
						// comparison runs whether or not either slot is open.
						if (currTime.equals(AppSettings.getDayForecastTimeSecond())){
							showMsgToast("两次通知时间不可以设置相同!");

						} else {

                            // Closing the slot keeps the picked time but shows "关闭". If the second
                            // slot is also closed, the daily-forecast toggle is switched off and
                            // false is saved.
                            if (isOpen) {
                                view.setContentsamllsubText(currTime);
                            } else {
                                view.setContentsamllsubText("关闭");
                                if (!AppSettings.isDayForecastTimeSecondOpen()) {
                                    mDayForecast.setCheckedWithFlag(false,
                                            true);
                                    AppSettings.setDayForecast(false);
                                }

                            }

                            // The open flag and the time are both saved before SET_NOTICE goes out
                            // with type 0 for the first slot. The time is saved even when the slot
                            // is closed.
                            AppSettings.setDayForecastTimeFirstOpen(isOpen);
                            AppSettings.setDayForecastTimeFirst(currTime);

                            Intent intent = new Intent(
                                    "android.airnotice.action.SET_NOTICE");
                            intent.putExtra("type", 0);
                            sendBroadcast(intent);

                        }

						// Dismiss runs in both branches. A clashing time therefore closes the
						// dialog with a toast and saves nothing.
						begin.dismiss();

					}
				});
				begin.show();
				break;
			case R.id.settingnotification_time_two:
				// Mirrors the first-slot dialog. This one compares against the stored first time,
				// clears the daily forecast only when the first slot is closed, and sends type 1.
				final String time2 = AppSettings.getDayForecastTimeSecond();
				String[] showTime2 = time2.split(":");
				int SecondHourOfDay =  NumberParser.parseInt((showTime2[0]));
				int SecondMinute =  NumberParser.parseInt((showTime2[1]));
				final TimePickerDialog second = new TimePickerDialog(this,
						R.layout.dialog_setting_time, 0.4f);
				second.setTitle("第二次通知时间");

				final String[] timeModes = new String[] { "开启", "关闭" };
				final boolean isOpens = AppSettings
						.isDayForecastTimeSecondOpen();
				second.setItems(timeModes, isOpens ? 0 : 1);
				second.setHour(SecondHourOfDay);
				second.setMinute(SecondMinute);
				second.setHourEnabled(isOpens);
				second.setMinuteEnabled(isOpens);
				second.setOnScrollListener(new NumberPicker.OnScrollListener() {

					@Override
					public void onScrollStateChange(NumberPicker picker, int scrollState) {
						if (scrollState == 0) {
							int pos = picker.getValue();
							if (pos == 0) {
								second.setMinuteEnabled(true);
								second.setHourEnabled(true);
							} else if (pos == 1) {
								second.setMinuteEnabled(false);
								second.setHourEnabled(false);
							}
						}
					}
				});

				second.setConfirmButton("确定", new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Like the first slot, open is taken from the item selection when the
						// dialog is confirmed.
						boolean isOpen = second.getSelectedIndex() == 0;

						int hours = second.getHour();
						int minute = second.getMinute();
						Formatter formatter = new Formatter();
						String hoursStr = formatter.format("%02d", hours)
								.toString();
						formatter = new Formatter();
						String minutesStr = formatter.format("%02d", minute)
								.toString();
						String currTime = hoursStr + ":" + minutesStr;

						if (currTime.equals(AppSettings.getDayForecastTimeFirst())){
							showMsgToast("两次通知时间不可以设置相同!");

						} else {

							if (isOpen) {
								view.setContentsamllsubText(currTime);
							} else {
								view.setContentsamllsubText("关闭");
								if (!AppSettings.isDayForecastTimeFirstOpen()) {
									mDayForecast.setCheckedWithFlag(false,
											true);
									AppSettings.setDayForecast(false);
								}

							}

							// The second slot's flag and time are saved before the SET_NOTICE
							// broadcast with type 1.
							AppSettings.setDayForecastTimeSecondOpen(isOpen);
							AppSettings.setDayForecastTimeSecond(currTime);
							Intent intent = new Intent(
									"android.airnotice.action.SET_NOTICE");
							intent.putExtra("type", 1);
							sendBroadcast(intent);

						}

						second.dismiss();

					}
				});
				second.show();
				break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		PageTracker.onPageStart(mPageName);
		PageTracker.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		PageTracker.onPageEnd(mPageName);
		PageTracker.onPause(this);
	}

}
