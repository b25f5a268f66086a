package com.evvilio.recycling.model.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A statement in full: its summary (info) and the outbound records it covers (list);
 * both are rows of the statement-detail list.
 */
public class ResStatementDetailInfo {

    private InfoBean info;
    private List<ListBean> list;

    public ResStatementDetailInfo() {
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class InfoBean implements MultiItemEntity {

        private String sn;
        private String amount;
        private String pay_type;
        private String pay_time;
        private String remark;
        private String pay_voucher;

        public InfoBean() {
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getPay_voucher() {
            return pay_voucher;
        }

        public void setPay_voucher(String pay_voucher) {
            this.pay_voucher = pay_voucher;
        }

        /**
         * The summary row is type 1.
         */
        @Override
        public int getItemType() {
            return 1;
        }
    }

    public static class ListBean implements MultiItemEntity {

        private String sn;
        private String created_at;
        private String amount;

        public ListBean() {
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        /**
         * Outbound record rows are type 2.
         */
        @Override
        public int getItemType() {
            return 2;
        }
    }
}
