/*
 * Keeps a cart of lottery `Order`s and pushes cart-wide settings (multiple, period count,
 * stop-on-win, append) onto every order. `ToBet` checks the current period through `canBet`, then
 * fills each order's play type, period and content by way of `BaseLottey` before building the
 * JSON. The same class also builds display text: period and deadline labels, purchase strings,
 * red/blue highlighting of matching numbers, and `TextView`s for draw results. `saveOrder` writes
 * the cart to a private file with Java serialization. Subclasses supply `initData` and
 * `initOrderInCart`.
 */
package com.selsalio.client.lottery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.period.PeriodData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public abstract class BaseCart implements Serializable {

	/**
	 * Deserialization compares this value, so changing it makes cart files already written by
	 * `saveOrder` unreadable.
	 */
	private static final long serialVersionUID = 1172962178694502637L;
	

	/**
	 * Backing list for the Vector-style wrappers below. `setListOrder` replaces it and
	 * `getListOrder` hands out this same list, so changes made through either one show up in the
	 * cart.
	 */
	private List<Order> listOrder=new ArrayList<Order>();
	
	private int lotteryType;
	
	public void setLotteryType(int lotteryType){
		this.lotteryType = lotteryType;
	}
	
	public int getLotteryType(){
		return lotteryType;
	}
	
	public boolean haveCart=true;
	public boolean gaopin=false;
	public boolean kaijiangxiangqing=true;
	public String spaceRegx=" ";
	public BaseCart(){
		redPackageId="";
	}
	/**
	 * Cart-level append flag, read by `ToBet`. `setZhuiJia` keeps it and every order's `zj` value
	 * in step.
	 */
	public boolean zhuijia=false;
	
	/**
	 * Reset to empty by the constructor, `ToBet`, `orderToJson()` and `orderToJsonArray()`.
	 */
	public String redPackageId="";
	public String redPackageMoney="";
	
	public abstract void initData();
	/**
	 * Number of trailing characters of a period string that `getQiHao` shows, e.g. 3 turns
	 * "1234567" into "567".
	 */
	public int qihaoShowLen=3;
	/**
	 * 0-成功 1-nosell 2-nohaqihao 3-guoQi
	 * @return
	 */
	public int ToBet(BaseLottey baseLottey){
		// Any value left over from an earlier submission is dropped before the orders are rebuilt.
		redPackageId="";
		boolean isZhuiJia=getZhuiJia();
		// A missing period record gets code 2, the same code `canBet` gives when a period is
		// absent.
		PeriodData periodData=Constants.periodMg.getByType(baseLottey.getLotteryType());
		if(periodData==null){
			return 2;
		}
		// When the check fails, its code (1, 2 or 3) is returned and the orders stay untouched.
		int result =canBet(periodData);
		if(result==0){
			for(int i=0;i<this.size();i++){
				Order order = this.get(i);
				// Only lottery type 4 has its play type rewritten. With append on, `touzhufangshi`
				// 1 takes entry 2; otherwise more than one bet takes entry 1 and a single bet
				// takes entry 0. Without append, `playTypeStr` is used.
				if(this.getLotteryType()==4){
					if(isZhuiJia){
						if(order.getTouzhufangshi()==1){
							order.setPlayType(baseLottey.zhuijiaPlayTypeStr[2]);
						}else{
							if(order.getZhuShu()>1){
								order.setPlayType(baseLottey.zhuijiaPlayTypeStr[1]);
							}else{
								order.setPlayType(baseLottey.zhuijiaPlayTypeStr[0]);
							}
						}
					}else{
						order.setPlayType(baseLottey.playTypeStr);
					}
				}
				order.setPeriod(periodData.getPeriod());
				int wanFaindexTemp = baseLottey.getWanFaindex();
				baseLottey.setWanFaindex(order.getWanFaindex());
				String contString=baseLottey.touzhutoNetString(this.get(i));
				order.setContent(contString);
				this.set(i, order);
				baseLottey.setWanFaindex(wanFaindexTemp);
			}
			orderToJson();
			return 0;
		}else{
			return result;
		}
	}
	/**
	 * The checks run in order and the first failure wins, e.g. a period that is both not selling
	 * and expired gives 1. Only when all three pass is 0 returned.
	 */
	public static int canBet(PeriodData periodData){
		int result =0;
		if(!periodData.isSelling()){
			result=1;// not sell
		}else if(!periodData.isHaveqihao()||periodData.getPeriod().equals("")){
			result=2;// not have qihao
		}else if(periodData.isIsguoqi()){
			result=3;// period is guoQi
		}
		return result;
	}
	
	//以下为兼容vector方法
	public boolean add(Order eOrder){
		return listOrder.add(eOrder);
	}
	/**
	 * Unlike a bare List, an index of -1 or one past the end gives null instead of throwing. Other
	 * negative indexes still reach `listOrder.get` and throw.
	 */
	public Order get(int i){
		if(i==-1 || i>=size()){
			return null;
		}
		return listOrder.get(i);
	}
	public int size(){
		return listOrder.size();
	}
	public Order set(int i,Order eOrder){
		return listOrder.set(i, eOrder);
	}
	public boolean removeAll(Collection<?> el){
		return listOrder.removeAll(el);
	}
	public boolean removeAll(){
		// Removing the list's own contents from itself empties the cart.
		return listOrder.removeAll(listOrder);
	}
	public boolean remove(Order order){
		return listOrder.remove(order);
	}
	/**
	 * Unlike `get`, an out-of-range index throws here.
	 */
	public Order remove(int i){
		return listOrder.remove(i);
	}
	public void setListOrder(List<Order> listOrder) {
		this.listOrder = listOrder;
	}
	public List<Order> getListOrder() {
		return listOrder;
	}
	
	//以上为兼容vector方法
	
	//加载订单
	public static BaseCart loadOrder(Context context,int lotteryId){
		// The context argument is not used. The cart comes from `CartFactory.getFactory` for this
		// lottery id.
		return CartFactory.getFactory(lotteryId);
	}
	
	public static BaseCart loadOrder(int lotteryId){
		return CartFactory.getFactory(lotteryId);
	}
	
	/**
	 * The object is serialized into memory first, so a serialization error returns before the file
	 * is opened or truncated.
	 */
	public void saveOrder(Context context,String lotteryId){
		try {
			ByteArrayOutputStream byteArrayout = new ByteArrayOutputStream();
			ObjectOutputStream out;
			try {
				out = new ObjectOutputStream(byteArrayout);
				out.writeObject(this);
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			ByteArrayInputStream byteIn = new ByteArrayInputStream(byteArrayout.toByteArray());
			// Mode 0 is `Context.MODE_PRIVATE`: an app-private file named by the lottery id,
			// overwritten on each save. The bytes are copied in 1 KB chunks, and the stream is
			// closed in `finally`.
			FileOutputStream fileOut = context.openFileOutput(lotteryId,  0);
			try {
				int len=0;
				byte[] buf=new byte[1024];
				while((len=byteIn.read(buf))!=-1){
					fileOut.write(buf,0,len);
				}
				fileOut.flush();
			} finally {
				fileOut.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**获取注数+倍数+期数
	 * @return String
	 * */
	public String getZhuShuBeiShuQiShu(){
		// For example, 3 bets, multiple 2 and 5 periods give "3注*2倍*5期". The multiple and period
		// count come from the first order when one exists.
		return getAllZhuShu()+"注*"+getBeiShu()+"倍*"+getZhuiQi()+"期";
	}

	/**获取总投注金额提示
	 * @return String
	 * */
	public String getZongJinETiShi(){
		return getAllMoney()+"";
	}

	/**获取订单笔数+总投注金额
	 * */
	public String getZongJinEDLG(){
		return "共"+size()+"笔"+UILApplication.getResString(R.string.dingdanName)+"总计"+getAllMoney()+Constants.BUY_DANWEI;
	}
	
	/**获取总投注金额
	 * @return long
	 * */
	public long getAllMoney() {
		// Adds each order's amount into a long. An empty cart gives 0.
		long res=0;
		for(int i=0;i<size();i++){
			res+=get(i).getAmount();
		}
		return res;
	}
	
	/**获取总投注注数
	 * @return long
	 * */
	public long getAllZhuShu() {
		long res=0;
		for(int i=0;i<size();i++){
			res+=get(i).getZhuShu();
		}
		return res;
	}

	/**设置是否接受中奖后停止
	 * @param ishit boolean
	 * */
	public void setIsHit(boolean ishit){
		// Maps true to 1 and false to 0 on every order. No cart-level copy is kept, so on an empty
		// cart `getIsHit` still reports 1.
		for(int i=0;i<size();i++){
			get(i).setIsHit(ishit?1:0);
		}
	}
	
	/**设置是否接受中奖后停止
	 * @param ishit int 0 不接受 1 接受
	 * */
	public void setIsHit(int ishit){
		for(int i=0;i<size();i++){
			get(i).setIsHit(ishit);
		}
	}

	/**获取是否中奖后停止
	 * @return int 0 不接受 1 接受
	 * */
	public int getIsHit() {
		// The first order stands for the whole cart, because the setters write the same value to
		// every order. An empty cart defaults to 1.
		if(size()>0){
			return get(0).getIsHit();
		}
		return 1;
	}

	
	/**设置是否追加
	 * @param zj boolean
	 * */
	public void setZhuiJia(boolean zj){
		zhuijia=zj;
		for(int i=0;i<size();i++){
			get(i).setZj(zj);
		}
	}
	
	/**获取是否追加
	 * @return boolean
	 * */
	public boolean getZhuiJia(){
		return zhuijia;
	}
	
	/**设置投注个方案的倍数
	 * @param beiShu int
	 * */
	private int cartBeiShu=1;
	/**
	 * Stores the multiple as the cart default and copies it into every current order's
	 * `buyamount`.
	 */
	public void setBeiShu(int beiShu) {
		cartBeiShu=beiShu;
		for(int i=0;i<size();i++){
			get(i).setBuyamount(beiShu);
		}
	}
	
	/**获取投注的倍数
	 * @return int
	 * */
	public int getBeiShu() {
		// For example, after `setBeiShu(5)` an empty cart reports 5, while a non-empty cart
		// reports its first order's `buyamount`.
		if(size()>0){
			return get(0).getBuyamount();
		}
		return cartBeiShu;
	}
	public int getCartBeiShu() {
		return cartBeiShu;
	}
	/**
	 * Period count used while the cart is empty. `setZhuiQi` sets it along with every order's
	 * `zqamount`.
	 */
	private int cartQiShu=1;
	public int getCartQiShu() {
		return cartQiShu;
	}
	
	/**设置追加的期数
	 * @param qishu int
	 * */
	public void setZhuiQi(int qishu){
		cartQiShu=qishu;
		for(int i=0;i<size();i++){
			get(i).setZqamount(qishu);
		}
	}

	/**获取追加的期数
	 * @return int
	 * */
	public int getZhuiQi() {
		if(size()>0){
			return get(0).getZqamount();		
		}
		return cartQiShu;
	}
	/**更新倍数和期数
	 * @return boolean
	 * */
	public boolean UpdateBeiAndQi(int beishu,int qishu,boolean isHit,boolean isZhuiJia){//修改追加期数
		// Applies multiple, period count, stop-on-win and append in that order. It always returns
		// true.
		setBeiShu(beishu);
		setZhuiQi(qishu);
		setIsHit(isHit);
		setZhuiJia(isZhuiJia);
		return true;
	}
	
	/**获取期号后几位
	 * @return String
	 * */
	public String getQiHao(String period1){
		// A period shorter than `qihaoShowLen` makes `substring` get a negative start and throw.
		return period1.substring(period1.length() - qihaoShowLen);
	}
	
	/**获取期号+期号状态
	 * @return String
	 * */
	public String getQiHao(PeriodData periodData,boolean isTouZhu){
		// Any unusable period (null, no number, expired, still loading or not selling) yields
		// dashed placeholders in the requested form.
		String re="";
		if(periodData==null || !periodData.isHaveqihao() || periodData.isIsguoqi() || periodData.isHuoquzhong() || !periodData.isSelling()){
			if(isTouZhu){
				re+="--期距截止";
			}else{
				re+="--期--月--日";
			}
		}else{
			String period=periodData.getPeriod().substring(periodData.getPeriod().length() - qihaoShowLen);
			// In the non-betting form, lottery types 14, 25, 20 and 26 get an empty string. The
			// others get the short period, "期" and the end date's month and day.
			if(isTouZhu){
				re+=period;
				re+="期距截止";
			}else if(periodData.getLotteryType()!=14&&
					periodData.getLotteryType()!=25&&
					periodData.getLotteryType()!=20&&
					periodData.getLotteryType()!=26){
				re+=period;
				re+="期";
				re+=IOUtils.timeGetMonthDay(periodData.getEndTime());//加入截止日期
			}
		}
		return re;
	}

	/**获取剩余时间
	 * @return String
	 * */
	public static String getDaoJiShi(PeriodData periodData,boolean isDjs){
		// With `isDjs` the text is the countdown via `sscJieZhi`; otherwise it is the end time via
		// `ssqJieZhi`.
		String re="";
		if(periodData==null || !periodData.isHaveqihao() || periodData.isIsguoqi() || periodData.isHuoquzhong() || !periodData.isSelling()){
			if(isDjs){
				re+="--分--秒";
			}else{
				re+="--截止";
			}
		}else{
			String period=periodData.getPeriod().substring(periodData.getPeriod().length() - 3);
			if(isDjs){
				re+=IOUtils.sscJieZhi(periodData.getCountdown());
			}else{
				re+=IOUtils.ssqJieZhi((periodData.getEndTime()));
			}
		}
		return re;
	}

//	生成购彩串
	
	//竞彩玩法 玩法 通用
	public String getQuGouCaiCheString(int orderIndex,int sectIndex,BaseLottey baseLottey){
		// Joins one section's numbers, each followed by a space. When `getCaiPiao(...,10)` returns
		// "5", the result is wrapped as "[胆…]" with the trailing space trimmed, e.g. 01, 02 gives
		// "[胆01 02]" and otherwise "01 02 ".
		String str="";
		Order order=get(orderIndex);
		Vector<String> numVect=order.getSectList().get(sectIndex);
		if(baseLottey.getCaiPiao(order.getWanFaindex(), order.getTouzhufangshi(), sectIndex,10).equals("5")){
			str+="[胆";
		}
		for(int numIndex = 0;numIndex < numVect.size();numIndex++){
			str +=  numVect.get(numIndex) + " ";
		}
		//判断是否为胆并去空格
		str=baseLottey.getCaiPiao(order.getWanFaindex(), order.getTouzhufangshi(), sectIndex,10).equals("5")?str.trim()+"]":str;
		return str;
	}
	
	
	/** 
	 * 生成购彩串
	 */
	public String getGouCaiCheString(int orderIndex,BaseLottey baseLottey){
		//判断竞彩走另一个方法 
		if(get(orderIndex).getNumType()==4){
			// Orders with `numType` 4 render only section 0, through `getQuGouCaiCheString`.
			return this.getQuGouCaiCheString(orderIndex, 0, baseLottey);
		}
		String str="";
		Order order=get(orderIndex);
		Vector<Vector<String>> sectList=order.getSectList();


		for(int sectIndex = 0;sectIndex < sectList.size();sectIndex++){
			//彩胆和玩法判断
			if(baseLottey.getCaiPiao(order.getWanFaindex(), order.getTouzhufangshi(),sectIndex,10).equals("5")){
				// Numbers inside a section are joined with no separator, and the same "5" check
				// brackets the section.
				str += "[胆";
			}
			Vector<String> numVect=sectList.get(sectIndex);
			for(int numIndex = 0;numIndex < numVect.size();numIndex++){
				str +=  numVect.get(numIndex);
			}
			if(baseLottey.getCaiPiao(order.getWanFaindex(), order.getTouzhufangshi(), sectIndex,10).equals("5")){
				str += "]";
			}
			// Every section ends with a space, e.g. sections [01,02] and [03] without brackets
			// give "0102 03 ".
			str = str+" ";
		}
		return str;
	}
	
	/**设置订单详情界面号码展示
	 * @param str
	 * @param caiChe
	 * @param caiPiaoType
	 * @return
	 */
	public SpannableStringBuilder getContentInXiangQing(String str,String caiChe,String caiPiaoType){
		// `caiPiaoType` is not used. Every lottery gets the numeric highlighting.
		return getShuZiCaiContent(str,caiChe);
	}
	public SpannableStringBuilder getShuZiCaiContent(String str,String caiChe){
		SpannableStringBuilder builder = new SpannableStringBuilder(str);  
		List<Integer> ltSecond = new ArrayList<Integer>();
		List<Integer> ltElseSecond = new ArrayList<Integer>();
		// A null or empty `caiChe` leaves `str` unstyled.
		if(caiChe != null && !caiChe.equals("")){
			if(!caiChe.contains("|")){
				// Without "|", the first occurrence in `str` of each space-separated token is
				// marked red.
				String[] spString=caiChe.split(" ");
				for(int i = 0;i<spString.length;i++){
					if(str.contains(spString[i])){
						ltSecond.add(str.indexOf(spString[i]));
					}
				}
			}else{
				// `strIndex` is the position of the second "|" in `str`, or -1. Front tokens
				// (`caiChe` before its last "|") are searched before that point; back tokens are
				// searched from the last or the second "|" in `str`.
				int strIndex = str.indexOf("|",str.indexOf("|")+1);
				String first = caiChe.substring(0, caiChe.lastIndexOf("|"));
				String[] FirstString=first.split(" ");
				String secondString = caiChe.substring(caiChe.lastIndexOf("|")+1);
				String[] SecondString=secondString.split(" ");
				for(int j = 0;j<FirstString.length;j++){
					if(str.substring(0,str.lastIndexOf("|")).contains(FirstString[j]) && strIndex == -1){
						if(str.indexOf(FirstString[j]) != -1){
							ltSecond.add(str.indexOf(FirstString[j]));
						}
					}else if(strIndex != -1 && (str.substring(0,strIndex).indexOf(FirstString[j]) != -1)){
						ltSecond.add(str.substring(0,strIndex).indexOf(FirstString[j]));
					}
				}
				// Back tokens are collected for blue marking. For example, `str` "01 05|08" with
				// `caiChe` "05|08" marks 3–5 red and 6–8 blue.
				for(int j = 0;j<SecondString.length;j++){
					if(str.indexOf(SecondString[j],str.lastIndexOf("|")) != -1 && strIndex == -1){
						ltElseSecond.add(str.indexOf(SecondString[j],str.lastIndexOf("|")));
					}else if(strIndex != -1 && str.indexOf(SecondString[j],strIndex) != -1){
						ltElseSecond.add(str.indexOf(SecondString[j],strIndex));
					}
				}
			}
		}
		// Each mark covers two characters from its index, which fits two-digit numbers, or runs to
		// the end when fewer than two remain.
		for(Integer i : ltSecond){
			if(i+2>builder.length()){
				builder.setSpan(
						new ForegroundColorSpan(Color.RED), //设置前景色
						i,  //设置字体颜色起始位置
						builder.length(),        //设置字体颜色结束位置
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE   //设置前后添加内容时是否不添加此颜色
				);                       //设置字体样式
				builder.setSpan   
				(  
						new StyleSpan(android.graphics.Typeface.BOLD),  
						i,  
						builder.length(),  
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE  
				); 
			}else{
				builder.setSpan(
						new ForegroundColorSpan(Color.RED), //设置前景色
						i,  //设置字体颜色起始位置
						i+2,        //设置字体颜色结束位置
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE   //设置前后添加内容时是否不添加此颜色
				);                       //设置字体样式
				builder.setSpan   
				(  
						new StyleSpan(android.graphics.Typeface.BOLD),  
						i,  
						i+2,  
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE  
				); 
			}

		}
		for(Integer j : ltElseSecond){
			if(j+2>builder.length()){
				builder.setSpan(
						new ForegroundColorSpan(Color.BLUE), //设置前景色
						j,  //设置字体颜色起始位置
						builder.length(),        //设置字体颜色结束位置
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE   //设置前后添加内容时是否不添加此颜色
				);                       //设置字体样式
				builder.setSpan   
				(  
						new StyleSpan(android.graphics.Typeface.BOLD),  
						j,  
						builder.length(),  
						Spanned.SPAN_INCLUSIVE_INCLUSIVE  
				); 
			}else{
				builder.setSpan(
						new ForegroundColorSpan(Color.BLUE), //设置前景色
						j,  //设置字体颜色起始位置
						j+2,        //设置字体颜色结束位置
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE   //设置前后添加内容时是否不添加此颜色
				);                       //设置字体样式
				builder.setSpan   
				(  
						new StyleSpan(android.graphics.Typeface.BOLD),  
						j,  
						j+2,  
						Spanned.SPAN_INCLUSIVE_INCLUSIVE  
				); 
			}

		}
		return builder;
	}
	/**
	 * Red bold over [start, end). The inclusive flags let text inserted at either edge take on the
	 * style.
	 */
	public void setFontAndColor(SpannableStringBuilder builder,int start,int end){
		builder.setSpan(
				new ForegroundColorSpan(Color.RED), //设置前景色
				start,  //设置字体颜色起始位置
				end,        //设置字体颜色结束位置
				Spanned.SPAN_INCLUSIVE_INCLUSIVE   //设置前后添加内容时是否不添加此颜色
		);                       //设置字体样式
		builder.setSpan   
		(  
				new StyleSpan(android.graphics.Typeface.BOLD),  
				start,  
				end,  
				Spanned.SPAN_INCLUSIVE_INCLUSIVE  
		); 
	}

	/**根据开奖内容，添加控件
	 * @param baseFragment 
	 * @param viewGroup 
	 * @param kaijiangContent 开奖号码 
	 * @param mode 0：带球形背景，-1：无背景自适应大小，其他：无背景固定球大小
	 * @param rpWidth 相差像素
	 * @param textviewBackground 
	 * @param textSize 
	 */
	public Vector<TextView> getKaiJiangString(BaseActivity.BaseFragment baseFragment, ViewGroup viewGroup, String kaijiangContent,int mode,int rpWidth, boolean textviewBackground,int textSize){
		// The content is split by "|" into groups and each group by spaces. The group index picks
		// from the two-entry drawable and colour arrays, so red then blue, and at most two groups
		// are expected.
		Vector<TextView> kaiJiangString=new Vector<TextView>();
		int[] caipiao={R.drawable.round_red,R.drawable.round_blue};
		int[] caipiaoColor={R.color.color_red,R.color.color_blueqiu};
		String[] kaijiang=IOUtils.splitsToArray(kaijiangContent, "|");
		// The bitmap is decoded only to read the ball width for fixed-size mode. It is recycled
		// before returning.
		Bitmap bitmap=BitmapFactory.decodeResource(viewGroup.getResources(),caipiao[0]);

		for(int i=0;i<kaijiang.length;i++){
			String[] fenKaiJiang=IOUtils.splitsToArray(kaijiang[i], " ");
			for(int j=0;j<fenKaiJiang.length;j++){
				LinearLayout linearLayout = new LinearLayout(baseFragment.getActivity());
				TextView tvPeriod = new TextView(baseFragment.getActivity());
				tvPeriod.setGravity(Gravity.CENTER);
				tvPeriod.setText(fenKaiJiang[j]);
				tvPeriod.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				tvPeriod.setGravity(Gravity.CENTER);
				// Single-character numbers get double right padding to line up with two-character
				// ones.
				if(fenKaiJiang[j].length()==1){
					linearLayout.setPadding(0, 0, rpWidth*2, 0);
				}else{
					linearLayout.setPadding(0, 0, rpWidth, 0);
				}
				// With a non-zero mode or the background off, text is coloured and unbacked. It
				// wraps its content when mode is -1 or the background is off, and otherwise gets a
				// square the width of the ball. Otherwise a ball drawable with white text is used.
				if(mode!=0 || !textviewBackground){
					tvPeriod.setBackgroundDrawable(null);
					tvPeriod.setTextColor(viewGroup.getResources().getColor(caipiaoColor[i]));
					if(mode==-1 || !textviewBackground){
						linearLayout.addView(tvPeriod, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
					}else{
						linearLayout.addView(tvPeriod, new ViewGroup.LayoutParams(bitmap.getWidth(),bitmap.getWidth()));
					}
				}else{
					tvPeriod.setBackgroundResource(caipiao[i]);
					tvPeriod.setTextColor(Color.WHITE);
					linearLayout.addView(tvPeriod, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				// The vector keeps the `TextView`s in display order, which `updateKaiJiangString`
				// relies on when it addresses them by running index.
				kaiJiangString.add(tvPeriod);
				viewGroup.addView(linearLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			// An empty padded layout after each group acts as a spacer between groups.
			LinearLayout newLineLinearLayout=new LinearLayout(baseFragment.getActivity());
			newLineLinearLayout.setPadding(rpWidth*2, 0, 0, 0);
			viewGroup.addView(newLineLinearLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		bitmap.recycle();
		return kaiJiangString;
	}
	public Vector<TextView> getKaiJiangString(BaseActivity.BaseFragment baseFragment, ViewGroup viewGroup, String kaijiangContent,int mode,int rpWidth, boolean textviewBackground){
		// Uses the `text_size01` dimension as the default text size.
		int textSize=baseFragment.getResources().getDimensionPixelSize(R.dimen.text_size01);
		return getKaiJiangString(baseFragment,viewGroup,kaijiangContent,mode,rpWidth,textviewBackground,textSize);
	}
	/**根据新的开奖信息，更新开奖界面
	 * @param baseFragment 
	 * @param tvPeriods 可遍历的列表 
	 * @param kaijiangContent 开奖内容 
	 * @param mode 0：带球形背景，-1：无背景自适应大小，其他：无背景固定球大小
	 * @param rpWidth 相差像素
	 * @param textviewBackground 
	 */
	public int updateKaiJiangString(BaseActivity.BaseFragment baseFragment, Vector<TextView> tvPeriods, String kaijiangContent,int mode,int rpWidth,boolean textviewBackground)
	{
		// Walks the same split as `getKaiJiangString`, with `index` running across all groups.
		// `tvPeriods` needs at least as many views as the content has numbers, or `get` throws.
		// Padding is not touched.
		int[] caipiao={R.drawable.round_red,R.drawable.round_blue};
		int[] caipiaoColor={R.color.color_red,R.color.color_blueqiu};
		String[] kaijiang=IOUtils.splitsToArray(kaijiangContent, "|");
		Bitmap bitmap=BitmapFactory.decodeResource(baseFragment.getResources(), caipiao[0]);

		for(int i=0,index=0;i<kaijiang.length;i++)
		{
			String[] fenKaiJiang=IOUtils.splitsToArray(kaijiang[i], " ");
			for(int j=0;j<fenKaiJiang.length;j++)
			{					
				// `LinearLayout.LayoutParams` fits here because each view was placed inside a
				// `LinearLayout` when it was created.
				if(mode!=0 || !textviewBackground){
					tvPeriods.get(index).setTextColor(baseFragment.getResources().getColor(caipiaoColor[i]));
					tvPeriods.get(index).setBackgroundDrawable(null);
					if(mode==-1 || !textviewBackground){
						tvPeriods.get(index).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
					}else{
						tvPeriods.get(index).setLayoutParams(new LinearLayout.LayoutParams(bitmap.getWidth(),bitmap.getWidth()));
					}

				}else{
					tvPeriods.get(index).setBackgroundResource(caipiao[i]);
					tvPeriods.get(index).setTextColor(Color.WHITE);
					tvPeriods.get(index).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				tvPeriods.get(index).setText(fenKaiJiang[j]);
				index++;
			}
		}

		bitmap.recycle();
		// Always returns -1.
		return -1;
	}
	

	/*
	 * 单式投注的提交订单，默认返回null
	 * 
	 * */	
	public String orderToJsonNormal(){
		// In this class, returns null for single-entry submissions.
		return null;
	}
	/*
	 * 将购彩篮中所有订单转为JSON串
	 * */	
	public String orderToJson(){
		// Builds `{"list":[…]}` from every order and then clears `redPackageId`. On a
		// `JSONException`, the empty string is returned.
		String jsonString="";
		JSONArray array=new JSONArray();
		for(int i=0;i<size();i++){
			JSONObject object=orderToJson(get(i));
			array.put(object);
		}	
		try {
			jsonString = new JSONStringer().object().key("list").value(array).endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		redPackageId="";
		return jsonString;
	}
	
	/**
	 * The same per-order array without the "list" wrapper; it also clears `redPackageId`.
	 */
	public JSONArray orderToJsonArray(){
		JSONArray array=new JSONArray();
		for(int i=0;i<size();i++){
			JSONObject object=orderToJson(get(i));
			array.put(object);
		}	
		redPackageId="";
		return array;
	}
	
	/**
	 * Wraps only the order at `position`, and unlike the whole-cart version leaves `redPackageId`
	 * as it is.
	 */
	public String orderToJson(int position){

		JSONArray array=new JSONArray();
		JSONObject object=orderToJson(get(position));
		array.put(object);
		String jsonString="";

		try {
			jsonString = new JSONStringer().object().key("list").value(array).endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return jsonString;
	}

	
	/**添加投注号码
	 * @return  JSONObject
	 * */	
	public JSONObject orderToJson(Order tempOrder){
		// The multiple is always sent as "1" and the money as the order's single amount. Null is
		// returned when a `put` fails.
		try {
			JSONObject orderObject=new JSONObject();

			orderObject.put("codePlay", tempOrder.getPlayType());
			orderObject.put("codeNumbers", tempOrder.getZhuShu());
			orderObject.put("codeMultiple", "1");
			orderObject.put("codeMoney", ""+tempOrder.getSingleAmount());
			orderObject.put("codeContent", tempOrder.getContent());
			return orderObject;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * Returns false in this class.
	 */
	public  boolean NotifyUpdatePeriod(){
		return false;
	}
	//创建空文件
	public File setFilePath(String fileName)
	{
		
		// `createNewFile` leaves an existing file untouched. An `IOException` is only printed, and
		// the `File` is returned either way.
		File file = new File(fileName); //建立File对象（参数文件路径名）
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		} //建立空文件
		
		return file;
	}
	
	public abstract void initOrderInCart(int position,TextView tv[],BaseLottey baseLottey);
	
	
}
