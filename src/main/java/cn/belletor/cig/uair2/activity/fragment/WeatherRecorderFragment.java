/*
 * Hosts a calendar view and a footmark view as child fragments in one container, and two radio
 * buttons switch between them. onCreate picks the starting tab from saved state, or the calendar
 * tab if there is none. onCreateView then runs initView, which builds both children through
 * initFragment. showFrament is the one place that changes which child is visible, updates the
 * radio buttons, records mCurrentTab and refreshes the child it shows. The today button forwards
 * to whichever child is current, and resume and pause report the page to PageTracker.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;

import cn.belletor.cig.uair2.R;

import com.analytics.tracking.PageTracker;

import java.util.List;

import net.iaf.framework.app.BaseFragment;

public class WeatherRecorderFragment extends BaseFragment {

    private static final String mPageName = "Footprint";

    /**
     * These ids are also the keys in mMapFraments; any other value passed to showFrament matches
     * no case, so it commits an empty transaction and leaves mCurrentTab unchanged.
     */
    private final int TAB_CALENDAR = 1;
    private final int TAB_FOOTMARK = 2;

    private final String KEY_CURRENT_TAB = "key_current_tab";

    private RadioButton mCalendarButton;
    private RadioButton mFootMarkButton;
    private ImageButton mFootmarkTodayButton;

    int mCurrentTab;

    SparseArray<Fragment> mMapFraments;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            mCurrentTab = TAB_CALENDAR;
        } else {
            // A bundle without the key also falls back to the calendar tab.
            mCurrentTab = savedInstanceState.getInt(KEY_CURRENT_TAB, TAB_CALENDAR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weather_recorder, container, false);

        initView(view);

        return view;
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
        super.onSaveInstanceState(outState);

        // Saving the tab lets onCreate reopen a recreated fragment on the same tab.
        outState.putInt(KEY_CURRENT_TAB, mCurrentTab);
    }

    private void initFragment(int selectedTab) {

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // After recreation the child manager may already hold restored children; removing them in
        // the same transaction keeps the container from ending up with two pairs of children.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
        }

        FootmarkFragment footmarkFragment = new FootmarkFragment();
        CalendarFragment calendarFragment = new CalendarFragment();

        mMapFraments.put(TAB_FOOTMARK, footmarkFragment);
        mMapFraments.put(TAB_CALENDAR, calendarFragment);

        // Both children share one container and differ only in visibility, so showFrament must run
        // after this step to hide one of them.
        transaction.add(R.id.layout_container, footmarkFragment);
        transaction.add(R.id.layout_container, calendarFragment);

        transaction.commitAllowingStateLoss();
        // Running the transaction at once attaches both children before showFrament hides, shows
        // and calls into them.
        getChildFragmentManager().executePendingTransactions();


        showFrament(selectedTab);
    }

    private void initView(View view) {
        mFootMarkButton = (RadioButton) view.findViewById(R.id.button_footmark);
        mCalendarButton = (RadioButton) view.findViewById(R.id.button_calendar);
        mFootmarkTodayButton = (ImageButton) view.findViewById(R.id.btn_today);

        // The map must exist before initFragment fills it.
        mMapFraments = new SparseArray<Fragment>(2);

        initFragment(mCurrentTab);

        setListener();
    }

    /**
     * Re-showing the current tab refreshes that child; before the view is built the map is null,
     * so nothing happens.
     */
    public void resetView() {
        if (mMapFraments != null) {
            if (TAB_FOOTMARK == mCurrentTab) {
                showFrament(TAB_FOOTMARK);
            }
            if (TAB_CALENDAR == mCurrentTab) {
                showFrament(TAB_CALENDAR);
            }

        }
    }

    private void setListener() {
        mFootMarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab that is already selected does nothing, so that child is not
                // reset again.
                if (mCurrentTab != TAB_FOOTMARK) {
                    showFrament(TAB_FOOTMARK);
                }
            }
        });
        mCalendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentTab != TAB_CALENDAR) {
                    showFrament(TAB_CALENDAR);
                }
            }
        });
        mFootmarkTodayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On the footmark tab the button jumps to today's footmark; on the calendar tab it
                // resets the date.
                if (TAB_FOOTMARK == mCurrentTab) {
                    if (mMapFraments == null) {
                        return;
                    }
                    Fragment fragment = mMapFraments.get(TAB_FOOTMARK);
                    if (fragment instanceof FootmarkFragment) {
                        ((FootmarkFragment) fragment).showTodayFootmark();
                    }
                }

                if (TAB_CALENDAR == mCurrentTab) {
                    if (mMapFraments == null) {
                        return;
                    }
                    Fragment fragment = mMapFraments.get(TAB_CALENDAR);
                    if (fragment instanceof CalendarFragment) {
                        ((CalendarFragment) fragment).resetDate();
                    }
                }
            }
        });
    }

    /**
     * Needs both children in mMapFraments; the casts assume the calendar key holds a
     * CalendarFragment and the footmark key a FootmarkFragment, as initFragment stores them.
     */
    final void showFrament(int tab) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        Fragment footmarkFramgment = mMapFraments.get(TAB_FOOTMARK);
        Fragment calendarFragment = mMapFraments.get(TAB_CALENDAR);

        switch (tab) {
            case TAB_CALENDAR:
                transaction.show(calendarFragment);
                transaction.hide(footmarkFramgment);
                mFootMarkButton.setChecked(false);
                mCalendarButton.setChecked(true);

                // mCurrentTab is set before the transaction commits, so the click guards and the
                // today button see the new tab.
                mCurrentTab = TAB_CALENDAR;

                ((CalendarFragment) calendarFragment).resetDate();

                break;
            case TAB_FOOTMARK:
                transaction.show(footmarkFramgment);
                transaction.hide(calendarFragment);
                mFootMarkButton.setChecked(true);
                mCalendarButton.setChecked(false);

                mCurrentTab = TAB_FOOTMARK;

                ((FootmarkFragment) footmarkFramgment).resetView();

                break;
        }

        // commitAllowingStateLoss lets the switch go through even after the state has been saved,
        // where a plain commit would throw.
        transaction.commitAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();
    }
}
