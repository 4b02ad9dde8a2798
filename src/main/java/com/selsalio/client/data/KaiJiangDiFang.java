/*
 * Builds a flat list of cities for the local draw screen, grouped into sections by province. The
 * constructor loads the cached file named by filename and, if it has content, calls init. When the
 * body's newFlag differs from the stored one, init rebuilds the list. It first adds a
 * recent-visits section from the "zjdf" preference (section 0), then each province of dataList
 * with section index i+1. Each province's cities are copied into the single list. isnew is set to
 * true when the cache is empty or the preference is empty, and to false when the recent section is
 * added.
 */
package com.selsalio.client.data;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.Utils.IOUtils;

import java.io.Serializable;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地方开奖的城市列表
 */
public class KaiJiangDiFang implements Serializable
{
	private static final long serialVersionUID = 5233836661532523083L;

	private String newFlag = "-1";

	private Vector<KaiJiangDiFangCity> data = new Vector<KaiJiangDiFangCity>();
	/**
	 * Static and not final, so a change applies to every instance and to the file key used by
	 * later constructors.
	 */
	public static String  filename = "300304";
	private boolean isnew = false;
	/**
	 * 构造方法
	 */
	public KaiJiangDiFang(BaseActivity context)
	{

		data = new Vector<KaiJiangDiFangCity>();
		FileOperation fo = new FileOperation(context);
		String s = fo.load(filename + "");
		if (!s.equals(""))
		{
			init(s, context);
		}
		else
		{
			isnew = true;
			return;
		}

	}

	/**
	 * 初始化
	 * 
	 * @Title: init
	 * @Description: 初始化
	 * @param s
	 *            数据
	 * @return void 返回类型
	 */
	public void init(String s, BaseActivity context)
	{
		try
		{
			JSONObject objectS = new JSONObject(s);
			JSONObject message = objectS.getJSONObject("message");
			JSONObject body = (JSONObject) message.get("body");
			// getString throws when "newFlag" is missing; the catch below then leaves the list and
			// flag unchanged.
			String newFlagP = body.getString("newFlag");
			if (!newFlagP.equals(newFlag))
			{
				newFlag = newFlagP;
				data = new Vector<KaiJiangDiFangCity>();
				// data was just reset and has size 0, so the recent section is always added here
				// when the preference is not empty.
				initZuiJin(context);
				String list = body.getString("dataList");
				JSONArray jJSS = new JSONArray(list);
				for (int i = 0; i < jJSS.length(); i++)
				{
					KaiJiangDiFangProvince kjs = new KaiJiangDiFangProvince(jJSS.getJSONObject(i),i+1);
					add(kjs);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reads the preference as "|"-separated entries of "name,dqId". They are walked from last to
	 * first, so the entry stored last is shown first. Example: "A,a|B,b" gives B, then A.
	 */
	public void initZuiJin(BaseActivity context)
	{
		String data = context.getSharedPreferencesString("zjdf");
		if(data.equals(""))
		{
			isnew = true;
			return;
		}
		KaiJiangDiFangProvince p = new KaiJiangDiFangProvince();
		p.qyName = "最近访问";
		p.setIndex(0);
		String[] temp = IOUtils.splitsToArray(data, "|");
		for (int i = temp.length-1; i>=0; i--)
		{
			KaiJiangDiFangCity c = new KaiJiangDiFangCity(p.qyName,p.getIndex());
			String[] temp2 = IOUtils.splitsToArray(temp[i], ",");
			c.name = temp2[0];
			c.dqId = temp2[1];
			p.add(c);			
		}
		// The recent section is added only to an empty list; otherwise the cities built above are
		// dropped.
		if(this.size()==0)
		{
			isnew = false;
			this.add(p);
		}
		
	}
	
	/**
	 * 从服务器中获取的最后一次更新标志
	 * 
	 * @Title: getNewFlag
	 * @Description: 获取标志
	 * @return 标志
	 */
	public String getNewFlag()
	{
		return newFlag;
	}

	/**
	 * 在指定位置插入
	 * @param index
	 * @param c
	 */
	public void add(int index, KaiJiangDiFangCity c)
	{
		if(data == null)
		{
			data = new Vector<KaiJiangDiFangCity>();
		}
			
		data.add(index, c);
	}
	/**
	 * @param index
	 */
	public void remove(int index)
	{
		if(data == null)
		{
			data = new Vector<KaiJiangDiFangCity>();
		}
			
		data.remove(index);
	}
	/**
	 * 添加到行列<BR>
	 * 
	 * @param data
	 * 
	 * @return void 返回类型
	 */
	public void add(KaiJiangDiFangCity data)
	{
		if (this.data == null)
		{
			this.data = new Vector<KaiJiangDiFangCity>();
		}
		this.data.add(data);
	}

	/**
	 * Copies each city of the province into the flat list; the province object itself is not kept.
	 */
	public void add(KaiJiangDiFangProvince data1)
	{
		if (data == null)
		{
			data = new Vector<KaiJiangDiFangCity>();
		}
		for (int i = 0; i < data1.size(); i++)
		{
			this.data.add(data1.get(i));
		}
	}

	/**
	 * 取得指定行列<BR>
	 * 
	 * @param index
	 * 
	 * @return 指定的城市
	 */
	public KaiJiangDiFangCity get(int index)
	{
		// Out-of-range indexes throw from Vector; there is no null return as in KBListData.get.
		return data.get(index);
	}

	/**
	 * 取得行列的个数<BR>
	 * 
	 * @return 行列的个数
	 */
	public int size()
	{
		if (data == null)
		{
			data = new Vector<KaiJiangDiFangCity>();
		}
		return data.size();
	}

	public boolean isIsnew()
	{
		return isnew;
	}

	public void setIsnew(boolean isnew)
	{
		this.isnew = isnew;
	}

}
