/*
 * Carries one smart-recommendation scheme or purchase record as 25 public string fields, and lets
 * Android pass it between components as a Parcelable. writeToParcel and the private Parcel
 * constructor move the fields in one fixed order, and CREATOR ties that constructor into the
 * platform's unparceling. The public constructors build instances directly: one leaves every field
 * null, the other fills only the first thirteen.
 */
package com.selsalio.client.analysis.data;

import android.os.Parcel;
import android.os.Parcelable;

/** 
 * 
 * 快三智能推荐 Response
 * 
 */
public class DS_K3_ZhiNengTuiJian_Response implements Parcelable {

	/**
	 * 期次
	 */
	public String issue;
	
	/**
	 * 注数
	 */
	public String betZs;
	
	/**
	 * 内容
	 */
	public String content;
	
	/**
	 * 结束期次
	 */
	public String endIssue;
	
	/**
	 * 命中率
	 */
	public String hitRate;
	
	/**
	 * 投注金额
	 */
	public String money;
	
	/**
	 * 名称
	 */
	public String name;
	
	/**
	 * 方案ID
	 */
	public String schemeId;
	
	/**
	 * 起始期次
	 */
	public String startIssue;
	
	/**
	 * 状态
	 */
	public String status;
	
	/**
	 * 玩法名称
	 */
	public String type;
	
	/**
	 * 中奖期次数
	 */
	public String awardIssueCount;
	
	/**
	 * Set by the thirteen-argument constructor and carried through the parcel like every other
	 * field.
	 */
	public String awardNum;
	
	/**
	 * 是否在售
	 */
	public String isSail;
	
	/**
	 * Filled only by direct assignment or by unparceling; no constructor sets it.
	 */
	public String flag;
	
	/**
	 * 彩种中文名
	 */
	public String lotteryNameCn;
	
	/**
	 * 省名称
	 */
	public String proviceName;
	
	/**
	 * 付款金额
	 */
	public String payMoney;
	
	/**
	 * 付款信息
	 */
	public String payInfo;
	
	/**
	 * 方案名称
	 */
	public String schemeName;
	
	/**
	 * 订单号
	 */
	public String orderId;
	
	/**
	 * 购买时间
	 */
	public String buyDate;

	/**
	 * 中奖状态
	 */
	public String awardStatus;
	
	/**
	 * Written and read as the 24th parcel value, but listed right after status in toString.
	 */
	public String rebeat;

	/**
	 * 支付类型
	 */
	public String payType;

	/**
	 * Leaves all 25 fields null; callers assign the fields they need one by one.
	 */
	public DS_K3_ZhiNengTuiJian_Response() {
		
	}
	
	/**
	 * Sets the thirteen fields from issue to awardNum. The other twelve, from isSail to payType,
	 * stay null until assigned.
	 */
	public DS_K3_ZhiNengTuiJian_Response(String issue, String betZs,
			String content, String endIssue, String hitRate, String money,
			String name, String schemeId, String startIssue, String status,
			String type, String awardIssueCount,
			String awardNum) {
		super();
		this.issue = issue;
		this.betZs = betZs;
		this.content = content;
		this.endIssue = endIssue;
		this.hitRate = hitRate;
		this.money = money;
		this.name = name;
		this.schemeId = schemeId;
		this.startIssue = startIssue;
		this.status = status;
		this.type = type;
		this.awardIssueCount = awardIssueCount;
		this.awardNum = awardNum;
	}
	
	@Override
	public String toString() {
		// Lists all 25 fields, in an order that differs from the parcel order, so it cannot be
		// used to check the parcel layout.
		return "DS_K3_ZhiNengTuiJian_Response{" +
				"issue='" + issue + '\'' +
				", betZs='" + betZs + '\'' +
				", content='" + content + '\'' +
				", endIssue='" + endIssue + '\'' +
				", hitRate='" + hitRate + '\'' +
				", money='" + money + '\'' +
				", name='" + name + '\'' +
				", schemeId='" + schemeId + '\'' +
				", startIssue='" + startIssue + '\'' +
				", status='" + status + '\'' +
				", rebeat='" + rebeat + '\'' +
				", type='" + type + '\'' +
				", isSail='" + isSail + '\'' +
				", flag='" + flag + '\'' +
				", awardIssueCount='" + awardIssueCount + '\'' +
				", awardNum='" + awardNum + '\'' +
				", lotteryNameCn='" + lotteryNameCn + '\'' +
				", proviceName='" + proviceName + '\'' +
				", payMoney='" + payMoney + '\'' +
				", payInfo='" + payInfo + '\'' +
				", schemeName='" + schemeName + '\'' +
				", orderId='" + orderId + '\'' +
				", buyDate='" + buyDate + '\'' +
				", awardStatus='" + awardStatus + '\'' +
				", payType='" + payType + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		// Returns 0 because the object holds only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcels store values by position, not by name. This write order must match the reads in
		// the Parcel constructor exactly; a new field has to go at the same place in both, or
		// every later field is read into the wrong member.
		dest.writeString(issue);
		dest.writeString(betZs);
		dest.writeString(content);
		dest.writeString(endIssue);
		dest.writeString(hitRate);
		dest.writeString(money);
		dest.writeString(name);
		dest.writeString(schemeId);
		dest.writeString(startIssue);
		dest.writeString(status);
		dest.writeString(type);
		dest.writeString(awardIssueCount);
		dest.writeString(awardNum);
		dest.writeString(isSail);
		dest.writeString(flag);
		dest.writeString(lotteryNameCn);
		dest.writeString(proviceName);
		dest.writeString(payMoney);
		dest.writeString(payInfo);
		dest.writeString(schemeName);
		dest.writeString(orderId);
		dest.writeString(buyDate);
		dest.writeString(awardStatus);
		dest.writeString(rebeat);
		dest.writeString(payType);
	}
	
	/**
	 * Reads the values back in write order. Parcel.writeString and readString carry null, so a
	 * null field comes back as null.
	 */
	private DS_K3_ZhiNengTuiJian_Response(Parcel in) {
		issue = in.readString();
		betZs = in.readString();
		content = in.readString();
		endIssue = in.readString();
		hitRate = in.readString();
		money = in.readString();
		name = in.readString();
		schemeId = in.readString();
		startIssue = in.readString();
		status = in.readString();
		type = in.readString();
		awardIssueCount = in.readString();
		awardNum = in.readString();
		isSail = in.readString();
		flag = in.readString();
		lotteryNameCn = in.readString();
		proviceName = in.readString();
		payMoney = in.readString();
		payInfo = in.readString();
		schemeName  = in.readString();
		orderId = in.readString();
		buyDate = in.readString();
		awardStatus = in.readString();
		rebeat = in.readString();
		payType = in.readString();
	}
	
	/**
	 * Android looks up this static CREATOR field to rebuild instances from a Parcel, including
	 * arrays of them.
	 */
	public static final Parcelable.Creator<DS_K3_ZhiNengTuiJian_Response> CREATOR = new Parcelable.Creator<DS_K3_ZhiNengTuiJian_Response>() {
		// 从 Parcel 中还原对象
		@Override
		public DS_K3_ZhiNengTuiJian_Response createFromParcel(Parcel source) {
			return new DS_K3_ZhiNengTuiJian_Response(source);
		}

		// 创建指定长度的数组
		@Override
		public DS_K3_ZhiNengTuiJian_Response[] newArray(int size) {
			return new DS_K3_ZhiNengTuiJian_Response[size];
		}
	};
}
