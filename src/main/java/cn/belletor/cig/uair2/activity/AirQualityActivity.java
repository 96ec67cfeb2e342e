/*
 * Shows the air-quality page for one location. Current readings come from an AQIEntity taken from
 * saved state or the launching intent; the page also shows a 24-hour history chart, a future chart
 * with 48-hour range rows, and tomorrow's pollutant values. onCreate sets up state, initView binds
 * views and fills the current readings through setData, and then getData does one of two things.
 * Online, it starts three repository requests whose callbacks fill each section; offline, it draws
 * whatever the repository has cached. The callbacks share the count field and call setNoTrendTip
 * after each result, so the no-trend text can appear once all three have finished. A strip of
 * seven indicator titles, three visible at a time, drives drawArrow and setTitleColor, which
 * redraw both charts for the chosen indicator key.
 */
package cn.belletor.cig.uair2.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.entity.AQIEntity;
import cn.belletor.cig.uair2.entity.AQIHistory24Hour;
import cn.belletor.cig.uair2.entity.AQIPrediction;
import cn.belletor.cig.uair2.entity.AirQualityData;
import cn.belletor.cig.uair2.entity.GetAQIPredictionByLocation;
import cn.belletor.cig.uair2.entity.GetTomorrowPredictionByCity;
import cn.belletor.cig.uair2.service2.AirQualityRepository;
import cn.belletor.cig.uair2.util.NumberParser;
import cn.belletor.cig.uair2.view.AutoHeightListView;
import cn.belletor.cig.uair2.view.ChartView;

import com.analytics.tracking.PageTracker;

import java.util.ArrayList;
import java.util.List;

import net.iaf.framework.activity.BaseActivity;
import net.iaf.framework.callback.UpdateViewCallback;
import net.iaf.framework.exception.IException;
import net.iaf.framework.util.NetworkUtils;

/**
 * onCreate must fill mAQIEntity and the list and prediction fields before initView runs, because
 * initView ends in setData, which reads the entity, and it also attaches MyListAdapter, which
 * reads the prediction field.
 */
public class AirQualityActivity extends BaseActivity {

	/**
	 * Passed to PageTracker in both onResume and onPause, so the start and end of the page are
	 * reported under the same name.
	 */
	private static final String mPageName = "Home/AQI";

	/**
	 * Serves as both the intent extra key read in onCreate and the saved-state key written in
	 * onSaveInstanceState, so a caller opening this page puts its AQIEntity under this key.
	 */
	public static String KEY_AQI_ENTITY = "aqi_entity";

	private TextView txt_address;
	private TextView txt_update_time;
	private TextView txt_pm25_title1_txt1, txt_pm25_title2_txt1, txt_pm25_title3_txt1, txt_pm25_title4_txt1, txt_pm25_title4_txt2, txt_pm25_title5_txt1, txt_pm25_title6_txt1,
			txt_pm25_title6_txt2, txt_pm25_title7_txt1, txt_pm25_title7_txt2;
	private TextView txt_air_value;
	private TextView txt_pm25_value;
	private TextView txt_pm10_value;
	private TextView txt_NO2_value;
	private TextView txt_CO_value;
	private TextView txt_O3_value;
	private TextView txt_SO2_value;
	private TextView txt_pm25_value_to;
	private TextView txt_pm10_value_to;
	private TextView txt_NO2_value_to;
	private TextView txt_CO_value_to;
	private TextView txt_O3_value_to;
	private TextView txt_SO2_value_to;
	private ImageView mLocationImage;
	private ImageView left_img;
	private ImageView right_img;
	private ImageView arrow_left;
	private ImageView arrow_right;
	private ImageView arrow_middle;
	private LinearLayout txt_pm25_title;
	private LinearLayout txt_pm25_title1;
	private LinearLayout txt_pm25_title2;
	private LinearLayout txt_pm25_title3;
	private LinearLayout txt_pm25_title4;
	private LinearLayout txt_pm25_title5;
	private LinearLayout txt_pm25_title6;
	private LinearLayout txt_pm25_title7;
	private LinearLayout container_ago;
	private LinearLayout container_feature;
	private LinearLayout lay_ago_24;
	private LinearLayout lay_feature_to;
	private LinearLayout lay_future_6;
	private LinearLayout lay_future_48;
	private TextView txt_air_des;
	private AutoHeightListView list_grade;
	private AutoHeightListView list_feature;
	private ScrollView scroll_data;
	private TextView txt_comm_title;
	private TextView txt_attention;
	private ImageButton btn_back;
	private TextView txt_no_trend;
	private TextView txt_tips;
	private GradeColorListAdapter mGradeColorListAdapter;

	/**
	 * Holds the seven title layouts in display order; a list index equals the title index that
	 * PM25Titlepoint and PM25TitlePositionPoint refer to, and the left and right handlers toggle
	 * visibility by that index.
	 */
	private List<LinearLayout> mPM25Titles;
	/**
	 * Holds ten entries for seven titles, because titles 4, 6 and 7 each have two text parts;
	 * setTitleColor greys every entry, then darkens the parts of the selected title.
	 */
	private List<TextView> mPM25TitlesTextList;
	private MyListAdapter mAdapter;
	/**
	 * Stays null until updateTime first runs while online; updateTime uses the non-null value as a
	 * guard so the label is stamped only once per page.
	 */
	private String mDataUpdateTime;
	private String latitude;
	private String longitude;
	private AirQualityRepository mAQIController;
	/**
	 * Replaced by the history callback or the offline cache; the history chart is drawn only when
	 * it holds exactly 24 entries, and title taps redraw from whatever it holds at that moment.
	 */
	List<AirQualityData> AQIHistory24HourList;
	/**
	 * Replaced by each prediction result; MyListAdapter reads this field directly on every call,
	 * so its rows follow whichever object is stored here.
	 */
	GetAQIPredictionByLocation mGetAQIPredictionByLocation;
	GetTomorrowPredictionByCity mGetTomorrowPredictionByCity;
	private AQIEntity mAQIEntity;
	// index of the first of the three visible indicator titles
	int PM25TitlePositionPoint;
	// index of the selected indicator title
	int PM25Titlepoint;
	/**
	 * Counts finished requests, successes and failures alike, out of the three started in getData;
	 * the offline path never increments it, so the no-trend text is not shown offline.
	 */
	int count = 0;

	/**
	 * Declared as an inner class so it can read the activity's current
	 * mGetAQIPredictionByLocation; each row is one entry of its 48-hour list.
	 */
	public class MyListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context mContext;

		public MyListAdapter(Context context) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mContext = context;
		}

		@Override
		public int getCount() {
			// The size is read on every call rather than cached, so after the field is replaced,
			// notifyDataSetChanged picks up the new list length.
			return mGetAQIPredictionByLocation.getAQIPrediction48hoursList().size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			Holder holder;

			// A recycled row already carries its Holder in its tag, so inflation and the view
			// lookups happen only for new rows.
			if (view == null) {
				holder = new Holder();
				view = inflater.inflate(R.layout.air_quality_item, null);
				holder.txt_date = (TextView) view.findViewById(R.id.txt_date);
				holder.txt_hig = (TextView) view.findViewById(R.id.txt_hig);
				holder.txt_highest = (TextView) view.findViewById(R.id.txt_highest);
				holder.txt_lowest = (TextView) view.findViewById(R.id.txt_lowest);
				holder.txt_low = (TextView) view.findViewById(R.id.txt_low);
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}
			AQIPrediction data = mGetAQIPredictionByLocation.getAQIPrediction48hoursList().get(position);
			// Builds the label as start, a dash, end, then " :", from the prediction entry at this
			// row.
			holder.txt_date.setText(data.getStartDate() + "-" + data.getEndDate() + " :");
			holder.txt_hig.setText("最高");
			int MaxAQI = data.getMaxAQI();
			int MinAQI = data.getMinAQI();
			holder.txt_highest.setText(MaxAQI + "");
			holder.txt_low.setText("最低");
			holder.txt_lowest.setText(MinAQI + "");
			// Colours the backgrounds of the two numbers by AQI band through setTextColor2, using
			// the same thresholds as the current readings.
			setTextColor2(holder.txt_highest, data.getMaxAQI());
			setTextColor2(holder.txt_lowest, data.getMinAQI());

			return view;
		}

		class Holder {
			TextView txt_date;
			TextView txt_hig;
			TextView txt_highest;
			TextView txt_lowest;
			TextView txt_low;
		}

	}

	/**
	 * A single-row adapter that only paints its one text view with the grade_one colour.
	 */
	public static class GradeColorListAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public GradeColorListAdapter(Context context) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// Reports exactly one row whatever the data.
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			Holder holder;

			if (view == null) {
				holder = new Holder();
				view = inflater.inflate(R.layout.air_quality_grade_item, null);
				holder.txt_grade_one = (TextView) view.findViewById(R.id.txt_grade_one);
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}
			holder.txt_grade_one.setBackgroundResource(R.color.grade_one);
			return view;
		}

		class Holder {
			TextView txt_grade_one;
		}

	}

	/**
	 * Handles the 24-hour history result.
	 */
	class AQIHistory24HourUpdateView extends UpdateViewCallback<AQIHistory24Hour> {
		@Override
		public void onException(IException e) {
			updateAQIHistory24HourViewFail();
			// The section is hidden before counting, so setNoTrendTip sees this section's final
			// visibility.
			count++;
			setNoTrendTip(count);
		}

		@Override
		public void onPostExecute(AQIHistory24Hour t) {
			// Kept in the field so later title taps can redraw the history chart for another
			// indicator without a new request.
			AQIHistory24HourList = t.getDataList();
			if (!AQIHistory24HourList.isEmpty()) {
				// The success method draws only when the list has exactly 24 entries, so a
				// non-empty list of any other size neither draws nor hides the section.
				updateAQIHistory24HourViewSuccess("aqi");
			} else {
				updateAQIHistory24HourViewFail();
			}
			count++;
			setNoTrendTip(count);
		}
	}

	/**
	 * Handles the prediction result that feeds both the future chart and the 48-hour rows.
	 */
	class GetAQIPredictionByLocationUpdateView extends UpdateViewCallback<GetAQIPredictionByLocation> {
		@Override
		public void onException(IException e) {
			updateAQIFeature48HourViewFail();
			count++;
			setNoTrendTip(count);
		}

		@Override
		public void onPostExecute(GetAQIPredictionByLocation t) {
			mGetAQIPredictionByLocation = t;
			// set48 receives the same "aqi" key that the default title (index 0) uses in
			// setTitleColor.
			mGetAQIPredictionByLocation.set48("aqi");
			// Needs both the 6-hour map and the 48-hour list to be non-empty; otherwise both
			// future sections are hidden.
			if (mGetAQIPredictionByLocation != null && !mGetAQIPredictionByLocation.getAQIPrediction6hoursList().isEmpty() && !mGetAQIPredictionByLocation.getAQIPrediction48hoursList().isEmpty()) {
				updateAQIFeatire48HourViewSuccess("aqi");
			} else {
				updateAQIFeature48HourViewFail();
			}
			count++;
			setNoTrendTip(count);
		}
	}

	/**
	 * Handles tomorrow's prediction; a null result hides the tomorrow section, and success and
	 * failure are both counted.
	 */
	class GetTomorrowAQIPredictionByLocationUpdateView extends UpdateViewCallback<GetTomorrowPredictionByCity> {
		@Override
		public void onException(IException e) {
			updateTomorrowAQIViewFail();
			count++;
			setNoTrendTip(count);
		}

		@Override
		public void onPostExecute(GetTomorrowPredictionByCity t) {
			mGetTomorrowPredictionByCity = t;
			if (mGetTomorrowPredictionByCity != null) {
				updateTomorrowAQIViewSuccess();
			} else {
				updateTomorrowAQIViewFail();
			}
			count++;
			setNoTrendTip(count);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_air_quality);

		// Fresh lists and empty result objects are created here, so the adapters and chart helpers
		// have objects to read before any request returns.
		mAQIController = new AirQualityRepository();
		mPM25Titles = new ArrayList<LinearLayout>();
		mPM25TitlesTextList = new ArrayList<TextView>();
		PM25Titlepoint = 0;
		PM25TitlePositionPoint = 0;
		AQIHistory24HourList = new ArrayList<AirQualityData>();
		mGetAQIPredictionByLocation = new GetAQIPredictionByLocation();
		mGetTomorrowPredictionByCity = new GetTomorrowPredictionByCity();

		// Saved state takes priority over the intent, so a recreated page restores the entity it
		// was showing rather than re-reading the extra.
		if (savedInstanceState != null) {
			mAQIEntity = (AQIEntity) savedInstanceState.getSerializable(KEY_AQI_ENTITY);
		} else {
			mAQIEntity = (AQIEntity) this.getIntent().getSerializableExtra(KEY_AQI_ENTITY);
		}

		// The empty entity fallback lets setData and getData run without a null check when neither
		// source supplied one.
		if (mAQIEntity == null) {
			mAQIEntity = new AQIEntity();
		}

		initView();

		// getData runs last, because its offline path draws synchronously into views that initView
		// has just looked up.
		getData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the entity is saved; fetched results and the selected title are not, so a recreated
		// page fetches again and starts on title 0.
		outState.putSerializable(KEY_AQI_ENTITY, mAQIEntity);
	}

	/**
	 * Takes an absolute title index from 0 to 6 and converts it to a slot in the visible window.
	 * For example, with the window starting at 2, point 3 gives slot 1 and shows the middle arrow.
	 * A slot outside 0 to 2 leaves the arrows as they were.
	 */
	final void drawArrow(int point) {
		int xPosition = point - PM25TitlePositionPoint;

		if (xPosition == 0) {
			arrow_left.setVisibility(View.VISIBLE);
			arrow_middle.setVisibility(View.GONE);
			arrow_right.setVisibility(View.GONE);
		}
		if (xPosition == 1) {
			arrow_left.setVisibility(View.GONE);
			arrow_middle.setVisibility(View.VISIBLE);
			arrow_right.setVisibility(View.GONE);
		}
		if (xPosition == 2) {
			arrow_left.setVisibility(View.GONE);
			arrow_middle.setVisibility(View.GONE);
			arrow_right.setVisibility(View.VISIBLE);
		}

		// Stored only after the arrows are set, then setTitleColor reads it to recolour the titles
		// and redraw both charts.
		PM25Titlepoint = point;
		setTitleColor();
	}

	/**
	 * Unboxes the 6-hour map's list for the indicator into an int array; callers first check that
	 * this list exists and is non-empty.
	 */
	private int[] getAQIFeature48HourPM25Data(String indicator) {
		int[] pm25Value = new int[mGetAQIPredictionByLocation.getAQIPrediction6hoursList().get(indicator).size()];
		for (int i = 0; i < mGetAQIPredictionByLocation.getAQIPrediction6hoursList().get(indicator).size(); i++) {
			pm25Value[i] = mGetAQIPredictionByLocation.getAQIPrediction6hoursList().get(indicator).get(i);
		}
		return pm25Value;
	}

	/**
	 * X-axis labels are the prediction times in list order.
	 */
	private String[] getAQIFeature48HourXScale() {
		String[] XScale = new String[mGetAQIPredictionByLocation.getPredictionTimeList().size()];
		for (int i = 0; i < mGetAQIPredictionByLocation.getPredictionTimeList().size(); i++) {
			XScale[i] = mGetAQIPredictionByLocation.getPredictionTimeList().get(i);
		}
		return XScale;
	}

	/**
	 * The maximum starts at 0, so an all-zero or negative list still yields the 0, 50, 100 ticks
	 * from getYScale.
	 */
	private String[] getAQIFeature48HourYScale(String indicator) {
		List<String> yList = new ArrayList<String>();
		List<Integer> pm25List = mGetAQIPredictionByLocation.getAQIPrediction6hoursList().get(indicator);
		int maxY = 0;
		for (int i = 0; i < pm25List.size(); i++) {
			if (pm25List.get(i) > maxY) {
				maxY = pm25List.get(i);
			}
		}
		return getYScale(yList, maxY);
	}

	private int[] getAQIHistory24HourData(String indicator) {
		int[] history24Hour = new int[AQIHistory24HourList.size()];
		for (int i = 0; i < AQIHistory24HourList.size(); i++) {
			history24Hour[i] = AQIHistory24HourList.get(i).get(indicator);
		}
		return history24Hour;
	}

	/**
	 * Collects one value per history entry through AirQualityData.get with the indicator key,
	 * which setTitleColor passes in lower case.
	 */
	private int[] getAQIHistory24HourPM25Data(String indicator) {
		int[] pm25Value = new int[AQIHistory24HourList.size()];
		for (int i = 0; i < AQIHistory24HourList.size(); i++) {
			pm25Value[i] = AQIHistory24HourList.get(i).get(indicator);
		}
		return pm25Value;
	}

	/**
	 * X-axis labels are each history entry's datetime, in list order.
	 */
	private String[] getAQIHistory24HourXScale() {
		String[] xScale = new String[AQIHistory24HourList.size()];
		for (int i = 0; i < AQIHistory24HourList.size(); i++) {
			xScale[i] = AQIHistory24HourList.get(i).getDatetime();
		}
		return xScale;
	}

	/**
	 * Unlike the prediction version, the maximum is seeded from the first entry; for values 80,
	 * 160 and 120 it ends at 160, so the ticks run from 0 to 200.
	 */
	private String[] getAQIHistory24HourYScale(String indicator) {
		List<String> yList = new ArrayList<String>();
		int maxY = 0;
		for (int i = 0; i < AQIHistory24HourList.size(); i++) {
			if (i == 0) {
				maxY = AQIHistory24HourList.get(i).get(indicator);
			} else if (maxY < AQIHistory24HourList.get(i).get(indicator)) {
				maxY = AQIHistory24HourList.get(i).get(indicator);
			}
		}

		return getYScale(yList, maxY);
	}

	/**
	 * Online, the three requests are started without waiting for one another, each with its own
	 * callback, so their results can arrive in any order.
	 */
	private void getData() {

		latitude = mAQIEntity.getLat();
		longitude = mAQIEntity.getLon();

		if (NetworkUtils.isNetworkAvailable(this)) {

			// The three requests pass the same coordinates and the same "city" argument.
			mAQIController.requestAqiHistory(new AQIHistory24HourUpdateView(), latitude, longitude, "city");
			mAQIController.requestAqiPrediction(new GetAQIPredictionByLocationUpdateView(), latitude, longitude, "city");
			mAQIController.requestTomorrowPrediction(new GetTomorrowAQIPredictionByLocationUpdateView(), latitude, longitude, "city");
		} else {
			// Offline, each cached result that exists is drawn directly; a missing cache entry
			// leaves its section in whatever visibility the layout gave it. Each load is called
			// once for the null check and again to read the value.
			if (mAQIController.loadAqiHistory(latitude, longitude, "city") != null) {
				AQIHistory24HourList = mAQIController.loadAqiHistory(latitude, longitude, "city").getDataList();
				updateAQIHistory24HourViewSuccess("aqi");
			}
			if (mAQIController.loadAqiPrediction(latitude, longitude, "city") != null) {
				mGetAQIPredictionByLocation = mAQIController.loadAqiPrediction(latitude, longitude, "city");
				// the copy was cached before set48 ran: pick the AQI ranges as the online callback does
				mGetAQIPredictionByLocation.set48("aqi");
				updateAQIFeatire48HourViewSuccess("aqi");
			}
			if (mAQIController.loadTomorrowPrediction(latitude, longitude, "city") != null) {
				mGetTomorrowPredictionByCity = mAQIController.loadTomorrowPrediction(latitude, longitude, "city");
				updateTomorrowAQIViewSuccess();
			}
			// The no-connection toast appears after any cached data has been drawn.
			Toast.makeText(this, getResources().getString(R.string.err_no_internet), Toast.LENGTH_LONG).show();
		}

	}

	// Y axis ticks in steps of 50, up to the band that contains maxY
	private String[] getYScale(List<String> yList, int maxY) {

		// Every scale starts 0, 50, 100; higher ticks are added in steps of 50 up to the band
		// holding maxY. For example, a maxY of 230 falls in the 200 to 300 band and gives seven
		// ticks, ending at 300.
		yList.add("0");
		yList.add("50");
		yList.add("100");
		if (maxY > 100) {
			if (maxY > 100 && maxY <= 150) {
				yList.add("150");
			} else if (maxY > 150 && maxY <= 200) {
				yList.add("150");
				yList.add("200");
			} else if (maxY > 200 && maxY <= 300) {
				yList.add("150");
				yList.add("200");
				yList.add("250");
				yList.add("300");
			} else if (maxY > 300 && maxY <= 350) {
				yList.add("150");
				yList.add("200");
				yList.add("250");
				yList.add("300");
				yList.add("350");
			} else if (maxY > 350 && maxY <= 400) {
				yList.add("150");
				yList.add("200");
				yList.add("250");
				yList.add("300");
				yList.add("350");
				yList.add("400");
			} else if (maxY > 400 && maxY <= 450) {
				yList.add("150");
				yList.add("200");
				yList.add("250");
				yList.add("300");
				yList.add("350");
				yList.add("400");
				yList.add("450");
			} else {
				yList.add("150");
				yList.add("200");
				yList.add("250");
				yList.add("300");
				yList.add("350");
				yList.add("400");
				yList.add("450");
				yList.add("500");
			}
		}
		return listToArray(yList);
	}

	private void initView() {
		mLocationImage = (ImageView) findViewById(R.id.image_locatioin);
		// The location icon is shown only when the entity is flagged as a located entry.
		mLocationImage.setVisibility(mAQIEntity.isLocation() ? View.VISIBLE : View.GONE);
		txt_address = (TextView) findViewById(R.id.txt_address);
		txt_update_time = (TextView) findViewById(R.id.txt_update_time);

		txt_air_value = (TextView) findViewById(R.id.txt_air_value);

		txt_pm25_value = (TextView) findViewById(R.id.txt_pm25_value);
		// Fake bold is set on the text paint for every current and tomorrow value view.
		txt_pm25_value.getPaint().setFakeBoldText(true);
		txt_pm10_value = (TextView) findViewById(R.id.txt_pm10_value);
		txt_pm10_value.getPaint().setFakeBoldText(true);
		txt_NO2_value = (TextView) findViewById(R.id.txt_NO2_value);
		txt_NO2_value.getPaint().setFakeBoldText(true);
		txt_CO_value = (TextView) findViewById(R.id.txt_co_value);
		txt_CO_value.getPaint().setFakeBoldText(true);
		txt_O3_value = (TextView) findViewById(R.id.txt_o3_value);
		txt_O3_value.getPaint().setFakeBoldText(true);
		txt_SO2_value = (TextView) findViewById(R.id.txt_SO2_value);
		txt_SO2_value.getPaint().setFakeBoldText(true);

		txt_pm25_value_to = (TextView) findViewById(R.id.txt_pm25_value_to);
		txt_pm25_value_to.getPaint().setFakeBoldText(true);
		txt_pm10_value_to = (TextView) findViewById(R.id.txt_pm10_value_to);
		txt_pm10_value_to.getPaint().setFakeBoldText(true);
		txt_NO2_value_to = (TextView) findViewById(R.id.txt_NO2_value_to);
		txt_NO2_value_to.getPaint().setFakeBoldText(true);
		txt_CO_value_to = (TextView) findViewById(R.id.txt_co_value_to);
		txt_CO_value_to.getPaint().setFakeBoldText(true);
		txt_O3_value_to = (TextView) findViewById(R.id.txt_o3_value_to);
		txt_O3_value_to.getPaint().setFakeBoldText(true);
		txt_SO2_value_to = (TextView) findViewById(R.id.txt_SO2_value_to);
		txt_SO2_value_to.getPaint().setFakeBoldText(true);

		txt_pm25_title = (LinearLayout) findViewById(R.id.txt_pm25_title);
		// The indicator strip stays hidden until a chart is drawn; both chart success methods make
		// it visible.
		txt_pm25_title.setVisibility(View.GONE);
		txt_pm25_title1 = (LinearLayout) findViewById(R.id.txt_pm25_title1);
		txt_pm25_title2 = (LinearLayout) findViewById(R.id.txt_pm25_title2);
		txt_pm25_title3 = (LinearLayout) findViewById(R.id.txt_pm25_title3);
		txt_pm25_title4 = (LinearLayout) findViewById(R.id.txt_pm25_title4);
		txt_pm25_title5 = (LinearLayout) findViewById(R.id.txt_pm25_title5);
		txt_pm25_title6 = (LinearLayout) findViewById(R.id.txt_pm25_title6);
		txt_pm25_title7 = (LinearLayout) findViewById(R.id.txt_pm25_title7);

		// Each title passes its own absolute index to drawArrow, which updates the selection and
		// redraws the charts.
		txt_pm25_title1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PM25Titlepoint = 0;
				drawArrow(0);
			}
		});
		txt_pm25_title2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawArrow(1);
			}
		});
		txt_pm25_title3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawArrow(2);
			}
		});
		txt_pm25_title4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawArrow(3);
			}
		});
		txt_pm25_title5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawArrow(4);
			}
		});
		txt_pm25_title6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawArrow(5);
			}
		});
		txt_pm25_title7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawArrow(6);
			}
		});
		txt_pm25_title1_txt1 = (TextView) findViewById(R.id.txt_pm25_title1_txt1);
		txt_pm25_title2_txt1 = (TextView) findViewById(R.id.txt_pm25_title2_txt1);
		txt_pm25_title3_txt1 = (TextView) findViewById(R.id.txt_pm25_title3_txt1);
		txt_pm25_title4_txt1 = (TextView) findViewById(R.id.txt_pm25_title4_txt1);
		txt_pm25_title4_txt2 = (TextView) findViewById(R.id.txt_pm25_title4_txt2);
		txt_pm25_title5_txt1 = (TextView) findViewById(R.id.txt_pm25_title5_txt1);
		txt_pm25_title6_txt1 = (TextView) findViewById(R.id.txt_pm25_title6_txt1);
		txt_pm25_title6_txt2 = (TextView) findViewById(R.id.txt_pm25_title6_txt2);
		txt_pm25_title7_txt1 = (TextView) findViewById(R.id.txt_pm25_title7_txt1);
		txt_pm25_title7_txt2 = (TextView) findViewById(R.id.txt_pm25_title7_txt2);

		// The order here defines the index that the left and right handlers use to pick the three
		// visible titles.
		mPM25Titles.add(txt_pm25_title1);
		mPM25Titles.add(txt_pm25_title2);
		mPM25Titles.add(txt_pm25_title3);
		mPM25Titles.add(txt_pm25_title4);
		mPM25Titles.add(txt_pm25_title5);
		mPM25Titles.add(txt_pm25_title6);
		mPM25Titles.add(txt_pm25_title7);

		mPM25TitlesTextList.add(txt_pm25_title1_txt1);
		mPM25TitlesTextList.add(txt_pm25_title2_txt1);
		mPM25TitlesTextList.add(txt_pm25_title3_txt1);
		mPM25TitlesTextList.add(txt_pm25_title4_txt1);
		mPM25TitlesTextList.add(txt_pm25_title4_txt2);
		mPM25TitlesTextList.add(txt_pm25_title5_txt1);
		mPM25TitlesTextList.add(txt_pm25_title6_txt1);
		mPM25TitlesTextList.add(txt_pm25_title6_txt2);
		mPM25TitlesTextList.add(txt_pm25_title7_txt1);
		mPM25TitlesTextList.add(txt_pm25_title7_txt2);

		left_img = (ImageView) findViewById(R.id.left_img);
		right_img = (ImageView) findViewById(R.id.right_img);
		arrow_left = (ImageView) findViewById(R.id.arrow_left);
		arrow_right = (ImageView) findViewById(R.id.arrow_right);
		arrow_middle = (ImageView) findViewById(R.id.arrow_middle);

		// Moves the selection one title left, stopping at 0. If the selection drops just below the
		// window start, the window shifts left and titles start to start+2 are shown. For example,
		// start 2 and selection 2 become selection 1 and start 1, showing titles 1 to 3 with the
		// left arrow. At index 0 nothing moves and the charts are simply redrawn.
		left_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (PM25Titlepoint > 0) {
					PM25Titlepoint--;
				}
				if (PM25TitlePositionPoint == PM25Titlepoint + 1 && PM25Titlepoint >= 0) {
					PM25TitlePositionPoint--;
					for (int i = 0; i < 7; i++) {
						mPM25Titles.get(i).setVisibility(View.GONE);
					}
					for (int i = PM25TitlePositionPoint; i < PM25TitlePositionPoint + 3; i++) {
						mPM25Titles.get(i).setVisibility(View.VISIBLE);
					}

				}
				drawArrow(PM25Titlepoint);

			}
		});
		// Moves the selection one title right, stopping at 6. If the selection reaches start+3,
		// the window shifts right. For example, start 0 and selection 2 become selection 3 and
		// start 1, showing titles 1 to 3 with the right arrow. The window start therefore never
		// exceeds 4, which keeps start+2 within the seven titles.
		right_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PM25Titlepoint < 6) {
					PM25Titlepoint++;
				}
				if (PM25TitlePositionPoint + 3 == PM25Titlepoint && PM25Titlepoint < 7) {
					PM25TitlePositionPoint++;
					for (int i = 0; i < 7; i++) {
						mPM25Titles.get(i).setVisibility(View.GONE);
					}
					for (int i = PM25TitlePositionPoint; i < PM25TitlePositionPoint + 3; i++) {
						mPM25Titles.get(i).setVisibility(View.VISIBLE);
					}

				}
				drawArrow(PM25Titlepoint);
			}
		});

		lay_ago_24 = (LinearLayout) findViewById(R.id.lay_ago_24);
		lay_future_6 = (LinearLayout) findViewById(R.id.lay_feature_6);
		lay_future_48 = (LinearLayout) findViewById(R.id.lay_feature_48);
		lay_feature_to = (LinearLayout) findViewById(R.id.lay_feature_to);

		list_feature = (AutoHeightListView) findViewById(R.id.list_feature);
		list_grade = (AutoHeightListView) findViewById(R.id.list_grade);
		// Both lists receive 1000 as their maximum height.
		list_feature.setMaxHeight(1000);
		list_grade.setMaxHeight(1000);
		mAdapter = new MyListAdapter(this);
		mGradeColorListAdapter = new GradeColorListAdapter(this);
		list_feature.setAdapter(mAdapter);
		list_grade.setAdapter(mGradeColorListAdapter);
		container_ago = (LinearLayout) findViewById(R.id.container_ago);
		container_feature = (LinearLayout) findViewById(R.id.container_feature);

		scroll_data = (ScrollView) findViewById(R.id.scroll_data);

		// The scroll view is moved to the top, both directly and with the smooth variant, when the
		// page is built.
		scroll_data.scrollTo(0, 0);
		scroll_data.smoothScrollTo(0, 0);

		txt_comm_title = (TextView) findViewById(R.id.txt_comm_title);

		txt_comm_title.setText("空气质量");

		txt_attention = (TextView) findViewById(R.id.txt_attention);

		btn_back = (ImageButton) findViewById(R.id.btn_back);

		// The attention text and the back button both close the page with the same slide
		// animation.
		txt_attention.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		txt_air_des = (TextView) findViewById(R.id.txt_air_des);
		txt_tips = (TextView) findViewById(R.id.txt_tips);
		txt_no_trend = (TextView) findViewById(R.id.txt_no_trend);
		// Runs after every view lookup, because setData writes into the value, address, time and
		// tip views found above.
		setData();
	}

	private String[] listToArray(List<String> list) {
		String[] strings = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			strings[i] = list.get(i);
		}
		return strings;
	}

	/**
	 * Uses the same six bands as setTextColor and setTips: up to 50, 51 to 100, 101 to 150, 151 to
	 * 200, 201 to 300, and above 300. For example, 120 picks the level-3 drawable and its label.
	 */
	private void setBacgroundColorAndText(TextView textView, int num) {
		if (num <= 50) {
			textView.setBackgroundResource(R.drawable.bg_aqi_level_1);
			textView.setText("优");
		} else if (num > 50 && num <= 100) {
			textView.setBackgroundResource(R.drawable.bg_aqi_level_2);
			textView.setText("良");
		} else if (num > 100 && num <= 150) {
			textView.setBackgroundResource(R.drawable.bg_aqi_level_3);
			textView.setText("轻度污染");
		} else if (num > 150 && num <= 200) {
			textView.setBackgroundResource(R.drawable.bg_aqi_level_4);
			textView.setText("中度污染");
		} else if (num > 200 && num <= 300) {
			textView.setBackgroundResource(R.drawable.bg_aqi_level_5);
			textView.setText("重度污染");
		} else {
			textView.setBackgroundResource(R.drawable.bg_aqi_level_6);
			textView.setText("危险");
		}
	}

	private void setData() {

		// Colours are applied before the texts; for a zero pollutant value, the background still
		// gets the first-band colour and the later branch turns the text grey.
		setTextColor(txt_air_value, mAQIEntity.getAvgValue());
		setTextColor2(txt_pm25_value, mAQIEntity.getPM25());
		setTextColor2(txt_pm10_value, mAQIEntity.getPM10());
		setTextColor2(txt_NO2_value, mAQIEntity.getNO2());
		setTextColor2(txt_CO_value, mAQIEntity.getCO());
		setTextColor2(txt_O3_value, mAQIEntity.getO3());
		setTextColor2(txt_SO2_value, mAQIEntity.getSO2());
		setBacgroundColorAndText(txt_air_des, mAQIEntity.getAvgValue());
		setTips(txt_tips, mAQIEntity.getAvgValue());

		txt_address.setText(mAQIEntity.getAddress() + "");
		// A time stored by an earlier online visit takes priority over the entity's own time, and
		// the placeholder label is used only when both are empty; updateTime may overwrite the
		// label later.
		if (TextUtils.isEmpty(AppSettings.getAqiLatestTime())) {
			if (TextUtils.isEmpty(mAQIEntity.getTime())) {
				txt_update_time.setText("暂无更新时间");
			} else {
				txt_update_time.setText("更新自" + mAQIEntity.getTime());
			}
		} else {
			txt_update_time.setText("更新自" + AppSettings.getAqiLatestTime());
		}
		// The overall AQI is shown as a number even when it is 0, whereas zero pollutant values
		// are shown as "--".
		txt_air_value.setText(mAQIEntity.getAvgValue() + "");
		if (mAQIEntity.getPM25() == 0) {
			txt_pm25_value.setText("--");
			txt_pm25_value.setTextColor(getResources().getColor(R.color.gray));
		} else {
			txt_pm25_value.setText(mAQIEntity.getPM25() + "");
		}
		if (mAQIEntity.getPM10() == 0) {
			txt_pm10_value.setText("--");
			txt_pm10_value.setTextColor(getResources().getColor(R.color.gray));
		} else {
			txt_pm10_value.setText(mAQIEntity.getPM10() + "");
		}
		if (mAQIEntity.getNO2() == 0) {
			txt_NO2_value.setText("--");
			txt_NO2_value.setTextColor(getResources().getColor(R.color.gray));
		} else {
			txt_NO2_value.setText(mAQIEntity.getNO2() + "");
		}
		if (mAQIEntity.getO3() == 0) {
			txt_O3_value.setText("--");
			txt_O3_value.setTextColor(getResources().getColor(R.color.gray));
		} else {
			txt_O3_value.setText(mAQIEntity.getO3() + "");
		}
		if (mAQIEntity.getSO2() == 0) {
			txt_SO2_value.setText("--");
			txt_SO2_value.setTextColor(getResources().getColor(R.color.gray));
		} else {
			txt_SO2_value.setText(mAQIEntity.getSO2() + "");
		}
		if (mAQIEntity.getCO() == 0) {
			txt_CO_value.setText("--");
			txt_CO_value.setTextColor(getResources().getColor(R.color.gray));
		} else {
			txt_CO_value.setText(mAQIEntity.getCO() + "");
		}
	}

	/**
	 * Only defers to the default behaviour, so a system back press closes the page without the
	 * slide animation the on-screen buttons use.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Shows the "no trend" text only once all three callbacks have counted (3) and the 24-hour, 6-hour and
	 * 48-hour sections are all GONE. The tomorrow section is not part of this check. Every
	 * callback increments the counter before calling this.
	 */
	final void setNoTrendTip(int count) {
		// Nothing in this class hides txt_no_trend again once it has been shown.
		if (count >= 3) {
			if (lay_ago_24.getVisibility() == View.GONE && lay_future_6.getVisibility() == View.GONE && lay_future_48.getVisibility() == View.GONE) {
				txt_no_trend.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Sets the text colour by the six AQI bands; it is used only for the overall value, while
	 * pollutant values use setTextColor2.
	 */
	private void setTextColor(TextView textView, int num) {
		if (num <= 50) {
			textView.setTextColor(getResources().getColor(R.color.grade_one));
		} else if (num > 50 && num <= 100) {
			textView.setTextColor(getResources().getColor(R.color.grade_two));
		} else if (num > 100 && num <= 150) {
			textView.setTextColor(getResources().getColor(R.color.grade_three));
		} else if (num > 150 && num <= 200) {
			textView.setTextColor(getResources().getColor(R.color.grade_four));
		} else if (num > 200 && num <= 300) {
			textView.setTextColor(getResources().getColor(R.color.grade_five));
		} else {
			textView.setTextColor(getResources().getColor(R.color.grade_six));
		}
	}

	/**
	 * Chooses one of six tip strings by the same AQI bands.
	 */
	private void setTips(TextView textView, int num) {
		if (num <= 50) {
			textView.setText(getString(R.string.aqi_tips_1));
		} else if (num > 50 && num <= 100) {
			textView.setText(getString(R.string.aqi_tips_2));
		} else if (num > 100 && num <= 150) {
			textView.setText(getString(R.string.aqi_tips_3));
		} else if (num > 150 && num <= 200) {
			textView.setText(getString(R.string.aqi_tips_4));
		} else if (num > 200 && num <= 300) {
			textView.setText(getString(R.string.aqi_tips_5));
		} else {
			textView.setText(getString(R.string.aqi_tips_6));
		}
	}

	/**
	 * Greys all title texts and restores both scroll buttons before applying the selection. The
	 * selected title is darkened, the left button is hidden at index 0 and the right button at
	 * index 6, and both charts are redrawn. History keys are lower case and prediction keys upper
	 * case, except "aqi", which both use.
	 */
	private void setTitleColor() {
		for (TextView pm25_title_txt : mPM25TitlesTextList) {
			pm25_title_txt.setTextColor(0xff7e7e7e);
		}
		left_img.setVisibility(View.VISIBLE);
		right_img.setVisibility(View.VISIBLE);

		if (PM25Titlepoint == 0) {
			txt_pm25_title1_txt1.setTextColor(0xff2a2a2a);
			left_img.setVisibility(View.INVISIBLE);
			updateAQIHistory24HourViewSuccess("aqi");
			updateAQIFeatire48HourViewSuccess("aqi");
		}
		if (PM25Titlepoint == 1) {
			txt_pm25_title2_txt1.setTextColor(0xff2a2a2a);
			updateAQIHistory24HourViewSuccess("pm25");
			updateAQIFeatire48HourViewSuccess("PM25");
		}
		if (PM25Titlepoint == 2) {
			txt_pm25_title3_txt1.setTextColor(0xff2a2a2a);
			updateAQIHistory24HourViewSuccess("pm10");
			updateAQIFeatire48HourViewSuccess("PM10");
		}
		if (PM25Titlepoint == 3) {
			txt_pm25_title4_txt1.setTextColor(0xff2a2a2a);
			txt_pm25_title4_txt2.setTextColor(0xff2a2a2a);
			updateAQIHistory24HourViewSuccess("no2");
			updateAQIFeatire48HourViewSuccess("NO2");
		}
		if (PM25Titlepoint == 4) {
			txt_pm25_title5_txt1.setTextColor(0xff2a2a2a);
			updateAQIHistory24HourViewSuccess("co");
			updateAQIFeatire48HourViewSuccess("CO");
		}
		if (PM25Titlepoint == 5) {
			txt_pm25_title6_txt1.setTextColor(0xff2a2a2a);
			txt_pm25_title6_txt2.setTextColor(0xff2a2a2a);
			updateAQIHistory24HourViewSuccess("o3");
			updateAQIFeatire48HourViewSuccess("O3");
		}
		if (PM25Titlepoint == 6) {
			txt_pm25_title7_txt1.setTextColor(0xff2a2a2a);
			txt_pm25_title7_txt2.setTextColor(0xff2a2a2a);
			right_img.setVisibility(View.INVISIBLE);
			updateAQIHistory24HourViewSuccess("so2");
			updateAQIFeatire48HourViewSuccess("SO2");
		}
	}

	final void updateAQIFeatire48HourViewSuccess(String indicator) {
		// updateTime runs even when nothing is drawn, but it stamps only the first online
		// result, so title taps and cached data do not advance the label or the stored time.
		updateTime();
		// Switches the 48-hour rows to the new indicator and refreshes the list only when that
		// list has entries.
		if (mGetAQIPredictionByLocation.getAQIPrediction48hoursList() != null && mGetAQIPredictionByLocation.getAQIPrediction48hoursList().size() > 0) {
			mGetAQIPredictionByLocation.set48(indicator);
			mAdapter.notifyDataSetChanged();
		}
		// Draws only if the 6-hour map has a non-empty list for this key; otherwise the previous
		// chart stays on screen and section visibility is left unchanged.
		if (mGetAQIPredictionByLocation.getAQIPrediction6hoursList().get(indicator) != null && mGetAQIPredictionByLocation.getAQIPrediction6hoursList().get(indicator).size() > 0) {
			txt_pm25_title.setVisibility(View.VISIBLE);
			lay_future_6.setVisibility(View.VISIBLE);
			lay_future_48.setVisibility(View.VISIBLE);
			ChartView chartView = new ChartView(this);
			chartView.setData(getAQIFeature48HourXScale(), getAQIFeature48HourYScale(indicator), getAQIFeature48HourPM25Data(indicator));
			chartView.setViewStyle(ChartView.Viewstyle.DashLine);
			// A new chart is built on every call; clearing the container first keeps exactly one
			// chart in it.
			container_feature.removeAllViews();
			container_feature.addView(chartView);
		}
	}

	/**
	 * Hides both future sections; setNoTrendTip checks these visibilities.
	 */
	final void updateAQIFeature48HourViewFail() {
		lay_future_6.setVisibility(View.GONE);
		lay_future_48.setVisibility(View.GONE);
	}

	/**
	 * Hides the history section; setNoTrendTip checks this visibility.
	 */
	final void updateAQIHistory24HourViewFail() {
		lay_ago_24.setVisibility(View.GONE);
	}

	final void updateAQIHistory24HourViewSuccess(String indicator) {
		updateTime();
		// Only a list of exactly 24 entries is drawn; any other size leaves the section and its
		// current chart unchanged.
		if (AQIHistory24HourList.size() == 24) {
			txt_pm25_title.setVisibility(View.VISIBLE);
			lay_ago_24.setVisibility(View.VISIBLE);
			ChartView chartView = new ChartView(this);
			chartView.setData(getAQIHistory24HourXScale(), getAQIHistory24HourYScale(indicator), getAQIHistory24HourPM25Data(indicator));
			chartView.setViewStyle(ChartView.Viewstyle.FullLine);
			// The old chart is removed before the new one is added, so repeated title taps do not
			// stack charts.
			container_ago.removeAllViews();
			container_ago.addView(chartView);
		}
	}

	/**
	 * Stamps the label with the current HH:mm and stores it in AppSettings, once per page and only
	 * while online. setData prefers that stored value over the entity's own time on the next launch.
	 */
	private void updateTime() {
		if (mDataUpdateTime != null || !NetworkUtils.isNetworkAvailable(this)) {
			return;
		}
		mDataUpdateTime = NumberParser.formatCurrentTime("HH:mm");
		txt_update_time.setText("更新自" + mDataUpdateTime);
		AppSettings.setAqiLatestTime(mDataUpdateTime);
	}

	/**
	 * Hides only the tomorrow section, which setNoTrendTip does not consider.
	 */
	final void updateTomorrowAQIViewFail() {
		lay_feature_to.setVisibility(View.GONE);
	}

	/**
	 * Shows the six predicted values and colours their backgrounds by AQI band; unlike setData, a
	 * zero value is shown as "0" rather than "--".
	 */
	final void updateTomorrowAQIViewSuccess() {
		updateTime();
		lay_feature_to.setVisibility(View.VISIBLE);
		txt_pm25_value_to.setText(mGetTomorrowPredictionByCity.getPM25() + "");
		txt_pm10_value_to.setText(mGetTomorrowPredictionByCity.getPM10() + "");
		txt_NO2_value_to.setText(mGetTomorrowPredictionByCity.getNO2() + "");
		txt_CO_value_to.setText(mGetTomorrowPredictionByCity.getCO() + "");
		txt_O3_value_to.setText(mGetTomorrowPredictionByCity.getO3() + "");
		txt_SO2_value_to.setText(mGetTomorrowPredictionByCity.getSO2() + "");
		setTextColor2(txt_pm25_value_to, mGetTomorrowPredictionByCity.getPM25());
		setTextColor2(txt_pm10_value_to, mGetTomorrowPredictionByCity.getPM10());
		setTextColor2(txt_NO2_value_to, mGetTomorrowPredictionByCity.getNO2());
		setTextColor2(txt_CO_value_to, mGetTomorrowPredictionByCity.getCO());
		setTextColor2(txt_O3_value_to, mGetTomorrowPredictionByCity.getO3());
		setTextColor2(txt_SO2_value_to, mGetTomorrowPredictionByCity.getSO2());
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page and pauses the session on every pause, pairing with the start calls in
		// onResume.
		PageTracker.endPage(mPageName);
		PageTracker.pauseSession(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		PageTracker.startPage(mPageName);
		PageTracker.resumeSession(this);
	}

	/**
	 * Despite its name, this sets the background colour, not the text colour, using the six AQI
	 * bands; for example, 175 picks grade_four, and zero or negative values pick grade_one.
	 */
	public void setTextColor2(TextView textView, int num) {
		if (num <= 50) {
			textView.setBackgroundColor(getResources().getColor(R.color.grade_one));
		} else if (num > 50 && num <= 100) {
			textView.setBackgroundColor(getResources().getColor(R.color.grade_two));
		} else if (num > 100 && num <= 150) {
			textView.setBackgroundColor(getResources().getColor(R.color.grade_three));
		} else if (num > 150 && num <= 200) {
			textView.setBackgroundColor(getResources().getColor(R.color.grade_four));
		} else if (num > 200 && num <= 300) {
			textView.setBackgroundColor(getResources().getColor(R.color.grade_five));
		} else {
			textView.setBackgroundColor(getResources().getColor(R.color.grade_six));
		}
	}

}
