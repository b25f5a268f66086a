/*
 * An empty object with no fields; only its type carries meaning.
 */
package com.evvilio.recycling.model.event;

/**
 * 下单成功的消息
 */
public class OrderSuccEvent {
    public OrderSuccEvent() {
    }
}
