/*
 * Manages the signed-in user's saved delivery addresses. In initUI the fragment shows a cached
 * list read through FileOperation. On every resume it requests a fresh list, and doMessage
 * dispatches each network reply by msg.what to reload, delete or set-default handling. The adapter
 * reads the fragment's dizhidata directly, and each row offers edit, delete and set-default
 * actions. Delete and set-default pass the chosen address id through Constants.shanchudizhi. The
 * static createRepeater helper tiles a bitmap horizontally.
 */
package com.selsalio.client.fengqiang;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.fengqiang.data.DiZhiLiBiao;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class WoDeFengQiangDiZhiGuanli extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		details= createAcvityFragment(savedInstanceState,baseact);
	}
	
	@Override
	public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);   //统计时长
	}
	
	@Override
	public void onPause() {
       super.onPause();
       MobclickAgent.onPause(this);   //统计时长
	}
	
	
	@Override
	public String getInnerClassName() {
		return WoDeFengQiangDiZhiGuanliFragment.class.getName();
	}


	/**
	 * 创建图形平铺
	 * 
	 * @param maxWidth
	 *            图形最大宽
	 * @param repeaterImage
	 *            需要平铺的图形
	 */
	public static Bitmap createRepeater(int maxWidth, Bitmap repeaterImage) {

		// 根据控件和图片大小;计算出需要平铺的背景图片的张数
		int count = (maxWidth + repeaterImage.getWidth() - 1) / repeaterImage.getWidth();

		// The width is rounded up to whole tiles, so it may exceed maxWidth by less than one tile.
		// With maxWidth 100 and a 30-pixel tile, count is (100+29)/30 = 4 and the width is 120.
		// maxWidth must be at least 1, since a count of 0 gives a zero width, which
		// Bitmap.createBitmap rejects.
		int width = count * repeaterImage.getWidth();
		int height = repeaterImage.getHeight();

		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		// Tiles are drawn edge to edge along the top row; a 30-pixel tile lands at x = 0, 30, 60
		// and 90.
		for (int index = 0; index < count; index++) {
			int ltrbs = repeaterImage.getWidth() * index;
			canvas.drawBitmap(repeaterImage, ltrbs, 0, null);
		}
		return bitmap;
	}

	public static class WoDeFengQiangDiZhiGuanliFragment extends BaseFragment{
		View view;
		ListView list;
		/**
		 * Stays null until the cache or the network reply fills it; the adapter and the add button
		 * both test for null.
		 */
		DiZhiLiBiao dizhidata;
		DiZhiAdapter adapter;
		LinearLayout tianjia;
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.activity_fengqiang_dizhiguanli, null);
			return view;
		}
		
		@Override
		public void onResume() {
	        super.onResume();
	        MobclickAgent.onPageStart(titleView.getTitleText()); //统计页面
	        // The list is refetched on every resume, including a return from the add or edit
	        // screen, and the reply arrives in doMessage as id 1004041100.
	        DoNetWork.doDiZhiLieBiao(this, 1004041100,false,Constants.user.userid);
		}
		@Override
		public void onPause() {
	       super.onPause();
	       MobclickAgent.onPageEnd(titleView.getTitleText()); //统计页面
		}
		@Override
		public void initUI() {
			titleView = (TitleView) view.findViewById(R.id.dizhititle);
			titleView.setTitleText("地址管理");
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setVisibility(1, View.INVISIBLE);
			titleView.setOnClick(this);
			
			list = (ListView) view.findViewById(R.id.addresslist);
			tianjia = (LinearLayout) view.findViewById(R.id.BtnTianJiaDiZhi);
			tianjia.setOnClickListener(this);
			adapter = new DiZhiAdapter(this);
			// The cache key is "10040411" followed by the user id; an empty load result means
			// nothing is cached and the list stays empty until the network reply.
			FileOperation load = new FileOperation(getMyBfa());
			// 读取本地缓存的地址列表（存在则显示在页面上）
			if(Constants.user != null){
				String diZhiListData = load.load("10040411"+Constants.user.userid);
				if (!diZhiListData.equals("")){
					dizhidata = JSonAPI.JSonDiZhiGuLiList(diZhiListData);
					
					list.setAdapter(adapter);
					setListViewHeightBasedOnChildren(list);
					adapter.notifyDataSetChanged();
				}
			}
		}
		/**
		 * The adapter holds no copy of the data: count and items come from act.dizhidata at call
		 * time, so replacing that field and calling notifyDataSetChanged refreshes the rows.
		 */
		public class DiZhiAdapter extends BaseAdapter {
			public WoDeFengQiangDiZhiGuanliFragment act;
			public String id;
			public DiZhiAdapter(WoDeFengQiangDiZhiGuanliFragment act) {
				this.act = act;
				mInflater = LayoutInflater.from(this.act.getActivity());
			}

			@Override
			public int getCount() {
				return act.dizhidata == null ? 0 : act.dizhidata.size();
			}

			@Override
			public Object getItem(int position) {
				return act.dizhidata == null ? null : act.dizhidata.getItem(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return initListView(null, position, convertView, parent);
			}
			private LayoutInflater mInflater;

			/**
			 * A recycled row is reused only if it carries a ViewHolder tag; otherwise a new row is
			 * inflated and tagged.
			 */
			private View initListView(ViewHolder holder, int position, View convertView, ViewGroup parent) {
				View view = null;
				if (convertView == null) {
					holder = new ViewHolder();
					view = mInflater.inflate(R.layout.dizhiguanli_item, null);
					
					view.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
					if (holder == null) {
						holder = new ViewHolder();
						view = mInflater.inflate(R.layout.dizhiguanli_item, null);
						view.setTag(holder);
					} else {
						view = convertView;
					}
				}
				initView(holder, position, view);
				return view;
			}

			/**
			 * Child views are looked up on every bind. A row with isSelect set shows its four
			 * frame images and a checked box, and also records its position in lastSelect, so
			 * lastSelect ends up as the last selected row that was drawn.
			 */
			private void initView(ViewHolder holder, final int position, View view) {
	
				holder.name = (TextView) view.findViewById(R.id.addressname);
				holder.phone = (TextView) view.findViewById(R.id.addressphone);
				holder.address = (TextView) view.findViewById(R.id.addresscontent);
				
				holder.shang = (ImageView) view.findViewById(R.id.shangkuang);
				holder.xia = (ImageView) view.findViewById(R.id.xiakuang);
				holder.zuo = (ImageView) view.findViewById(R.id.zuokuang);
				holder.you = (ImageView) view.findViewById(R.id.youkuang);
				
				holder.shezhimoren = (CheckBox) view.findViewById(R.id.morenSave);
				holder.edit = (LinearLayout) view.findViewById(R.id.addressedit);
				holder.dellet = (LinearLayout) view.findViewById(R.id.addressdellet);
				
				holder.yinying = (RelativeLayout) view.findViewById(R.id.yinying);
				
				if (!act.dizhidata.getItem(position).isSelect){
					holder.xia.setVisibility(View.INVISIBLE);
					holder.zuo.setVisibility(View.INVISIBLE);
					holder.you.setVisibility(View.INVISIBLE);
					holder.shang.setVisibility(View.INVISIBLE);
					holder.shezhimoren.setChecked(false);
				}else{
					holder.xia.setVisibility(View.VISIBLE);
					holder.zuo.setVisibility(View.VISIBLE);
					holder.you.setVisibility(View.VISIBLE);
					holder.shang.setVisibility(View.VISIBLE);
					holder.shezhimoren.setChecked(true);
					act.dizhidata.lastSelect = position;
				}
				holder.phone.setText(act.dizhidata.getItem(position).cell);
				holder.address.setText(act.dizhidata.getItem(position).area + act.dizhidata.getItem(position).address);
				holder.name.setText(act.dizhidata.getItem(position).accepter);
				
				holder.edit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						Intent intent = new Intent(getMyBfa(),WoDeFengQaingAddress.class);
						intent.putExtra("bianji", "bj");
						// Edit mode is marked by "bianji" = "bj", and every field of the row is
						// passed so the form can be prefilled.
						intent.putExtra("acceptAddressId", act.dizhidata.getItem(position).id);
						intent.putExtra("isDefault", act.dizhidata.getItem(position).isDefault);
						intent.putExtra("accepter", act.dizhidata.getItem(position).accepter);
						intent.putExtra("cell", act.dizhidata.getItem(position).cell);
						intent.putExtra("area", act.dizhidata.getItem(position).area);
						intent.putExtra("address", act.dizhidata.getItem(position).address);
						
						startActivity(intent);
					}
				});
				
				holder.dellet.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The id goes into the shared Constants.shanchudizhi because
						// doDialogYesFragment receives only the dialog id 1004041510.
						Constants.shanchudizhi = act.dizhidata.getItem(position).id;
						createQueRenDialog(act, "是否删除当前地址",1004041510);
					}
				});
				
				holder.shezhimoren.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The previous selection is cleared only when one is recorded; with
						// lastSelect at -1 it stays -1 here until the next bind sets it. The new
						// default is marked locally before the request with reply id 1004041400.
						if (act.dizhidata.lastSelect != -1){
							act.dizhidata.getItem(act.dizhidata.lastSelect).isSelect = false;
							act.dizhidata.lastSelect = position;
						}
						act.dizhidata.getItem(position).isSelect = true;
						Constants.shanchudizhi = act.dizhidata.getItem(position).id;
						DoNetWork.doSheZhiMoRenDiZhi(act,1004041400,true,Constants.user.userid,act.dizhidata.getItem(position).id);
					}
				});
			}

			final class ViewHolder {
				public TextView name,phone,address,moren;
				public ImageView shang,xia,zuo,you;
				public CheckBox shezhimoren;
				public LinearLayout edit,dellet;
				public RelativeLayout yinying;
			}
		}

		@Override
		public void processButtonFragment(View b) {
			int id = b.getId();
			super.processButtonFragment(b);
			
			switch (id){
			case R.id.BtnTianJiaDiZhi:
				// Taps are ignored until a list has loaded. At 10 saved addresses a limit dialog
				// appears instead. "first" is "1" only when there are no addresses yet.
				if (dizhidata == null) break;
				if (dizhidata.size() == 10){
					createTiShiDialog("用户保存地址已达上限，最多可保存10个！", "知道了");
				}else{
					Intent tianjia = new Intent(getMyBfa(), WoDeFengQaingAddress.class);	
					if (dizhidata.size() == 0){
						tianjia.putExtra("first", "1");
					}else{
						tianjia.putExtra("first", "0");
					}
					tianjia.putExtra("tianjia", "tj");
						startActivity(tianjia);
				}
				break;
			case R.id.btnleft:
				getMyBfa().finish();
				break;
			}
		}

		@Override
		public void doDialogYesFragment(int dialogId) {
			super.doDialogYesFragment(dialogId);
			if (dialogId == 1004041510){
				// Sends the delete for the id stored when the row's delete button was tapped; the
				// reply comes back as id 1004041500.
				DoNetWork.doShanChuDiZhi(this, 1004041500,true,Constants.user.userid ,Constants.shanchudizhi);
			}
		}

		@Override
		public void doMessage(Message msg) {
			super.doMessage(msg);
			int id = msg.what;
			switch(id){
			case 1004041100:
				String result = (String) msg.obj;
				// The whole list is replaced, and the adapter is attached again before the list
				// height is recalculated.
				dizhidata = JSonAPI.JSonDiZhiGuLiList(result);
				list.setAdapter(adapter);
				setListViewHeightBasedOnChildren(list);
				adapter.notifyDataSetChanged();
				break;
			case 1004041501:
				String resultshanchu = (String) msg.obj;
				try {
					// Here the text is read from the top-level "message" key, not from
					// message.body.
					JSONObject jsonshanchu = new JSONObject(resultshanchu);
					String body = JSonAPI.getJSonString(jsonshanchu, "message");
					createTiShiDialog(body, "知道了");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 1004041500:
				String resultshanchu1 = (String) msg.obj;
				JSONObject bodyshanchu1 = null;
				try {
					// The reply text is taken from message.body.message. The list is requested
					// again only if that parsing succeeds.
					JSONObject jsonshanchu1 = new JSONObject(resultshanchu1);
					JSONObject messageshanchu1 = jsonshanchu1.getJSONObject("message");
					bodyshanchu1 = (JSONObject) messageshanchu1.get("body");
					String body = JSonAPI.getJSonString(bodyshanchu1, "message");
					createTiShiDialog(body, "知道了");
					DoNetWork.doDiZhiLieBiao(this, 1004041100, false, Constants.user.userid);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 1004041400:
				// Rows are redrawn at once so the isSelect change made in the click shows before
				// the refreshed list arrives. The list is requested again whether or not the reply
				// parses.
				list.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				String result4 = (String) msg.obj;
				JSONObject body4 = null;
				try {
					JSONObject json = new JSONObject(result4);
					JSONObject message = json.getJSONObject("message");
					body4 = (JSONObject) message.get("body");
					showToast(Constants.toastinfoList.getValByKey("TC040014"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				DoNetWork.doDiZhiLieBiao(this, 1004041100, false, Constants.user.userid);
				break;
			case 1004041401:
				// Shows the text for key TC040015 instead of the TC040014 message used for id
				// 1004041400.
				showToast(Constants.toastinfoList.getValByKey("TC040015"));
				break;
			}
		}
		
	}

}
