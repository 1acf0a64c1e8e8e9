// Stand-in for the Baidu walk/bike navigation SDK (no renderer/device/server here).
package com.baidu.mapapi.bikenavi.model;

/** Guidance data handed to IBRouteGuidanceListener; the app reads none of its fields. */
public class IBRouteIconInfo {
}
