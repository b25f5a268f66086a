package com.evvilio.recycling.model.response;

import java.util.List;

/**
 * App version result: guide cover images and whether the update is forced (1).
 */
public class ResVersionInfo {

    private List<String> covers;
    private int is_force;

    public ResVersionInfo() {
    }

    public List<String> getCovers() {
        return covers;
    }

    public void setCovers(List<String> covers) {
        this.covers = covers;
    }

    public int getIs_force() {
        return is_force;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }
}
