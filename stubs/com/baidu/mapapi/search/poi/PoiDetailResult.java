// Stand-in for com.baidu.mapapi.search.poi.PoiDetailResult (Baidu search SDK); the stand-in runs
// no detail searches, so none is ever made.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
