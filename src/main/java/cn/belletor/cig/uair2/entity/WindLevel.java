/*
 * Describes one wind level by code and by Chinese and English names, and turns levels into display
 * text. Two static helpers work on any level string: one appends the Chinese level suffix, and the
 * other looks up a fixed integer for levels 0 to 12. The instance method getWindSpeed uses this
 * object's id instead, picks a km/h band for levels 0 to 9, and returns that band's midpoint in
 * m/s with three decimals.
 */
package cn.belletor.cig.uair2.entity;

import android.annotation.SuppressLint;

import java.io.Serializable;

/**
 * String.format runs with the default locale, so under a locale that uses a decimal comma a speed
 * prints like 8,194.
 */
@SuppressLint("DefaultLocale")
public class WindLevel implements Serializable{
	
	private static final long serialVersionUID = 6957855678378751358L;
	
	private String id;
	private String name_ch;//风力等级中文名
	private String name_en;//风力等级英文名
	
	public WindLevel() {
	}
	
	public WindLevel(String id, String name_ch, String name_en) {
		this.id = id;
		this.name_ch = name_ch;
		this.name_en = name_en;
	}
	
	/**
	 * Null gives an empty string; any other input, even a non-numeric one, gets the suffix, so "3"
	 * gives "3级".
	 */
	public static String getWindLevelNameByLevel(String level){
		String windLevelName = "";
		if(level != null){
			windLevelName = level + "级";
		}
		return windLevelName;
	}
	
	/**
	 * Only the exact strings "0" to "12" match, and null, padded or other values fall through to
	 * "0"; for example, "6" returns "12".
	 */
	public static String getWindSpeedByLevel(String level){
		int windSpeed = 0;
		if("0".equals(level)){
			windSpeed = 0;
		}else if("1".equals(level)){
			windSpeed = 1;
		}else if("2".equals(level)){
			windSpeed = 3;
		}else if("3".equals(level)){
			windSpeed = 5;
		}else if("4".equals(level)){
			windSpeed = 7;
		}else if("5".equals(level)){
			windSpeed = 9;
		}else if("6".equals(level)){
			windSpeed = 12;
		}else if("7".equals(level)){
			windSpeed = 16;
		}else if("8".equals(level)){
			windSpeed = 19;
		}else if("9".equals(level)){
			windSpeed = 23;
		}else if("10".equals(level)){
			windSpeed = 27;
		}else if("11".equals(level)){
			windSpeed = 31;
		}else if("12".equals(level)){
			windSpeed = 35;
		}
		
		return windSpeed + "";
	}
	
	public String getId() {
		return id;
	}
	public String getName_ch() {
		return name_ch;
	}
	public String getName_en() {
		return name_en;
	}
	// 取区间中值，由 km/h 换算为 m/s
	public String getWindSpeed(){
		if("0".equals(this.id)){
			int sp0 = 0;
			int sp1 = 10;
			return String.format("%.3f", (sp0 + sp1) / 2.0 * 1000 / 3600);
		}else if("1".equals(this.id)){
			int sp0 = 10;
			int sp1 = 17;
			return String.format("%.3f", (sp0 + sp1) / 2.0 * 1000 / 3600);
		}else if("2".equals(this.id)){
			int sp0 = 17;
			int sp1 = 25;
			return String.format("%.3f", (sp0 + sp1) / 2.0 * 1000 / 3600);
		}else if("3".equals(this.id)){
			// Level 3 traced: (25 + 34) / 2.0 = 29.5, times 1000 = 29500, divided by 3600 ≈ 8.194,
			// returned as "8.194".
			int sp0 = 25;
			int sp1 = 34;
			return String.format("%.3f", (sp0 + sp1) / 2.0 * 1000 / 3600);
		}else if("4".equals(this.id)){
			int sp0 = 34;
			int sp1 = 43;
			return String.format("%.3f", (sp0 + sp1) / 2.0 * 1000 / 3600);
		}else if("5".equals(this.id)){
			int sp0 = 43;
			int sp1 = 54;
			return String.format("%.3f", (sp0 + sp1) / 2.0 * 1000 / 3600);
		}else if("6".equals(this.id)){
			int sp0 = 54;
			int sp1 = 65;
			return String.format("%.3f", (sp0 + sp1) / 2.0 * 1000 / 3600);
		}else if("7".equals(this.id)){
			int sp0 = 65;
			int sp1 = 77;
			return String.format("%.3f", (sp0 + sp1) / 2.0 * 1000 / 3600);
		}else if("8".equals(this.id)){
			int sp0 = 77;
			int sp1 = 89;
			return String.format("%.3f", (sp0 + sp1) / 2.0 * 1000 / 3600);
		}else if("9".equals(this.id)){
			int sp0 = 89;
			int sp1 = 102;
			return String.format("%.3f", (sp0 + sp1) / 2.0 * 1000 / 3600);
		}else{
			// Every other id yields "0.000", including null and the levels 10 to 12 that the
			// static helper accepts.
			return String.format("%.3f", (double)(0 * 1000 / 3600));
		}
	}

	public void setId(String id) {
		this.id = id;
	}
	public void setName_ch(String name_ch) {
		this.name_ch = name_ch;
	}
	public void setName_en(String name_en) {
		this.name_en = name_en;
	}
	
	
}
