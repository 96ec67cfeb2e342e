/*
 * Gives the calendar arithmetic needed to lay out a month grid: the weekday offset of the month's
 * first day, the day count of a month, and the leap-year test. The two methods that return an int
 * also store the result in fields of the instance.
 */
package cn.belletor.cig.uair2.util;

import java.util.Calendar;

public class CalendarUtil {

    private int daysInMonth = 0;

    private int firstWeekday = 0;

    /**
     * month is 1-based and shifted to Calendar's 0-based month. DAY_OF_WEEK runs from Sunday = 1
     * to Saturday = 7, so the result is 0 for Sunday through 6 for Saturday.
     */
    public int firstDayOfWeek(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return firstWeekday;
    }

    /**
     * For a month outside 1–12 the default case leaves the field unchanged, so the result is the
     * last value computed, or 0 on a fresh instance.
     */
    public int daysInMonth(boolean leapYear, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysInMonth = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysInMonth = 30;
                break;
            case 2:
                if (leapYear)
                    daysInMonth = 29;
                else
                    daysInMonth = 28;
                break;
            default:
                break;
        }
        return daysInMonth;
    }

    /**
     * Century years count only when divisible by 400; other years count when divisible by 4.
     */
    public boolean isLeapYear(int year) {
        return ((year % 100 == 0) && (year % 400 == 0))
                || ((year % 100 != 0) && (year % 4 == 0));
    }
}
