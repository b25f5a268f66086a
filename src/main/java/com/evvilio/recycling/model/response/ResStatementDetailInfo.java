/*
 * Read-only data for one statement: InfoBean is the summary and ListBean each outbound record.
 * Both implement the adapter library's MultiItemEntity with different item types, so the summary
 * and the records can sit in one list and each still gets its own layout.
 */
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

    public List<ListBean> getList() {
        return list;
    }

    public static class InfoBean implements MultiItemEntity {

        private String sn;
        private String amount;
        /**
         * Kept as text, so the payment type is shown as received rather than mapped from a code
         * here.
         */
        private String pay_type;
        private String pay_time;
        private String remark;
        /**
         * One string for the voucher; nothing here parses or checks it.
         */
        private String pay_voucher;

        public InfoBean() {
        }

        public String getSn() {
            return sn;
        }

        public String getAmount() {
            return amount;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getRemark() {
            return remark;
        }

        public String getPay_voucher() {
            return pay_voucher;
        }

        /**
         * The summary row is type 1.
         */
        @Override
        public int getItemType() {
            // Must differ from ListBean's 2, or the adapter would give both rows the same layout.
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

        public String getCreated_at() {
            return created_at;
        }

        public String getAmount() {
            return amount;
        }

        /**
         * Outbound record rows are type 2.
         */
        @Override
        public int getItemType() {
            // Fixed at 2, so every record row shares one layout.
            return 2;
        }
    }
}
