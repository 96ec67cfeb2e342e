/*
 * Shows one map view with two tabs: an air-quality heat map for a selected city, and a station
 * view that draws an AQI bubble marker for each monitoring point. onCreate builds the data
 * services plus one service and one renderer per history slot, and onCreateView finds the views,
 * wires the listeners and calls switchView. switchView shows the chosen tab and either redraws
 * cached results or reloads for the city last picked on the other tab. moveMapToCity geocodes a
 * city to move the map, and results come back through callback objects and MyHandler messages that
 * draw overlays or step playback. Both tabs share the city fields, and setCityName clears them and
 * returns to the station tab.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.service2.CityCodeLookup;
import cn.belletor.cig.uair2.service2.WeatherController;
import cn.belletor.cig.uair2.service2.CityAreaDao;
import cn.belletor.cig.uair2.service2.GeoCityService;
import cn.belletor.cig.uair2.service2.AqiService;
import cn.belletor.cig.uair2.activity.MainActivity;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.entity.CityArea;
import cn.belletor.cig.uair2.entity.GetAreaCurrentAQIEntity;
import cn.belletor.cig.uair2.entity.GetHeatMapCurrentAQI;
import cn.belletor.cig.uair2.entity.HeatMapCityEntity;
import cn.belletor.cig.uair2.entity.HeatMapPointEntity;
import cn.belletor.cig.uair2.entity.SWA_DayWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_HourWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;
import cn.belletor.cig.uair2.entity.WeatherPhenomena;
import cn.belletor.cig.uair2.entity.WindDirection;
import cn.belletor.cig.uair2.util.LocationHelper;
import cn.belletor.cig.uair2.util.WeatherResources;
import cn.belletor.cig.uair2.util.HeatMapRenderer;
import cn.belletor.cig.uair2.view.HeatMapProgressBar;

import com.analytics.tracking.PageTracker;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.iaf.framework.app.BaseFragment;
import net.iaf.framework.callback.ResultCallback;

public class AirMapFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * what() codes for messages on mHandler; this class itself posts only the show, zoom-check and
	 * play-next codes, and the values only need to differ from each other.
	 */
	private static final int MSG_SHOW_HEAT_MAP = 100;
	private static final int MSG_CHECK_MAP_ZOOM_LEVEL = 200;
	private static final int MSG_CREATE_HEAT_MAP_FINISH = 300;
	private static final int MSG_PLAY_NEXT_HEAT_MAP = 400;
	private static final int MSG_DISMISS_PROGRESS_DIALOG = 500;
	private static final int MSG_CHECK_MAP_ZOOM_LEVEL_HISTORY = 600;

	/**
	 * Values of mCurrentTab, compared in onClick and switchView to choose which layout and
	 * overlays are shown.
	 */
	private static final int TAB_HEAT_MAP = 0;
	private static final int TAB_STATION = 1;

	/**
	 * Number of history slots: it sizes the per-slot service, renderer and bitmap arrays, and
	 * mTaskDoneCount must reach it before playback reuses cached frames; getHistoryAQIData steps
	 * back 4 hours per slot, so 11 slots reach 44 hours back.
	 */
	private static final int TOTAL_TASK_COUNT = 11;

	/**
	 * Page name reported to PageTracker in onResume and onPause.
	 */
	private static String mPageName = "Heapmap";

	private RadioButton radio_heat_map;
	private RadioButton radio_station;
	MapView mAirMapView;
	private View layout_heat_map;
	private View layout_station;
	private View layout_topview;
	BaiduMap mAirBaiduMap;
	private CityCodeLookup mAQICityController;
	CityAreaDao mCityController;
	private WeatherController mWeatherController;
	AqiService mHeatMapController;

	// 热力图控件
	CheckBox btn_heat_map_select_city;
	ImageButton heat_btn_play;
	HeatMapProgressBar heat_progress_bar;
	private View heat_layout_play;

	// 站点控件
	private ImageButton btn_station_search_city;

	/**
	 * Overwritten with TAB_STATION in onCreate, so the first switchView always opens the station
	 * tab.
	 */
	int mCurrentTab = TAB_HEAT_MAP;// 当前显示的页面

	/**
	 * City from the arguments or from setCityName; each tab falls back to these when its own
	 * selection is empty.
	 */
	private String mCityName = ""; //当前城市
	private String mAreaid = "";

	/*********** 热力图页面 ****************/
	View heat_layout_select_city;
	private GridView heat_grid_city_list;
	private View heat_layout_open;
	private ImageButton heat_btn_open;
	private View heat_layout_aqi_indicator;
	private ImageButton heat_btn_close;
	private TextView heat_txt_city_name;
	private TextView heat_txt_temperature_current;
	private ImageView heat_icon_weather;
	private TextView heat_txt_temperature_low;
	private TextView heat_txt_temperature_high;
	private TextView heat_txt_humidity;
	private TextView heat_txt_wind_direction;
	private TextView heat_txt_wind_level;
	private TextView heat_txt_error_info;

	/**
	 * Toggled by the play button; stopPlay sets it back to false and rewinds to position 0.
	 */
	boolean isHeatMapPlaying = false;
	int mCurrentProgressPos = 0;

	/***** 热力图缓存 *******/
	SparseArray<Bitmap> historyBitmaps;
	/**
	 * Both arrays are indexed by history slot 0..TOTAL_TASK_COUNT-1; switchView recycles and
	 * clears the cached bitmaps when the heat city changes.
	 */
	SparseArray<HeatMapRenderer> historyHeatMapUtils;

	/**
	 * Count of finished history requests; checkAllTaskDone compares it to TOTAL_TASK_COUNT, and it
	 * is reset to 0 when the heat city changes.
	 */
	int mTaskDoneCount = 0;
	/**
	 * One service per slot so all history requests can run at once and cancelHistoryTask can
	 * cancel each one.
	 */
	private SparseArray<AqiService> mHistoryControllers = null;
	boolean mCanceled = false;
	/**
	 * Minutes and seconds are literal zeros, so a time of 14:37:12 is written as 14:00:00, an hour
	 * boundary.
	 */
	private SimpleDateFormat sdfHistory = new SimpleDateFormat(
			"yyyy-MM-dd HH:00:00");
	/**
	 * History overlay bounds read by isAllHistoryPointInScreen, which dereferences them, so they
	 * must be set before it is called.
	 */
	LatLng mSouthWestHistory;
	LatLng mNorthEastHistory;

	/**
	 * Empty means the heat tab has not loaded a city yet; switchView then takes the station city
	 * or mCityName.
	 */
	String mHeatSelectedCityName = "";// 当前选中城市
	private String mHeatSelectedLevelOneCityName = ""; // 当前选中城市一级城市
	String mHeatSelectedAreaId = "";

	private CityAdapter mHeatCityAdapter = null;
	/**
	 * Loaded once in onCreate and shown through mHeatCityAdapter in the city grid.
	 */
	ArrayList<HeatMapCityEntity> mHeatCityList = null;
	/**
	 * Null when the selected city has no heat map; getHeatData then hides the play controls and
	 * shows an error, and getHistoryAQIData must not run.
	 */
	HeatMapCityEntity mHeatSelectedCity;

	SWA_WeatherEntity mHeatWeatherEntity = null;

	/**
	 * Current clock time in HH:mm, passed with the phenomenon number to choose the weather icon.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

	/**
	 * Current heat map renderer and bitmap; switchView puts the cached bitmap back on the map when
	 * the heat tab reopens with the same city.
	 */
	HeatMapRenderer mHeatMapUtil = null;
	GetHeatMapCurrentAQI mHeatMapAQI = null;
	Bitmap mHeatMapBitmapCurrent = null;
	/**
	 * Corners of the current overlay, used to build its LatLngBounds and checked by
	 * isAllPointInScreen.
	 */
	LatLng mNorthEastCurrnet;
	LatLng mSouthWestCurrent;

	/**
	 * When true the play button fetches history at once; when false it first geocodes the city
	 * with autoPlay set. Reset in onCreateView.
	 */
	boolean isMovededToCity = false;// 是否已经移动到该城市热力图，true 位置准确，false区域准确

	/********* 控制页面 ***********/
	InputMethodManager inputMethodManager = null;

	/*********** 站点页面 ************/
	private float mStationZoomSize = 12f;

	/**
	 * Both maps are keyed by a marker position's latitude and longitude joined as text, so a
	 * tapped marker can be mapped back to its point entity; clear() empties both.
	 */
	Map<String, Boolean> mStationHashMap = new HashMap<String, Boolean>();
	Map<String, HeatMapPointEntity> mStationDataMap = new HashMap<String, HeatMapPointEntity>();
	// 站点搜索城市控件
	private LinearLayout station_search_city_layout;
	AutoCompleteTextView station_edit_city;
	/**
	 * True while the station search panel is open; the search button toggles it and
	 * hideSearchlayout clears it.
	 */
	boolean mStationIsClick = false;
	TextView station_error_info;
	TextView station_current_city;

	/**
	 * Last station result, reused by switchView to redraw markers without a new request;
	 * setCityName sets it to null.
	 */
	GetAreaCurrentAQIEntity mStationAreaAQIEntity = null;
	String mStationSelectedCityName = "";// 当前选中城市
	private String mStationSelectedAreaId = "";

	/************** 定位 **********************/
	LocationHelper locationUtil;
	MyLocationListener locationListener1;
	boolean isLocationFinished = false;
	boolean locationSuccess = false;
	private boolean isSelectCity = false;

	GeoCityService geoController;

	/**
	 * An empty or null name is replaced by a fixed default city and area id; otherwise the name is
	 * trimmed and the area id is stored as given, even if null.
	 */
	public static AirMapFragment newInstance(String cityname, String areaId) {
		if (TextUtils.isEmpty(cityname)) {
			cityname = "北京";
			areaId = "101010100";
		}
		AirMapFragment fragment = new AirMapFragment();
		Bundle args = new Bundle();
		args.putString("city_name", cityname.trim());
		args.putString("areaid", areaId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Needs the arguments set by newInstance; everything built here must exist before
	 * onCreateView, because initHeatView binds mHeatCityAdapter and setListener and switchView use
	 * the services.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCityName = getArguments().getString("city_name");
		mAreaid = getArguments().getString("areaid");

		mCityController = new CityAreaDao();
		mAQICityController = new CityCodeLookup();
		mWeatherController = new WeatherController();
		mHeatMapController = new AqiService();
		// Slots are filled 0..10 up front, so mHistoryControllers.get(i) and
		// historyHeatMapUtils.get(i) never return null for a valid slot.
		mHistoryControllers = new SparseArray<AqiService>(TOTAL_TASK_COUNT);
		for (int i = 0; i < TOTAL_TASK_COUNT; i++) {
			mHistoryControllers.put(i, new AqiService());
		}

		historyBitmaps = new SparseArray<Bitmap>(TOTAL_TASK_COUNT);
		historyHeatMapUtils = new SparseArray<HeatMapRenderer>(
				TOTAL_TASK_COUNT);
		mHeatMapUtil = new HeatMapRenderer();
		for (int i = 0; i < TOTAL_TASK_COUNT; i++) {
			historyHeatMapUtils.put(i, new HeatMapRenderer());
		}
		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		locationUtil = LocationHelper.getInstance();
		locationListener1 = new MyLocationListener(this);
		geoController = new GeoCityService();
		// 热力图
		mHeatCityList = mCityController.getHeatMapCities();
		// Starts from mCityName and may be null; switchView looks it up again when the heat tab
		// selects its city.
		mHeatSelectedCity = mCityController.getHeatMapCity(mCityName);
		mHeatCityAdapter = new CityAdapter(this);


		mCurrentTab = TAB_STATION;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without attaching; the framework adds the returned view to the container.
		View view = inflater.inflate(R.layout.air_map_fragment, container,
				false);
		// The handler is bound to the main looper so its messages run on the UI thread; it must
		// exist before switchView, whose station branch calls stopPlay, which removes messages
		// from it.
		mHandler = new MyHandler(this, getActivity().getMainLooper());

		// A new view starts without a confirmed move to the city, so the first play tap geocodes
		// again.
		isMovededToCity = false;

		// initViews must run first because it sets mAirBaiduMap and the tab views that setListener
		// and switchView use; switchView runs last because it touches views from all three init
		// calls.
		initViews(view);
		initStationView(view);
		initHeatView(view);

		setListener();

		switchView();

		return view;
	}

	/**
	 * Finds the heat tab views and starts with the AQI legend collapsed, the city grid bound to
	 * mHeatCityAdapter and progress at 0.
	 */
	private void initHeatView(View view) {
		heat_layout_select_city = view
				.findViewById(R.id.heat_layout_select_city);
		heat_grid_city_list = (GridView) view
				.findViewById(R.id.heat_grid_city_list);
		heat_layout_open = view.findViewById(R.id.heat_layout_open);
		heat_btn_open = (ImageButton)view.findViewById(R.id.heat_btn_open);
		heat_layout_aqi_indicator = view
				.findViewById(R.id.heat_layout_aqi_indicator);
		heat_btn_close = (ImageButton)view.findViewById(R.id.heat_btn_close);
		heat_txt_city_name = (TextView) view
				.findViewById(R.id.heat_txt_city_name);
		heat_txt_temperature_current = (TextView) view
				.findViewById(R.id.heat_txt_temperature_current);
		heat_icon_weather = (ImageView) view
				.findViewById(R.id.heat_icon_weather);
		heat_txt_temperature_low = (TextView) view
				.findViewById(R.id.heat_txt_temperature_low);
		heat_txt_temperature_high = (TextView) view
				.findViewById(R.id.heat_txt_temperature_high);
		heat_txt_humidity = (TextView) view
				.findViewById(R.id.heat_txt_humidity);
		heat_txt_wind_direction = (TextView) view
				.findViewById(R.id.heat_txt_wind_direction);
		heat_txt_wind_level = (TextView) view
				.findViewById(R.id.heat_txt_wind_level);
		heat_btn_play = (ImageButton)view.findViewById(R.id.heat_btn_play);
		heat_progress_bar = (HeatMapProgressBar)view
				.findViewById(R.id.heat_progress_bar);
		heat_layout_play = view.findViewById(R.id.heat_layout_play);
		heat_txt_error_info = (TextView) view
				.findViewById(R.id.heat_txt_error_info);

		// 初始化控件
		heat_layout_open.setVisibility(View.VISIBLE);
		// The legend starts hidden, with only its open button visible.
		heat_layout_aqi_indicator.setVisibility(View.GONE);
		heat_grid_city_list.setAdapter(mHeatCityAdapter);
		heat_progress_bar.setProgress(0);
	}

	private void setListener() {
		radio_heat_map.setOnClickListener(this);
		radio_station.setOnClickListener(this);
		btn_heat_map_select_city.setOnClickListener(this);
		btn_station_search_city.setOnClickListener(this);
		heat_btn_open.setOnClickListener(this);
		heat_btn_close.setOnClickListener(this);
		heat_btn_play.setOnClickListener(this);
		heat_layout_select_city.setOnTouchListener(new MapTouchListener(this));
		station_edit_city.setOnEditorActionListener(new CityEditorActionListener(this));
		mAirBaiduMap.setOnMarkerClickListener(new StationMarkerClickListener(this));
		mAirBaiduMap.setOnMapClickListener(new MapClickListener(this));
	}

	private void initViews(View view) {
		radio_heat_map = (RadioButton) view.findViewById(R.id.radio_heat_map);
		radio_station = (RadioButton) view.findViewById(R.id.radio_station);

		mAirMapView = (MapView) view.findViewById(R.id.air_mapview);
		mAirBaiduMap = mAirMapView.getMap();

		btn_heat_map_select_city = (CheckBox) view
				.findViewById(R.id.btn_heat_map_select_city);
		btn_station_search_city = (ImageButton) view
				.findViewById(R.id.btn_station_search_city);

		layout_heat_map = view.findViewById(R.id.layout_heat_map);
		layout_station = view.findViewById(R.id.layout_station);
		layout_topview = view.findViewById(R.id.layout_topview);

		// Sets only the zoom level; the map centre is set later by geocoding or setCenter.
		MapStatusUpdate in = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
				.zoom(mStationZoomSize).build());
		mAirBaiduMap.setMapStatus(in);
	}

	private void initStationView(View view) {
		station_error_info = (TextView) view
				.findViewById(R.id.station_error_info);
		station_current_city = (TextView) view
				.findViewById(R.id.station_current_city);

		station_search_city_layout = (LinearLayout) view
				.findViewById(R.id.station_search_city_layout);
		station_edit_city = (AutoCompleteTextView) station_search_city_layout
				.findViewById(R.id.station_edit_city);
		// Suggestions appear after one typed character.
		station_edit_city.setThreshold(1);
		AutoCompleteAdapter adapter = new AutoCompleteAdapter(this);
		station_edit_city.setAdapter(adapter);
	}

	/**
	 * 热力图获取数据
	 */
	final void getHeatData() {
		// Updates the heat tab for mHeatSelectedCityName: shows the name, switches between play
		// controls and an unsupported-city error, geocodes the city's level-one name without
		// autoplay, and shows cached weather before asking for new data.
		heat_txt_city_name.setText(mHeatSelectedCityName);

		if (mHeatSelectedCity == null) {
			heat_layout_play.setVisibility(View.GONE);
			heat_txt_error_info.setVisibility(View.VISIBLE);
			heat_txt_error_info.setText(mHeatSelectedCityName + "暂不支持热力图");
		} else {
			heat_layout_play.setVisibility(View.VISIBLE);
			heat_txt_error_info.setVisibility(View.GONE);
		}

		// The level-one name is what moveMapToCity geocodes, and the play button reuses it when it
		// has to move the map again.
		mHeatSelectedLevelOneCityName = mCityController
				.getDistrictName(mHeatSelectedCityName);
		moveMapToCity(mHeatSelectedLevelOneCityName, false);

		// Cached weather is drawn at once so the panel is not blank; a further request is made
		// only when hasWeather reports true for the area id.
		mHeatWeatherEntity = mWeatherController.getCachedWeather(mHeatSelectedAreaId);
		updateWeatherInfo();
		if (mWeatherController.hasWeather(mHeatSelectedAreaId)) {
			mWeatherController.getAqi(
					new SWAUpdateView(this), mHeatSelectedAreaId);
		}
	}

	/**
	 * Fills the weather panel from the first hourly and first daily entries; if either list is
	 * missing or empty, or either first entry is null, every text stays "--", the wind strings
	 * stay empty and a placeholder phenomenon is used.
	 */
	final void updateWeatherInfo() {
		// 天气
		WeatherPhenomena phenomena;
		String temperature = "--";
		String temperatureDay = "--";
		String temperatureNight = "--";
		String humidity = "--";
		String currentWindDirection = "";
		String currentWindForce = "";
		if (mHeatWeatherEntity != null
				&& mHeatWeatherEntity.getDayWeathers() != null
				&& mHeatWeatherEntity.getDayWeathers().getDayWeathers() != null
				&& mHeatWeatherEntity.getDayWeathers().getDayWeathers().length > 0
				&& mHeatWeatherEntity.getHourWeathers() != null
				&& mHeatWeatherEntity.getHourWeathers().length > 0) {
			SWA_HourWeatherInfo swa_hourWeatherInfo = mHeatWeatherEntity
					.getHourWeathers()[0];
			SWA_DayWeatherInfo swa_dayWeatherInfo = mHeatWeatherEntity
					.getDayWeathers().getDayWeathers()[0];
			if (swa_hourWeatherInfo != null && swa_dayWeatherInfo != null) {
				phenomena = WeatherResources
						.getPhenomenaWhiteByTime(
								swa_hourWeatherInfo
										.getWeatherPhenomenonNo(), sdf
										.format(new Date()));
				if (!TextUtils.isEmpty(swa_hourWeatherInfo.getTemperature())) {
					temperature = swa_hourWeatherInfo.getTemperature();
				}
				if (!TextUtils.isEmpty(swa_dayWeatherInfo.getTemperatureDay())) {
					temperatureDay = swa_dayWeatherInfo.getTemperatureDay();
				}
				if (!TextUtils.isEmpty(swa_dayWeatherInfo
						.getTemperatureNight())) {
					temperatureNight = swa_dayWeatherInfo
							.getTemperatureNight();
				}
				if (!TextUtils.isEmpty(swa_hourWeatherInfo.getHumidity())) {
					humidity = swa_hourWeatherInfo.getHumidity();
				}
				currentWindDirection = swa_dayWeatherInfo
						.getCurrentWindDirection();
				currentWindForce = swa_dayWeatherInfo.getCurrentWindForce();
			} else {
				phenomena = new WeatherPhenomena("99", "--", "--");
			}
		} else {
			phenomena = new WeatherPhenomena("99", "--", "--");
		}
		heat_txt_temperature_current.setText(temperature);
		heat_icon_weather.setImageResource(phenomena.getIcon_res());
		heat_txt_temperature_low.setText(temperatureNight);
		heat_txt_temperature_high.setText(temperatureDay);
		heat_txt_humidity.setText(humidity);
		WindDirection wd = WeatherResources
				.getWindDirection(currentWindDirection);
		heat_txt_wind_direction.setText(wd.getName_ch());
		heat_txt_wind_level.setText(WeatherResources.getWindLevel(currentWindForce).getName_ch());
	}

	/**
	 * Posts the zoom check 200 ms later instead of running it here.
	 */
	private void checkMapZoomLevel() {
		mHandler.sendEmptyMessageDelayed(MSG_CHECK_MAP_ZOOM_LEVEL, 200);
	}

	/**
	 * Static, so all instances share the five-retry limit, and nothing in this class resets it.
	 */
	static int sRetryCount = 0;
	/**
	 * The projection can be null until the map has laid out; each failed try reposts
	 * MSG_SHOW_HEAT_MAP 500 ms later, at most five times, and once the projection exists it
	 * schedules the zoom check.
	 */
	final void showHeatMap(GetHeatMapCurrentAQI result) {
		Projection proj = mAirBaiduMap.getProjection();
		if (proj == null) {
			net.iaf.framework.util.Logger.debug("proj is null");
			if (sRetryCount < 5) {
				mHandler.sendEmptyMessageDelayed(MSG_SHOW_HEAT_MAP, 500);
				sRetryCount++;
			}
			return;
		}
		checkMapZoomLevel();
	}

	MyHandler mHandler;

	/** 开始绘制热力图 */
	final void startCreateHeatMap() {
		// 开启制图线程
		dismissProgressDialog();
		// Any open dialog is closed first so only one progress dialog shows while the background
		// thread draws the heat map.
		showProgressDialogUnCancel("热力图绘制中...");

		new HeatMapBitmapThread(this).start();
	}

	/** 清空任务 */
	final void cancelHistoryTask() {
		// Cancels the request of each history slot; onDestroy calls this so no callback arrives
		// after the fragment is gone.
		for (int i = 0; i < mHistoryControllers.size(); i++) {
			mHistoryControllers.get(i).cancel();
		}
	}

	/** 停止播放 */
	final void stopPlay() {
		// Rewinds to position 0 and removes any queued play-next message, which stops the playback
		// chain; the cached frames are kept.
		heat_btn_play.setImageResource(R.drawable.paly);
		isHeatMapPlaying = false;
		heat_progress_bar.setProgress(0);
		heat_progress_bar.invalidate();
		mCurrentProgressPos = 0;
		mHandler.removeMessages(MSG_PLAY_NEXT_HEAT_MAP);
	}

	/**
	 * 判断是所有历史点是否都在屏幕内
	 * 
	 * @return 全显示返回true
	 *         否则返回false
	 */
	final boolean isAllHistoryPointInScreen() {
		// Maps the bottom-left (0, height) and top-right (width, 0) screen corners to coordinates
		// and returns true only if the history box lies inside; e.g. screen SW 26.0/106.0 and NE
		// 27.0/107.0 hold a box of 26.2/106.3 to 26.8/106.9, but not one whose NE latitude is
		// 27.1.
		boolean result = false;
		Projection proj = mAirBaiduMap.getProjection();
		LatLng southwest = proj.fromScreenLocation(new Point(0,
				mAirMapView.getHeight()));
		LatLng northeast = proj.fromScreenLocation(new Point(
				mAirMapView.getWidth(), 0));
		if (mSouthWestHistory.latitude >= southwest.latitude
				&& mSouthWestHistory.longitude >= southwest.longitude
				&& mNorthEastHistory.latitude <= northeast.latitude
				&& mNorthEastHistory.longitude <= northeast.longitude) {
			result = true;
		}
		return result;
	}

	/**
	 * 判断是所有点是否都在屏幕内
	 * 
	 * @return 全显示返回true
	 *         否则返回false
	 */
	final boolean isAllPointInScreen() {
		// Same corner test as isAllHistoryPointInScreen, applied to the current overlay bounds,
		// which must already be set.
		boolean result = false;
		Projection proj = mAirBaiduMap.getProjection();
		LatLng southwest = proj.fromScreenLocation(new Point(0,
				mAirMapView.getHeight()));
		LatLng northeast = proj.fromScreenLocation(new Point(
				mAirMapView.getWidth(), 0));
		if (mSouthWestCurrent.latitude >= southwest.latitude
				&& mSouthWestCurrent.longitude >= southwest.longitude
				&& mNorthEastCurrnet.latitude <= northeast.latitude
				&& mNorthEastCurrnet.longitude <= northeast.longitude) {
			result = true;
		}
		return result;
	}

	/**
	 * 检查所有任务是否完成，并关闭对话框
	 */
	final void checkAllTaskDone() {
		// Once every slot has reported, HistoryLoadCheckTask goes through runOnUiThread, which
		// runs it at once on the UI thread and otherwise posts it there.
		net.iaf.framework.util.Logger.info("checkAllTaskDone mTaskDoneCount:" + mTaskDoneCount);
		if (mTaskDoneCount >= TOTAL_TASK_COUNT) {
			getActivity().runOnUiThread(new HistoryLoadCheckTask(this));
		}
	}

	/** 获取历史数据 */
	final void getHistoryAQIData() {
		// Clears mCanceled, shows a cancellable dialog, gives each slot's renderer the current
		// projection and sends one request per slot for mHeatSelectedCity.
		mCanceled = false;
		showProgressDialogCancel("获取数据中...", new CancelHistoryListener(this));

		// The projection is taken once here, so the frames are drawn for the map position at
		// request time.
		Projection proj = mAirBaiduMap.getProjection();
		for (int i = 0; i < TOTAL_TASK_COUNT; i++) {
			historyHeatMapUtils.get(i).setProjection(proj);
		}

		Date date = new Date();

		Calendar cal = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();

		cal.setTime(date);
		// cal moves back 4 hours on each pass, so higher slots are more recent: at 15:20, slot 10
		// asks for 11:00:00-12:00:00 and slot 0 for the hour 44 hours back, 19:00:00-20:00:00.
		for (int i = TOTAL_TASK_COUNT - 1; i >= 0; i--) {
			cal.add(Calendar.HOUR_OF_DAY, -4);
			// 设置请求参数
			String startTime = sdfHistory.format(cal.getTime());
			// cal2 is a separate copy so adding the one-hour end time does not shift cal for the
			// next slot.
			cal2.setTime(cal.getTime());
			cal2.add(Calendar.HOUR_OF_DAY, 1);
			String endTime = sdfHistory.format(cal2.getTime());

			mHistoryControllers
					.get(i)
					.getHeatMapHistoryAqi(
							new HistroyAQIUpdateView(this, i),
							mHeatSelectedCity.getCityId(), startTime, endTime);
		}
	}

	/**
	 * 根据AQI值返回对应的气泡背景资源
	 * 
	 * @param aqi
	 * @return 背景资源id
	 */
	final int getBitmapAQIResid(int aqi) {
		// Maps AQI bands with upper bounds 50, 100, 150, 200 and 300 to bubble backgrounds, e.g.
		// 50 gives the first level, 120 the third and 301 the sixth; 0 or below gives the generic
		// background.
		int res;
		if (aqi > 0 && aqi <= 50) {
			res = R.drawable.aqi_first_level;
		} else if (aqi > 50 && aqi <= 100) {
			res = R.drawable.aqi_second_level;
		} else if (aqi > 100 && aqi <= 150) {
			res = R.drawable.aqi_three_level;
		} else if (aqi > 150 && aqi <= 200) {
			res = R.drawable.aqi_four_level;
		} else if (aqi > 200 && aqi <= 300) {
			res = R.drawable.aqi_five_level;
		} else if (aqi > 300) {
			res = R.drawable.aqi_six_level;
		} else {
			res = R.drawable.aqi_level;
		}

		return res;
	}

	/**
	 * 根据AQI值返回对应的空气质量等级名称
	 * 
	 * @param aqi
	 * @return 等级名称
	 */
	final String getLevel(int aqi) {
		// Uses the same bands as getBitmapAQIResid, so a marker's colour and level name agree; 0
		// or below gives the "none" label.
		String level;
		if (aqi > 0 && aqi <= 50) {
			level = "优";
		} else if (aqi > 50 && aqi <= 100) {
			level = "良";
		} else if (aqi > 100 && aqi <= 150) {
			level = "轻度污染";
		} else if (aqi > 150 && aqi <= 200) {
			level = "中度污染";
		} else if (aqi > 200 && aqi <= 300) {
			level = "重度污染";
		} else if (aqi > 300) {
			level = "严重污染";
		} else {
			level = "无";
		}

		return level;
	}

	/**
	 * A view inflated without a parent has never been measured, so it is measured without limits
	 * and laid out at its measured size before the drawing cache is built; the result is passed
	 * through Bitmap.createBitmap.
	 */
	public static Bitmap getViewBitmap(View addViewContent) {
		addViewContent.setDrawingCacheEnabled(true);

		addViewContent.measure(

				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),

				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(),

		addViewContent.getMeasuredHeight());

		addViewContent.buildDrawingCache();

		Bitmap cacheBitmap = addViewContent.getDrawingCache();

		Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

		return bitmap;

	}

	/**
	 * 将地图中心移动到指定坐标
	 * 
	 * @param lat 纬度
	 * @param lng 经度
	 */
	public void setCenter(double lat, double lng) {
		// Centres the map on the point and also resets the zoom to the station zoom level.
		LatLng locationLatLng = new LatLng(lat, lng);
		MapStatusUpdate in = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
				.target(locationLatLng).zoom(mStationZoomSize).build());
		mAirBaiduMap.setMapStatus(in);
	}

	/**
	 * When shown again, closes the city grid, stops playback and hides the search panel; the null
	 * check covers calls made before onCreateView has found the views.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			if (btn_heat_map_select_city != null) {
				btn_heat_map_select_city.setChecked(false);
				heat_layout_select_city.setVisibility(View.GONE);
				stopPlay();
			}
			hideSearchlayout();
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * The map SDK's MapView must get the fragment's resume and pause, and page tracking starts and
	 * ends with them.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mAirMapView.onResume();
		PageTracker.onPageStart(mPageName);
	}

	@Override
	public void onPause() {
		super.onPause();
		mAirMapView.onPause();
		PageTracker.onPageEnd(mPageName);
	}

	/**
	 * Handles the tab radios, the city picker, station search, play and the legend buttons;
	 * leaving the heat tab also closes an open city grid.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.radio_heat_map:
			// 热力图
			if (mCurrentTab != TAB_HEAT_MAP) {
				mCurrentTab = TAB_HEAT_MAP;
				switchView();
			}
			break;
		case R.id.radio_station:
			// 站点
			if (mCurrentTab != TAB_STATION) {
				if (btn_heat_map_select_city.isChecked()) {
					btn_heat_map_select_city.setChecked(false);
					heat_layout_select_city.setVisibility(View.GONE);
				}
				mCurrentTab = TAB_STATION;
				switchView();
			}
			break;
		case R.id.btn_heat_map_select_city:
			// The checkbox state already reflects the click, so it alone decides whether the grid
			// is shown.
			boolean isChecked = btn_heat_map_select_city.isChecked();
			heat_layout_select_city.setVisibility(isChecked ? View.VISIBLE
					: View.GONE);
			break;
		case R.id.btn_station_search_city:
			// The first tap opens the panel and forces the keyboard up; the second hides the
			// keyboard, clears the text and closes the panel.
			if (mStationIsClick == false) {
				station_edit_city.requestFocus();
				inputMethodManager.showSoftInput(station_edit_city,
						InputMethodManager.SHOW_FORCED);
				station_search_city_layout.setVisibility(View.VISIBLE);
				mStationIsClick = true;
			} else {
				inputMethodManager.hideSoftInputFromWindow(
						station_edit_city.getApplicationWindowToken(), 0);
				station_edit_city.clearFocus();
				station_edit_city.setText("");
				station_search_city_layout.setVisibility(View.GONE);
				mStationIsClick = false;
			}
			break;
		case R.id.heat_btn_play:
			isHeatMapPlaying = !isHeatMapPlaying;
			if (isHeatMapPlaying) {
				heat_btn_play.setImageResource(R.drawable.pause);
				// With all slots loaded, playback resumes from cached frames without a new
				// request.
				if (mTaskDoneCount >= TOTAL_TASK_COUNT) {
					mHandler.sendEmptyMessage(MSG_PLAY_NEXT_HEAT_MAP);
					return;
				}
				// 检查网络
				if (!net.iaf.framework.util.NetworkUtil.isNetworkAvailable(getActivity())) {
					// The icon and flag are reverted so the button does not show pause when
					// nothing plays.
					showMsgToast("无法连接到网络");
					heat_btn_play.setImageResource(R.drawable.paly);
					isHeatMapPlaying = false;
					return;
				}
				// History bounds depend on the map showing the city, so an unconfirmed position is
				// geocoded first with autoPlay set instead of fetching now.
				if (isMovededToCity) {
					getHistoryAQIData();
				} else {
					moveMapToCity(mHeatSelectedLevelOneCityName, true);
				}
			} else {
				// Pausing only changes the icon and flag; unlike stopPlay it keeps
				// mCurrentProgressPos and removes no queued message.
				heat_btn_play.setImageResource(R.drawable.paly);
			}
			break;
		case R.id.heat_btn_open:
			heat_layout_open.setVisibility(View.GONE);
			heat_layout_aqi_indicator.setVisibility(View.VISIBLE);
			break;
		case R.id.heat_btn_close:
			heat_layout_open.setVisibility(View.VISIBLE);
			heat_layout_aqi_indicator.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * isActive() true means the keyboard may be open, so it is hidden first; the layout null check
	 * allows calls before the views exist.
	 */
	final void hideSearchlayout() {
		if (inputMethodManager != null && inputMethodManager.isActive()) { // 输入法是打开的
			inputMethodManager.hideSoftInputFromWindow(
					station_edit_city.getApplicationWindowToken(), 0);
		}
		if (station_search_city_layout != null) {
			station_search_city_layout.setVisibility(View.GONE);
			station_edit_city.setText("");
			mStationIsClick = false;
		}
	}

	/**
	 * 站点，设置第一次进入该页面的城市（定位得到、默认城市或者热力图的当前城市）
	 * @param oneCityName 城市名
	 */
	public void setFirstLocation(String oneCityName) {
		if (mCityController == null) {
			return;
		}
		// Recorded before lookup; cityPosition overwrites it with the matched city's name.
		mStationSelectedCityName = oneCityName;
		ArrayList<CityArea> cities = mCityController
				.findCitiesByDistrict(mCityName);
		if (cities.size() > 0) {
			CityArea cityArea = cities.get(0);
			if (cityArea != null) {
				cityPosition(cityArea);
			}
		} else {
			// 查询父级城市，是否可以获取对应的子城市
			ArrayList<CityArea> parentCities = mCityController
					.findCitiesWithDistrict(mCityName);
			// When a parent match exists the method returns even if its level-one city gives no
			// result, so the default city is not applied.
			if (parentCities.size() > 0) {
				CityArea cityArea = parentCities.get(0);
				if (cityArea != null) {
					ArrayList<CityArea> extraCities = mCityController
							.findCitiesByDistrict(cityArea
									.getOneLevelCityname());
					if (extraCities.size() > 0) {
						CityArea area = extraCities.get(0);
						cityPosition(area);
					}
				}
				return;
			}
			// The default also overwrites mCityName, so later fallbacks use it.
			mCityName = "贵阳";// 默认
			ArrayList<CityArea> p = mCityController
					.findCitiesByDistrict(mCityName);
			if (p.size() > 0) {
				CityArea cityArea = p.get(0);
				if (cityArea != null) {
					cityPosition(cityArea);
				}
			}
			// The error is shown after the map moves to the default city, telling the user that
			// city is a substitute.
			station_error_info.setVisibility(View.VISIBLE);
			station_error_info.setText("对不起，小鱼暂时没有找到该地点的空气质量数据，试试看其他地方吧");
		}

	}

	/**
	 * Positions on the first district match for mStationSelectedCityName, or shows a toast if
	 * nothing matches.
	 */
	public void setLocation() {
		ArrayList<CityArea> cities = mCityController
				.findCitiesByDistrict(mStationSelectedCityName);
		if (cities.size() > 0) {
			CityArea cityArea = cities.get(0);
			if (cityArea != null) {
				cityPosition(cityArea);
			}
		} else {
			showMsgToast("空气地图不支持该城市");
		}
	}

	/**
	 * 站点定位到某城市并获取空气质量数据
	 * @param cityArea 城市信息
	 */
	final void cityPosition(CityArea cityArea) {
		// Records the city, moves the map, and asks for current AQI only if the name resolves to
		// an AQI city id; otherwise shows the no-data text. The label is always updated and the
		// search panel closed.
		mStationSelectedCityName = cityArea.getCityname();
		mStationSelectedAreaId = cityArea.getAreaid();
		moveMapToCity(cityArea.getCityname(), false);
		// The lookup is created in onCreate, so this branch is taken whenever the view exists.
		if (mAQICityController != null) {
			String cityId = mAQICityController.getCityId(cityArea
					.getCityname());
			if (cityId != null) {
				mHeatMapController.getAreaCurrentAqi(callback, cityId);
			} else {
				station_error_info.setVisibility(View.VISIBLE);
				station_error_info.setText("对不起，小鱼暂时没有找到该地点的空气质量数据，试试看其他地方吧");
			}

		} else {
			station_error_info.setVisibility(View.VISIBLE);
			station_error_info.setText("对不起，小鱼暂时没有找到该地点的空气质量数据，试试看其他地方吧");
		}
		station_current_city.setText(cityArea.getCityname());
		hideSearchlayout();
	}

	/**
	 * Cancels the current and history requests, releases the weather service, destroys the MapView
	 * and stops the adapter's location client if it was started.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mHeatMapController.cancel();
		mWeatherController.release();
		cancelHistoryTask();
		if (mAirMapView != null) {
			mAirMapView.onDestroy();
		}
		if (mHeatCityAdapter.mLocClient != null) {
			mHeatCityAdapter.mLocClient.stop();
		}
	}

	/**
	 * 移动地图
	 * @param cityName 城市
	 * @param autoPlay 是否自动开始播放
	 */
	private void moveMapToCity(String cityName, final boolean autoPlay) {
		// 初始化GeoCoder实例
		GeoCoder mSearch = GeoCoder.newInstance();
		// 设置地理编码检索监听者
		mSearch.setOnGetGeoCodeResultListener(new GeoCodeListener(this, mSearch, autoPlay));
		// A new GeoCoder is made for each call and handed to its listener with the autoPlay flag;
		// the city name is used as both city and address.
		mSearch.geocode(new GeoCodeOption().city(cityName).address(cityName));

		// The label and search panel change at once, before the geocode result arrives.
		station_current_city.setText(cityName);
		hideSearchlayout();
	}

	/**
	 * Applies mCurrentTab. Each branch clears the map, then either inherits the other tab's city
	 * on first entry, redraws cached data when both tabs hold the same city, or adopts the other
	 * tab's city and reloads.
	 */
	private void switchView() {
		switch (mCurrentTab) {
		case TAB_HEAT_MAP:
			if (!AppSettings.isHeatMapHelped()) {
				((MainActivity) getActivity()).showHeatMapHelpLayout();
				// The cast requires the host activity to be MainActivity; the flag is saved so the
				// help layout appears once.
				AppSettings.setHeatMapHelped(true);
			}
			// 热力图
			radio_heat_map.setChecked(true);
			radio_station.setChecked(false);
			btn_heat_map_select_city.setVisibility(View.VISIBLE);
			btn_station_search_city.setVisibility(View.GONE);

			layout_heat_map.setVisibility(View.VISIBLE);
			layout_station.setVisibility(View.GONE);
			layout_topview.setVisibility(View.GONE);

			// Overlays from either tab are removed before this tab draws its own.
			mAirBaiduMap.clear();
			hideSearchlayout();
			// An empty name means first entry, or a reset by setCityName; the station choice wins
			// over mCityName.
			if (TextUtils.isEmpty(mHeatSelectedCityName)) {
				// 首次进入热力图页面，设置当前的选择城市
				mHeatSelectedCityName = TextUtils.isEmpty(mStationSelectedCityName) ? mCityName
						: mStationSelectedCityName;
				mHeatSelectedAreaId = TextUtils.isEmpty(mStationSelectedAreaId) ? mAreaid
						: mStationSelectedAreaId;
				mHeatSelectedCity = mCityController
						.getHeatMapCity(mHeatSelectedCityName);
				getHeatData();
			} else {
				// Same city as the station tab: the cached bitmap is redrawn with its saved bounds
				// and 0.8 transparency instead of reloading.
				if (mHeatSelectedCityName.equals(mStationSelectedCityName)) {
					if (mHeatMapBitmapCurrent != null) {
						LatLngBounds bounds = new LatLngBounds.Builder()
								.include(mNorthEastCurrnet)
								.include(mSouthWestCurrent).build();

						BitmapDescriptor descriptor = BitmapDescriptorFactory
								.fromBitmap(mHeatMapBitmapCurrent);

						// 将地图覆盖物添加到地图上
						GroundOverlayOptions option = new GroundOverlayOptions()
								.positionFromBounds(bounds).image(descriptor)
								.transparency(0.8f);

						mAirBaiduMap.clear();
						mAirBaiduMap.addOverlay(option);
					}
				} else {
					// 清空
					mHeatMapBitmapCurrent = null;
					// A city change drops every cached frame: bitmaps are recycled before the
					// array is cleared, and the zero count makes the next play fetch history
					// again.
					mTaskDoneCount = 0;
					for (int i = 0; i < historyBitmaps.size(); i++) {
						Bitmap temp = historyBitmaps.get(i);
						if (temp != null && !temp.isRecycled()) {
							temp.recycle();
						}
					}
					historyBitmaps.clear();
					mHeatSelectedCityName = mStationSelectedCityName;
					mHeatSelectedAreaId = mStationSelectedAreaId;
					mHeatSelectedCity = mCityController
							.getHeatMapCity(mHeatSelectedCityName);
					getHeatData();
				}
			}
			break;
		case TAB_STATION:
			// 站点
			radio_heat_map.setChecked(false);
			radio_station.setChecked(true);
			btn_heat_map_select_city.setVisibility(View.GONE);
			btn_station_search_city.setVisibility(View.VISIBLE);

			layout_heat_map.setVisibility(View.GONE);
			layout_station.setVisibility(View.VISIBLE);
			layout_topview.setVisibility(View.VISIBLE);
			// Leaving the heat tab stops playback so no play-next message draws over station
			// markers.
			stopPlay();
			mAirBaiduMap.clear();
			// First entry takes the heat city if one is set, otherwise mCityName, then runs the
			// fuller lookup in setFirstLocation.
			if (TextUtils.isEmpty(mStationSelectedCityName)) {
				// 首次进入该页面
				mStationSelectedCityName = TextUtils.isEmpty(mHeatSelectedCityName) ? mCityName
						: mHeatSelectedCityName;
				mStationSelectedAreaId = TextUtils.isEmpty(mHeatSelectedAreaId) ? mAreaid
						: mHeatSelectedAreaId;
				setFirstLocation(mStationSelectedCityName);
			} else {
				// Same city as the heat tab: markers are rebuilt from the cached result without a
				// request, if one exists.
				if (mStationSelectedCityName
						.equals(mHeatSelectedCityName)) {
					if (mStationAreaAQIEntity != null) {
						initOverlay(mStationAreaAQIEntity);
					}
				} else {
					mStationSelectedCityName = mHeatSelectedCityName;
					mStationSelectedAreaId = mHeatSelectedAreaId;
					setLocation();
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置城市，定位功能关闭时给出提示
	 */
	public void setCityName(String cityName, String areaId, boolean isLocation) {
		// Every branch ends in the two-argument setCityName; only a location-based update with
		// location turned off shows a toast first.
		if (isLocation) {
			if (AppSettings.isLocation()) {
				setCityName(cityName, areaId);
			} else {
				showMsgToast("您已关闭定位功能，仅显示最后一次保留的地点。如需更新，请修改您的设置!");
				setCityName(cityName, areaId);
			}
		} else {
			setCityName(cityName, areaId);
		}
	}

	/**
	 * 控制页设置的城市信息
	 * @param cityName 城市名
	 * @param areaId 城市id
	 */
	public void setCityName(String cityName, String areaId) {
		// Does nothing when the name is unchanged; a null cityName is never equal, so it proceeds.
		// mCityName must be non-null, as set in onCreate.
		if (!mCityName.equals(cityName)) {
			if(mCityController == null) {
				return;
			}
			mCityName = cityName;
			mAreaid = areaId;
			// Emptying both tabs' selections makes switchView treat both as first entry for the
			// new city.
			mHeatSelectedCityName = "";
			mHeatSelectedAreaId = "";
			mStationSelectedCityName = "";
			mStationSelectedAreaId = "";
			mAirBaiduMap.clear();
			mStationAreaAQIEntity = null;
			// The station tab is forced, so setFirstLocation positions the new city.
			mCurrentTab = TAB_STATION;
			switchView();
		}
	}

	/**
	 * 天气数据的回调
	 */
	ResultCallback<SWA_WeatherEntity> callback2 = new WeatherCallback(this);
	
	/**
	 * 站点请求数据的回调
	 */
	ResultCallback<GetAreaCurrentAQIEntity> callback = new StationAqiCallback(this);
	
	/**
	 * Removes all map overlays and forgets every station marker's key and data.
	 */
	public void clear() {
		mAirBaiduMap.clear();
		mStationHashMap.clear();
		mStationDataMap.clear();
	}

	/**
	 * 为站点显示气泡
	 * @param result
	 */
	public void initOverlay(GetAreaCurrentAQIEntity result) {
		// For each point: inflates a bubble, shows "--" for AQI 0 or the number otherwise, colours
		// it by band, renders it to a bitmap and adds a marker at the point's minimum latitude and
		// longitude; e.g. AQI 75 shows "75" on the second-level background.
		List<HeatMapPointEntity> points = result.getPoints();

		for (int i = 0; i < points.size(); i++) {

			HeatMapPointEntity item = points.get(i);
			double mLat = item.getLat_min();
			double mLon = item.getLng_min();

			LatLng latLng = new LatLng(mLat, mLon);

			View layoutView = LayoutInflater.from(getActivity()).inflate(
					R.layout.sitemap_item, null);
			TextView aqi_txt = (TextView) layoutView.findViewById(R.id.aqi);
			aqi_txt.setText(item.getAQI() == 0 ? "--" : (item.getAQI() + ""));
			int level = getBitmapAQIResid(item.getAQI());
			aqi_txt.setBackgroundResource(level);

			BitmapDescriptor bitDescriptor = BitmapDescriptorFactory
					.fromBitmap(getViewBitmap(layoutView));
			MarkerOptions option = new MarkerOptions().position(latLng)
					.icon(bitDescriptor);
			Marker marker = (Marker) mAirBaiduMap.addOverlay(option);

			// The key is built from the marker's own position, e.g. 26.5 and 106.7 give
			// "26.5106.7", so lookups must use a marker's position and not the point's.
			String key = "" + marker.getPosition().latitude
					+ marker.getPosition().longitude;
			mStationHashMap.put(key, false);
			mStationDataMap.put(key, item);
		}
	}
}
