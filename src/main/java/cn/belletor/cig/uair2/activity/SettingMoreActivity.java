/*
 * Runs the "more settings" screen, which covers animation, spoken broadcasts, timed broadcasts,
 * cache clearing and update checks. onCreate creates the update checker and cache cleaner, then
 * initView fills the switches and rows from AppSettings, and initListener builds the radio
 * listeners that the choice dialogs use. Switch toggles arrive in doChecked and row taps in
 * doClick; these either write AppSettings at once or open a dialog that is built only once. Dialog
 * choices are held in mCurSpeech, mCurText and ttsTime until the user confirms them. Cache
 * clearing is posted through mHandler after the progress overlay has been shown.
 */
package cn.belletor.cig.uair2.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.service2.CacheCleaner;
import cn.belletor.cig.uair2.tts.TTSController;
import cn.belletor.cig.uair2.tts.TTSUtil;
import cn.belletor.cig.uair2.util.FileSizeUtils;
import cn.belletor.cig.uair2.util.NumberParser;
import cn.belletor.cig.uair2.util.UpdateChecker;
import cn.belletor.cig.uair2.view.CheckedListener;
import cn.belletor.cig.uair2.view.MyUpdateProgressBar;
import cn.belletor.cig.uair2.view.OnItemClickListener;
import cn.belletor.cig.uair2.view.TextONOFFItemView;
import cn.belletor.cig.uair2.view.TextONOFFView;
import cn.belletor.cig.uair2.view.TimePickerDialog;
import cn.belletor.cig.uair2.view.TtsViewDialog;

import com.a.a.b_2;

import java.io.File;

import net.iaf.framework.app.BaseActivity;
import net.iaf.framework.util.NetworkUtil;
import net.iaf.framework.util.VersionUtil;

public class SettingMoreActivity extends BaseActivity implements CheckedListener,
		OnItemClickListener {
	public static final String TAG = "SettingMoreActivity";
	
	private static final String mPageName = "Setting/More";

	private TtsViewDialog SpeechDailog, TextDailog;

	private LinearLayout mHeadViewLeft;
	private TextView mTitle;

	private TextONOFFView mAnim;
	private TextONOFFView mAudio;
	private TextONOFFView mTiming;
	private TextONOFFItemView mAudioS;
	private TextONOFFItemView mAudioT;
	TextONOFFItemView mAudioTime;
	TextONOFFItemView mCache;
	private TextONOFFItemView mVersionUpdate;
	private View subView;
	private View timingView;

	private UpdateChecker mUpdateHandler;
	CacheCleaner mCacheController;
	MyUpdateProgressBar mLoadingProgress;
	/**
	 * Indices into TTSSTypes and TTSTTypes. initView overwrites them from AppSettings, and the
	 * radio listeners change them before the user confirms.
	 */
	int mCurSpeech = 2;
	int mCurText = 2;
	private RadioGroup.OnCheckedChangeListener mSpeechGroupLis;
	private RadioGroup.OnCheckedChangeListener mTextGroupLis;
	/**
	 * The label order must match the stored speech index and the mapping of dialog_tts_1..4 to
	 * 0..3 in mSpeechGroupLis.
	 */
	private String[] TTSSTypes = { "冰冰（职业）", "娜娜（柔美）", "大伟（暖男）",
			"小志（粤语）" };
	private String[] TTSTTypes = { "实时播报", "今明播报", "三天预报" };
	/**
	 * Last known broadcast start time, passed to initTimeDialog. It changes only when a confirmed
	 * time differs from the stored one.
	 */
	String ttsTime = "";
	TimePickerDialog beginDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settingmore_view);
		mUpdateHandler = new UpdateChecker(SettingMoreActivity.this, true);
		mCacheController = new CacheCleaner();
		mLoadingProgress = (MyUpdateProgressBar) findViewById(R.id.progress_loading);
		mLoadingProgress.setTextContent("清除缓存中...");
		mLoadingProgress.hideAnimation();
		// If a lookup or a stored index throws, the error is only logged, and initListener still
		// runs. Fields after the failing step stay null.
		try {
			initView();
		} catch (Exception e) {
			Log.e("wawa", "initView " + e.getMessage());
		}
		initListener();
	}

	private void initListener() {
		mHeadViewLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mSpeechGroupLis = new RadioGroup.OnCheckedChangeListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Reads the group's checked id instead of checkedId, and any unknown id falls back
				// to index 0. Both dialogs use the same radio ids.
				switch (group.getCheckedRadioButtonId()) {
				case R.id.dialog_tts_1:
					mCurSpeech = 0;
					break;
				case R.id.dialog_tts_2:
					mCurSpeech = 1;
					break;
				case R.id.dialog_tts_3:
					mCurSpeech = 2;
					break;
				case R.id.dialog_tts_4:
					mCurSpeech = 3;
					break;
				default:
					mCurSpeech = 0;
					break;
				}

			}
		};
		mTextGroupLis = new RadioGroup.OnCheckedChangeListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The text dialog has three options, so dialog_tts_4 is not mapped here and would
				// land on index 0.
				switch (group.getCheckedRadioButtonId()) {
				case R.id.dialog_tts_1:
					mCurText = 0;
					break;
				case R.id.dialog_tts_2:
					mCurText = 1;
					break;
				case R.id.dialog_tts_3:
					mCurText = 2;
					break;
				default:
					mCurText = 0;
					break;
				}
			}
		};

	}

	@SuppressLint("InflateParams")
	private void initView() {
		mHeadViewLeft = (LinearLayout) findViewById(R.id.setting_head_view_left);
		mTitle = (TextView) findViewById(R.id.setting_head_view_title);
		mTitle.setText("更多设置");
		mAnim = (TextONOFFView) findViewById(R.id.activity_settingmore_anim);

		// These views are inflated without a parent and then handed to the switches through
		// addSubView, which hosts them.
		subView = LayoutInflater.from(this).inflate(
				R.layout.activity_settingmore_tts, null);
		Log.e("wawa", "initView step 1");
		timingView = LayoutInflater.from(this).inflate(
				R.layout.activity_settingmore_tts_timing, null);
		Log.e("wawa", "initView step 2");
		mAudio = (TextONOFFView) findViewById(R.id.activity_settingmore_audio_switch);
		Log.e("wawa", "initView step 3");
		mTiming = (TextONOFFView) findViewById(R.id.activity_settingmore_timing_switch);
		Log.e("wawa", "initView step 4");
		mVersionUpdate = (TextONOFFItemView) findViewById(R.id.activity_settingmore_update);
		mCache = (TextONOFFItemView) findViewById(R.id.activity_settingmore_cache);
		mAudioS = (TextONOFFItemView) subView
				.findViewById(R.id.activity_settingmore_audio_s);
		mAudioT = (TextONOFFItemView) subView
				.findViewById(R.id.activity_settingmore_audio_t);
		mAudioTime = (TextONOFFItemView) timingView
				.findViewById(R.id.activity_settingmore_audio_begin);
		mAudioTime.hideNextArrow();
		mAudio.addSubView(subView);
		mTiming.addSubView(timingView);
		mAudioT.hideNextArrow();
		mVersionUpdate.hideNextArrow();
		mCache.hideNextArrow();
		mAudioS.hideNextArrow();
		// Each switch starts from its persisted flag, so the screen shows the stored state.
		mAnim.setChecked(AppSettings.isAnimOpen());
		mAudio.setChecked(AppSettings.isTts());
		mTiming.setChecked(AppSettings.isTtsTiming());
		ttsTime = AppSettings.getTtsTime();
		mAudioTime.setContentsamllsubText(AppSettings.getTtsTime());

		try {
			// The shown cache size is the size of the app's databases directory under dataDir,
			// formatted. On failure the row keeps its layout text.
			String cacheSize = FileSizeUtils.formatSize(FileSizeUtils
					.getFileSize(new File(getApplicationInfo().dataDir
							+ "/databases")));
			mCache.setContentsamllsubText(cacheSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String version = "V" + VersionUtil.getVersionName();
		mVersionUpdate.setContentsamllsubText(version);
		// Stored indices go straight into the label arrays, so a speech value outside 0..3 or a
		// text value outside 0..2 throws, and onCreate catches it.
		mCurSpeech = AppSettings.getTtsSpeechType();
		mAudioS.setContentsamllsubText(TTSSTypes[mCurSpeech]);
		mCurText = AppSettings.getTtsTextType();
		mAudioT.setContentsamllsubText(TTSTTypes[mCurText]);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Passes the page name and the activity to b_2; onResume makes the matching calls in
		// swapped order.
		b_2.b(mPageName);
		b_2.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		b_2.a(mPageName);
		b_2.b(this);
	}

	@Override
	public void doChecked(TextONOFFView v, boolean isChecked) {
		switch (v.getId()) {
		case R.id.activity_settingmore_timing_switch:
			// The flag is stored before scheduling. When it is off, queued speech and the alarm
			// are cancelled; when it is on, the repeating alarm is set. Exceptions are ignored, so
			// the stored flag stays even if scheduling fails.
			AppSettings.setTtsTiming(isChecked);
			try {
				Log.e("TTS", "isChecked " + isChecked);
				if (!isChecked) {
					TTSController.getInstance().forceCancelAll();
					TTSUtil.cancleTTSAlarm(SettingMoreActivity.this);
				} else {
					TTSUtil.repeatTTSAlarm(SettingMoreActivity.this);
				}
			} catch (Exception e) {
			}
			break;
		case R.id.activity_settingmore_audio_switch:
			// The broadcast and animation switches only persist their flag.
			AppSettings.setTts(isChecked);
			break;
		case R.id.activity_settingmore_anim:
			AppSettings.setAnimOpen(isChecked);
			break;
		}
	}

	@Override
	public void doClick(TextONOFFItemView tem) {
		switch (tem.getId()) {
		case R.id.activity_settingmore_audio_s:
			initSDialog();
			break;
		case R.id.activity_settingmore_audio_t:
			initTDialog();
			break;
		case R.id.activity_settingmore_update:
			// Without a network connection, only a toast is shown and no update check starts.
			if (!NetworkUtil.isNetworkAvailable(this)) {
				Toast.makeText(this, "无法连接网络！", Toast.LENGTH_SHORT).show();
			} else {
				mUpdateHandler.checkUpdate();
			}
			break;
		case R.id.activity_settingmore_cache:
			// Clearing is skipped when the row already reads "0" or "0KB", which is the text the
			// handler writes after a clear.
			if (!mCache.getContentsmallsubText().equals("0")
					&& !mCache.getContentsmallsubText().equals("0KB")) {
				mLoadingProgress.showAnimation();
				mHandler.sendEmptyMessage(1);
			}
			break;
		case R.id.activity_settingmore_audio_begin:
			initTimeDialog(ttsTime);
			break;
		}

	}

	/**
	 * 接受完信息后进行相应的处理
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what == 1 clears the cache, on the main thread. Any message still resets the
			// row to "0KB" without measuring again and hides the overlay.
			if (msg.what == 1) {
				mCacheController.clearCache();
			}
			try {
				mCache.setContentsamllsubText("0KB");
			} catch (Exception e) {
				e.printStackTrace();
			}
			mLoadingProgress.hideAnimation();
		}
	};

	public void initSDialog() {

		try {
			// The dialog is built once and reused. Later opens only reselect the current index,
			// which reflects the last radio change even if it was not confirmed.
			if (SpeechDailog == null) {
				SpeechDailog = new TtsViewDialog(SettingMoreActivity.this);
				SpeechDailog.setFourLabels(TTSSTypes);
				SpeechDailog.selectOption(mCurSpeech);
				SpeechDailog.setOnOptionChangedListener(mSpeechGroupLis);
				SpeechDailog.setTitle("语音播报风格");
				SpeechDailog.setActionButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Passing false selects the speech branch of saveSeleted.
						saveSeleted(false);
					}
				});
			} else {
				SpeechDailog.selectOption(mCurSpeech);
			}
			SpeechDailog.show();
		} catch (Exception e) {

		}
	}

	public void initTDialog() {
		try {
			if (TextDailog == null) {
				// Same lazy build as the speech dialog, with three labels and the text listener.
				TextDailog = new TtsViewDialog(SettingMoreActivity.this);
				TextDailog.setThreeLabels(TTSTTypes);
				TextDailog.selectOption(mCurText);
				TextDailog.setOnOptionChangedListener(mTextGroupLis);
				TextDailog.setTitle("语音播报内容");
				TextDailog.setActionButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						saveSeleted(true);
					}
				});
			} else {
				TextDailog.selectOption(mCurText);
			}
			TextDailog.show();
		} catch (Exception e) {
		}
	}

	@SuppressLint("DefaultLocale")
	public void initTimeDialog(String time) {
		try {
			int hour = 0;
			int minute = 0;
			String[] times;
			try {
				// The stored time is expected as "HH:mm" or "HH：mm", e.g. "07:30" splits into "07"
				// and "30". A missing minute part throws at times[1], and the dialog is not shown.
				times = time.split(":");
			} catch (Exception e2) {
				times = time.split("：");
			}
			// Retries with the full-width colon when the ASCII split leaves one part: "07：30"
			// first gives ["07：30"], then ["07","30"].
			if (times.length < 2) {
				times = time.split("：");
			}
			hour = NumberParser.parseInt(times[0]);
			minute = NumberParser.parseInt(times[1]);

			// The confirm listener is created once and reads the picker's values each time it is
			// pressed.
			if (beginDialog == null) {
				beginDialog = new TimePickerDialog(SettingMoreActivity.this,
						R.layout.dialog_setting_time, 0.4f);
				beginDialog.setTitle("设置开始时间");
				beginDialog.setIs24Hour(true);
				beginDialog.setConfirmButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int hour = beginDialog.getHour();
						int minute = beginDialog.getMinute();
						// Gives a zero-padded 24-hour form, e.g. hour 7 and minute 5 become
						// "07:05", which this method parses again on the next open.
						String time = String.format("%02d:%02d", hour, minute);
						// Only a changed time updates the field, the row, the stored done date and
						// the time, and then reschedules the alarm. Pressing confirm with the same
						// time just closes the dialog.
						if (!time.equals(AppSettings.getTtsTime())) {
							ttsTime = time;
							mAudioTime.setContentsamllsubText(time);
							AppSettings.setTtsDoneDate("2014-05-10");
							AppSettings.setTtsTime(time);
							TTSUtil.repeatTTSAlarm(SettingMoreActivity.this);
						}
						beginDialog.dismiss();
					}
				});
			}
			// Set on every open, so the picker starts at ttsTime and not at the last value it
			// showed.
			beginDialog.setHour(hour);
			beginDialog.setMinute(minute);
			beginDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * 
	 * 保存选择的TTS类型
	 * <ul>
	 * <li>true 文本</li>
	 * <li>false 语音</li>
	 * </ul>
	 * 
	 */
	public void saveSeleted(boolean flag) {
		try {
			if (flag) {
				// Only indices 0..2 are used for the label; any other value shows a prompt to
				// choose again. The index is persisted in either case.
				if (mCurText > -1 && mCurText < 3) {
					mAudioT.setContentsamllsubText(TTSTTypes[mCurText]);
				} else {
					mAudioT.setContentsamllsubText("请重新选择");
				}
				AppSettings.setTtsTextType(mCurText);
				// Assumes initTDialog created TextDailog, since the only caller is its confirm
				// button.
				TextDailog.dismiss();
			} else {
				if (mCurSpeech > -1 && mCurText < 4) {
					mAudioS.setContentsamllsubText(TTSSTypes[mCurSpeech]);
				} else {
					mAudioS.setContentsamllsubText("请重新选择");
				}
				// Persists the speech index and closes the speech dialog. Any exception in either
				// branch is silently ignored.
				AppSettings.setTtsSpeechType(mCurSpeech);
				SpeechDailog.dismiss();
			}
		} catch (Exception e) {
		}

	}
}
