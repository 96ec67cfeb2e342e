/*
 * Screen for adding a city to the saved list, which it returns through setResult. onCreate wires
 * three things: a search box backed by AutoCompleteAdapter, a grid backed by CityAdapter, and a
 * location listener. It then either requests a fresh fix, resolves stored coordinates, or rebuilds
 * the located city from settings. The adapters and callbacks read and set the flags
 * isLocationFinished, locationSuccess, isSelected and isRelocation directly. Each path that picks
 * a city returns RESULT_OK with an areaid extra and an is_already_selected flag.
 */
package cn.belletor.cig.uair2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.entity.CityArea;
import cn.belletor.cig.uair2.service2.CityAreaDao;
import cn.belletor.cig.uair2.service2.GeoCityService;
import cn.belletor.cig.uair2.util.LocationHelper;
import cn.belletor.cig.uair2.view.CommonDialog;

import com.a.a.b_2;

import java.util.ArrayList;

import net.iaf.framework.a.a_2;

@SuppressWarnings("deprecation")
public class SelectCityActivity extends a_2 {

	private ImageButton btn_comm_left1, btn_comm_right1;// 返回按钮,右侧按钮

	private TextView txt_comm_title;// 标题

	private GridView grid_city_list;// 城市列表

	MyLocationListener locationListener;
	LocationHelper locationUtil;
	CityAreaDao cityController;
	GeoCityService geoController;
	/**
	 * The saved favourites; every add in these classes goes into this one list and is written back
	 * through CityAreaStore.
	 */
	ArrayList<CityArea> choosedCityList;
	/**
	 * Replaced, never changed in place, whenever a location becomes known; CityAdapter binds it to
	 * tile 0.
	 */
	CityArea locationCityArea;

	CityAdapter cityAdapter;
	AutoCompleteTextView edit_city;
	private AutoCompleteAdapter searchAdapter;

	/**
	 * Set once a fix attempt completes or stored coordinates exist; until then the location tile
	 * answers taps with a toast.
	 */
	boolean isLocationFinished = false;

	/**
	 * True once an area id is known for the current location.
	 */
	boolean locationSuccess = false;

	/**
	 * Guard against double selection. The first tap that picks a city sets it, and only the
	 * location tile's early exits clear it.
	 */
	boolean isSelected = false;

	/**
	 * Set when the location tile retries after a failure, so CityUpdateView adds the located city
	 * on success.
	 */
	boolean isRelocation = false;

	CommonDialog dialog;

	private static final String mPageName = "Favorites/AddCity"; // 统计页面标识

	private void initView() {

		btn_comm_left1 = (ImageButton) findViewById(R.id.btn_comm_left1);
		txt_comm_title = (TextView) findViewById(R.id.txt_comm_title);
		btn_comm_right1 = (ImageButton) findViewById(R.id.btn_comm_right1);

		edit_city = (AutoCompleteTextView) findViewById(R.id.edit_city);

		grid_city_list = (GridView) findViewById(R.id.grid_city_list);

		txt_comm_title.setText("添加城市");
		btn_comm_left1.setImageResource(R.drawable.btn_back);
		btn_comm_right1.setVisibility(View.GONE);

		// Shown while the first location runs. Its only button clears the first-select flag, so a
		// later fix neither auto-adds nor finishes.
		dialog = new CommonDialog(SelectCityActivity.this);
		dialog.setTitle("提示");
		dialog.setContent("正在定位");
		dialog.setConfirmButton("取消", new OnClickListener() {

			@Override
			public void onClick(View v) {
				AppSettings.setFirstSelect(false); // 取消定位时清除首次选择标识
				dialog.dismiss();
			}
		});
	}

	private void setListener() {
		btn_comm_left1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		edit_city.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (v.getId() == R.id.edit_city) {
					if (actionId == EditorInfo.IME_ACTION_DONE) {
						// Typing a name and pressing Done adds it the same way as the drop-down,
						// using a lookup by name.
						String temp = edit_city.getText().toString().trim();
						if (!TextUtils.isEmpty(temp)) {
							boolean isAlreadySelect = false;
							CityArea entity = cityController.findCityByName(edit_city.getText().toString().trim());
							if (entity != null) {
								for (CityArea city : choosedCityList) {
									if (city.getAreaid().equals(entity.getAreaid()) && !city.isLocateCity()) {
										isAlreadySelect = true;
										break;
									}
								}
								if (!isAlreadySelect) {
									choosedCityList.add(entity);
									CityAreaStore.getInstance().saveCityAreas(choosedCityList);
								} else {
									showMsgToast(entity.getCityname() + "已被收藏");
								}
								Intent intent = new Intent();
								intent.putExtra("is_already_selected", isAlreadySelect);
								intent.putExtra("areaid", entity.getAreaid());
								setResult(RESULT_OK, intent);
								finish();
								return false;
							}
						}
						// With empty text or no matching city, returning true consumes the action
						// and the screen stays open.
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city);

		initView();
		setListener();

		cityController = new CityAreaDao();
		geoController = new GeoCityService();
		locationCityArea = new CityArea();
		locationUtil = LocationHelper.getInstance();

		locationListener = new MyLocationListener(SelectCityActivity.this);
		choosedCityList = CityAreaStore.getInstance().getCityAreas();

		// One typed character is enough to start filtering.
		edit_city.setThreshold(1);
		searchAdapter = new AutoCompleteAdapter(SelectCityActivity.this);
		edit_city.setAdapter(searchAdapter);

		cityAdapter = new CityAdapter(SelectCityActivity.this);
		grid_city_list.setAdapter(cityAdapter);

		// Registered before any request so every fix reaches MyLocationListener; onDestroy removes
		// it.
		locationUtil.registerListener(locationListener);
		// On first selection the progress dialog appears and, if location is on, a fix starts;
		// CityUpdateView later auto-adds the located city.
		if (AppSettings.isFirstSelect()) {
			dialog.show();
			if (AppSettings.isLocation())
				locationUtil.requestLocation();
		}

		// Stored coordinates count as a finished fix. Without a stored area id they are resolved
		// again and onCreate returns early; with one, the located city is rebuilt from settings
		// without any request.
		if (!TextUtils.isEmpty(AppSettings.getCurrentLng()) && !TextUtils.isEmpty(AppSettings.getCurrentLat())) {
			isLocationFinished = true;
			if (TextUtils.isEmpty(AppSettings.getCurrentAreaId())) {
				geoController.getCityInfoByLocation(new CityUpdateView(SelectCityActivity.this),
						String.valueOf(AppSettings.getCurrentLng()), String.valueOf(AppSettings.getCurrentLat()));
				return;
			} else {
				locationSuccess = true;
				locationCityArea = new CityArea();
				locationCityArea.setAreaid(AppSettings.getCurrentAreaId());
				locationCityArea.setCityname(AppSettings.getCurrentCityName());
				locationCityArea.setLocateCity(true);
			}
		} else if (AppSettings.isLocation() && !AppSettings.isFirstSelect()) {
			locationUtil.requestLocation();
		}
		// Runs unless onCreate returned above; asks for a fix when coordinates are missing and
		// location is on.
		if ((TextUtils.isEmpty(AppSettings.getCurrentLng()) || TextUtils.isEmpty(AppSettings.getCurrentLat()))
				&& AppSettings.isLocation()) {
			locationUtil.requestLocation();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the listener stops fixes from reaching this destroyed screen, and the dialog is
		// closed so it does not outlive the window.
		locationUtil.unregisterListener(locationListener);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		b_2.b(mPageName);
		b_2.a(SelectCityActivity.this);
	}

	@Override
	public void onResume() {
		super.onResume();
		b_2.a(mPageName);
		b_2.b(SelectCityActivity.this);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any message finishes the screen with the located area id as the result.
			Intent intent = new Intent();
			intent.putExtra("is_already_selected", false);
			intent.putExtra("areaid", locationCityArea.getAreaid());
			setResult(RESULT_OK, intent);
			finish();
		}
	};
}
