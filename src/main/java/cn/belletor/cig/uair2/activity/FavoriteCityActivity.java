/*
 * Shows the user's followed cities as a pull-to-refresh list with cached weather and air-quality
 * previews, and lets the user reorder, delete or promote a city to the home slot. Each change is
 * saved at once through CityAreaStore, and index 0 of cityList is always treated as the home city.
 * A refresh runs in a chain: a weather request per city goes through WeatherController with an
 * SWAUpdateView callback, each weather result starts an air request, and the finished chains raise
 * the shared taskCount until it reaches the size of refreshIDList, when message 16 ends the
 * refresh. A Timer posts message 17 to end a pull refresh that has not finished in time. Results
 * go back to the caller through setResult, carrying KEY_TO_HOME or KEY_POSITION when the user
 * picks a city.
 */
package cn.belletor.cig.uair2.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.entity.CityArea;
import cn.belletor.cig.uair2.entity.FootmarkCalendarEntity;
import cn.belletor.cig.uair2.entity.GEO_CityEntity;
import cn.belletor.cig.uair2.entity.MSRA_AirInfo;
import cn.belletor.cig.uair2.entity.MSRA_CityInfo;
import cn.belletor.cig.uair2.entity.SWA_AirInfo;
import cn.belletor.cig.uair2.entity.SWA_CurrentWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_DayWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_HourWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;
import cn.belletor.cig.uair2.entity.WeatherPhenomena;
import cn.belletor.cig.uair2.entity.WindDirection;
import cn.belletor.cig.uair2.service2.AirInfoService;
import cn.belletor.cig.uair2.service2.CityCodeLookup;
import cn.belletor.cig.uair2.service2.CityInfoService;
import cn.belletor.cig.uair2.service2.FootmarkCalendarDao;
import cn.belletor.cig.uair2.service2.GeoCityService;
import cn.belletor.cig.uair2.service2.WeatherController;
import cn.belletor.cig.uair2.util.AqiUtils;
import cn.belletor.cig.uair2.util.LocationHelper;
import cn.belletor.cig.uair2.util.NumberParser;
import cn.belletor.cig.uair2.util.RapidClickUtil;
import cn.belletor.cig.uair2.util.WeatherResources;
import cn.belletor.cig.uair2.view.CommonDialog;

import com.analytics.tracking.PageTracker;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import net.iaf.framework.activity.BaseActivity;
import net.iaf.framework.callback.IDataPostHandler;
import net.iaf.framework.exception.IException;
import net.iaf.framework.log.Logger;

/**
 * <ul>
 * <li>机能：关注城市</li>
 * <li>功能：显示关注城市，天气和空气质量的预览</li>
 * </ul>
 */
public class FavoriteCityActivity extends BaseActivity implements OnClickListener {

	/** TAG */
	@SuppressWarnings("unused")
	private static final String TAG = "FavoriteCityActivity";
	/** 统计 页面名称 */
	private static final String mPageName = "Favorites";
	/** 请求码，透传到选择城市页面。 */
	private static final int REQ_CODE_SELECT_CITY = 100;
	/** 回退返回数据key常量 */
	public static final String KEY_TO_HOME = "to_home";
	/** 回退返回数据key常量，当前城市的位置序号 */
	public static final String KEY_POSITION = "position";
	/** 返回按钮 */
	private ImageButton btn_back;
	/** 标题中的"关注"，返回按钮 */
	private TextView txt_attention;
	/** 标题需要"收藏"文字 */
	private TextView txt_comm_title;
	/** 编辑按钮 */
	private ImageButton btn_edit;
	/** 添加城市按钮 */
	private ImageButton btn_add_city;
	/** 关注城市列表 */
	PullToRefreshListView list_favorite_city;
	/** 关注城市列表Adapter */
	CityAdapter cityAdapter;
	/** 长按列表城市序号 */
	int longClickPosition = 0;
	/** 关注城市列表 */
	ArrayList<CityArea> cityList;

	/** 是否为编辑模式 */
	boolean isEditMode = false;
	/** 当前时间格式化，用于选择天气现象图标 */
	SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
	/** 要刷新的城市ID列表 */
	ArrayList<String> refreshIDList;
	/** geo controller */
	GeoCityService geoController;
	/** 天气预览 帮助信息*/
	View layout_help;
	/** 日历控制器 */
	private FootmarkCalendarDao calendarController = new FootmarkCalendarDao();
	/**
	 * Used by saveHomePageData to read the cached weather of the city about to become home; the
	 * rows and refresh requests create their own WeatherController instances instead.
	 */
	private WeatherController smartWeatherController = new WeatherController();
	/** MSRA 获取PM2.5 空气质量 控制器 */
	AirInfoService msraAirController = new AirInfoService();
	/** MSRA 获取PM10 ，NO2 控制器 */
	CityInfoService msraCityController = new CityInfoService();
	/** 京外获取 aqi 对应城市id 控制器  */
	CityCodeLookup mAQICityController = new CityCodeLookup();
	/** 子任务个数， 用于汇总多个子任务结果 */
	int taskCount = 0;
	/** 表示页面是否正在刷新，如正在刷新则不刷新 */
	boolean isRefreshing = false;

	// 添加刷新超时功能
	String DataRunningTask = "";
	/**
	 * Timeout in seconds, multiplied by 1000 when scheduled, so the value 5 gives a 5000 ms delay
	 * before message 17 is posted.
	 */
	int refreshTimeOut = 5;
	/**
	 * Created at the end of onCreate and cancelled and cleared in onDestroy; only the
	 * pull-to-refresh path in message 1 schedules on it.
	 */
	Timer mTimer = null;

	/**
	 * <ul>
	 * <li>功能：列表item的控件持有者</li>
	 * </ul>
	 * 
	 */
	class Holder {
		/** ui组件实例对象 */
		View layout_item;
		/**
		 * Filled once when a row view is inflated in getView and stored as the view's tag, so
		 * recycled rows reuse the same lookups instead of calling findViewById again.
		 */
		TextView txt_city_name;
		TextView txt_update_time;
		TextView txt_temperature_current;
		ImageView icon_weather;
		TextView txt_weather;
		TextView txt_temperature_low;
		TextView txt_temperature_high;
		TextView txt_temperature_feel;
		ImageView img_wind_direction;
		TextView txt_wind_direction;
		TextView txt_wind_level;
		ImageView img_city_icon;
		ImageView img_home_icon;
		View layout_aqi;
		TextView txt_aqi_text;
		TextView txt_aqi_number;
		ImageButton btn_delete;
		ImageButton btn_set_as_home;
		ImageButton btn_up;
		TextView txt_pm25;
		TextView txt_pm10;
		TextView txt_no2;
	}

	/**
	 * <ul>
	 * <li>功能：初始化Handler</li>
	 * </ul>
	 * 
	 */
	Handler mHandler = new Handler() {
		// Runs on the main thread and handles three message codes: 1 starts a pull refresh with a
		// timeout, 16 ends a refresh when all city chains have reported, and 17 is a timeout from
		// MyTimerTask. onRefreshComplete is called before the switch, so the pull header is reset
		// for every message.
		public void handleMessage(android.os.Message msg) {
			list_favorite_city.onRefreshComplete();

			try {
				Bundle data = msg.getData();
				// Only message 17 carries a TaskName bundle entry; for codes 1 and 16 the value is
				// null and is not used.
				String task = data.getString("TaskName");
				switch (msg.what) {
					case 1: { // 下拉刷新
						// The refresh starts before the timeout is scheduled; the MyTimerTask
						// constructor stamps a new DataRunningTask, so only the timer of the
						// latest pull refresh can match in case 17.
						RefreshInBackground();
						// 开始检测数据加载是否超时
						mTimer.schedule(new MyTimerTask(), refreshTimeOut*1000);
						break;
					}
					case 16: { // 刷新结束
						list_favorite_city.onRefreshComplete();
						isRefreshing = false;
						cityAdapter.notifyDataSetChanged();
						break;
					}
					case 17: { // 刷新超时
						// A timeout ends the refresh only when its name is still the current
						// DataRunningTask; the reset to "" just below means a second timeout
						// message carrying the same name no longer matches.
						if( task == DataRunningTask ){
							// 数据加载超时
							DataRunningTask = "";
							list_favorite_city.onRefreshComplete();
							isRefreshing = false;
							cityAdapter.notifyDataSetChanged();
							Logger.info("[handleMessage] 0x0011 数据刷新超时 ");
						}
						break;
					}
					default: {
						break;
					}
				}
			} catch (Exception e) {
				// Any exception raised while handling a message, including one from
				// mTimer.schedule, is only logged at debug level, and the refresh state is left as
				// it was.
				Logger.debug("[handleMessage] Exception " + e.getMessage());
			}
		}
	};
	
	/**
	 * One-shot timeout task: the constructor calls setDataTaskName, so the task keeps the name of
	 * the refresh it belongs to. run executes on the Timer thread and only posts message 17,
	 * leaving all UI work to mHandler on the main thread.
	 */
	public class MyTimerTask extends TimerTask {
		private String taskName = "refresh";
		public MyTimerTask(){
			taskName = setDataTaskName();
		}
		@Override
		public void run() {
			// 数据刷新超时
			Message mgs = mHandler.obtainMessage(17);
			Bundle data = new Bundle();
			data.putString("TaskName", taskName);
			mgs.setData(data);
			mHandler.sendMessage(mgs);
		}
	};

	/**
	 * <ul>
	 * <li>功能：设置标题栏各个控件点击监听</li>
	 * </ul>
	 * 
	 */
	private void setListener() {
		// The back button and the "关注" title text both lead to exit, which finishes with the
		// slide-out animation.
		btn_back.setOnClickListener(this);
		txt_attention.setOnClickListener(this);
		btn_edit.setOnClickListener(this);
		btn_add_city.setOnClickListener(this);

		list_favorite_city
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// While isRefreshing is true, pull gestures send nothing, so a second set
						// of requests cannot start and reset taskCount during a running refresh.
						if (!isRefreshing) {
							mHandler.sendMessage(mHandler
									.obtainMessage(1));
						}
					}

				});

		((ListView)list_favorite_city.getRefreshableView())
				.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {

					@Override
					public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
						// longClickPosition is set by the row long-click listener in getView
						// before the menu is built, so the home entry is left out for the row
						// already at index 0. Item ids 0 and 1 match the cases in
						// onContextItemSelected.
						if (longClickPosition != 0) {
							menu.add(0, 0, 0, "设为主页");
						}
						menu.add(0, 1, 1, "删除该地点");

					}
				});

		layout_help.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The help overlay is dismissed by a tap anywhere on it; onBackPressed also hides
				// it.
				layout_help.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * <ul>
	 * <li>功能：删除指定位置的关注城市</li>
	 * </ul>
	 * 
	 * @param _pos 城市列表的索引
	 */
	final void deleteCity(final int _pos) {
		// At least one followed city must remain; with a single city only a toast is shown and the
		// list is unchanged.
		if (cityList.size() == 1) {
			Toast.makeText(FavoriteCityActivity.this,
					"请至少保留一个关注城市", Toast.LENGTH_SHORT).show();
		} else {
			int position = _pos;
			// When index 0 is deleted, the city at index 1 becomes the new home, so its weather
			// and air data are saved into today's footmark before the removal; the size check
			// above guarantees index 1 exists.
			if (position == 0) {//如果当前被删除的是首页
				// 保存新的首页城市信息
				saveHomePageData(position + 1);
			}
			// 先取出该城市实体类
			CityArea cityArea = cityList.get(position);
			// Deleting the locate city clears the location-selected setting, so other pages no
			// longer treat a located city as chosen.
			if (cityArea.isLocateCity()) {// 如果删除的是定位城市，设置定位选择的城市
				AppSettings.setLocationSelected(false);
			}

			// The remind city id is compared with the deleted city's id; a match means the remind
			// city must move to whichever city ends up at index 0.
			if (cityArea.getAreaid().equals(AppSettings.getRemindCityId())) {
				// 要删除的city是提醒城市
				if (position != 0) {
					// 如果不是当前主页位置
					final CommonDialog dialog = new CommonDialog(FavoriteCityActivity.this);
					dialog.setTitle("信息提示");
					dialog.setContent(cityArea.getCityname()
							+ "是提醒城市，删除之后，您的提醒城市将自动变更为当前主页城市。");
					dialog.setConfirmButton("确定", new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Removal, saving and the remind-city update happen in this order, so
							// cityList.get(0) below already reads the new home city.
							cityList.remove(_pos);
							CityAreaStore.getInstance().saveCityAreas(
									cityList);
							// A located home city is stored as the remind city under the fixed
							// name "定位" rather than its city name; the id is set from the same
							// entry below.
							if (cityList.get(0).isLocateCity()) {
								AppSettings.setRemindCity("定位");
							} else {
								AppSettings.setRemindCity(cityList.get(0)
										.getCityname());
							}

							AppSettings.setRemindCityId(cityList.get(0)
									.getAreaid());
							Intent intentBroadCast = new Intent(
									"android.airnotice.action.UPDATE_DATA");
							// The broadcast carries type 5 along with the remind-city change so
							// that receivers of this action can reload their data.
							intentBroadCast.putExtra("type", 5);
							sendBroadcast(intentBroadCast);// 发送广播
							cityAdapter.notifyDataSetChanged();
							if (_pos == 0) {
								Intent intent = new Intent();// 创建Intent对象
								intent.setAction("android.appwidget.action.UPDATE_HOME");
								sendBroadcast(intent);// 发送广播
							}
							setResult(RESULT_OK);
							dialog.dismiss();

						}
					});
					dialog.setCancelButton("取消", new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.setOnCancelListener(new OnCancelListener() {

						@Override
						public void onCancel(DialogInterface arg0) {

						}
					});
					dialog.show();
				} else {
					// 当前要删除的是主页城市
					cityList.remove(_pos);
					CityAreaStore.getInstance().saveCityAreas(cityList);// 保存更新后关注城市列表
					AppSettings.setRemindCity(cityList.get(0).getCityname());
					AppSettings.setRemindCityId(cityList.get(0).getAreaid());// 更新提醒城市Id
					Intent intentBroadCast = new Intent(
							"android.airnotice.action.UPDATE_DATA");
					intentBroadCast.putExtra("type", 5);
					sendBroadcast(intentBroadCast);// 发送广播
					cityAdapter.notifyDataSetChanged();
					if (_pos == 0) {
						Intent intent = new Intent();// 创建Intent对象
						intent.setAction("android.appwidget.action.UPDATE_HOME");
						sendBroadcast(intent);// 发送广播
					}
					setResult(RESULT_OK);
				}
			} else {
				// 要删除的城市，不是提醒页面的城市
				cityList.remove(_pos);// 删除该城市实体类
				CityAreaStore.getInstance().saveCityAreas(cityList);// 保存更新后关注城市列表
				cityAdapter.notifyDataSetChanged();
				if (_pos == 0) {
					Intent intent = new Intent();// 创建Intent对象
					intent.setAction("android.appwidget.action.UPDATE_HOME");
					sendBroadcast(intent);// 发送广播
				}
				setResult(RESULT_OK);
			}
		}
	}

	/**
	 * <ul>
	 * <li>功能：退出页面，返回上一页面</li>
	 * </ul>
	 * 
	 */
	final void exit() {
		// The transition is overridden right after finish, so the page leaves with the push-left
		// animation instead of the default one.
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * <ul>
	 * <li>功能：初始化要刷新的关注城市列表</li>
	 * </ul>
	 * 
	 */
	private void initRefreshList() {

		// Only cities whose stored weather is missing or stale are refreshed. When none are, the refreshing
		// state is never entered.
		refreshIDList.clear();
		WeatherController checker = new WeatherController();
		for (CityArea city : cityList) {
			if (checker.hasWeather(city.getAreaid())) {
				refreshIDList.add(city.getAreaid());
			}
		}

		// With at least one id, isRefreshing is set and the list shows its refreshing header, so
		// pull gestures are ignored until message 16 arrives. No timeout is scheduled on this
		// path, unlike a pull refresh.
		if (refreshIDList.size() > 0) {
			isRefreshing = true;
			list_favorite_city.setRefreshing();

			// taskCount is reset so the callbacks of these requests count from zero against this
			// refreshIDList.
			taskCount = 0;
			for (String id : refreshIDList) {
				// 只有缓存没有或过期的城市，才需要刷新
				WeatherController controller = new WeatherController();
				controller.getAqi(new SWAUpdateView(), id);

			}
		}

	}

	/**
	 * <ul>
	 * <li>功能：初始化Ui界面</li>
	 * </ul>
	 * 
	 */
	private void initView() {
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		txt_attention = (TextView) findViewById(R.id.txt_attention);
		txt_comm_title = (TextView) findViewById(R.id.txt_comm_title);
		btn_edit = (ImageButton) findViewById(R.id.btn_edit);
		btn_add_city = (ImageButton) findViewById(R.id.btn_add_city);
		list_favorite_city = (PullToRefreshListView) findViewById(R.id.list_favorite_city);
		layout_help = findViewById(R.id.layout_help);
		// The help overlay is shown only on the first visit; the flag is saved right away, so
		// every later opening hides it.
		if(!AppSettings.isFavoriteHelped()){
			layout_help.setVisibility(View.VISIBLE);
			AppSettings.setFavoriteHelped(true);
		}else{
			layout_help.setVisibility(View.GONE);
		}
		txt_comm_title.setText("收藏");
	}

	/**
	 * <ul>
	 * <li>功能：保存首页信息，首页显示的城市天气信息</li>
	 * </ul>
	 * 
	 * @param cityPos 首页城市的位置序号
	 */
	private void saveHomePageData(final int cityPos) {
		// Nothing is saved when the city has no cached weather, so the footmark keeps its earlier
		// values.
		CityArea cityArea = cityList.get(cityPos);
		String areaId = cityArea.getAreaid();
		SWA_WeatherEntity weatherEntity = smartWeatherController.getCachedWeather(areaId);
		if (weatherEntity != null) {
			// 取出当前首页城市的天气预览实体类
			saveTodayFootmark(weatherEntity);// 首页天气数据存库
			MSRA_AirInfo aqiInfo = null;
			MSRA_CityInfo airInfo = null;
			// A city name that maps to an air-city id is looked up by that id; otherwise the air
			// reading is queried by the coordinates of the cached weather area with the "gps"
			// type. Only one of aqiInfo and airInfo is queried, and both stay null if the query
			// gives nothing.
			String cityId = mAQICityController.getCityId(cityArea
					.getCityname());
			if (cityId == null) {
				aqiInfo = msraAirController.queryAirInfo(weatherEntity.getAreaInfo().getLatitude(),
						weatherEntity.getAreaInfo().getLongitude(), "gps");
			} else {
				airInfo = msraCityController.queryCityInfo(cityId);
			}

			// Runs after saveTodayFootmark; both methods load today's footmark, change only the
			// fields that have real values, and save it again.
			saveTodayCalendarFootmark(aqiInfo, airInfo);
		}
	}

	/**
	 * <ul>
	 * <li>功能：保存关注页要更新的空气质量预览数据，同时保存在首页日历条上</li>
	 * </ul>
	 * 
	 * @param aqiInfo 空气质量实体类
	 * @param airInfo 城市空气质量实体类
	 */
	private void saveTodayCalendarFootmark(MSRA_AirInfo aqiInfo, MSRA_CityInfo airInfo) {
		// A missing footmark for today starts from a new empty entity, so the save below creates
		// it.
		FootmarkCalendarEntity footmark = calendarController.getTodayFootmark();
		if (footmark == null) {
			footmark = new FootmarkCalendarEntity();
		}
		// 空气质量
		String aqi = "--";
		String pm25 = "--";
		String pm10 = "--";
		String no2 = "--";

		// MSRA_AirInfo treats 0 as a missing reading, while MSRA_CityInfo treats -1 as missing and
		// never supplies the aqi. For example, an aqiInfo with AQI 0 and PM25 35 leaves aqi as
		// "--" and sets pm25 to "35".
		if (aqiInfo != null) {
			if(aqiInfo.getAQI() != 0){
				aqi = String.valueOf(aqiInfo.getAQI());
			}
			if(aqiInfo.getPM25() != 0){
				pm25 = String.valueOf(aqiInfo.getPM25());
			}
			if(aqiInfo.getPM10() != 0){
				pm10 = String.valueOf(aqiInfo.getPM10());
			}
			if(aqiInfo.getNO2() != 0){
				no2 = String.valueOf(aqiInfo.getNO2());
			}
		} else if (airInfo != null){
			if(-1 != airInfo.getPM25()){
				pm25 = String.valueOf(airInfo.getPM25());
			}
			if(-1 != airInfo.getPM10()){
				pm10 = String.valueOf(airInfo.getPM10());
			}
			if(-1 != airInfo.getNO2()){
				no2 = String.valueOf(airInfo.getNO2());
			}
		}

		// Only real values overwrite the footmark, so a reading missing now does not erase a value
		// stored earlier today.
		if (!"--".equals(aqi)) {
			footmark.aqi = aqi;
		}
		if (!"--".equals(pm25)) {
			footmark.pm25 = pm25;
		}
		if (!"--".equals(pm10)) {
			footmark.pm10 = pm10;
		}
		if (!"--".equals(no2)) {
			footmark.no2 = no2;
		}
		calendarController.saveFootmark(footmark);
	}

	/**
	 * <ul>
	 * <li>功能：保存关注页要更新的天气预览数据，同时保存在首页日历条上</li>
	 * </ul>
	 * 
	 * @param weatherEntity 天气预览实体类
	 */
	private void saveTodayFootmark(SWA_WeatherEntity weatherEntity) {
		FootmarkCalendarEntity footmark = calendarController.getTodayFootmark();
		if (footmark == null) {
			footmark = new FootmarkCalendarEntity();
		}
		// 天气信息
		String weatherHenomenaId = "99";
		String temperature_high = "--";
		String temperature_low = "--";
		String wind_direction = "0";
		String wind_level = "0";
		// Data is taken only when at least one day forecast exists; day 0 supplies temperatures
		// and wind, and the first hour entry, when present, supplies the current phenomenon.
		if (weatherEntity != null && weatherEntity.getDayWeathers() != null
				&& weatherEntity.getDayWeathers().getDayWeathers() != null
				&& weatherEntity.getDayWeathers().getDayWeathers().length > 0) {

			// Without hourly data curentInfo stays null and the phenomenon keeps its "99"
			// sentinel.
			SWA_HourWeatherInfo curentInfo = weatherEntity.getHourWeathers() != null && weatherEntity.getHourWeathers().length > 0
					? weatherEntity.getHourWeathers()[0] : null;
			SWA_DayWeatherInfo dayInfo = weatherEntity.getDayWeathers()
					.getDayWeathers()[0];
			if (dayInfo != null) {
				if(curentInfo != null && !TextUtils.isEmpty(curentInfo.getWeatherPhenomenonNo())){
					weatherHenomenaId = curentInfo.getWeatherPhenomenonNo();
				}
				// When today's daytime temperature is empty, it is taken from getFirstDayWeather
				// of weatherEntity's own city.
				if (!TextUtils.isEmpty(dayInfo.getTemperatureDay())){
                    temperature_high = dayInfo.getTemperatureDay();
                } else {
					temperature_high = "--";
                    if (weatherEntity.getAreaInfo() != null) {
						String areaId = weatherEntity.getAreaInfo().getAreaNo();
                        WeatherController controler = new WeatherController();
                        SWA_DayWeatherInfo firstDayLastWeatherInfo = controler.getFirstDayWeather(areaId);
                        if (firstDayLastWeatherInfo != null) {
                            String lastTemperrature = firstDayLastWeatherInfo.getTemperatureDay();
                            if (!TextUtils.isEmpty(lastTemperrature)) {
                                temperature_high = lastTemperrature;
                            }
                        }
                    }
                }
				// Night temperature, wind direction and wind force are each copied only when
				// non-empty, so an empty field keeps its sentinel.
				if(!TextUtils.isEmpty(dayInfo.getTemperatureNight())){
					temperature_low = dayInfo.getTemperatureNight();
				}
				if(!TextUtils.isEmpty(dayInfo.getCurrentWindDirection())){
					wind_direction = dayInfo.getCurrentWindDirection();
				}
				if(!TextUtils.isEmpty(dayInfo.getCurrentWindForce())){
					wind_level = dayInfo.getCurrentWindForce();
				}
			}
		}
		
		// 空气质量
		String aqi = "--";
		String pm25 = "--";
		// Air values come from the weather entity's own air info, as strings; an empty AQI or
		// PM2.5 keeps "--".
		if(weatherEntity != null){
			SWA_AirInfo airInfo = weatherEntity.getAirInfo();
			if(airInfo != null){
				if(!TextUtils.isEmpty(airInfo.getAQI())){
					aqi = airInfo.getAQI();
				}
				if(!TextUtils.isEmpty(airInfo.getPm25())){
					pm25 = airInfo.getPm25();
				}
			}
		}

		// Each field is written only when it differs from its sentinel. A real wind direction or
		// force of "0" therefore counts as missing and does not overwrite the stored value.
		if (!"99".equals(weatherHenomenaId)) {
			footmark.weatherHenomenaId = weatherHenomenaId;
		}
		if (!"--".equals(temperature_low)) {
			footmark.temperatureLow = temperature_low;
		}
		if (!"--".equals(temperature_high)) {
			footmark.temperatureHigh = temperature_high;
		}
		if (!"0".equals(wind_direction)) {
			footmark.windDirection = wind_direction;
		}
		if (!"0".equals(wind_level)) {
			footmark.windLevel = wind_level;
		}
		if (!"--".equals(aqi)) {
			footmark.aqi = aqi;
		}
		if (!"--".equals(pm25)) {
			footmark.pm25 = pm25;
		}
		
		calendarController.saveFootmark(footmark);
	}

	/**
	 * <ul>
	 * <li>功能：更改关注城市的位置顺序</li>
	 * </ul>
	 * 
	 * @param fromPos 更改位置城市的原始位置序号
	 * @param toPos 更改位置城市的目标位置排序号
	 */
	private void setCityPosition(final int fromPos, final int toPos) {
		// The city is removed first, so toPos indexes the shortened list; for moves toward the
		// front this is the same slot as in the original list. Example: [A, B, C] moved from 2 to
		// 0 becomes [A, B] and then [C, A, B].
		CityArea city = cityList.get(fromPos);
		cityList.remove(fromPos);// 删除原始位置的城市对象
		cityList.add(toPos, city);// 插入目标位置的城市对象
		CityAreaStore.getInstance().saveCityAreas(cityList);// 保存新的关注城市列表
	}

	/**
	 * <ul>
	 * <li>功能：上移某位位置的关注城市</li>
	 * <li>说明：如果是移动到首页，需要保存当前，该城市的首页数据，方便，首页显示用户最后一次编辑过的城市</li>
	 * </ul>
	 * 
	 * @param _pos 更改位置城市的原始位置序号
	 */
	final void setCityUp(final int _pos) {
		int position = _pos;
		// Moving index 1 up makes it the new home city, so its data is saved to today's footmark
		// before the move and the home update is broadcast after it. The up button is hidden at
		// index 0, so _pos is at least 1 here.
		if (position == 1) {
			saveHomePageData(position);
		}
		setCityPosition(position, position - 1);
		if (position == 1) {
			Intent intent = new Intent();// 创建Intent对象
			intent.setAction("android.appwidget.action.UPDATE_HOME");
			sendBroadcast(intent);// 发送广播
		}
		cityAdapter.notifyDataSetChanged();
		setResult(RESULT_OK);
	}

	/**
	 * <ul>
	 * <li>功能：设置数据加载任务名</li>
	 * </ul>
	 * 
	 * @return 任务名称
	 */
	final String setDataTaskName() {
		// The name is the current time in milliseconds as text. The same String instance is kept
		// in DataRunningTask and returned, and handleMessage matches the two when a timeout
		// arrives.
		DataRunningTask = ""+System.currentTimeMillis();
		return DataRunningTask;
	}

	/**
	 * <ul>
	 * <li>功能：设置标题栏 编辑按钮的图片状态</li>
	 * </ul>
	 * 
	 */
	private void setEditBtn() {
		// The edit button image follows isEditMode; every toggle of the mode calls this and then
		// redraws the rows.
		if (isEditMode) {
			btn_edit.setImageResource(R.drawable.btn_edit_sel_bg);
		} else {
			btn_edit.setImageResource(R.drawable.btn_edit_bg);
		}
	}

	/**
	 * <ul>
	 * <li>功能：设为首页</li>
	 * </ul>
	 * 
	 * @param pos 城市序号
	 */
	final void setHome(final int pos) {
		// saveHomePageData reads cityList by index, so it must run before setCityPosition moves
		// the city to index 0.
		saveHomePageData(pos);
		// 修改该城市的位置顺序为首页位置
		setCityPosition(pos, 0);
		// The new home city also becomes the remind city; then the page returns KEY_TO_HOME with
		// RESULT_OK and exits.
		AppSettings.setRemindCity(cityList.get(0).getCityname());// 修改提醒城市为首页城市
		AppSettings.setRemindCityId(cityList.get(0).getAreaid());// 修改提醒城市Id为首页城市Id
		Intent data = new Intent();// 创建Intent对象
		data.putExtra(KEY_TO_HOME, true);
		setResult(RESULT_OK, data);
		exit();
	}

	/**
	 * <ul>
	 * <li>功能：异步获取最新天气，空气质量数据，并刷新</li>
	 * <li>说明：当请求系统定位时，需要等待服务器返回geo信息</li>
	 * <li>说明：如果是定位城市，需要用刷新后的地址和城市名，替换上一次保存的信息</li>
	 * </ul>
	 */
	public void RefreshInBackground() {
		// isRefreshing is set at once so pull gestures are ignored until message 16 or a timeout
		// clears it. Edit mode is turned off and the rows are redrawn before requests start.
		isRefreshing = true;
		if (isEditMode) {
			isEditMode = false;
			setEditBtn();
			cityAdapter.notifyDataSetChanged();
		}

		// A fresh list is built for each call, and the callbacks compare taskCount against its
		// size.
		refreshIDList = new ArrayList<String>();
		for (CityArea city : cityList) {
			// With location on, the locate city is left out of refreshIDList; its weather is
			// requested only after geocoding. Its chain still raises taskCount, so with [locate,
			// A, B] the size is 2, and message 16 is sent once two chains finish and again when
			// the third does.
			if (city.isLocateCity()) {
				//如果城市是定位的城市，需要在服务器获取后，用刷新后的地址和城市名，替换上一次保存的信息
				if (AppSettings.isLocation()) {// 用户打开了定位开关
					LocationHelper.getInstance().setNeedAddress(true);
					LocationHelper.getInstance().registerListener(new BDLocationListener() {
						@Override
						public void onReceiveLocation(BDLocation location) {
							// The listener removes itself on the first fix, so one requestLocation
							// leads to at most one geocode request.
							LocationHelper.getInstance()
									.unregisterListener(this);
							int loactionResult = location.getLocType();
							Logger.info("loctype:" + loactionResult);

							// Only these three location types count as a fix; any other code is
							// logged, and the locate city gets no new data in this pass.
							if (61 == loactionResult || 68 == loactionResult
									|| 161 == loactionResult) {// 定位成功

								AppSettings.setCurrentLng(String
										.valueOf(location.getLongitude()));
								AppSettings.setCurrentLat(String
										.valueOf(location.getLatitude()));

								// The address is built only when a district is present: district
								// D, street S and number N give "DSN". Without a district, street
								// and number are ignored and the city name is used below.
								String addr = "";
								if (!TextUtils.isEmpty(location.getDistrict())) {
									addr += location.getDistrict();
									if (!TextUtils.isEmpty(location
											.getStreet())) {
										addr += location.getStreet();
									}
									if (!TextUtils.isEmpty(location
											.getStreetNumber())) {
										addr += location.getStreetNumber();
									}
								}

								String cityName = location.getCity();
								if (!TextUtils.isEmpty(cityName)) {// 获取城市信息成功
									// A trailing "市" is stripped, so "北京市" is saved as "北京".
									if (cityName.endsWith("市")) {
										cityName = cityName.substring(0,
												cityName.length() - 1);
									}
									AppSettings.setCurrentCityName(cityName);
								}

								// The built address wins; if it is empty, the city name becomes
								// the current address, and otherwise the old address is kept.
								if (!TextUtils.isEmpty(addr)) {
									AppSettings.setCurrentAddress(addr);
								} else if (!TextUtils.isEmpty(cityName)) {
									AppSettings.setCurrentAddress(cityName);
								}
								
								//打印系统定位获取的城市信息
								Logger.info("lng:" + location.getLongitude());
								Logger.info("lat:" + location.getLatitude());
								Logger.info("city:" + location.getCity());
								Logger.info("street:" + location.getStreet());
								Logger.info("district:" + location.getDistrict());
								Logger.info("addr:" + location.getAddrStr());

								geoController.getCityInfoByLocation(new IDataPostHandler<GEO_CityEntity>() {

									@Override
									public void onException(IException e) {
										e.printStackTrace();
									}

									@Override
									public void onPostExecute(GEO_CityEntity result) {
										// The geocoded area id is always stored; the name and
										// address from the geocode are used only when the location
										// fix left them empty.
										AppSettings.setCurrentAreaId(result
												.getGeo().getId());
										if (TextUtils.isEmpty(AppSettings
												.getCurrentCityName())) {
											AppSettings
													.setCurrentCityName(result
															.getGeo().getCity());
										}

										if (TextUtils.isEmpty(AppSettings
												.getCurrentAddress())) {
											AppSettings
													.setCurrentAddress(result
															.getGeo().getCity());
										}

										String cityId = result.getGeo()
												.getId();
										// Every locate-city entry gets the new id and current
										// name, the list is saved, and the weather chain starts
										// for the new id. The matching in SWAUpdateView then finds
										// the city by this id.
										if (cityId != null) {
											for (CityArea localCity : cityList) {
												if (localCity.isLocateCity()) {
													localCity.setAreaid(cityId);
													localCity
															.setCityname(AppSettings
																	.getCurrentCityName());
													localCity
															.setLocateCity(true);
												}
											}

											CityAreaStore.getInstance()
													.saveCityAreas(cityList);
											WeatherController controller = new WeatherController();
											controller.getAqi(new SWAUpdateView(), cityId);
										}
									}
								}, AppSettings.getCurrentLng(),
										AppSettings.getCurrentLat());
							} else {// 定位失败
								Logger.debug("定位失败! loactionResult:"+ loactionResult);
							}

						}
					});
					LocationHelper.getInstance().requestLocation();

				} else {
					// With location switched off, the locate city is refreshed by the id it
					// already has, and the user is told it shows the last saved place.
					showMsgToast("您已关闭定位功能，仅显示最后一次保留的地点。如需更新，请修改您的设置!");
					refreshIDList.add(city.getAreaid());
				}
			} else {
				refreshIDList.add(city.getAreaid());
			}
		}

		// 如果有要刷新的城市进行刷新
		if (refreshIDList.size() > 0) {
			// Each id gets its own controller and callback; taskCount starts from zero for this
			// list.
			taskCount = 0;
			for (String id : refreshIDList) {
				WeatherController controller = new WeatherController();
				controller.getAqi(new SWAUpdateView(), id);
			}
		}
	}

	/**
	 * <ul>
	 * <li>功能：返回选择城市页面的返回值</li>
	 * <li>说明：如果一切正常，刷新当前关注城市列表内容</li>
	 * <li>说明：选择的城市原先没有在城市列表中的话，直接刷新到列表底部</li>
	 * <li>说明：选择的城市原先在城市列表中，还要额外判断移动到高亮内容</li>
	 * <li>说明：选择的城市是主页城市，刷新之后，列表自动跳转到首页</li>
	 * </ul>
	 * 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (REQ_CODE_SELECT_CITY == requestCode) {//作为子页面，与选择城市界面，进行信息回调处理
			if (RESULT_OK == resultCode) {//正常加载，当前用户关注城市列表
				// The list is reloaded from the store because the select page may have added a
				// city; initRefreshList may then start a refresh of its own.
				cityList = CityAreaStore.getInstance().getCityAreas();
				initRefreshList();
				cityAdapter.notifyDataSetChanged();
				// "is_already_selected" false means the chosen city was appended, so the list
				// scrolls to its last row.
				if (!data.getBooleanExtra("is_already_selected", false)) {
					//刷新到列表底部
					((ListView)list_favorite_city.getRefreshableView()).setSelection(cityAdapter
							.getCount() - 1);
				} else {//刷新到高亮条目位置
					String cityId = data.getStringExtra("areaid");
					CityArea areaCity = new CityArea();
					areaCity.setAreaid(cityId);
					int index = cityList.indexOf(areaCity);
					
					Logger.debug("index:" + index);

					// The first and last rows are selected by their plain index, while rows in
					// between are shifted by the header count of the pull list. Example: index 2
					// with one header row selects row 3.
					if (index == cityList.size() - 1
							|| index == 0) {//如果所选择的城市，位置在首页和列表底部不需要移动列表至高亮条目
						//保留原始位置
					} else {
						//根据当前列表的位置加上空行头，确定列表的位置
						index = index + ((ListView)list_favorite_city.getRefreshableView()).getHeaderViewsCount();
					}

					((ListView)list_favorite_city.getRefreshableView()).setSelection(index);
				}
				// RESULT_OK tells the caller the followed list may have changed.
				setResult(RESULT_OK);
			}
		}
	}

	/**
	 * <ul>
	 * <li>功能：返回按钮，用于编辑状态时，退出编辑状态</li>
	 * <li>说明：编辑状态，不是选择城市界面</li>
	 * </ul>
	 * 
	 */
	@Override
	public void onBackPressed() {
		// Back is handled in priority order: first hide the help overlay, then leave edit mode,
		// and only then leave the page.
		if(layout_help.getVisibility() == View.VISIBLE){
			layout_help.setVisibility(View.GONE);
		}else{
			if (isEditMode) {
				isEditMode = false;
				setEditBtn();
				cityAdapter.notifyDataSetChanged();
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * <ul>
	 * <li>功能：点击事件处理</li>
	 * <li>说明：选择城市时添加点击快熟限制</li>
	 * </ul>
	 * 
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back :
				exit();
				break;
			case R.id.txt_attention :
				exit();
				break;
			case R.id.btn_add_city ://添加城市，进入选择城市页面
				// Repeated fast taps are ignored, so the select page is not opened twice; edit
				// mode is left before opening it.
				if (!RapidClickUtil.isFastClick()) {//非快速点击
					if (isEditMode) {
						isEditMode = false;
						setEditBtn();
						cityAdapter.notifyDataSetChanged();
					}
					Intent intent = new Intent(this, SelectCityActivity.class);
					startActivityForResult(intent, REQ_CODE_SELECT_CITY);
				}
				break;
			case R.id.btn_edit ://切换编辑按钮
				// Toggles edit mode; the rows are redrawn to show or hide their delete, set-home
				// and up buttons.
				isEditMode = !isEditMode ? true : false;
				setEditBtn();
				cityAdapter.notifyDataSetChanged();
				break;
			default :
				break;
		}

	}

	/**
	 * <ul>
	 * <li>功能：上下文菜单的设为主页，删除功能</li>
	 * </ul>
	 * 
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
		boolean ret;
		switch (item.getItemId()) {
			case 0 :
				// info.id is used because getItemId returns the cityList index, while the list
				// position would also count the pull list's header rows.
				setHome((int) info.id);
				ret = true;
				break;
			case 1 :
				deleteCity((int) info.id);
				ret = true;
				break;
			default :
				ret = super.onContextItemSelected(item);
				break;
		}
		return ret;
	}

	/**
	 * <ul>
	 * <li>功能：界面初始化</li>
	 * </ul>
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite_city);
		
		// initView runs before the adapter and listeners are set because they use the views it
		// binds, and refreshIDList must exist before initRefreshList clears it. The timeout Timer
		// is created last and is used only by pull refreshes.
		geoController = new GeoCityService();
		initView();
		cityList = CityAreaStore.getInstance().getCityAreas();
		refreshIDList = new ArrayList<String>();
		isEditMode = false;
		cityAdapter = new CityAdapter();
		list_favorite_city.setAdapter(cityAdapter);
		setListener();

		initRefreshList();
		// 创建用于检测刷新超时的timer
		mTimer = new Timer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The Timer is cancelled so a pending timeout task cannot post to the handler after the
		// page is gone.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * <ul>
	 * <li>功能：退出页面，返回上一页面</li>
	 * <li>说明：退出页面监听键</li>
	 * </ul>
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A plain back key exits with the custom animation; with edit mode on or the help overlay
		// showing, the key goes to super, which leads to onBackPressed.
		if (keyCode == KeyEvent.KEYCODE_BACK && !isEditMode
				&& layout_help.getVisibility() != View.VISIBLE) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * 页面隐藏
	 */
	@Override
	public void onPause() {
		super.onPause();
		// The page-end and pause calls pair with the start and resume calls in onResume under the
		// same page name.
		PageTracker.pageEnd(mPageName);
		PageTracker.onPause(this);
	}

	/**
	 * 页面展现
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Starts timing the "Favorites" page each time it becomes visible.
		PageTracker.pageStart(mPageName);
		PageTracker.onResume(this);
	}

	/**
	 * <ul>
	 * <li>功能：关注城市列表Adapter</li>
	 * <li>说明：每行item根据AQI定义的,不同等级，显示不同的背景色</li>
	 * <li>说明：每行item根据编辑模式，显示可编辑按钮</li>
	 * </ul>
	 * 
	 */
	class CityAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public CityAdapter() {
			// The inflater comes from the activity, so rows use the activity's theme.
			inflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return cityList.size();
		}

		@Override
		public Object getItem(int position) {
			// Items are plain positions; every row reads its data from cityList directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			// The id equals the cityList index, which onContextItemSelected uses to find the
			// long-pressed city.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			Holder holder = null;
			View gridView = convertView;
			// Rows are inflated only when no recycled view is offered; a recycled view brings its
			// Holder back through the tag.
			if (gridView == null) {
				holder = new Holder();
				gridView = inflater.inflate(R.layout.favorite_city_item, null);
				holder.layout_item = (View) gridView.findViewById(R.id.layout_item);
				holder.txt_city_name = (TextView) gridView.findViewById(R.id.txt_city_name);
				holder.txt_update_time = (TextView) gridView.findViewById(R.id.txt_update_time);
				holder.txt_temperature_current = (TextView) gridView.findViewById(R.id.txt_temperature_current);
				holder.icon_weather = (ImageView) gridView.findViewById(R.id.icon_weather);
				holder.txt_weather = (TextView) gridView.findViewById(R.id.txt_weather);
				holder.txt_temperature_low = (TextView) gridView.findViewById(R.id.txt_temperature_low);
				holder.txt_temperature_high = (TextView) gridView.findViewById(R.id.txt_temperature_high);
				holder.txt_temperature_feel = (TextView) gridView.findViewById(R.id.txt_temperature_feel);
				holder.img_wind_direction = (ImageView) gridView.findViewById(R.id.img_wind_direction);
				holder.txt_wind_direction = (TextView) gridView.findViewById(R.id.txt_wind_direction);
				holder.txt_wind_level = (TextView) gridView.findViewById(R.id.txt_wind_level);
				holder.img_city_icon = (ImageView) gridView.findViewById(R.id.img_city_icon);
				holder.img_home_icon = (ImageView) gridView.findViewById(R.id.img_home_icon);
				holder.layout_aqi = (View) gridView.findViewById(R.id.layout_aqi);
				holder.txt_aqi_text = (TextView) gridView.findViewById(R.id.txt_aqi_text);
				holder.btn_delete = (ImageButton) gridView.findViewById(R.id.btn_delete);
				holder.btn_set_as_home = (ImageButton) gridView.findViewById(R.id.btn_set_as_home);
				holder.btn_up = (ImageButton) gridView.findViewById(R.id.btn_up);
				holder.txt_aqi_number = (TextView) gridView.findViewById(R.id.txt_aqi_number);
				holder.txt_pm25 = (TextView) gridView.findViewById(R.id.txt_pm25);
				holder.txt_pm10 = (TextView) gridView.findViewById(R.id.txt_pm10);
				holder.txt_no2 = (TextView) gridView.findViewById(R.id.txt_no2);
				gridView.setTag(holder);
			} else {
				holder = (Holder) gridView.getTag();
			}

			// Only row 0, the home city, shows the home icon; recycled rows must hide it again.
			if (position == 0) {
				holder.img_home_icon.setVisibility(View.VISIBLE);
			} else {
				holder.img_home_icon.setVisibility(View.GONE);
			}

			// 城市名
			CityArea city = cityList.get(position);
			// The locate city shows the current address from the settings rather than its stored
			// city name.
			holder.txt_city_name.setText(city.isLocateCity()
					? AppSettings.getCurrentAddress()
					: city.getCityname());

			new CityInfoService().queryCityInfo(city.getAreaid());
			SWA_WeatherEntity weatherEntity = new WeatherController().getCachedWeather(city.getAreaid());
			

			// Defaults shown when there is no cached weather: "--" for temperatures, the "99"
			// phenomenon, "--:--" for the update time and empty wind values.
			String temperature_high = "--";
			String temperature_low = "--";
			String temperature_feel = "--";
			String temperature_current = "--";
			WeatherPhenomena phenomena = new WeatherPhenomena("99","--","--");
			String updateTime = "--:--";
			String wind_direction = "";
			String wind_level = "";

			if (weatherEntity != null && weatherEntity.getDayWeathers() != null
					&& weatherEntity.getDayWeathers().getDayWeathers() != null
					&& weatherEntity.getDayWeathers().getDayWeathers().length > 0) {
				SWA_CurrentWeatherInfo currentInfo = weatherEntity.getCurrentWeatherInfo();

				SWA_DayWeatherInfo dayInfo = weatherEntity.getDayWeathers()
						.getDayWeathers()[0];
				updateTime = weatherEntity.getUpdateTime();

				if (currentInfo != null && dayInfo != null) {
					String phonema = currentInfo.getWeatherPhenomenaNo();
					// The current HH:mm time goes into the lookup along with the phenomenon
					// number, so the icon can follow the time of day.
					String time = sdf.format(new Date());
					phenomena = WeatherResources.getPhenomenaBrownByTime(phonema, time);

					if(!TextUtils.isEmpty(currentInfo.getTemperature())){
						temperature_current = currentInfo.getTemperature();
					}
					
					if(!TextUtils.isEmpty(dayInfo.getTemperatureDay())){
						temperature_high = dayInfo.getTemperatureDay();
					}

					// An empty day temperature falls back to the day temperature of the first
					// stored day for this area, and stays "--" if that is empty too.
					if (temperature_high.equals("--")) {
						WeatherController controler = new WeatherController();
						SWA_DayWeatherInfo firstDayLastWeatherInfo = controler.getFirstDayWeather(city.getAreaid());
						if (firstDayLastWeatherInfo != null) {
							String lastTemperrature = firstDayLastWeatherInfo.getTemperatureDay();
							if (!TextUtils.isEmpty(lastTemperrature)) {
								temperature_high = lastTemperrature;
							}
						}
					}

					if(!TextUtils.isEmpty(dayInfo.getTemperatureNight())){
						temperature_low = dayInfo.getTemperatureNight();
					}
					
					// Feel temperature and wind are taken as they are, with no empty check, unlike
					// the temperatures above.
					temperature_feel = currentInfo.getSendibleTemperature();
					wind_direction = dayInfo.getCurrentWindDirection();
					wind_level = dayInfo.getCurrentWindForce();
				}
				if (weatherEntity.getAirInfo() != null) {
				}

			}
			
			
			
			
			holder.txt_update_time.setText(updateTime);
			holder.txt_temperature_current.setText(temperature_current);
			holder.icon_weather.setImageResource(phenomena.getIcon_res());
			holder.txt_weather.setText(phenomena.getName_ch());
			holder.txt_temperature_low.setText(temperature_low);
			holder.txt_temperature_high.setText(temperature_high);
			holder.txt_temperature_feel.setText(temperature_feel);

			WindDirection direction = WeatherResources.getWindDirection(wind_direction);
			// A direction with resource id 0 has no arrow; the icon is made invisible so it still
			// keeps its space in the layout.
			if (direction.getRes_id() == 0) {
				holder.img_wind_direction.setVisibility(View.INVISIBLE);
			} else {
				holder.img_wind_direction.setVisibility(View.VISIBLE);
				holder.img_wind_direction.setImageResource(direction.getRes_id());
			}

			// A force that parses to 0 shows "无风" with no level; for example "3" shows the
			// direction name and "3级".
			int windPower = NumberParser.parse(wind_level);
			if (windPower == 0) {
				holder.txt_wind_direction.setText("无风");
				holder.txt_wind_level.setText("");
			} else {
				holder.txt_wind_direction.setText(direction.getName_ch());
				holder.txt_wind_level.setText(wind_level + "级");
			}

			String lng = "";
			String lat = "";

			// The coordinates start from the cached weather area; for the locate city they are
			// replaced below with the current device coordinates.
			if (weatherEntity != null && weatherEntity.getAreaInfo() != null) {
				lng = weatherEntity.getAreaInfo().getLongitude();
				lat = weatherEntity.getAreaInfo().getLatitude();
			}

			if (city.isLocateCity()) {// 是否需要显示，定位图标
				lng = AppSettings.getCurrentLng();
				lat = AppSettings.getCurrentLat();
				Resources res = getResources();
				Drawable icon_attention_location = res.getDrawable(R.drawable.icon_attention_location);
				holder.txt_city_name.setCompoundDrawablesWithIntrinsicBounds(icon_attention_location, null, null, null);
			} else {
				holder.txt_city_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
			holder.img_city_icon.setImageResource(city.getCityIcon());



			// 设置空气质量	
			MSRA_CityInfo cityInfo = null;
			// The air lookups run while the row is being bound: by air-city id when the city name
			// maps to one, otherwise by coordinates with the "gps" type.
			MSRA_AirInfo aqiInfo = msraAirController.queryAirInfo(lat, lng, "gps");
			String airCityId = mAQICityController.getCityId(city.getCityname());

			if (airCityId == null) {
				aqiInfo = msraAirController.queryAirInfo(lat, lng, "gps");
			} else {
				cityInfo = msraCityController.queryCityInfo(airCityId);
			}
			String aqi = "--";
			String pm25 = "--";
			String no2 = "--";
			String pm10 = "--";

			// The AQI from the cached weather takes priority; the MSRA readings below fill the aqi
			// only while it is still "--" and their reading is non-zero.
			if (weatherEntity != null && weatherEntity.getAirInfo() != null
					&& weatherEntity.getAirInfo().getAQI() != null) {
				aqi = weatherEntity.getAirInfo().getAQI();
				Log.i("FavouriteCity", "weatherEntity AQI: " + aqi);
				pm25 = weatherEntity.getAirInfo()
						.getPm25();
			}

			// 定位城市
			if (city.isLocateCity()) {
				// For the locate city the coordinate reading comes first, then the city reading,
				// and last the cached weather's air info. A non-zero PM reading from the
				// coordinate result is used even when it is 0 elsewhere.
				if (aqiInfo != null) {
					pm25 = String.valueOf(aqiInfo.getPM25());
					pm10 = String.valueOf(aqiInfo.getPM10());
					no2 = String.valueOf(aqiInfo.getNO2());
					if (aqiInfo.getAQI() != 0 && aqi.equals("--")) {
						aqi = String.valueOf(aqiInfo.getAQI());
						Log.i("FavouriteCity", "aqiInfo AQI: " + aqi);
					}

				} else if (cityInfo != null){
					if(cityInfo.getPM25() != 0){
						pm25 = String.valueOf(cityInfo.getPM25());
					}
					if(cityInfo.getPM10() != 0){
						pm10 = String.valueOf(cityInfo.getPM10());
					}
					if(cityInfo.getNO2() != 0){
						no2 = String.valueOf(cityInfo.getNO2());
					}
					if (cityInfo.getAQI() != 0 && aqi.equals("--")) {
						aqi = String.valueOf(cityInfo.getAQI());
						Log.i("FavouriteCity", "cityInfo AQI: " + aqi);
					}
				} else if(weatherEntity != null && weatherEntity.getAirInfo() != null){
					aqi = weatherEntity.getAirInfo().getAQI();
					pm25 = weatherEntity.getAirInfo()
							.getPm25();
				}
			}else {
				// 非定位城市
				if (cityInfo != null) {
					if(cityInfo.getPM25() != 0){
						pm25 = String.valueOf(cityInfo.getPM25());
					}
					if(cityInfo.getPM10() != 0){
						pm10 = String.valueOf(cityInfo.getPM10());
					} else{
						pm10 = "--";
					}
					if(cityInfo.getNO2() != 0) {
						no2 = String.valueOf(cityInfo.getNO2());
					} else{
						no2 = "--";
					}
					if (cityInfo.getAQI() != 0 && aqi.equals("--")) {
						aqi = String.valueOf(cityInfo.getAQI());
						Log.i("FavouriteCity", "cityInfo AQI: " + aqi);
					}

				}else if (aqiInfo != null) {
					pm25 = String.valueOf(aqiInfo.getPM25());
					pm10 = String.valueOf(aqiInfo.getPM10());
					no2 = String.valueOf(aqiInfo.getNO2());
					if (aqiInfo.getAQI() != 0 && aqi.equals("--")) {
						aqi = String.valueOf(aqiInfo.getAQI());
						Log.i("FavouriteCity", "aqiInfo AQI: " + aqi);
					}

				} else if(weatherEntity != null && weatherEntity.getAirInfo() != null){
					aqi = weatherEntity.getAirInfo().getAQI();
					pm25 = weatherEntity.getAirInfo()
							.getPm25();
				}	
			}

			// The row background, AQI level label and all number texts are set from these strings,
			// so "--" must be a value AqiUtils can take.
			AqiUtils.applyItemBackground(holder.layout_item, aqi);
			AqiUtils.applyLevel(holder.layout_aqi, holder.txt_aqi_text, aqi);
			AqiUtils.applyGradeText(holder.txt_aqi_number, aqi);
			AqiUtils.applyGradeText(holder.txt_pm25, pm25);
			AqiUtils.applyGradeText(holder.txt_pm10, pm10);
			AqiUtils.applyGradeText(holder.txt_no2, no2);

			// In edit mode every row shows delete, but row 0 hides set-home and up because it is
			// already the home city. Outside edit mode the buttons are made invisible, not gone,
			// so the row keeps its layout.
			if (isEditMode) {
				holder.btn_delete.setVisibility(View.VISIBLE);
				if (position == 0) {
					holder.btn_set_as_home.setVisibility(View.GONE);
					holder.btn_up.setVisibility(View.GONE);
				} else {
					holder.btn_set_as_home.setVisibility(View.VISIBLE);
					holder.btn_up.setVisibility(View.VISIBLE);
				}
			} else {
				holder.btn_delete.setVisibility(View.INVISIBLE);
				holder.btn_set_as_home.setVisibility(View.INVISIBLE);
				holder.btn_up.setVisibility(View.INVISIBLE);
			}
			// 监听事件
			holder.btn_delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					deleteCity(position);
				}
			});
			holder.btn_set_as_home.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setHome(position);
				}
			});
			holder.btn_up.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setCityUp(position);
				}
			});

			if (isEditMode) {
				// In edit mode tapping a row does nothing; only its buttons act.
				gridView.setOnClickListener(null);
			} else {
				gridView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Tapping a row returns its index under KEY_POSITION with RESULT_OK and
						// closes the page.
						Intent data = new Intent();// 创建Intent对象
						data.putExtra(KEY_POSITION, position);
						setResult(RESULT_OK, data);
						exit();
					}
				});
				gridView.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						longClickPosition = position;
						// Returning false lets the list go on to create the context menu after
						// longClickPosition is recorded.
						return false;
					}
				});
			}

			return gridView;
		}

	}

	/**
	 * 请求空气质量数据的回调函数
	 */
	class AQIUpdateView extends IDataPostHandler<MSRA_AirInfo> {

		@Override
		public void onException(IException e) {
			// Failure and success both count as a finished chain. The >= test also ends the
			// refresh when extra chains, such as the locate city's, push the count past the list
			// size.
			taskCount++;
			Logger.info("[AQIUpdateView onException]taskCount:"
					+ taskCount);
			Logger.info("[AQIUpdateView onException]refreshIDList.size:"
					+ refreshIDList.size());

			if (taskCount >= refreshIDList.size()) {// 全部任务加载完成
				mHandler.sendMessage(mHandler.obtainMessage(16));
			} 
		}

		@Override
		public void onPostExecute(MSRA_AirInfo entity) {
			taskCount++;
			Logger.info("[AQIUpdateView onPostExecute]taskCount:"
					+ taskCount);
			Logger.info("[AQIUpdateView onPostExecute]refreshIDList.size:"
					+ refreshIDList.size());

			if (taskCount >= refreshIDList.size()) {// 全部任务加载完成
				mHandler.sendMessage(mHandler.obtainMessage(16));
			}
		}
	}

	/**
	 * 请求空气质量数据的回调函数
	 */
	class AQICityUpdateView extends IDataPostHandler<MSRA_CityInfo> {

		@Override
		public void onException(IException e) {
			// Same counting as AQIUpdateView, for air readings looked up by air-city id.
			taskCount++;
			Logger.info("[AQIUpdateView onException]taskCount:"
					+ taskCount);
			Logger.info("[AQIUpdateView onException]refreshIDList.size:"
					+ refreshIDList.size());

			if (taskCount >= refreshIDList.size()) {// 全部任务加载完成
				mHandler.sendMessage(mHandler.obtainMessage(16));
			}
		}

		@Override
		public void onPostExecute(MSRA_CityInfo entity) {
			taskCount++;
			Logger.info("[AQIUpdateView onPostExecute]taskCount:"
					+ taskCount);
			Logger.info("[AQIUpdateView onPostExecute]refreshIDList.size:"
					+ refreshIDList.size());

			if (taskCount >= refreshIDList.size()) {// 全部任务加载完成
				mHandler.sendMessage(mHandler.obtainMessage(16));
			}
		}
	}

	/*
	 * Smart Weather update view
	 */
	class SWAUpdateView extends IDataPostHandler<SWA_WeatherEntity> {

		@Override
		public void onException(IException e) {
			e.printStackTrace();
			// A failed weather request shows an error toast and counts as a finished chain, so no
			// air request follows for that city.
			showErrorToast(e);
			taskCount++;
			Logger.info("[SWAUpdateView onException]taskCount:"
					+ taskCount);
			Logger.info("[SWAUpdateView onException]refreshIDList.size:"
					+ refreshIDList.size());

			if (taskCount >= refreshIDList.size()) {
				// 全部任务加载完成
				mHandler.sendMessage(mHandler
						.obtainMessage(16));
			}
		}

		@Override
		public void onPostExecute(SWA_WeatherEntity entity) {
			// Matching is by area id, through CityArea.equals on an object that holds only the id.
			// When the area is not in cityList (position -1), no air request is made and the city
			// is counted at once.
			CityArea area = new CityArea();
			area.setAreaid(entity.getAreaInfo().getAreaNo());
			int position = cityList.indexOf(area);
			String lng = entity.getAreaInfo().getLongitude();
			String lat = entity.getAreaInfo().getLatitude();
			// The air request picks its callback, and that callback raises taskCount, so a found
			// city is counted only once its air request finishes.
			if (-1 != position) {
				// The locate city's air is queried at the current device coordinates; other cities
				// use the air-city id when the name maps to one, otherwise the coordinates of the
				// weather area.
				if (cityList.get(position).isLocateCity()) {
					lng = AppSettings.getCurrentLng();
					lat = AppSettings.getCurrentLat();
					msraAirController.getAirInfo(new AQIUpdateView(), lat, lng, "gps");
				} else {
					String airCityId = mAQICityController.getCityId(cityList.get(position).getCityname());

					if (airCityId != null) {
						msraCityController.getCityInfo(new AQICityUpdateView(),
								airCityId);
					} else {
						msraAirController.getAirInfo(new AQIUpdateView(), lat, lng, "gps");
					}
				}
			} else {
				// A weather result for a city no longer in cityList ends its chain here and is
				// counted at once, so the refresh can still finish.
				taskCount++;
				if (taskCount >= refreshIDList.size()) {// 全部任务加载完成
					mHandler.sendMessage(mHandler.obtainMessage(16));
				}
			}
		}
		
	}
}
