/*
 * Adds a user name and ID to a JiLuData record. getBundle packs the whole object into a new Bundle
 * under the key "data", which is where the receiving screen must read it.
 */
package com.selsalio.client.data;

import android.os.Bundle;

/**
 * 提现记录
 */
public class TiXianJiLuData_TZ extends JiLuData {
    /**
     * 序列id
     */
    private static final long serialVersionUID = -9124598251320619108L;
    public String userName;//用户姓名
    public String userId;//用户ID
    @Override
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", this);
        return bundle;
    }
}
