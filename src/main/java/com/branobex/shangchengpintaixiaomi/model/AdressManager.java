/*
 * Holds the delivery address list, each entry an AddresslistBean made of string fields with
 * getters only. The bean is Serializable, so it can be written with Java serialization, and
 * AllOrderData reuses it as an order's address.
 */
package com.branobex.shangchengpintaixiaomi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表
 */
public class AdressManager {
    private List<AddresslistBean> addresslist;

    public List<AddresslistBean> getAddresslist() {
        return addresslist;
    }

    public static class AddresslistBean implements Serializable {
        private String address_id;
        private String consignee;
        private String mobile;
        private String province;
        private String city;
        private String district;
        private String town;
        private String address_region;
        private String address_addr;
        /**
         * "default" is a Java keyword, so Gson maps that JSON key onto defaultX; like every field
         * here it stays a string, not a boolean.
         */
        @SerializedName("default")
        private String defaultX;

        public String getAddress_id() {
            return address_id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getTown() {
            return town;
        }

        public String getAddress_region() {
            return address_region;
        }

        public String getAddress_addr() {
            return address_addr;
        }

        public String getDefaultX() {
            return defaultX;
        }
    }
}
