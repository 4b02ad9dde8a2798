package com.selsalio.client.analysis.sanD.tongji;

import java.util.ArrayList;

/**
 * The statistic values (row labels) of the 3D statistics tables. Each value is what
 * ComputeMethodLib.ComputeResult matches a draw against for that statistic type.
 */
public class TongJi_Data {

	private static final String[] JIOU = { "奇", "偶" };
	private static final String[] DAXIAO = { "大", "小" };
	private static final String[] ZHIHE = { "质", "合" };

	/**
	 * N码统计, indexed [tbIndex][i]: tbIndex 0..8 is 一码..九码, the values are every set of tbIndex + 1
	 * different digits, written in ascending order ("0", "01", "012"...).
	 */
	public static final String[][] NMa_Data = new String[9][];

	/**
	 * 综合统计, indexed [tbIndex][haomaxingtai][tongjileixing][i], tbIndex in the order of
	 * DS_ZongHeTongJiActivity's tbStr, haomaxingtai 0 direct form and 1 group form. 振幅 has one
	 * row per position; 奇偶, 大小 and 质合 have the labels in row 0 and their sort keys in row 1.
	 */
	public static final String[][][][] ZongHe_Data;

	static {
		for (int n = 1; n <= 9; n++) {
			ArrayList<String> list = new ArrayList<String>();
			combine("", 0, n, list);
			NMa_Data[n - 1] = list.toArray(new String[list.size()]);
		}
		String[] digits = range(0, 9);
		ZongHe_Data = new String[][][][] {
				both(digits), // 胆码
				{ { pairs(false) }, { pairs(true) } }, // 两码
				both(range(0, 27)), // 和值
				both(digits), // 和尾
				both(digits), // 跨度
				{ patterns(JIOU), counted(JIOU) }, // 奇偶
				{ patterns(DAXIAO), counted(DAXIAO) }, // 大小
				{ patterns(ZHIHE), counted(ZHIHE) }, // 质合
				{ { digits, digits, digits }, { digits, digits, digits } }, // 振幅
				{ { lu012(false) }, { lu012(true) } }, // 012路
				both(digits), // 百位
				both(digits), // 十位
				both(digits), // 个位
				both(zuSan()), // 组三
				both(NMa_Data[2]), // 组六
				both(new String[] { "000", "111", "222", "333", "444", "555", "666", "777", "888", "999" }), // 豹子
				both(threeDigits()) // 号码遗漏
		};
	}

	private static String[][][] both(String[] values) {
		return new String[][][] { { values }, { values } };
	}

	private static String[] range(int from, int to) {
		String[] values = new String[to - from + 1];
		for (int i = from; i <= to; i++) {
			values[i - from] = "" + i;
		}
		return values;
	}

	private static void combine(String prefix, int start, int left, ArrayList<String> out) {
		if (left == 0) {
			out.add(prefix);
			return;
		}
		for (int d = start; d <= 10 - left; d++) {
			combine(prefix + d, d + 1, left - 1, out);
		}
	}

	/** Direct form: every ordered pair 00..99; group form: each pair once, smaller digit first. */
	private static String[] pairs(boolean group) {
		ArrayList<String> list = new ArrayList<String>();
		for (int a = 0; a <= 9; a++) {
			for (int b = group ? a : 0; b <= 9; b++) {
				list.add("" + a + b);
			}
		}
		return list.toArray(new String[list.size()]);
	}

	/** Direct form: the pattern by position (e.g. 奇偶奇), with its index as sort key. */
	private static String[][] patterns(String[] kind) {
		String[] labels = new String[8];
		String[] keys = new String[8];
		for (int i = 0; i < 8; i++) {
			labels[i] = kind[i >> 2] + kind[(i >> 1) & 1] + kind[i & 1];
			keys[i] = "" + i;
		}
		return new String[][] { labels, keys };
	}

	/** Group form: the pattern by count, as ComputeMethodLib writes it (全奇, 2奇1偶, 2偶1奇, 全偶). */
	private static String[][] counted(String[] kind) {
		return new String[][] {
				{ "全" + kind[0], "2" + kind[0] + "1" + kind[1], "2" + kind[1] + "1" + kind[0], "全" + kind[1] },
				{ "0", "1", "2", "3" } };
	}

	/** Residues mod 3 by position (27), or sorted ascending for the group form (10). */
	private static String[] lu012(boolean group) {
		ArrayList<String> list = new ArrayList<String>();
		for (int a = 0; a <= 2; a++) {
			for (int b = group ? a : 0; b <= 2; b++) {
				for (int c = group ? b : 0; c <= 2; c++) {
					list.add("" + a + b + c);
				}
			}
		}
		return list.toArray(new String[list.size()]);
	}

	/** 组三: two equal digits and one other, digits in ascending order (001, 011, 002...). */
	private static String[] zuSan() {
		ArrayList<String> list = new ArrayList<String>();
		for (int a = 0; a <= 9; a++) {
			for (int b = a + 1; b <= 9; b++) {
				list.add("" + a + a + b);
				list.add("" + a + b + b);
			}
		}
		return list.toArray(new String[list.size()]);
	}

	private static String[] threeDigits() {
		String[] values = new String[1000];
		for (int i = 0; i < 1000; i++) {
			values[i] = String.format("%03d", i);
		}
		return values;
	}
}
