/*
 * Pairs a weather code with its Chinese and English names and an int icon id. The icon id starts
 * at 0 and is set separately through setIcon_res, while copy overwrites all four fields from
 * another instance.
 */
package cn.belletor.cig.uair2.entity;

import java.io.Serializable;

/**
 * Description:[天气现象类]
 */
public class WeatherPhenomena implements Serializable{
	
	private static final long serialVersionUID = -6130064159491958205L;
	
	private String id;
	private String name_ch;//天气现象中文名
	private String name_en;//天气现象英文名
	
	private int icon_res; // 关联的天气现象图标
	
	public WeatherPhenomena() {
	}
	
	public WeatherPhenomena(String id, String name_ch, String name_en) {
		this.id = id;
		this.name_ch = name_ch;
		this.name_en = name_en;
		
		icon_res = 0;
	}
	
	/**
	 * A null argument leaves this object unchanged instead of clearing it, and the name strings
	 * are shared with the source by reference.
	 */
	public void copy(WeatherPhenomena other){
		if(other != null){
			this.id = other.id;
			this.name_ch = other.name_ch;
			this.name_en = other.name_en;
			
			this.icon_res = other.icon_res;
		}
	}

	public int getIcon_res() {
		return icon_res;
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
	public void setIcon_res(int icon_res) {
		this.icon_res = icon_res;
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
