/*
 * Sorts parameter entries ascending by key through String.compareTo, so "appid" comes before
 * "city"; WebApiRequest uses it to order the parameters inside the text it signs.
 */
package cn.belletor.cig.uair2.dao;

import java.util.Comparator;
import java.util.Map;

class UrlParamAscComparator implements Comparator {
    final WebApiRequest request;

    UrlParamAscComparator(WebApiRequest webapirequest) {
        request = webapirequest;
    }

    public int compareEntries(Map.Entry<String, String> entry1, Map.Entry<String, String> entry2) {
        return entry1.getKey().compareTo(entry2.getKey());
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareEntries((Map.Entry<String, String>) obj, (Map.Entry<String, String>) obj1);
    }
}
