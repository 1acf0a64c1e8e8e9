// Stand-in for the Baidu map SDK (no renderer/device/server here).
package com.baidu.mapapi.map;

import java.util.ArrayList;

/** A building's indoor map: its id, its floors and the floor shown. */
public final class MapBaseIndoorMapInfo {
    final String id;
    String curFloor;
    final ArrayList<String> floors;

    public MapBaseIndoorMapInfo(String id, String curFloor, ArrayList<String> floors) {
        this.id = id;
        this.curFloor = curFloor;
        this.floors = floors;
    }

    public String getID() {
        return id;
    }

    public String getCurFloor() {
        return curFloor;
    }

    public ArrayList<String> getFloors() {
        return floors;
    }

    public enum SwitchFloorError {
        SWITCH_OK, FLOOR_INFO_ERROR, FLOOR_OVERLFLOW, FOCUSED_ID_ERROR
    }
}
