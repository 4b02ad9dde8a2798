/*
 * Builds one province entry from a JSON object. The name and code are read under configurable
 * keys, and each element of its "array" list becomes a City, appended in order. After construction
 * the cities are read back by index or by exact name. The index getters throw when the index is
 * out of range, while the name lookup returns null when nothing matches. The class is Serializable
 * so it can be stored inside a serialized ProvinceList.
 */
package com.selsalio.client.awardcode.data;

import com.selsalio.client.net.JSonAPI;

import java.io.Serializable;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省，直辖市信息
 *
 */
public class Province implements Serializable {

    private static final long serialVersionUID = -6854956271783649790L;


    /**
     * json 省名字字段
     */
    public String key_province = "province";
    /**
     * json 省对应code字段
     */
    public String key_proCode = "proCode";
    /**
     * json 下级列表字段
     */
    public String key_list = "array";

    public String proCode = "";
    public String provinceName = "";
    /**
     * Package-private and replaced as a whole when init finds a non-empty city list.
     */
    Vector<City> city;

    public boolean isselect = false;



    /**
     * Both constructors create an empty city list before init, so size() is 0 when the JSON has no
     * cities or parsing fails.
     */
    public Province(JSONObject soupObj){
        city = new Vector<City>();
        init(soupObj);
    }

    public Province(JSONObject soupObj, String key_province, String key_proCode){
        this.key_province = key_province;
        this.key_proCode = key_proCode;
        city = new Vector<City>();
        init(soupObj);
    }

    /**
     * 通过json解析省城市数据
     * @param soupObj
     */
    public void init(JSONObject soupObj){

        try {
            this.provinceName = soupObj.getString(key_province);
            this.proCode = soupObj.getString(key_proCode);
            // The city list key is the literal "array", not key_list, so changing key_list has no
            // effect on this read.
            String tmp = JSonAPI.getJSonString(soupObj, "array", "");

            // An absent, empty or "[]" list leaves the empty vector from the constructor in place.
            if(tmp != null && !tmp.equals("[]") && !tmp.equals("")){
                JSONArray arry = new JSONArray(tmp);
                city = new Vector<City>();
                for (int i = 0; i != arry.length(); ++i) {
                    JSONObject obj = arry.getJSONObject(i);
                    City temp = new City(obj);
                    city.add(temp);
                }
            }

        } catch (JSONException e) {
            // A JSON error stops parsing at the point it happened and keeps what was read before
            // it, so a province may have a name but no code, or a partial city list.
            e.printStackTrace();
        }

    }

    public City getCity(int index){
        return city.get(index);
    }

    public String getCityCode(int index){
        return city.get(index).getCityCode();
    }

    public String getCityName(int index){
        return city.get(index).getCityName();
    }

    /**
     * Exact, case-sensitive match; the first city with that name wins, and null means none
     * matched.
     */
    public City getCityByName(String cityname){
        for (City temp : city) {
            if(temp.getCityName().equals(cityname))
                return temp;
        }
        return null;
    }

    /**
     * Names come out in list order, so position i here matches getCity(i) and getCityCode(i).
     */
    public String[] getAllCityName(){
        String[] strs = new String[city.size()];
        for (int i =0;i<city.size();i++) {
            strs[i] = city.get(i).getCityName();
        }
        return strs;
    }

    public int size(){
        return city.size();
    }

}
