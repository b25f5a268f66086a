/*
 * Holds a category id and a quantity; both Integer fields stay null until set.
 */
package com.evvilio.recycling.model.local.dto;

public class TradeParam {

    public Integer category_id;

    public Integer quantity;
}
