/*
 * Reads the device calendar's event instances that fall between the current moment and 23:59:59
 * today. Each instance becomes a calendar-warning FootmarkEntity carrying its begin time, end time
 * and title, and is also logged. Failures are swallowed, so the caller gets whatever was collected
 * before the error, or an empty list.
 */
package cn.belletor.cig.uair2.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import cn.belletor.cig.uair2.app.UAirApplication;
import cn.belletor.cig.uair2.entity.FootmarkEntity;
import cn.belletor.cig.uair2.entity.FootmarkEntity.FootmarkType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("SimpleDateFormat")
public class CalendarEventReader {

	public static ArrayList<FootmarkEntity> getTodayEvents() {
		Cursor cursor = null;
		Calendar calendar = Calendar.getInstance();
		// The window starts at the current moment rather than at midnight, so the query covers
		// only the rest of today.
		long startMillis = calendar.getTimeInMillis();
		// Milliseconds are left as they were at getInstance, so the end bound is 23:59:59 plus the
		// current millisecond.
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		long endMillis = calendar.getTimeInMillis();

		ContentResolver contentResolver = UAirApplication.getInstance().getContentResolver();

		Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
		// The Instances URI takes the range as two appended path segments, begin first and end
		// second.
		ContentUris.appendId(builder, startMillis);
		ContentUris.appendId(builder, endMillis);

		ArrayList<FootmarkEntity> events = new ArrayList<FootmarkEntity>();

		try {
			// A null projection returns every column, so each needed column is looked up by name
			// on every row.
			cursor = contentResolver.query(builder.build(), null, null, null, null);
			while (cursor.moveToNext()) {
				long eventId = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.EVENT_ID));
				long begin = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.BEGIN));
				long end = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.END));
				String title = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.TITLE));

				FootmarkEntity event = new FootmarkEntity();
				event.setFootmarkType(FootmarkType.CALENDAR_WARNING);
				event.setStartTime(begin);
				event.setEndTime(end);
				event.setContent(title);
				events.add(event);

				Calendar mCalendar = Calendar.getInstance();
				mCalendar.setTimeInMillis(begin);

				Log.i("MyActivity", "Event:" + title + ";Date:" + new SimpleDateFormat("yyyy/MM/dd HH:mm").format(mCalendar.getTime()) + ";eventID:"
						+ eventId);
			}

		} catch (Exception e) {
		} finally {
			if (null != cursor) {
				// The finally block closes the cursor on both the normal path and the error path.
				cursor.close();
				cursor = null;
			}
		}

		return events;
	}
}
