/*
 * Shows a month grid of stored daily weather footmarks and lets the user step one month back or
 * forward. Navigation is an offset (jumpMonth, jumpYear) from today's year_c, month_c and day_c.
 * Each change calls getWeatherCalendar, which starts a DownloadCalendarAsyncTask for the current
 * or an earlier month and at once rebinds the grid from the DAO. The task saves fetched days
 * through this fragment's calendarController and rebuilds the adapter again when it finishes. The
 * offsets are static, so they outlive a recreated view; resetDate zeroes them and reloads the
 * current month.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.activity.adapter.CalendarAdapter;
import cn.belletor.cig.uair2.entity.FootmarkCalendarEntity;
import cn.belletor.cig.uair2.service2.FootmarkCalendarDao;

import com.a.a.b_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.iaf.framework.a.c;

public class CalendarFragment extends c {
	private static final String mPageName = "Footprint/Calendar";
	/**
	 * Static and shared by every instance; initView reads them to choose between binding the grid
	 * directly and calling resetDate.
	 */
	static int jumpMonth = 0;
	static int jumpYear = 0;

	Context context;

	/**
	 * Today's date as 1-based year, month and day, filled by initDate; both the download range and
	 * the adapter use them.
	 */
	int year_c = 0;
	int month_c = 0;
	int day_c = 0;
	GridView mGridView;
	CalendarAdapter calendarAdapter;

	private String currentDate = "";
	private TextView topText = null;
	ArrayList<FootmarkCalendarEntity> calendarEntities = new ArrayList<FootmarkCalendarEntity>();

	FootmarkCalendarDao calendarController;

	/**
	 * Takes a 1-based month, and each Calendar.set passes month - 1 because Calendar months are
	 * 0-based. Calendar is lenient by default, so month 13 becomes January of the next year and
	 * month 0 becomes December of the previous one.
	 */
	final void getWeatherCalendar(int year, int month) {

		// first date of month
		Calendar cal = Calendar.getInstance();
		cal.set(year, month - 1, 1);
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-M-d");
		String firstDate = format1.format(cal.getTime());

		// Only a month number up to month_c starts a download, and the year is not compared here.
		// With month_c 5 and day_c 17, month 5 requests day 1 to day 17, and month 4 requests day
		// 1 to day 30 from getActualMaximum.
		if (month <= month_c) {

			// download from the first day of the month up to today or the month's last day
			if (month == month_c) {
				cal.set(year, month - 1, day_c);
			} else {
				cal.set(year, month - 1, cal.getActualMaximum(Calendar.DATE));
			}

			String lastDate = format1.format(cal.getTime());

			DownloadCalendarAsyncTask task = new DownloadCalendarAsyncTask(this);
			String[] requestDate = new String[2];
			requestDate[0] = firstDate;
			requestDate[1] = lastDate;
			// The download runs in the background, so the grid below is first built from what is
			// already stored; the task's onPostExecute rebuilds it after saving.
			task.execute(requestDate);

		}

		 // Every stored footmark is passed to the adapter, not only the requested month.
		 calendarEntities =
		 calendarController.getAllFootmarks();

		Log.i("Calendar", "Size: " + calendarEntities.size());
		calendarAdapter = new CalendarAdapter(context, jumpMonth, jumpYear,
				year_c, month_c, day_c, calendarEntities, context
						.getResources());

		mGridView.setAdapter(calendarAdapter);
		showYearMonth();

	}

	/**
	 * Formats now as "yyyy-M-d" without zero padding and splits on "-", so a month is parsed from
	 * "5" rather than "05".
	 */
	private void initDate() {
		// 得到当前的日期
		Date date = new Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d");
		currentDate = simpleDateFormat.format(date);
		year_c = Integer.parseInt(currentDate.split("-")[0]);
		month_c = Integer.parseInt(currentDate.split("-")[1]);
		day_c = Integer.parseInt(currentDate.split("-")[2]);

	}

	private void initView(View view) {

		mGridView = (GridView) view.findViewById(R.id.calendar_gridview);
		topText = (TextView) view.findViewById(R.id.show_year_month);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// 实例化左右显示Button
		ImageView leftImageView = (ImageView) view.findViewById(R.id.left_month);
		ImageView righImageView = (ImageView) view.findViewById(R.id.right_month);
		// The arrows change only jumpMonth and leave jumpYear as it is; crossing a year relies on
		// Calendar's leniency in getWeatherCalendar.
		leftImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jumpMonth--;
				getWeatherCalendar(year_c + jumpYear, month_c + jumpMonth);

			}
		});
		righImageView.setOnClickListener(new View.OnClickListener() {
			// 到下一个月
			@Override
			public void onClick(View v) {
				jumpMonth++;
				getWeatherCalendar(year_c + jumpYear, month_c + jumpMonth);

			}
		});
		// 初始化首页进来的时候
		if (jumpYear == 0 && jumpMonth == 0) {
			calendarAdapter = new CalendarAdapter(context, jumpMonth, jumpYear,
					year_c, month_c, day_c, calendarEntities, getResources());

			mGridView.setAdapter(calendarAdapter);
			showYearMonth();

		} else {
			resetDate();
		}

	}

	/**
	 * Returns whether the DAO holds a footmark for the first day of the current month, and creates
	 * the DAO first if onCreate has not yet done so.
	 */
	private boolean isCalendarDownloaded() {
		boolean exist=true;
		// first date of current month
		int year_c2=year_c;
		int month_c2=month_c;
		Calendar cal = Calendar.getInstance();
		cal.set(year_c2, month_c2 - 1, 1);
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-M-d");
		String firstDate = format1.format(cal.getTime());

		if(calendarController==null){
			calendarController=new FootmarkCalendarDao();
		}
		FootmarkCalendarEntity entity = calendarController
				.getFootmarkByDate(firstDate);
		if(entity==null){
			exist=false;
		}
		return exist;
	}

	/**
	 * Reads from calendarAdapter, so call it only after an adapter has been set.
	 */
	final void showYearMonth() {
		topText.setText(calendarAdapter.getShowYear() + "."
				+ calendarAdapter.getShowMonth());

	}

	@Override
	public void onAttach(Activity activity) {
		Log.i("info","onAttach-----");
		super.onAttach(activity);
		// onCreate runs after onAttach and replaces this with the activity itself; the download
		// task shows its progress dialog with this context.
		context = activity.getApplicationContext();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("info","onCreate-----");
		context=this.getActivity();
		initDate();
		// Created before onCreateView, so getWeatherCalendar and the download task can use it once
		// the view exists.
		calendarController = new FootmarkCalendarDao();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("info","onCreateView-----");
		View view = inflater
				.inflate(R.layout.footmark_calendar, container, false);

		initView(view);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		b_2.b(mPageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		b_2.a(mPageName);
	}

	// 重置为当前日期并重新加载日历
	public void resetDate() {
		// Does nothing while the fragment is detached. The mGridView check skips the reload before
		// the view is built, but the date and offsets are still reset.
		if (isAdded()) {
			Log.i("info","resetDate--------");
			Log.i("info","change date------");
			initDate();
			jumpYear = 0;
			jumpMonth = 0;
			if (mGridView != null) {
				getWeatherCalendar(year_c, month_c);
			}
		}
	}

}
