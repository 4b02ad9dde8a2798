/*
 * Holds one area of a selection item: the option texts split from the comma-separated "qunum"
 * value, the min and max counts a choice must respect, and the strings picked so far. In group
 * mode it also keeps occurrence-count options from "showtimes" and a second list of picked counts.
 * Index-based add and remove methods turn an option position into its text and forward to the
 * string versions, which ignore duplicates and absent values. isSatisfyCondition turns the current
 * picks into a message that is empty when they are acceptable.
 */
package com.selsalio.client.analysis.data;

import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.net.JSonAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONObject;

public class SanDZhiBiaoQu implements Serializable{

	private static final long serialVersionUID = -6372455450668636556L;
	private ArrayList<String> sectList;// 已选单元项数据
	private ArrayList<String> sectChuXianList;// 已选出现次数单元项数据
	private Vector<String> context;// 单元项数据
	private String quName;// 区名称
	private int min;// 选号最小值
	private int max;// 选号最大值
	private int lineNum = 10;// 每行显示数据个数
	private int quIndex = 0;//区在指标中顺序
	private int qiuType = 0;// 求类型
	private String quInfo;
	private boolean isDanMaZu = false;
	private String dbName = "";
	private String sqlStr = "";
	/* 筛选单元出现次数 */
	private Vector<String> chuxianNum;

	public SanDZhiBiaoQu() {
		super();
		sectList = new ArrayList<String>();
		sectChuXianList = new ArrayList<String>();
		isDanMaZu = false;
	}
	
	public void clear(){
		sectList = new ArrayList<String>();
		sectChuXianList = new ArrayList<String>();
	}
	
	
	/**
	 * The option and count vectors are shared with the clone, so changing them affects both. Both
	 * pick lists are copied element by element into the clone's fresh lists.
	 */
	public SanDZhiBiaoQu copy(){
		SanDZhiBiaoQu zhibiaoQu = new SanDZhiBiaoQu();
		zhibiaoQu.quName = quName;
		zhibiaoQu.min = min;
		zhibiaoQu.max = max;
		zhibiaoQu.quInfo = quInfo;
		zhibiaoQu.context = context;
		zhibiaoQu.chuxianNum = chuxianNum;
		zhibiaoQu.lineNum = lineNum;
		zhibiaoQu.quIndex = quIndex;
		zhibiaoQu.qiuType = qiuType;
		zhibiaoQu.isDanMaZu = isDanMaZu;
		zhibiaoQu.dbName = dbName;
		zhibiaoQu.sqlStr = sqlStr;
		for(int i=0;i<sectList.size();i++){
			zhibiaoQu.sectList.add(sectList.get(i));
		}
		for(int i=0;i<sectChuXianList.size();i++){
			zhibiaoQu.sectChuXianList.add(sectChuXianList.get(i));
		}
		return zhibiaoQu;
	}
	
	public String getQuName() {
		return quName;
	}

	public void setQuName(String quName) {
		this.quName = quName;
	}

	public void init(JSONObject json, boolean isDanMaZu, int quIndex) {
		try {
			quName = JSonAPI.getString(json, "qu", "");
			quInfo = JSonAPI.getString(json, "quname", "");
			// min defaults to 1 when the key is absent.
			min = JSonAPI.getJSonInt(json, "min", 1);
			dbName = JSonAPI.getString(json, "dbName", "");
			sqlStr = JSonAPI.getString(json, "sql", "");
			qiuType = JSonAPI.getJSonInt(json, "qiutype", 1);
			setLineNum(JSonAPI.getJSonInt(json, "linenum", 10));
			context = IOUtils.splits(JSonAPI.getString(json, "qunum", ""), ",");

			// chuxianNum is set only in group mode. Otherwise it stays null, and the index-based
			// count methods throw NullPointerException.
			if (isDanMaZu) {
				setChuXianNum(IOUtils.splits(JSonAPI.getString(json, "showtimes", ""), ","));
			}
			this.isDanMaZu = isDanMaZu;
			setQuIndex(quIndex);
			// max is read last because its default is the number of parsed options: a "qunum" of
			// "0,1,2" with no "max" gives 3. If an earlier step throws, max stays 0.
			max = JSonAPI.getJSonInt(json, "max", context.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean addSelect(String qiu) {
		if (sectList == null) {
			sectList = new ArrayList<String>();
		}
		// Returns false and leaves the list unchanged when the value is already picked, so each
		// value appears at most once.
		return sectList.contains(qiu) ? false : sectList.add(qiu);
	}

	/**
	 * 已选出现次数数据
	 * 
	 * @param idx
	 * @return
	 */
	public boolean addSectChuXianList(int idx) {
		return addSectChuXianList(chuxianNum.get(idx));
	}

	/**
	 * 已选出现次数数据
	 * 
	 * @param time
	 * @return
	 */
	public boolean addSectChuXianList(String time) {
		if (sectChuXianList == null) {
			sectChuXianList = new ArrayList<String>();
		}
		return sectChuXianList.contains(time) ? false : sectChuXianList.add(time);
	}

	/**
	 * 已选出现次数数据
	 * 
	 * @return
	 */
	public boolean removeSectChuXianList(int idx) {
		return removeSectChuXianList(chuxianNum.get(idx));
	}

	/**
	 * 已选出现次数数据
	 * 
	 * @param time
	 * @return
	 */
	public boolean removeSectChuXianList(String time) {
		if (sectChuXianList == null) {
			sectChuXianList = new ArrayList<String>();
		}
		return sectChuXianList.contains(time) ? sectChuXianList.remove(time) : false;
	}

	public boolean addSelect(int idx) {
		// idx is a position in the option list, not the option value itself.
		return addSelect(context.get(idx));
	}

	public boolean removeSelect(int idx) {
		return removeSelect(context.get(idx));
	}

	public boolean removeSelect(String qiu) {
		if (sectList == null) {
			sectList = new ArrayList<String>();
		}
		// remove(Object) is chosen because qiu is a String, so the value itself is removed rather
		// than a position.
		return sectList.contains(qiu) ? sectList.remove(qiu) : false;
	}

	public int getQiuCount() {
		return context.size();
	}

	public String getQiuText(int idx) {
		return context.get(idx);
	}

	public boolean isSelect() {
		// Relies on sectList being non-null, which holds unless setSelectList was given null.
		return sectList.size() > 0 ? true : false;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public int getLineNum() {
		return lineNum;
	}

	public void setLineNum(int lineNum) {
		this.lineNum = lineNum;
	}

	public Vector<String> getChuXianNum() {
		return chuxianNum;
	}

	public void setChuXianNum(Vector<String> chuxianNum) {
		this.chuxianNum = chuxianNum;
	}

	public ArrayList<String> getChuXianSelectList() {
		return sectChuXianList;
	}

	public void setChuXianSelectList(ArrayList<String> chunxianSelectList) {
		this.sectChuXianList = chunxianSelectList;
	}

	public ArrayList<String> getSelectList() {
		return sectList;
	}

	public void setSelectList(ArrayList<String> selectList) {
		this.sectList = selectList;
	}

	public int getQuIndex() {
		return quIndex;
	}

	public void setQuIndex(int quIndex) {
		this.quIndex = quIndex;
	}

	public int getQiuType() {
		return qiuType;
	}

	public void setQiuType(int qiuType) {
		this.qiuType = qiuType;
	}

	/**
	 * 判断区选择是否满足条件
	 * 
	 * @param isFull
	 *            是否满足最大选择 true 满足，false不满足
	 * @return 不满足条件时返回提示，满足时返回""
	 */
	public String isSatisfyCondition(boolean isFull) {
		int count = getSelectList().size();
		// 对每区不做要求，可以不选
		if (!isFull && count == 0) {
			if (isDanMaZu) {
				if (chuxianNum != null && getChuXianSelectList().size() == 0) {
					return "";
				} else {
					return "每组限定选择2-9个数字";
				}
			} else {
				return "";
			}
		}
		// Full mode checks only the upper bound, while otherwise both bounds apply. For example,
		// min 2, max 9 and a single pick return quName outside group mode, and the fixed group
		// message in group mode.
		if (isFull) {
			if (count > max) {
				if (isDanMaZu) {
					return "每组限定选择2-9个数字";
				} else {
					return quName;
				}
			}
		} else if (count < min || count > max) {
			if (isDanMaZu) {
				return "每组限定选择2-9个数字";
			} else {
				return quName;
			}
		}
		// A group-mode area that passed the count check still needs at least one occurrence count
		// picked, unless in full mode.
		if (isDanMaZu && !isFull) {
			if (chuxianNum != null && getChuXianSelectList().size() > 0) {
				return "";
			} else {
				return "请选择出现次数";
			}
		}
		return "";
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public String getSqlStr() {
		return sqlStr;
	}

	public void setSqlStr(String sqlStr) {
		this.sqlStr = sqlStr;
	}

	public Vector<String> getContext() {
		return context;
	}

	public String getQuInfo() {
		return quInfo;
	}

	public void setQuInfo(String quInfo) {
		this.quInfo = quInfo;
	}
}
