/*
 * Holds one hourly set of six pollutant readings plus a display time string. get selects a reading
 * by its lowercase name. getAQI derives the index by comparing the six readings.
 */
package cn.belletor.cig.uair2.entity;

import java.io.Serializable;

public class AirQualityData implements Serializable
{
    private static final long serialVersionUID = 7563844691307302640L;
    private int CO;
    private String datetime;
    private int NO2;
    private int O3;
    private int PM10;
    private int PM25;
    private int SO2;
    private int AQI;

    /**
     * Any name that matches no branch falls back to getAQI. That includes null and different
     * casing such as "PM25".
     */
    public int get(String name)
    {
        int data = getAQI();
        if ("pm25".equals(name)) {
            data = getPM25();
        }
        if ("pm10".equals(name)) {
            data = getPM10();
        }
        if ("no2".equals(name)) {
            data = getNO2();
        }
        if ("co".equals(name)) {
            data = getCO();
        }
        if ("o3".equals(name)) {
            data = getO3();
        }
        if ("so2".equals(name)) {
            data = getSO2();
        }
        return data;
    }

    // the AQI is the highest of the individual pollutant values
    public int getAQI()
    {
        int[] items = new int[6];
        items[0] = this.PM25;
        items[1] = this.PM10;
        items[2] = this.NO2;
        items[3] = this.CO;
        items[4] = this.O3;
        items[5] = this.SO2;

        // Starts from PM25 and keeps the largest value. For example, PM25 80, PM10 120 and every
        // other reading lower gives 120. With all six readings at their default of 0, the result
        // is 0.
        int max = items[0];
        for (int i = 1; i < items.length; i++) {
            if (items[i] > max) {
                max = items[i];
            }
        }
        return max;
    }

    public int getCO()
    {
        return this.CO;
    }

    public String getDatetime()
    {
        return this.datetime;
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

    public void setCO(int co)
    {
        this.CO = co;
    }

    public void setDatetime(String datetime)
    {
        this.datetime = datetime;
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
}
