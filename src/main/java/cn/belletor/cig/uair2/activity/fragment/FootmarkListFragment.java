/*
 * Shows one day's footmark timeline in a list, the day chosen by a day offset where 0 means today.
 * The offset comes from the arguments or saved state in onCreate; onCreateView then creates the
 * shared list, the builder and the repository, and initView wires the list. For today only,
 * initView also wires the recorder listener and the record button. Each call to the adapter's
 * notifyDataSetChanged has the builder refill the shared list, redraws it, then tries to scroll to
 * the current-location row. Recorder callbacks, the AQI prediction request, a minute-aligned
 * timer, onResume and resetData all use that same refresh.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.text.TextUtils;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.activity.FootmarkDetailActivity;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.entity.AllWeatherAirInfo;
import cn.belletor.cig.uair2.entity.FootmarkEntity;
import cn.belletor.cig.uair2.entity.FootmarkEntity.FootmarkType;
import cn.belletor.cig.uair2.entity.GetAQIPredictionByLocation;
import cn.belletor.cig.uair2.service.UAirService;
import cn.belletor.cig.uair2.service2.AirQualityRepository;
import cn.belletor.cig.uair2.util.AqiUtils;
import cn.belletor.cig.uair2.util.FootmarkListBuilder;
import cn.belletor.cig.uair2.util.FootmarkRecorder;
import cn.belletor.cig.uair2.util.LocationCallback;
import cn.belletor.cig.uair2.util.NumberParser;
import cn.belletor.cig.uair2.view.FootmarkCircle;
import cn.belletor.cig.uair2.view.FootmarkCircle.StrokeType;

import com.a.a.b_2;

import java.util.ArrayList;
import java.util.Calendar;

import net.iaf.framework.a.c;
import net.iaf.framework.b.d;
import net.iaf.framework.exception.IException;

/**
 * 足迹列表页面，按天显示足迹信息
 */
@SuppressLint({"InflateParams", "SimpleDateFormat", "ClickableViewAccessibility"})
public class FootmarkListFragment extends c
{

	// Page name passed to b_2 when the page resumes and when it pauses.
	private static final String mPageName = "Footprint/FootprintList";

	// 文案信息
	private static final String HINT_RECORDING = "记录中";
	// Button text while recording is off; HINT_RECORDING is shown while AppSettings.isLocation()
	// is true or the recorder reports the on state.
	private static final String HINT_STOP_RECORDING = "停止记录";

	// 数据更新的时间间隔
	private final long UPDATE_INTERVAL = 60_000;

	// Key under which the day offset is stored, shared by newInstance, onCreate and
	// onSaveInstanceState.
	private static final String KEY_PreOrder = "key_preOrder";
	// Day offset of the shown page; 0 makes it today's page, any other value a past page without a
	// record button.
	private int mPreOrder ;


	// True only when mPreOrder is 0; set in initView and resetData and checked by the listener
	// callbacks and by scrolling.
	boolean mIsToday = false;

	// fragment所在的界面
	Activity mContext;

	// 数据获取相关类
	ArrayList<FootmarkEntity> mAllFootmarkList;  // 所有信息

	// Latest AQI prediction, first from the repository's cached load and then from the request
	// result; while it is null, each successful location fix calls getPredictedAQIData.
	GetAQIPredictionByLocation mAQIPredictionByLocation;
	// Builds the day's footmark rows; resetData replaces it with a new instance when its day no
	// longer matches.
	FootmarkListBuilder mFootmarkListDataUtils;

	// 控件
	Button mRecorderStateButton;
	private ListView mFootmarkListView;
	FootMarkAdapter mFootmarkAdpater;

	// 足迹记录器
	private FootmarkRecorder mFootmarkRecorder;

	// list滚动到所在位置
	boolean mWillToScrollToCurrentLoc = true;
	// Row index reported by the builder; scrolling only happens when it is 0 or greater.
	private int mCurrentLocPosition = 0;

	// pm25预测的controller
	private AirQualityRepository mAQIController;

	// Main-thread handler for the periodic refresh; onDestroy removes all of its callbacks.
	final Handler mHandler = new Handler();

	// Creates the page for a day offset carried in the arguments so it survives recreation, e.g.
	// newInstance(0) gives today's page.
	public static FootmarkListFragment newInstance(int preOrder)
	{
		FootmarkListFragment fragment = new FootmarkListFragment();
		Bundle args = new Bundle();
		args.putInt(KEY_PreOrder, preOrder);
		fragment.setArguments(args);
		return fragment;
	}

	// Points the builder at mPreOrder and rebuilds it, then feeds in the recorder's weather when
	// this is today's page and a fix is recent. It only fills the builder; rows reach
	// mAllFootmarkList on the next adapter refresh.
	private void initFootmarkListData()
	{
		if (mFootmarkListDataUtils == null)
		{
			mFootmarkListDataUtils = new FootmarkListBuilder();
		}
		// 特别标记:mPreOrder表示有多少天差异

         mFootmarkListDataUtils.setDayOffset(mPreOrder);
         mFootmarkListDataUtils.rebuild();
		// 今天且是刚刚定位的，更新天气信息
		if (FootmarkRecorder.isRecentlyLocated() && mIsToday && mFootmarkRecorder != null)
		{
			// When called from initView, mFootmarkRecorder has just been assigned for today's
			// page, so the first build can already take the recorder's weather.
			mFootmarkListDataUtils.onWeatherUpdated(mFootmarkRecorder.getWeatherInfo());// 把天气信息传进来了
		}
	}

	// Binds the button and list, installs the click handler and, for today, the recorder and touch
	// listeners, then builds the first rows. It needs mAllFootmarkList and mFootmarkListDataUtils
	// to exist, as onCreateView ensures.
	private void initView(View view)
	{
		if(mPreOrder == 0){
			mIsToday = true;
		}else{
			mIsToday = false;
		}
		mRecorderStateButton = (Button) view.findViewById(R.id.button_recorder);
		mFootmarkListView = (ListView) view.findViewById(R.id.list_footmark);


		// 初始化adapter并set给listview
		mFootmarkAdpater = new FootMarkAdapter(this, mAllFootmarkList);
		// The adapter keeps the same ArrayList as mAllFootmarkList, so the builder refilling that
		// list is what changes the rows shown.
		mFootmarkListView.setAdapter(mFootmarkAdpater);
		mFootmarkListView.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3)
			{

					// Positions match mAllFootmarkList because the adapter reads from that same
					// list.
					FootmarkEntity footmark = mAllFootmarkList.get(position);
					// Only stay, on-the-way and current rows open the detail page; warning rows
					// ignore clicks.
					if (FootmarkType.IN_THE_WAY.equals(footmark.footmarkType) || FootmarkType.STAY.equals(footmark.footmarkType)
							|| FootmarkType.CURRENT.equals(footmark.footmarkType))
					{
						FootmarkDetailActivity.startActivity(mContext, footmark);

					}

			}
		});

		// 今天的页面有记录按钮，以前的页面没有
		if (mIsToday)
		{
			mRecorderStateButton.setVisibility(View.VISIBLE);

			// Initial button text follows the stored location setting; onRecorderStateChanged
			// keeps it in step afterwards.
			if (AppSettings.isLocation())
			{
				mRecorderStateButton.setText(HINT_RECORDING);
			}
			else
			{
				mRecorderStateButton.setText(HINT_STOP_RECORDING);
			}
			// 设置FootmarkRecorder为监听
			mFootmarkRecorder = UAirService.getDataManager();
			// onDestroy sets the recorder's listener back to null, so these callbacks stop
			// reaching a destroyed page.
			mFootmarkRecorder.setListener(new LocationCallback()
			{
				@Override
				public void onDbDataUpdateAfterLoc()
				{
					// 数据库更新后刷新轨迹缓存
					mFootmarkListDataUtils.loadDbFootmarks();
					// Reloading from the database only updates the builder; this refresh copies
					// the result into the list and redraws it.
					mFootmarkAdpater.notifyDataSetChanged();
				}


				@Override
				public void onWeatherDataUpdateAfterLoc(AllWeatherAirInfo weatherInfo)
				{
					// 更新到最新的天气数据
					mFootmarkListDataUtils.onWeatherUpdated(weatherInfo);
					mFootmarkAdpater.notifyDataSetChanged();
				}

				public void onDbDataException()
				{
				}

				public void onWeatherDataException()
				{
				}

				@Override
				public void onLocationSuccess()
				{
					// Recomputes the current-location rows and, while no prediction is held,
					// requests one at the stored coordinates.
					if (mIsToday)
					{
						// 运算了一下当前位置的足迹信息，刷新缓存
						mFootmarkListDataUtils.refreshCurrentFootmarks();
						mFootmarkAdpater.notifyDataSetChanged();
						if (mAQIPredictionByLocation == null)
						{
							getPredictedAQIData(AppSettings.getCurrentLat(), AppSettings.getCurrentLng());
						}

					}
				}

				public void onLocException()
				{
					// Location failures only show a toast on today's page; the list is left
					// unchanged.
					if (mIsToday)
						Toast.makeText(mContext, "定位失败", Toast.LENGTH_LONG).show();
				}

				@Override
				public void onRecorderStateChanged(boolean newState)
				{
					if (mIsToday)
					{
						if (newState)
						{
							mRecorderStateButton.setText(HINT_RECORDING);
							mFootmarkAdpater.notifyDataSetChanged();
						}
						else
						{
							mRecorderStateButton.setText(HINT_STOP_RECORDING);
							mFootmarkAdpater.notifyDataSetChanged();
						}

					}

				}
			});
			mFootmarkListView.setOnTouchListener(new OnTouchListener()
			{
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1)
				{
					// 用户一旦触摸了list，就不再自动滚动到当前区域
					mWillToScrollToCurrentLoc = false;
					// Returning false lets the list still handle the touch for scrolling and
					// clicks.
					return false;
				}
			});
			// Auto-scroll starts enabled each time today's page is set up.
			mWillToScrollToCurrentLoc = true;
		}
		else
		{
			// Past pages hide the button and install no recorder listener, so mFootmarkRecorder
			// stays null for them.
			mRecorderStateButton.setVisibility(View.GONE);
		}

		// This first refresh copies the built rows into the list and may scroll to the current
		// location.
		initFootmarkListData();
		mFootmarkAdpater.notifyDataSetChanged();


	}

	/**
	 * 自动滚动到当前位置
	 */
	final void scrollToCurrentLoc()
	{
		// Runs after every adapter refresh. A negative index means no current row, so nothing
		// scrolls, and past pages never scroll because of the mIsToday check.
		mCurrentLocPosition = mFootmarkListDataUtils.getCurrentIndex();
		if (mCurrentLocPosition >= 0 && mWillToScrollToCurrentLoc)
		{ // 如果开启了自动滚动且是今天
			if (mIsToday)
			{
				mFootmarkListView.setSelection(mCurrentLocPosition);
			}
		}
	}


	// Gets a city-level AQI prediction for the given coordinates in two steps: a synchronous
	// cached load, then an asynchronous request whose result replaces it.
	public void getPredictedAQIData(String lat, String lng)
	{
		// When the cached load returns non-null, the field is set before the response arrives, so
		// later location fixes start no further request.
		mAQIPredictionByLocation = mAQIController.loadAqiPrediction(lat, lng, "city");
		mAQIController
				.requestAqiPrediction(
						new d<GetAQIPredictionByLocation>()
						{
							@Override
							public void onPostExecute(GetAQIPredictionByLocation response)
							{
								// On success the builder gets the fresh prediction and the list is
								// rebuilt and redrawn.
								mAQIPredictionByLocation = response;
								mFootmarkListDataUtils.onAqiUpdated(mAQIPredictionByLocation);
								mFootmarkAdpater.notifyDataSetChanged();
							}

							@Override
							public void onException(IException e)
							{
								// On failure the builder receives whatever the cached load
								// returned, but no refresh happens here; it shows on the next
								// refresh.
								mFootmarkListDataUtils.onAqiUpdated(mAQIPredictionByLocation);
							}
						}, lat, lng, "city");

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The first tick comes one interval after creation, possibly before the view exists, hence
		// the null check on the adapter. Later ticks are posted only while the location setting is
		// on, so turning it off ends the timer.
		mHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (mFootmarkAdpater != null)
				{
					mFootmarkAdpater.notifyDataSetChanged();
				}
				if (AppSettings.isLocation())
				{
					// 对齐到下一个整分钟刷新，离整分钟不足1秒时按完整间隔
					long timeMillis = Calendar.getInstance().getTimeInMillis();
					// Delay to the next whole minute, e.g. at 12,400 ms past a minute the delay is
					// 60,000 - 12,400 = 47,600 ms.
					long interval = UPDATE_INTERVAL - timeMillis % UPDATE_INTERVAL;
					// Example: a tick 300 ms past a minute gives 59,700, which is at least 59,000
					// and becomes 60,000; exactly 1,000 ms past gives 59,000, also replaced.
					if (interval >= (60 - 1) * 1000)
					{
						interval = UPDATE_INTERVAL;
					}
					// Reposts this same Runnable, so the chain of ticks continues with one pending
					// callback.
					mHandler.postDelayed(this, interval);
				}
			}
		}, UPDATE_INTERVAL);
		// 获取参数
		if (savedInstanceState == null)
		{
			// A fresh start reads the offset from newInstance's arguments; a restore reads the
			// value saved below.
			mPreOrder = getArguments().getInt(KEY_PreOrder);
		}
		else
		{
			mPreOrder = savedInstanceState.getInt(KEY_PreOrder);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saving the current offset rather than the original argument keeps a day chosen through
		// resetData across recreation.
		outState.putInt(KEY_PreOrder, mPreOrder);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_footmark_list, container, false);
		// The activity is used for the toast, for starting the detail page and for inflating rows
		// in the adapter.
		mContext = getActivity();
		// 初始化controller的对象
		mAQIController = new AirQualityRepository();
		// Each view creation starts with a new list and builder, replacing any from an earlier
		// view.
		mAllFootmarkList = new ArrayList<FootmarkEntity>();
		mFootmarkListDataUtils = new FootmarkListBuilder();
		initView(view);

		return view;
	}

	@Override
	public void onDestroy()
	{
		// Removing every pending callback stops the refresh timer, which otherwise keeps reposting
		// itself.
		mHandler.removeCallbacksAndMessages(null);
		// 反注册listener
		if (mFootmarkRecorder != null)
		{
			// Only a page that installed the recorder listener holds the recorder, so only it
			// clears the listener here.
			mFootmarkRecorder.setListener(null);
		}
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		b_2.b(mPageName);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Rebuilds and redraws the rows whenever the page returns to the foreground; the adapter
		// exists only after onCreateView has run.
		mFootmarkAdpater.notifyDataSetChanged();

		// 页面统计
		b_2.a(mPageName);
	}


	// Switches the page to another day offset, or refreshes the same day. A builder for a
	// different day is discarded with all its rows, while the same day only reloads forecast
	// footmarks; either way auto-scroll is re-enabled and the list refreshed.
	public void resetData(int preOrder)
	{
		if (preOrder != mPreOrder)
		{
			mPreOrder = preOrder;
			if(mPreOrder == 0){
				mIsToday = true;
			}else{
				mIsToday = false;
			}
		}

		// Before onCreateView the builder is null and only the offset is stored; initView later
		// builds for that stored offset.
		if (mFootmarkListDataUtils != null)
		{
			if (!mFootmarkListDataUtils.isSameDay(mPreOrder))
			{
				// 新的一天必然抛弃所有缓存
				mFootmarkListDataUtils = new FootmarkListBuilder();
				initFootmarkListData();
			}
			else
			{	 // 如果是同一天就只重新设置预测足迹的数据
				mFootmarkListDataUtils.loadForecastFootmarks();
			}
			// Re-enables scrolling that a user touch turned off, so the refresh below can jump to
			// the current row.
			mWillToScrollToCurrentLoc = true;
			mFootmarkAdpater.notifyDataSetChanged();
		}

	}

	// List adapter over the fragment's shared footmark list; its notifyDataSetChanged rebuilds
	// that list through the builder before the list view redraws.
	class FootMarkAdapter extends BaseAdapter
	{
		ArrayList<FootmarkEntity> mFootmarkItems;
		final FootmarkListFragment fragment;

		public FootMarkAdapter(FootmarkListFragment footmarkListFragment, ArrayList mFootmarkItems1)
		{
			fragment = footmarkListFragment;
			// The raw ArrayList parameter is stored as the typed list; the fragment passes
			// mAllFootmarkList, so both names refer to one list.
			mFootmarkItems = mFootmarkItems1;
		}

		@Override
		public int getCount()
		{
			if (mFootmarkItems == null)
			{
				return 0;
			}
			else
			{
				return mFootmarkItems.size();
			}
		}

		@Override
		public Object getItem(int position)
		{
			return (mFootmarkItems == null) ? null : mFootmarkItems.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Fills a row, inflating its views and caching them in a ViewHolder on first use, then
		 * reusing them for recycled rows. Because rows are recycled, each type branch below sets
		 * the visibility of all four PM2.5 and warning groups.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			ViewHolder holder;
			if (view == null)
			{
				view = LayoutInflater.from(fragment.mContext).inflate(R.layout.item_footmark, null);
				holder = new ViewHolder(fragment);
				holder.typeImageView = (ImageView) view.findViewById(R.id.image_type);
				holder.typeNameView = (TextView) view.findViewById(R.id.text_typeName);
				holder.circleView = (FootmarkCircle) view.findViewById(R.id.view_circle);
				holder.contentView = (TextView) view.findViewById(R.id.text_content);
				holder.timeView = (TextView) view.findViewById(R.id.text_time);
				holder.pm25Layout = (LinearLayout) view.findViewById(R.id.layout_AQIPM25);
				holder.pm25View = (TextView) view.findViewById(R.id.text_PM25);
				// 通勤轨迹预测
				holder.wayPm25Layout = (RelativeLayout) view.findViewById(R.id.layout_wayPm25);
				holder.wayPm25DetailsView = (TextView) view.findViewById(R.id.text_way_pm25);
				// 天气预警
				holder.pm25WeatherWarningView = view.findViewById(R.id.view_PM25_weatherWarning);
				// 记事历预测轨迹
				holder.calendarPM25Layout = (LinearLayout) view.findViewById(R.id.layout_calendar_AQIPM25);
				holder.calendarPm25View = (TextView) view.findViewById(R.id.text_calendar_PM25);
				holder.calendarPm25TitleView = (TextView) view.findViewById(R.id.text_calendar_PM25_title);
				holder.weatherTextView = (TextView) view.findViewById(R.id.text_weather);
				holder.weatherImageView = (ImageView) view.findViewById(R.id.image_weather);
				holder.weatherTemperatureView = (TextView) view.findViewById(R.id.text_temperature);
				view.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) view.getTag();
			}
			// 数据展示
			FootmarkEntity footmark = mFootmarkItems.get(position);
			holder.typeImageView.setImageResource(footmark.typeResId);
			holder.typeNameView.setText(footmark.typeName);
			holder.contentView.setText(footmark.getContent());
			// 时间
			String timeStr = "";
			// Time text, e.g. start 08:00 and end 09:30 give "08:00-09:30", only an end gives
			// "09:30", and neither gives "--".
			if (!TextUtils.isEmpty(footmark.getStartTimeStr()))
			{
				timeStr = footmark.getStartTimeStr();
			}
			// A calendar warning whose start and end match shows the start time alone, e.g. 17:00
			// rather than 17:00-17:00.
			boolean isDDL = FootmarkType.CALENDAR_WARNING.equals(footmark.footmarkType)
					&& footmark.getEndTimeStr().equals(footmark.getStartTimeStr());
			if (!TextUtils.isEmpty(footmark.getEndTimeStr()) && !isDDL)
			{
				String endTime = footmark.getEndTimeStr();
				if (!TextUtils.isEmpty(timeStr))
				{
					timeStr += "-" + endTime;
				}
				else
				{
					timeStr += endTime;
				}
			}
			if (TextUtils.isEmpty(timeStr))
			{
				timeStr = "--";
			}
			holder.timeView.setText(timeStr);
			// pm25信息
			holder.pm25View.setText(footmark.PM25);
			// Stays -1 when the PM2.5 text does not parse; the checks below hide the value for
			// anything 0 or below, including this -1.
			int pm25 = -1;
			try
			{
				pm25 = NumberParser.parseInt(footmark.PM25);
			}
			catch (Exception e)
			{
			}
			// The same parsed value colours both the normal and the calendar PM2.5 text.
			holder.pm25View.setTextColor(AqiUtils.gradeColor(pm25));

			// 预测通勤pm25信息
			String wayPm25DetailsStr = String.format("预计PM2.5吸入量%s微克。", footmark.getPm25InhaleStr());
			holder.wayPm25DetailsView.setText(wayPm25DetailsStr);

			// 记事历预测的pm25信息
			holder.calendarPm25View.setText(footmark.PM25);
			holder.calendarPm25View.setTextColor(AqiUtils.gradeColor(pm25));
			// 天气信息
			holder.weatherTextView.setText(footmark.weatherPhenName);
			holder.weatherImageView.setImageResource(footmark.weatherPhenResId);
			holder.weatherTemperatureView.setText(footmark.weatherTempeture + "°");
			// 是否显示部分内容
			if (FootmarkType.STAY.equals(footmark.footmarkType)) {
				// INVISIBLE rather than GONE keeps the space of the PM2.5 block when there is no
				// positive value.
				if (pm25 > 0) {
					holder.pm25Layout.setVisibility(View.VISIBLE);
				} else {
					holder.pm25Layout.setVisibility(View.INVISIBLE);
				}
				holder.wayPm25Layout.setVisibility(View.GONE);
				holder.calendarPM25Layout.setVisibility(View.GONE);
				holder.pm25WeatherWarningView.setVisibility(View.GONE);
			} else if (FootmarkType.IN_THE_WAY.equals(footmark.footmarkType)) {
				holder.pm25Layout.setVisibility(View.GONE);
				holder.wayPm25Layout.setVisibility(View.VISIBLE);
				holder.calendarPM25Layout.setVisibility(View.GONE);
				holder.pm25WeatherWarningView.setVisibility(View.GONE);
			} else if (FootmarkType.CURRENT.equals(footmark.footmarkType)) {
				if (pm25 > 0) {
					holder.pm25Layout.setVisibility(View.VISIBLE);
				} else {
					holder.pm25Layout.setVisibility(View.INVISIBLE);
				}
				holder.wayPm25Layout.setVisibility(View.GONE);
				holder.calendarPM25Layout.setVisibility(View.GONE);
				holder.pm25WeatherWarningView.setVisibility(View.GONE);
			} else if (FootmarkType.WEATHER_WARNING.equals(footmark.footmarkType)) {
				holder.pm25Layout.setVisibility(View.GONE);
				holder.wayPm25Layout.setVisibility(View.GONE);
				holder.calendarPM25Layout.setVisibility(View.GONE);
				holder.pm25WeatherWarningView.setVisibility(View.VISIBLE);
			} else if (FootmarkType.CALENDAR_WARNING
					.equals(footmark.footmarkType)) {
				holder.pm25Layout.setVisibility(View.GONE);
				holder.wayPm25Layout.setVisibility(View.GONE);
				holder.calendarPM25Layout.setVisibility(View.VISIBLE);
				if (pm25 > 0) {
					holder.calendarPm25TitleView.setVisibility(View.VISIBLE);
					holder.calendarPm25View.setVisibility(View.VISIBLE);
				} else {
					holder.calendarPm25TitleView.setVisibility(View.GONE);
					holder.calendarPm25View.setVisibility(View.GONE);
				}
				// 天气信息
				if (footmark.weatherPhenNo == null
						|| footmark.weatherPhenNo.equals("99")) {
					// A null phenomenon code or the code "99" hides the three weather views but
					// keeps their space.
					holder.weatherTextView.setVisibility(View.INVISIBLE);
					holder.weatherImageView.setVisibility(View.INVISIBLE);
					holder.weatherTemperatureView.setVisibility(View.INVISIBLE);
				} else {
					holder.weatherTextView.setVisibility(View.VISIBLE);
					holder.weatherImageView.setVisibility(View.VISIBLE);
					holder.weatherTemperatureView.setVisibility(View.VISIBLE);
				}
				holder.pm25WeatherWarningView.setVisibility(View.GONE);
			}
			// The circle style comes from this row's type and the top line's style from the
			// previous row's type, so the line joining two markers follows the row above.
			holder.circleView.setCircleType(getCircleStrokeTypeByFootmarkType(footmark.footmarkType));
			// 第一条要隐藏掉
			if (position == 0)
			{
				// The first row has no row above it, so it draws no connecting line.
				holder.circleView.setTopLineVisible(false);
			}
			else if (position > 0)
			{
				holder.circleView.setTopLineVisible(true);
				// Reads the fragment's list, which is the same object as mFootmarkItems.
				FootmarkEntity preFootmark = fragment.mAllFootmarkList.get(position - 1);
				FootmarkCircle.StrokeType topLineStrokeType = getCircleStrokeTypeByFootmarkType(preFootmark.footmarkType);
				holder.circleView.setTopLineType(topLineStrokeType);
			}
			return view;
		}

		/**
		 * Returns DOTTED for calendar and weather warnings and SOLID for every other type,
		 * including null or unrecognised ones.
		 */
		private StrokeType getCircleStrokeTypeByFootmarkType(FootmarkType footmarkType)
		{
			StrokeType strokeType = StrokeType.SOLID;
			if (FootmarkType.IN_THE_WAY.equals(footmarkType))
			{
				strokeType = StrokeType.SOLID;
			}
			else if (FootmarkType.STAY.equals(footmarkType))
			{
				strokeType = StrokeType.SOLID;
			}
			if (FootmarkType.CURRENT.equals(footmarkType))
			{
				strokeType = StrokeType.SOLID;
			}
			else if (FootmarkType.CALENDAR_WARNING.equals(footmarkType))
			{
				strokeType = StrokeType.DOTTED;
			}
			else if (FootmarkType.WEATHER_WARNING.equals(footmarkType))
			{
				strokeType = StrokeType.DOTTED;
			}
			return strokeType;
		}

		/**
		 * Every refresh, whether from callbacks, the timer, onResume or resetData, rebuilds the
		 * shared list before the redraw and then tries to scroll, so callers need not rebuild
		 * first.
		 */
		@Override
		public void notifyDataSetChanged()
		{
			// 重新生成足迹列表
			fragment.mFootmarkListDataUtils.buildFootmarks(fragment.mAllFootmarkList);
			super.notifyDataSetChanged();
			// 滚动到当前位置
			scrollToCurrentLoc();
		}

	}

	

	// Caches one row's child views, stored as the row's tag, so recycled rows skip the
	// findViewById lookups.
	static class ViewHolder
	{
		final FootmarkListFragment fragment;

		ViewHolder(FootmarkListFragment footmarkListFragment)
		{
			fragment = footmarkListFragment;
		}

		ImageView typeImageView;
		TextView typeNameView;

		FootmarkCircle circleView;

		TextView contentView;

		TextView timeView;

		LinearLayout pm25Layout;
		TextView pm25View;
		RelativeLayout wayPm25Layout;
		TextView wayPm25DetailsView;

		View pm25WeatherWarningView;

		LinearLayout calendarPM25Layout;
		TextView calendarPm25View;
		TextView calendarPm25TitleView;

		TextView weatherTextView;
		ImageView weatherImageView;
		TextView weatherTemperatureView;

	}
}
