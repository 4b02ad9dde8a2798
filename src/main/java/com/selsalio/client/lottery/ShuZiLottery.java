/*
 * Shared base for number-pick lotteries. The constructor runs the subclass's initData, then
 * initAllBuyNum, and turns on the chart and draw flags. touZhuNum checks each zone's pick count
 * against the minimum and maximum in the current play's configuration. It then counts the bets by
 * combinations, by permutations or from the hezhijieguo sum table, and stores the count and a
 * refreshed play code in order. touZhuQueRenInfo and touzhutoNetString read an Order's zones to
 * build confirmation text and the comma and pipe separated network string.
 */
package com.selsalio.client.lottery;

import com.selsalio.client.Utils.Constants;

import java.util.Vector;

/**
 * [业务类] 数字类彩种的基类.
 */
public abstract class ShuZiLottery extends BaseLottey {

	private static final long serialVersionUID = 2018430914938086714L;

	/**
	 * initData is abstract and runs inside this constructor, before the subclass's own field
	 * initializers, so an override cannot rely on those fields.
	 */
	public ShuZiLottery() {
		super();
		setHaveTbzs(true);
		initData();
		initAllBuyNum();
		havekaijiang=true;
	}
	
	@Override
	public abstract void initData();
    
	@Override
	public String shuijiqiugeshutitle(int qu) {
		return "选球个数";
	}
	
	/**
	 * Returns -i for the first zone whose count is out of range, after setting the count to 0; a
	 * failing zone 0 returns 0, the same value as no bets.
	 */
	@Override
	public long touZhuNum() {
		// 获取投注的数量.
		int size = size();
		int[] size1 = new int[size];
		for (int i = 0; i < size; i++) {
			size1[i] = get(i).size();
			int minNumOfBall = Integer.valueOf(getCurWanFaCaiPiaoQu(i, C_MINNUM));
			int maxNumOfBall = Integer.valueOf(getCurWanFaCaiPiaoQu(i, C_MAXNUM));
			// 区域类型为6时，最少个数要扣除前一区的个数
			boolean isRenXuan = getCurWanFaCaiPiaoQu(i, 10).equals("6");
			// A type 6 zone lowers its minimum by the previous zone's pick count and needs a
			// previous zone, so it cannot be zone 0; with minimum 5 and 2 already picked the
			// minimum becomes 3. Unless the previous zone is optional and empty, the zone then
			// needs more than 3 picks.
			if (isRenXuan){
				maxNumOfBall = Integer.valueOf(getCurWanFaCaiPiaoQu(i, C_MAXNUM));
				minNumOfBall -= sizeQu(i - 1);
				if (Integer.valueOf(getCurWanFaCaiPiaoQu(i - 1, C_MINNUM)) == 0  &&  size1[i - 1] == 0){
					// 前一区可不选且未选号码
					if (size1[i]<minNumOfBall || size1[i]>maxNumOfBall) {
						order.setZhuShu(0);
						order.setPlayType(playTypeStr);
						return -i;
					}
				}else{
					if (size1[i]<=minNumOfBall || size1[i]>maxNumOfBall) {
						order.setZhuShu(0);
						order.setPlayType(playTypeStr);
						return -i;
					}
				}
			}else{
				if (size1[i]<minNumOfBall || size1[i]>maxNumOfBall) {
					order.setZhuShu(0);
					order.setPlayType(playTypeStr);
					return -i;
				}
			}
		}
		long zhuShu = 0;
		// Starts from zuHeNum of the zone count and zone 0's column 7, then multiplies in
		// C(picked, minimum) for every zone that is not type 5; e.g. minimum 5 with 2 in the
		// previous zone and 6 picked here adds C(6,3)=20.
		if (this.order.getTouzhufangshi() == 1) {
			// 胆拖注数：各区组合数之积，类型为5的区域不计
			zhuShu = zuHeNum(size(), Integer.valueOf(getCurWanFaCaiPiaoQu(0, 7))) * 1;
			for (int i = 0; i < size; i++) {
				if (!getCurWanFaCaiPiaoQu(i, 10).equals("5")) {
					// 类型为6的区域要扣除前一区已选的个数
					if (getCurWanFaCaiPiaoQu(i, 10).equals("6")) {
						int dan_size = size1[i - 1];
						zhuShu *= zuHeNum(size1[i],Integer.valueOf(getCurWanFaCaiPiaoQu(i, C_MINNUM))	- dan_size);
					}else{
						zhuShu *= zuHeNum(size1[i],Integer.valueOf(getCurWanFaCaiPiaoQu(i, C_MINNUM)));
					}
				}
			}
			order.setZhuShu(zhuShu);
		}else if (order.getNumType() == 4) {
			// 直选和数的投注，单独处理.
			Vector<String> vhaoma = this.get(0);
			zhuShu = 0;
			for (int j = 0; j < vhaoma.size(); j++) {
				zhuShu += hezhijieguo[getWanFaindex()][Integer.valueOf(vhaoma.get(j))];
			}
			order.setZhuShu(zhuShu);
		}else if(order.getNumType() == 2){
			// 按排列数计算注数
			zhuShu = 1 * paiLieNum(size(),	Long.valueOf(getCurWanFaCaiPiaoQu(0, 7)));
			for (int i = 0; i < size; i++) {
				zhuShu *= paiLieNum(size1[i],Long.valueOf(getCurWanFaCaiPiaoQu(i, C_MINNUM)));
			}
			this.order.setZhuShu(zhuShu);
		} else {
			zhuShu = 1 * zuHeNum(size(), Integer.valueOf(getCurWanFaCaiPiaoQu(0, 7)));
			for (int i = 0; i < size; i++) {
				zhuShu *= zuHeNum(size1[i],Integer.valueOf(getCurWanFaCaiPiaoQu(i, C_MINNUM)));
			}
			order.setZhuShu(zhuShu);
		}
		// Runs after the count is stored so the single or multi index in setPlayType sees the new
		// zhuShu.
		order.setPlayType(playTypeStr);
		return zhuShu;
	}
	
	@Override
	public String touZhuQueRenInfo(Order orderInfo) {
		String confirm = "";
		// 逐区列出所选号码.
		for (int i = 0; i < getQuCount(orderInfo.getWanFaindex(), orderInfo.getTouzhufangshi()); i++) {
			confirm += getCaiPiao(orderInfo.getWanFaindex(), orderInfo.getTouzhufangshi(), i, 8);
			confirm += "\n";
			Vector<String> haoma = orderInfo.get(i);
			for (int j = 0; j < haoma.size(); j++) {
				confirm += haoma.get(j);
				if (j != haoma.size() - 1) {
					confirm += ",";
				}
			}
			confirm += "\n";
		}
		confirm += "\n共" + orderInfo.getZhuShu() + "注；共" + orderInfo.getBuyamount() + "倍；";
		confirm += "\n追" + orderInfo.getZqamount() + "期；共" + orderInfo.getAmount() + Constants.BUY_DANWEI + "。";
		return confirm;
	}
	
	@Override
	public String touzhutoNetString(Order order) {
		String netHaoma = "";
		// Joins picks with commas and zones with "|", e.g. zones [01,02] and [03] give "01,02|03";
		// each pick is trimmed.
		for (int j = 0; j < getQuCount(order.getWanFaindex(), order.getTouzhufangshi()); j++) {
			Vector<String> haoma = order.get(j);
			for (int i = 0; i < haoma.size(); i++) {
				netHaoma += haoma.get(i).trim();
				if (i != (haoma.size() - 1)) {
					netHaoma += ",";
				}
			}
			if (j != (getQuCount( order.getWanFaindex(),order.getTouzhufangshi()) - 1)) {
				netHaoma += "|";
			}
		}
		return netHaoma.trim();
	}
	
	@Override
	public String zuiduokexuanwenzitishi(int qu, int count) {
		String str = getCurWanFaCaiPiaoQu(qu, C_QUNAME);
		// 类型为6的区域的提示字符串.
		if (getCurWanFaCaiPiaoQu(qu, 10).equals("6")) {
			return str.substring(0, str.length() - 1) + "最多可选" + count + "个";
		} else if (getCurWanFaCaiPiaoQu(qu, 10).equals("5")) {
			// 胆码区域的提示字符串.
			return str.substring(0, str.length() - 1) + "最多可选" + count + "个";
		}
		return "号码最多可选" + count + "个";
	}
	
}
