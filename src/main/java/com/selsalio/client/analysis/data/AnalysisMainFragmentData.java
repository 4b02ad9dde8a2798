/*
 * Builds fixed lookup tables as new collections on each call. getGirlItemData maps keys "1" to
 * "10" to a three-string list: a code, the text from Constants.getValByKey for that code and its
 * R.string id, and a numeric string. getDSJiaoXueData returns five two-string lists of numeric
 * strings in fixed order.
 */
package com.selsalio.client.analysis.data;

import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class AnalysisMainFragmentData {

    /**
     * A HashMap does not keep key order, so callers should look entries up by key rather than
     * iterate in sequence.
     */
    public static HashMap<String, ArrayList<String>> getGirlItemData() {

        HashMap<String, ArrayList<String>> girlItemData = new HashMap<String, ArrayList<String>>();
        if (girlItemData != null) {
            girlItemData.clear();
        }
        
        // A fresh list is made for each key; reusing one list would leave every key pointing at
        // the last entry's data.
        ArrayList<String> dataItem = new ArrayList<String>();
        dataItem.add("BC350001");
        // Element 1 is the text for this code, looked up with both the code string and its
        // matching R.string constant.
        dataItem.add(Constants.getValByKey("BC350001", R.string.BC350001));
        dataItem.add("2131165479");
        girlItemData.put("1", dataItem);
        
        dataItem = new ArrayList<String>();
        dataItem.add("BC350002");
        dataItem.add(Constants.getValByKey("BC350002", R.string.BC350002));
        dataItem.add("2131165481");
        girlItemData.put("2", dataItem);
        
        dataItem = new ArrayList<String>();
        dataItem.add("BC350003");
        dataItem.add(Constants.getValByKey("BC350003", R.string.BC350003));
        dataItem.add("2131165482");
        girlItemData.put("3", dataItem);
        
        dataItem = new ArrayList<String>();
        dataItem.add("BC350004");
        dataItem.add(Constants.getValByKey("BC350004", R.string.BC350004));
        dataItem.add("2131165483");
        girlItemData.put("4", dataItem);
        
        dataItem = new ArrayList<String>();
        dataItem.add("BC350005");
        dataItem.add(Constants.getValByKey("BC350005", R.string.BC350005));
        dataItem.add("2131165484");
        girlItemData.put("5", dataItem);
        
        dataItem = new ArrayList<String>();
        dataItem.add("BC350006");
        dataItem.add(Constants.getValByKey("BC350006", R.string.BC350006));
        dataItem.add("2131165485");
        girlItemData.put("6", dataItem);
        
        dataItem = new ArrayList<String>();
        dataItem.add("BC350007");
        dataItem.add(Constants.getValByKey("BC350007", R.string.BC350007));
        dataItem.add("2131165486");
        girlItemData.put("7", dataItem);
        
        dataItem = new ArrayList<String>();
        dataItem.add("BC350008");
        dataItem.add(Constants.getValByKey("BC350008", R.string.BC350008));
        dataItem.add("2131165487");
        girlItemData.put("8", dataItem);
        
        dataItem = new ArrayList<String>();
        dataItem.add("BC350009");
        dataItem.add(Constants.getValByKey("BC350009", R.string.BC350009));
        dataItem.add("2131165488");
        girlItemData.put("9", dataItem);
        
        dataItem = new ArrayList<String>();
        dataItem.add("BC350010");
        dataItem.add(Constants.getValByKey("BC350010", R.string.BC350010));
        // Key "10" breaks the ascending run of third values used by keys 1 to 9.
        dataItem.add("2131165480");
        girlItemData.put("10", dataItem);
       
        return girlItemData;
    }
    

    /**
     * Each inner list holds two numeric strings, the first one greater than the second, and the
     * outer list order is the display order.
     */
    public static ArrayList<ArrayList<String>> getDSJiaoXueData() {
        ArrayList<ArrayList<String>> dsJiaoxueInfo = new ArrayList<ArrayList<String>>();

        ArrayList<String> dataItem = new ArrayList<String>();
        dataItem.add("2131165580");
        dataItem.add("2131165579");
        dsJiaoxueInfo.add(dataItem);

        dataItem = new ArrayList<String>();
        dataItem.add("2131165582");
        dataItem.add("2131165581");
        dsJiaoxueInfo.add(dataItem);

        dataItem = new ArrayList<String>();
        dataItem.add("2131165584");
        dataItem.add("2131165583");
        dsJiaoxueInfo.add(dataItem);

        dataItem = new ArrayList<String>();
        dataItem.add("2131165586");
        dataItem.add("2131165585");
        dsJiaoxueInfo.add(dataItem);

        dataItem = new ArrayList<String>();
        dataItem.add("2131165588");
        dataItem.add("2131165587");
        dsJiaoxueInfo.add(dataItem);

        return dsJiaoxueInfo;
    }
}
