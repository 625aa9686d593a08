// Stand-in for RongCloud's CSCustomServiceInfo: who the user is to the customer-service desk. No
// desk can be reached from this build, so it keeps nothing.
package io.rong.imlib.model;

public class CSCustomServiceInfo {
    private CSCustomServiceInfo() {
    }

    public static class Builder {
        public Builder nickName(String nickName) {
            return this;
        }

        public CSCustomServiceInfo build() {
            return new CSCustomServiceInfo();
        }
    }
}
