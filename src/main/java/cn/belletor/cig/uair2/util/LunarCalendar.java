/*
 * Holds one local calendar day taken from a timestamp. It answers lunar-date, solar-term and
 * lunar-year-name queries by passing that year, month and day to LunarConverter and
 * SolarTermCalculator.
 */
package cn.belletor.cig.uair2.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 某一时刻(本地日期)的农历日期、节气和农历年名
 */
public class LunarCalendar {

	private final LunarConverter lunar = new LunarConverter();
	private final int year;
	private final int month;
	private final int day;

	public LunarCalendar(long millis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		year = cal.get(Calendar.YEAR);
		// Calendar months are 0-based; the +1 matches the 1-based months both helpers take.
		month = cal.get(Calendar.MONTH) + 1;
		day = cal.get(Calendar.DAY_OF_MONTH);
	}

	public LunarCalendar(Date date) {
		this(date.getTime());
	}

	/**
	 * 如"正月初一"、"闰二月十五"
	 */
	public String getLunarDate() {
		return lunar.getLunarDate(year, month, day, true, null);
	}

	/**
	 * 当天的节气名，不是节气返回 ""
	 */
	public String getSolarTerm() {
		return new SolarTermCalculator(null).getSolarTerm(year, month, day);
	}

	/**
	 * 农历年名，如"甲辰龙年"
	 */
	public String getLunarName() {
		// getLunarName reads lunarYear, which only a successful convert sets. A date before
		// 1900-01-31 leaves the field at its previous value, which is 0 on a fresh converter.
		lunar.convert(year, month, day);
		return lunar.getCyclicalYear(lunar.lunarYear) + lunar.getAnimalYear(lunar.lunarYear) + "年";
	}
}
