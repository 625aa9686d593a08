/*
 * A list of bank entries whose fields all come from IntegralChangeInfoEntity.BankBean.
 */
package com.drasavel.time.entity;

import java.util.List;

public class BankEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends IntegralChangeInfoEntity.BankBean {
    }
}
