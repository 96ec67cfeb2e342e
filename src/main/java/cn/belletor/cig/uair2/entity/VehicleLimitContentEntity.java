/*
 * Holds one vehicle-restriction record, with Chinese and English names, date, weekday, a status
 * and a restriction text, all as strings. VehicleLimitEntity fills it with a plain Gson, so the
 * capitalised field names are the JSON keys, and renaming one stops that value from being read.
 */
package cn.belletor.cig.uair2.entity;

import java.io.Serializable;

public class VehicleLimitContentEntity implements Serializable{
	private static final long serialVersionUID = 7855626941636001231L;
	private String NameCn;
	private String NameEn;
	private String Date;
	private String Week;
	private String LimitStatus;
	private String LimitStr;
	
	public String getDate() {
		return Date;
	}
	public String getLimitStatus() {
		return LimitStatus;
	}
	public String getLimitStr() {
		return LimitStr;
	}
	public String getNameCn() {
		return NameCn;
	}
	public String getNameEn() {
		return NameEn;
	}
	public String getWeek() {
		return Week;
	}
	public void setDate(String date) {
		Date = date;
	}
	public void setLimitStatus(String limitStatus) {
		LimitStatus = limitStatus;
	}
	public void setLimitStr(String limitStr) {
		LimitStr = limitStr;
	}
	public void setNameCn(String nameCn) {
		NameCn = nameCn;
	}
	public void setNameEn(String nameEn) {
		NameEn = nameEn;
	}
	public void setWeek(String week) {
		Week = week;
	}
	@Override
	public String toString() {
		return "VehicleLimitContentEntity [NameCn=" + NameCn + ", NameEn="
				+ NameEn + ", Date=" + Date + ", Week=" + Week
				+ ", LimitStatus=" + LimitStatus + ", LimitStr=" + LimitStr
				+ "]";
	}
	
}
