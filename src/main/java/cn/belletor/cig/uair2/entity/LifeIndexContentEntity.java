/*
 * Serializable holder for one area's life-index texts: a dressing index with two descriptions and
 * a sport index with a description and reason. Every value, indexes included, is kept as an
 * unparsed String. toString lists all seven fields.
 */
package cn.belletor.cig.uair2.entity;

import java.io.Serializable;

public class LifeIndexContentEntity implements Serializable {

	private static final long serialVersionUID = -4943873359406372035L;
	private String AreaID;
	private String DressingIndex;
	private String DressingDesc0;
	private String DressingDesc1;
	private String SportIndex;
	private String SportDesc;
	private String SportReason;

	public String getAreaID() {
		return AreaID;
	}

	public String getDressingDesc0() {
		return DressingDesc0;
	}

	public String getDressingDesc1() {
		return DressingDesc1;
	}

	public String getDressingIndex() {
		return DressingIndex;
	}

	public String getSportDesc() {
		return SportDesc;
	}

	public String getSportIndex() {
		return SportIndex;
	}

	public String getSportReason() {
		return SportReason;
	}

	public void setAreaID(String areaID) {
		AreaID = areaID;
	}

	public void setDressingDesc0(String dressingDesc0) {
		DressingDesc0 = dressingDesc0;
	}

	public void setDressingDesc1(String dressingDesc1) {
		DressingDesc1 = dressingDesc1;
	}

	public void setDressingIndex(String dressingIndex) {
		DressingIndex = dressingIndex;
	}

	public void setSportDesc(String sportDesc) {
		SportDesc = sportDesc;
	}

	public void setSportIndex(String sportIndex) {
		SportIndex = sportIndex;
	}

	public void setSportReason(String sportReason) {
		SportReason = sportReason;
	}

	@Override
	public String toString() {
		return "LifeIndexCotentEntity [AreaID=" + AreaID + ", DressingIndex="
				+ DressingIndex + ", DressingDesc0=" + DressingDesc0
				+ ", DressingDesc1=" + DressingDesc1 + ", SportIndex="
				+ SportIndex + ", SportDesc=" + SportDesc + ", SportReason="
				+ SportReason + "]";
	}

}
