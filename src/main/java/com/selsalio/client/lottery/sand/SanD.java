/*
 * Defines the three-digit lottery's play data: three plays (直选, 组三, 组六) with per-bet prize labels,
 * play codes, ball selection rows and per-sum combination counts. The constructor fills these
 * tables through initData, then calls initAllBuyNum, and sets lottery type 2, the same value
 * SanDCart uses.
 */
package com.selsalio.client.lottery.sand;

import com.selsalio.client.lottery.ShuZiLottery;

import java.lang.reflect.Array;

public class SanD extends ShuZiLottery {

	private static final long serialVersionUID = -1331108440514512275L;

	public SanD() {
		// Fills the tables first, so they are set before initAllBuyNum is called.
		initData();
		initAllBuyNum();
	}

	@Override
	public void initData() {
		setLotteryType(2);

		wanfa=new String[][]{
				{"直选","组三","组六"}
			};
		//单注奖金
		wanfajiangjin=new String[][]{
				{"奖金1040元","奖金346元","奖金173元"}
				
			};
		// One row per play, in wanfa order, each holding two codes.
		playTypeStr=new String[][][]{{{"40020101","40020102"},{"40020201","40020202"},{"40020301","40020302"}}};
		touzhufangshi=new String[]{""};//""单式，"f"复式
		
		//球的个数
		caipiaoti=new String[wanfa.length][][][];
		caipiaoti[0]=new String[wanfa[0].length][][];
		//{"title","numofball","mincount","maxcount","errorcount",prefhint1,"0","prefhint2","name",
//		"OnlyRed","isnum","0","50","50","t","1","fff70101",isshow,numtype}
		//0是红色，1是正常
		caipiaoti[0][0]=(String[][]) Array.newInstance(String.class, new int[]{3, 19});
		// Per the schema above, each positional row offers 10 balls with 1 to 10 picks, and the
		// three rows are hundreds, tens and units.
		caipiaoti[0][0][0]=new String[]{"请选（1-10个）","10","1","10","0","还需选","0","3","百位：","1","1","0","50","50","","true","1","fff70101","0","1"};
		caipiaoti[0][0][1]=new String[]{"请选（1-10个）","10","1","10","0","还需选","0","3","十位：","1","1","0","50","50","","true","1","fff70101","0","1"};
		caipiaoti[0][0][2]=new String[]{"请选（1-10个）","10","1","10","0","还需选","0","3","个位：","1","1","0","50","50","","true","1","fff70101","0","1"};

		caipiaoti[0][1]=(String[][]) Array.newInstance(String.class, new int[]{1, 19});
		// Group three uses one shared row that needs 2 to 10 picks, while group six below needs 3
		// to 9.
		caipiaoti[0][1][0]=new String[]{"请选（2-10个）","10","2","10","0","还需选","0","1","选号：","1","1","0","50","50","","true","2","fff70101","0","1"};

		caipiaoti[0][2]=(String[][]) Array.newInstance(String.class, new int[]{1, 19});
		caipiaoti[0][2][0]=new String[]{"请选（3-9个）","10","3","9","0","还需选","0","1","选号：","1","1","0","50","50","","true","1","fff70101","0","1"};
		
		CaiPiaoHao=new String[]{"0","1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30","31","22","33"};
		
		//和值每一项出现的次数
		hezhijieguo = new int[][]{
				new int[0],//直选复式
				new int[0],//直选单式
				new int[0],//组选复式
				{1,3,6,10,15,21,28,36,45,55,63,69,73,75,75,73,69,63,55,45,36,28,21,15,10,6,3,1},//直选和值
				{0,1,2,1,3,3,3,4,5,4,5,5,4,5,5,4,5,5,4,5,4,3,3,3,1,2,1},//组三和值
				{0,0,0,1,1,2,3,4,5,7,8,9,10,10,10,10,9,8,7,5,4,3,2,1,1}};//组六和值
	}

	@Override
	public void initData(int wanfaIndex) {
		
	}

}
