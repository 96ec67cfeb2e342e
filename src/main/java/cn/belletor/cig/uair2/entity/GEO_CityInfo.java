package cn.belletor.cig.uair2.entity;

import java.io.Serializable;

/**
 * The "geo" object of the location lookup reply: area id, city, district and province.
 */
public class GEO_CityInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String city;
	private String district;
	private String province;

	public String getId() {
		return id;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getProvince() {
		return province;
	}
}
