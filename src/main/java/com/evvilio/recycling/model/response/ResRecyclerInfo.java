/*
 * Read-only lookup result holding a mobile number and a list of AddressesBean entries.
 */
package com.evvilio.recycling.model.response;

import java.util.List;

/**
 * A recycler found by phone: the mobile number and the recycler's addresses.
 */
public class ResRecyclerInfo {

    private String mobile;
    /**
     * Null when absent and possibly empty, so check both before picking an address.
     */
    private List<AddressesBean> addresses;

    public ResRecyclerInfo() {
    }

    public String getMobile() {
        return mobile;
    }

    public List<AddressesBean> getAddresses() {
        return addresses;
    }

    public static class AddressesBean {

        private int id;
        private String contact_name;
        private String contact_phone;
        private String address_detail;
        /**
         * An int flag; nothing here ensures that exactly one address is marked, so a list may have
         * zero or several entries with a non-zero value.
         */
        private int is_default;

        public AddressesBean() {
        }

        public int getId() {
            return id;
        }

        public String getContact_name() {
            return contact_name;
        }

        public String getContact_phone() {
            return contact_phone;
        }

        public String getAddress_detail() {
            return address_detail;
        }

        public int getIs_default() {
            return is_default;
        }
    }
}
