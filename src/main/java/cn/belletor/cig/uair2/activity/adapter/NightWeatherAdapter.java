/*
 * Binds a list of DayWeather entries to rows showing wind direction, wind level and a weather
 * image, one row per entry in list order. Rows are recycled through a holder kept in the view tag.
 * The image falls back to a transparent color when the entry has no usable phenomenon id.
 */
package cn.belletor.cig.uair2.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.entity.DayWeather;

import java.util.List;

@SuppressLint("InflateParams")
public class NightWeatherAdapter extends BaseAdapter {

	Context context;
	LayoutInflater layoutInflater;
	List<DayWeather> mList;
	@SuppressWarnings("static-access")
	public NightWeatherAdapter(Context context, List<DayWeather> list) {
		super();
		this.context = context;
		this.mList = list;
		// from is a static method, so calling it through the still-null field works; the
		// annotation above silences the warning about that access.
		this.layoutInflater = layoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only the holder object is reused; its view fields are looked up again on every bind
		// below.
		if(convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_night_weather, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.windDirection = (TextView) convertView.findViewById(R.id.text_windDirection);
		holder.weatherPhenomenaImage = (ImageView) convertView.findViewById(R.id.image_weatherPhenomena);
		holder.windLevel = (TextView) convertView.findViewById(R.id.text_windLevel);
		DayWeather dayWeather = mList.get(position);
		holder.windDirection.setText(dayWeather.getWindDirectionName());
		holder.windLevel.setText(dayWeather.getWindLevelName());
		// Transparent is kept when the phenomenon id is null, empty or "99"; any other id makes
		// the entry supply its own image resource.
		int imageId = R.color.transparent;
		String weatherPhenomenaId = dayWeather.getWeatherPhenomenaId();
		if (!TextUtils.isEmpty(weatherPhenomenaId) && !weatherPhenomenaId.equals("99"))
			imageId = dayWeather.getWeatherPhenomenaImage();
		holder.weatherPhenomenaImage.setImageResource(imageId);
		return convertView;
	}
	
	/**
	 * Not static, so each holder keeps a reference to the adapter that created it.
	 */
	class ViewHolder {
		public TextView weekDay;
		public TextView weatherPhenomena;
		public ImageView weatherPhenomenaImage;
		public TextView windDirection;
		public TextView windLevel;
	}
}
