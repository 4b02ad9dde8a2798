/*
 * Static helpers for three-digit lottery numbers. They enumerate combinations of chosen digits,
 * convert numbers between sorted and permuted forms, classify numbers by distinct digits, parity,
 * size, sum and span, and turn SanDZhiBiao indicator selections into SQL WHERE fragments.
 * buildNumberSingleZhiBiao ties the filter path together: getSQLZhiBiaoFilterString builds the
 * condition, DBService runs the query, and getZhiBiaoNativeFilter then prunes the rows in memory
 * for indicators that are not expressed in SQL. A second path, getNowGenShuiResult, scans past
 * draws for records matching a rule and fills the static nextListResult with the record beside
 * each match, which getNextGenShuiResult later returns, so the two must be called in that order.
 * The rest do list arithmetic (difference, concatenation, exclusive elements, intersection),
 * de-duplication, joining, and grouping issues by their first four characters.
 */
package com.selsalio.client.analysis.data;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.net.JSonAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;
import com.selsalio.client.analysis.db.DBManager;

/**
 * 过滤号码
 * 
 */
public class FilterNumber {

	/**
	 * Shared count value that getCardinalityMap stores for the first occurrence of a value; later
	 * occurrences replace it with new Integer objects.
	 */
	private static Integer INTEGER_ONE = new Integer(1);

	// 存放下一期的结果
	private static ArrayList<ArrayList<String>> nextListResult;

	/**
	 *
	 * 根据选定的所有号码求出组合列表<br>
	 * 返回组合集ArrayList<br>
	 */
	public static ArrayList<String> getCombination(Vector<String> selectArr) {
		ArrayList<String> result = new ArrayList<String>();
		// Runs the body with m = 2 and then m = 3, so the result holds all pairs followed by all
		// triples. A vector with one element gives an empty list, and so does an empty vector,
		// since getCombinationNum(0, 2) returns 0.
		for (int m = 1, n = 3; m < n;) {
			m++;
			// r为组合中的基本数量，依次取2,3
			result.addAll(getCombination(selectArr, m));
		}
		return result;
	}

	/**
	 * 根据基本号码r返回组合的号码列表，组合的总个数有公式有公式C(n,r)<br>
	 * r为组合中的基本数量<br>
	 */
	public static ArrayList<String> getCombination(Vector<String> selectArr,
			int r) {
		ArrayList<String> result = new ArrayList<String>();
		// One index per r-subset: each index from 0 to C(n,r)-1 is unranked into exactly one
		// combination by the three-argument overload. For example, [1,4,7] with r = 2 gives 3
		// indices, producing "1,4", "1,7" and "4,7".
		int combinationNum = (int) getCombinationNum(selectArr.size(), r);
		for (int i = 0; i < combinationNum; i++) {
			String ret_aAction_NumValue = getCombination(selectArr, r, i);
			if (r == 2) {
				// 号码拼装变化，如 1,4变为 114，441，14
				String[] nums = IOUtils.splitsToArray(ret_aAction_NumValue, ",");
				result.add(nums[0] + nums[0] + nums[1]);
				result.add(nums[1] + nums[1] + nums[0]);
			}
			// Commas are removed, so plain pairs become two-character entries and triples
			// three-character ones. For r = 2 the list therefore holds 3*C(n,2) strings, and for r
			// = 3 it holds C(n,3).
			result.add(ret_aAction_NumValue.replace(",", ""));
		}
		return result;
	}

	/**
	 * 返回组合中的一列<br>
	 */
	public static String getCombination(Vector<String> selectArr,
			int resultCount, int index) {
		Vector<String> t = new Vector<String>();
		int n = selectArr.size();// 暂时在减
		StringBuilder result = new StringBuilder();
		// 下面的循环，得到的顺序不同的组合的索引
		int num = 0;// 用来判断在哪一位
		// Lexicographic unranking. For each candidate offset m, solutions is the count of
		// combinations that start with element num+m. If index lies past them, it is reduced by
		// that count and the next candidate is tried; otherwise the element is taken and the
		// search continues after it. Trace for [a,b,c,d], resultCount 2, index 4: m=0 gives 3, so
		// index becomes 1; m=1 gives 2, so b is taken with num=2; then the last step appends d,
		// giving "b,d".
		while (resultCount > 0) {
			// With one slot left, every remaining element forms exactly one combination, so the
			// leftover index is a direct offset from num.
			if (resultCount == 1) {
				// i表示选择的起始位置
				result.append(selectArr.get(num + index) + ",");
				break;
			}
			for (int m = 0; m <= n - resultCount; m++) {
				int solutions = (int) getCombinationNum(n - 1 - m,
						resultCount - 1);
				if (index > (solutions - 1)) {
					index -= solutions;
				} else {
					// 此索引满足条件，把值加入
					result.append(selectArr.get(num + m) + ",");
					num += (m + 1);// +1是因为索引值要向后移一位
					n -= (m + 1);// -1是因为n-1不满足情
					resultCount--;
					break;
				}
			}
		}
		// Drops the trailing comma. resultCount must be at least 1: with 0 the builder stays empty
		// and substring(0, -1) throws. index must also be below C(size, resultCount).
		return result.substring(0, result.length() - 1).toString();
	}

	/**
	 * 计算组合总数的公式,如C（m，n）<br>
	 */
	public static long getCombinationNum(int m, int n) {
		// Negative arguments throw. n == 0 gives 1, even for m == 0, and n > m gives 0.
		long result;
		if (m < 0 || n < 0) {
			throw new IllegalArgumentException("n,m must be > 0");
		} else if (n == 0) {
			result = 1;
		} else if (n > m)
			result = 0;
		else {
			// Uses C(m,n) = C(m,m-n), so the loops below run over the smaller of the two.
			if (n > (double) m / 2) {
				n = m - n;
			}
			double results = 0.0;
			// Adds ln m + ... + ln(m-n+1), then subtracts ln n!, leaving ln C(m,n); exp followed
			// by rounding returns the integer. Example C(5,2): ln5 + ln4 - ln2 - ln1 = ln10, which
			// gives 10.
			for (int o = m; o >= m - n + 1; o--)
				results += Math.log(o);
			for (; n >= 1; n--) {
				results -= Math.log(n);
			}

			result = Math.round(Math.exp(results));
		}
		return result;
	}

	/**
	 * Recursively builds every ordering of arr[m..n] by swapping each candidate into position m.
	 * Each result string is the digits arr[0..n] concatenated. The swap back after the recursive
	 * call leaves arr as it was passed in. Repeated digits yield repeated strings: {1,1,2} gives
	 * "112" twice.
	 */
	public static ArrayList<String> permutation(int[] arr, int m, int n) {
		ArrayList<String> result = new ArrayList<String>();
		if (m != n) {
			for (int i = m; i <= n; i++) {
				int temp = arr[m];
				arr[m] = arr[i];
				arr[i] = temp;
				result.addAll(permutation(arr, m + 1, n));
				arr[i] = arr[m];
				arr[m] = temp;
			}
		} else { // 记录排列情况
			StringBuffer sb = new StringBuffer();
			for (int j = 0; j <= n; j++) {
				sb.append(arr[j] + "");
			}
			result.add(sb.toString());
		}
		// 结果非排序，给与排序
		Collections.sort(result);
		return result;

	}

	// 读取指标
	public static SanDZhiBiao getZhiBiao(Context context, int section,
			String zhiBiaoName) {
		// Section 0 reads zhibiao_zhi.txt and any other section reads zhibiao_zu.txt. The method
		// returns the first entry of the "alllist" array whose "index" equals zhiBiaoName, built
		// through SanDZhiBiao.init. It returns null on an empty file, no match, or a parse error,
		// which is only printed.
		SanDZhiBiao zhiBiao = null;
		String temp = "";

		if (section == 0) {
			temp = Tools.getFromAssets(context, "zhibiao_zhi.txt").trim();
		} else {
			temp = Tools.getFromAssets(context, "zhibiao_zu.txt").trim();
		}

		if (!temp.equals("")) {
			try {
				JSONObject mJSONObject = new JSONObject(temp);
				JSONArray mAllList = mJSONObject.getJSONArray("alllist");
				if (null != mAllList) {
					for (int i = 0; i < mAllList.length(); i++) {
						JSONObject obj = mAllList.getJSONObject(i);
						String index = JSonAPI.getJSonString(obj, "index", "");
						if (!index.equals("")
								&& zhiBiaoName.equals(index)) {
							zhiBiao = new SanDZhiBiao();
							zhiBiao.init(obj);
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return zhiBiao;
	}

	/**
	 * Section 0 rewrites each number as its first three digits sorted ascending, so "321" and
	 * "213" both give "123". Any other section expands each number into all six orderings via
	 * permutation, so "112" gives "112","121","211". In both cases duplicates are dropped while
	 * first-seen order is kept. Section 0 requires at least three characters per number.
	 */
	public static ArrayList<String> getNumberZhuanHuan(
			ArrayList<String> number, int section) {
		ArrayList<String> zhuHaoList = new ArrayList<String>();
		// 直选
		if (section == 0) {
			Vector<Integer> zuheStr = new Vector<Integer>();
			for (int i = 0; i < number.size(); i++) {
				String str = number.get(i);
				zuheStr.clear();
				char[] c = str.toCharArray();
				int a = c[0] - '0';
				int b = c[1] - '0';
				int d = c[2] - '0';
				zuheStr.add(a);
				zuheStr.add(b);
				zuheStr.add(d);
				Collections.sort(zuheStr);
				str = zuheStr.get(0) + "" + zuheStr.get(1) + "" + zuheStr.get(2)
						+ "";
				if (!zhuHaoList.contains(str))
					zhuHaoList.add(str);
			}
		}
		// 组选
		else {
			for (int x = 0; x < number.size(); x++) {
				String str = number.get(x);
				int[] arr = new int[3];
				char[] c = str.toCharArray();
				for (int k = 0; k < c.length; k++) {
					// Characters past the third are ignored. A shorter number leaves the missing
					// positions at 0.
					if (k < arr.length)
						arr[k] = c[k] - '0';
				}
				ArrayList<String> arrZuHuanzhu = permutation(arr, 0, 2);
				for (int y = 0; y < arrZuHuanzhu.size(); y++) {
					if (!zhuHaoList.contains(arrZuHuanzhu.get(y)))
						zhuHaoList.add(arrZuHuanzhu.get(y));
				}
			}
		}
		return zhuHaoList;
	}

	/**
	 * Classifies each number by how many distinct characters it has. Index 0 counts all-same
	 * numbers, index 1 counts two-distinct and index 2 counts three-distinct. For example,
	 * ["111","112","123"] gives {1,1,1}. Numbers with any other count, such as an empty string,
	 * are not counted.
	 */
	public static int[] getZuXuanZhuShu(ArrayList<String> number) {
		// 组三 ，组六
		int count1 = 0, count2 = 0, count3 = 0;
		Vector<String> arr = new Vector<String>();
		for (int i = 0; i < number.size(); i++) {
			String str = number.get(i);
			arr.clear();
			char[] c = str.toCharArray();
			Vector<String> list = arr;
			for (int k = 0; k < c.length; k++) {
				if (!list.contains(""+c[k])) {
					list.add(""+c[k]);
				}
			}
			switch (list.size()) {
			case 3:
				count3++;
				break;
			case 2:
				count2++;
				break;
			case 1:
				count1++;
				break;
			}
		}
		return new int[]{count1,count2,count3};
	}

	// 判断彩种玩法规则
	public static boolean numberIs3dRule(String number) {
		// Returns true unless some space-separated token has a length other than 0 or 3; the
		// characters themselves are not checked to be digits.
		boolean rule = true;
		Vector<String> numList = IOUtils.splits(number, " ", true);
		for (String n : numList) {
			if (!(n.length() == 0 || n.length() == 3)) {
				rule = false;
				break;
			}
		}
		return rule;
	}

	public static boolean numberIsK3Rule(String number) {
		// null or "" gives false; otherwise every token must be exactly three characters.
		if (number != null && !number.equals("")) {
			boolean rule = true;
			Vector<String> numList = IOUtils.splits(number, " ", true);
			for (String n : numList) {
				if (n.length() != 3) {
					rule = false;
					break;
				}
			}
			return rule;
		} else {
			return false;
		}
	}

	public static ArrayList<String> stringToArrayList(String number) {
		// Returns an empty list as soon as any token has a length other than 0 or 3. Otherwise it
		// returns every token, including any zero-length ones the split yields.
		Vector<String> numList = IOUtils.splits(number, " ", true);
		ArrayList<String> resultList = new ArrayList<String>();
		for (String n : numList) {
			if (n.length() == 0 || n.length() == 3) {
				continue;
			} else {
				return resultList;
			}
		}
		resultList.addAll(numList);
		return resultList;
	}

	// 将arraylist中的号码转换成用mark隔开的字符，如 234 567 890
	public static String numberArrayToString(ArrayList<String> numberLst,
			String mark) {
		// Appends mark after each number, trims, then strips one trailing mark. For ["234","567"]
		// with "," the result is "234,567". With mark " ", the trim already removes the trailing
		// space.
		String result = "";
		for (int i = 0; i < numberLst.size(); i++) {
			result += numberLst.get(i) + mark;
		}
		result = result.trim();
		if (result.endsWith(mark))
			result = result.substring(0, result.length() - mark.length());
		return result;
	}
	
	// 将arraylist中的号码转换成用mark隔开的字符，如 234 567 890
	public static String numberArrayToString(ArrayList<String> numberLst,
			String mark, int onRowCnt) {
		// Only the first onRowCnt numbers are joined, and the trailing mark is stripped before
		// trimming. An ellipsis is appended when numbers were left out: ["1","2","3"], ",", 2
		// gives "1,2…".
		String result = "";
		for (int i = 0; i < onRowCnt && i < numberLst.size(); i++) {
			result += numberLst.get(i) + mark;
		}
		if (result.endsWith(mark))
			result = result.substring(0, result.length() - mark.length());
		result = result.trim();
		if (numberLst.size() > onRowCnt) {
			result += "…";
		}
		return result;
	}

	/**
	 * 将arraylist中的号码转换成用空格隔开的字符，如 234 567 890
	 */
	public static String numberArrayToString(ArrayList<String> numberLst) {
		// Space-joined with no trailing space; an empty list gives "".
		String result = "";
		for (int i = 0; i < numberLst.size(); i++) {
			result += numberLst.get(i) + " ";
		}
		result = result.trim();
		return result;
	}

	/**
	 * 将arraylist中的号码转换成用空格隔开的字符，如 234 567 890<br>
	 * sort 为true时排序防止号码组如 342
	 */
	public static String numberArrayToString(ArrayList<String> numberLst,
			boolean sort) {
		// With sort, each number's first three digits are reordered ascending and any further
		// characters are dropped, so "342" becomes "234". Every number then needs at least three
		// characters.
		String result = "";
		for (int i = 0; i < numberLst.size(); i++) {
			if (sort) {
				String number = numberLst.get(i);
				ArrayList<Integer> zuheStr = new ArrayList<Integer>();
				int a = number.charAt(0) - '0';
				int b = number.charAt(1) - '0';
				int c = number.charAt(2) - '0';
				zuheStr.add(a);
				zuheStr.add(b);
				zuheStr.add(c);
				Collections.sort(zuheStr);
				String sortedNumber = zuheStr.get(0) + "" + zuheStr.get(1) + ""
						+ zuheStr.get(2) + "";
				result += sortedNumber + " ";
			} else {
				result += numberLst.get(i) + " ";
			}
		}
		result = result.trim();
		return result;
	}

	/**
	 * Places copyStr on the system clipboard as plain text labelled "numbers", using the
	 * application context from UILApplication.
	 */
	public static void fuzhi(String copyStr) {
		ClipboardManager clipboard;
		clipboard = (ClipboardManager) UILApplication.getContext()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData myClip = ClipData.newPlainText("numbers", copyStr);
		clipboard.setPrimaryClip(myClip);
	}

	// 获取sql查询的条件
	public static Vector<String> getSQLZhiBiaoFilterString(
			Vector<SanDZhiBiao> list, String localNumber) {
		// Keeps one fragment per indicator in input order and skips indicators whose fragment is
		// empty, such as unselected ones.
		Vector<String> array = new Vector<String>();
		for (int i = 0, length = list.size(); i < length; i++) {
			SanDZhiBiao item = list.get(i);
			String key = getSQLZhiBiaoFilterString(item, localNumber);
			if (key.equals(""))
				continue;
			array.add(key);
		}
		return array;
	}

	// 获取sql查询的条件
	public static String getSQLZhiBiaoFilterString(SanDZhiBiao zhibiao,
			String localNumber) {
		// Unselected indicators give "". Id 1 uses the pair-of-positions builder, id 8 the offset
		// builder around localNumber, and id 21 always yields "". Any other id goes through the
		// generic builder, but only when isSQL is true.
		String result = "";
		if (zhibiao.isSelect()) {
			switch (zhibiao.getZhiBiaoId()) {
			case 1:
				result = getZhiBiaoFilter_LM(zhibiao);
				break;
			case 21:
				break;
			case 8:
				result = getZhiBiaoFilter_ZF(zhibiao, localNumber);
				break;
			default:
				if (zhibiao.isSQL()) {
					result = getZhiBiaoFilter(zhibiao);
				}
				break;
			}
			// Each builder ends its last group with "and ", so those four characters are cut to
			// leave a fragment ready to be wrapped in parentheses.
			if (result.endsWith("and "))
				result = result.substring(0, result.length() - 4);
		}
		return result;
	}

	/**
	 * For each sub-item with selections, compares three concatenated position pairs
	 * (baiwei||shiwei, baiwei||gewei, shiwei||gewei, using SQL's || string join) against the
	 * quoted selection list with the sub-item's operator. In kill mode each comparison gets "not"
	 * and the three are joined with and, so no pair may match. Otherwise they are joined with or,
	 * so any pair matching is enough. Each group ends with " and ".
	 */
	public static String getZhiBiaoFilter_LM(SanDZhiBiao zhibiao) {
		String notKill = "";
		if (zhibiao.isKill())
			notKill = " not ";
		String sql = "";
		for (int i = 0, length = zhibiao.size(); i < length; i++) {
			if (zhibiao.get(i).getSelectList().size() > 0) {
				sql += "(";
				String baiWeiSql = "(baiwei||shiwei " + notKill
						+ zhibiao.get(i).getSqlStr() + "( ";
				String baiGeSql = "(baiwei||gewei " + notKill
						+ zhibiao.get(i).getSqlStr() + "( ";
				String shiGeSql = "(shiwei||gewei " + notKill
						+ zhibiao.get(i).getSqlStr() + "( ";
				String value = "";
				for (int k = 0; k < zhibiao.get(i).getSelectList().size(); k++) {
					String str = zhibiao.get(i).getSelectList().get(k);
					value += "'" + str + "',";
				}
				if (value.length() >= 1) {
					value = value.substring(0, value.length() - 1);
				}
				if (zhibiao.isKill())
					sql += baiWeiSql + value + ")) and " + baiGeSql + value
							+ ")) and " + shiGeSql + value + "))";
				else
					sql += baiWeiSql + value + ")) or " + baiGeSql + value
							+ ")) or " + shiGeSql + value + "))";
				sql += ") and ";
			}
		}
		return sql;
	}

	/**
	 * Reads three digits from localNumber, sorted ascending when the indicator's section is 1.
	 * Sub-item i is paired with digit i: each selected offset s adds the values digit-s and
	 * digit+s to an in-list. For example, localNumber "527", section 0, sub-item 0 selecting "1"
	 * gives "<dbName> <op> ( '4','6') and ". Only the first three sub-items may have selections,
	 * and every selection must parse as an integer.
	 */
	public static String getZhiBiaoFilter_ZF(SanDZhiBiao zhibiao,
			String localNumber) {
		String sql = "";
		ArrayList<Integer> zuheStr = new ArrayList<Integer>();
		int a = localNumber.charAt(0) - '0';
		int b = localNumber.charAt(1) - '0';
		int c = localNumber.charAt(2) - '0';
		zuheStr.add(a);
		zuheStr.add(b);
		zuheStr.add(c);
		if (zhibiao.section == 1)
			Collections.sort(zuheStr);
		for (int i = 0, length = zhibiao.size(); i < length; i++) {
			if (zhibiao.get(i).getSelectList().size() > 0) {
				sql += zhibiao.get(i).getDbName() + " "
						+ zhibiao.get(i).getSqlStr() + " ( ";
				for (int k = 0; k < zhibiao.get(i).getSelectList().size(); k++) {
					int selcetInt = Integer.parseInt(zhibiao.get(i)
							.getSelectList().get(k));
					sql += "'" + (zuheStr.get(i) - selcetInt) + "','"
							+ (zuheStr.get(i) + selcetInt) + "',";
				}
				// Removes the last character of the whole fragment, which is the comma after the
				// final value.
				if (sql.length() >= 1) {
					sql = sql.substring(0, sql.length() - 1);
				}
				sql += ") and ";
			}
		}
		return sql;
	}

	/**
	 * Builds a fragment for each sub-item whose operator is exactly " in ", " like " or " = ";
	 * other operators contribute nothing. An in-list becomes "db in ( 'a','b') and ". like becomes
	 * "(db like '%a%' or db like '%b%') and ", which matches the value anywhere in the column. =
	 * becomes the same or-chain with exact values.
	 */
	public static String getZhiBiaoFilter(SanDZhiBiao zhibiao) {
		String sql = "";
		for (int i = 0, length = zhibiao.size(); i < length; i++) {
			if (zhibiao.get(i).getSelectList().size() > 0) {
				if (zhibiao.get(i).getSqlStr().equals(" in ")) {
					sql += zhibiao.get(i).getDbName() + " "
							+ zhibiao.get(i).getSqlStr() + " ( ";
					for (int k = 0; k < zhibiao.get(i).getSelectList().size(); k++) {
						String str = zhibiao.get(i).getSelectList()
								.get(k);
						sql += "'" + str + "',";
					}
					if (sql.length() >= 1) {
						sql = sql.substring(0, sql.length() - 1);
					}
					sql += ") and ";
				} else if (zhibiao.get(i).getSqlStr().equals(" like ")) {
					sql += "(";
					for (int k = 0; k < zhibiao.get(i).getSelectList().size(); k++) {
						String str = zhibiao.get(i).getSelectList()
								.get(k);
						sql += zhibiao.get(i).getDbName() + " "
								+ zhibiao.get(i).getSqlStr();
						sql += " '%" + str + "%' or ";
					}
					if (sql.endsWith("or "))
						sql = sql.substring(0, sql.length() - 3);
					sql += ") and ";
				} else if (zhibiao.get(i).getSqlStr().equals(" = ")) {
					sql += "(";
					for (int k = 0; k < zhibiao.get(i).getSelectList().size(); k++) {
						String str = zhibiao.get(i).getSelectList()
								.get(k);
						sql += zhibiao.get(i).getDbName() + " "
								+ zhibiao.get(i).getSqlStr();
						sql += " '" + str + "' or ";
					}
					if (sql.endsWith("or "))
						sql = sql.substring(0, sql.length() - 3);
					sql += ") and ";
				}
			}
		}
		return sql;
	}

	// 处理本地数据，根据特殊指标处理
	public static ArrayList<String> getZhiBiaoNativeFilter(
			Vector<SanDZhiBiao> list, ArrayList<String> toNumberList,
			String localNumber) {
		// 没有一个号码数据返回空，
		if (toNumberList.size() == 0)
			return toNumberList;

		// 同期号标号
		int tongqihaoId = 11;

		// Applies each selected non-SQL indicator with id 11 in turn, so each narrows the list
		// left by the previous one. The returned list is the same object passed in, modified in
		// place.
		for (int i = 0, length = list.size(); i < length; i++) {
			SanDZhiBiao item = list.get(i);
			if (item.isSelect()) {
				// 只处理本地指标
				if (!item.isSQL()) {
					if (item.getZhiBiaoId() == tongqihaoId) {
						toNumberList = getZhiBiaoNativeFilter_DMZ(item,
								toNumberList);
					}
				}
			}
		}
		return toNumberList;
	}

	public static ArrayList<String> buildNumberSingleZhiBiao(SanDZhiBiao zhibiao, DBService service, String localNumber) {
		// 查询数据
		String sql = "select hm  from "+ (zhibiao.section == 0 ? "numcondition" : "Zhuxnum")+" where ";
		String filterStr = getSQLZhiBiaoFilterString(zhibiao,  localNumber);
		if (!filterStr.equals(""))
			sql += "(" + filterStr + ")";
		// With no condition, "where " is removed, so the query returns every hm row of the table.
		if (sql.endsWith("where "))
			sql = sql.replace("where ", "");
		long startTime = System.currentTimeMillis();
		ArrayList<String> list = service.getZuHaoNumberArrayList(DBManager.DB_TYPE_3D, sql, null);
		// Rows from the database are then pruned for the same indicator when it is a local one (id
		// 11).
		list = getZhiBiaoNativeFilter(zhibiao, list, localNumber);
		return list;
	}
	
	// 处理本地数据，根据特殊指标处理
	public static ArrayList<String> getZhiBiaoNativeFilter(SanDZhiBiao zhibiao,
			ArrayList<String> toNumberList, String localNumber) {
		// 没有一个号码数据返回空，
		if (toNumberList.size() == 0)
			return toNumberList;

		// 同期号标号
		int tongqihaoId = 11;
		// Same rule as the Vector overload, applied to a single indicator.
		if (zhibiao.isSelect()) {
			// 只处理本地指标
			if (!zhibiao.isSQL()) {
				if (zhibiao.getZhiBiaoId() == tongqihaoId) {
					toNumberList = getZhiBiaoNativeFilter_DMZ(zhibiao,
							toNumberList);
				}
			}
		}
		return toNumberList;
	}

	/**
	 * A null or empty list is returned unchanged.
	 */
	public static ArrayList<String> getZhiBiaoNativeFilter_DMZ(
			SanDZhiBiao zhibiao, ArrayList<String> toNumberList) {
		if (null == toNumberList) {
			return toNumberList;
		} else if (toNumberList.size() == 0) {
			return toNumberList;
		}

		// 查看哪些号码包含在列表中
		ArrayList<String> number = new ArrayList<String>();
		ArrayList<String> currentNumber = new ArrayList<String>();
		for (int i = 0; i < toNumberList.size(); i++) {
			String str = toNumberList.get(i);
			currentNumber.clear();
			currentNumber.add(String.valueOf(str.charAt(0)));
			currentNumber.add(String.valueOf(str.charAt(1)));
			currentNumber.add(String.valueOf(str.charAt(2)));
			boolean isIn = true;
			// For every sub-item with selections, the number of matches between its selected
			// digits and this number's digits must appear, as a decimal string, in
			// getChuXianSelectList. The first failure marks the number for removal. Example:
			// selections ["1","2"] and number "112" count 3 (two 1s and one 2).
			for (int k = 0, length = zhibiao.size(); k < length; k++) {
				if (zhibiao.get(k).getSelectList().size() > 0) {
					int size = intersect(zhibiao.get(k).getSelectList(),
							currentNumber);
					String size1 = "" + size;
					if (!zhibiao.get(k).getChuXianSelectList().contains(size1)) {
						isIn = false;
					}
					if (!isIn)
						break;
				}
			}
			// 不包含
			if (!isIn) {
				number.add(str);
			}
		}

		// 删除list中不满足条件的号码
		toNumberList.removeAll(number);
		return toNumberList;
	}

	/**
	 * Counts every equal pair across the two lists, so repeats multiply: ["1","1"] against
	 * ["1","1"] gives 4.
	 */
	public static int intersect(ArrayList<String> s1, ArrayList<String> s2) {
		int count = 0;
		int a = s1.size();
		int b = s2.size();
		for (int i = 0; i < a; i++) {
			for (int k = 0; k < b; k++) {
				if (s1.get(i).equals(s2.get(k))) {
					count++;
				}
			}
		}
		return count;
	}

	public static boolean isXiangTong(ArrayList<String> s1,
			ArrayList<String> s2) {
		// Both null gives true; exactly one null gives false.
		if (s1 == null && s2 == null)
			return true;
		if ((s1 == null && s2 != null) || (s1 != null && s2 == null))
			return false;
		// Removes from s2 one occurrence per element of s1 and reports whether s2 ends up empty.
		// The caller's s2 is emptied of those matches. The result is true when s1 covers s2 as a
		// multiset, extras in s1 allowed: ["1","2","3"] against ["2","1"] gives true.
		int a = s1.size();
		for (int i = 0; i < a; i++) {
			if (s2.contains(s1.get(i))) {
				s2.remove(s1.get(i));
			}
		}
		return (s2.size() <= 0);
	}

	public static Vector<String> getZhiBiaoList(Context context, String returnValue) {
		Vector<String> zhibiaoList = new Vector<String>();
		// Reads the named asset and splits its "alllist" string value on commas. It returns an
		// empty vector for an empty file, a missing key or a parse error.
		String temp = Tools.getFromAssets(context, returnValue).trim();
		if (!temp.equals("")) {
			try {
				JSONObject object = new JSONObject(temp);
				String zhibiao = JSonAPI.getString(object, "alllist", "");
				if (!zhibiao.equals(""))
					zhibiaoList = IOUtils.splits(zhibiao, ",");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return zhibiaoList;
	}
	
	/**
	 * 按年份（期号前4位）分组期号
	 * 
	 */
	public static Map<String,ArrayList<String>> getIssueWheelData(List<String> issueList) {

		// Keys are the first four characters of each issue, so every issue needs at least four
		// characters. Within a key, issues keep input order and duplicates are skipped. HashMap
		// iteration order of the keys is not defined.
		Map<String,ArrayList<String>> wheelDataMap = new HashMap<String, ArrayList<String>>();  //key为年份
		
		for (String subStr : issueList) {
			
			String subStrYear = subStr.substring(0, 4);
			//判断是否含有该键值
			if(!wheelDataMap.containsKey(subStrYear)){
				wheelDataMap.put(subStrYear, new ArrayList<String>());
			}
			ArrayList<String> tempList = wheelDataMap.get(subStrYear);
			//如果list集合中不存在
			if(!tempList.contains(subStr)){
				tempList.add(subStr);
			}
			wheelDataMap.put(subStrYear, tempList);
		}
		return wheelDataMap;
	}

	
	/**
	 *
	 * 目的:返回年份和键值组合
	 * @param list
	 * @return
	 *
	 */
	public static Map<String, ArrayList<String>> getIssueWheelData(
			ArrayList<ArrayList<String>> list) {
		// Same grouping as the List overload, keyed on element 0 of each inner list.
		Map<String,ArrayList<String>> wheelDataMap = new HashMap<String, ArrayList<String>>();  //key为年份
		
		for (ArrayList<String> game_keys : list) {
			
			String subStr = game_keys.get(0);
			String subStrYear = subStr.substring(0, 4);
			//判断是否含有该键值
			if(!wheelDataMap.containsKey(subStrYear)){
				wheelDataMap.put(subStrYear, new ArrayList<String>());
			}
			ArrayList<String> tempList = wheelDataMap.get(subStrYear);
			//如果list集合中不存在
			if(!tempList.contains(subStr)){
				tempList.add(subStr);
			}
			wheelDataMap.put(subStrYear, tempList);
		}
		return wheelDataMap;
	}

	// 求取p-c的值,s之后排序
	public static List<String> getDaDiChongZuMinusAB(List<String> p,
			List<String> c, boolean s, boolean d) {
		// Multiset difference done in place. Each p element that equals some c element is removed
		// together with the first such c element, so both caller lists change. For example, p
		// ["1","1","2"] and c ["1"] leave p ["1","2"] and c empty. Both lists must support
		// Iterator.remove.
		for (Iterator<String> it = p.iterator(); it.hasNext();) {
			String pStr = it.next();
			for (Iterator<String> itc = c.iterator(); itc.hasNext();) {
				String cStr = itc.next();
				if (cStr.equals(pStr)) {
					it.remove();
					itc.remove();
					break;
				}
			}
		}
		return isSortOrRemoveDup(s, d, p);

	}

	// 返回p+c的新集合 t=p+c
	public static List<String> getDaDiChongZuPlusAB(List<String> p,
			List<String> c, boolean s, boolean d) {
		// Concatenation into a new list that keeps duplicates; p and c are left untouched.
		List<String> t = new ArrayList<String>();
		t.addAll(p);
		t.addAll(c);
		return isSortOrRemoveDup(s, d, t);
	}

	
	
	// 返回p和c的互异集合 c和p中独有元素
	public static List<String> getDaDiChongZuMutexAB(List<String> p,
			List<String> c, boolean s, boolean d) {
		// Starts from the concatenation, then removeAll drops every copy of any value present in
		// both lists, whatever the counts. For example, p ["1","2"] and c ["2","3"] give
		// ["1","3"], while p ["1","1"] and c ["1"] give [].
		List<String> t = new ArrayList<String>();
		t.addAll(p);
		t.addAll(c);

		List<String> ret = new ArrayList<String>(t);
		ret.removeAll(intersection(new ArrayList<String>(p),
				new ArrayList<String>(c)));
		return isSortOrRemoveDup(s, d, ret);
	}

	// 返回p和c的共有的新集合 t=p*c
	public static List<String> getDaDiChongZuMIXAB(List<String> p,
			List<String> c, boolean s, boolean d) {
		// Each shared value appears min(count in p, count in c) times, in HashSet iteration order
		// unless s requests sorting.
		List<String> t = (List<String>) intersection(
				new ArrayList<String>(p), new ArrayList<String>(c));
		return isSortOrRemoveDup(s, d, t);
	}

	private static List<String> isSortOrRemoveDup(boolean s, boolean d,
			List<String> ret) {

		// With both flags, de-duplication runs first and its new list is sorted. Sorting alone
		// sorts the given list in place.
		if (s && d) {
			return listStringSort(removeDuplicateFuZhu(ret));
		} else {
			if (s) {
				return listStringSort(ret);
			} else {
				if (d) {
					return removeDuplicateFuZhu(ret);
				} else {
					return ret;
				}
			}
		}

	}

	// 去重，适用于单个数组
	public static <T> ArrayList<T> removeDuplicate(ArrayList<T> list) {
		// Keeps the first occurrence of each element by equals, scanning the growing result for
		// each item.
		ArrayList<T> temp = new ArrayList<T>();
		for (T item : list) {
			if (!temp.contains(item))
				temp.add(item);
		}
		return temp;
	}

	// 去重并且不排序，适用于单个数组
	public static List<String> removeDuplicateFuZhu(List<String> arrayList) {
		// Keeps the first occurrence of each string in original order, using a HashSet for the
		// seen check.
		Set<String> tempSet = new HashSet<String>();
		List<String> result = new ArrayList<String>();
		for (String s : arrayList) {
			if (tempSet.add(s)) {
				result.add(s);
			}
		}
		return result;
	}

	/**
	 * Same behaviour as removeDuplicateFuZhu: first occurrences, original order.
	 */
	public static List<String> removeDuplicateString(List<String> arrayList) {
		Set<String> tempSet = new HashSet<String>();
		List<String> list = new ArrayList<String>();
		for (String s : arrayList) {
			if (tempSet.add(s)) {
				list.add(s);
			}
		}
		return list;
	}

	public static List<Integer> StringToIntegerLst(List<String> arrayList) {

		List<Integer> ret = new ArrayList<Integer>(arrayList.size());
		// Parses items in order. The first item that fails ends the loop silently, so
		// ["1","x","3"] gives [1].
		try {
			for (int i = 0, size = arrayList.size(); i < size; i++) {
				ret.add(Integer.parseInt(arrayList.get(i)));
			}
		} catch (Exception e) {
		}
		return ret;

	}

	public static List<String> listStringSort(List<String> arrayList) {

		// Sorts the caller's list in place by String order, where "10" precedes "9", and returns
		// that same list.
		Collections.sort(arrayList);
		return arrayList;
	}

	// 返回交集
	private static Collection intersection(Collection a, Collection b) {
		// Multiset intersection: each distinct value from either collection is added min(frequency
		// in a, frequency in b) times. For example, a [1,1,2] and b [1,3] give [1].
		ArrayList list = new ArrayList();
		Map mapa = getCardinalityMap(a);
		Map mapb = getCardinalityMap(b);
		Set elts = new HashSet(a);
		elts.addAll(b);
		Iterator it = elts.iterator();
		while (it.hasNext()) {
			Object obj = it.next();
			for (int i = 0, m = Math.min(getFreq(obj, mapa),
					getFreq(obj, mapb)); i < m; i++) {
				list.add(obj);
			}
		}
		return list;
	}

	private static Map getCardinalityMap(Collection coll) {
		// Maps each value to the number of times it occurs.
		Map count = new HashMap();
		for (Iterator it = coll.iterator(); it.hasNext();) {
			Object obj = it.next();

			Integer c = (Integer) (count.get(obj));
			if (c == null) {
				count.put(obj, INTEGER_ONE);
			} else {
				count.put(obj, new Integer(c.intValue() + 1));
			}
		}
		return count;
	}

	/**
	 * Values absent from the map count as 0.
	 */
	private static int getFreq(Object obj, Map freqMap) {
		Integer count = (Integer) freqMap.get(obj);
		if (count != null) {
			return count.intValue();
		}
		return 0;
	}

	// 根据rule规则计算跟随结果和其后一期

	/**
	 * 获取跟随结果
	 * 
	 * @param rule
	 *            规则
	 * @param ruleValue
	 *            规则值
	 * @param currentList
	 *            之前所有的开奖结果集合（用于直接按规则计算）
	 * @param preIssue
	 *            当前期的前期随机数
	 * @param currentIssue
	 *            匹配项为第一条时作为其后一期的结果
	 * @return 跟随结果
	 */
	public static List<ArrayList<String>> getNowGenShuiResult(int rule,
			String ruleValue, List<ArrayList<String>> currentList,
			ArrayList<String> preIssue, ArrayList<String> currentIssue) {
		// Element 1 of each record is its three-digit number. For each matching record, the record
		// is added to the result and the record just before it in currentList goes into the shared
		// nextListResult; for the first record, currentIssue is used instead. With currentList
		// ordered newest first, that is the draw following the match. The two lists stay parallel
		// in size and order.
		ArrayList<ArrayList<String>> nowResultList = new ArrayList<ArrayList<String>>();
		// The shared list is cleared in place, so a list obtained earlier from
		// getNextGenShuiResult is emptied too.
		if (nextListResult != null) {
			nextListResult.clear();
		} else {
			nextListResult = new ArrayList<ArrayList<String>>();
		}
		switch (rule) {
		case 0: // 百位跟随
			follow(0, ruleValue, currentList, currentIssue,
					nowResultList);
			break;
		case 1: // 十位跟随
			follow(1, ruleValue, currentList, currentIssue,
					nowResultList);
			break;
		case 2: // 个位跟随
			follow(2, ruleValue, currentList, currentIssue,
					nowResultList);
			break;
		case 3: // 奇偶跟随
			// Rules 3 to 5 need one label per digit position, e.g. "奇偶奇" matches "123". Any other
			// length returns an empty list with nextListResult already cleared.
			if (ruleValue.length() != 3) {
				return new ArrayList<ArrayList<String>>();
			}
			String bitOne = ruleValue.substring(0, 1);
			String bitTwo = ruleValue.substring(1, 2);
			String bitThree = ruleValue.substring(2);
			for (int i = 0; i < currentList.size(); i++) {
				String goodNumber = currentList.get(i).get(1);
				if (bitOne.equals(getIsOddStr(goodNumber.substring(0, 1)))
						&& bitTwo.equals(getIsOddStr(goodNumber.substring(1, 2)))
						&& bitThree.equals(getIsOddStr(goodNumber.substring(2)))) {
					ArrayList<String> temp = currentList.get(i);
					nowResultList.add(temp);
					int index = currentList.indexOf(temp);
					if (index - 1 >= 0) {
						nextListResult.add(currentList.get(index - 1));
					} else {
						nextListResult.add(currentIssue);
					}
				}
			}
			break;
		case 4: // 大小跟随
			if (ruleValue.length() != 3) {
				return new ArrayList<ArrayList<String>>();
			}
			// Digits 0 to 4 are labelled 小 and 5 to 9 are labelled 大, so "小小大" matches "125".
			String bitOne1 = ruleValue.substring(0, 1);
			String bitTwo2 = ruleValue.substring(1, 2);
			String bitThree3 = ruleValue.substring(2);
			for (int i = 0; i < currentList.size(); i++) {
				String goodNumber = currentList.get(i).get(1);
				if (bitOne1.equals(getIsBigOrSmall(goodNumber.substring(0, 1)))
						&& bitTwo2
								.equals(getIsBigOrSmall(goodNumber
										.substring(1, 2)))
						&& bitThree3.equals(getIsBigOrSmall(goodNumber
								.substring(2)))) {
					ArrayList<String> temp = currentList.get(i);
					nowResultList.add(temp);
					int index = currentList.indexOf(temp);
					if (index - 1 >= 0) {
						nextListResult.add(currentList.get(index - 1));
					} else {
						nextListResult.add(currentIssue);
					}
				}
			}
			break;
		case 5: // 质合跟随
			if (ruleValue.length() != 3) {
				return new ArrayList<ArrayList<String>>();
			}
			String bitOne4 = ruleValue.substring(0, 1);
			String bitTwo5 = ruleValue.substring(1, 2);
			String bitThree6 = ruleValue.substring(2);
			for (int i = 0; i < currentList.size(); i++) {
				String goodNumber = currentList.get(i).get(1);
				if (bitOne4.equals(getIsPrimeComposite(goodNumber.substring(0,
						1)))
						&& bitTwo5.equals(getIsPrimeComposite(goodNumber
								.substring(1, 2)))
						&& bitThree6.equals(getIsPrimeComposite(goodNumber
								.substring(2)))) {
					ArrayList<String> temp = currentList.get(i);
					nowResultList.add(temp);
					int index = currentList.indexOf(temp);
					if (index - 1 >= 0) {
						nextListResult.add(currentList.get(index - 1));
					} else {
						nextListResult.add(currentIssue);
					}
				}
			}
			break;
		case 6: // 和值跟随
			// Matches on the digit sum, so ruleValue "6" matches "123".
			for (int i = 0; i < currentList.size(); i++) {
				String goodNumber = currentList.get(i).get(1);
				if (ruleValue.equals(getSumStrs(goodNumber))) {
					ArrayList<String> temp = currentList.get(i);
					nowResultList.add(temp);
					int index = currentList.indexOf(temp);
					if (index - 1 >= 0) {
						nextListResult.add(currentList.get(index - 1));
					} else {
						nextListResult.add(currentIssue);
					}
				}
			}
			break;
		case 7: // 和值尾数跟随
			// Matches on the last digit of the sum: "389" sums to 20, so it matches "0".
			for (int i = 0; i < currentList.size(); i++) {
				String goodNumber = currentList.get(i).get(1);
				if (ruleValue.equals(getSumStrsBit(goodNumber))) {
					ArrayList<String> temp = currentList.get(i);
					nowResultList.add(temp);
					int index = currentList.indexOf(temp);
					if (index - 1 >= 0) {
						nextListResult.add(currentList.get(index - 1));
					} else {
						nextListResult.add(currentIssue);
					}
				}
			}
			break;
		case 8: // 跨度跟随
			// Matches on the span (largest digit minus smallest): "927" matches "7".
			for (int i = 0; i < currentList.size(); i++) {
				String goodNumber = currentList.get(i).get(1);
				if (ruleValue.equals(getMinusStrs(goodNumber))) {
					ArrayList<String> temp = currentList.get(i);
					nowResultList.add(temp);
					int index = currentList.indexOf(temp);
					if (index - 1 >= 0) {
						nextListResult.add(currentList.get(index - 1));
					} else {
						nextListResult.add(currentIssue);
					}
				}
			}
			break;
		case 9: // 012型式跟随
			// Matches on each digit's remainder class modulo 3: "345" matches "012".
			for (int i = 0; i < currentList.size(); i++) {
				String goodNumber = currentList.get(i).get(1);
				if (ruleValue.equals(getZeroOneTwo(goodNumber))) {
					ArrayList<String> temp = currentList.get(i);
					nowResultList.add(temp);
					int index = currentList.indexOf(temp);
					if (index - 1 >= 0) {
						nextListResult.add(currentList.get(index - 1));
					} else {
						nextListResult.add(currentIssue);
					}
				}
			}
			break;
		case 10: // 号码跟随
			for (int i = 0; i < currentList.size(); i++) {
				String goodNumber = currentList.get(i).get(1);

				// Matches only the exact number string.
				if (ruleValue.equals(goodNumber)) {

					ArrayList<String> temp = currentList.get(i);
					nowResultList.add(temp);
					int index = currentList.indexOf(temp);
					if (index - 1 >= 0) {
						nextListResult.add(currentList.get(index - 1));
					} else {
						nextListResult.add(currentIssue);
					}
				}
			}
			break;
		}
		return nowResultList;
	}

	public static List<ArrayList<String>> getNextGenShuiResult() {
		// Returns the list filled by the last getNowGenShuiResult call. It is null before any
		// call, and the next call clears and refills the same object.
		return nextListResult;
	}

	/**
	 * 奇偶跟随
	 */
	public static String getIsOddStrs(String number) {
		// Example: "123" gives "奇偶奇".
		String bitOne = getIsOddStr(number.substring(0, 1));
		String bitTwo = getIsOddStr(number.substring(1, 2));
		String bitThree = getIsOddStr(number.substring(2));
		return bitOne + bitTwo + bitThree;
	}

	/**
	 * 和值跟随
	 */
	public static String getSumStrs(String number) {
		// Takes characters 0 and 1 as digits and substring(2) as everything after them, so the
		// input is expected to be three digits. For example, "999" gives "27".
		int bitOne = Integer.parseInt(number.substring(0, 1));
		int bitTwo = Integer.parseInt(number.substring(1, 2));
		int bitThree = Integer.parseInt(number.substring(2));
		int sum = bitOne + bitTwo + bitThree;
		return sum + "";
	}

	/**
	 * 和值尾数跟随
	 */
	public static String getSumStrsBit(String number) {
		String result = getSumStrs(number);
		// Keeps the last character of the sum, so "999" with sum "27" gives "7".
		result = result.substring(result.length() - 1);
		return result;
	}

	/**
	 * 大小跟随
	 */
	public static String getIsBigOrSmallStrs(String number) {
		// Example: "159" gives "小大大".
		String bitOne = getIsBigOrSmall(number.substring(0, 1));
		String bitTwo = getIsBigOrSmall(number.substring(1, 2));
		String bitThree = getIsBigOrSmall(number.substring(2));
		return bitOne + bitTwo + bitThree;
	}

	/**
	 * 质合跟随
	 */
	public static String getIsPrimeCompositeStrs(String number) {
		// Example: "120" gives "质质合".
		String bitOne = getIsPrimeComposite(number.substring(0, 1));
		String bitTwo = getIsPrimeComposite(number.substring(1, 2));
		String bitThree = getIsPrimeComposite(number.substring(2));
		return bitOne + bitTwo + bitThree;
	}

	/**
	 * 跨度跟随
	 */
	public static String getMinusStrs(String number) {
		int bitOne = Integer.parseInt(number.substring(0, 1));
		int bitTwo = Integer.parseInt(number.substring(1, 2));
		int bitThree = Integer.parseInt(number.substring(2));
		int[] temp = { bitOne, bitTwo, bitThree };
		Arrays.sort(temp);
		// Span after sorting: "927" sorts to 2,7,9 and gives "7".
		int sub = temp[2] - temp[0];
		return sub + "";
	}

	/**
	 * 012型式跟随
	 */
	public static String getZeroOneTwo(String number) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < number.length(); i++) {
			CharSequence n = number.subSequence(i, i + 1);
			// The three digit groups do not overlap, so each digit appends at most one class and
			// characters outside 0 to 9 append nothing.
			if ("0369".contains(n)) {
				sb.append("0");
			}
			if ("147".contains(n)) {
				sb.append("1");
			}
			if ("258".contains(n)) {
				sb.append("2");
			}
		}
		return sb.toString();
	}

	/**
	 * 返回质合对象
	 */
	private static String getIsPrimeComposite(String number) {
		int num = Integer.parseInt(number);
		// Digits 1, 2, 3, 5 and 7 map to 质 and digits 0, 4, 6, 8 and 9 map to 合; any other parsed
		// value gives "".
		switch (num) {
		case 1:
			return "质";
		case 2:
			return "质";
		case 3:
			return "质";
		case 4:
			return "合";
		case 5:
			return "质";
		case 0:
			return "合";
		case 6:
			return "合";
		case 7:
			return "质";
		case 8:
			return "合";
		case 9:
			return "合";
		}
		return "";
	}

	/**
	 * 返回大小对象
	 */
	private static String getIsBigOrSmall(String number) {
		int num = Integer.parseInt(number);
		// Any value up to 4, negatives included, counts as 小.
		if (num <= 4) {
			return "小";
		} else {
			return "大";
		}
	}

	/**
	 * 返回奇偶对象
	 */
	private static String getIsOddStr(String number) {
		int num = Integer.parseInt(number);
		if (FilterNumber.isOdd(num)) {
			return "奇";
		} else {
			return "偶";
		}
	}

	public static boolean isOdd(int bit) {
		// Tests the lowest bit, which for two's complement also marks negative odd values such as
		// -3 as odd.
		return (bit & 1) == 1 ? true : false;
	}

	public static boolean isOdd(long bit) {
		return (bit & 1) == 1 ? true : false;
	}

	/**
	 * 计算方法
	 */
	private static void follow(int bit, String ruleValue,
			List<ArrayList<String>> currentList, ArrayList<String> currentIssue,
			ArrayList<ArrayList<String>> nowResultList) {
		// Same matching scheme as the other rules, but it compares the single character at
		// position bit. It adds to nextListResult without creating it, so it relies on
		// getNowGenShuiResult having initialised that list.
		for (int i = 0; i < currentList.size(); i++) {
			String goodNumber = currentList.get(i).get(1);
			if (ruleValue.equals(goodNumber.substring(bit, bit + 1))) {
				ArrayList<String> temp = currentList.get(i);
				nowResultList.add(temp);
				int index = currentList.indexOf(temp);
				if (index - 1 >= 0) {
					nextListResult.add(currentList.get(index - 1));
				} else {
					nextListResult.add(currentIssue);
				}
			}
		}
	}

	public static String judgementNumberType(String number) {
		String str = "";
		ArrayList<String> a = new ArrayList<String>();
		ArrayList<Integer> zuheStr = new ArrayList<Integer>();
		for (int i = 0; i < number.length(); i++) {
			zuheStr.add(number.charAt(i) - '0');
		}
		// The digits are sorted first so the consecutive check only has to compare neighbours:
		// "132" becomes 1,2,3, which counts as 三连号.
		Collections.sort(zuheStr);
		for (int i = 0; i < zuheStr.size(); i++) {
			if (!a.contains("" + zuheStr.get(i)))
				a.add("" + zuheStr.get(i));
		}
		// One distinct digit gives 三同号 and two give 二同号, as in "112". Three distinct digits give
		// 三连号 when sorted neighbours differ by 1 each, and 三不同 otherwise, as in "135". Any other
		// count returns "".
		switch (a.size()) {
		case 1:
			str = "三同号";
			break;
		case 2:
			str = "二同号";
			break;
		case 3:
			str = (zuheStr.get(2) - zuheStr.get(1) == 1)
					&& (zuheStr.get(1) - zuheStr.get(0) == 1) ? "三连号" : "三不同";
			break;
		}
		return str;
	}

	// 返回号码中不同数字的个数
	public static int getNumberNumbers(String number) {
		// Counts distinct characters, so "112" gives 2 and "" gives 0.
		ArrayList<String> a = new ArrayList<String>();
		a.clear();
		char[] c = number.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (!a.contains("" + c[i]))
				a.add("" + c[i]);
		}
		return a.size();
	}
}
