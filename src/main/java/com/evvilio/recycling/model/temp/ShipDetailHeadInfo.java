/*
 * Pairs a shipment's info block with its list of SKU entries as one row for a multi-type list
 * adapter. The adapter reads getItemType to choose the row's layout.
 */
package com.evvilio.recycling.model.temp;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evvilio.recycling.model.response.ResOrderShipDetailInfo;

import java.util.List;

public class ShipDetailHeadInfo implements MultiItemEntity {
    private ResOrderShipDetailInfo.InfoBean infoBean;
    private List<ResOrderShipDetailInfo.SkuBean> items;
    public ShipDetailHeadInfo(ResOrderShipDetailInfo.InfoBean infoBean, List<ResOrderShipDetailInfo.SkuBean> items) {
        this.infoBean = infoBean;
        this.items = items;
    }

    public ResOrderShipDetailInfo.InfoBean getInfoBean() {
        return infoBean;
    }

    public List<ResOrderShipDetailInfo.SkuBean> getItems() {
        return items;
    }

    public void setInfoBean(ResOrderShipDetailInfo.InfoBean infoBean) {
        this.infoBean = infoBean;
    }

    public void setItems(List<ResOrderShipDetailInfo.SkuBean> items) {
        this.items = items;
    }

    /**
     * Return the item type of current entity.
     */
    @Override
    public int getItemType() {

        // Every instance reports type 1, so the adapter must map type 1 to this header's layout.
        return 1;
    }
}
