/*
 * Pages through daily footmark lists, one page per day from the stored footmark start date up to
 * today, at most MAX_PAGE_COUNT pages, with today as the last page. getViewPageData sets
 * mPageCount, which FootmarkPagerAdapter reads as its count. getPreOrder turns a pager position
 * into days before today, both for each FootmarkListFragment and for the date label. The prev and
 * next buttons and the page indicator follow the selected page. A receiver registered in initView
 * and removed in onDestroyView calls resetView when the system time is set, which recounts the
 * pages and jumps to today.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.util.NumberParser;
import cn.belletor.cig.uair2.view.CirclePageIndicator;

import com.a.a.b_2;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.iaf.framework.a.c;
import net.iaf.framework.e.a_2;

@SuppressLint("SimpleDateFormat")
public class FootmarkFragment extends c implements ViewPager.OnPageChangeListener {
	private static final String mPageName = "Footprint";
	private static final int MAX_PAGE_COUNT = 7;
	private ImageButton mPrevButton;
	private ImageButton mNextButton;
	private TextView mDateText;

	private ViewPager mViewPager;
	private CirclePageIndicator mPageIndicator;
	private FootmarkPagerAdapter mFootmarkApdater;
	private SystemTimeChangeBroadcastReceiver mSystemTimeChangeBroadReceiver;
	/**
	 * Page count from 1 to MAX_PAGE_COUNT, set by getViewPageData and read by the adapter.
	 */
	int mPageCount;
	/**
	 * List fragment at the last position, assigned by the adapter's instantiateItem; null until
	 * that page has been created.
	 */
	FootmarkListFragment mCurDayFootmarkListFragment;

	/**
	 * With 3 pages, position 0 gives today minus 2 days; the pattern leaves a trailing space.
	 */
	private String getDateStrByPosition(int position) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, -getPreOrder(position));
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 ");
		return dateFormat.format(c.getTime());
	}

	/**
	 * 转换位置顺序的问题 viewPager 中 距离今天越远，顺序越小，索引越靠前 footmark 详情页，距离今天越远，顺序越大
	 */
	final int getPreOrder(int position) {
		// With mPageCount 4, position 3 gives 0 (today) and position 0 gives 3.
		return mPageCount - 1 - position; // 从0开始，所以减1
	}

	private void getViewPageData() {
		// On first use, now becomes the start date, so there is always at least today's page.
		if (!AppSettings.hasFootmark()) {
			AppSettings.setFootmarkStartDate(Calendar.getInstance()
					.getTimeInMillis());
		}
		long firstDate = AppSettings.getFootmarkStartDate();

		// 避免出现系统时间改动了，第一次启动时间在当前时间之后情况
		long nowTimeMillis = Calendar.getInstance().getTimeInMillis();
		// A start date later than now, for example after the clock was set back, is clamped to now
		// and saved.
		if (firstDate > nowTimeMillis) {
			firstDate = nowTimeMillis;
			AppSettings.setFootmarkStartDate(nowTimeMillis);
		}

		// Days are compared as "yyyy-MM-dd" strings, so only the calendar day counts, not the time
		// of day.
		String toDay = NumberParser.formatCurrentTime("yyyy-MM-dd");
		// 计算相隔天数
		int diffDay = 0;
		// Walks from the start date for up to seven days; the first day equal to today gives i + 1
		// pages, so a start of yesterday gives i 1 and 2 pages.
		for (int i = 0; i < MAX_PAGE_COUNT; i++) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(firstDate);
			c.add(Calendar.DAY_OF_YEAR, i);
			long timeMillis = c.getTimeInMillis();
			String cDate = NumberParser.formatTime(timeMillis, "yyyy-MM-dd");
			if (toDay.equals(cDate)) {
				diffDay = i + 1; // 包含今天在内的页数
				break;
			}
		}

		// Today was not within seven days of the start, so the count is capped at seven.
		if (diffDay <= 0) {
			diffDay = MAX_PAGE_COUNT;
		}

		mPageCount = diffDay;
		mPageIndicator.setTotalCount(diffDay);
		// The adapter's override also updates the button visibility, so the pager and the buttons
		// must already be set up.
		mFootmarkApdater.notifyDataSetChanged();

	}

	private void initView(View view) {

		mPrevButton = (ImageButton) view.findViewById(R.id.button_prev);
		mNextButton = (ImageButton) view.findViewById(R.id.button_next);
		mDateText = (TextView) view.findViewById(R.id.text_date);

		mPageIndicator = (CirclePageIndicator) view
				.findViewById(R.id.circle_indicator);
		mViewPager = (ViewPager) view.findViewById(R.id.view_pager);

		mPrevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moveToPrePage();
			}
		});

		mNextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moveToNextPage();
			}
		});

		// mPageCount is still 0 here; getViewPageData sets the real count just after.
		mPageIndicator.setTotalCount(mPageCount);
		// The adapter must be attached before getViewPageData, which notifies it.
		mFootmarkApdater = new FootmarkPagerAdapter(this,
				getChildFragmentManager());
		mViewPager.setAdapter(mFootmarkApdater);
		mViewPager.setOnPageChangeListener(this);

		getViewPageData();
		// Opens on the last page, today.
		mViewPager.setCurrentItem(mPageCount - 1);
		mDateText.setText(getDateStrByPosition(mPageCount - 1));
		updatePreNextButtonVisible();

		// 注册系统时间变化广播，在系统活动改变变化后，重绘View
		mSystemTimeChangeBroadReceiver = new SystemTimeChangeBroadcastReceiver(
				this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_TIME_CHANGED);

		// Registered with the activity and unregistered in onDestroyView.
		getActivity().registerReceiver(mSystemTimeChangeBroadReceiver,
				intentFilter);

	}

	public void moveToNextPage() {
		// Keeps the index within 0 to mPageCount - 1; moveToPrePage guards the lower end the same
		// way.
		if (mViewPager.getCurrentItem() < mPageCount - 1) {
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
		}
	}

	public void moveToPrePage() {
		if (mViewPager.getCurrentItem() > 0) {
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_footmark, container,
				false);
		initView(view);
		return view;

	}

	@Override
	public void onDestroyView() {
		if (null != mSystemTimeChangeBroadReceiver) {
			getActivity().unregisterReceiver(mSystemTimeChangeBroadReceiver);
		}
		super.onDestroyView();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		a_2.e("onPageSelected--position:" + position);
		mPageIndicator.setCurrentItem(position);
		mDateText.setText(getDateStrByPosition(position));

		// Returning to today's page reloads it with order 0.
		if (position == mPageCount - 1) {// 当前天
			if (null != mCurDayFootmarkListFragment) {
				mCurDayFootmarkListFragment.resetData(getPreOrder(position));
			}
		}

		updatePreNextButtonVisible();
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

	/**
	 * Before onCreateView, mViewPager is null and nothing happens.
	 */
	public void resetView() {
		if (null != mViewPager) {
			getViewPageData();
			mViewPager.setCurrentItem(mPageCount - 1);
			mDateText.setText(getDateStrByPosition(mPageCount - 1));

			if (null != mCurDayFootmarkListFragment) {
				mCurDayFootmarkListFragment.resetData(getPreOrder(mPageCount - 1));
			}
		}
	}

	// 跳转到今天对应的页面
	public void showTodayFootmark() {
		if (null != mViewPager) {
			mViewPager.setCurrentItem(mPageCount - 1);
		}
	}

	public void updatePreNextButtonVisible() {
		int curItem = mViewPager.getCurrentItem();
		// With a single page both buttons are hidden; otherwise next is hidden on today's page and
		// prev on the oldest page.
		if (mPageCount == 1 || curItem == mPageCount - 1)
			mNextButton.setVisibility(View.INVISIBLE);
		else
			mNextButton.setVisibility(View.VISIBLE);

		if (mPageCount == 1 || curItem == 0)
			mPrevButton.setVisibility(View.INVISIBLE);
		else
			mPrevButton.setVisibility(View.VISIBLE);
	}
}
