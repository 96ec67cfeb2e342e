/*
 * Holds one air-quality reading: an address, latitude and longitude strings, a time string, an
 * average value, integer readings for six pollutants, and a flag set through setLocation. It is a
 * Serializable bean with a getter and setter for each field and no validation, so every int stays
 * 0 and every String stays null until its setter is called.
 */
package cn.belletor.cig.uair2.entity;

import java.io.Serializable;

public class AQIEntity implements Serializable
{
    /**
     * A fixed serialVersionUID keeps serialized instances readable while the fields are unchanged.
     * Renaming a field or changing its type breaks that compatibility.
     */
    private static final long serialVersionUID = 7098039570612842145L;
    private String address;
    private int avgValue;
    private int CO;
    private String lat;
    private String lon;
    private int NO2;
    private int O3;
    private int PM10;
    private int PM25;
    private int SO2;
    private String time;
    /**
     * Read through isLocation() and written through setLocation().
     */
    private boolean isLocation;

    public String getAddress()
    {
        return this.address;
    }

    public int getAvgValue()
    {
        return this.avgValue;
    }

    public int getCO()
    {
        return this.CO;
    }

    public String getLat()
    {
        return this.lat;
    }

    public String getLon()
    {
        return this.lon;
    }

    public int getNO2()
    {
        return this.NO2;
    }

    public int getO3()
    {
        return this.O3;
    }

    public int getPM10()
    {
        return this.PM10;
    }

    public int getPM25()
    {
        return this.PM25;
    }

    public int getSO2()
    {
        return this.SO2;
    }

    public String getTime()
    {
        return this.time;
    }

    public boolean isLocation()
    {
        return this.isLocation;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public void setAvgValue(int avgValue)
    {
        this.avgValue = avgValue;
    }

    public void setCO(int co)
    {
        this.CO = co;
    }

    public void setLat(String lat)
    {
        this.lat = lat;
    }

    public void setLocation(boolean isLocation)
    {
        this.isLocation = isLocation;
    }

    public void setLon(String lon)
    {
        this.lon = lon;
    }

    public void setNO2(int no2)
    {
        this.NO2 = no2;
    }

    public void setO3(int o3)
    {
        this.O3 = o3;
    }

    public void setPM10(int pm10)
    {
        this.PM10 = pm10;
    }

    public void setPM25(int pm25)
    {
        this.PM25 = pm25;
    }

    public void setSO2(int so2)
    {
        this.SO2 = so2;
    }

    public void setTime(String time)
    {
        this.time = time;
    }
}
