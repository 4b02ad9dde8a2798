/*
 * User holds one signed-in account's profile, login and balance fields, and a three-list store
 * `hongbao` of HongBaoData kept in lists 0, 1 and 2. Server JSON enters through initHongBaoAllInfo
 * and updateAfterTouZhu. Adding an entry to one list removes any entry with the same redPackageId
 * from the other two. Most accessors build the three lists on first use through resetHongBao, so
 * callers need no setup. getBuyLotteryHongBao picks one list-0 entry for a purchase, and toJsonStr
 * and toJson send redPackageIds back as JSON.
 */
package com.selsalio.client.data;

import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.period.PeriodData;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class User implements Serializable
{
	private static final long serialVersionUID = -2373706911474433618L;
	public static String jsonid="";
	public boolean isChange=false;
	public String saveDataInDengLu="";
	public String mobile="";
	public String userName="";
	public String realname="";
	public String password="";
	public String idCard="";
	public String userid="";
	public String sex="2";
	public String sucType="";
	public String key1="0";
	public String key2="1";
	public String key3="2";
	public boolean isCompUserName=false;
	public boolean isDenglu=false;
	public String email;
	public long dengluTime=0;
	public final boolean savepsw=true;
	public boolean haveNews=false;
	public int isHavePayPW=0;
	public int smallAmount=0;// 最小支付的金额 1000分也就是10元
	public int isSmallFree=0;// 微信支付时候，小额免密是否打开，如果是1 表示打开了，如果是0表示没打开
	public String tokenRy="";
	public String tokenQn="";
	public String qnToken;
	public String bingtype="";
	public boolean mobilbing=false;
	/**
	 * Stays null until the first accessor calls resetHongBao; after that it always holds exactly
	 * three vectors, so any type index outside 0..2 throws.
	 */
	public Vector<Vector<HongBaoData>> hongbao=null;
	public String userState;//用户状态
	public String isComplete;//完善信息
	public boolean sucT=false;//用户是否已经绑定而且是否存在
	public String DStype;
	public String userIdT="";//我的彩票绑定人的 userid
	public String RegTime;//用户注册时间
	public String LastTime;
	public String countyT="";
	public String countyCodeT="";
	public String bankNameT="";
	public String bankCardIdT="";
	public String banktypeT="";
	public String bankCodeT;
	public String bankProvinceT;
	public String bankCityT;
	public String src1;
	public String nickName;
	public String headImgUrl;
	public String SSQBetAcnt="0.00";
	public String SSQFreezeAcnt="0.00";
	public String SSQPrizeAcnt="0.00";
	public String SSQTotalPrizeMoney="0.00";// 这个不是总奖金 ，是兑奖成功的双色球的奖金
	public String D3BetAcnt="0.00";
	public String D3FreezeAcnt="0.00";
	public String D3PrizeAcnt="0.00";
	public String D3TotalPrizeMoney="0.00";// 这个不是总奖金 ，是兑奖成功的3D的奖金
	public String realPrizeMoney="0.00";// 真实的应提现金额
	public String realPrizeTimes;
	public String prizeAcntT="0.00";//剩余金额
	public String betAcntT="0.00";//保证金
	public String freezeAcntT="0.00";//冻结金
	public String integralAcntT="0.00";//冠块
	public boolean bankbingT=false;//是否綁定银行卡行
	public String kjUserId="";//开奖客服绑定的用户名
	public String totalPrize="0.00";//用于展示我的彩票累计中奖金额的数值
	public String totalScore;
	public String jpushAppKey="";//开奖情报推送key
	public String jpushRegistrationID="";//开奖情报推送key
	public boolean sucM=false;//用户是否已经绑定而且是否存在
	public String zhifubaoAccount="";
	public String countyM="";
	public String countyCodeM="";
	public String bankNameM;
	public String branchBankNameM;
	public String bankProvinceM;
	public String bankCityM;
	public String prizeAcntM="0.00";//剩余金额
	public boolean bankbingM=false;//是否綁定银行卡行
	public String bankCardIdM;
	public String isBindingM;
	public String birthday;
	public String DSbankCard;
	public String DSbankName;
	public String DSbankSubName;
	public String DSbankProvince;
	public String DSbankCity;
	public String DSflag;
	public String DSthirdAcc;
	public String isAuth="0";
	public String bean="0";// 用户当前猴豆数量
	public String maAccount="0.00";
	public String count="0";// 最近30天中奖了
	public String prizedCount="0";// 最近30天未中奖了
	public String unReciveNum="0";//未领取的优惠券
	public String dsVIPXinTaoCanList="";
	public String dsMianFeiTiYanList="";
	//打赏
	public String dsAccount="0.00";//带打赏的金额
	public String drawLimit="0.00";
	public String discountTimes="0";//超级推荐人优惠次数
	//邀请码
	public String invitedCode="";
	public String agentCell="";
	public String DSpayWayId="";
	//上月中奖率
	public String last30Ratio="";
	//上月排名
	public String monthRanking="";
	/**
	 * Replaces list `index` when isALL is true; otherwise merges by redPackageId, so an entry
	 * already in the list is updated in place and a new one is appended.
	 */
	public void initHongBaoAllInfo(String data,boolean isALL,String key,int index)
	{
		if(hongbao==null)
			resetHongBao();
		// A fresh list forces isALL, so the loop below appends without looking up ids it could
		// never find.
		if(hongbao.get(index)==null||isALL)
		{
			Vector<HongBaoData> temphongbao=new Vector<HongBaoData>();
			hongbao.set(index, temphongbao);
			isALL=true;
		}
		try
		{
			JSONObject o=new JSONObject(data);
			String mm=o.getString(key);
			// When isALL is set, the list is already emptied at this point, so an empty response
			// leaves it empty. A missing key makes getString throw, which is caught below after
			// the list is already cleared.
			if(mm==null||mm.equals("[]")||mm.equals(""))return;
			JSONArray array=new JSONArray(mm);
			for(int i=0;i!=array.length();i++)
			{
				HongBaoData da=new HongBaoData();
				da.init(array.getJSONObject(i));
				if(isALL){
					hongbao.get(index).add(da);
				}else{
					// Merge example: if the list holds ids A and B and the data brings B and C, B
					// is replaced at its old position and C is appended, giving A, B, C.
					int cunInHongBao=this.getHongBaoIndex(index, da.redPackageId);
					if(cunInHongBao!=-1)
					{
						hongbao.get(index).set(cunInHongBao, da);
					}else{
						hongbao.get(index).add(da);
					}
				}
				// Moves an id between states: after it lands in list `index`, any copy in the
				// other two lists is dropped.
				if(index==0)//可以使用的红包
				{
					resetOtherTpyeHongBao(1, da);
					resetOtherTpyeHongBao(2, da);
				}else if(index==1)//已经使用的红包
				{
					resetOtherTpyeHongBao(0, da);
					resetOtherTpyeHongBao(2, da);
				}else if(index==2)//需要激活的红包
				{
					resetOtherTpyeHongBao(0, da);
					resetOtherTpyeHongBao(1, da);
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Only changes isHint on entries already in list 0; ids in "list" that are not there are
	 * ignored, and nothing is added or removed.
	 */
	public void updateAfterTouZhu(String data){
		try
		{
			JSONObject o=new JSONObject(data);
			String mm=o.getString("list");
			if(mm==null||mm.equals("[]")||mm.equals(""))return;
			JSONArray array=new JSONArray(mm);
			for(int i=0;i!=array.length();i++)
			{
				String redPackageId=array.getJSONObject(i).getString("redPackageId");
				String isHint=array.getJSONObject(i).getString("isHint");
				int cunInHongBao=this.getHongBaoIndex(0, redPackageId);
				if(cunInHongBao!=-1)
				{
					HongBaoData temp=this.getHongBao(0, cunInHongBao);
					temp.isHint=isHint;
					hongbao.get(0).set(cunInHongBao, temp);
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Removes only the first match, because getHongBaoIndex stops at the first equal id; returns
	 * whether anything was removed.
	 */
	public boolean resetOtherTpyeHongBao(int index,HongBaoData data)
	{
		boolean isCunZai=false;
		int cunInHongBao=this.getHongBaoIndex(index, data.redPackageId);
		if(cunInHongBao!=-1)
		{
			isCunZai=true;
			hongbao.get(index).remove(cunInHongBao);
		}
		return isCunZai;
	}
	/**
	 * Linear scan that returns the first position whose redPackageId equals the argument, or -1.
	 * Unlike the other accessors it returns -1 when hongbao is null instead of creating the lists.
	 */
	public int getHongBaoIndex(int intType,String redPackageId)
	{
		for(int j=0;hongbao!=null&&j<hongbao.get(intType).size();j++)
		{
			if(hongbao.get(intType).get(j).redPackageId.equals(redPackageId))
			{
				return j;
			}
		}
		return -1;
	}
	public int getCanUseSize()
	{
		if(hongbao==null)
		{
			resetHongBao();
		}
		return hongbao.get(0).size();
	}
	//现在的所有可用的红包的合法，这里没有去排除超过30天的
	public String getCanUseAllMoney()
	{
		if(hongbao==null)
		{
			resetHongBao();
		}
		// Sums the money strings as BigDecimal and rounds half-up to two places. For example "1.5"
		// plus "2.255" gives 3.755, returned as "3.76". A money value that BigDecimal cannot parse
		// throws NumberFormatException.
		BigDecimal total=new BigDecimal("0");
		for(int i=0;i<hongbao.get(0).size();i++)
		{
			total=total.add(new BigDecimal(hongbao.get(0).get(i).money));
		}
		return total.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
	}
	public int getUsedSize()
	{
		if(hongbao==null)
		{
			resetHongBao();
		}
		return hongbao.get(1).size();
	}
	public int getJiHuoSize()
	{
		if(hongbao==null)
		{
			resetHongBao();
		}
		return hongbao.get(2).size();
	}
	/**
	 * Does not create the lists, so hongbao must already be set. Returns true as soon as any
	 * list-0 entry has isHint "1" or "2".
	 */
	public boolean isHongBaoHit()
	{
		for(int i=0;i<hongbao.get(0).size();i++)
		{
			if(hongbao.get(0).get(i).isHint.equals("1")||hongbao.get(0).get(i).isHint.equals("2"))
			{
				return true;
			}
		}
		return false;
	}
	/**
	 * Any index other than 0, 1 or 2 yields 0.
	 */
	public int getSize(int index)
	{
		if(index==0)
		{
			return getCanUseSize();
		}else if(index==1)
		{
			return getUsedSize();
		}else if(index==2)
		{
			return getJiHuoSize();
		}
		return 0;
	}
	public HongBaoData getHongBao(int intType,int index)
	{
		if(hongbao==null)
		{
			resetHongBao();
		}
		// An index past the end gives null instead of throwing; a negative index still throws.
		if(index>=hongbao.get(intType).size())
		{
			return null;
		}
		return hongbao.get(intType).get(index);
	}
	public void resetHongBao()
	{
		hongbao=new Vector<Vector<HongBaoData>>();
		hongbao.add(new Vector<HongBaoData>());
		hongbao.add(new Vector<HongBaoData>());
		hongbao.add(new Vector<HongBaoData>());
	}
	public HongBaoData getHongBao(int intType,String redPackageId)
	{
		if(hongbao==null)
		{
			resetHongBao();
		}
		for(int j=0;j<hongbao.get(intType).size();j++)
		{
			if(hongbao.get(intType).get(j).redPackageId.equals(redPackageId))
			{
				return hongbao.get(intType).get(j);
			}
		}
		return null;
	}
	public void resetHongBao(int intType)
	{
		if(hongbao==null)
		{
			resetHongBao();
		}
		hongbao.set(intType, new Vector<HongBaoData>());
	}
	public void resetHongBaoHit(int intType)
	{
		if(hongbao==null)
		{
			resetHongBao();
		}
		for(HongBaoData m:hongbao.get(intType))
		{
			m.isHint="0";
		}
	}
	/**
	 * Sorts list-0 positions into four groups in priority order. It takes the first group that is
	 * not empty and, inside that group, the entry with the earliest date. It returns null when no
	 * group has a match.
	 */
	public HongBaoData getBuyLotteryHongBao(PeriodData d,boolean isBuyZhuiHao,boolean isBuyCharse)
	{
		d.getType();
		int caipiao1=d.getLotteryType();
		String caipiao2=d.getLotteryNo();
		// This lottery number is counted as lottery type 14 with number "JC_ZQ" for matching.
		if(caipiao2.equals("JC_ZQ_GYJ"))//竞彩足球冠亚军，进别的地方的时候，算作竞彩足球
		{
			caipiao2="JC_ZQ";
			caipiao1=14;
		}
		Vector<Vector<Integer>> leixings=new Vector<Vector<Integer>>();
		for(int i=0;i!=4;i++)
		{
			leixings.add(new Vector<Integer>());
		}
		int myCaipiaoNo=-1;
		/***循环所有的红包  然后筛选出来可以选的数据， 大概4钟  充值的 仅彩种的 本分类的，通用的****/
		for(int i=getCanUseSize()-1;i>=0;i--)
		{
			HongBaoData data=getHongBao(0, i);
			if(isBuyCharse&&data.kind.equals("CHARSE_PACKAGE_LOTTERY"))//充值的
			{
				leixings.get(0).add(i);// 0 充值
			}
			/***还应该有可以追号的的***/
			if(isBuyZhuiHao)
			{
				if(data.kind.equals("ALLBUY_PACKAGE_LOTTERY"))//通用的
				{
					leixings.get(0).add(i);// 0 充值
				}
			}else{
				if(data.kind.equals("BUY_PACKAGE_LOTTERY"))//通用的
				{
					leixings.get(0).add(i);// 0 充值
				}
			}
			// 红包类型只取前两段，与彩种编号比较
			String kind=data.kind;
			// Keeps only the first two underscore segments, so a kind "FC_SSQ_X" is compared as
			// "FC_SSQ" against the lottery number.
			if(kind.indexOf("_")>=0)
			{
				Vector<String> temps=IOUtils.splits(kind, "_");
				if(temps.size()>=2)
					kind=temps.get(0)+"_"+temps.get(1);
			}
			if(kind.equals(caipiao2))//某个彩种的
			{
				leixings.get(1).add(i);// 1//大小单双
			}
			// The rule table is keyed by the full, untrimmed kind and maps it to the lottery types
			// it covers.
			Vector<Integer> caipiaokinds=HongBaoData.hongbaoRules.get(data.kind);
			if(caipiaokinds!=null&&caipiaokinds.contains(caipiao1))
			{
				leixings.get(2).add(i);//2 单个的玩法类型
			}
			if(data.kind.startsWith("ALL_PACKAGE_LOTTERY"))//全场用的
			{
				leixings.get(3).add(i);//3最后考虑的就是全场用的
			}
		}
		/***循环所有的可以满足要求的选出一个最早到期的**/
		SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try
		{
			for(int i=0;i<leixings.size();i++)
			{
				if(leixings.get(i).size()!=0)
				{
					if(leixings.get(i).size()==1)
					{
						myCaipiaoNo=leixings.get(i).get(0);
						/**这就找到用哪个红包来购彩***/
					}else{
						myCaipiaoNo=leixings.get(i).get(0);
						Date dlasttime=formatter.parse(this.getHongBao(0, leixings.get(i).get(0)).date);//第一个的时间
						// Uses a strict before, so when two entries share the earliest date, the
						// one met first wins, which is the higher position.
						for(int j=0;j<leixings.get(i).size();j++)//找到最早的时间
						{
							String time=this.getHongBao(0, leixings.get(i).get(j)).date;
							if(formatter.parse(time).before(dlasttime))
							{
								dlasttime=formatter.parse(time);
								myCaipiaoNo=leixings.get(i).get(j);
							}
						}
					}
					// Setting i to the size ends the outer loop, so lower-priority groups are
					// skipped once a group has a pick.
					i=leixings.size();
				}
			}
		} catch (Exception e)
		{
			// 日期解析失败时使用已选中的红包
		}
		if(myCaipiaoNo!=-1){
			return this.getHongBao(0, myCaipiaoNo);
		}
		return null;
	}
	/**
	 * Builds a JSON array by hand from list 0, then list 2, with a comma between the two parts
	 * only when both are non-empty. For example, usable id "a" and to-activate id "b" give
	 * [{"redPackageId":"a"},{"redPackageId":"b"}]. List 1 is never included.
	 */
	public String toJsonStr()
	{
		if(getCanUseSize()==0&&getJiHuoSize()==0)
			return "[]";
		String json="[";
		for(int i=0;i<getCanUseSize();i++)
		{
			json+=toJsonString(hongbao.get(0).get(i));
			if(i!=getCanUseSize()-1)
				json+=",";
		}
		if(getCanUseSize()!=0&&getJiHuoSize()!=0)
			json+=",";
		for(int i=0;i<getJiHuoSize();i++)
		{
			json+=toJsonString(hongbao.get(2).get(i));
			if(i!=getJiHuoSize()-1)
				json+=",";
		}
		json+="]";
		return json;
	}
	/**
	 * Covers list 0 only and wraps it as {"list":[...]}; it returns "" if the stringer throws.
	 */
	public String toJson()
	{
		String json="";
		JSONArray a=new JSONArray();
		for(int i=0;i<getCanUseSize();i++)
		{
			a.put(toJson(hongbao.get(0).get(i)));
		}
		try
		{
			json=new JSONStringer().object()
					.key("list")
					.value(a)
					.endObject().toString();
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json;
	}
	public String toJsonString(HongBaoData data)
	{
		String json="";
		try
		{
			json=new JSONStringer().object()
					.key("redPackageId")
					.value(data.redPackageId)
					.endObject().toString();
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * Returns null when put throws, so JSONArray.put in toJson() would then add a null element.
	 */
	public JSONObject toJson(HongBaoData data)
	{
		try
		{
			JSONObject rw = new JSONObject();  
			rw.put("redPackageId", data.redPackageId);
			return rw;
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Logging out discards all three lists.
	 */
	public void setisDenglu(boolean isDenglu)
	{
		this.isDenglu=isDenglu;
		if(!this.isDenglu)
		{
			resetHongBao();//这里当没有登录的时候，将红包全部销毁
		}
	}
	/**
	 * Strips grouping commas and parses through float. For example "1,234.567" becomes 1234.57.
	 * Float keeps about seven significant digits, so larger amounts lose their low digits. A parse
	 * failure gives 0, but a null realPrizeMoney throws before the try.
	 */
	public BigDecimal getTTiXianJinE()
	{
		String amounts = this.realPrizeMoney.replaceAll(",", "");
		try{
			float realPirze=Float.parseFloat(amounts);
			return new BigDecimal(realPirze+"").setScale(2, BigDecimal.ROUND_HALF_UP);
		}catch(Exception e)
		{
			return new BigDecimal("0");
		}
	}
	//我的彩票保证金
	public long getBetAcntJinE(String type)
	{
		long money=0;
		try
		{
			if(type.equals("FC_SSQ"))
			{
				money=new BigDecimal(this.SSQBetAcnt).longValue();
			}else
			{
				money=new BigDecimal(this.D3BetAcnt).longValue();
			}
		}catch(Exception e)
		{
			
		}
		return money;
	}
	/**
	 * Type 1 reads the SSQ deposit and every other value reads the 3D deposit, with the same
	 * truncation and fallback to 0.
	 */
	public long getBetAcntJinE(int type)
	{
		long money=0;
		try
		{
			if(type==1)
			{
				money=new BigDecimal(this.SSQBetAcnt).longValue();
			}else
			{
				money=new BigDecimal(this.D3BetAcnt).longValue();
			}
		}catch(Exception e)
		{
			
		}
		return money;
	}
	public boolean isBankBangDingT() {
		return bankbingT;
	}
	/**
	 * Only the exact string "y" counts as complete; null and any other value give false.
	 */
	public boolean isComplete(){
		if(isComplete == null)
			return false;
		else
			return isComplete.equals("y");
	}
	/**
	 * No try here: an unparseable prizeAcntM throws NumberFormatException. Going through the
	 * double's string keeps "1,000.005" as 1000.005, which rounds half-up to 1000.01.
	 */
	public BigDecimal getMTiXianAllJinE()
	{
		Double realPirze= Double.parseDouble(prizeAcntM.replaceAll(",", ""));
		return new BigDecimal(realPirze+"").setScale(2, BigDecimal.ROUND_HALF_UP);
	}
}
