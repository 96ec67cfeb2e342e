/*
 * Orders parameter entries by key in ascending String order, "a" before "b"; WebApiRequest sorts
 * its query string this way so the same map always gives the same text.
 */
package cn.belletor.cig.uair2.dao;

import java.util.Comparator;
import java.util.Map;

class QueryParamAscComparator implements Comparator {

    final WebApiRequest request;

    QueryParamAscComparator(WebApiRequest webapirequest) {
        request = webapirequest;
    }

    public int compareEntries(Map.Entry entry, Map.Entry entry1) {
        return entry.getKey().toString().compareTo((String) entry1.getKey());
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareEntries((Map.Entry) obj, (Map.Entry) obj1);
    }
}
