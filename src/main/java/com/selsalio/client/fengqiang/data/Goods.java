/*
 * Carries one product and its issue data as strings and is passed between components as a
 * Parcelable. initByMarket fills it from a list entry, and initByGoods fills it from a detail
 * reply, covering more keys and rebuilding the itemImg image list that getBanner and
 * getBannerImageUrl read. writeToParcel and CREATOR must handle the same values in the same order,
 * and only part of the fields take that path.
 */
package com.selsalio.client.fengqiang.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsalio.client.data.NewsItem;
import com.selsalio.client.data.VectorNews;
import com.selsalio.client.net.JSonAPI;

import java.util.Vector;

import org.json.JSONObject;

public class Goods implements Parcelable{
	
	public static final int minBeishu = 1;
	
	/**
	 * Starts as an empty string, not null, and initByGoods passes its current value as the third
	 * argument when reading itemUrl.
	 */
	private String itemUrl="";
	private String itemId;
	private String issueId;
	private String issueState;
	private String endTime;
	private String itemName;
	private String itemDescript;
	private String itemH5Url;//商品H5地址
	private String itemType;//商品类型（2-实物）
	private String itemRemainTimes;
	private String timeDown;
	private String itemPeoTimes;
	private String itemBought;
    private String currIssueId;
    
    private String zjcity;
    private String zjuserId;
    private String zjuserName;
    private String zjuserHeadUrl;
    private String zjuserItemBought;
    
    private String encashNum ; //提现金额

    private int eachPartNum;
    
    /**
     * temPitemRemainTimes, tempIssueName and tempissueId are written only by their setters.
     * Neither JSON loading nor the Parcel path touches them, so an unparcelled copy has them null.
     */
    private String temPitemRemainTimes;//用于保存ItemRemainTimes

	private String issueName;
    private String tempIssueName;//用于保存issueName
    private String tempissueId;//用于保存issueId
    /**
     * Stays "0" until a loader runs; both loaders then overwrite it with whatever the
     * userIssueLimit lookup returns.
     */
    private String userIssueLimit = "0";//限制购买份数
    /**
     * Defaults to "-1", the same value its setter stores for an empty string; it is not parcelled.
     */
    private String userIssueLimitRD = "-1";

    /**
     * Reads only the keys a list entry carries. currIssueId, issueState, the times, URLs, type, zj
     * fields, encashNum and itemImg keep their previous values. getBannerImageUrl therefore needs
     * itemImg set some other way first.
     */
    public  void initByMarket(JSONObject json){
    	setItemIconUrl(JSonAPI.getJSonString(json, "itemUrl"));
        setIssueName(JSonAPI.getJSonString(json, "issueName"));
        setItemId(JSonAPI.getJSonString(json, "itemId"));
        setIssueId(JSonAPI.getJSonString(json, "issueId"));
        setItemName(JSonAPI.getJSonString(json, "itemName"));
        setItemDescript(JSonAPI.getJSonString(json, "itemDescript"));
        setItemPeoTimes(JSonAPI.getJSonString(json,"itemPeoTimes"));
        setItemBought(JSonAPI.getJSonString(json,"itemBought"));
        setItemRemainTimes(JSonAPI.getJSonString(json,"itemRemainTimes"));
        setUserIssueLimit(JSonAPI.getJSonString(json,"userIssueLimit"));
        setEachPartNum(JSonAPI.getJSonInt(json, "eachPartNum", 1));
    }
    
    /**
     * Expects {"message":{"body":{...}}}. org.json throws JSONException for text that is not JSON
     * or has no message object, and the cast fails if body is not an object; all of these reach
     * the caller.
     */
    public void initByGoods(String message) throws Exception{
    	JSONObject json = new JSONObject(message);
		JSONObject json2 = (JSONObject) json.getJSONObject("message").get("body");
    	initByGoods(json2);
    }

    /**
     * Sets more fields than initByMarket. The keys city, userId, userName, userHeadUrl and
     * userItemBought fill the zj-prefixed fields. Only itemUrl and itemId pass the current field
     * value as a third lookup argument.
     */
    public void initByGoods(JSONObject json){
        setItemIconUrl(JSonAPI.getJSonString(json, "itemUrl",itemUrl));
        setItemId(JSonAPI.getJSonString(json, "itemId",itemId));
        setIssueName(JSonAPI.getJSonString(json, "issueName"));
        setCurrIssueId(JSonAPI.getJSonString(json, "currIssueId"));
        setIssueId(JSonAPI.getJSonString(json, "issueId"));
        setItemName(JSonAPI.getJSonString(json, "itemName"));
        setItemDescript(JSonAPI.getJSonString(json, "itemDescript"));
        setItemPeoTimes(JSonAPI.getJSonString(json,"itemPeoTimes"));
        setItemBought(JSonAPI.getJSonString(json,"itemBought"));
        setItemRemainTimes(JSonAPI.getJSonString(json,"itemRemainTimes"));
        setIssueState(JSonAPI.getJSonString(json, "issueState"));
        setEndTime(JSonAPI.getJSonString(json, "endTime"));
        setTimeDown(JSonAPI.getJSonString(json, "timeDown"));
        setItemH5Url(JSonAPI.getJSonString(json, "itemH5Url"));
        setItemType(JSonAPI.getJSonString(json, "itemType"));
        setZjcity(JSonAPI.getJSonString(json, "city"));
        setZjuserId(JSonAPI.getJSonString(json, "userId"));
        setZjuserName(JSonAPI.getJSonString(json, "userName"));
        setZjuserHeadUrl(JSonAPI.getJSonString(json, "userHeadUrl"));
        setZJUserItemBought(JSonAPI.getJSonString(json, "userItemBought"));
        setEncashNum(JSonAPI.getJSonString(json, "encashNum"));
        // A new VectorNews is made on every call, so images from an earlier load are dropped
        // rather than appended to.
        itemImg = new VectorNews();
        // Keys itemImg1 to itemImg5 are added in order and empty ones are skipped. If only
        // itemImg1 and itemImg4 are non-empty, itemImg holds two entries, the first from itemImg1.
        addItemImgURl(JSonAPI.getJSonString(json, "itemImg1"));
        addItemImgURl(JSonAPI.getJSonString(json, "itemImg2"));
        addItemImgURl(JSonAPI.getJSonString(json, "itemImg3"));
        addItemImgURl(JSonAPI.getJSonString(json, "itemImg4"));
        addItemImgURl(JSonAPI.getJSonString(json, "itemImg5"));
        setUserIssueLimit(JSonAPI.getJSonString(json,"userIssueLimit"));
        setEachPartNum(JSonAPI.getJSonInt(json, "eachPartNum", 1));
    }

	/**
	 * Reads values in exactly the order writeToParcel wrote them; a shift on either side
	 * misassigns every later field.
	 */
	public static final Parcelable.Creator<Goods> CREATOR = new Creator<Goods>() {
		
		@Override
		public Goods createFromParcel(Parcel source) {
			Goods goods = new Goods();
			goods.setItemIconUrl(source.readString());
			goods.setItemId(source.readString());
			goods.setIssueName(source.readString());
			goods.setCurrIssueId(source.readString());
			goods.setIssueId(source.readString());
			goods.setItemName(source.readString());
			goods.setItemDescript(source.readString());
			goods.setItemPeoTimes(source.readString());
			goods.setItemBought(source.readString());
			goods.setItemRemainTimes(source.readString());
			goods.setIssueName(source.readString());
			goods.setTimeDown(source.readString());
			goods.setEndTime(source.readString());
			goods.setItemH5Url(source.readString());
			goods.setItemType(source.readString());
			goods.setZjcity(source.readString());
			goods.setZjuserId(source.readString());
			goods.setZjuserName(source.readString());
			goods.setZjuserHeadUrl(source.readString());
			goods.setZJUserItemBought(source.readString());
			goods.setUserIssueLimit(source.readString());
			goods.setEncashNum(source.readString());
			// The VectorNews class loader is passed so the nested Parcelable can be recreated.
			goods.itemImg = source.readParcelable(VectorNews.class.getClassLoader());
			goods.setEachPartNum(source.readInt());
			return goods;
		}

		@Override
		public Goods[] newArray(int size) {
			return new Goods[size];
		}
	};
	
	/**
	 * Wraps a non-empty URL in a NewsItem whose only set field is logoFile; null and empty strings
	 * add nothing. itemImg must be non-null before this is called.
	 */
	public void addItemImgURl(String url){
		if(url != null && !url.equals("")){
			NewsItem newsItem=new NewsItem();
			newsItem.logoFile=url;
			itemImg.add(newsItem);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes 22 strings, then itemImg, then eachPartNum. issueState, the temp fields and
	 * userIssueLimitRD are not written, so the copy gets a null issueState and userIssueLimitRD of
	 * "-1".
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getItemIconUrl());
		dest.writeString(getItemId());
		dest.writeString(getIssueName());
		dest.writeString(getCurrIssueId());
		dest.writeString(getIssueId());
		dest.writeString(getItemName());
		dest.writeString(getItemDescript());
		dest.writeString(getItemPeoTimes());
		dest.writeString(getItemBought());
		dest.writeString(getItemRemainTimes());
		// issueName is written a second time here and createFromParcel reads this slot too, so
		// removing it from one side requires removing it from the other.
		dest.writeString(getIssueName());
		dest.writeString(getTimeDown());
		dest.writeString(getEndTime());
		dest.writeString(getItemH5Url());
		dest.writeString(getItemType());
		dest.writeString(getZjcity());
		dest.writeString(getZjuserId());
		dest.writeString(getZjuserName());
		dest.writeString(getZjuserHeadUrl());
		dest.writeString(getZJUserItemBought());
		dest.writeString(getUserIssueLimit());
		dest.writeString(getEncashNum());
		dest.writeParcelable(itemImg, flags);
		dest.writeInt(getEachPartNum());
	}

	public String getItemIconUrl() {
		return itemUrl;
	}
	
	public void setItemIconUrl(String iconUrl) {
		this.itemUrl = iconUrl;
	}

	/**
	 * True only when itemType is exactly "2"; null or any other value gives false.
	 */
	public boolean isShiWu() {
		return itemType == null ? false : itemType.equals("2");
	}
	
    public String getItemPeoTimes(){
		return itemPeoTimes;
	}
    public void setItemPeoTimes(final String itemPeoTimes_){
		itemPeoTimes=itemPeoTimes_;
	}
    public String getItemBought(){
		return itemBought;
	}
    public void setItemBought(final String itemBought_){
		itemBought=itemBought_;
	}
	public String getIssueId() {
		return issueId;
	}

	public void setIssueId(String issueId) {
		this.issueId = issueId;
	}

	public String getIssueName() {
		return issueName;
	}

	public void setIssueName(String issueName) {
		this.issueName = issueName;
	}

	public String getIssueState() {
		return issueState;
	}

	public void setIssueState(String issueState) {
		this.issueState = issueState;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemDescript() {
		return itemDescript;
	}

	public void setItemDescript(String itemDescript) {
		this.itemDescript = itemDescript;
	}

	public String getItemH5Url() {
		return itemH5Url;
	}

	public void setItemH5Url(String itemH5Url) {
		this.itemH5Url = itemH5Url;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}



	public String getZjcity() {
		return zjcity;
	}

	public void setZjcity(String zjcity) {
		this.zjcity = zjcity;
	}

	public String getZjuserId() {
		return zjuserId;
	}

	public void setZjuserId(String zjuserId) {
		this.zjuserId = zjuserId;
	}

	public String getZjuserName() {
		return zjuserName;
	}

	public void setZjuserName(String zjuserName) {
		this.zjuserName = zjuserName;
	}

	public String getZjuserHeadUrl() {
		return zjuserHeadUrl;
	}

	public void setZjuserHeadUrl(String zjuserHeadUrl) {
		this.zjuserHeadUrl = zjuserHeadUrl;
	}


	public String getZJUserItemBought() {
		return zjuserItemBought;
	}

	public void setZJUserItemBought(String userItemBought) {
		this.zjuserItemBought = userItemBought;
	}

	public String getItemRemainTimes() {
		return itemRemainTimes;
	}

	public void setItemRemainTimes(String itemRemainTimes) {
		this.itemRemainTimes = itemRemainTimes;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getEncashNum() {
		return encashNum;
	}

	public void setEncashNum(String encashNum) {
		this.encashNum = encashNum;
	}
	
	/**
	 * Null until initByGoods or createFromParcel sets it.
	 */
	private VectorNews itemImg;
	
	/**
	 * Returns the live list, so changes made through it alter this object's images.
	 */
	public VectorNews getBanner() {
		return itemImg;
	}

	public String getCodeContent() {
		return "";
	}

	public void setCodeContent(String codeContent) {
	}

	public String getIsNew() {
		return "";
	}

	public void setIsNew(String isNew) {
	}
	
	/**
	 * Builds a new Vector of the logoFile strings in itemImg order, so three images give three
	 * URLs. Editing the result leaves itemImg unchanged. itemImg must be non-null.
	 */
	public Vector<String> getBannerImageUrl() {
		Vector<String> list = new Vector<String>();
		for (int i = 0; i < itemImg.size(); i++) {
			list.add(itemImg.get(i).logoFile);
		}
		return list;
	}
	public String  getTempissueId(){
		return tempissueId;
	}
	public void setTempissueId(String itemiId){
		tempissueId=itemiId;
	}
	public String getTemPitemRemainTimes() {
		return temPitemRemainTimes;
	}

	public void setTemPitemRemainTimes(String temPitemRemainTimes) {
		this.temPitemRemainTimes = temPitemRemainTimes;
	}
	public String getTimeDown() {
		return timeDown;
	}
	public void setTimeDown(String timeDown) {
		this.timeDown = timeDown;
	}
	 public String getCurrIssueId() {
			return currIssueId;
		}

		public void setCurrIssueId(String currIssueId) {
			this.currIssueId = currIssueId;
		}

		public String getTempIssueName() {
			return tempIssueName;
		}


		public void setTempIssueName(String tempIssueName) {
			this.tempIssueName = tempIssueName;
		}
		public String getUserIssueLimit() {
			return userIssueLimit;
		}
		public void setUserIssueLimit(String userIssueLimit) {
			this.userIssueLimit = userIssueLimit;
		}
		public String getUserIssueLimitRD() {
			return userIssueLimitRD;
		}

		/**
		 * Stores "-1" for an empty string, so "" becomes "-1" and "3" stays "3". A null argument
		 * throws NullPointerException from equals.
		 */
		public void setUserIssueLimitRD(String userIssueLimitRD_) {
			if(userIssueLimitRD_.equals("")){
				userIssueLimitRD = "-1";
			}else{
				userIssueLimitRD = userIssueLimitRD_;
			}
			
		}
		public int getEachPartNum() {
			return eachPartNum;
		}

		/**
		 * Both loaders set it from the eachPartNum key with 1 as the third lookup argument, and it
		 * travels through the Parcel as an int.
		 */
		public void setEachPartNum(int eachPartNum) {
			this.eachPartNum = eachPartNum;
		}   
    	
    
}
