/*
 * Keeps a map from a type string to an array of bank names, parsed from JSON and cached in the
 * private file "bankname" by Java serialization. load reads that file; if reading fails, it builds
 * the data from the asset bankname.txt and saves it. init replaces the map only for a newer
 * timeId, and the constructor saves only in that case. Both the constructor and load reset
 * ganglianwan to false.
 */
package com.selsalio.client.data;

import android.content.Context;

import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.Tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankName implements Serializable {
    private static final long serialVersionUID = 6419070073055134283L;
    /**
     * Starts at -1, so any timeId of 0 or more is accepted the first time.
     */
    private long timeid = -1;
    private boolean baocun = true;
    private boolean ganglianwan = false;
    /**
     * Stays null until init reads a non-null "all" array; until then, get throws
     * NullPointerException.
     */
    private Map<String, String[]> bankname;

    public BankName() {

    }

    public BankName(Context context, String lotteryInfo) {
        init(lotteryInfo);
        ganglianwan = false;
        if (bankname != null && baocun) {
            save(context);
        }
    }

    /**
     * Expects {timeId, all:[{type, list:[{name}]}]} after IOUtils.twoNToNneN. A JSONException part
     * way through leaves timeid already advanced and the map partly filled; the error is only
     * printed.
     */
    public void init(String payInfo) {
        try {
            String reStr = IOUtils.twoNToNneN(payInfo);
            JSONObject obj = new JSONObject(reStr);
            long time = obj.getLong("timeId");
            if (!setTimeid(time)) {
                return;
            }
            String payList = obj.getString("all");
            // org.json returns a JSON null through getString as the text "null"; in that case the
            // previous map is kept.
            if (!payList.equals("null")) {
                bankname = new HashMap<String, String[]>();
                JSONArray ja = new JSONArray(payList);
                for (int i = 0; i != ja.length(); i++) {
                    JSONObject item = ja.getJSONObject(i);
                    String type = item.getString("type");
                    String banknameList = item.getString("list");
                    // Types with a null list are left out of the map, and a repeated type replaces
                    // the earlier array.
                    if (!banknameList.equals("null")) {
                        JSONArray ja2 = new JSONArray(banknameList);
                        String[] bn = new String[ja2.length()];
                        for (int a = 0; a < bn.length; a++) {
                            JSONObject jb1 = ja2.getJSONObject(a);
                            bn[a] = jb1.getString("name");
                        }
                        bankname.put(type, bn);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Map<String, String[]> getBankName() {
        return bankname;
    }

    public String[] get(String key) {
        return bankname.get(key);
    }

    /**
     * Accepts only a strictly larger id and records the answer in baocun. Example: with 10 stored,
     * an incoming 10 or 9 is refused and init returns early.
     */
    public boolean setTimeid(long timeid) {
        if (this.timeid < timeid) {
            baocun = true;
            this.timeid = timeid;
        } else {
            baocun = false;
        }
        return baocun;
    }

    public long getTimeid() {
        return timeid;
    }

    public static BankName load(Context context) {
        try {
            FileInputStream is = context.openFileInput("bankname");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int pos = -1;
            while ((pos = is.read(buf)) != -1) {
                bos.write(buf, 0, pos);
            }
            is.close();
            bos.close();
            ByteArrayInputStream bis = new ByteArrayInputStream(
                    bos.toByteArray());
            ObjectInputStream inf = new ObjectInputStream(bis);
            BankName param = (BankName) inf.readObject();
            param.ganglianwan = false;
            return param;
        } catch (IOException e) {
            e.printStackTrace();
            String s = Tools.getFromAssets("bankname.txt").trim();
            BankName param = new BankName(context, s);
            param.save(context);
            return param;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return new BankName();
    }

    public void save(Context context) {
        try {
            // Serializing to memory first means a failure returns before openFileOutput truncates
            // the saved file.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream objectOut;
            try {
                objectOut = new ObjectOutputStream(bos);
                objectOut.writeObject(this);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            ByteArrayInputStream bis = new ByteArrayInputStream(
                    bos.toByteArray());
            FileOutputStream fos = context.openFileOutput("bankname",
                    Context.MODE_PRIVATE);
            try {
                byte[] buf = new byte[1024];
                int pos = -1;
                while ((pos = bis.read(buf)) != -1) {
                    fos.write(buf, 0, pos);
                }
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setGanglianwan(boolean ganglianwan) {
        this.ganglianwan = ganglianwan;
    }

    public boolean isGanglianwan() {
        return ganglianwan;
    }

}
