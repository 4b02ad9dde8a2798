/*
 * Holds one lottery bet order. It stores the draw, the lottery and play codes, the numbers picked
 * in each selection zone (sectList, one Vector per zone), the bet count, the multiplier and the
 * number of chased periods. The bet count zhuShu drives the derived values: getAmount,
 * getSingleAmount, setPlayType(String[][][]) and getNetNumType all read it, so it must be set
 * before they are called. touzhufangshi, wanFaindex, lotteryType and kailefeipan choose which play
 * code and net code apply. copy builds a separate Order that shares the inner zone vectors.
 */
package com.selsalio.client.lottery;

import java.io.Serializable;
import java.util.Vector;

/**
 * [应用类] 投注订单.
 */
public class Order implements Serializable{
	
	private static final long serialVersionUID = -2271775634697470153L;

	//奖期
	private String period;
	
	//彩种代码
	private String lotteryNo;
	
	//彩种ID
	private int lotteryType;
	
	//投注内容的玩法代码
	private String playType = "1";

	//购彩类型，投注或者其他
	private int numType = 1;
	
	
	//购彩内容
	private String content;
	
	//投注倍数
	private int buyamount=1;
	
	//总金额，注数乘以倍数乘以追期数，再乘以单注金额
	private long amount;
	
	//追期数
	private int zqamount=1;
	
	//是否命中
	private int isHit=1;
	
	//是否领奖
	private int isTaking=1;
	
	//是否追加
	private boolean zj=false;
	
	//大乐透的智能追号是使用
	private boolean zhineng=false;
	
	private boolean ismass=false;
	
	private int passType=301;
	
	//投注内容拼写
	private String spellings;
	
	//每注明细数据
	private Vector<Vector<String>> sectList;
	
	//投注注数
	private long zhuShu=0;
	//可以删除的投注注数据
	private boolean isShanChu=false;
	
	//开乐飞盘投注,是这注数据算主单，还是复式选号中的飞盘
	private boolean kailefeipan=false;
	
	//当前选择的玩法索引
	private int wanFaindex=0;
	//当前选择的投注方式
	private int touzhufangshi=0;
	//是否生成飞单
	private int method=0;
	
	/**
	 * Leaves sectList with zero zones, so get, set and initQuBuyNum throw until add or
	 * initAllBuyNum creates zones.
	 */
	public Order(){
		wanFaindex=0;
		touzhufangshi=0;
		this.sectList = new Vector<Vector<String>>();
	}
	/**
	 * Delegates to initAllBuyNum, so the order starts with size empty zones and a zero count and
	 * amount.
	 */
	public Order(int size) {
		wanFaindex=0;
		touzhufangshi=0;
		this.initAllBuyNum(size);
	}
	
	public void setPeriod(String period){
		this.period=period;
	}
	public String getPeriod(){
		return this.period;
	}
	public void setLotteryNo(String lotteryNo){
		this.lotteryNo = lotteryNo;
	}
	public String getLotteryNo(){
		return this.lotteryNo;
	}
	public void setLotteryType(int lotteryType) {
		this.lotteryType = lotteryType;
	}
	public int getLotteryType() {
		return lotteryType;
	}
	public void setPlayType(String playType){
		this.playType = playType;
	}
	/**
	 * Picks playTypeStr[touzhufangshi][wanFaindex][k], where k comes from kailefeipan for lottery
	 * 28 and from zhuShu > 1 for all others; for example touzhufangshi 0, wanFaindex 2 and zhuShu
	 * 3 give playTypeStr[0][2][1], so zhuShu must already be current and all indices must fit the
	 * array.
	 */
	public void setPlayType(String[][][] playTypeStr){
		// 彩种28按主单/飞盘区分玩法代码，其余按单注/多注区分
		if (this.getLotteryType() == 28){
			playType = playTypeStr[this.getTouzhufangshi()][wanFaindex][kailefeipan ? 1 : 0];
		}else{ 
			playType = playTypeStr[this.getTouzhufangshi()][wanFaindex][zhuShu > 1 ? 1 : 0];
		}
	}
	public String getPlayType(){
		return this.playType;
	}
	/**
	 * Makes the same index choice as setPlayType(String[][][]) but only returns the code and
	 * leaves playType unchanged.
	 */
	public String getZhiNengZhuiHaoPlayType(String[][][] playTypeStr){
		if (this.getLotteryType() == 28){
			return playTypeStr[this.getTouzhufangshi()][wanFaindex][kailefeipan ? 1 : 0];
		}else { 
			return playTypeStr[this.getTouzhufangshi()][wanFaindex][zhuShu > 1 ? 1 : 0];
		}
	}
	public void setNumType(int numType){
		this.numType = numType;
	}
	public int getNumType(){
		return this.numType;
	}
	
	//获取通用投注金额的NumType
	public int getNetNumType()
	{
		// The checks run in this order, so for lottery 11 and 28 only wanFaindex or kailefeipan
		// matter; otherwise touzhufangshi 1 gives 5 whatever the count, then more than one bet
		// gives 2, else 1.
		if (getLotteryType() == 11) {
			if (this.getWanFaindex() == 0){
				return 14;
			}else{
				return 9;
			}
		} else if (getLotteryType() == 28) {
			return kailefeipan ? 11 : 1;
		} else if (this.getTouzhufangshi() == 1) {
			return 5;
		} else if (this.zhuShu > 1) {
			return 2;
		} else{
			return 1;
		}
	}
	public void setContent(String content){
		this.content=content;
	}
	public String getContent(){
		return this.content;
	}
	public void setBuyamount(int buyamount){
		this.buyamount=buyamount;
	}
	public int getBuyamount(){
		return this.buyamount;
	}
	public void setAmount(long amount){
		this.amount=amount;
	}
	public long getAmount(){
		// Overwrites the stored amount on every call, so a value given to setAmount is replaced
		// when read; unit price is 2, plus 1 if zj, plus 2 if kailefeipan, e.g. 3 bets x 2 times x
		// 5 periods x (2+1) = 90; zhuShu is long, so the product is computed in long.
		amount = zhuShu * getBuyamount() * getZqamount() * ( 2 + (isZj() ? 1 : 0 ) + (isKailefeipan() ? 2 : 0) );
		return this.amount;
	}
	public long getSingleAmount(){
		// Price of one period at multiplier 1, e.g. 4 bets with kailefeipan give 4 x (2+2) = 16.
		return  1 * 1 * zhuShu * ( 2 + (isZj() ? 1 : 0 ) + (isKailefeipan() ? 2 : 0) );
	}
	public void setZqamount(int Zqamount){
		this.zqamount=Zqamount;
	}
	public int getZqamount(){
		return this.zqamount;
	}
	public void setIsHit(int isHit){
		this.isHit=isHit;
	}
	public int getIsHit(){
		return this.isHit;
	}
	public void setIsTaking(int isTaking){
		this.isTaking=isTaking;
	}
	public int getIsTaking(){
		return this.isTaking;
	}
	public void setZj(boolean zj){
		this.zj=zj;
	}
	public boolean isZj(){
		return this.zj;
	}
	public void setZhineng(boolean zhineng){
		this.zhineng=zhineng;
	}
	public boolean isZhineng(){
		return this.zhineng;
	}
	public void setPassType(int passType){
		this.passType=passType;
	}
	public int getPassType(){
		return this.passType;
	}
	public void setSpellings(String spellings){
		this.spellings=spellings;
	}
	public String getSpellings(){
		return this.spellings;
	}
	public void setSectList(Vector<Vector<String>> sectList){
		this.sectList=sectList;
	}
	
	public Vector<Vector<String>> getSectList(){
		return this.sectList;
	}
	
	public Vector<String> set(int i, Vector<String> e){
		return this.sectList.set(i, e);
	}
	public int size(){
		return this.sectList.size();
	}
	
	public Vector<String> get(int i){
		return this.sectList.get(i);
	}
	/**
	 * 初始化所有的购彩号码.
	 * @param size 选择区域的长度.
	 */
	public void initAllBuyNum(int size) {
		// Discards all zones and rebuilds size empty ones; resetting amount has little effect
		// because getAmount recomputes it.
		zhuShu=0;
		amount=0;
		this.sectList=new Vector<Vector<String>>();
		for (int m=0;m<size;m++) {
			this.sectList.add(new Vector<String>());
		}
	}
	/**
	 * 初始化其中一区.
	 * @param qu
	 */
	public void initQuBuyNum(int qu) {
		// Replaces zone qu with an empty list; qu must be an existing zone index.
		this.sectList.set(qu, new Vector<String>());
	}
	public void add(Vector<String> vector){
		this.sectList.add(vector);
	}
	
	/**
	 * 判断选号区域是否选择号码.
	 * @return 存在一个区域已经选择号码时返回true; 所有区域均未选择号码时返回false.
	 */
	public boolean shiFouXuanZheHaoMa() {
		// Stops at the first non-empty zone; an order with no zones returns false.
		for (int i=0; i<size(); i++) {
			if(get(i).size()>0) {
				return true;
			}
		}
		return false;
	}
	
	public String getGouCaiCheString()
	{
		return "    "+zhuShu+"注";
	}
	
	public String getZhuString(){
		return "共 "+zhuShu+" 注";
	}

	/**
	 * 设置当前选择的玩法索引
	 * @param wanFaindex
	 */
	public void setWanFaindex(int wanFaindex) {
		this.wanFaindex = wanFaindex;
	}

	/**
	 * 获取当前选择的玩法索引
	 * @return
	 */
	public int getWanFaindex() {
		return wanFaindex;
	}
	
	/**
	 * 复制订单
	 * @param ord
	 * @return
	 */
	public Order copy(Order ord){
		// Copies from ord, not from this; isTaking, zhineng and kailefeipan are not carried over
		// and keep their default values.
		Order copyOrder = new Order();

		// setPlayType(String) is used below, so the stored code is copied as is and not re-derived
		// from these indices.
		copyOrder.setWanFaindex(ord.getWanFaindex());
		copyOrder.setPeriod(ord.getPeriod());
		copyOrder.setLotteryNo(ord.getLotteryNo());
		copyOrder.setLotteryType(ord.getLotteryType());
		copyOrder.setPlayType(ord.getPlayType());
		copyOrder.setNumType(ord.getNumType());
		copyOrder.setContent(ord.getContent());
		copyOrder.setBuyamount(ord.getBuyamount());
		// getAmount recomputes on ord first, so the copy receives ord's current total rather than
		// its stored field.
		copyOrder.setAmount(ord.getAmount());
		copyOrder.setZqamount(ord.getZqamount());
		copyOrder.setIsHit(ord.getIsHit());
		copyOrder.setZj(ord.isZj());
		copyOrder.setIsmass(ord.isIsmass());
		copyOrder.setPassType(ord.getPassType());
		copyOrder.setSpellings(ord.getSpellings());
		copyOrder.setZhuShu(ord.getZhuShu());
		copyOrder.setShanChu(ord.isShanChu());
		// Only the outer Vector is new; both orders share the same inner zone vectors, so editing
		// a zone's numbers affects both, while replacing a zone with set affects only one.
		copyOrder.setSectList(ord.getSectList() == null ? null : new Vector<Vector<String>>(ord.getSectList()));
		copyOrder.setTouzhufangshi(ord.getTouzhufangshi());
		
		copyOrder.setMethod(ord.getMethod());
		
		return copyOrder;
	}
	
	/**
	 * Copies this order by passing itself as the source.
	 */
	public Order copy(){
		return this.copy(this);
	}

	/**
	 * 设置是否恭喜您中奖判断
	 * @param ismass
	 */
	public void setIsmass(boolean ismass) {
		this.ismass = ismass;
	}

	/**
	 * 获取是否恭喜您中奖判断
	 * @return
	 */
	public boolean isIsmass() {
		return ismass;
	}
	
	/**
	 * 设置是否可以删除
	 * @param isShanChu
	 */
	public void setShanChu(boolean isShanChu) {
		this.isShanChu = isShanChu;
	}

	/**
	 * 获取是否可以删除判断
	 * @return false 不可删除，true 可删除
	 */
	public boolean isShanChu() {
		return isShanChu;
	}

	/**
	 * 设置投注注数
	 * @param zhuShu
	 */
	public void setZhuShu(long zhuShu) {
		this.zhuShu = zhuShu;
	}

	/**
	 * 获取投注注数
	 * @return
	 */
	public long getZhuShu() {
		return zhuShu;
	}

	/**
	 * 判断投注内容是开奖号码还是飞盘 true为飞盘 false为开奖号码
	 * @param kailefeipan
	 */
	public void setKailefeipan(boolean kailefeipan) {
		this.kailefeipan = kailefeipan;
	}

	/**
	 * 判断投注内容是开奖号码还是飞盘 true为飞盘 false为开奖号码
	 * @return 返回判断
	 */
	public boolean isKailefeipan() {
		return kailefeipan;
	}
	
	/**
	 * 判断当前投注方式
	 * 0为普通投注
	 * 1为胆拖投注
	 * 2为单式投注
	 * @param touzhufangshi
	 */
	public void setTouzhufangshi(int touzhufangshi) {
		this.touzhufangshi = touzhufangshi;
	}

	/**
	 * 获取当前投注方式
	 * 0为普通投注
	 * 1为胆拖投注
	 * 2为单式投注
	 * @return
	 */
	public int getTouzhufangshi() {
		return touzhufangshi;
	}

	//飞单需要设置的属性在下面
	/**
	 * 是否生成飞单， 0为否， 1为是
	 * @param method
	 */
	public void setMethod(int method) {
		this.method = method;
	}

	/**
	 * 获取是否生成飞单
	 * 0为否， 1为是
	 * @return
	 */
	public int getMethod() {
		return method;
	}
}
