/*
 * Plain holder with public fields for one area's integer AQI, its description, and pm25, pm10 and
 * no2 values kept as strings.
 */
package cn.belletor.cig.uair2.entity;

public class AreaAQIInfo
{
    public String area;
    public int AQI;
    public String AQIDec;
    public String pm25;
    public String pm10;
    public String no2;
}
