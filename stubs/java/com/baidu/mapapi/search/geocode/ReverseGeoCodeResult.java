// Stands in for the Baidu search SDK's ReverseGeoCodeResult (reverse look-ups are never asked for).
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {
}
