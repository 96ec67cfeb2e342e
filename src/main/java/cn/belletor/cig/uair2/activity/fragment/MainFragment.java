/*
 * Hosts three tab screens (AttentionFragment, AirMapFragment and WeatherRecorderFragment) as child
 * fragments stacked in one container, and switches between them by hiding and showing them rather
 * than replacing them. onCreateView restores the tab index, binds the views and listeners, and
 * creates mapFragment. initFragment then builds fresh children, and showFragment shows the chosen
 * one. Two pieces of state are shared by all methods: nCurrentTab, the tab index, and mapFragment,
 * which maps each tab index to its fragment. When the air map tab opens, it is synced to the city
 * currently shown on the attention tab. One-time help overlays appear based on flags kept in
 * AppSettings.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.entity.CityArea;
import cn.belletor.cig.uair2.util.RapidClickUtil;

import java.util.List;

import net.iaf.framework.app.BaseFragment;
import net.iaf.framework.log.Logger;

/**
 * 主界面
 */
public class MainFragment extends BaseFragment{

	/**
	 * Bundle key under which nCurrentTab is saved in onSaveInstanceState and read back in
	 * onCreateView.
	 */
	private final static String KEY_CURRENT_TAB = "current_tab";

	/**
	 * These indices are the keys of mapFragment, the values of nCurrentTab and the cases of
	 * setChecked and newFragment.
	 */
	private final static int TAB_ATTENTION = 0;
	private final static int TAB_THERMODYNAMIC = 1;
	private final static int TAB_FOOTMARK = 2;



	/**
	 * Tab index to child fragment. It is null until onCreateView creates it, so initFragment and
	 * showFragment must not run earlier.
	 */
	private SparseArray<Fragment> mapFragment;

    RelativeLayout mAttentionHelpLayout;

	private RadioButton btn_attention;
	private RadioButton btn_thermodynamic;
	private RadioButton btn_footmark;

	private View layout_heat_map_help_top;
	private View layout_heat_map_help_center;
	private View layout_heat_map_help_bottom;

	/**
	 * Index of the visible tab. It is written only in onCreateView and showFragment.
	 */
	int nCurrentTab;

    View layout_heat_map_help;

	/**
	 * Removing every child fragment the manager already holds, such as ones restored after
	 * recreation, in the same transaction keeps the container from holding duplicates. The add
	 * order places attention last, so it sits on top. An unknown index falls back to attention.
	 */
	private void initFragment(int defaultTab) {
		FragmentTransaction ft = getChildFragmentManager()
				.beginTransaction();
		List<Fragment> fragments = getChildFragmentManager()
				.getFragments();
		if (fragments != null) {
			for (Fragment f : fragments) {
				ft.remove(f);
			}
		}

		// The thermodynamic fragment is built here too, so the city list must have at least one
		// entry, or get(0) throws.
		Fragment attentionFragment = newFragment(TAB_ATTENTION);
		Fragment thermodynamicFragment = newFragment(TAB_THERMODYNAMIC);
		Fragment footmarkFragment = newFragment(TAB_FOOTMARK);

		mapFragment.put(TAB_ATTENTION, attentionFragment);
		mapFragment.put(TAB_THERMODYNAMIC, thermodynamicFragment);
		mapFragment.put(TAB_FOOTMARK,footmarkFragment);

		ft.add(R.id.layout_container, footmarkFragment);
		ft.add(R.id.layout_container, thermodynamicFragment);
		ft.add(R.id.layout_container, attentionFragment);

		switch (defaultTab){
			case TAB_ATTENTION:
				ft.hide(thermodynamicFragment);
				ft.hide(footmarkFragment);
				ft.show(attentionFragment);

				break;
			case TAB_THERMODYNAMIC:
				ft.hide(attentionFragment);
				ft.hide(footmarkFragment);
				ft.show(thermodynamicFragment);

				break;
			case TAB_FOOTMARK:
				ft.hide(attentionFragment);
				ft.hide(thermodynamicFragment);
				ft.show(footmarkFragment);

				break;
			default:
				ft.hide(thermodynamicFragment);
				ft.hide(footmarkFragment);
				ft.show(attentionFragment);

				break;
		}

		// executePendingTransactions runs the commit at once, so the children are attached before
		// showFragment is called next.
		ft.commitAllowingStateLoss();
		getChildFragmentManager().executePendingTransactions();
	}

	private void initView(View v) {
		btn_attention = (RadioButton) v.findViewById(R.id.btn_attention);
		btn_thermodynamic = (RadioButton) v.findViewById(R.id.btn_thermodynamic);
		btn_footmark = (RadioButton) v.findViewById(R.id.btn_footmark);

        mAttentionHelpLayout = (RelativeLayout) v.findViewById(R.id.layout_attentionHelp);

		layout_heat_map_help = v.findViewById(R.id.layout_heat_map_help);

		layout_heat_map_help_top = v.findViewById(R.id.layout_heat_map_help_top);
		layout_heat_map_help_center = v.findViewById(R.id.layout_heat_map_help_center);
		layout_heat_map_help_bottom = v.findViewById(R.id.layout_heat_map_help_bottom);

		// Hidden until showStationHelpLayout or showHeatMapHelpLayout makes it visible; any tap on
		// it hides it again.
		layout_heat_map_help.setVisibility(View.GONE);
        mAttentionHelpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay closes only when RapidClickUtil.isFastClick() returns false; a click
                // it reports as fast leaves the overlay up.
                if (!RapidClickUtil.isFastClick()) {
                    mAttentionHelpLayout.setVisibility(View.GONE);
                }
            }
        });
		layout_heat_map_help.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				layout_heat_map_help.setVisibility(View.GONE);
			}
		});

		// Marks the restored tab's radio button. This only needs the buttons found above, not
		// mapFragment.
		setChecked(nCurrentTab);
	}


	/**
	 * Returns null for an index other than the three tabs. The thermodynamic tab always starts on
	 * the first stored city.
	 */
	private Fragment newFragment(int tab) {
		Fragment f = null;
		switch (tab) {
		case TAB_ATTENTION:
			f = new AttentionFragment();// 精确气象
			break;
		case TAB_THERMODYNAMIC:
			List<CityArea> cityList = CityAreaStore.getInstance().getCityAreas();// 热力图默认选择第一个城市
			CityArea locationCity = cityList.get(0);

			f = AirMapFragment.newInstance(locationCity.getCityname(),locationCity.getAreaid() );// 空气质量
			break;
		case TAB_FOOTMARK:
			f = new WeatherRecorderFragment();// 足迹
			break;
		}

		return f;
	}

	/**
	 * Logs density, dpi and pixel size at error level, purely for diagnostics.
	 */
	private void printDpi() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        int de = dm.densityDpi;
        float scale = dm.scaledDensity;
        int h = dm.heightPixels;
        int w = dm.widthPixels;
        float xdpi = dm.xdpi;
        float ydpi = dm.ydpi;

        String dpiInfo = "density:" + density + ";densityDpi:" + de + ";scaledDensity:" + scale
                + ";heightPixels:" + h + ";widthPixels:" + w + ";xdpi:" + xdpi + ";ydpi:"
                + ydpi;
        Logger.e("dpiInfo:" + dpiInfo);
    }

	/**
	 * Sets each of the three buttons explicitly. An unknown index leaves them all unchanged.
	 */
	final void setChecked(int tabPos) {
		switch (tabPos) {
		case TAB_ATTENTION:
			btn_attention.setChecked(true);
			btn_thermodynamic.setChecked(false);
			btn_footmark.setChecked(false);
			break;
		case TAB_THERMODYNAMIC:
			btn_attention.setChecked(false);
			btn_thermodynamic.setChecked(true);
			btn_footmark.setChecked(false);
			break;
		case TAB_FOOTMARK:
			btn_attention.setChecked(false);
			btn_thermodynamic.setChecked(false);
			btn_footmark.setChecked(true);
			break;
		}
	}

	/**
	 * Each listener acts only when its tab differs from nCurrentTab, so tapping the current tab
	 * again does nothing.
	 */
	private void setListeners() {
		btn_attention.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if (nCurrentTab != TAB_ATTENTION) {
    				showFragment(TAB_ATTENTION);
    				setChecked(TAB_ATTENTION);
    			}
            }
        });
		btn_thermodynamic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if (nCurrentTab != TAB_THERMODYNAMIC) {
    				showFragment(TAB_THERMODYNAMIC);
    				setChecked(TAB_THERMODYNAMIC);
    			}
            }
        });
		btn_footmark.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if (nCurrentTab != TAB_FOOTMARK) {
                    showFragment(TAB_FOOTMARK);
                    setChecked(TAB_FOOTMARK);

    			}
            }
        });
	}

	/**
	 * Builds a single transaction that creates any missing fragment, shows the chosen one and
	 * hides every other entry in mapFragment.
	 */
	final void showFragment(int tabPos) {
		nCurrentTab = tabPos;
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();

		Fragment f = mapFragment.get(tabPos);
		// 热力图需要精确气象页的当前城市，先确保精确气象页已创建
		if(tabPos==TAB_THERMODYNAMIC){
			// Because it is put into mapFragment before the loop below, a newly created attention
			// fragment is hidden there along with the others.
			Fragment attetionF = mapFragment.get(TAB_ATTENTION);
			if(attetionF==null){
				attetionF = newFragment(TAB_ATTENTION);
				mapFragment.put(TAB_ATTENTION, attetionF);
				ft.add(R.id.layout_container,attetionF);
			}
		}

		if (f == null) {
			f = newFragment(tabPos);
			mapFragment.put(tabPos, f);
			ft.add(R.id.layout_container, f);
		}

		// Walks every key present in mapFragment, so all fragments except the chosen one end up
		// hidden.
		for (int i = 0; i < mapFragment.size(); i++) {
			int tabId = mapFragment.keyAt(i);
			// get the object by the key.
			if (tabId == tabPos) {
				ft.show(mapFragment.get(tabId));
				// 弹出第一次引导图
				if(tabPos==TAB_THERMODYNAMIC){
					// The flag is set right after showing the overlay, so it appears on the first
					// visit only.
					if (!AppSettings.isStationHelped()) {
						showStationHelpLayout();
						AppSettings.setStationHelped(true);
			
					}
					//热力图跟精确气象同步显示城市
					AttentionFragment attentionF = (AttentionFragment) mapFragment.get(TAB_ATTENTION);
					Logger.d("currentItem:"+attentionF.getCurrentItem());
					// The attention pager's position is used as an index into the same city list.
					// For example, position 2 sends the third city's name, area id and located
					// flag to the air map.
					CityArea attentionCityArea = CityAreaStore.getInstance().getCityAreas().get(attentionF.getCurrentItem());
					((AirMapFragment)mapFragment.get(tabId)).setCityName(attentionCityArea.getCityname(), attentionCityArea.getAreaid(), attentionCityArea.isLocateCity());
				}
					
				// The attention help overlay shows on the first visit only; on later visits it is
				// explicitly hidden.
				if (tabPos == TAB_ATTENTION) {
					if (!AppSettings.isAttentionHelped()) {
						//弹出精确气象新人指导图
						mAttentionHelpLayout.setVisibility(View.VISIBLE);
						AppSettings.setAttentionHelped(true);
					}else{
						mAttentionHelpLayout.setVisibility(View.GONE);
					}
				}

				
				// The footmark screen is reset every time its tab is shown, not only when it is
				// created.
				if (tabPos == TAB_FOOTMARK) {
					((WeatherRecorderFragment)mapFragment.get(TAB_FOOTMARK)).resetView();// 更新足迹界面数据
				}
			} else {
				ft.hide(mapFragment.get(tabId));
			}
		}
		ft.commitAllowingStateLoss();
		getChildFragmentManager().executePendingTransactions();
	}

    /**
     * Results are passed on only to the attention fragment; the other tabs do not receive them
     * from here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment f = mapFragment.get(TAB_ATTENTION);
        if (f != null) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main, null);
        if (savedInstanceState != null) {
        	// If the key is missing from the bundle, the attention tab is used.
        	nCurrentTab = savedInstanceState.getInt(KEY_CURRENT_TAB, TAB_ATTENTION);
        } else {
        	nCurrentTab = TAB_ATTENTION;
        }
        initView(view);
        setListeners();
        // Created after initView and setListeners, which do not touch it, and before initFragment,
        // which fills it.
        mapFragment = new SparseArray<Fragment>(3);
        
        initFragment(nCurrentTab);
        // initFragment already shows the tab. This call adds the first-visit help, the city sync
        // and the footmark refresh.
        showFragment(nCurrentTab);

        printDpi();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_CURRENT_TAB, nCurrentTab);
        super.onSaveInstanceState(outState);
    }

	/**
	 * The top part is INVISIBLE, not GONE, so it still keeps its space in the layout.
	 * showStationHelpLayout uses the opposite pattern.
	 */
	public void showHeatMapHelpLayout(){
		layout_heat_map_help.setVisibility(View.VISIBLE);
		layout_heat_map_help_center.setVisibility(View.VISIBLE);
		layout_heat_map_help_bottom.setVisibility(View.VISIBLE);
		layout_heat_map_help_top.setVisibility(View.INVISIBLE);
	}
	
	public void showStationHelpLayout(){
		layout_heat_map_help.setVisibility(View.VISIBLE);
		layout_heat_map_help_top.setVisibility(View.VISIBLE);
		layout_heat_map_help_center.setVisibility(View.INVISIBLE);
		layout_heat_map_help_bottom.setVisibility(View.INVISIBLE);
		
	}
	/**
	 * Forwards cityFlags to the attention fragment, which must exist and be an AttentionFragment
	 * for the cast to succeed.
	 */
	public void toearlyWarnCity(int cityFlags){
		((AttentionFragment)(AttentionFragment)mapFragment.get(TAB_ATTENTION)).toEarlyWarnCity(cityFlags);
	}
}
