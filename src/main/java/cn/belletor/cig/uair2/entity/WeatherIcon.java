/*
 * Maps one weather code to sets of int icon ids: white day and night, brown day and night, and
 * large white day and night. The three-argument constructor fills only the white and large sets,
 * reusing the white ids for the large ones and leaving the brown ids at 0. The seven-argument
 * constructor sets each id explicitly. The no-argument constructor leaves every id at 0 and the
 * code null until the setters run.
 */
package cn.belletor.cig.uair2.entity;

import java.io.Serializable;

public class WeatherIcon implements Serializable{
	
	private static final long serialVersionUID = 4671568496349259980L;
	
	private String id;//天气代码
	private int icon_day_white;//白天白色系资源
	private int icon_night_white;//夜晚白色系资源
		
	private int icon_day_brown; // 天气现象图标（天）
	private int icon_night_brown; // 天气现象图标（夜）
	
	private int icon_day_white_big; // 天气现象图标（天大）
	private int icon_night_white_big; // 天气现象图标（夜大）
	
	public WeatherIcon() {}

	public WeatherIcon(String id, int icon_day_white, int icon_night_white) {
		this.id = id;
		this.icon_day_white = icon_day_white;
		this.icon_night_white = icon_night_white;
		
		// The large icons reuse the normal white ids, so getIcon_day_white_big returns the same
		// value as getIcon_day_white unless a setter changes it later.
		this.icon_day_white_big = icon_day_white;
		this.icon_night_white_big = icon_night_white;
	}

	/**
	 * The parameter order is the brown pair first, then white, then large white; all are ints, so
	 * swapping two still compiles and simply stores the wrong icons.
	 */
	public WeatherIcon(String id, int icon_day_brown, int icon_night_brown,
			int icon_day_white, int icon_night_white, int icon_day_white_big,
			int icon_night_white_big) {
		this.id = id;
		this.icon_day_brown = icon_day_brown;
		this.icon_night_brown = icon_night_brown;
		this.icon_day_white = icon_day_white;
		this.icon_night_white = icon_night_white;
		this.icon_day_white_big = icon_day_white_big;
		this.icon_night_white_big = icon_night_white_big;
	}

	public int getIcon_day_brown() {
		return icon_day_brown;
	}

	public int getIcon_day_white() {
		return icon_day_white;
	}

	public int getIcon_day_white_big() {
		return icon_day_white_big;
	}

	public int getIcon_night_brown() {
		return icon_night_brown;
	}

	public int getIcon_night_white() {
		return icon_night_white;
	}

	public int getIcon_night_white_big() {
		return icon_night_white_big;
	}

	public String getId() {
		return id;
	}

	public void setIcon_day_brown(int icon_day_brown) {
		this.icon_day_brown = icon_day_brown;
	}

	public void setIcon_day_white(int icon_day_white) {
		this.icon_day_white = icon_day_white;
	}

	public void setIcon_day_white_big(int icon_day_white_big) {
		this.icon_day_white_big = icon_day_white_big;
	}

	public void setIcon_night_brown(int icon_night_brown) {
		this.icon_night_brown = icon_night_brown;
	}

	public void setIcon_night_white(int icon_night_white) {
		this.icon_night_white = icon_night_white;
	}

	public void setIcon_night_white_big(int icon_night_white_big) {
		this.icon_night_white_big = icon_night_white_big;
	}

	public void setId(String id) {
		this.id = id;
	}
	
}
