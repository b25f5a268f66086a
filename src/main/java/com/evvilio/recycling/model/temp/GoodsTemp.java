package com.evvilio.recycling.model.temp;

/**
 * A goods entry picked in the cart pop-up: its id and count.
 */
public class GoodsTemp {

    private int id;
    private int count;

    public GoodsTemp() {
    }

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
