/*
 * Models one configured selection item made of ordered areas (SanDZhiBiaoQu). init builds it from
 * a JSON object and hands each area the group-mode flag, which is derived from index 11. UI code
 * then picks values in the areas, asks isSatisfyCondition for the first validation message,
 * renders the picks with getSelectString and resets them with clear. copy produces an item whose
 * areas are copied through SanDZhiBiaoQu.copy, while section and fzName are taken from the
 * superclass fields.
 */
package com.selsalio.client.analysis.data;

import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.popmenu.FenZuPopMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class SanDZhiBiao extends FenZuPopMenuItem {

	private static final long serialVersionUID = -6372455450668636556L;
	private boolean isSQL = true;
	private Vector<SanDZhiBiaoQu> quVector = new Vector<SanDZhiBiaoQu>();

	
	private int zhibiaoId;
	private boolean isDanMaZu = false;
	private boolean isInDlg = true;
	// 查询的开奖期号
	private String kjNumber = "";
	private boolean isKill = false;
	public void init(JSONObject jsonObject) {
		try {
			setName(JSonAPI.getString(jsonObject, "name", ""));
			setSQL(JSonAPI.getBoolean(jsonObject, "issql", true));
			isInDlg = JSonAPI.getBoolean(jsonObject, "isdlg", true);
			zhibiaoId = JSonAPI.getJSonInt(jsonObject, "index");
			// Group mode is on only when the JSON "index" is 11, and it must be set before the
			// area loop because each area's init receives it.
			setDanMaZu(zhibiaoId == 11);
			JSONArray qujsonVector = jsonObject.getJSONArray("zblist");
			// With org.json, getJSONArray throws when "zblist" is absent, so that case lands in
			// the catch below. The previous quVector then stays, while fields read before it keep
			// their new values.
			if (qujsonVector != null) {
				quVector = new Vector<SanDZhiBiaoQu>();
				for (int qucount = 0; qucount < qujsonVector.length(); qucount++) {
					JSONObject qujsonobj = qujsonVector.getJSONObject(qucount);
					SanDZhiBiaoQu quObj = new SanDZhiBiaoQu();
					quObj.init(qujsonobj, isDanMaZu(), qucount);
					quVector.add(quObj);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void clear(){
		for(SanDZhiBiaoQu qu : quVector){
			qu.clear();
		}
	}

	public int getZhiBiaoId() {
		return zhibiaoId;
	}

	public void setZhiBiaoId(int zhibiaoI) {
		this.zhibiaoId = zhibiaoI;
	}
	
	public boolean isSelect(){
		boolean isSelect = false;
		for(SanDZhiBiaoQu qu: quVector){
			if(qu.isSelect()){
				isSelect = true;
				break;
			}
		}
		return isSelect;
	}

	public SanDZhiBiaoQu get(int idx) {
		// An index at or past size() gives null instead of throwing, but a negative index still
		// reaches Vector.get.
		return quVector != null && idx < size() ? quVector.get(idx) : null;
	}
	
	@Override
	public int size(){
		if(quVector == null){
			return 0;
		}
		return quVector.size();
	}
	
	
	public void add(SanDZhiBiaoQu qu){
		quVector.add(qu);
	}
	
	public SanDZhiBiao copy(){
		SanDZhiBiao zhibiao = new SanDZhiBiao();
		zhibiao.setName(getName());
		zhibiao.isSQL = isSQL;
		zhibiao.zhibiaoId = zhibiaoId;
		zhibiao.isDanMaZu = isDanMaZu;
		zhibiao.kjNumber = kjNumber;
		zhibiao.section = section;
		zhibiao.isKill = isKill;
		zhibiao.fzName = fzName;
		zhibiao.isInDlg = isInDlg;
		// Areas are added through their own copy, so picks made in the clone change its lists and
		// not this item's.
		for(int i=0;i<size();i++){
			zhibiao.add(quVector.get(i).copy());
		}
		return zhibiao;
	}
	
	public void printlnSelect(){
		Vector<ArrayList<String>> allSelects = new Vector<ArrayList<String>>();
		for(int i=0;i<size();i++){
			allSelects.add(get(i).getSelectList());
		}
		Vector<ArrayList<String>> chuXianSelects = new Vector<ArrayList<String>>();
		for(int i=0;i<size();i++){
			chuXianSelects.add(get(i).getChuXianSelectList());
		}
	}

	public boolean isDanMaZu() {
		return isDanMaZu;
	}

	public void setDanMaZu(boolean isDanMaZu) {
		this.isDanMaZu = isDanMaZu;
	}

	/**
	 * 判断各区选择是否满足条件，不满足时返回第一个不满足条件的提示，否则返回""
	 * @param isFull 是否为满足最大选号
	 * @return 不满足条件的提示，满足时返回""
	 */
	public String isSatisfyCondition(boolean isFull) {
		printlnSelect();
		String isHaveZuheZhibiao = "";
		// Areas are checked in order and the first non-empty message wins; an item with no areas
		// returns "".
		for (SanDZhiBiaoQu qu : quVector) {
			isHaveZuheZhibiao = qu.isSatisfyCondition(isFull);
			if (!isHaveZuheZhibiao.equals("")) {
				// 返回形状或和组选择条件
				return isHaveZuheZhibiao;
			}
		}
		return isHaveZuheZhibiao;
	}

	public boolean isInDlg() {
		return isInDlg;
	}

	public void setInDlg(boolean isInDlg) {
		this.isInDlg = isInDlg;
	}
	
	public String getSelectString(boolean isByXuHao){
		String context = "";
		int size = size();
		for(int i=0;i<size;i++){
			if(get(i).isSelect()){
				// The area name, and later a ';' separator, are written only when there are
				// several areas. For example, areas A and B where only A holds 3 and 12 give "A3
				// 12;", which the trailing-';' strip below turns into "A3 12".
				if(size >1){
					context += get(i).getQuName();
				}
				// Picked values are appended only when isByXuHao is true; otherwise only area
				// names and separators come out.
				if(isByXuHao){
					// The sort works in place on the area's own list, so the stored pick order
					// changes too.
					Collections.sort(get(i).getSelectList(),new Comparator<String>(){

						@Override
						public int compare(String str1,String str2) {
							// Numeric strings compare in ascending order, so "3" sorts before
							// "12". If either string fails to parse, str2.compareTo(str1) orders
							// the pair in descending text order.
							try{
								int xuhao1 = Integer.parseInt(str1);
								int xuhao2 = Integer.parseInt(str2);
								if(xuhao1 > xuhao2){
									return 1;
								} else if(xuhao1 == xuhao2){
									return 0;
								}
								return -1;
							} catch(Exception e){
								
							}
							return str2.compareTo(str1);
						}
						
					});
					for(String select : get(i).getSelectList()){
						context = context+select+" ";
					}
					context = context.trim();
				}
				if(size > 1){
					context += ";";
				}
			}
		}
		if(context.endsWith(";")){
			context = context.substring(0,context.length()-1);
		}
		// For item id 1 the text gets one of two leading characters, chosen by isKill.
		if(getZhiBiaoId() == 1){
			context = (isKill() ? "杀":"含")+""+context;
		}
		return context.trim();
	}

	public boolean isSQL() {
		return isSQL;
	}

	public void setSQL(boolean isSQL) {
		this.isSQL = isSQL;
	}

	public boolean isKill() {
		return isKill;
	}

	public void setKill(boolean isKill) {
		this.isKill = isKill;
	}
}
