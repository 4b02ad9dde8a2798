/*
 * Feeds a ListView from one keyed list inside JianHaoListData; kindList picks the key. kindList
 * 0–2 use the shared item layout, while 3–5 use an image layout for the first three rows and a
 * colour-block layout for the rest. getView goes through initListView, which reuses or inflates a
 * row and builds a ViewHolder with initHolder. initView then fills the row from the item's title,
 * summary and publish date. kindList must match the index the data was built with and stay within
 * 0–5, the rows of layout_resid.
 */
package com.selsalio.client.fenxi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.data.JianHaoListData;

public class JianHaoListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private JianHaoListData jianhaolistData;

	/**
	 * kindList indexes JianHaoListData.key and layout_resid; the values 3, 4 and 5 also select
	 * image_resid rows 0–2 and enable the image view.
	 */
	public int kindList = 0;

	public JianHaoListAdapter(Context context,
			JianHaoListData jianhaolistData) {

		this.jianhaolistData = jianhaolistData;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A missing list counts as empty, so no rows show before the first load.
		return jianhaolistData.get(JianHaoListData.key[kindList]) == null ? 0
				: jianhaolistData.get(JianHaoListData.key[kindList]).size();

	}

	@Override
	public Object getItem(int position) {
		return jianhaolistData.get(JianHaoListData.key[kindList]).get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null holder is always passed in; initListView recovers or creates the holder itself.
		return initListView(null, position, convertView, parent);
	}

	/**
	 * The first three rows and later rows differ only for kindList 3–5: rows 0–2 get a picture,
	 * and later rows get a colour block. For kindList 0–2, both branches do the same work: the
	 * title colour cycles through color_1 by index, the title is split into a head and a body, and
	 * the last row hides its separator.
	 */
	private void initView(ViewHolder holder, int index, View pv) {
		if (index == 0 || index ==1 ||index == 2) {
			if (kindList == 3 || kindList == 4 || kindList == 5) {
				// kindList - 3 maps 3, 4 and 5 to image_resid rows 0, 1 and 2, and index 0–2 picks
				// one of that row's three pictures.
				holder.img
						.setBackgroundResource(image_resid[kindList - 3][index]);
				holder.tv[0].setText(jianhaolistData
						.get(JianHaoListData.key[kindList]).get(index).title);
				holder.tv[1].setText(jianhaolistData
						.get(JianHaoListData.key[kindList]).get(index).summary);
				holder.tv[2]
						.setText(IOUtils
								.getNewsTime(jianhaolistData
										.get(JianHaoListData.key[kindList])
										.get(index).publishDate));
			} else {
				holder.tv[0].setTextColor(holder.tv[0].getResources().getColor(
						color_1[index % color_1.length]));
				String str0 = jianhaolistData
						.get(JianHaoListData.key[kindList]).get(index).title;
				// The split is at the first '】', and the bracket stays in the head: "【A】B" gives
				// "【A】" and "B". With ']', the bracket is dropped: "[A]B" gives "[A" and "B". With
				// neither, the head is empty and the whole title goes to the second view.
				if (str0.indexOf("】") >= 0) {
					int idx = str0.indexOf("】");
					holder.tv[0].setText(str0.substring(0, idx + 1));
					holder.tv[1].setText(str0
							.substring(idx + 1));
				} else if(str0.indexOf("]") >= 0){
					int idx = str0.indexOf("]");
					holder.tv[0].setText(str0.substring(0, idx));
					holder.tv[1].setText(str0
							.substring(idx + 1));

				}else{
					holder.tv[0].setText("");
					holder.tv[1].setText(str0);
				}
				
				holder.tv[2].setText(jianhaolistData
						.get(JianHaoListData.key[kindList]).get(index).summary);
				// Only the last item hides its separator line; for example, with 4 items, that is
				// index 3.
				if(index == jianhaolistData.get(JianHaoListData.key[kindList]).size()-1){
					pv.findViewById(R.id.fenxilistline).setVisibility(View.GONE);
				}
			}
		} else {
			if (kindList == 3 || kindList == 4 || kindList == 5) {
				// (index + 1) % 4 cycles the four colours. For example, index 3 uses c02, index 4
				// uses c03, and index 6 uses c05.
				holder.img.setBackgroundColor(holder.img.getResources()
						.getColor(color_2[(index + 1) % color_2.length]));
				holder.tv[0].setText(jianhaolistData
						.get(JianHaoListData.key[kindList]).get(index).title);
				holder.tv[1].setText(jianhaolistData
						.get(JianHaoListData.key[kindList]).get(index).summary);
				holder.tv[2]
						.setText(IOUtils.getNewsTime(jianhaolistData
								.get(JianHaoListData.key[kindList]).get(index).publishDate));
			} else {
				holder.tv[0].setTextColor(holder.tv[0].getResources().getColor(
						color_1[index % color_1.length]));
				
				String str0 = jianhaolistData
						.get(JianHaoListData.key[kindList]).get(index).title;
				// Same title split as for the first three rows.
				if (str0.indexOf("】") >= 0) {
					int idx = str0.indexOf("】");
					holder.tv[0].setText(str0.substring(0, idx + 1));
					holder.tv[1].setText(str0
							.substring(idx + 1));
				} else if(str0.indexOf("]") >= 0){
					int idx = str0.indexOf("]");
					holder.tv[0].setText(str0.substring(0, idx));
					holder.tv[1].setText(str0
							.substring(idx + 1));

				}else{
					holder.tv[0].setText("");
					holder.tv[1].setText(str0);
				}
				holder.tv[2].setText(jianhaolistData
						.get(JianHaoListData.key[kindList]).get(index).summary);
				
				if(index == jianhaolistData.get(JianHaoListData.key[kindList]).size()-1){
					pv.findViewById(R.id.fenxilistline).setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * A convertView is kept only when getTag(index) yields a holder. Otherwise a row is inflated
	 * for kindList and tagged with its index. Either way, initView fills the row afterwards.
	 */
	private View initListView(ViewHolder holder, int index, View pv,
			ViewGroup parent) {
		View convertView = pv;
		ViewHolder temp = holder;
		if (convertView == null) {
			temp = new ViewHolder();
			// 创建了新的视图就要给标示赋值哈
			convertView = mInflater.inflate(
					layout_resid[kindList][index < 3 ? 0 : 1], null);
			temp = initHolder(temp, convertView);
			convertView.setTag(index);
		} else {
			temp = (JianHaoListAdapter.ViewHolder) convertView.getTag(index);
			if (temp == null) {
				temp = new ViewHolder();
				convertView = mInflater.inflate(
						layout_resid[kindList][index < 3 ? 0 : 1], null);
				temp = initHolder(temp, convertView);
				convertView.setTag(index);
			}
		}
		initView(temp, index, convertView);
		return convertView;
	}

	/**
	 * The image view is looked up only for kindList 3–5. For other kinds img stays null, and
	 * initView never reads it on those paths.
	 */
	private ViewHolder initHolder(ViewHolder temp, View view) {
		if (kindList == 3 || kindList == 4 || kindList == 5) {
			temp.img = (ImageView) view.findViewById(holder_resid[0]);
		}
		temp.tv = new TextView[3];
		temp.tv[0] = (TextView) view.findViewById(holder_resid[1]);
		temp.tv[1] = (TextView) view.findViewById(holder_resid[2]);
		temp.tv[2] = (TextView) view.findViewById(holder_resid[3]);

		return temp;
	}

	final class ViewHolder {
		public ImageView img;
		public TextView[] tv;
	}

	/**
	 * Rows follow kindList. Column 0 is used for rows 0–2 and column 1 for later rows; rows 0–2
	 * use the same layout in both columns.
	 */
	private int[][] layout_resid = {
			{ R.layout.fenxi_layout_gongyong_item,
				  R.layout.fenxi_layout_gongyong_item },
			{ R.layout.fenxi_layout_gongyong_item,
				  R.layout.fenxi_layout_gongyong_item },
			{ R.layout.fenxi_layout_gongyong_item,
				  R.layout.fenxi_layout_gongyong_item },
			
			{ R.layout.fenxi_layout_jianhao_item_image,
						R.layout.fenxi_layout_jianhao_item_color },//双色球图片
			{ R.layout.fenxi_layout_jianhao_item_image,
						R.layout.fenxi_layout_jianhao_item_color },//3D图片
			{ R.layout.fenxi_layout_jianhao_item_image,
						R.layout.fenxi_layout_jianhao_item_color } //7乐彩图片

	};

	/**
	 * The order matters: entry 0 is the image, and entries 1–3 fill tv[0], tv[1] and tv[2].
	 */
	private int[] holder_resid = { R.id.logoFile, R.id.title, R.id.summary,
			R.id.publishDate };
	private int[][] image_resid = {{R.drawable.analysis_ssq01,R.drawable.analysis_ssq_02,
									R.drawable.analysis_ssq03},
								   {R.drawable.analysis_3d01,R.drawable.analysis_3d02,
								   R.drawable.analysis_3d03},
								   {R.drawable.analysis_7lc01,R.drawable.analysis_7lc02,
								   R.drawable.analysis_7lc03} };
	/**
	 * Title colours cycle by index % 5, so index 5 reuses color1.
	 */
	private int color_1[] = { R.color.zhuye_zhuanjia_text_color1,
			R.color.zhuye_zhuanjia_text_color2,
			R.color.zhuye_zhuanjia_text_color3,
			R.color.zhuye_zhuanjia_text_color4,
			R.color.zhuye_zhuanjia_text_color5 };
	private int color_2[] = { R.color.c02, R.color.c03, R.color.c04, R.color.c05 };
}
