package cn.belletor.cig.uair2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.util.WeatherResources;

import java.util.Calendar;
import java.util.Date;

/**
 * The SunViewGroup is used to show the sunrise hour and sunset hour.
 * */
public class SunViewGroup extends RelativeLayout {

	private Context context;
	private RelativeLayout weatherIconContainer;
	private TextView sunriseText, sunsetText;
	private ImageView sunIcon, sunshineView;

	/**
	 * In dp until initGeometry converts it in place, so initGeometry must run only once.
	 */
	private int arcRadius = 100;
	private int sunriseHour = 6;
	private int sunsetHour = 18;
	private int currentHour = sunriseHour;
	private int daySpan = 0;
	private boolean hasPosition = false;

	public SunViewGroup(Context context) {
		this(context, null);
	}

	public SunViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View sunViewLayout = inflater.inflate(R.layout.sunview, this);
		this.sunIcon = (ImageView) sunViewLayout.findViewById(R.id.sun);
		this.sunshineView = (ImageView) sunViewLayout.findViewById(R.id.sunshine);
		this.sunriseText = (TextView) sunViewLayout.findViewById(R.id.sunrise_hour);
		this.sunsetText = (TextView) sunViewLayout.findViewById(R.id.sunset_hour);
		this.weatherIconContainer = (RelativeLayout) sunViewLayout.findViewById(R.id.weathericon);
		this.initGeometry();
	}

	/**
	 * Change dp unit to pixel unit.
	 * */
	public static int dpToPx(float dp, Context context) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Initialize the value.
	 * */
	private void initGeometry() {
		this.arcRadius = dpToPx(this.arcRadius, context);
		this.daySpan = this.sunsetHour - this.sunriseHour;
		this.resetViews();
	}

	/**
	 * Set the padding of the icon container to update the position of the sun icon.
	 * */
	private void updateIconPosition() {
		// A zero daySpan (sunrise hour equals sunset hour) makes the divisions throw. The
		// exception is swallowed and the padding stays as it was.
		try {
			this.hasPosition = true;
			if (this.currentHour == this.sunriseHour) {
				// At sunrise the icon sits at the far left, one radius down at the arc's baseline.
				this.weatherIconContainer.setPadding(0, this.arcRadius, 0, 0);
				this.weatherIconContainer.invalidate();
			} else {
				this.daySpan = this.sunsetHour - this.sunriseHour;
				// Horizontal distance of the hour from the arc's center, in pixels. Example: rise
				// 6, set 18, hour 9, radius 300 gives |12-6|*300/12 = 150. Then the height is
				// sqrt(300²-150²) = 259, the top padding 41 and the left padding 150.
				int mappedHour = Math.abs(this.daySpan - 2 * (this.currentHour - this.sunriseHour))
						* this.arcRadius / this.daySpan;
				int bottomMarginReservedForText = (int) Math.sqrt(Math.pow(
						this.arcRadius, 2) - Math.pow(mappedHour, 2));
				int marginLeft = this.arcRadius * 2 * (this.currentHour - this.sunriseHour) / this.daySpan;
				int iconToTopMargin = Math.abs(this.arcRadius - bottomMarginReservedForText);
				int iconToLeftMargin = Math.abs(marginLeft);
				this.weatherIconContainer.setPadding(iconToLeftMargin, iconToTopMargin, 0, 0);
				this.weatherIconContainer.invalidate();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Update the width of the sunshine view.
	 * */
	private void updateSunshineWidth() {
		try {
			int currentLeftMarginOfSunshineView = Math.abs(this.arcRadius * 2 * (this.currentHour - this.sunriseHour) / this.daySpan);
			// 70dp plus the horizontal progress. Set to zero at sunrise.
			int newWidth = dpToPx(70, context) + currentLeftMarginOfSunshineView;
			RelativeLayout.LayoutParams shineParams = (LayoutParams) this.sunshineView.getLayoutParams();
			shineParams.width = newWidth;
			if (this.currentHour == this.sunriseHour) {
				shineParams.width = 0;
			}
			this.sunshineView.setLayoutParams(shineParams);
		} catch (Exception e) {
		}
	}

	/**
	 * Clean the sun icon, the rise and set hour and the sunshine length.
	 * */
	public void resetViews() {
		this.setWeatherIcon(0);
		this.sunIcon.invalidate();
		this.sunriseText.setText("");
		this.sunsetText.setText("");
		RelativeLayout.LayoutParams shineParams = (LayoutParams) this.sunshineView.getLayoutParams();
		shineParams.width = 0;
		this.sunshineView.setLayoutParams(shineParams);
	}

	/**
	 * Update the position of the sun icon according to current time.
	 * */
	public void refreshForCurrentTime() {
		Calendar now = Calendar.getInstance();
		now.setTime(new Date());
		int hourNow = now.get(Calendar.HOUR_OF_DAY);
		// Repositions only when the hour changed or no position was set yet.
		if (!(this.currentHour != hourNow || !this.hasPosition)) {
			return;
		}
		// Hours outside the day clamp to the sunrise or sunset position and hide the icon. The
		// sunset hour itself still counts as daytime.
		if (hourNow > this.sunsetHour) {
			this.currentHour = this.sunsetHour;
			this.updateIconPosition();
			this.setWeatherIcon(0);
			this.updateSunshineWidth();
		} else if (hourNow < this.sunriseHour) {
			this.currentHour = this.sunriseHour;
			this.updateIconPosition();
			this.setWeatherIcon(0);
			this.updateSunshineWidth();
		} else {
			this.currentHour = hourNow;
			this.updateIconPosition();
			this.updateSunshineWidth();
		}
	}

	/**
	 * Update the rise and set hour.
	 * */
	public void setSunRiseSetTime(String riseSetSource) {
		// Expects "rise|set", each part starting with "HH:", e.g. "06:12|18:40". Only the hours
		// are used. Without a '|' this throws before the try.
		String[] parts = riseSetSource.split("\\|");
		String[] timeSetRise = parts[0].split(":");
		String[] timeSet = parts[1].split(":");
		try {
			this.sunriseHour = Integer.parseInt(timeSetRise[0]);
			this.sunsetHour = Integer.parseInt(timeSet[0]);
			this.daySpan = this.sunsetHour - this.sunriseHour;
			// Forces the next refresh to reposition unless the current hour is also 0.
			this.currentHour = 0;
		} catch (NumberFormatException ex) {
		}
		// The texts are updated even when parsing failed and the old hours were kept.
		this.sunriseText.setText(parts[0]);
		this.sunsetText.setText(parts[1]);
		refreshForCurrentTime();
	}

	/**
	 * Update the sun weather icon by id.
	 * */
	public void setWeatherIcon(int resId) {
		if (resId == 0) {
			this.sunIcon.setVisibility(View.GONE);
		} else {
			this.sunIcon.setVisibility(View.VISIBLE);
			this.sunIcon.setImageResource(resId);
		}
	}

	/**
	 * Update the sun weather icon by name.
	 * */
	public void setWeatherIcon(String icon) {
		int weatherIcon = 0;
		// An empty name hides the icon.
		if (icon.equals("")) {
			this.sunIcon.setVisibility(View.GONE);
		} else {
			this.sunIcon.setVisibility(View.VISIBLE);
			weatherIcon = WeatherResources.getCurrentWhiteIcon(icon);
			this.sunIcon.setImageResource(weatherIcon);
		}
	}
}
