/*
 * Keeps an observable, serializable list of indicator entries, each identified by type code, quota
 * code and quota value, with a selected flag. Entries either arrive page by page from a JSON reply
 * through init, or are added and removed one at a time. In init, page 1 or lower clears the list
 * first and later pages append. The add and remove methods notify observers when they change the
 * list, and setNetSize, which init also calls, notifies on every call. The whole object is saved
 * to and loaded from a private app file, using Java serialization, whose name is built from the
 * two string keys passed in.
 */
package com.selsalio.client.analysis.k3.data;

import android.content.Context;

import com.selsalio.client.net.JSonAPI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Observable;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

//存放指标链表
public class K3ZhiBiaoLian extends Observable implements Serializable  {
	private static final long serialVersionUID = -6372455450668636556L;
	private static final String fileName = "k3zbldata";
	public Vector<ZhiBiaoLanItem> data;//指标链
	/**
	 * Total count reported by the server. A value of -1 makes getNetSize fall back to the local
	 * list size.
	 */
	private int netSize = 0;//长度
	private int totalPage = 1;
	private int pageNo = 1;

	public static final int max = 99;
	
	public K3ZhiBiaoLian(){
		netSize = 0;
		pageNo = 1;
		totalPage = 1;
		data = new Vector<K3ZhiBiaoLian.ZhiBiaoLanItem>();
	}
	
	public boolean isAll()
	{
		// True once the current page has reached the last one: page 3 of 3, for example, or page 1
		// when the total is 1.
		return totalPage > pageNo ? false : true;
	}
	
	public void init(String jsonList)
	{
		init(jsonList,"list");
	}
	
	public void init(String jsonList,String lstText)
	{
		try {
			JSONObject jo = new JSONObject(jsonList);
			jo = (JSONObject)jo.getJSONObject("message").get("body");
			if (data == null)
			{
				data = new Vector<ZhiBiaoLanItem>();
			}
			String list = "";
			// The paging fields and the list text are read in their own try. A failure leaves the
			// later ones unread and list empty, but the rest of init still runs.
			try {
				setTotalPage(JSonAPI.getJSonInt(jo, "pageTotal"));
				setPageNo(JSonAPI.getJSonInt(jo, "pageNo"));				
				setNetSize(JSonAPI.getJSonInt(jo, "totalNum"));
				list = JSonAPI.getJSonString(jo, lstText);
			} catch (Exception e2) {
			} 
			// Page 1 or lower starts a fresh list, and higher pages append to what earlier pages
			// loaded.
			if (getPageNo() <= 1)
				clear();
			if (!list.equals(""))
			{
				JSONArray ja = new JSONArray(list);
				for ( int li = 0; li < ja.length(); li++)// 遍历jsonarray数组，把每一个对象转成json对象
				{
					JSONObject jo2 = ja.getJSONObject(li);
					ZhiBiaoLanItem item = new ZhiBiaoLanItem();
					item.quota= JSonAPI.getJSonString(jo2, "quota"); 
					// Entries without a quota name are skipped. Entries already present with the
					// same type code, quota code and quota value are not added twice.
					if (item.quota!=null && !item.quota.equals("")) {
						item.init(jo2);
						if (!isHave(item))
						data.add(item);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Reads the whole file into memory and deserializes it. A missing or unreadable file gives a
	 * new empty list rather than null. Observable is not Serializable, so a loaded object starts
	 * with no observers.
	 */
	public static K3ZhiBiaoLian load(Context context,String sLotNO,String uiLottery)//读取本地记录
	{
		K3ZhiBiaoLian zb = null;
		try {
			FileInputStream in = context.openFileInput(fileName + sLotNO + uiLottery + ".txt");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buff = new byte[1024];
			int len;
			while ((len = in.read(buff)) != -1) {
				out.write(buff, 0, len);
			}
			in.close();
			out.close();

			ByteArrayInputStream bais = new ByteArrayInputStream(out.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bais);
			zb = (K3ZhiBiaoLian) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			zb = new K3ZhiBiaoLian();
		}
		return zb;
	}

	public void save(Context context,String sLotNO,String uiLottery)//保存指标至本地
	{
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = null;
			try {
				oos = new ObjectOutputStream(baos);
				oos.writeObject(this);
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			ByteArrayInputStream in = new ByteArrayInputStream(baos.toByteArray());
			// MODE_PRIVATE replaces any earlier file of the same name. The serialized bytes are
			// copied in 1 KB chunks.
			FileOutputStream out = context.openFileOutput(fileName + sLotNO + uiLottery + ".txt", Context.MODE_PRIVATE);
			try {
				byte[] buff = new byte[1024];
				int len;
				while ((len = in.read(buff)) != -1) {
					out.write(buff, 0, len);
				}
				out.flush();
			} finally {
				out.close();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	public int size() {// 链表长度
		return data == null ? 0 : data.size();
	}

	public void clear() {// 清除链表
		data.clear();
	}

	public boolean isHaveSelect()
	{
		for (ZhiBiaoLanItem item : data)
		{
			if (item.isSelect)
				return true;
		}
		return false;
	}
	
	public int getSelectNum() {// 查询选中的数目
		int num = 0;
		for (ZhiBiaoLanItem item : data) {
			if (item.isSelect)
				num++;
		}
		return num;
	}
	
	public boolean remove(String typeCode, String quotaCode, String quotaValue) {// 删除链表项
		for (ZhiBiaoLanItem item : data) {
			// Removes only the first entry that matches all three keys, and returns right after
			// the removal.
			if (item.typeCode.equals(typeCode) && item.quotaCode.equals(quotaCode) && 
					item.quotaValue.equals(quotaValue)) {
				boolean removed = data.remove(item);
				setChanged();
				notifyObservers();
				return removed;
			}
		}
		return false;
	}

	public void remove(int index) {// 删除链表项
		data.remove(index);
		setChanged();
		notifyObservers();
	}

	public void add(ZhiBiaoLanItem item) {// 添加链表项
		// Unlike the string overload, this refuses any entry whose type code and quota code
		// already appear, whatever its quota value. At most one entry per indicator is therefore
		// added this way.
		if (isHaveZhiBiao(item))
			return;
		data.add(item);
		setChanged();
		notifyObservers();
	}

	public void add(String typeCode, String quotaCode, String quotaValue,String quota,String isDanTuo) {// 添加链表项
		// Duplicates are judged on all three keys here, so the same quota code with a new value is
		// added as a second entry.
		if (isHave(typeCode, quotaCode, quotaValue))
			return;
		ZhiBiaoLanItem item = new ZhiBiaoLanItem();
		item.typeCode = typeCode;
		item.quota = quota;
		item.quotaCode = quotaCode;
		item.quotaValue = quotaValue;
		item.isDanTuo = isDanTuo;
		data.add(item);
		setChanged();
		notifyObservers();
	}

	public boolean isHave(String typeCode, String quotaCode, String quotaValue) {// 判断链中是否存在某个值
		for (ZhiBiaoLanItem item : data) {
			if (item.typeCode.equals(typeCode) && item.quotaCode.equals(quotaCode) && 
					item.quotaValue.equals(quotaValue)) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isHaveZhiBiao(ZhiBiaoLanItem item) {// 判断链中是否存在某个指标
		for (ZhiBiaoLanItem quota : data) {
			if (quota.typeCode.equals(item.typeCode) && quota.quotaCode.equals(item.quotaCode)) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isHave(ZhiBiaoLanItem item) {// 判断链中是否存在某个值
		for (ZhiBiaoLanItem quota : data) {
			if (quota.typeCode.equals(item.typeCode) && quota.quotaCode.equals(item.quotaCode)&& 
					quota.quotaValue.equals(item.quotaValue)) {
				return true;
			}
		}
		return false;
	}
	
	public ZhiBiaoLanItem get(ZhiBiaoLanItem item) {// 查找链中的同一指标
		// Matches on type code and quota code only, returning the first such entry or null.
		for (ZhiBiaoLanItem quota : data) {
			if (quota.typeCode.equals(item.typeCode) && quota.quotaCode.equals(item.quotaCode)) {
				return quota;
			}
		}
		return null;
	}

	public ZhiBiaoLanItem get(int pos) {// 按位置取链表项
		// Positions past the end give null.
		if (pos < data.size())
			return data.get(pos);
		return null;
	}

	public int getNetSize() {
		// -1 stands for an unknown server total, in which case the local count is used instead.
		return this.netSize == -1 ? data.size() : this.netSize;
	}

	public void setNetSize(int netSize) {
		this.netSize = netSize;
		setChanged();
		notifyObservers();
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * This is a non-static inner class, so each entry holds a reference to its enclosing list, and
	 * serializing an entry also serializes that list.
	 */
	public class ZhiBiaoLanItem implements Serializable {
		private static final long serialVersionUID = 873129734566081231L;
		public String typeCode = "";
		public String quotaCode = "";
		public String quota = "";
		public String quotaValue = "";
		public String isDanTuo = "";
		public int shape;
		/**
		 * Created lazily by addValueToVector or replaced by an empty vector through newQuotaValue.
		 * It stays null until one of them runs.
		 */
		public Vector<String> allquotaValue = null;
		public boolean isSelect = false;//是否选中
		
		public void newQuotaValue()
		{
			allquotaValue = new Vector<String>();
		}
		
		public void addValueToVector(String quotavalue)
		{
			if (allquotaValue==null) {
				allquotaValue = new Vector<String>();
			}
			allquotaValue.add(quotavalue);
		}
		
		public Vector<String> getAllquotaValue()
		{
			return allquotaValue;
		}
		
		public void init(JSONObject jo){//解析出五个指标
			try {
				// The type code is fixed rather than read from the JSON, so entries parsed here
				// differ only by quota code and value when checked for duplicates.
				typeCode = "900";
				quotaCode= JSonAPI.getJSonString(jo, "quotaCode");
				quota = JSonAPI.getJSonString(jo, "quota");
				quotaValue = JSonAPI.getJSonString(jo, "quotaValue","");
				// The server's dtFlag, with "0" passed as the default, is kept as text.
				isDanTuo = JSonAPI.getJSonString(jo, "dtFlag","0");
				shape = JSonAPI.getJSonInt(jo, "shape", 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		public boolean isXiangTong(ZhiBiaoLanItem item)//是否相同
		{
			// Applies the same three-key test as isHave(item), but to a single pair of entries.
			return ( this.typeCode.equals(item.typeCode) 
					&& this.quotaCode.equals(item.quotaCode) 
					&& this.quotaValue.equals(item.quotaValue) );
		}
	}
}
