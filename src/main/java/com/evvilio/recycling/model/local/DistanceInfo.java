/*
 * Holds one grab-range option in kilometres for a selection list. The one-argument constructor
 * leaves the option unselected, and after construction only the selection flag can change.
 */
package com.evvilio.recycling.model.local;

/**
 * One grab-range choice in kilometres and whether it is selected.
 */
public class DistanceInfo {

    private int distance;
    private boolean isSelected;

    public DistanceInfo(int distance) {
        this.distance = distance;
    }

    public DistanceInfo(int distance, boolean isSelected) {
        this.distance = distance;
        this.isSelected = isSelected;
    }

    public int getDistance() {
        return distance;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
