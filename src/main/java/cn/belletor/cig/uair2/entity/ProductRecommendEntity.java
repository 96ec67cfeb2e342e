/*
 * Holds one recommended product item as strings plus an integer type, and Date is reformatted for
 * display when it is read.
 */
package cn.belletor.cig.uair2.entity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ProductRecommendEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String Content;

	private String Date;
	
	private String Id;
	
	private String LikeCount;
	
	private Integer Type;

	public String getContent() {
		return Content;
	}

	public String getDate() {

		String dateString = "";
		try {
			// Takes the digits between "(" and "+" as epoch milliseconds, e.g.
			// "/Date(1400000000000+0800)/" gives "1400000000000", and formats them in the device's
			// default time zone, ignoring the offset. A null Date, or one lacking "(" or "+",
			// makes this throw, and the empty catch then returns "".
			String tempDateStr = Date.substring(Date.indexOf("(") + 1,
					Date.indexOf("+"));
			Long longDate = Long.parseLong(tempDateStr);
			SimpleDateFormat sdf = new SimpleDateFormat(
					"HH:mm MM/dd/yyyy", Locale.getDefault());
			dateString = sdf.format(longDate);

		} catch (Exception e) {
		}
		return dateString;
	}

	public String getId() {
		return Id;
	}

	public String getLikeCount() {
		return LikeCount;
	}

	public Integer getType() {
		return Type;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setDate(String date) {
		Date = date;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setLikeCount(String likeCount) {
		LikeCount = likeCount;
	}

	public void setType(Integer type) {
		Type = type;
	}

}
