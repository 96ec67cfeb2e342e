/*
 * Turns a stream of location fixes into journey footmarks that alternate between stays and trips,
 * and adds PM2.5 exposure to trips. onLocationUpdate must be called first: its first call anchors
 * a start point and creates a STAY footmark. Each later call measures distance and speed, moves a
 * small state machine from lastStateType to stateType, and calls updateFootmark, which either
 * extends the current footmark or replaces it with a new one. updatePm25 then works on that
 * footmark, using the times and states the last location update left behind. getFootmark exposes
 * the segment being built.
 */
package cn.belletor.cig.uair2.util;

import android.util.Log;

import cn.belletor.cig.uair2.entity.FootmarkEntity;
import cn.belletor.cig.uair2.entity.FootmarkEntity.FootmarkType;
import cn.belletor.cig.uair2.entity.Pm25InhaleEntity;

import java.util.Calendar;

public class FootmarkState {

	/**
	 * Anchor of the current segment: where and when the present stay or trip began.
	 */
	private double startLatitude;
	private double startLongitude;
	private long startTime;

	/**
	 * The fix before the latest one, used for per-step distance, speed and new anchors.
	 */
	private double prevLatitude;
	private double prevLongitude;
	private long prevTime;

	private StateType stateType, lastStateType;

	private double latitude;
	private double longitude;

	private String content;

	private long time;

	private double distance;

	private int pm25;
	private int lastPm25;
	private long lastPm25Time;

	/**
	 * Null until the first location update. When a new segment starts, this field gets a new
	 * object, so a reference taken earlier keeps the finished segment.
	 */
	private FootmarkEntity footmark = null;
	private Pm25InhaleEntity pm25Inhale = null;

	private boolean first = true;

	enum StateType {
		// 起始点
		BEGIN,
		// 起始化移动途中
		START_IN_THE_WAY,
		// 起始化停留
		START_STAY,
		// 移动途中
		IN_THE_WAY,
		// 停留
		STAY
	}

	private static double toRadians(double degrees) {
		return degrees * Math.PI / 180.0;
	}

	/**
	 * 求两个经纬度之间的距离（单位:米）
	 *
	 * @param lat1
	 *            点1的纬度
	 * @param lon1
	 *            点1的经度
	 * @param lat2
	 *            点2的纬度
	 * @param lon2
	 *            点2的经度
	 * @return 距离（单位:米）
	 */
	public static double distance(double lat1, double lon1, double lat2, double lon2) {
		// Haversine formula: a is the haversine of the central angle, and asin(sqrt(a)) * 2 * r
		// turns it into an arc length in metres.
		double r = 6378137.0; // Earth radius, unit: meters
		double phi1 = toRadians(lat1);
		double phi2 = toRadians(lat2);
		double deltaPhi = phi1 - phi2;
		double deltaLambda = toRadians(lon1) - toRadians(lon2);
		double a = Math.pow(Math.sin(deltaPhi / 2.0), 2) + Math.cos(phi1) * Math.cos(phi2) * Math.pow(Math.sin(deltaLambda / 2.0), 2);
		// Math.round gives a long, which is divided by 10000.0, so the result is rounded to four
		// decimal places of a metre. For example, 0.001° of latitude gives 111.3195 m.
		return Math.round(Math.asin(Math.sqrt(a)) * 2.0 * r * 10000.0) / 10000.0;
	}

	private void updateFootmark() {
		// Recreated on every location update, so updatePm25 can add at most one inhale sample per
		// fix.
		pm25Inhale = new Pm25InhaleEntity();
		// last BEGIN and current START_IN_THE_WAY
		if (StateType.START_IN_THE_WAY.equals(stateType) && StateType.BEGIN.equals(lastStateType)) {
			footmark.setFootmarkType(FootmarkType.IN_THE_WAY);
			footmark.setDistance(footmark.distance + distance);
			footmark.setEndTime(time);
			footmark.setEndLatitude(String.valueOf(latitude));
			footmark.setEndLongitude(String.valueOf(longitude));
			footmark.setContent(footmark.getContentInTheWay());
		} else if (StateType.START_IN_THE_WAY.equals(stateType) && !StateType.BEGIN.equals(lastStateType)) { // current IN_THE_WAY
			footmark = new FootmarkEntity();
			footmark.setFootmarkType(FootmarkType.IN_THE_WAY);
			footmark.setDate(NumberParser.formatCurrentTime("yyyy-MM-dd"));
			footmark.setDistance(footmark.distance + distance);
			footmark.setStartTime(startTime);
			footmark.setStartLatitude(String.valueOf(startLatitude));
			footmark.setStartLongitude(String.valueOf(startLongitude));
			footmark.setEndTime(time);
			footmark.setEndLatitude(String.valueOf(latitude));
			footmark.setEndLongitude(String.valueOf(longitude));
			footmark.setContent(footmark.getContentInTheWay());
		} else if (StateType.IN_THE_WAY.equals(stateType)) { // current IN_THE_WAY
			footmark.setDistance(footmark.distance + distance);
			footmark.setEndTime(time);
			footmark.setEndLatitude(String.valueOf(latitude));
			footmark.setEndLongitude(String.valueOf(longitude));
			footmark.setContent(footmark.getContentInTheWay());
		} else if ((StateType.START_STAY.equals(stateType) && !StateType.BEGIN.equals(lastStateType))
				|| StateType.BEGIN.equals(stateType)) { // current STAY
			footmark = new FootmarkEntity();
			footmark.setFootmarkType(FootmarkType.STAY);
			footmark.setDate(NumberParser.formatCurrentTime("yyyy-MM-dd"));
			footmark.setContent(content);
			footmark.setStartTime(startTime);
			footmark.setStartLatitude(String.valueOf(startLatitude));
			footmark.setStartLongitude(String.valueOf(startLongitude));
			footmark.setEndTime(time);
			footmark.setEndLatitude(String.valueOf(latitude));
			footmark.setEndLongitude(String.valueOf(longitude));
		} else if (StateType.STAY.equals(stateType) || (StateType.START_STAY.equals(stateType) && StateType.BEGIN.equals(lastStateType))) { // current STAY
			footmark.setEndTime(time);
			footmark.setContent(content);
			footmark.setEndLatitude(String.valueOf(latitude));
			footmark.setEndLongitude(String.valueOf(longitude));
		}
	}

	public FootmarkEntity getFootmark() {
		return footmark;
	}

	/**
	 * @param longitude 经度
	 * @param latitude 纬度
	 * @param address 地址
	 */
	public void onLocationUpdate(double longitude, double latitude, String address) {
		Log.i("FootmarkLoc", longitude + " " + latitude + " " + address);
		this.content = address;

		// The first fix sets the anchor, the previous fix and the current fix to the same point
		// and time, with distance 0.
		if (first) {
			first = false;

			startLatitude = latitude;
			startLongitude = longitude;
			startTime = Calendar.getInstance().getTimeInMillis();

			lastStateType = StateType.BEGIN;

			prevLatitude = latitude;
			prevLongitude = longitude;
			prevTime = startTime;

			stateType = StateType.BEGIN;

			time = startTime;

			this.longitude = longitude;
			this.latitude = latitude;

			// In the beginning
			distance = 0;

			updateFootmark();
		} else {
			prevLatitude = this.latitude;
			prevLongitude = this.longitude;
			prevTime = time;

			lastStateType = stateType;

			this.latitude = latitude;
			this.longitude = longitude;
			time = Calendar.getInstance().getTimeInMillis();

			// While stationary, distance is measured from the anchor, so slow drift of several
			// small steps still adds up to the 200 m threshold; while moving, it is measured step
			// by step from the previous fix.
			if (StateType.BEGIN.equals(lastStateType) || StateType.START_STAY.equals(lastStateType) || StateType.STAY.equals(lastStateType)) {
				distance = distance(startLatitude, startLongitude, this.latitude, this.longitude);
			} else {
				distance = distance(prevLatitude, prevLongitude, this.latitude, this.longitude);
			}

			// 200 m or more counts as movement; for example, a fix 150 m from a stay's anchor
			// keeps the stay.
			if (distance >= 200) {
				// Elapsed time is in milliseconds, so 1000 * distance / ms gives m/s; for example,
				// 300 m in 60000 ms is 5 m/s. With zero elapsed time the double division gives
				// Infinity, which is treated as a jump.
				double speed = 1000 * distance / (time - prevTime);
				Log.i("FootmarkLoc", "Speed: " + speed + " m/s");
				// Above 30 m/s (for example, 300 m in 5000 ms is 60 m/s) the fix is treated as a
				// jump. The anchor moves to the previous fix and a stay begins there, instead of
				// extending a trip.
				if (speed > 30) {
					startLatitude = prevLatitude;
					startLongitude = prevLongitude;
					startTime = prevTime;
					stateType = lastStateType == StateType.BEGIN ? StateType.BEGIN : StateType.START_STAY;
					updateFootmark();
					return;
				}

				if (StateType.BEGIN.equals(lastStateType)) {
					stateType = StateType.START_IN_THE_WAY;
				} else if (StateType.START_IN_THE_WAY.equals(lastStateType) || StateType.IN_THE_WAY.equals(lastStateType)) {
					stateType = StateType.IN_THE_WAY;
				} else if (StateType.START_STAY.equals(lastStateType) || StateType.STAY.equals(lastStateType)) {
					startLatitude = prevLatitude;
					startLongitude = prevLongitude;
					startTime = prevTime;
					stateType = StateType.START_IN_THE_WAY;
				}
			} else {
				if (StateType.BEGIN.equals(lastStateType)) {
					stateType = StateType.START_STAY;
				} else if (StateType.START_IN_THE_WAY.equals(lastStateType) || StateType.IN_THE_WAY.equals(lastStateType)) {
					startLatitude = prevLatitude;
					startLongitude = prevLongitude;
					startTime = prevTime;
					stateType = StateType.START_STAY;
				} else if (StateType.START_STAY.equals(lastStateType) || StateType.STAY.equals(lastStateType)) {
					stateType = StateType.STAY;
				}
			}
			Log.i("FootmarkLoc", "footmarkState--currentStateType:" + stateType.name() + ",lastStateType:" + lastStateType.name());
			updateFootmark();
		}
	}

	public void updatePm25(String strLatitude, String strLongitude, int pm25) {
		// The reading is accepted only if its coordinate strings equal the current fix as produced
		// by double-to-String concatenation, so callers must pass coordinates formatted the same
		// way; for example "39.9" matches 39.9.
		if (!strLatitude.equals(latitude + "") || !strLongitude.equals(longitude + ""))
			return;

		lastPm25 = this.pm25;
		this.pm25 = pm25;

		if (footmark == null)
			return;

		// After a stay, or when no reading has been applied yet, a journey's exposure is counted
		// from prevTime using the current reading at both ends.
		if (StateType.STAY.equals(lastStateType) || StateType.START_STAY.equals(lastStateType) || lastPm25Time == 0) {
			lastPm25 = pm25;
			lastPm25Time = prevTime;
		}

		// A stay just records the latest reading; a trip accumulates exposure over time.
		if (footmark.footmarkType.equals(FootmarkType.STAY)) {
			footmark.setPM25(this.pm25 + "");
		} else if (footmark.footmarkType.equals(FootmarkType.IN_THE_WAY)) {
			// 分钟
			double durationMinutes = (time - lastPm25Time + 0.) / 60000.;
			// Exposure is minutes × 0.1 × the mean of the previous and current readings; for
			// example, 10 minutes with readings 50 and 70 gives 10 × 0.1 × 60 = 60, of which 60 ×
			// 0.65 = 39 is added to the lung total.
			double inhalePM25 = durationMinutes * 0.1 * (lastPm25 + pm25) / 2.;
			footmark.setInhalePM25(footmark.inhalePM25 + inhalePM25 + "");
			// 吐纳系数取0.65
			footmark.setLungPM25(footmark.lungPM25 + inhalePM25 * 0.65 + "");

			if (pm25Inhale != null) {
				// The sample records time since the segment's anchor together with the running
				// inhaled total cut to an int.
				pm25Inhale.setTime(time - startTime);
				pm25Inhale.setPm25((int) footmark.inhalePM25);
				if (!footmark.getPm25InhaleList().contains(pm25Inhale))
					footmark.getPm25InhaleList().add(pm25Inhale);
			}
		}
		// The next reading's interval starts from this fix's time.
		lastPm25Time = time;
	}
}
