/*
 * Orders parameter entries by key in descending order by comparing the second key against the
 * first, so "b" sorts before "a"; GeoApiRequest orders its query string this way.
 */
package cn.belletor.cig.uair2.dao;

import java.util.Comparator;
import java.util.Map;

class QueryParamDescComparator implements Comparator {
    final GeoApiRequest request;

    QueryParamDescComparator(GeoApiRequest geoapirequest) {
        request = geoapirequest;
    }

    public int compareEntries(Map.Entry entry, Map.Entry entry1) {
        String s = (String) entry.getKey();
        return ((String) entry1.getKey()).compareTo(s);
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareEntries((Map.Entry) obj, (Map.Entry) obj1);
    }
}
