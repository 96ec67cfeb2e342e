/*
 * Sorts parameter entries by key in descending order by swapping the operands of compareTo;
 * GeoApiRequest uses it to order the parameters it signs.
 */
package cn.belletor.cig.uair2.dao;

import java.util.Comparator;
import java.util.Map;

class UrlParamDescComparator implements Comparator {
    final GeoApiRequest request;

    UrlParamDescComparator(GeoApiRequest geoapirequest) {
        request = geoapirequest;
    }

    public int compareEntries(Map.Entry entry1, Map.Entry entry2) {
        String s = (String) entry1.getKey();
        return ((String) entry2.getKey()).compareTo(s);
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareEntries((Map.Entry) obj, (Map.Entry) obj1);
    }
}
