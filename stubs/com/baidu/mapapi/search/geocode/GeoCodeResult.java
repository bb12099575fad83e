// Stand-in for com.baidu.mapapi.search.geocode.GeoCodeResult (Baidu search SDK); the stand-in
// runs no forward geocoding, so none is ever made.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
