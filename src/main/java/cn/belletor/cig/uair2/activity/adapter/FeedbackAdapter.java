/*
 * Feeds a list of product recommendation feedback entries into list rows, binding each entry's
 * content, like count and date text into a recycled row view. Each row's praise image gets a click
 * listener that sends the device id and the entry id through the FeedbackApi. The callback for
 * that call is built as an inner class of the hosting ProdectRecommendActivity and is handed this
 * row's image, progress bar and like count views. A separate helper turns a bracketed millisecond
 * timestamp string into a display string.
 */
package cn.belletor.cig.uair2.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.entity.FeedbackPraiseEntity;
import cn.belletor.cig.uair2.entity.ProductRecommendEntity;
import cn.belletor.cig.uair2.service2.FeedbackApi;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import cn.belletor.cig.uair2.activity.ProdectRecommendActivity;

import net.iaf.framework.callback.UpdateViewCallback;
import net.iaf.framework.util.DeviceInfo;

public class FeedbackAdapter extends BaseAdapter {
	
	Context mContext;
	
	LayoutInflater inflater;
	
	List<ProductRecommendEntity> mEntities;
	
	FeedbackApi feedBackController;
	
	UpdateViewCallback<FeedbackPraiseEntity> callback;
	
	/**
	 * Keeps the given list by reference, so changes made to it later are what getCount and getView
	 * read; the context must be a ProdectRecommendActivity for the click handler in getView to
	 * work.
	 */
	public FeedbackAdapter(Context context, List<ProductRecommendEntity> entites, FeedbackApi feedBackController2) {
		mContext = context;
		mEntities = entites;
		inflater = LayoutInflater.from(context);
		feedBackController = feedBackController2;
	}

	@Override
	public int getCount() {
		return mEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return mEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids change whenever entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrViewHolder holder;
		// Only a fresh inflation looks up the child views; recycled rows reuse the holder stored
		// as the view's tag, so both branches end with a tagged holder.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.prod_rec_item, null);
			holder = new PrViewHolder();
			holder.prDesc = (TextView) convertView.findViewById(R.id.txt_feedback_content);
			holder.prTime = (TextView) convertView.findViewById(R.id.feedback_time);
			holder.prDate = (TextView) convertView.findViewById(R.id.feedback_date);
			holder.likeCount = (TextView) convertView.findViewById(R.id.like_count);
			holder.prImage = (ImageView) convertView.findViewById(R.id.feedback_praise);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.feedback_praise_probar);
			convertView.setTag(holder);
		} else {
			holder = (PrViewHolder) convertView.getTag();
		}
		ProductRecommendEntity entity = mEntities.get(position);
		holder.prDesc.setText(entity.getContent());
		holder.likeCount.setText(entity.getLikeCount());
		
		String date = entity.getDate();
		holder.prTime.setText(date);
		
		final String id = entity.getId();
		
		// Arguments for the praise request: index 0 is the device id and index 1 is this entry's
		// id.
		final String[] ss = new String[2];
		ss[0] = getDeviceId();
		ss[1] = id;
		
		// Copied into finals so the anonymous listener can capture them; they pin the views of the
		// row being bound.
		final ImageView prImage = holder.prImage;
		final TextView likeCount = holder.likeCount;
		final ProgressBar progressBar = holder.progressBar;
		
		// Set again on every bind, so a recycled row's listener always sends the id of the entry
		// it now shows.
		holder.prImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The cast throws ClassCastException on click if the adapter was built with any
				// other context.
				feedBackController.getFeedbackPraise(((ProdectRecommendActivity) mContext).new
						       GetFeedbackPraiseUpdateView((ProdectRecommendActivity) mContext, mContext, prImage, progressBar, likeCount), ss);
			}
		});
		
		return convertView;
	}

	// Parses values like "\/Date(1434025740633+0800)\/"
	@SuppressLint("SimpleDateFormat")
	public String paserDate(String restData) {
		// Stays null when parsing fails, and the catch returns it unchanged.
		String formatedData = null;
		try {
			int index1 = restData.indexOf("(");
			// For "\/Date(1434025740633+0800)\/" the last '8' sits in the offset and two places
			// back is '+', so the substring between '(' and '+' is 1434025740633.
			int index = restData.lastIndexOf("8") - 1 -1;
			String restDataSubString = restData.substring((index1 + 1), index);
			System.out.println(restDataSubString);
			long fetureTimes =Long.parseLong(restDataSubString);
			// The millisecond value is absolute; the GMT+0800 calendar only wraps it, and the
			// formatter below still renders in the device's default zone.
			Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+0800"));
			mCalendar.setTimeInMillis(fetureTimes);
			Date fetureDate =(Date) mCalendar.getTime();
			
			// 24-hour time, two spaces, then an unpadded month, two-digit day and four-digit year.
			String format = "HH:mm  M/dd/yyyy";
			SimpleDateFormat formatter = new SimpleDateFormat(format);
			formatedData = formatter.format(fetureDate);
		} catch (Exception e) {
			Log.e("haha", "paserDate Exception " + e.getMessage());
			return formatedData;
		}
		return formatedData;
	}
	
	/**
	 * Static, so holders keep no reference to the adapter; one is created per inflated row and
	 * stored in its tag.
	 */
	static class PrViewHolder {
		TextView prTime;
		TextView prDate;
		TextView prDesc;
		TextView likeCount;
		ImageView prImage;
		ProgressBar progressBar;
	}
	
	/**
	 * Supplies the first argument of each praise request.
	 */
	public static String getDeviceId() {
		String deiceId = DeviceInfo.getDeviceId();
		return deiceId;
	}
}
