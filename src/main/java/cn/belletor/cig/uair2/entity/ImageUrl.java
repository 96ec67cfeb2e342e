/*
 * Serializable holder for a single image URL string.
 */
package cn.belletor.cig.uair2.entity;

import java.io.Serializable;

public class ImageUrl implements Serializable{

	private static final long serialVersionUID = 3471599707880371696L;
	private String ImgUrl;
	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
}
