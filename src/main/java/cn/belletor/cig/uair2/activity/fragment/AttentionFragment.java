/*
 * Shows a horizontal pager of the user's cities, with one AttentionDetailFragment per city, under
 * a shared fish layer, weather-animation layer, blur overlay and title bar. Detail fragments
 * report each city's AQI, weather code and share text through OnAnimListener. This fragment caches
 * those values per area id and applies them to the shared layers only for the page on screen, and
 * it reapplies them through a delayed handler message once the pager settles. Scroll positions
 * from the detail pages come back through the handler into processBlur, which fades the fish and
 * stamp and raises the blur layer. Sharing calls getSharePic first, to compose and save a long
 * screenshot, and then showShare, which builds the share panel from the saved path and the current
 * city's share text.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.activity.FavoriteCityActivity;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.entity.CityArea;
import cn.belletor.cig.uair2.entity.FootmarkCalendarEntity;
import cn.belletor.cig.uair2.entity.MSRA_AirInfo;
import cn.belletor.cig.uair2.entity.SWA_AirInfo;
import cn.belletor.cig.uair2.entity.SWA_DayWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_HourWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;
import cn.belletor.cig.uair2.service2.AirInfoService;
import cn.belletor.cig.uair2.service2.FootmarkCalendarDao;
import cn.belletor.cig.uair2.service2.WeatherController;
import cn.belletor.cig.uair2.util.NumberParser;
import cn.belletor.cig.uair2.util.RapidClickUtil;
import cn.belletor.cig.uair2.util.WeatherResources;
import cn.belletor.cig.uair2.view.BlurFrameLayout;
import cn.belletor.cig.uair2.view.CirclePageIndicator;
import cn.belletor.cig.uair2.view.FishLayout;
import cn.belletor.cig.uair2.view.WeatherAnimLayout;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;

import com.analytics.tracking.PageTracker;
import com.jeremyfeinstein.slidingmenu.lib.a.c;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.wangjie.refreshableview.b;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

import net.iaf.framework.device.DeviceInfo;
import net.iaf.framework.log.LogUtil;

import org.json.JSONObject;

public class AttentionFragment extends Fragment implements
		ViewPager.OnPageChangeListener {

	/**
	 * Sent only from onPageScrollStateChanged once the pager is idle. The handler then reapplies
	 * the cached AQI and weather code of the current page to the shared layers.
	 */
	private static final int MSG_START_ANIMATION = 101;

	private static final String mPageName = "Home";
	private MyAdapter cityAdapter;
	private static final int REQ_CODE_FAVORITE_CITY = 100;

	private CirclePageIndicator circle_indicator;
	private ImageButton btn_add_city;
	private ImageButton btn_more;
	private TextView txt_title;
	ViewPager view_pager;
	private ImageButton btn_share;
	private Tencent mTencent;

	ArrayList<CityArea> cityList = null;
	/**
	 * Index of the page on screen into cityList. It is restored from the "item" key in onCreate
	 * and written back in onSaveInstanceState, so it survives recreation.
	 */
	int nCurrnetItem = 0;
	/**
	 * Gates onFishAnimChange and onWeatherAnimChange: while it is true, updates reported by detail
	 * pages are cached but not drawn. The MSG_START_ANIMATION handler clears it.
	 */
	boolean isScrolling = false;

	// share
	private String mPicPath = "";

	/**
	 * Share text of the current city. Everything up to and including its last '#' goes to SMS, and
	 * everything after that '#' becomes the share-panel text.
	 */
	String mShareContent = "";

	// 记录滑动的距离与title的动态效果。
	private static final int MSG_SCROLLVIEW_STOP = 111;
	private static final int MSG_SCROLLVIEW_STOP1 = 112;

	private static final int MSG_SCROLLVIEW_SCROLLING = 113;

	/**
	 * Delay in milliseconds between the pager becoming idle and the shared layers being refreshed,
	 * so a run of quick swipes triggers a single refresh.
	 */
	private static final int ANIMATION_DELAY = 1000;

	private BlurFrameLayout mBlurFrameLayout;
	FishLayout mFishLayout;
	WeatherAnimLayout mWeatherAnimLayout;

	private FootmarkCalendarDao calendarController = null;
	private WeatherController smartWeatherController = null;
	private AirInfoService msraController = null;

	/**
	 * Runs on the thread that created the fragment, so detail-page scroll callbacks reach
	 * processBlur through here. Both scroll message kinds read the offset stored under "YPostion".
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == MSG_START_ANIMATION) {
				isScrolling = false;
				// Looks up the current page's area id and applies only values that are already
				// cached, so a city whose page has not reported yet leaves the layers as they are.
				String areaId = cityList.get(nCurrnetItem).getAreaid();
				if (mapAQI.containsKey(areaId)) {
					mFishLayout.setFishValue(mapAQI.get(areaId));
					mFishLayout.updateSeasonImage();
				}
				if (mapWeatherPhenomenaID.containsKey(areaId)) {
					mWeatherAnimLayout
							.setWeatherCode(mapWeatherPhenomenaID.get(areaId));
				}
			}
			if (msg.what == MSG_SCROLLVIEW_STOP) {
				int pos = msg.getData().getInt("YPostion");
				processBlur(pos);
			}
			if (msg.what == MSG_SCROLLVIEW_SCROLLING) {
				int pos = msg.getData().getInt("YPostion");
				processBlur(pos);
			}
		};
	};
	// 各城市的AQI值
	HashMap<String, Integer> mapAQI;

	// 各城市的天气现象编码
	HashMap<String, String> mapWeatherPhenomenaID;

	// 天气的文字简述
	HashMap<String, String> mapWeatherShareContent;
	ImageView img_stamp;
	/**
	 * Detail fragments keyed by hashKeyForDisk(areaid + display name + locate flag). getItem
	 * returns the same instance for the same city, name and flag instead of creating a new page.
	 */
	HashMap<String, AttentionDetailFragment> mapFragment;

	/**
	 * Writes the bitmap as a quality-100 JPEG into the "weatherpic" cache folder. Callers must
	 * check exists() on the returned File, because a failed write deletes it.
	 */
	@SuppressLint("NewApi")
	public static File saveImageToSdcard(Context context, Bitmap bmp) {
		File appDir = NumberParser.getCacheFolder(context, "weatherpic");
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		// Names the file by the current millisecond, so two saves in the same millisecond write
		// the same file. A failed write deletes the file, so the returned File does not exist.
		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(appDir, fileName);
		FileOutputStream fos = null;
		boolean saved = false;
		try {
			fos = new FileOutputStream(file);
			if (bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
				fos.flush();
				saved = true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (!saved) {
				file.delete();
			}
		}
		return file;
	}

	/**
	 * Must run after getSharePic. Without a composed bitmap and path it only shows a failure
	 * toast. The built-in SMS and QQ entries are hidden and replaced by three custom entries: save
	 * to album, SMS, and QQ through the Tencent SDK.
	 */
	final void showShare() {
		// 分享
		if (mBitmap == null || mPicPath.equals("")) {
			Toast.makeText(getActivity(), "截图失败，请重新分享!", Toast.LENGTH_SHORT)
					.show();
		} else {
			ShareSDK.initSDK(getActivity());
			OnekeyShare oks = new OnekeyShare();
			oks.disableSSOWhenAuthorize();

			// 隐藏短信和QQ平台，改用下面的自定义入口
			oks.addHiddenPlatform(ShortMessage.NAME);
			oks.addHiddenPlatform(QQ.NAME);

			// save local
			Bitmap logoBitmap = null;
			logoBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.save);
			oks.setCustomerLogo(logoBitmap, logoBitmap, "截图至相册",
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Reads mBitmap when clicked rather than when the panel was built, so
							// it saves whatever the latest capture holds.
							if (mBitmap == null) {
								Toast.makeText(getActivity(), "保存失败！",
										Toast.LENGTH_SHORT).show();
							} else {
								saveImageToGallery(getActivity(), mBitmap);
								Toast.makeText(getActivity(), "保存成功！",
										Toast.LENGTH_SHORT).show();
							}
						}
					});
			logoBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.logo_shortmessage);
			oks.setCustomerLogo(logoBitmap, logoBitmap, "短信",
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// For "a#b#c", lastIndexOf('#') is 3, so the SMS body becomes "a#b#".
							// Without any '#' the body stays empty.
							String mesText = "";
							if (mShareContent.lastIndexOf("#") != -1) {
								mesText = mShareContent.substring(0,
										mShareContent.lastIndexOf("#") + 1);
							}
							Intent sendIntent = new Intent(
									Intent.ACTION_SENDTO,
									Uri.parse("smsto:"));
							sendIntent.putExtra("sms_body", mesText);
							startActivity(sendIntent);
						}
					});
			logoBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.logo_qq);
			oks.setCustomerLogo(logoBitmap, logoBitmap, "QQ",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							QQshare();
						}
					});

			// 启动分享GUI
			oks.setTitle(getString(R.string.share));
			// For the same "a#b#c" the panel text becomes "c". With no '#', the text is empty.
			String content = "";
			if (mShareContent.lastIndexOf("#") != -1)
				content = mShareContent.substring(
						mShareContent.lastIndexOf("#") + 1,
						mShareContent.length());
			oks.setText(content);
			oks.setImagePath(mPicPath);
			oks.show(getActivity());
		}

	}

	// share
	private static String bytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			String hex = Integer.toHexString(0xFF & bytes[i]);
			if (hex.length() == 1) {
				sb.append('0');
			}
			sb.append(hex);
		}
		return sb.toString();
	}

	// share mtd1
	public static void saveImageToGallery(Context context, Bitmap bmp) {
		// 首先保存图片
		File file = saveImageToSdcard(context, bmp);
		if (!file.exists()) {
			return;
		}
		String fileName = file.getName();

		// 其次把文件插入到系统图库
		try {
			MediaStore.Images.Media.insertImage(context.getContentResolver(),
					file.getAbsolutePath(), fileName, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// 最后通知图库更新
		context.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
						+ file.getAbsolutePath())));
	}

	// share mtd2 (截成一张长图）
	@SuppressLint("NewApi")
	public static Bitmap getBitmapByView(ScrollView scrollView) {
		if (scrollView == null) {
			return null;
		}
		int h = 0;
		Bitmap bitmap = null;
		// get the real height of scrollview
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			h += scrollView.getChildAt(i).getHeight();
			scrollView.getChildAt(i).setBackgroundColor(
					Color.parseColor("#ffffff"));
		}
		// create bitmap
		bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
				Bitmap.Config.RGB_565);
		final Canvas canvas = new Canvas(bitmap);
		scrollView.draw(canvas);
		scrollView.getChildAt(0).setBackgroundResource(
				R.drawable.bg_attention_scrollview);
		return bitmap;
	}

	// 截成一张长图(重点是获取条主页的截图)
	Bitmap mBitmap;

	/**
	 * Composes the share image from three captures: the title bar on top, the detail page's scroll
	 * content below it, and the fish layer drawn over the top of that content. Any failed capture
	 * or save clears mBitmap and mPicPath, which showShare treats as failure.
	 */
	private void getSharePic() {
		Bitmap b1 = getBitmapbyView(mTitle);
		Bitmap b2 = getBitmapbyView(mFishLayout);

		if (b1 == null) {
			mBitmap = null;
			mPicPath = "";
			return;
		}
		if (b2 == null) {
			mBitmap = null;
			mPicPath = "";
			return;
		}

		// fragment下的scrollview
		AttentionDetailFragment af = (AttentionDetailFragment) view_pager
				.getAdapter().instantiateItem(view_pager, nCurrnetItem);
		ScrollView scroview = af.getScrollView();
		Bitmap b3 = getBitmapByView(scroview);
		if (b3 == null) {
			mBitmap = null;
			mPicPath = "";
			return;
		}

		// The canvas width comes from the fish layer. For a title 150 px high, scroll content 2000
		// px high and a fish layer 1080 px wide, the canvas is 1080 x 2150.
		int bgHeight = b1.getHeight() + b3.getHeight();
		int bgWidth = b2.getWidth();
		// 转换被截屏的bitmap，准备合成长图
		Bitmap bgMap = Bitmap.createBitmap(bgWidth, bgHeight,
				Bitmap.Config.RGB_565);
		Canvas cv = new Canvas(bgMap);

		// 可变的fish
		// 截取有效高度
		b2 = Bitmap.createBitmap(b2, 0, 0, bgWidth, b2.getHeight() - 130);
		cv.drawBitmap(b1, 0, 0, null);
		cv.drawBitmap(b3, 0, b1.getHeight(), null);
		cv.drawBitmap(b2, 0, b1.getHeight(), null);
		File picFile = saveImageToSdcard(getActivity(), bgMap);
		if (!picFile.exists()) {
			mBitmap = null;
			mPicPath = "";
			return;
		}
		mBitmap = bgMap;
		mPicPath = picFile.getAbsolutePath();
	}

	/**
	 * Returns the MD5 digest as 32 lowercase hex characters. If MD5 is unavailable, it falls back
	 * to the decimal String.hashCode, which is shorter and can collide.
	 */
	public static String hashKeyForDisk(String key) {
		String cacheKey;
		try {
			final MessageDigest mDigest = MessageDigest.getInstance("MD5");
			mDigest.update(key.getBytes());
			cacheKey = bytesToHexString(mDigest.digest());
		} catch (NoSuchAlgorithmException e) {
			cacheKey = String.valueOf(key.hashCode());
		}
		return cacheKey;
	}

	private RelativeLayout mTitle;

	/**
	 * Needs cityList loaded by onCreate, because the indicator count and setTitle read it. It must
	 * run before setListener, which uses the views found here.
	 */
	private void initView(View v) {
		mBlurFrameLayout = (BlurFrameLayout) v.findViewById(R.id.blur);
		mFishLayout = (FishLayout) v.findViewById(R.id.view_fish);
		mWeatherAnimLayout = (WeatherAnimLayout) v
				.findViewById(R.id.view_weatherAnim);
		btn_add_city = (ImageButton) v.findViewById(R.id.btn_add_city);
		btn_more = (ImageButton) v.findViewById(R.id.btn_more);
		btn_share = (ImageButton) v.findViewById(R.id.btn_share);
		txt_title = (TextView) v.findViewById(R.id.txt_title);
		circle_indicator = (CirclePageIndicator) v
				.findViewById(R.id.circle_indicator);
		view_pager = (ViewPager) v.findViewById(R.id.view_pager);
		img_stamp = (ImageView) v.findViewById(R.id.img_stamp);
		mTitle = (RelativeLayout) v.findViewById(R.id.layout_title);
		circle_indicator.setTotalCount(cityList.size());
		circle_indicator.setCurrentItem(nCurrnetItem);
		setTitle();
		// Spacing is 5 dp turned into pixels with the device density; at density 2.0 that is 10
		// px.
		circle_indicator.setSpacing(5 * DeviceInfo.getInstance().density);
	}

	/**
	 * Records the footprint of the first city only, whatever page is on screen. The weather record
	 * is saved first and the air query second, so nonzero PM values from the air query overwrite
	 * the PM2.5 that the weather record stored.
	 */
	private void saveFoodMark() {
		SWA_WeatherEntity weatherEntity = this.smartWeatherController
				.getCachedWeather(cityList.get(0).getAreaid());
		saveTodayCalendarFootmark(weatherEntity);

		if (weatherEntity != null) {
			String lng = weatherEntity.getAreaInfo().getLongitude();
			String lat = weatherEntity.getAreaInfo().getLatitude();
			// For the located city, the stored current GPS coordinates replace the coordinates of
			// the weather's area record.
			if (cityList.get(0).isLocateCity()) {
				lng = AppSettings.getCurrentLng();
				lat = AppSettings.getCurrentLat();
			}
			saveTodayCalendarFootmark(this.msraController.queryAirInfo(lat,
					lng, "gps"));
		}
	}

	/**
	 * 保存今天的足迹（空气数据）
	 * 
	 * @param airInfo
	 */
	private void saveTodayCalendarFootmark(MSRA_AirInfo airInfo) {
		FootmarkCalendarEntity footmarkEntity = this.calendarController
				.getTodayFootmark();
		if (footmarkEntity == null) {
			footmarkEntity = new FootmarkCalendarEntity();
		}

		String pm25 = "--";
		String pm10 = "--";
		String no2 = "--";
		if (airInfo != null) {
			if (airInfo.getPM25() != 0)
				pm25 = String.valueOf(airInfo.getPM25());
			if (airInfo.getPM10() != 0)
				pm10 = String.valueOf(airInfo.getPM10());
			if (airInfo.getNO2() != 0)
				no2 = String.valueOf(airInfo.getNO2());
		}

		if (!"--".equals(pm25))
			footmarkEntity.pm25 = pm25;
		if (!"--".equals(pm10))
			footmarkEntity.pm10 = pm10;
		if (!"--".equals(no2))
			footmarkEntity.no2 = no2;

		this.calendarController.saveFootmark(footmarkEntity);
	}

	/**
	 * 保存今天的足迹（天气数据）
	 * 
	 * @param weatherEntity
	 */
	private void saveTodayCalendarFootmark(SWA_WeatherEntity weatherEntity) {
		if (weatherEntity == null) {
			this.calendarController.saveFootmark(null);
			return;
		}

		FootmarkCalendarEntity footmarkEntity = this.calendarController
				.getTodayFootmark();
		if (footmarkEntity == null) {
			footmarkEntity = new FootmarkCalendarEntity();
		}
		String weatherPhenomenaCode = "99";
		String high = "--";
		String low = "--";
		String windDirection = "0";
		String windLevel = "0";
		String aqi = "--";
		String pm25 = "--";
		// Needs at least one day entry and one hour entry. Otherwise the phenomenon code,
		// temperatures and wind fields stay at their defaults.
		if (weatherEntity != null
				&& weatherEntity.getDayWeathers() != null
				&& weatherEntity.getDayWeathers().getDayWeathers() != null
				&& weatherEntity.getDayWeathers().getDayWeathers().length > 0
				&& weatherEntity.getHourWeathers() != null
				&& weatherEntity.getHourWeathers().length > 0) {
			SWA_HourWeatherInfo hourWeatherInfo = weatherEntity
					.getHourWeathers()[0];
			SWA_DayWeatherInfo dayWeatherInfo = weatherEntity.getDayWeathers()
					.getDayWeathers()[0];
			if (hourWeatherInfo != null && dayWeatherInfo != null) {
				weatherPhenomenaCode = (!TextUtils.isEmpty(hourWeatherInfo
						.getWeatherPhenomenonNo())) ? hourWeatherInfo
						.getWeatherPhenomenonNo() : weatherPhenomenaCode;
				high = (!TextUtils.isEmpty(dayWeatherInfo.getTemperatureDay())) ? dayWeatherInfo
						.getTemperatureDay()
						: high;
				low = (!TextUtils.isEmpty(dayWeatherInfo.getTemperatureNight())) ? dayWeatherInfo
						.getTemperatureNight()
						: low;

				// Unlike the fields above, the wind values are copied as they are, with no empty
				// check, so an empty string replaces the "0" default.
				windDirection = dayWeatherInfo.getCurrentWindDirection();
				windLevel = dayWeatherInfo.getCurrentWindForce();
			}
		}

		if (weatherEntity != null) {
			SWA_AirInfo airInfo = weatherEntity.getAirInfo();
			if (airInfo != null) {
				aqi = (!TextUtils.isEmpty(airInfo.getAQI())) ? airInfo.getAQI()
						: aqi;
				pm25 = (!TextUtils.isEmpty(airInfo.getPm25())) ? airInfo
						.getPm25() : pm25;
			}
		}
		footmarkEntity.weatherHenomenaId = weatherPhenomenaCode;
		footmarkEntity.temperatureLow = low;
		footmarkEntity.temperatureHigh = high;
		footmarkEntity.windDirection = windDirection;
		footmarkEntity.windLevel = windLevel;
		footmarkEntity.aqi = aqi;
		footmarkEntity.pm25 = pm25;

		this.calendarController.saveFootmark(footmarkEntity);
	}

	/**
	 * Must run after initView. The share button captures first and then shows the panel, because
	 * showShare depends on the fields getSharePic sets.
	 */
	private void setListener() {
		view_pager.setAdapter(cityAdapter);
		view_pager.setOnPageChangeListener(this);

		btn_add_city.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// A rapid second tap is ignored, so the city picker cannot be opened twice.
				if (RapidClickUtil.isFastClick()) {
					return;
				}
				// Request code 100 is the one onActivityResult checks before reloading the city
				// list.
				getParentFragment().startActivityForResult(new Intent(
						getActivity(), FavoriteCityActivity.class),
						REQ_CODE_FAVORITE_CITY);
				((Activity) getActivity()).overridePendingTransition(
						R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		btn_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((c) getActivity()).toggle();
			}
		});
		btn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				takeScreenShot(getActivity());
				showShare();
			}
		});
	}

	// 根据当地城市和新增城市处理title的标志和内容
	private void setTitle() {
		CityArea cityArea = cityList.get(nCurrnetItem);
		if (TextUtils.isEmpty(cityArea.getAreaid())) {
			mFishLayout.setFishValue(0);
			mWeatherAnimLayout.setWeatherCode("33");
			img_stamp.setVisibility(View.GONE);
		} else {
			img_stamp.setVisibility(View.VISIBLE);
		}
		if (cityArea.isLocateCity()) {
			txt_title.setText(AppSettings.getCurrentAddress());
			Drawable drawable = null;
			// icon_attention_location
			if (android.os.Build.VERSION.SDK_INT <= 19) {
				drawable = getResources().getDrawable(
						R.drawable.icon_attention_location);
			} else {
				drawable = getResources().getDrawable(
						R.drawable.icon_attention_location);
			}
			txt_title.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
					null, null);
		} else {
			txt_title.setText(cityArea.getCityname());
			txt_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
		}
	}

	// share
	public void QQshare() {
		Bundle params = new Bundle();
		params.putString("imageLocalUrl", mPicPath);
		params.putString("appName", "小鱼天气");
		params.putInt("req_type", 5);
		mTencent.shareToQQ(getActivity(), params, new BaseUiListener());
	}

	class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
		}

		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {
			// Shows the SDK's error detail when it has one, and otherwise a fixed message asking
			// the user to install or upgrade QQ.
			if (e != null) {
				String msg = (e.errorDetail != null) ? e.errorDetail
						: "QQ 版本过低或者没有安装，需要升级或安装QQ才能使用！";
				Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onCancel() {
			Toast.makeText(getActivity(), "取消分享", Toast.LENGTH_LONG).show();

		}
	}

	// 得到bitmap
	public Bitmap getBitmapbyView(View v) {
		v.clearFocus();
		v.setPressed(false);
		boolean willNotCache = v.willNotCacheDrawing();
		v.setWillNotCacheDrawing(false);

		int color = v.getDrawingCacheBackgroundColor();
		v.setDrawingCacheBackgroundColor(Color.WHITE);
		// A cache built with another background colour is discarded so the rebuilt one uses white.
		if (color != Color.WHITE)
			v.destroyDrawingCache();
		v.buildDrawingCache();
		Bitmap cacheBitmap = v.getDrawingCache();
		if (cacheBitmap == null) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
		v.destroyDrawingCache();
		v.setWillNotCacheDrawing(willNotCache);
		v.setDrawingCacheBackgroundColor(color);

		return bitmap;
	}

	// share
	final void takeScreenShot(Activity activity) {
		getSharePic();
	}

	public int getCurrentItem() {
		return nCurrnetItem;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (REQ_CODE_FAVORITE_CITY == requestCode) {
			if (Activity.RESULT_OK == resultCode) {
				Intent intent = new Intent();
				intent.setAction("android.appwidget.action.UPDATE_HOME");
				getActivity().sendBroadcast(intent);
				cityList = CityAreaStore.getInstance().getCityAreas();
				circle_indicator.setTotalCount(cityList.size());
				// Because getItemPosition returns POSITION_NONE, this rebuilds every page from the
				// reloaded list.
				cityAdapter.notifyDataSetChanged();
				Log.i("SelectCity", "Notified");

				if (data != null) {
					boolean toHome = data.getBooleanExtra("to_home", false);
					if (toHome) {
						nCurrnetItem = 0;
						saveFoodMark();
					} else {
						nCurrnetItem = data.getIntExtra("position",
								nCurrnetItem);
					}
				} else {
					nCurrnetItem = view_pager.getCurrentItem();
				}
				if (nCurrnetItem >= cityList.size()) {
					nCurrnetItem = cityList.size() - 1;
				}
				view_pager.setCurrentItem(nCurrnetItem);
				setTitle();
			}
		}
		// Runs for every request code so the Tencent SDK can deliver QQ share results to
		// BaseUiListener.
		mTencent.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.i("AttentionFragment onCreate");
		// The Tencent instance is created here, so QQshare and onActivityResult need onCreate to
		// have run first.
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity()
				.getApplicationContext());
		cityList = CityAreaStore.getInstance().getCityAreas();
		cityAdapter = new MyAdapter(getChildFragmentManager());
		mapAQI = new HashMap<String, Integer>();
		mapWeatherPhenomenaID = new HashMap<String, String>();
		mapWeatherShareContent = new HashMap<String, String>();
		if (savedInstanceState != null) {
			nCurrnetItem = savedInstanceState.getInt("item", 0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.i("AttentionFragment onCreateView");
		View v = inflater.inflate(R.layout.attention_fragment, container, false);
		initView(v);
		setListener();
		// The three data controllers are created only after the view is built, and only
		// saveFoodMark uses them.
		this.calendarController = new FootmarkCalendarDao();
		this.smartWeatherController = new WeatherController();
		this.msraController = new AirInfoService();
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.i("AttentionFragment onDestroy");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtil.i("AttentionFragment onDestroyView");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Each state change cancels the pending refresh, so only the last transition into idle
		// schedules one, ANIMATION_DELAY ms later.
		mHandler.removeMessages(MSG_START_ANIMATION);
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			mHandler.sendEmptyMessageDelayed(MSG_START_ANIMATION,
					ANIMATION_DELAY);

		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		LogUtil.d("onPageSelected:" + position);
		circle_indicator.setCurrentItem(position);
		nCurrnetItem = position;
		setTitle();
		String areaId = cityList.get(nCurrnetItem).getAreaid();

		// fragmentUI获取滑动位置，处理模糊显示
		AttentionDetailFragment af = (AttentionDetailFragment) view_pager
				.getAdapter().instantiateItem(view_pager, nCurrnetItem);
		if (af != null) {
			curScrollView = af.getScrollView();
			// Shows the blur layer before processBlur sets its level from the new page's scroll
			// offset. processBlur may hide it again when the offset is small.
			if (mBlurFrameLayout.getVisibility() == View.INVISIBLE) {
				mBlurFrameLayout.setVisibility(View.VISIBLE);
			}
			// 初始透明的值
			if (curScrollView != null) {
				processBlur(curScrollView);
			}
		}

		// 切换放大图标
		if (mapWeatherPhenomenaID.containsKey(areaId)) {
			img_stamp.setImageResource(WeatherResources
					.getStampIcon(mapWeatherPhenomenaID.get(areaId)));
		}
		// 切换分享内容
		String shareContent = mapWeatherShareContent.get(areaId);
		// A city that has not reported share text yet gets the empty string, so showShare sends
		// empty text.
		mShareContent = (shareContent != null) ? shareContent : "";
		Log.i("tagg", "content" + mShareContent);

	}

	/**
	 * Maps the vertical scroll offset to fixed fade levels. Above API 16, a blur layer rises from
	 * alpha 0.3 to 0.6 across the 100/200/300/400 px bands; offset 250 gives blur 0.4 with the
	 * fish fully opaque. Lower versions only fade the fish and stamp. Below 100 px the season
	 * animation restarts if animation is enabled, and otherwise it is stopped.
	 */
	public void processBlur(int pos) {
		if (android.os.Build.VERSION.SDK_INT > 16) {

			if (pos < 100) {
				mFishLayout.setAlpha(1);
				img_stamp.setAlpha(1f);
				mBlurFrameLayout.setVisibility(View.INVISIBLE);
				if (AppSettings.isAnimOpen()) {
					mFishLayout.updateSeasonImage();
				}
			} else if (pos <= 200) {
				if (mBlurFrameLayout.getVisibility() == View.INVISIBLE) {
					mBlurFrameLayout.setVisibility(View.VISIBLE);
				}
				mFishLayout.setAlpha(1);
				img_stamp.setAlpha(1f);
				mBlurFrameLayout.setAlpha(0.3f);
				mFishLayout.stopSeasonAnimation();
			} else if (pos <= 300) {
				if (mBlurFrameLayout.getVisibility() == View.INVISIBLE) {
					mBlurFrameLayout.setVisibility(View.VISIBLE);
				}
				mFishLayout.setAlpha(1);
				img_stamp.setAlpha(1f);
				mBlurFrameLayout.setAlpha(0.4f);
				mFishLayout.stopSeasonAnimation();
			} else if (pos <= 400) {
				if (mBlurFrameLayout.getVisibility() == View.INVISIBLE) {
					mBlurFrameLayout.setVisibility(View.VISIBLE);
				}
				mFishLayout.setAlpha(0.2f);
				img_stamp.setAlpha(0.2f);
				mBlurFrameLayout.setAlpha(0.5f);
				mFishLayout.stopSeasonAnimation();
			} else {
				if (mBlurFrameLayout.getVisibility() == View.INVISIBLE) {
					mBlurFrameLayout.setVisibility(View.VISIBLE);
				}
				mFishLayout.setAlpha(0.2f);
				img_stamp.setAlpha(0.2f);
				mBlurFrameLayout.setAlpha(0.6f);
				mFishLayout.stopSeasonAnimation();

			}
		} else {
			// 低版本不使用模糊层，只调整透明度
			if (pos < 100) {
				mFishLayout.setAlpha(1f);
				img_stamp.setAlpha(1f);
				if (AppSettings.isAnimOpen()) {
					mFishLayout.updateSeasonImage();
				}
			} else if (pos <= 200) {

				mFishLayout.setAlpha(0.8f);
				img_stamp.setAlpha(0.8f);
				mFishLayout.stopSeasonAnimation();
			} else if (pos <= 300) {
				mFishLayout.setAlpha(0.5f);
				img_stamp.setAlpha(0.5f);
				mFishLayout.stopSeasonAnimation();
			} else {
				mFishLayout.setAlpha(0.2f);
				img_stamp.setAlpha(0.2f);
				mFishLayout.stopSeasonAnimation();

			}

		}
	}

	/**
	 * Convenience overload that reads the scroll view's current vertical offset.
	 */
	public void processBlur(ScrollView pos) {
		processBlur(pos.getScrollY());
	}

	@Override
	public void onPause() {
		super.onPause();
		PageTracker.onPageEnd(mPageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		PageTracker.onPageStart(mPageName);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stored under "item", the key onCreate reads back.
		outState.putInt("item", nCurrnetItem);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Builds one detail page per city. Returning POSITION_NONE makes notifyDataSetChanged drop and
	 * re-create every page, which lets city additions, removals and reorders take effect.
	 */
	class MyAdapter extends FragmentStatePagerAdapter {
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return cityList.size();
		}

		@Override
		public Fragment getItem(int position) {
			LogUtil.d("getItem:" + position);
			CityArea cityArea = cityList.get(position);
			String cityName = cityArea.getCityname();
			// The located city is named by the stored current address when there is one. The same
			// name is used in the cache key, so a changed address produces a new page.
			if (cityArea.isLocateCity()
					&& !TextUtils.isEmpty(AppSettings.getCurrentAddress())) {
				cityName = AppSettings.getCurrentAddress();
			}

			if (mapFragment == null) {
				mapFragment = new HashMap<String, AttentionDetailFragment>();
			}

			String code = hashKeyForDisk(cityArea.getAreaid() + cityName
					+ cityArea.isLocateCity());
			AttentionDetailFragment fragment;
			if (mapFragment.containsKey(code)) {
				fragment = mapFragment.get(code);
				Log.i("ViewPager", "old areaId: " + cityArea.getAreaid()
						+ " areaName: " + cityName + " "
						+ cityArea.isLocateCity());
			} else {
				Log.i("ViewPager", "new areaId: " + cityArea.getAreaid()
						+ " areaName: " + cityName + " "
						+ cityArea.isLocateCity());

				fragment = AttentionDetailFragment.newInstance(
						cityArea.getAreaid(), cityName,
						cityArea.isLocateCity());
				mapFragment.put(code, fragment);

				// Applies the blur level from the page's current offset as the finger moves, then
				// returns false so the scroll view still handles the touch.
				fragment.setOnScolling(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (fragment.getScrollView() != null)
							processBlur(fragment.getScrollView());
						Bundle bundle = new Bundle();
						bundle.putInt("YPostion", fragment.getScrollView()
								.getScrollY());
						Message msg = mHandler.obtainMessage();
						msg.what = MSG_SCROLLVIEW_STOP;
						msg.setData(bundle);
						return false;
					}
				});

				// Scroll callbacks post messages to mHandler instead of calling processBlur
				// directly, so the fading runs on the handler's thread.
				fragment.setOnScrollListener(new b() {

					@Override
					public void onScrollChanged(int xPos, int yPos, int oldx,
							int oldy) {
						Bundle bundle = new Bundle();
						bundle.putInt("XPostion", xPos);
						bundle.putInt("YPostion", yPos);
						Message msg = mHandler.obtainMessage();
						msg.what = MSG_SCROLLVIEW_SCROLLING;
						msg.obj = fragment.getScrollView();
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}

					@Override
					public void onScrollStopped(int xPos) {
						Log.e("onScroll  ", " onScrollStopped  " + xPos);
						Bundle bundle = new Bundle();
						bundle.putInt("YPostion", xPos);
						Message msg = mHandler.obtainMessage();
						msg.what = MSG_SCROLLVIEW_STOP;
						msg.obj = fragment.getScrollView();
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}

					@Override
					public void onScrolling() {

					}

				});

				fragment.setOnAnimListener(new OnAnimListener() {

					@Override
					public void onFishAnimChange(String areaId, int aqi) {
						if (aqi >= 0 && mapWeatherPhenomenaID.containsKey(areaId)) {
						}
						// Caches the AQI even when the page is off screen, so the idle refresh can
						// apply it later. The shared fish layer changes only when the reporting
						// area is the current page and the pager is not scrolling.
						mapAQI.put(areaId, aqi);
						if (cityList
								.get(view_pager.getCurrentItem()).getAreaid()
								.equals(areaId) && !isScrolling) {
							mFishLayout.setFishValue(aqi);
							mFishLayout.updateSeasonImage();
						}

					}

					@Override
					public void onFishClick(String areaId) {
						// Only a click on the page on screen starts the circle animation of the
						// shared fish layer.
						if (cityList
								.get(view_pager.getCurrentItem()).getAreaid()
								.equals(areaId)) {
							mFishLayout.startCircleAnimation();
						}
					}

					@Override
					public void onGetShareWeather(String areaId, String content) {
						// Caches the share text for every area, but replaces mShareContent only
						// for the page on screen; onPageSelected swaps it when the page changes.
						mapWeatherShareContent.put(areaId, content);
						if (cityList
								.get(view_pager.getCurrentItem()).getAreaid()
								.equals(areaId)) {
							mShareContent = content;
						}

					}

					@Override
					public void onWeatherAnimChange(String areaId, String id) {
						if (TextUtils.isEmpty(id)
								&& mapWeatherPhenomenaID.containsKey(areaId)) {
						}
						// Caches the weather code per area. The animation layer and stamp change
						// only for the current page while the pager is not scrolling.
						mapWeatherPhenomenaID.put(areaId, id);
						if (cityList
								.get(view_pager.getCurrentItem()).getAreaid()
								.equals(areaId) && !isScrolling) {
							mWeatherAnimLayout.setWeatherCode(id);
							img_stamp.setImageResource(WeatherResources
									.getStampIcon(id));
						}

					}
				});
			}
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			AttentionDetailFragment fragment = (AttentionDetailFragment) super
					.instantiateItem(container, position);
			CityArea cityArea = cityList.get(position);
			String cityName = cityArea.getCityname();
			if (cityArea.isLocateCity()
					&& !TextUtils.isEmpty(AppSettings.getCurrentAddress())) {
				cityName = AppSettings.getCurrentAddress();
			}
			fragment.setArguments(cityArea.getAreaid(), cityName,
					cityArea.isLocateCity());
			return fragment;
		}
	}

	private ScrollView curScrollView = null;

	/**
	 * Clamps an out-of-range index to the last city; with 4 cities, position 7 selects index 3.
	 * setTitle runs here because setCurrentItem calls onPageSelected only when the page changes.
	 */
	public void toEarlyWarnCity(int pos) {
		int i = pos >= cityList.size() ? (cityList.size() - 1) : pos;
		view_pager.setCurrentItem(i);
		setTitle();
	}

	// attion detail do anim
	interface OnAnimListener {
		public void onFishAnimChange(String areaId, int aqi);

		public void onFishClick(String areaId);

		public void onWeatherAnimChange(String areaId, String id);

		public void onGetShareWeather(String areaId, String share);
	}

}
