/*
 * Holds one weather warning: location, type and level (each as a code and a name), publish time,
 * content and id, filled by Gson from keys w1 to w10. The codes are joined into a field name that
 * is resolved by reflection to an int resource id. Other helpers build display text: a time in two
 * layouts and a combined type-plus-level title.
 */
package cn.belletor.cig.uair2.entity;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class SWA_EarlyWarningInfo implements Serializable {

	/**
	 * Shares its value with other classes here, which is harmless because the check is per class.
	 */
	private static final long serialVersionUID = 4731139111621608774L;

	/**
	 * 省
	 */
	@SerializedName("w1")
	private String province;

	/**
	 * 市
	 */
	@SerializedName("w2")
	private String city;

	/**
	 * 区
	 */
	@SerializedName("w3")
	private String county;

	/**
	 * 预警类型代码
	 */
	@SerializedName("w4")
	private String typeNo;

	/**
	 * 预警类型名称
	 */
	@SerializedName("w5")
	private String typeName;

	/**
	 * 预警级别代码
	 */
	@SerializedName("w6")
	private String levelNo;

	/**
	 * 预警级别
	 */
	@SerializedName("w7")
	private String levelName;

	/**
	 * 发布时间
	 */
	@SerializedName("w8")
	private String publishTime;

	/**
	 * 发布详细内容
	 */
	@SerializedName("w10")
	private String publishContent;

	/**
	 * 警报id
	 */
	@SerializedName("w9")
	private String infoId;

	public String getCity() {
		return city;
	}

	public String getCounty() {
		return county;
	}

	/**
	 * 格式化时间
	 * 
	 * @return 24小时的时间
	 */
	public String getFormatPublishTime() {
		// Parses "yyyy-MM-dd HH:mm" and keeps the time, e.g. "2014-05-20 14:30" gives "14:30". On
		// failure it takes the last five characters, or "" if the string is null or shorter than
		// five.
		SimpleDateFormat sdfIn = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat sdfOut = new SimpleDateFormat("HH:mm");
		String timeStr = "";
		try {
			Date date = sdfIn.parse(publishTime);
			timeStr = sdfOut.format(date);
		} catch (Exception e) {
			e.printStackTrace();
			if (publishTime != null && publishTime.length() >= 5) {
				timeStr = publishTime.substring(publishTime.length() - 5);
			} else {
				timeStr = "";
			}
		}
		return timeStr;
	}
	
	/**
	 * 格式化时间
	 * 
	 * @return yyyy-MM-dd HH:mm 格式的时间
	 */
	public String getFormatyearmmddPublishTime() {
		// Parsing and formatting with one pattern normalises the full date and time. On failure,
		// though, this returns only the last five characters like getFormatPublishTime, not a full
		// date.
		SimpleDateFormat sdfIn = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat sdfOut = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String timeStr = "";
		try {
			Date date = sdfIn.parse(publishTime);
			timeStr = sdfOut.format(date);
		} catch (Exception e) {
			e.printStackTrace();
			if (publishTime != null && publishTime.length() >= 5) {
				timeStr = publishTime.substring(publishTime.length() - 5);
			} else {
				timeStr = "";
			}
		}
		return timeStr;
	}

	public String getInfoId() {
		return infoId;
	}

	public String getLevelName() {
		return levelName;
	}

	public String getLevelNo() {
		return levelNo;
	}

	public String getProvince() {
		return province;
	}

	public String getPublishContent() {
		return publishContent;
	}

	public String getPublishTime() {
		return publishTime;
	}
	
	/**
	 * Uses this warning's own typeNo and levelNo.
	 */
	public int getRes_id(){
		return getRes_id(typeNo, levelNo);
	}
	
	
	/**
	 * Returns 0 when no matching field exists, because the lookup exception is printed and
	 * swallowed.
	 */
	public int getRes_id(String typeNo,String levelNo){
		int res = 0;
		// Joins the codes without a separator, e.g. "07" and "02" give "earlywarn_0702". A null
		// code appends the text "null".
		StringBuffer res_idString = new StringBuffer().append("earlywarn_").append(typeNo)
				.append(levelNo);
		try {
			// resource id looked up by field name
			Class resClass = Class.forName("cn.belletor.cig.uair2.Drawable2");
			// The field is static, so the object passed to getInt is ignored.
			res = resClass.getField(res_idString.toString()).getInt(resClass);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Concatenates type name, level name and the word for "warning". A null part appears as
	 * "null".
	 */
	public String getTypeLevelNameDec(){
		StringBuffer sb = new StringBuffer().append(typeName).append(levelName).append("预警");
		return sb.toString();
	}
	
	public String getTypeName() {
		return typeName;
	}

	/**
	 * Produces exactly the same text as getTypeLevelNameDec.
	 */
	public String getTypeNameDec(){
		StringBuffer sb = new StringBuffer().append(typeName).append(levelName).append("预警");
		return sb.toString();
	}
	
	public String getTypeNo() {
		return typeNo;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public void setLevelNo(String levelNo) {
		this.levelNo = levelNo;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setPublishContent(String publishContent) {
		this.publishContent = publishContent;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setTypeNo(String typeNo) {
		this.typeNo = typeNo;
	}

	@Override
	public String toString() {
		return "SWA_EarlyWarningInfo [province=" + province + ", city=" + city
				+ ", county=" + county + ", typeNo=" + typeNo + ", typeName="
				+ typeName + ", levelNo=" + levelNo + ", levelName="
				+ levelName + ", publishTime=" + publishTime + ", infoId="
				+ infoId + ", publishContent=" + publishContent + "]";
	}

}
