/*
 * Plain holder pairing a longitude and latitude as public doubles.
 */
package cn.belletor.cig.uair2.util;

public class GeoPoint {
	
	public double longitude;
	
	public double latitude;

}
