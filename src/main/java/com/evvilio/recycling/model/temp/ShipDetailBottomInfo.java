package com.evvilio.recycling.model.temp;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Footer entry for the ship-detail list: the order number, its remark and its creation date.
 */
public class ShipDetailBottomInfo implements MultiItemEntity {

    private String orderSn;
    private String orderComments;
    private String createDate;

    public ShipDetailBottomInfo(String orderSn, String orderComments, String createDate) {
        this.orderSn = orderSn;
        this.orderComments = orderComments;
        this.createDate = createDate;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getOrderComments() {
        return orderComments;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * The footer is type 3 in the ship-detail list.
     */
    @Override
    public int getItemType() {
        return 3;
    }
}
