/*
 * Builds a province from a JSON object, reading its name and code under keys the caller can set,
 * plus an info text that has a default. It is Serializable and carries a selection flag.
 */
package com.selsalio.client.analysis.k3.data;

import com.selsalio.client.net.JSonAPI;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省的实体类
 */
public class K3Province implements Serializable {

    private static final long serialVersionUID = -6854956271783649790L;
    public String proCode = "";// 省编码
    public String provinceName = "";// 省名称
    public String extraInfo = "";// 追加信息
    public String key_province = "prvinceName";// 省份名称key
    public String key_proCode = "prvinceCode";// 省份编码key

    public boolean isselect = false;

    public K3Province(JSONObject json) {
        init(json);
    }

    public K3Province(JSONObject json, String key_province, String key_proCode) {
        // The keys are assigned before init, because init reads them.
        this.key_province = key_province;
        this.key_proCode = key_proCode;
        init(json);
    }

    public void init(JSONObject json) {
        try {
            // getString throws on a missing key and the catch keeps defaults: if the code is
            // missing, the name is still set, but the code and extraInfo stay empty.
            provinceName = json.getString(key_province);
            proCode = json.getString(key_proCode);
            extraInfo = JSonAPI.getJSonString(json, "info", "注：数据请以官方为准");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
