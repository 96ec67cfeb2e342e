// Stand-in for the app framework's date helpers (net.iaf.framework), written for this app.
package net.iaf.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Labels for times a number of minutes after a "yyyy-MM-dd HH:mm" or "yyyy-MM-ddTHH:mm..." time. */
public class DateFormat {
	/** The time of day, "HH:mm", the given minutes after the time. */
	public static String getPlusSixDate(String time, int minutes) {
		return format(time, minutes, "HH:mm");
	}

	/** The day and hour, "M月d日HH时", the given minutes after the time. */
	public static String getDateAfterMinutes(String time, int minutes) {
		return format(time, minutes, "M月d日HH时");
	}

	private static String format(String time, int minutes, String pattern) {
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(time.replace('T', ' '));
			return new SimpleDateFormat(pattern, Locale.US).format(new Date(date.getTime() + minutes * 60000L));
		} catch (ParseException e) {
			throw new IllegalArgumentException(time, e);
		}
	}
}
