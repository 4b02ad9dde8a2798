/*
 * Configures a three-digit number game with 0–9 values and two plays. Play 0 has three position
 * zones, each needing one to ten picks. Play 1 has one zone needing at least two picks and number
 * type 2.
 */
package com.selsalio.client.analysis.data;

public class AnalysisSanD extends AnalysisShuZiLottery {

	private static final long serialVersionUID = -1331108440514512275L;

	/**
	 * The superclass constructor has already run initData and initAllBuyNum through dynamic
	 * dispatch; they are run again here.
	 */
	public AnalysisSanD() {
		initData();
		initAllBuyNum();
	}

	/**
	 * setWanFaindex rebuilds the pick lists for the chosen play and sets numType from its zone 0
	 * row.
	 */
	public AnalysisSanD(int wanFaIndex) {
		initData();
		setWanFaindex(wanFaIndex);
	}

	

	@Override
	public void initData() {

		wanfa = new String[] { "直选", "组选" };

		
		wanfaInfo  = new String[]{"请选择百位、十位、个位号码","请选择号码"};
		
		
		caipiaoti = new String[wanfa.length][][];

		caipiaoti[0] = new String[3][];
		// Row values by column: 10 values, min 1, max 10, type column, start offset 0, label,
		// repeat flag, number type 1, then a name.
		caipiaoti[0][0] = new String[] { "10", "1", "10", "0", "0", "百位：",
				"true", "1", "baiwei" };
		caipiaoti[0][1] = new String[] { "10", "1", "10", "0", "0", "十位：",
				"true", "1", "shiwei" };
		caipiaoti[0][2] = new String[] { "10", "1", "10", "0", "0", "个位：",
				"true", "1", "gewei" };

		caipiaoti[1] = new String[1][];

		// Min 2 and number type 2, which equals DOUBLEZHUSHU, so this play counts tickets with
		// permutations.
		caipiaoti[1][0] = new String[] { "10", "2", "10", "0", "0", "选号：",
				"true", "2" };

		// Replaces the inherited 35-entry list, so C_STARTNUM offsets here index the 10 digits.
		CaiPiaoHao = new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8",
				"9" };
	
	}
	/**
	 * Empty; only the no-argument initData sets up the tables.
	 */
	@Override
	public void initData(int type) {
		
	}
}
