/*
 * Holds one location record that Gson fills from the short JSON keys c1 to c16. It carries the
 * area number, names in English and Chinese for the place, city, province and country, the area
 * level and code, postal code, coordinates, altitude and radar station number. Every value, the
 * numeric ones included, is kept exactly as the string received and is never parsed. toString
 * prints all sixteen values in a fixed order for logging.
 */
package cn.belletor.cig.uair2.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SWA_AreaInfo implements Serializable {

	/**
	 * The same value appears in other classes here; this causes no clash because Java checks it
	 * per class.
	 */
	private static final long serialVersionUID = 4731139111621608774L;

	/**
	 * The c-key numbering does not follow the field order below, so when a key changes, edit only
	 * its annotation and the Java name can stay.
	 */
	@SerializedName("c15")
	private String altitude;

	@SerializedName("c11")
	private String areaCode;

	@SerializedName("c10")
	private String areaLevel;

	/**
	 * c1 is the first value toString prints, ahead of the names.
	 */
	@SerializedName("c1")
	private String areaNo;

	@SerializedName("c5")
	private String cityNameCn;

	@SerializedName("c4")
	private String cityNameEn;

	@SerializedName("c9")
	private String countryNameCn;

	@SerializedName("c8")
	private String countryNameEn;

	/**
	 * Latitude (c14) and longitude (c13) are numbered in the reverse of how toString orders them,
	 * which prints longitude first.
	 */
	@SerializedName("c14")
	private String latitude;

	@SerializedName("c13")
	private String longitude;

	@SerializedName("c3")
	private String nameCn;

	@SerializedName("c2")
	private String nameEn;

	@SerializedName("c12")
	private String postalCode;

	@SerializedName("c7")
	private String provinceNameCn;

	@SerializedName("c6")
	private String provinceNameEn;

	/**
	 * c16 is the last key and the last value in toString.
	 */
	@SerializedName("c16")
	private String radarStationNo;

	public String getAltitude() {
		return altitude;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getAreaLevel() {
		return areaLevel;
	}

	public String getAreaNo() {
		return areaNo;
	}

	public String getCityNameCn() {
		return cityNameCn;
	}

	public String getCityNameEn() {
		return cityNameEn;
	}

	public String getCountryNameCn() {
		return countryNameCn;
	}

	public String getCountryNameEn() {
		return countryNameEn;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getNameCn() {
		return nameCn;
	}

	public String getNameEn() {
		return nameEn;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public String getProvinceNameCn() {
		return provinceNameCn;
	}

	public String getProvinceNameEn() {
		return provinceNameEn;
	}

	public String getRadarStationNo() {
		return radarStationNo;
	}

	public void setAltitude(String altitude) {
		this.altitude = altitude;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setAreaLevel(String areaLevel) {
		this.areaLevel = areaLevel;
	}

	public void setAreaNo(String areaNo) {
		this.areaNo = areaNo;
	}

	public void setCityNameCn(String cityNameCn) {
		this.cityNameCn = cityNameCn;
	}

	public void setCityNameEn(String cityNameEn) {
		this.cityNameEn = cityNameEn;
	}

	public void setCountryNameCn(String countryNameCn) {
		this.countryNameCn = countryNameCn;
	}

	public void setCountryNameEn(String countryNameEn) {
		this.countryNameEn = countryNameEn;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setNameCn(String nameCn) {
		this.nameCn = nameCn;
	}

	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public void setProvinceNameCn(String provinceNameCn) {
		this.provinceNameCn = provinceNameCn;
	}

	public void setProvinceNameEn(String provinceNameEn) {
		this.provinceNameEn = provinceNameEn;
	}

	public void setRadarStationNo(String radarStationNo) {
		this.radarStationNo = radarStationNo;
	}

	@Override
	public String toString() {
		// Uses full-width Chinese commas as separators, with one ASCII space after the first only.
		// A null field prints as "null", so the output always has sixteen slots.
		return String
				.format("%s， %s，%s，%s，%s，%s，%s，%s，%s，%s，%s，%s，%s，%s，%s，%s",
						areaNo, nameEn, nameCn, cityNameEn, cityNameCn,
						provinceNameEn, provinceNameCn, countryNameEn,
						countryNameCn, areaLevel, areaCode, postalCode,
						longitude, latitude, altitude, radarStationNo);
	}

}
