/*
 * Holds the K3ZhiBiaoZhiBiaoType groups parsed from a JSON array, plus a current selection stored
 * as typeIndex and zhibiaoIndex. The JSON comes either from a named asset or from the fixed asset
 * ds/k3/K3TrendAnalysis.txt. initJson builds one group per array element and appends it to data.
 * The lookup methods find a K3ZhiBiao by position, by typecode plus code or name, or through the
 * current selection. setMoRen moves that selection, and the array helpers return column counts and
 * name lists in the same order as data.
 */
package com.selsalio.client.analysis.k3.data;

import android.content.Context;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.Tools;

import java.io.Serializable;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 快三指标数据
 */
public class K3ZhiBiaoNumberType implements Serializable
{
	/**
	 * Fixed version id for Java serialization of this class; K3ZhiBiaoZhiBiaoType uses the same
	 * value.
	 */
	private static final long serialVersionUID = 5233836661532523083L;

	public static final int TYPE_STH=0;
	public static final int TYPE_SBT=1;
	public static final int TYPE_JB=0;
	public static final int TYPE_SLH=0;
	public static final int TYPE_ETH=0;

	/**
	 * Groups in parse order; every index-based method, typeIndex included, counts positions in
	 * this vector.
	 */
	private Vector<K3ZhiBiaoZhiBiaoType> data;

	public String xtStr = "全部";
	public int issueNum = 100;//期数

	/**
	 * Position in data of the selected group, not its typecode.
	 */
	public int typeIndex = 0;
	/**
	 * Position of the selected item inside the selected group; it starts at 1, but setMoRen sets
	 * it to 0 for a null value or a code it cannot find.
	 */
	public int zhibiaoIndex = 1;

	/**
	 * Reads the asset named by name, trims it and parses it; typeIndex is set to 0 while
	 * zhibiaoIndex keeps its initial 1.
	 */
	public K3ZhiBiaoNumberType(Context context, String name)
	{
		data = new Vector<K3ZhiBiaoZhiBiaoType>();
		typeIndex = 0;
		String assertName = Tools.getFromAssets(name).trim();
		initJson( assertName);
	}

	/**
	 * Loads the fixed trend analysis asset through init instead of a named one.
	 */
	public K3ZhiBiaoNumberType(BaseActivity act)
	{
		data = new Vector<K3ZhiBiaoZhiBiaoType>();
		typeIndex = 0;
		init(act);
	}

	/**
	 * Selects the group whose typecode equals indexK and, inside it, the item whose quota code
	 * equals value; if no group matches, both indexes stay as they were.
	 */
	public void setMoRen(int indexK, String value)
	{

		// A null value resets the selection to the first item of the first group.
		if(value == null) {
			typeIndex = 0;
			zhibiaoIndex = 0;
			return;
		}

		for(int i =0; i<size(); i++) {
			// Compares against the numeric typecode, so with duplicate typecodes the last matching
			// group wins; a group with no items leaves zhibiaoIndex unchanged.
			if(indexK == get(i).typecode) {
				typeIndex = i;
			 	for(int j=0;j< get(i).size();j++) {
					// A result of -1 means not found and becomes 0. Example: with typecodes 900
					// and 901, setMoRen(901, c), where c is third in the second group, gives
					// typeIndex 1 and zhibiaoIndex 2.
					zhibiaoIndex = get(i).getIndexByZhiBiao(value);
					if(zhibiaoIndex == -1)
						zhibiaoIndex = 0;

				}
			}
		}
	}

	/**
	 * cols[i] belongs to the group at data index i.
	 */
	public int[] getColsInQuShi()
	{
		int[] cols = new int[data.size()];
		for (int i = 0; i < cols.length; i++)
		{
			cols[i] = data.get(i).cols;
		}
		return cols;
	}

	public String[] getNumberTypeName()
	{
		String[] names = new String[data.size()];
		for (int i = 0; i < names.length; i++)
		{
			names[i] = data.get(i).numberName;
		}
		return names;
	}

	// 获取走势图的名称列表
	public String[] getZhiBiaoNameInQuShi(int viewIndex)
	{
		Vector<String> list = new Vector<String>();
		// Vector.get throws ArrayIndexOutOfBoundsException when viewIndex is outside data.
		K3ZhiBiaoZhiBiaoType anZhiBiaoType = data.get(viewIndex);
		for (int i = 0; i < anZhiBiaoType.size(); i++)
		{
			list.add(anZhiBiaoType.get(i).getName());
		}
		String[] names = new String[list.size()];
		for (int i = 0; i < names.length; i++)
		{
			names[i] = list.get(i);
		}
		return names;
	}

	// 获取走势图的名称列表
	public String[][] getZhiBiaoNameInQuShi()
	{
		// The outer index follows data order, and each inner array lists that group's item names.
		String[][] twonames = new String[data.size()][];
		for (int f = 0; f < data.size(); f++)
		{
			Vector<String> list = new Vector<String>();
			K3ZhiBiaoZhiBiaoType anZhiBiaoType = data.get(f);
			for (int i = 0; i < anZhiBiaoType.size(); i++)
			{
				list.add(anZhiBiaoType.get(i).getName());
			}
			String[] names = new String[list.size()];
			for (int i = 0; i < names.length; i++)
			{
				names[i] = list.get(i);
			}
			twonames[f] = names;
		}
		return twonames;
	}

	public void init(Context context)
	{
		String assertName = Tools.getFromAssets("ds/k3/K3TrendAnalysis.txt").trim();
		initJson(assertName);
	}

	public void initJson( String assertName)
	{

		// An empty asset string parses nothing and leaves data as it is.
		if (!assertName.equals(""))
		{
			try
			{
				if (data == null)
					data = new Vector<K3ZhiBiaoZhiBiaoType>();
				// A JSON error here or on any element ends parsing without notice, and groups
				// already added stay in data; calling initJson again appends rather than replaces.
				JSONArray arr = new JSONArray(assertName);
				if (arr != null)
				{
					for (int i = 0; i < arr.length(); i++)
					{
						JSONObject obj = arr.getJSONObject(i);
						K3ZhiBiaoZhiBiaoType typetemp = new K3ZhiBiaoZhiBiaoType();
						typetemp.init(obj);
						data.add(typetemp);
					}
				}

			} catch (Exception e)
			{

			}
		}
	}

	/**
	 * Resolves the current selection; Vector.get throws if typeIndex is outside data.
	 */
	public K3ZhiBiao getZhiBiaoByIndex()
	{
		return data.get(typeIndex).getZhiBiaoByIndex(zhibiaoIndex);
	}

	public K3ZhiBiao getZhiBiaoByIndex(int typeIndex, int zhibiaoIndex)
	{
		return data.get(typeIndex).getZhiBiaoByIndex(zhibiaoIndex);
	}

	/**
	 * Matches typeCode against the decimal text of each group's typecode, so "901" matches 901.
	 * Only the first matching group is searched, and its null result is returned without trying
	 * later groups.
	 */
	public K3ZhiBiao getZhiBiaoById(String typeCode, String code)
	{
		for (K3ZhiBiaoZhiBiaoType type : data)
		{
			if (typeCode.equals(type.typecode + ""))
				return type.getZhiBiaoById(code);
		}
		return null;
	}

	/**
	 * Uses the same typecode matching as getZhiBiaoById(String, String) but looks the item up by
	 * name.
	 */
	public K3ZhiBiao getZhiBiaoByName(String typeCode, String name)
	{
		for (K3ZhiBiaoZhiBiaoType type : data)
		{
			if (typeCode.equals(type.typecode + ""))
				return type.getZhiBiaoByName( name);
		}
		return null;
	}

	/**
	 * Numeric form of the typecode match; here too only the first group with that typecode is
	 * searched.
	 */
	public K3ZhiBiao getZhiBiaoById(int typeCode, String code)
	{
		for (K3ZhiBiaoZhiBiaoType type : data)
		{
			if (type.typecode == typeCode)
				return type.getZhiBiaoById(code);
		}
		return null;
	}

	public K3ZhiBiaoZhiBiaoType get(int id)
	{

		return data.get(id);
	}

	/**
	 * Returns the first group whose typecode text equals id, or null.
	 */
	public K3ZhiBiaoZhiBiaoType getByCode(String id)
	{

		for (K3ZhiBiaoZhiBiaoType type : data)
		{
			if (id.equals(type.typecode + ""))
				return type;
		}
		return null;
	}

	public void clear()
	{
		data.clear();
	}

	public void add(K3ZhiBiaoZhiBiaoType type)
	{
		data.add(type);
	}

	/**
	 * Indexes at or past the end are ignored; a negative index still reaches Vector.remove, which
	 * throws.
	 */
	public void remove(int index)
	{
		if (index < data.size())
			data.remove(index);
	}

	public int size()
	{
		return data.size();
	}
}
