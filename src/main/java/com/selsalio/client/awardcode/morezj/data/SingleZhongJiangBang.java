package com.selsalio.client.awardcode.morezj.data;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.net.JSonAPI;

import java.io.Serializable;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One "more winners" board (10020307), loaded page by page: the body holds pageNo, totalPage and
 * list. Page 1 starts the board over; later pages are appended.
 */
public class SingleZhongJiangBang implements Serializable {
	private static final long serialVersionUID = -2049907218563125884L;

	Vector<ZhongJiangBangItem> listdata = new Vector<ZhongJiangBangItem>();
	/** 总页数 */
	private int allPages = 0;
	/** 当前页数 */
	private int pageIndex = 1;

	/**
	 * Reads the first page that DoNetWork.doZhongJiangBangJiLu saved for this board type.
	 */
	public void loadLocal(BaseActivity act, int idx) {
		String result = new FileOperation(act).load("10020307" + idx);
		if (!result.equals("")) {
			init(result, idx);
		}
	}

	public void init(String result, int idx) {
		try {
			JSONObject body = (JSONObject) new JSONObject(result).getJSONObject("message").get("body");
			int page = JSonAPI.getJSonInt(body, "pageNo");
			if (page <= 1) {
				listdata.clear();
			}
			allPages = JSonAPI.getJSonInt(body, "totalPage");
			pageIndex = page < 1 ? 1 : page;
			String str = JSonAPI.getJSonString(body, "list");
			if (str.equals("") || str.equals("[]")) {
				return;
			}
			JSONArray array = new JSONArray(str);
			// Day headers continue from the last row already loaded, so a later page does not
			// repeat its day. As in the other record lists, a row of another year than the row
			// before (on the first page: this year) opens a year header row.
			String beforeDay = listdata.isEmpty() ? "" : day(listdata.lastElement().awardTime);
			String beforeYear = listdata.isEmpty() ? IOUtils.getJinNian() : year(listdata.lastElement().awardTime);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jo = array.getJSONObject(i);
				ZhongJiangBangItem item = new ZhongJiangBangItem();
				item.headPhoto = JSonAPI.getJSonString(jo, "headPhoto");
				item.awardTime = JSonAPI.getJSonString(jo, "awardTime");
				item.userName = JSonAPI.getJSonString(jo, "userName");
				item.province = JSonAPI.getJSonString(jo, "province");
				item.ticketNo = JSonAPI.getJSonString(jo, "ticketNo");
				item.awardDesc = JSonAPI.getJSonString(jo, "awardDesc");
				item.showDate = !beforeDay.equals(day(item.awardTime));
				beforeDay = day(item.awardTime);
				item.showNian = !beforeYear.equals(year(item.awardTime));
				beforeYear = year(item.awardTime);
				// A new day closes the previous group; the last row of the page closes its own.
				if (!listdata.isEmpty()) {
					listdata.lastElement().lastItem = item.showDate;
				}
				item.lastItem = i == array.length() - 1;
				listdata.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static String day(String time) {
		return time.length() >= 10 ? time.substring(0, 10) : time;
	}

	private static String year(String time) {
		return time.length() >= 4 ? time.substring(0, 4) : time;
	}

	public ZhongJiangBangItem get(int index) {
		return listdata.get(index);
	}

	public int size() {
		return listdata.size();
	}

	public int getAllPages() {
		return allPages;
	}

	public int getPageIndex() {
		return pageIndex;
	}
}
