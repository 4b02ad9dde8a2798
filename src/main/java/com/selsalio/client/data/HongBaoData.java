/*
 * Holds one record filled from a JSON object by init, plus a shared static table that maps each
 * package category name to a list of integer ids. init needs five keys and treats the rest as
 * optional, storing an empty string for any optional key that is missing.
 */
package com.selsalio.client.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class HongBaoData implements Serializable {
	private static final long serialVersionUID = 6809184497005677876L;
	public String redPackageId;
	public String kind;
	public String money;
	public String date;
	/**
	 * isHint, name and status start as empty strings; the other fields stay null until init sets
	 * them.
	 */
	public String isHint = "";
	public String name = "";

	public String ruleInfo;

	public String value;
	public String getMsg;
	public String status = "";

	public static final int HONGBAO_TYPE_DANGE = 0;
	public static final int HONGBAO_TYPE_LOTTERY = 1;
	public static final int HONGBAO_TYPE_CAOZUO = 2;
	public static final int HONGBAO_TYPE_CHONGZHI = 3;
	public static final int HONGBAO_TYPE_TONGYONG = 4;

	public String lotteryList;
	public String activation;
	public String bcdList;

	public static final String ALL_PACKAGE_LOTTERY = "ALL_PACKAGE_LOTTERY";
	public static final String BUY_PACKAGE_LOTTERY = "BUY_PACKAGE_LOTTERY";
	public static final String CHARSE_PACKAGE_LOTTERY = "CHARSE_PACKAGE_LOTTERY";
	public static final String ALLBUY_PACKAGE_LOTTERY = "ALLBUY_PACKAGE_LOTTERY";
	public static final String JC_PACKAGE_LOTTERY = "JC_PACKAGE_LOTTERY";
	public static final String FC_PACKAGE_LOTTERY = "FC_PACKAGE_LOTTERY";
	public static final String TC_PACKAGE_LOTTERY = "TC_PACKAGE_LOTTERY";
	public static final String HIGH_PACKAGE_LOTTERY = "HIGH_PACKAGE_LOTTERY";
	public static final String LOW_PACKAGE_LOTTERY = "LOW_PACKAGE_LOTTERY";
	public static final String DEPO_PACKAGE_LOTTERY = "DEPO_PACKAGE_LOTTERY";
	public static final String NUMBER_PACKAGE_LOTTERY = "NUMBER_PACKAGE_LOTTERY";

	/**
	 * The map is public, static and mutable, so any change here is seen by every caller. The
	 * static block fills five categories, and LOW_PACKAGE_LOTTERY holds the FC list followed by
	 * the TC list.
	 */
	public static Map<String, Vector<Integer>> hongbaoRules = new HashMap<String, Vector<Integer>>();

	static {
		// Each category gets its own new Vector, so no two entries share a list.
		Vector<Integer> vector = new Vector<Integer>();
		vector.add(1);
		vector.add(2);
		vector.add(3);
		hongbaoRules.put(HongBaoData.FC_PACKAGE_LOTTERY, vector);

		vector = new Vector<Integer>();
		vector.add(4);
		vector.add(7);
		vector.add(8);
		vector.add(6);
		hongbaoRules.put(HongBaoData.TC_PACKAGE_LOTTERY, vector);

		vector = new Vector<Integer>();
		vector.add(12);
		vector.add(16);
		vector.add(27);
		vector.add(17);
		vector.add(19);
		vector.add(15);
		vector.add(13);
		vector.add(22);
		vector.add(21);
		vector.add(23);
		hongbaoRules.put(HongBaoData.HIGH_PACKAGE_LOTTERY, vector);

		vector = new Vector<Integer>();
		vector.add(9);
		vector.add(10);
		vector.add(11);
		vector.add(14);
		vector.add(20);
		vector.add(25);
		vector.add(24);
		vector.add(26);
		hongbaoRules.put(HongBaoData.JC_PACKAGE_LOTTERY, vector);

		vector = new Vector<Integer>();
		vector.add(1);
		vector.add(2);
		vector.add(3);
		vector.add(4);
		vector.add(7);
		vector.add(8);
		vector.add(6);
		hongbaoRules.put(HongBaoData.LOW_PACKAGE_LOTTERY, vector);
	}

	/**
	 * The five required keys are read in sequence, and if one is missing the outer catch drops the
	 * error silently. Keys before the missing one are set, and everything after it keeps its old
	 * value. Example: with no "money", redPackageId, kind and isHint change, while money, date and
	 * every optional field do not.
	 */
	public void init(JSONObject jo) {
		try {
			redPackageId = jo.getString("redPackageId");
			kind = jo.getString("kind");
			isHint = jo.getString("isHint");
			money = jo.getString("money");
			date = jo.getString("date");
			// Each optional key has its own try, so a missing one becomes "" without stopping the
			// rest.
			try {
				ruleInfo = jo.getString("ruleInfo");
			} catch (JSONException e) {
				ruleInfo = "";
			}
			try {
				value = jo.getString("value");
			} catch (JSONException e) {
				value = "";
			}
			try {
				getMsg = jo.getString("getMsg");
			} catch (JSONException e) {
				getMsg = "";
			}
			try {
				status = jo.getString("status");
			} catch (JSONException e) {
				status = "";
			}
			try {
				lotteryList = jo.getString("lotteryList");
			} catch (JSONException e) {
				lotteryList = "";
			}
			try {
				name = jo.getString("name");
			} catch (JSONException e) {
				name = "";
			}
			try {
				activation = jo.getString("activation");
			} catch (JSONException e) {
				activation = "";
			}
			try {
				bcdList = jo.getString("bcdList");
			} catch (JSONException e) {
				bcdList = "";
			}

		} catch (JSONException e) {
		}

	}
}
