/*
 * Lets the user tick message services from a list and send the selected ones, limited by a
 * remaining count that comes from the server. initUI requests that count and builds the list from
 * configured texts. The fragment and TextImageAdapter share one Vector of XinXiFuWuItem, so a row
 * toggled in the adapter is seen by the confirm handler. On confirm, the ticked types are joined
 * and sent. The reply resets every tick and replaces the count.
 */
package com.selsalio.client.fengqiang;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.ToastUtils;
import com.selsalio.client.fengqiang.data.XinXiFuWuItem;
import com.selsalio.client.geren.GeRenBangDing;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.TitleView;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class DuanXingSheZiActivity extends BaseActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		// baseact must be assigned before createAcvityFragment, which builds the fragment returned
		// by getInnerClassName.
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public String getInnerClassName() {
		return DuanXingSheZiFragment.class.getName();
	}

	public static class DuanXingSheZiFragment extends BaseFragment {

		TextView tvtishineirong;
		TextView duanxintiaoshu;
		TextImageAdapter mAdapter;
		LinearLayout ll_yibangding, ll_weibangding;
		String message;
		String times;
		String count;
		/**
		 * Parsed from the server count. It stays 0 until reply 3006055 arrives, so any selection
		 * made before then exceeds the limit.
		 */
		int intcount;
		private View view;
		private ListView mylistview;
		Vector<XinXiFuWuItem> data;
		LinearLayout bu_bangdingshouji;
		TextView bu_xianshibangdingshouji;

		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.activity_duanxinshezi, null);
			return view;
		}


		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart(titleView.getTitleText());
		}

		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText());
		}

		public void processButtonFragment(View v) {
			super.processButtonFragment(v);
			int viewId = v.getId();
			switch (viewId) {
			case R.id.btnleft:
				getMyBfa().finish();
				break;
			case R.id.bt_queding:
				// A user without a bound mobile number never reaches the send and is offered the
				// binding dialog instead.
				if (Constants.user.mobilbing) {
					int k = 0;
					String nums = "";
					// Counts the ticked items and joins their types. For example, ticked types "1"
					// and "3" give k=2 and nums "1,3," before the trailing comma is cut.
					for (int i = 0; data != null && i < data.size(); i++) {
						XinXiFuWuItem xxfw = data.get(i);
						if (xxfw.isSelect) {
							k++;
							nums = nums + xxfw.type + ",";
						}
					}

					if (nums.length() > 0)
						nums = nums.substring(0, nums.length() - 1);

					if (k != 0) {
						// A selection larger than the remaining count shows a tip dialog and sends
						// nothing. With intcount 1 and two items ticked, only the dialog appears.
						if (k <= intcount) {
							DoNetWork.getDuanXinFaSong(this, 10040503, "",
									Constants.user.userid, nums, true);
						} else {
							createTiShiDialog(Constants.toastinfoList.getValByKey(
											"DC040064",
											UILApplication.getGResources()
													.getString(
															R.string.duanxinshezhi_buzou)), "知道了");
						}
					} else {
						ToastUtils.showToast(Constants.toastinfoList.getValByKey(
										"TC040039",
										UILApplication.getGResources()
												.getString(
														R.string.duanxinshezhi_gouxuan)));
					}
				} else {
					dialog();
				}
				break;
			default:
				break;
			}
		}

		/**
		 * Stores the dialog on the host activity's dlg field. If show() throws, the exception is
		 * caught and logged so the click handler does not fail.
		 */
		protected void dialog() {

			CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
			builder.setMessage("请先绑定手机号码");
			builder.setTitle("提示");
			builder.setPositiveButton("去绑定",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(
								android.content.DialogInterface dialog,
								int which) {
							// Dismisses before starting the binding screen; this screen stays
							// underneath, so the user comes back to it afterwards.
							dialog.dismiss();
							Intent it = new Intent(getActivity(),
									GeRenBangDing.class);
							startActivity(it);
						}
					});
			builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(
								android.content.DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});
			getMyBfa().dlg = builder.create();
			try {
				getMyBfa().dlg.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		public void initUI() {
			duanxintiaoshu = (TextView) view.findViewById(R.id.duanxintiaoshu);
			// The count request goes out before the list is built; its reply arrives later in
			// doMessage under 3006055 and fills duanxintiaoshu and intcount.
			DoNetWork.getHuoQuDuanXinTiaoShu(this, 3006055, "",
					Constants.user.userid, false, 1);
			View v = view.findViewById(R.id.btnleft);
			v.setOnClickListener(this);

			titleView = (TitleView) view.findViewById(R.id.yijianfankuititleView);
			titleView.setTitleText("信息服务");
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setVisibility(1, View.INVISIBLE);
			tvtishineirong = (TextView) view.findViewById(R.id.tvtishineirong);
			String keys =Constants.toastinfoList.getValByKey("BC040065");
			// BC040065 holds "$"-separated keys. Each key's own text is split again on "$" into
			// type, title and description. For example, "A$B" gives two items, and a value "1$T$D"
			// gives type "1". Each value therefore needs at least three parts, and empty keys are
			// skipped.
			String[] strs = IOUtils.splitsToArray(keys,"$");
			data = new Vector<XinXiFuWuItem>();
			data.clear();
			for(int k = 0 ;k<strs.length;k++){
				if(strs[k].length()>0){
					String string = Constants.toastinfoList.getValByKey(strs[k]);
					XinXiFuWuItem xxfw = new XinXiFuWuItem();
					String[] strs1 = IOUtils.splitsToArray(string,"$");
					xxfw.type = strs1[0];
					xxfw.title = strs1[1];
					xxfw.des = strs1[2];
					data.add(xxfw);
				}
			}
			mylistview = (ListView) view.findViewById(R.id.lv);
			mAdapter = new TextImageAdapter(getMyBfa(), data);
			mylistview.setAdapter(mAdapter);
			String message=Constants.toastinfoList.getValByKey("BC040023", UILApplication.getGResources()
					.getString(R.string.duanxinshezhi_tishi));
			// Turns the stored literal "\\n" sequences into real line breaks before the text is
			// shown.
			int k = message.indexOf("\\n");
			while(k>=0){
				message=message.replace("\\n","\n");
				k = message.indexOf("\\n");
			}
			tvtishineirong.setText(message);

			View v_t = view.findViewById(R.id.bt_queding);
			v_t.setOnClickListener(this);

		}

		public void doMessage(Message msg) {
			super.doMessage(msg);
			String result;
			switch (msg.what) {
			// A non-numeric count makes parseInt throw NumberFormatException, which this
			// JSONException handler does not catch.
			case 3006055:
				result = msg.obj.toString();
				JSONObject jobj = null;
				try {
					jobj = new JSONObject(result);
					JSONObject jobj2 = jobj.getJSONObject("message");
					JSONObject obj = (JSONObject) jobj2.get("body");
					count = obj.getString("count");
					intcount = Integer.parseInt(count);
					duanxintiaoshu.setText(count);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// After a send, the server's "times" value replaces both the shown count and the
			// limit. Every item is then unticked and the list redrawn, so the next send starts
			// from an empty selection.
			case 10040503:
				result = msg.obj.toString();
				JSONObject jobj_t = null;
				try {
					jobj_t = new JSONObject(result);
					JSONObject jobj2 = jobj_t.getJSONObject("message");
					JSONObject obj = (JSONObject) jobj2.get("body");
					obj.getString("resCode");
					message = obj.getString("message");
					times = obj.getString("times");
					duanxintiaoshu.setText(times);
					intcount = Integer.parseInt(times);
					createTiShiDialog(message, "知道了");
					for (int i = 0; data != null && i < data.size(); i++) {
						XinXiFuWuItem xxfw = data.get(i);
						xxfw.isSelect = false;
					}
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// This reply is shown as-is, with no JSON parsing.
			case 10040504:
				result = (String) msg.obj;
				createTiShiDialog(result, "知道了");
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Caches one row's views in the row's tag so a recycled row skips findViewById.
	 */
	private static class ViewHolder {
		public TextView mTextView1;
		public TextView mTextView2;
		public LinearLayout ll0;
		public CheckBox cb;
	}

	/**
	 * Works directly on the Vector it is given, with no copy, so the fragment's later changes to
	 * isSelect appear on the next notifyDataSetChanged. data must not be null, because getCount
	 * calls size() on it.
	 */
	public static class TextImageAdapter extends BaseAdapter {
		private Context mContext;
		Vector<XinXiFuWuItem> data;

		public TextImageAdapter(Context context, Vector<XinXiFuWuItem> datat) {
			mContext = context;
			this.data = datat;
		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {

			return data.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.duanxinfuwu_list_item_1, null);
				holder = new ViewHolder();
				holder.mTextView1 = (TextView) convertView.findViewById(R.id.tv0);
				holder.mTextView2 = (TextView) convertView.findViewById(R.id.tv1);
				holder.cb = (CheckBox) convertView.findViewById(R.id.cb0);
				holder.ll0 = (LinearLayout) convertView
						.findViewById(R.id.ll0);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.mTextView1.setText(data.get(position).title);
			holder.mTextView2.setText(data.get(position).des);
			// The checkbox is set from the model every time, so a recycled row never keeps another
			// item's tick.
			holder.cb.setChecked(data.get(position).isSelect);
			holder.ll0
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								data.get(position).isSelect=!data.get(position).isSelect;
								notifyDataSetChanged();
								}
							});
			return convertView;
		}

	}
}
