/*
 * Stand-in for the Baidu map SDK's PoiResult (a map renderer and location service that can't be had
 * here). The project only declares fields of this type and calls none of its members.
 */
package com.baidu.mapapi.search.poi;

public class PoiResult {
}
