/*
 * Holds the goods shown in the market, together with a banner and a ZJInfo winner list. The
 * context constructors load a cached reply from a local file and pass it to init. init reads the
 * page counters and itemList from message.body, clearing the list on page 1 and appending on later
 * pages. The goods and page fields also pass through an Android Parcel, and createFromParcel reads
 * them in the order writeToParcel writes them.
 */
package com.selsalio.client.fengqiang.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.net.JSonAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 超市中的商品列表
 */
@SuppressWarnings("deprecation")
public class SuperMarket implements Parcelable {
	private static final long serialVersionUID = 2594994940425439110L;

	private int totalPage = 1;
	private int totalNum = 1;
	private int pageNo = 1;
	private int pageSize =20;
	/**
	 * Name of the local file that the cached reply is loaded from; it is static, so all instances
	 * share it.
	 */
	public static String filename = "10040201";
	private List<Goods> dataVector;
	private ZJInfo zhongjiang;
	/**
	 * Only the context constructors set banner; after the no-argument constructor it stays null.
	 */
	private BannerData banner;

	public SuperMarket() {
		super();
		pageNo = 1;
		totalPage = 1;
		dataVector = new ArrayList<Goods>();
		zhongjiang = new ZJInfo();
	}

	public SuperMarket(BaseActivity context) {

		this();
		FileOperation fr = new FileOperation(context);
		String jsonString = fr.load("" + filename);
		if (!jsonString.equals(""))
			init(jsonString);
		banner = new BannerData(context);
		zhongjiang = new ZJInfo(context);
	}
	/**
	 * Works like the constructor above, but loads from the given file name, which shadows the
	 * static filename.
	 */
	public SuperMarket(BaseActivity context ,String filename) {

		this();
		FileOperation fr = new FileOperation(context);
		String jsonString = fr.load("" + filename);
		if (!jsonString.equals(""))
			init(jsonString);
		banner = new BannerData(context);
		zhongjiang = new ZJInfo(context);
	}
	
	 public void setZhongjiang(String json){
		  zhongjiang.init(json);
	  }
	public void init(String json) {
		try {
			JSONObject jsonObject;
			JSONObject jObject = new JSONObject(json);
			jsonObject = (JSONObject) jObject.getJSONObject("message").get(
					"body");
			if (dataVector == null) {
				dataVector = new ArrayList<Goods>();
			}
			// Any exception while reading the counters or itemList is swallowed. The setters that
			// already ran keep their values, and goodsString stays empty when itemList was not
			// reached, so only the page check below takes effect.
			String goodsString = "";
			try {
				setTotalPage(JSonAPI.getJSonInt(jsonObject, "pageTotal"));
				setPageNo(JSonAPI.getJSonInt(jsonObject, "pageNo"));
				setTotalNum(JSonAPI.getJSonInt(jsonObject, "totalNum"));
				goodsString = JSonAPI.getJSonString(jsonObject, "itemList");
			} catch (Exception e) {

			}
			// Page 1 or lower replaces the held goods; for example, a reply with pageNo 2 appends
			// its items after page 1's.
			if (getPageNo() <= 1) {
				clear();
			}
			if (!goodsString.equals("")) {
				JSONArray array = new JSONArray(goodsString);
				for (int i = 0; i < array.length(); i++) {
					jsonObject = array.getJSONObject(i);
					Goods goods = new Goods();
					goods.initByMarket(jsonObject);
					dataVector.add(goods);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addGoods(Goods goods) {
		dataVector.add(goods);
	}

	public void addGoods(List<Goods> goods) {
		dataVector.addAll(goods);
	}

	public void clear() {

		dataVector.clear();
	}

	/**
	 * Returns null only when the list is empty; otherwise the index is passed to List.get as it
	 * is.
	 */
	public Goods getGoods(int position) {
		if (dataVector.size() == 0)
			return null;
		return dataVector.get(position);
	}

	public int size() {
		return dataVector.size();
	}

	public static final Parcelable.Creator<SuperMarket> CREATOR = new Parcelable.Creator<SuperMarket>() {
		@Override
		public SuperMarket createFromParcel(Parcel source) {
			SuperMarket superMarket = new SuperMarket();
			// The leading count is skipped because readTypedList reads its own count. The reads
			// must follow writeToParcel field for field, and reading filename here sets the static
			// field for every SuperMarket.
			source.readInt();
			filename =source.readString();
			superMarket.setPageNo(source.readInt());
			superMarket.setTotalPage(source.readInt());
			superMarket.pageSize = source.readInt();
			source.readTypedList(superMarket.dataVector, Goods.CREATOR);
			return superMarket;
		}

		@Override
		public SuperMarket[] newArray(int size) {
			return new SuperMarket[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// banner and zhongjiang are not written, so a copy rebuilt from the parcel has a fresh
		// empty ZJInfo and no banner.
		dest.writeInt(dataVector.size());
		dest.writeString(filename);
		dest.writeInt(getPageNo());
		dest.writeInt(getTotalPage());
		dest.writeInt(pageSize);
		dest.writeTypedList(dataVector);
	}

	public BannerData getBanner() {
		return banner;
	}

	public void setBanner(BannerData banner) {
		this.banner = banner;
	}

	public ZJInfo getZhongjiang() {
		return zhongjiang;
	}

	public void setZhongjiang(ZJInfo zhongjiang) {
		this.zhongjiang = zhongjiang;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	public int getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	/**
	 * True once the current page reaches the total, for example pageNo 3 of 3; the starting values
	 * of 1 of 1 also count as all.
	 */
	public boolean isAll(){
		return totalPage <= pageNo;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
}
