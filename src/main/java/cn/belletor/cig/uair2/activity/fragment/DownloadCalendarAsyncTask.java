/*
 * Fetches weather calendar days for one date range from the API and stores each day in the owning
 * CalendarFragment's DAO. execute must get exactly two "yyyy-M-d" strings, the first and the last
 * date. onPreExecute shows a progress dialog, and doInBackground makes a GET request, parses the
 * JSON and saves one FootmarkCalendarEntity per day. onPostExecute then closes the dialog and
 * rebuilds the fragment's grid from everything stored. The task reads and writes the fragment's
 * fields directly, so the fragment's view, context and DAO must be ready before it runs.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.app.ProgressDialog;
import android.util.Log;

import cn.belletor.cig.uair2.activity.adapter.CalendarAdapter;
import cn.belletor.cig.uair2.app.ApiUrls;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.entity.FootmarkCalendarEntity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.iaf.framework.imgload.AsyncTask;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

class DownloadCalendarAsyncTask extends AsyncTask<String, Void, ArrayList<FootmarkCalendarEntity>> {
	/**
	 * doInBackground appends the query string to this field.
	 */
	String requestUrl = ApiUrls.weatherCalendarUrl;
	ProgressDialog progressDialog;
	final CalendarFragment calendarFragment;

	DownloadCalendarAsyncTask(CalendarFragment fragment) {
	    super();
	      this.calendarFragment = fragment;
	}

	  @Override
	  protected ArrayList<FootmarkCalendarEntity> doInBackground(String... paramsDate) {
	    String firstDate;
	    HttpURLConnection httpURLConnection = null;
	    ArrayList nameValuePairs = null;
	    // Any other number of arguments returns null at once without a request.
	    if (paramsDate.length == 2) {
	      firstDate = paramsDate[0];
	      String lastDate = paramsDate[1];

	      nameValuePairs = new ArrayList<BasicNameValuePair>();
	      nameValuePairs.add(new BasicNameValuePair("areaID", AppSettings.getRemindCityId()));
	      nameValuePairs.add(new BasicNameValuePair("start", firstDate));
	      nameValuePairs.add(new BasicNameValuePair("end", lastDate));
	      // Sends the remind city's id as areaID plus the start and end dates, URL-encoded as
	      // UTF-8.
	      requestUrl = requestUrl + "?"
	        + URLEncodedUtils.format(nameValuePairs, "UTF-8");

	      try {
	        URL url = new URL(requestUrl);
	        httpURLConnection = (HttpURLConnection) url.openConnection();
	        httpURLConnection.setRequestMethod("GET");
	        httpURLConnection.connect();

	        BufferedReader reader = new BufferedReader(
	          new InputStreamReader(httpURLConnection
	            .getInputStream()));
	        StringBuilder builder = new StringBuilder();
	        String line = null;
	        // Lines are joined without separators; this does not change the JSON, since line
	        // breaks there are only whitespace.
	        while ((line = reader.readLine()) != null) {
	          builder.append(line);
	        }

	        reader.close();

	        httpURLConnection.getResponseCode();

	        // Expects an object whose "Entity" holds the array "Cal"; a missing key throws
	        // JSONException, which the catch below logs, and then nothing is saved.
	        JSONObject object = new JSONObject(builder.toString());
	        JSONObject entity = object.getJSONObject("Entity");
	        JSONArray calArray = entity.getJSONArray("Cal");

	        SimpleDateFormat 		format1 = new SimpleDateFormat("yyyyMMdd");
	        SimpleDateFormat 		format2 = new SimpleDateFormat("yyyy-M-d");
	        for (int i = 0; i < calArray.length(); i++) {
	          JSONObject calItem = calArray.getJSONObject(i);

	          Log.i("Calendar", "" + calItem);

	          FootmarkCalendarEntity footmark = new FootmarkCalendarEntity();
	          // set footmark properties

	          Date date = format1.parse(calItem.getString("f0"));
	          String dateStr = format2.format(date);
	          footmark.setDate(dateStr);

	          Log.i("Calendar", "Date: " + footmark.getDate());
	          // AQI is optional; when it is JSON null, the entity's aqi stays unset.
	          if (!calItem.isNull("AQI")) {
	            int aqi = calItem.getInt("AQI");
	            footmark.setAqi("" + aqi);
	          }

	          footmark.setWeatherHenomenaId(calItem.getString("fa"));

	          // A non-numeric fc or fd throws NumberFormatException and ends the loop.
	          int tempLow = Integer.valueOf(calItem.getString("fc")).intValue();
	          int tempHight = Integer.valueOf(calItem.getString("fd")).intValue();

	          // Keeps low at or below high: fc "30" and fd "22" give low 22 and high 30.
	          if (tempLow > tempHight) {
	            int temp = tempLow;
	            tempLow = tempHight;
	            tempHight = temp;
	          }
	          footmark.setTemperatureHigh("" + tempHight);
	          footmark.setTemperatureLow("" + tempLow);

	          // insert into database
	        calendarFragment.calendarController.saveFootmark(footmark);
	        }
	      } catch (MalformedURLException e) {
	        Log.i("Calendar", "MalformedURLException");
	        e.printStackTrace();
	      }
	      catch (Exception e)
	      {
	        // Failures are only logged; onPostExecute still runs and shows whatever is stored.
	        Log.e("Calendar", "Failed to download calendar", e);
	      }
	      finally {
	        // Runs on success and on failure; it is skipped only when openConnection never
	        // returned.
	        if (httpURLConnection != null)
	          httpURLConnection.disconnect();
	      }
	    }
	    else
	    {
	      return null;
	    }

	    // Returns null on success as well; onPostExecute reloads from the DAO rather than using
	    // the result.
	    return null;
	  }

	  @Override
	  protected void onPostExecute(ArrayList<FootmarkCalendarEntity> result) {
	    super.onPostExecute(result);
	    // 关闭ProgressDialog
	    progressDialog.dismiss();

	    // Repeats the rebuild at the end of getWeatherCalendar, now including the saved days. It
	    // uses the fragment's offsets as they are now, which may have changed during the download.
	    calendarFragment.calendarEntities = calendarFragment.calendarController.getAllFootmarks();
	    calendarFragment.calendarAdapter = new CalendarAdapter(calendarFragment.context, CalendarFragment.jumpMonth, CalendarFragment.jumpYear,
	      calendarFragment.year_c, calendarFragment.month_c, calendarFragment.day_c, calendarFragment.calendarEntities, calendarFragment.context
	      .getResources());

	    calendarFragment.mGridView.setAdapter(calendarFragment.calendarAdapter);
	    calendarFragment.showYearMonth();
	  }

	  @Override
	  protected void onPreExecute() {
	    super.onPreExecute();
	    // 显示进度对话框
	    progressDialog = ProgressDialog.show(calendarFragment.context, "正在获取天气日历", "请稍候...");
	  }
	}
