/*
 * Carries the payment parameters the server returns for an order, wrapped in one OrderBean that
 * has getters only. The values therefore come solely from parsing the reply. appid, partnerid,
 * prepayid, packageValue, noncestr and timestamp are read together with sign for one pay channel,
 * while sign alone serves the other.
 */
package com.drasavel.time.entity;

public class PayParamsEntity {

    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    /**
     * sign is the Alipay order string; for WeChat pay it is the request signature that goes with
     * the other fields into PayReq.
     */
    public static class OrderBean {

        private String sign;
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * Named packageValue rather than package, because package is a Java keyword and can't be a
         * field name.
         */
        private String packageValue;
        private String noncestr;
        private String timestamp;

        public String getSign() {
            return sign;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
