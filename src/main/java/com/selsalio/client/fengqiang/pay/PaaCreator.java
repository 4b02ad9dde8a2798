/*
 * Builds the signed JSON parameter set that PayMethod passes to APPayAssistEx.startPay, taking
 * order fields from the server-supplied JSON. getPaa copies the fields into a JSON object. It then
 * rebuilds the same pairs as a fixed-order name=value string with the key appended, hashes that
 * string with md5, and adds the digest as signMsg. md5 and the two hexString overloads turn the
 * digest into uppercase hex.
 */
package com.selsalio.client.fengqiang.pay;

import android.util.Log;

import com.selsalio.client.net.JSonAPI;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通联快捷
 * 添加交易参数集
 */
public class PaaCreator {

    /**
     * 创建新的交易参数集
     */
    public static JSONObject getPaa(JSONObject estraId,String userCode) {
        JSONObject paa = new JSONObject();

        String amtStr = JSonAPI.getJSonString(estraId, "orderAmount");
        String receiveUrl = JSonAPI.getJSonString(estraId, "receiveUrl");
        String merchantId = JSonAPI.getJSonString(estraId, "merchantId");
        String orderNo = JSonAPI.getJSonString(estraId, "orderNo");
        String productName = JSonAPI.getJSonString(estraId, "productName");
        // The key is used only in the signature string and is never put into paa; a fixed default
        // is used when the field is absent.
        String key = JSonAPI.getJSonString(estraId, "key", "1234567890");
        // The expiry falls back to "15" when the server sends none.
        String orderExpireDatetime = JSonAPI.getJSonString(estraId,  "orderExpireDatetime", "15");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // Without a server value, the order time is now in GMT+8, formatted as 14 digits (year to
        // seconds).
        String orderDatetime = JSonAPI.getJSonString(estraId,  "orderDatetime", formatter.format(new Date()));
        // A JSONException here is only printed, and signing still goes ahead with whatever was
        // put.
        try {
        paa.put("inputCharset", "1");
        paa.put("receiveUrl", receiveUrl);
        paa.put("version", "v1.0");
        paa.put("signType", "0");
            paa.put("merchantId", merchantId);
            paa.put("orderNo", orderNo);
            paa.put("orderAmount",amtStr);
        paa.put("orderCurrency","0");
            paa.put("orderDatetime", orderDatetime);
            paa.put("orderExpireDatetime", orderExpireDatetime);
        paa.put("productName", productName);
        paa.put("ext1", "<USER>"+userCode+"</USER>");
        //新增通联创宇盾参数
        paa.put("payType","33");
        paa.put("cardNo","");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The pairs must match the puts above, with the same values in the same order, because the
        // signature covers exactly this sequence. cardNo is left out and key is added last. The
        // array must keep an even length.
        String [] map={
                "inputCharset","1",
                "receiveUrl",receiveUrl,
                "version", "v1.0",
                "signType","0",
                "merchantId",merchantId,
                "orderNo",orderNo,
                "orderAmount",amtStr,
                "orderCurrency","0",
                "orderDatetime", orderDatetime,
                "orderExpireDatetime",orderExpireDatetime,
                "productName", productName,
                "ext1","<USER>"+userCode+"</USER>",
                "payType","33",
                "key" ,key,
        };
        String linkStr="";
        // 按 名称=值 拼接，每次前进两项
        for (int i = 0; i < map.length; i++) {
            // The inner i++ reads the name and moves i to its value, and the loop's i++ then moves
            // to the next name. For example, {"a","1","b","2"} yields "a=1&b=2&".
            linkStr=linkStr+map[i++]+"="+map[i]+"&";
        }
        // Drops the trailing "&". The array is never empty, so the string always has at least one
        // character.
        linkStr = linkStr.substring(0,linkStr.length()-1);
        // MD5后的签名
        String md5Str = md5(linkStr);

        Log.d("PaaCreator","PaaCreator md5Str "+md5Str);
        try {
            // signMsg is added only after hashing, so it never becomes part of its own input.
            paa.put("signMsg",md5Str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return paa;
    }

    /**
     * 对输入字符串进行MD5加密
     */
    public static String md5(String input) {
        // The text is hashed as UTF-8 bytes, so the 16-byte digest becomes a 32-character
        // uppercase hex string.
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buff = digest.digest(input.getBytes("UTF-8"));
            // 采用16进制格式
            return hexString(buff);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
    }

    /**
     * Appends two hex characters per byte, in array order.
     */
    public static final String hexString(byte[] d) {
        StringBuffer hash = new StringBuffer();
        for (int i = 0; i < d.length; i++) {
            hash.append(hexString(d[i]));
        }
        return hash.toString();
    }

    public static final String hexString(byte b) {
        char[] HexChar = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F' };
        // A byte is sign-extended to an int before >>>, so both nibbles are masked. For
        // (byte)0xAB, the int is 0xFFFFFFAB, >>>4 & 0x0f gives 0xA, and & 0x0f gives 0xB,
        // producing "AB".
        char[] tmpHexChar = { HexChar[(b >>> 4) & 0x0f], HexChar[b & 0x0f] };
        String s = new String(tmpHexChar);
        return s;
    }
}
