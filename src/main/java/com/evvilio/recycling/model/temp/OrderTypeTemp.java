package com.evvilio.recycling.model.temp;

/**
 * One order-history tab: the order source key and its title.
 */
public class OrderTypeTemp {

    private int key;
    private String value;

    public OrderTypeTemp(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
