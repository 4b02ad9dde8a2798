/*
 * Shows a paged list of share posts, each with text, up to three thumbnails and a like control.
 * The list, page counters and tab can be restored from the saved bundle. initListData turns each
 * JSON page into JiangJinJiLu2 items, flagging date and year headers and the last item of each
 * group. setItemData binds a row and wires its like and thumbnail taps. A like sends a request
 * through DoNetWork tagged Constants.MSG_SAIDANDIANZHAN with the row position, and doMessage
 * handles that code. onResume reloads when the login state recorded in initUI has changed.
 */
package com.selsalio.client.fengkuangshaidan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.awardcode.data.JiangJinJiLu2;
import com.selsalio.client.data.JiLuData;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.photoview.HackyViewPager;
import com.selsalio.client.ui.photoview.ImageZoom;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FengKuangShaiDanJiLuFragment extends FengKuangShaiDanContentFragment {
	/**
	 * Login state captured in initUI; onResume compares it with the current Constants.user to
	 * decide whether to reload.
	 */
	public boolean isDenglu=false;
	ImageZoom imagezoom;
	/**
	 * Options for the share thumbnails, built by initOptionsSD during initUI.
	 */
	protected DisplayImageOptions optionsSd;
	DensityUtil densityUtil =null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater
				.inflate(R.layout.fragment_huojiang, container, false);
		// A non-null bundle restores tab, paging counters and list data, and isResume records that
		// a restore happened.
		if (savedInstanceState != null) {
			tabindex = (savedInstanceState.getInt("tabindex"));
			state = (tabindex + "");
			pageIndex = (savedInstanceState.getInt("pageIndex"));
			allPages = (savedInstanceState.getInt("allPages"));
			listData = (JiLuData) savedInstanceState.getSerializable("datajilu");
			isResume = true;
		} else {
			isResume = false;
		}
		return view;
	}

	@Override
	public void initUI() {
		basebf=this;
		// densityUtil converts the 70dp thumbnail size to pixels in setItemData.
		densityUtil=new DensityUtil(UILApplication.getContext());
		super.initUI();
		initOptionsSD(R.drawable.sd_pic_nor);
		isDenglu=(Constants.user==null?false:Constants.user.isDenglu);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A login or logout since initUI triggers a reload: through the list's refresh when the
		// list exists, otherwise a direct request for page 1.
		if(isDenglu!=(Constants.user==null?false:Constants.user.isDenglu)){
			if (listView!=null) {
				listView.postDelayed(new Runnable() {
					public void run() {
						listView.startRefresh();
					}
				}, 100);
			}else{
				requestDataByPage(basebf, 1, false,true);
			}
		}
	}
	
	@Override
	public void initView(ZiJinListAdapter.ViewHolder holder, int position, View v) {
		super.initView(holder, position, v);
	}

	@Override
	public void onStartPull() {
		
	}

	@Override
	public void onComplete(int i) {

	}

	@Override
	public void initData() {
		super.initData();
		// resid lists the row's text views in the order setItemData indexes holder.tv, from tv[0]
		// to tv[5].
		layoutid = R.layout.fengkuangsaidan_item;
		resid = new int[] { R.id.fksd_name, R.id.fksd_chengshi,
				R.id.fksd_shijian, R.id.fksd_shangpinming,
				R.id.fksd_shaidanneirong,R.id.dianzhanzongliang };
		// Text shown when the list is empty, looked up by key.
		noData = Constants.toastinfoList.getValByKey("BC020001");
		listType = 0;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		
	}

	@Override
	public void initListData(JSONArray jsonarr) {
		try {
			// Grouping continues from the last item already loaded, so a new page extends its
			// groups. With an empty list the month key matches nothing, so the first item always
			// gets a date header. The year starts as the current year, so only items from another
			// year get a year header.
			String old_month_str = "";
			String old_year_str = IOUtils.getJinNian();
			if (listData.getCount() != 0) {
				// createTime needs at least 10 characters. For a "YYYY-MM-DD hh:mm" value,
				// characters 0–3 give the year and 5–9 give the "MM-DD" key.
				old_month_str = listData.get(listData.getCount() - 1)
						.getCreateTime().substring(5, 10);
				old_year_str = listData.get(listData.getCount() - 1)
						.getCreateTime().substring(0, 4);
			}
			for (int i = 0; i < jsonarr.length(); i++) {
				JiangJinJiLu2 jljl = (JiangJinJiLu2) JSonAPI
						.JSonToJiangJinJiLu2((JSONObject) jsonarr.get(i));
				String current_item_year_str = jljl.getCreateTime()
						.substring(0, 4);
				String current_item_month_str = jljl.getCreateTime().substring(
						5, 10);
				// A date header starts whenever the "MM-DD" key differs from the previous item's.
				if (!old_month_str.equals(current_item_month_str)) {
					old_month_str = current_item_month_str;
					jljl.setShowDate(true);
				} else {
					jljl.setShowDate(false);
				}
				if (!old_year_str.equals(current_item_year_str)) {
					old_year_str = current_item_year_str;
					jljl.setShowNian(true);
				} else {
					jljl.setShowNian(false);
				}

				// When an item opens a group, the item before it, possibly from an earlier page,
				// is marked as the last of its group.
				if (jljl.isShowDate() || jljl.isShowNian()) {
					jljl.setLastItem(false);
					if (listData.getCount() != 0) {
						listData.get(listData.getCount() - 1).setLastItem(true);
					}
				}
				// The final item of each page is also marked last.
				if (i == jsonarr.length() - 1) {
					jljl.setLastItem(true);
				}
				listData.add(jljl);
}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setItemData(final ZiJinListAdapter.ViewHolder holder,final int position) {
		final JiangJinJiLu2 temp = (JiangJinJiLu2) adapter.getItem(position);
		if (temp != null) {
			holder.tv[0].setText(temp.getUsername());
			holder.tv[1].setText("["+temp.getCity()+"]");
			holder.tv[2].setText(IOUtils.getNewsTime(temp.getCreateTime()));
			holder.tv[3]
					.setText("【第" + temp.getIssueName() + "期】"
							+ temp.getItemName());
			holder.tv[4].setText(temp.getShareContent());
			holder.tv[5].setText(temp.getpraised());
			// A count of "0" shows the word 赞 instead of a number.
			if(temp.getpraised().equals("0")){
				holder.tv[5].setText("赞");
			}else {
				holder.tv[5].setText(temp.getpraised());
			}
			// Status "0" means not yet liked and makes the row tappable. Status "1" shows the
			// liked icon and disables taps.
			if(temp.getpraisedStatus().equals("0")){
				holder.dianzan.setImageResource(R.drawable.icon_likes_1);
				holder.rl_zannahang.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Users who are not logged in are sent to login instead of liking.
						if (Constants.user == null || !Constants.user.isDenglu) {
							gotoDengLu(1);
						} else {
							holder.scale.setDuration(350);
							holder.dianzan.startAnimation(holder.scale);
							holder.dianzan.setImageResource(R.drawable.icon_likes_2);
							// Taps are disabled at once, so repeated taps cannot send more
							// requests.
							holder.rl_zannahang.setClickable(false);
							DoNetWork.getShaiDanDianZhan(FengKuangShaiDanJiLuFragment
									.this, Constants.MSG_SAIDANDIANZHAN, Constants.user.userid, false,position,temp.getshareId());
							Handler handler=new Handler();
							// After the 350 ms scale animation the local count goes up by one and
							// the second animation plays. This does not wait for the server reply.
							handler.postDelayed(new Runnable() {
								public void run() {
									temp.addpraised(1);
									adapter.notifyDataSetChanged();
									holder.tv[5].setText(temp.getpraised());
									holder.scale1.setDuration(350);
									holder.dianzan.startAnimation(holder.scale1);
								}
							}, 350);
							// Status is set to "1" at once, so a later rebind of this row shows
							// the liked state.
							temp.setpraisedStatus("1");
						}
					
					}
				});
			}else if(temp.getpraisedStatus().equals("1")){
				holder.dianzan.setImageResource(R.drawable.icon_likes_2);
				holder.dianzan.setClickable(false);
				holder.rl_zannahang.setClickable(false);
			}
		}
			// urls holds full-size URLs and defaultUrls the matching thumbnail URLs, in the same
			// order. Only slots whose URL starts with "http" are added.
			Vector<String> urls = new Vector<String>();
			Vector<String> defaultUrls = new Vector<String>();
			// Slots without an http URL are set INVISIBLE, so they keep their space in the row.
			if (temp.getURLS1().startsWith("http")) {
				// Builds a 70dp square thumbnail URL, converted to pixels, for the original image.
				String url=IOUtils.getQNY_SuoLueTu(temp.getURLS1(), densityUtil.dip2px(70), densityUtil.dip2px(70), "s");
				defaultUrls.add(url);
				urls.add(temp.getURLS1());
				((LinearLayout) holder.fksd_url1.getParent()).setVisibility(View.VISIBLE);
				UILApplication.displayImage(
						url,
						holder.fksd_url1, optionsSd);
			}else{
				((LinearLayout) holder.fksd_url1.getParent()).setVisibility(View.INVISIBLE);
			}
			if (temp.getURLS2().startsWith("http")) {
				String url=IOUtils.getQNY_SuoLueTu(temp.getURLS2(), densityUtil.dip2px(70), densityUtil.dip2px(70), "s");
				defaultUrls.add(url);
				urls.add(temp.getURLS2());
				((LinearLayout) holder.fksd_url2.getParent()).setVisibility(View.VISIBLE);
				UILApplication.displayImage(
						url,
						holder.fksd_url2, optionsSd);
			}else{
				((LinearLayout) holder.fksd_url2.getParent()).setVisibility(View.INVISIBLE);
			}
			if (temp.getURLS3().startsWith("http")) {
				String url=IOUtils.getQNY_SuoLueTu(temp.getURLS3(), densityUtil.dip2px(70), densityUtil.dip2px(70), "s");
				defaultUrls.add(url);
				urls.add(temp.getURLS3());
				((LinearLayout) holder.fksd_url3.getParent()).setVisibility(View.VISIBLE);
				UILApplication.displayImage(url,
						holder.fksd_url3, optionsSd);
			}else{
				((LinearLayout) holder.fksd_url3.getParent()).setVisibility(View.INVISIBLE);
			}
			setHeadPhoto(temp.getUserHeadUrl(), holder.fksd_touxiang);
			holder.fksd_url1.setOnClickListener(new ImageViewOnClick(urls,defaultUrls,0));
			holder.fksd_url2.setOnClickListener(new ImageViewOnClick(urls,defaultUrls, 1));
			holder.fksd_url3.setOnClickListener(new ImageViewOnClick(urls,defaultUrls, 2));
	}
	/**
	 * Opens the zoomed pager for a tapped thumbnail, using the row's full-size and thumbnail URL
	 * lists and starting at index.
	 */
	public class ImageViewOnClick implements android.view.View.OnClickListener{
		Vector<String> urls;
		Vector<String> defaultUrls;
		int index;
		public ImageViewOnClick(Vector<String> urls,Vector<String> defaultUrls,int index){
			this.urls=urls;
			this.index=index;
			this.defaultUrls=defaultUrls;
		}
		@Override
		public void onClick(View v) {
			// The pager is the view with id expanded_image in the host activity, and ob_default_s
			// is passed as the placeholder.
			imagezoom = new ImageZoom(getMyBfa(), v,(HackyViewPager) (getMyBfa().findViewById(R.id.expanded_image)),urls,R.drawable.ob_default_s);
			imagezoom.setDefault_url(defaultUrls);
			imagezoom.zoomImageFromThumb(v, index);
		}
	}
	/**
	 * The same placeholder shows while loading, for an empty URI and on failure. Images are cached
	 * in memory and on disk, and corners have radius 0.
	 */
	public void initOptionsSD(int resid) {
		optionsSd = new DisplayImageOptions.Builder()
				.showImageOnLoading(resid) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(resid)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(resid) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.displayer(new RoundedBitmapDisplayer(0))// 是否设置为圆角，弧度为多少
				.build();// 构建完成
	}
	@Override
	public void doMessage(Message msg) {
		super.doMessage(msg);
		switch (msg.what) {
		// msg.arg1 is the row position given to the like request. resCode is read from
		// message.body of the JSON reply in msg.obj.
		case Constants.MSG_SAIDANDIANZHAN:
			int position=msg.arg1;
			JiangJinJiLu2 j=(JiangJinJiLu2) adapter.getItem(position);
			try {
				JSONObject xx = new JSONObject(msg.obj.toString());
				JSONObject yy = xx.getJSONObject("message");
				JSONObject zz = (JSONObject) yy.get("body");
				String status = zz.getString("resCode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		// For this code, msg.obj is shown as a toast.
		case 10040418:
			showToast(msg.obj.toString());
			break;
		default:
			break;
		}
	}
}
