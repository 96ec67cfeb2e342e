/*
 * Describes one wind direction: a code, Chinese and English names, and two int icon ids for dark
 * and light backgrounds. The five-argument constructor sets every field, while the empty one
 * leaves the names null and both ids at 0 until the setters run.
 */
package cn.belletor.cig.uair2.entity;

import java.io.Serializable;

/**
 * Description:[风向]
 */
public class WindDirection implements Serializable{
	
	private static final long serialVersionUID = 6568048204002451221L;
	
	private String id;
	private String name_ch;//风向中文名
	private String name_en;//风向英文名
	
	private int res_id; // 风向图标id(深色背景)
	private int res_light_id; // 风向图标id(浅色背景)
	
	public WindDirection() {
	}
	
	/**
	 * res_id comes before res_light_id; both are ints, so swapping them still compiles but shows
	 * the icon meant for the other background.
	 */
	public WindDirection(String id, String name_ch, String name_en,
			int res_id, int res_light_id) {
		this.id = id;
		this.name_ch = name_ch;
		this.name_en = name_en;
		this.res_id = res_id;
		this.res_light_id = res_light_id;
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
	public int getRes_id() {
		return res_id;
	}
	public int getRes_light_id() {
		return res_light_id;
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
	public void setRes_id(int res_id) {
		this.res_id = res_id;
	}
	public void setRes_light_id(int res_light_id) {
		this.res_light_id = res_light_id;
	}
	
}
