/*
 * Orders statistics beans by one numeric column, ascending or descending, with both chosen at
 * construction. compare switches on the SORT_ key, then parses the two beans' string values as int
 * or float and compares the numbers, so "12" sorts after "3" rather than before it as text would.
 * The int columns are currentMiss, lasttwoMiss, mostMiss and appearTimes; every other key uses
 * float parsing. Key and direction are fixed per instance, so one comparator sorts one column in
 * one direction.
 */
package com.selsalio.client.analysis.data;

import java.util.Comparator;

public class DSK3_TongJiXiangQing_Data_Bean_Sort implements
		Comparator<DSK3_TongJiXiangQing_Data_Bean> {
	/**
	 * Key codes passed as the first constructor argument; each one selects a single bean field in
	 * compare.
	 */
	public static final int SORT_CURRENTMISS = 1;
	public static final int SORT_THEORYCYCLE = 2;
	public static final int SORT_LASTTWOMISS = 3;
	public static final int SORT_MOSTMISS = 4;
	public static final int SORT_AVERAGEMISS = 5;
	public static final int SORT_APPEARTIMES = 6;
	public static final int SORT_THEORYTIMES = 7;
	public static final int SORT_DEVIATIONTIMES = 8;
	public static final int SORT_APPEARPROBA = 9;
	public static final int SORT_THEORYPROBA = 10;
	public static final int SORT_KLINEINDEX = 11;
	public static final int SORT_RISKINDEX = 12;
	public static final int SORT_THEORYAPPEARPROBA = 13;
	public static final int SORT_INVESTINDEX = 14;
	public static final int SORT_BEFORESHOWMISS = 15;
	public static final int SORT_TWOBEFORESHOWMISS = 16;
	public static final int SORT_OneTheoryCycleAppearTimes = 17;
	/**
	 * sortCurrentmiss holds the selected SORT_ key, whichever column it names.
	 */
	private int sortCurrentmiss;
	private int whichSort;
	/**
	 * Direction values for whichSort; compare tests only for ASC, so any other value, DESC
	 * included, sorts descending.
	 */
	public static final int ASC = 124, DESC = 123;

	/**
	 * Defaults to ascending order.
	 */
	public DSK3_TongJiXiangQing_Data_Bean_Sort(int sortCurrentmiss) {
		this(sortCurrentmiss, ASC);
	}

	public DSK3_TongJiXiangQing_Data_Bean_Sort(int sortCurrentmiss,
			int whichSort) {
		super();
		this.sortCurrentmiss = sortCurrentmiss;
		this.whichSort = whichSort;
	}

	@Override
	public int compare(DSK3_TongJiXiangQing_Data_Bean bean1,
			DSK3_TongJiXiangQing_Data_Bean bean2) {
		// Each case returns from both branches, so control never falls through from one key to the
		// next.
		switch (sortCurrentmiss) {
		case SORT_CURRENTMISS:
			if (whichSort == ASC) {
				// With currentMiss "3" and "12", compareIntAsc returns -1 and puts the "3" bean
				// first; compareIntDesc returns 1 and puts it second.
				return compareIntAsc(bean1.currentMiss, bean2.currentMiss);
			} else {
				return compareIntDesc(bean1.currentMiss, bean2.currentMiss);

			}
		case SORT_THEORYCYCLE:
			if (whichSort == ASC) {
				return compareFloatAsc(bean1.theoryCycle, bean2.theoryCycle);
			} else {
				return compareFloatDesc(bean1.theoryCycle, bean2.theoryCycle);
			}
		case SORT_LASTTWOMISS:
			if (whichSort == ASC) {
				return compareIntAsc(bean1.lasttwoMiss, bean2.lasttwoMiss);
			} else {
				return compareIntDesc(bean1.lasttwoMiss, bean2.lasttwoMiss);
			}
		case SORT_MOSTMISS:
			if (whichSort == ASC) {
				return compareIntAsc(bean1.mostMiss, bean2.mostMiss);
			} else {
				return compareIntDesc(bean1.mostMiss, bean2.mostMiss);
			}
		case SORT_AVERAGEMISS:
			if (whichSort == ASC) {
				return compareFloatAsc(bean1.averageMiss, bean2.averageMiss);
			} else {
				return compareFloatDesc(bean1.averageMiss, bean2.averageMiss);
			}
		case SORT_APPEARTIMES:
			if (whichSort == ASC) {
				return compareIntAsc(bean1.appearTimes, bean2.appearTimes);
			} else {
				return compareIntDesc(bean1.appearTimes, bean2.appearTimes);
			}
		case SORT_THEORYTIMES:
			if (whichSort == ASC) {
				return compareFloatAsc(bean1.theoryTimes, bean2.theoryTimes);
			} else {
				return compareFloatDesc(bean1.theoryTimes, bean2.theoryTimes);
			}
		case SORT_DEVIATIONTIMES:
			if (whichSort == ASC) {
				return compareFloatAsc(bean1.deviationTimes,
						bean2.deviationTimes);
			} else {
				return compareFloatDesc(bean1.deviationTimes,
						bean2.deviationTimes);
			}
		case SORT_APPEARPROBA:
			if (whichSort == ASC) {
				return compareFloatAsc(bean1.appearProba, bean2.appearProba);
			} else {
				return compareFloatDesc(bean1.appearProba, bean2.appearProba);
			}
		case SORT_THEORYPROBA:
			if (whichSort == ASC) {
				return compareFloatAsc(bean1.theoryProba, bean2.theoryProba);
			} else {
				return compareFloatDesc(bean1.theoryProba, bean2.theoryProba);
			}
		case SORT_KLINEINDEX:
			if (whichSort == ASC) {
				return compareFloatAsc(bean1.kLineIndex, bean2.kLineIndex);
			} else {
				return compareFloatDesc(bean1.kLineIndex, bean2.kLineIndex);
			}
		case SORT_RISKINDEX:
			if (whichSort == ASC) {
				return compareFloatAsc(bean1.riskIndex, bean2.riskIndex);
			} else {
				return compareFloatDesc(bean1.riskIndex, bean2.riskIndex);
			}
		case SORT_THEORYAPPEARPROBA:
			if (whichSort == ASC) {
				return compareFloatAsc(bean1.theoryAppearProba,
						bean2.theoryAppearProba);
			} else {
				return compareFloatDesc(bean1.theoryAppearProba,
						bean2.theoryAppearProba);
			}
		case SORT_INVESTINDEX:
			if (whichSort == ASC) {
				return compareFloatAsc(bean1.investIndex, bean2.investIndex);
			} else {
				return compareFloatDesc(bean1.investIndex, bean2.investIndex);
			}
		case SORT_BEFORESHOWMISS:
			if (whichSort == ASC) {
				return compareFloatAsc(bean1.beforeShowMiss, bean2.beforeShowMiss);

			} else {
				return compareFloatDesc(bean1.beforeShowMiss, bean2.beforeShowMiss);
			}
		case SORT_TWOBEFORESHOWMISS:
			if (whichSort == ASC) {
				return compareFloatAsc(bean1.twoBeforeShowMiss, bean2.twoBeforeShowMiss);
			} else {
				return compareFloatDesc(bean1.twoBeforeShowMiss, bean2.twoBeforeShowMiss);
			}
		case SORT_OneTheoryCycleAppearTimes:
			if (whichSort == ASC) {
				return compareFloatAsc(bean1.oneTheoryCycleAppearTimes, bean2.oneTheoryCycleAppearTimes);
			} else {
				return compareFloatDesc(bean1.oneTheoryCycleAppearTimes, bean2.oneTheoryCycleAppearTimes);
			}
			
		// A key outside 1 to 17 reaches this branch and returns 1 for any pair.
		default:
			return 1;
		}
	}
	
	/**
	 * Parses both strings as base-10 ints and returns -1, 0 or 1; null, empty, decimal or other
	 * non-integer text throws NumberFormatException, which propagates out of the sort call.
	 */
	private int compareIntAsc(String s1, String s2) {
		int l1 = Integer.parseInt(s1);
		int l2 = Integer.parseInt(s2);
		if (l1 > l2) {
			return 1;
		} else if (l1 < l2) {
			return -1;
		} else {
			return 0;
		}
	}
	
	/**
	 * Float.parseFloat throws NullPointerException on null and NumberFormatException on bad text;
	 * "1.50" and "1.5" compare as 0, and if either value is NaN both tests fail, so 0 is returned.
	 */
	private int compareFloatAsc(String s1, String s2) {
		float l1 = Float.parseFloat(s1);
		float l2 = Float.parseFloat(s2);
		if (l1 > l2) {
			return 1;
		} else if (l1 < l2) {
			return -1;
		} else {
			return 0;
		}
	}
	
	/**
	 * Same as compareIntAsc with the signs swapped, so larger values come first: "12" against "3"
	 * gives -1.
	 */
	private int compareIntDesc(String s1, String s2) {
		int l1 = Integer.parseInt(s1);
		int l2 = Integer.parseInt(s2);
		if (l1 > l2) {
			return -1;
		} else if (l1 < l2) {
			return 1;
		} else {
			return 0;
		}
	}
	
	/**
	 * Float form of compareIntDesc: "0.5" against "0.25" gives -1, which puts 0.5 first.
	 */
	private int compareFloatDesc(String s1, String s2) {
		float l1 = Float.parseFloat(s1);
		float l2 = Float.parseFloat(s2);
		if (l1 > l2) {
			return -1;
		} else if (l1 < l2) {
			return 1;
		} else {
			return 0;
		}
	}

}
