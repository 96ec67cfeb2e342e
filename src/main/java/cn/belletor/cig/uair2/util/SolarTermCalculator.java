/*
 * Finds the 24 solar terms by solving for the moment the sun's apparent longitude reaches each
 * multiple of 15 degrees. getTermDate starts from 6 January plus 15.22 days per term and corrects
 * the estimate five times against getSunLongitude. getSolarTerm checks the two term indexes
 * assigned to the month against the requested day in UTC+8.
 */
package cn.belletor.cig.uair2.util;

import android.content.Context;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 二十四节气：按太阳视黄经每 15 度一个节气计算，日期按北京时间
 */
public class SolarTermCalculator {

	private static final String[] TERMS = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨",
			"立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降",
			"立冬", "小雪", "大雪", "冬至"};
	/**
	 * Term dates are read in UTC+8, so a term near midnight falls on the Beijing calendar day.
	 */
	private static final TimeZone BEIJING = TimeZone.getTimeZone("GMT+8");

	/**
	 * The context is not used; callers pass null.
	 */
	public SolarTermCalculator(Context context) {
	}

	/**
	 * 公历某天(month 从1起)的节气名，不是节气返回 ""
	 */
	public String getSolarTerm(int year, int month, int day) {
		// 每月两个节气，第 index 个(0为小寒)落在 index / 2 + 1 月
		for (int index = 2 * (month - 1); index < 2 * month; index++) {
			Calendar date = getTermDate(year, index);
			if (date.get(Calendar.MONTH) == month - 1 && date.get(Calendar.DAY_OF_MONTH) == day) {
				return TERMS[index];
			}
		}
		return "";
	}

	private static Calendar getTermDate(int year, int index) {
		// Index 0 (小寒) is at 285 degrees, and index 5 (春分) gives (285 + 75) % 360 = 0.
		double target = (285 + 15 * index) % 360;
		Calendar cal = Calendar.getInstance(BEIJING);
		cal.clear();
		// 估计值：1月6日起每个节气约 15.22 天，再逐步逼近
		cal.set(year, 0, 6);
		// Epoch millis become a Julian day, since the Unix epoch is JD 2440587.5.
		double jd = cal.getTimeInMillis() / 86400000.0 + 2440587.5 + index * 15.22;
		for (int i = 0; i < 5; i++) {
			double diff = target - getSunLongitude(jd);
			// The difference is wrapped into [-180, 180): a target of 0 against a longitude of
			// 359.9 gives -359.9, which becomes 0.1, a small step forward.
			diff -= 360 * Math.floor((diff + 180) / 360);
			// 0.98565 degrees is the sun's mean daily motion, so the correction is in days.
			jd += diff / 0.98565;
		}
		cal.setTimeInMillis(Math.round((jd - 2440587.5) * 86400000.0));
		return cal;
	}

	/**
	 * 太阳视黄经(度，未归一化)，低精度公式，误差约 0.01 度
	 */
	private static double getSunLongitude(double jd) {
		double t = (jd - 2451545.0) / 36525;
		double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
		double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
		double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
				+ (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
		double omega = Math.toRadians(125.04 - 1934.136 * t);
		return l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
	}
}
