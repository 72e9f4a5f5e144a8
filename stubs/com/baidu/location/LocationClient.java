/*
 * Stand-in for the Baidu map SDK's LocationClient (a map renderer and location service that can't be had
 * here). The project only declares fields of this type and calls none of its members.
 */
package com.baidu.location;

public class LocationClient {
}
