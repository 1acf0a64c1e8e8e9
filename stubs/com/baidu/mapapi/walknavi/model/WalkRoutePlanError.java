// Stand-in for the Baidu walk/bike navigation SDK (no renderer/device/server here).
package com.baidu.mapapi.walknavi.model;

public enum WalkRoutePlanError {
    ENGINE_NOT_INIT, PARAM_ERROR
}
