// Stand-in for the Baidu navigation SDK (no renderer/device/server here).
package com.baidu.navisdk.adapter.struct;

/** Guidance data handed to IBNaviListener; the app reads none of its fields. */
public class BNRoadCondition {
}
