/*
 * Counts tickets for number games from the current picks. Each zone's pick count is checked
 * against its min and max columns, and the check stops at the first failure. The count then
 * multiplies a play-level factor by a per-zone factor, using permutations when numType is
 * DOUBLEZHUSHU and combinations otherwise. The count is stored with setZhuShu.
 */
package com.selsalio.client.analysis.data;

public abstract class AnalysisShuZiLottery extends AnalysisBaseLottey {

	private static final long serialVersionUID = 2018430914938086714L;

	/**
	 * initData is dispatched to the subclass before the subclass constructor body runs.
	 */
	public AnalysisShuZiLottery() {
		this.initData();
		this.initAllBuyNum();
	}

	public abstract void initData();

	public long touZhuNum() {
		int size = this.size();
		int max, min, current;
		int[] sizeQu = new int[size];

		for (int i = 0; i < size; i++) {
			// 当前子集已选个数
			sizeQu[i] = this.get(i).size();
			// 检测当前子集选号区间范围
			// 设定最大选择个数
			min = Integer.valueOf(this.getCurWanFaCaiPiaoQu(i, C_MINNUM));
			max = Integer.valueOf(this.getCurWanFaCaiPiaoQu(i, C_MAXNUM));
			current = sizeQu[i];
			if (current < min || current > max) {
				this.setZhuShu(0);
				// Returns minus the zone index, so a failure in zone 0 returns 0, the same value
				// as an empty count.
				return -i;
			}
		}
		long zhuShu = 1;
		// For the group play, picking 4 digits with min 2 gives paiLieNum(1, 1) × paiLieNum(4, 2)
		// = 1 × 12 = 12.
		if (this.getNumType() == DOUBLEZHUSHU) {
			// 重复号码计算注数
			zhuShu = zhuShu * this.paiLieNum(this.size(), this.getQuCount());
			for (int i = 0; i < size; i++) {
				zhuShu = zhuShu * this.paiLieNum(sizeQu[i], Long.valueOf(this.getCurWanFaCaiPiaoQu(i, C_MINNUM)));
			}
		} else {
			// 不重复
			zhuShu = zhuShu * this.zuHeNum(this.size(), this.getQuCount());
			// For the direct play, picks of 2, 3 and 1 give zuHeNum(3, 3) × 2 × 3 × 1 = 6.
			for (int i = 0; i < size; i++) {
				zhuShu = zhuShu * this.zuHeNum(sizeQu[i], Integer.valueOf(this.getCurWanFaCaiPiaoQu(i, C_MINNUM)));
			}
		}
		// Only a count that passed every range check is stored here.
		this.setZhuShu(zhuShu);
		return zhuShu;

	}

}
