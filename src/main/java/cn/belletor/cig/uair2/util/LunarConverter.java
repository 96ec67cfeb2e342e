/*
 * Converts Gregorian dates to lunar dates using a per-year table. convert counts days from
 * 1900-01-31, subtracts whole lunar years and then months, with each leap month placed after its
 * namesake, and leaves the result in fields. getLunarDate formats those fields as Chinese month
 * and day names. getAnimalYear and getCyclicalYear work from a year number alone. Anything that
 * reads the fields depends on convert having just run on the same instance.
 */
package cn.belletor.cig.uair2.util;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 农历(1900-2100)：公历日期换算为农历日期，生肖和干支纪年
 */
public class LunarConverter {

	/**
	 * 1900-2100 每年一项：低4位为闰月(0表示无闰月)，(0x10000 >> m) 置位表示 m 月为大月(30天)，
	 * 0x10000 置位表示闰月为大月
	 */
	private static final int[] LUNAR_INFO = {
			0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,
			0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
			0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
			0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
			0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,
			0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
			0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
			0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
			0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
			0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
			0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
			0x0d520
	};

	private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
	private static final String[] DAY_PREFIX = {"初", "十", "廿"};
	private static final String NUMBERS = "一二三四五六七八九十";
	private static final String GAN = "甲乙丙丁戊己庚辛壬癸";
	private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
	private static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";

	/**
	 * 最近一次换算的农历年的闰月，0 表示该年无闰月
	 */
	public int leapMonth = 0;

	/**
	 * Result of the last successful convert: lunarMonth is 1-based and lunarDay runs from 1 to 29
	 * or 30.
	 */
	int lunarYear;
	int lunarMonth;
	int lunarDay;
	boolean isLeapMonth;

	// 换算后的公历日期(月份越界时已进位)
	int solarYear;
	int solarMonth;
	int solarDay;

	private static int monthDays(int y, int m) {
		// Month m tests bit 0x10000 >> m, so month 1 uses 0x8000 and month 12 uses 0x10. A year
		// outside 1900..2100 indexes past the table and throws ArrayIndexOutOfBoundsException.
		return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
	}

	private static int leapDays(int y) {
		if ((LUNAR_INFO[y - 1900] & 0xf) == 0) {
			return 0;
		}
		return (LUNAR_INFO[y - 1900] & 0x10000) != 0 ? 30 : 29;
	}

	/**
	 * Twelve regular months plus the leap month if there is one, so a year has 348 to 390 days.
	 */
	private static int yearDays(int y) {
		int sum = leapDays(y);
		for (int m = 1; m <= 12; m++) {
			sum += monthDays(y, m);
		}
		return sum;
	}

	/**
	 * 公历年月日(month 从1起，可越界，如0为上一年12月、13为下一年1月)换算为农历，
	 * 超出 1900-01-31 到 2100 年底的范围返回 false
	 */
	boolean convert(int year, int month, int day) {
		// UTC keeps the count free of daylight-saving shifts, so dividing millis by 86400000 gives
		// whole days.
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal.clear();
		cal.set(1900, 0, 31);
		long base = cal.getTimeInMillis() / 86400000L;
		// Calendar is lenient by default, so month 13 or day 32 rolls over: (2024, 13, 1) becomes
		// 2025-01-01, and that normalized date is read back.
		cal.set(year, month - 1, day);
		solarYear = cal.get(Calendar.YEAR);
		solarMonth = cal.get(Calendar.MONTH) + 1;
		solarDay = cal.get(Calendar.DAY_OF_MONTH);
		long offset = cal.getTimeInMillis() / 86400000L - base;
		if (offset < 0) {
			return false;
		}
		int y = 1900;
		// Whole lunar years are subtracted; for 1900-02-01 the offset is 1, which is less than
		// yearDays(1900), so y stays 1900.
		while (y <= 2100 && offset >= yearDays(y)) {
			offset -= yearDays(y);
			y++;
		}
		if (y > 2100) {
			return false;
		}
		int leap = LUNAR_INFO[y - 1900] & 0xf;
		int m = 1;
		boolean inLeap = false;
		// 闰月紧跟在同名的月份之后
		while (offset >= (inLeap ? leapDays(y) : monthDays(y, m))) {
			offset -= inLeap ? leapDays(y) : monthDays(y, m);
			if (!inLeap && m == leap) {
				inLeap = true;
			} else {
				inLeap = false;
				m++;
			}
		}
		lunarYear = y;
		lunarMonth = m;
		// offset is now the number of days into the month, so 0 is the first day.
		lunarDay = (int) offset + 1;
		isLeapMonth = inLeap;
		// leapMonth describes the lunar year just found, which can differ from the Gregorian
		// year's.
		leapMonth = leap;
		return true;
	}

	/**
	 * @param isday true 返回完整的农历月日(如"闰二月初一")；false 返回日历格子里的文字：
	 *              当天是节气则为节气名，初一为月名(如"正月")，其余为日名(如"初二")
	 * @param solarTerm 节气计算，可为 null
	 */
	public String getLunarDate(int year, int month, int day, boolean isday, SolarTermCalculator solarTerm) {
		if (!convert(year, month, day)) {
			return "";
		}
		String monthName = (isLeapMonth ? "闰" : "") + MONTH_NAMES[lunarMonth - 1] + "月";
		if (isday) {
			return monthName + getDayName(lunarDay);
		}
		if (solarTerm != null) {
			String term = solarTerm.getSolarTerm(solarYear, solarMonth, solarDay);
			// An ordinary day yields an empty term, so a term replaces the day name only when
			// found; the lookup uses the normalized solar date.
			if (term.length() > 0) {
				return term;
			}
		}
		return lunarDay == 1 ? monthName : getDayName(lunarDay);
	}

	private static String getDayName(int day) {
		// Multiples of ten get fixed names. Other days join the prefix at day/10 with the digit
		// for day%10, so 1 is 初一, 15 is 十五 and 21 is 廿一.
		if (day % 10 == 0) {
			return day == 10 ? "初十" : day == 20 ? "二十" : "三十";
		}
		return DAY_PREFIX[day / 10] + NUMBERS.charAt(day % 10 - 1);
	}

	/**
	 * 生肖，如 2024 为"龙"(该公历年内开始的农历年)
	 */
	public String getAnimalYear(int year) {
		// Subtracting 4 aligns the cycle, and adding 12 keeps the index non-negative for early
		// years: for 2024, 2020 % 12 = 4 gives 龙.
		return String.valueOf(ANIMALS.charAt(((year - 4) % 12 + 12) % 12));
	}

	/**
	 * 干支纪年，如 2024 为"甲辰"
	 */
	public String getCyclicalYear(int year) {
		// For 2024, n = 2020: n % 10 = 0 gives 甲 and n % 12 = 4 gives 辰.
		int n = year - 4;
		return "" + GAN.charAt((n % 10 + 10) % 10) + ZHI.charAt((n % 12 + 12) % 12);
	}
}
