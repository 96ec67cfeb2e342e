/*
 * Converts a SOAP reply from GetAQIHistory24HourByLocation into a list of hourly AirQualityData.
 * parseSoapObject2Entity first collects each top-level property as a child SoapObject. It then
 * copies each child's named properties into a map and reads six pollutant values and a Time string
 * from that map. It builds and returns a new instance and leaves the receiving object unchanged.
 */
package cn.belletor.cig.uair2.entity;

import cn.belletor.cig.uair2.app.ApiUrls;
import cn.belletor.cig.uair2.dao.BaseJsonEntity;
import cn.belletor.cig.uair2.util.NumberParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class AQIHistory24Hour extends BaseJsonEntity<AQIHistory24Hour>
{
    private static final long serialVersionUID = -62580592165780058L;
    private List<AirQualityData> dataList;

    // converts the UTC hour of the timestamp to UTC+8 as "HH:00"
    private String getHour(String time)
    {
        // Expects the hour at characters 11 and 12, as in a yyyy-MM-ddTHH:mm timestamp. A shorter
        // string throws StringIndexOutOfBoundsException, and non-digits there throw
        // NumberFormatException.
        int hour = Integer.parseInt(time.substring(11, 13));
        hour += 8;
        // Wraps past midnight: hour 18 plus 8 gives 26, which becomes 2. Only the hour is
        // returned, so no change of day is carried.
        if (hour > 23) {
            hour -= 24;
        }
        String Ho = "";
        // Pads single digits with a zero, so 2 gives "02:00" and 14 gives "14:00".
        if (hour < 10) {
            Ho = "0" + hour + ":00";
        } else {
            Ho = hour + ":00";
        }
        return Ho;
    }

    private String getTime(String time)
    {
        // Returns characters 11 to 15 unchanged, in HH:mm form, with no offset applied.
        return time.substring(11, 16);
    }

    public int getCacheTime()
    {
        return ApiUrls.getDefaultLimit();
    }

    public List<AirQualityData> getDataList()
    {
        return this.dataList;
    }

    public String getMethodName()
    {
        return "GetAQIHistory24HourByLocation";
    }

    public String getUrl()
    {
        return "http://airquality.example/api/api2.asmx?" + getMethodName();
    }

    public AQIHistory24Hour parseSoapObject2Entity(SoapObject so)
    {
        AQIHistory24Hour entity = new AQIHistory24Hour();
        List<AirQualityData> airDataList = new ArrayList();
        List<SoapObject> objectList = new ArrayList();
        int count = so.getPropertyCount();
        for (int i = 0; i < count; i++)
        {
            PropertyInfo pinfo = new PropertyInfo();
            so.getPropertyInfo(i, pinfo);
            // Every top-level property must be a SoapObject. A value of any other type makes this
            // cast throw ClassCastException.
            objectList.add((SoapObject)pinfo.getValue());
        }

        for (int i = 0; i < objectList.size(); i++)
        {
            SoapObject temp = (SoapObject)objectList.get(i);
            HashMap<String, Object> temphm = new HashMap();
            AirQualityData item = new AirQualityData();
            count = temp.getPropertyCount();
            for (int i1 = 0; i1 < count; i1++)
            {
                PropertyInfo pinfo = new PropertyInfo();
                temp.getPropertyInfo(i1, pinfo);
                temphm.put(pinfo.getName(), pinfo.getValue());
            }
            // A missing pollutant is skipped and stays 0 in the item. A present one is converted
            // from its string form by NumberParser.parseInt.
            if (temphm.get("PM25") != null) {
                item.setPM25(NumberParser.parseInt(temphm.get("PM25").toString()));
            }
            if (temphm.get("PM10") != null) {
                item.setPM10(NumberParser.parseInt(temphm.get("PM10").toString()));
            }
            if (temphm.get("NO2") != null) {
                item.setNO2(NumberParser.parseInt(temphm.get("NO2").toString()));
            }
            if (temphm.get("CO") != null) {
                item.setCO(NumberParser.parseInt(temphm.get("CO").toString()));
            }
            if (temphm.get("O3") != null) {
                item.setO3(NumberParser.parseInt(temphm.get("O3").toString()));
            }
            if (temphm.get("SO2") != null) {
                item.setSO2(NumberParser.parseInt(temphm.get("SO2").toString()));
            }
            // Time is read without a null check, so a child without a Time property throws
            // NullPointerException. The stored datetime is only the shifted hour, for example
            // "10:00".
            item.setDatetime(getHour(temphm.get("Time").toString()));
            airDataList.add(item);
        }
        entity.setDataList(airDataList);
        return entity;
    }

    public void setDataList(List<AirQualityData> dataList)
    {
        this.dataList = dataList;
    }
}
