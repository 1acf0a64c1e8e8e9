// Stand-in for the Baidu walk/bike navigation SDK (no renderer/device/server here).
package com.baidu.mapapi.bikenavi.model;

public enum BikeRoutePlanError {
    ENGINE_NOT_INIT, PARAM_ERROR
}
