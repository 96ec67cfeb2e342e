/*
 * Carries a predicted AQI range from MinAQI to MaxAQI over a span given by start and end date
 * strings plus integer start and end hours. It is a Serializable bean with a getter and setter for
 * each field. Nothing checks that the minimum is below the maximum or that the start comes before
 * the end.
 */
package cn.belletor.cig.uair2.entity;

import java.io.Serializable;

public class AQIPrediction implements Serializable
{
    /**
     * Keeps serialized instances readable as long as the fields are not renamed or retyped.
     */
    private static final long serialVersionUID = 3450391099918560355L;
    private String endDate;
    private int EndHour;
    private int MaxAQI;
    private int MinAQI;
    private String startDate;
    private int StartHour;

    public String getEndDate()
    {
        return this.endDate;
    }

    public int getEndHour()
    {
        return this.EndHour;
    }

    public int getMaxAQI()
    {
        return this.MaxAQI;
    }

    public int getMinAQI()
    {
        return this.MinAQI;
    }

    public String getStartDate()
    {
        return this.startDate;
    }

    public int getStartHour()
    {
        return this.StartHour;
    }

    public void setEndDate(String endDate)
    {
        this.endDate = endDate;
    }

    public void setEndHour(int endHour)
    {
        this.EndHour = endHour;
    }

    public void setMaxAQI(int maxAqi)
    {
        this.MaxAQI = maxAqi;
    }

    public void setMinAQI(int minAqi)
    {
        this.MinAQI = minAqi;
    }

    public void setStartDate(String startDate)
    {
        this.startDate = startDate;
    }

    public void setStartHour(int startHour)
    {
        this.StartHour = startHour;
    }
}
