/*
 * Loads SanDZhiBiao items from the "alllist" array of a JSON document, either all of them in file
 * order or only those whose "index" matches a given id list. It also keeps six type flags, which
 * start all true. The asset-based init overloads read the file text and skip parsing when it is
 * empty after trimming. Callers look items up by position or by id and replace them with
 * setZhiBiao. getSQLTypeFilterString_del turns cleared type flags into an SQL condition fragment.
 */
package com.selsalio.client.analysis.data;

import android.content.Context;

import com.selsalio.client.Utils.Tools;
import com.selsalio.client.net.JSonAPI;

import java.io.Serializable;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class SanDZuHaoData implements Serializable {
	private static final long serialVersionUID = -2271466072109859851L;
	/**
	 * Labels paired by position with leixingBool: the first three feed the hmlb condition and the
	 * last three the z6lb condition.
	 */
	private String leixingStr[] = { "豹子", "组三", "组六", "顺子", "半顺", "杂六" };
	private boolean[] leixingBool;
	private Vector<SanDZhiBiao> zhibiaoVector = new Vector<SanDZhiBiao>();
	
	public SanDZuHaoData(){
		initTyppe();
	}
	
	public void initTyppe(){
		setLeixingBool(new boolean[6]);
		for (int i = 0; i < leixingBool.length; i++) {
			leixingBool[i] = true;
		}
	}
	
	public void init(Context context,String jsonFileName,Vector<String> ids,int section){
		String result = Tools.getFromAssets(context,jsonFileName).trim();
		if(!result.equals("")){
			init(result,ids,section);
		}
	}
	
	public void init(Context context,String jsonFileName){
		String result = Tools.getFromAssets(context,jsonFileName).trim();
		if(!result.equals("")){
			init(result);
		}
	}
	
	/**
	 * 初始化指标条件
	 * @param jsonStr
	 * @param ids 选择的指标条件id
	 */
	public void init(String jsonStr,Vector<String> ids,int section){
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONArray zhibiaojsonVector = jsonObject
					.getJSONArray("alllist");
			if (zhibiaojsonVector != null) {
				zhibiaoVector = new Vector<SanDZhiBiao>();
				// Looping over ids on the outside makes the result follow the order of ids, not
				// the file. Ids with no match are skipped, and a repeated id adds a second,
				// separate item.
				for(String id : ids){
					for (int i = 0; i < zhibiaojsonVector.length(); i++) {
						JSONObject zhibiaojson = zhibiaojsonVector
								.getJSONObject(i);
						String indexStr = JSonAPI.getJSonString(zhibiaojson,
								"index", "");
						// Entries without an "index" are never matched.
						if(indexStr.equals("")){
							continue;
						}
						if(id.equals(indexStr)){
							SanDZhiBiao zhiBiaoObj = new SanDZhiBiao();
							zhiBiaoObj.init(zhibiaojson);
							zhiBiaoObj.section = section;
							zhibiaoVector.add(zhiBiaoObj);
							break;
						}
					}
				}
			}
		} catch (Exception e) {

			// The vector was replaced before the loop, so a failure midway leaves only the items
			// built so far.
			e.printStackTrace();
		}
	}
	
	public void init(String jsonStr){
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONArray zhibiaojsonVector = jsonObject
					.getJSONArray("alllist");
			if (zhibiaojsonVector != null) {
				zhibiaoVector = new Vector<SanDZhiBiao>();
				// Unlike the id-filtered overload, this one does not assign section.
				for (int i = 0; i < zhibiaojsonVector.length(); i++) {
					JSONObject zhibiaojson = zhibiaojsonVector
							.getJSONObject(i);
						SanDZhiBiao zhiBiaoObj = new SanDZhiBiao();
						zhiBiaoObj.init(zhibiaojson);
						zhibiaoVector.add(zhiBiaoObj);
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	public int size() {
		return zhibiaoVector == null ? 0 : zhibiaoVector.size();
	}

	public boolean[] getLeixingBool() {
		return leixingBool;
	}

	public boolean leixingAllSelect() {
		boolean isSelectAll = true;
		for (int i = 0; i < leixingBool.length; i++) {
			if (!leixingBool[i]) {
				isSelectAll = false;
				break;
			}
		}
		return isSelectAll;
	}
	
	

	/**
	 * 获取SQL语句组号类型过滤字符串
	 * @return 类型过滤字符串
	 */
	public String getSQLTypeFilterString_del() {
		String typeFilterString = "";
		// When every flag is true there is no filter, and the result is an empty string.
		if (!leixingAllSelect()) {
			Vector<String> quzuStrs = new Vector<String>();
			Vector<String> zuliustrs = new Vector<String>();
			for (int i = 0; i < leixingBool.length; i++) {
				if (i < 3) {
					if (!leixingBool[i]) {
						quzuStrs.add(leixingStr[i]);
					}
				} else {
					if (!leixingBool[i]) {
						zuliustrs.add(leixingStr[i]);
					}
				}
			}
			
			// When any of the last three types is cleared, the label at position 2 is dropped from
			// the first list. For example, clearing flags 2 and 3 empties the first list and
			// yields only a z6lb condition with the label at position 3.
			if(zuliustrs.size() >0){
				quzuStrs.remove(leixingStr[2]);
			}
			
			
			String sixZuStr = "";
			String quzuStr = "";
			for (int i = 0; i < quzuStrs.size(); i++) {
				quzuStr += "'" + quzuStrs.get(i) + "',";
			}
			if (quzuStr.length() >= 1) {
				quzuStr = quzuStr.substring(0, quzuStr.length() - 1);
			}
			for (int i = 0; i < zuliustrs.size(); i++) {
				sixZuStr += "'" + zuliustrs.get(i) + "',";
			}
			if (sixZuStr.length() >= 1) {
				sixZuStr = sixZuStr.substring(0, sixZuStr.length() - 1);
			}
			// At least one flag is false here, and position 2 is dropped only when the second list
			// is non-empty, so both lists are never empty together.
			if (quzuStr.equals("")) {
				typeFilterString = "z6lb not in (" + sixZuStr + ")";
			} else if (sixZuStr.equals("")) {
				typeFilterString = "hmlb not in (" + quzuStr + ")";
			} else {
				typeFilterString = "hmlb not in (" + quzuStr
						+ ") and z6lb not in (" + sixZuStr + ")";
			}
		}
		return typeFilterString;
	}

	public void setLeixingBool(boolean[] leixingBool) {
		this.leixingBool = leixingBool;
	}

	public void setLeixingBool(int idx, boolean isSelect) {
		if (leixingBool == null) {
			// A missing array is created all false, so afterwards only the given flag can be true.
			leixingBool = new boolean[6];
		}
		leixingBool[idx] = isSelect;
	}

	public boolean getTypeSelect(int idx){
		return leixingBool[idx];
	}
	
	/**
	 * 获取指标
	 * @param idx 指标下标
	 * @return
	 */
	public SanDZhiBiao getZhiBiao(int idx){
		// An idx at or past the size gives null, while a negative idx reaches Vector.get and
		// throws.
		if(zhibiaoVector != null && zhibiaoVector.size()  > idx){
			return zhibiaoVector.get(idx);
		}
		return null;
	}
	
	/**
	 * 获取指标
	 * @param zhibioaId 指标id
	 * @return
	 */
	public SanDZhiBiao getZhiBiaoById(int zhibioaId){
		// Returns the first item with that id, or null when none matches.
		for(SanDZhiBiao biao : zhibiaoVector){
			if(biao.getZhiBiaoId() == zhibioaId){
				return biao;
			}
		}
		return null;
	}
	
	/**
	 * 获取指标下标
	 * @param zhibioaId 指标id
	 * @return
	 */
	public int getIndexById(int zhibioaId){
		for(int i=0;i<zhibiaoVector.size();i++){
			if(zhibiaoVector.get(i).getZhiBiaoId() == zhibioaId){
				return i;
			}
		}
		return -1;
	}
	
	public void setZhiBiao(int idx,SanDZhiBiao zhiBiao){
		// Out-of-range positions are ignored without notice.
		if(idx >= 0 && idx < size()){
			zhibiaoVector.set(idx, zhiBiao);
		}
	}
	
	
	public Vector<SanDZhiBiao> getZhiBiaoVector(){
		return zhibiaoVector;
	}
}
