/*
 * Parses one city and its counties from a JSON object and offers lookups over the counties. The
 * county list comes from the arr field, read as a string and parsed only when it is neither empty
 * nor []; each element becomes a County in array order. A JSONException is printed and leaves in
 * place whatever was set before it.
 */
package com.selsalio.client.awardcode.data;

import java.io.Serializable;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class City implements Serializable{
	private static final long serialVersionUID = 1261413169702108653L;

	private String	cityCode	= "";
	private String	cityName	= "";
	Vector<County>	county		= new Vector<County>();

	public City(JSONObject item) {
		init(item);
	}

	public void init(JSONObject item) {
		try {
			// The name is set before the code, so an object with city but no cityCode keeps the
			// name and the empty code.
			setCityName(item.getString("city"));
			setCityCode(item.getString("cityCode"));
			String arrStr = item.getString("arr");
			if (arrStr != null && !arrStr.equals("[]") && !arrStr.equals("")) {
				JSONArray array = new JSONArray(arrStr);
				// When arr has elements, the list is replaced rather than appended to; an empty
				// arr leaves the previous counties.
				this.county = new Vector<County>();
				for (int i = 0; i != array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					County county = new County(object);
					this.county.add(county);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * Index lookups throw when i lies outside 0 to size() - 1.
	 */
	public County getCounty(int i) {
		return county.get(i);
	}

	public String getCountyCode(int i) {
		return county.get(i).getCountyCode();
	}

	public String getCountyName(int i) {
		return county.get(i).getCountyName();
	}

	/**
	 * Returns the first county whose name exactly equals name, or null.
	 */
	public County getCountyByName(String name) {
		for (County c : this.county) {
			if (c.getCountyName().equals(name)) {
				return c;
			}
		}
		return null;
	}

	/**
	 * Returns the names in list order, or an empty array when there are no counties.
	 */
	public String[] getAllCountryName() {
		String[] countryNames = new String[county.size()];
		for (int i = 0; i < county.size(); i++) {
			countryNames[i] = county.get(i).getCountyName();
		}
		return countryNames;
	}

	public int size() {
		return county.size();
	}
}
