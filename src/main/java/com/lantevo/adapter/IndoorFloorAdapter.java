/*
 * Supplies the floor list of an indoor map and highlights the row whose text equals the stored
 * current floor. It also carries the building id for its caller.
 */
package com.lantevo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.roadtrippers.R;
import com.lantevo.base.BaseListItemAdapter;

import java.util.List;

/**
 * The floors of the indoor map shown on the map; the current floor is highlighted.
 */
public class IndoorFloorAdapter extends BaseListItemAdapter<String> {
    private String currentFloor;
    private String buildingId;

    public IndoorFloorAdapter(Context context, List<String> floors, String currentFloor, String buildingId) {
        super(context, floors);
        this.currentFloor = currentFloor;
        this.buildingId = buildingId;
    }

    public void setFloors(List<String> floors) {
        setItems(floors, true);
    }

    public String getCurrentFloor() {
        return currentFloor;
    }

    public void setCurrentFloor(String currentFloor) {
        // Only stores the value; existing rows change colour only when they are bound again.
        this.currentFloor = currentFloor;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled views are reused, and the layout's root must be a TextView for the cast
            // below to work.
            convertView = getInflater().inflate(R.layout.item_floor, parent, false);
        }
        TextView textView = (TextView) convertView;
        String floor = (String) getItem(position);
        // The match is by equals, so a null floor is never highlighted, and neither is any row
        // when currentFloor is null.
        boolean current = floor != null && floor.equals(currentFloor);
        textView.setText(floor);
        textView.setTextColor(current ? Color.WHITE : Color.parseColor("#757575"));
        textView.setBackgroundColor(current ? Color.parseColor("#3F51B5") : Color.TRANSPARENT);
        return convertView;
    }
}
