// Stand-in for the Baidu walk/bike navigation SDK (no renderer/device/server here).
package com.baidu.mapapi.walknavi.model;

/** A manoeuvre kind of bike guidance; no guidance engine runs here, so none is ever handed on. */
public enum RouteGuideKind {
}
