/*
 * Adapter for the news list of a ZiXunMaShangJiangFragment. It reads rows straight from the
 * fragment's listData, so any change there needs notifyDataSetChanged to show. kindList picks both
 * the row layout from layout_resid and the id row from holder_resid. Kinds 0–2 share a layout with
 * image, title, summary and date, kinds 3 and 4 have text only, and kind 5 shows image, title and
 * date. initListView inflates or reuses a row, initHolder binds its views for the kind, and
 * initView fills them. Images load through UILApplication, with no_pic shown while loading, for
 * empty URIs and on failure.
 */
package com.selsalio.client.awardcode.morezj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.IOUtils;

public class ZiXunMaShangJiangListAdapter extends BaseAdapter {

	public int kindList = 0;
	/** 0-2:头条,3:视频,4:政策,5:专题 */
	private int[] layout_resid = { R.layout.zixun_layout_toutiao_item, R.layout.zixun_layout_toutiao_item,
			R.layout.zixun_layout_toutiao_item, R.layout.zixun_layout_shipin_item, R.layout.zixun_layout_zhengce_item,
			R.layout.zixun_layout_zhuanti_item };
	/** 每种类型条目中的控件id */
	private int[][] holder_resid = { { R.id.logoFile, R.id.title, R.id.summary, R.id.publishDate },
			{ R.id.logoFile, R.id.title, R.id.summary, R.id.publishDate },
			{ R.id.logoFile, R.id.title, R.id.summary, R.id.publishDate },
			{ R.id.title, R.id.summary, R.id.publishDate }, { R.id.title, R.id.summary, R.id.publishDate },
			{ R.id.logoFile, R.id.title, R.id.publishDate } };
	private LayoutInflater mInflater;
	public ZiXunMaShangJiangActivity.ZiXunMaShangJiangFragment zixunContent;
	private DisplayImageOptions options;

	public ZiXunMaShangJiangListAdapter(ZiXunMaShangJiangActivity.ZiXunMaShangJiangFragment zixunContent) {
		this.zixunContent = zixunContent;
		mInflater = LayoutInflater.from(this.zixunContent.getActivity());
		initOptions(R.drawable.no_pic);
	}

	@Override
	public int getCount() {
		// A null listData yields zero rows rather than an exception.
		return zixunContent.listData == null ? 0 : zixunContent.listData.size();
	}

	@Override
	public Object getItem(int position) {
		return zixunContent.listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Starts with no holder; initListView builds or looks one up for the row.
		return initListView(null, position, convertView, parent);
	}

	private void initView(ViewHolder holder, int position, View convertView) {
		if (kindList == 0 || kindList == 1 || kindList == 2 || kindList == 5) {
			// A drawable already attached to the item is used directly; otherwise logoFile is
			// loaded through the image loader with the shared options.
			if (zixunContent.listData.get(position).drawable != null) {
				holder.img.setImageDrawable(zixunContent.listData.get(position).drawable);
			} else {
				UILApplication.displayImage(zixunContent.listData.get(position).logoFile, holder.img, options);
			}
		}
		if (kindList == 0 || kindList == 1 || kindList == 2) {
			holder.tv[0].setText(zixunContent.listData.get(position).title);
			holder.tv[1].setText(zixunContent.listData.get(position).summary);
			// Kinds 0–3 format the date with IOUtils.getNewsTime, while kinds 4 and 5 use
			// IOUtils.getNianYueRi.
			holder.tv[2].setText(IOUtils.getNewsTime(zixunContent.listData.get(position).publishDate));
		} else if (kindList == 3) {
			holder.tv[0].setText(zixunContent.listData.get(position).title);
			holder.tv[1].setText(zixunContent.listData.get(position).summary);
			holder.tv[2].setText(IOUtils.getNewsTime(zixunContent.listData.get(position).publishDate));
		} else if (kindList == 4) {
			holder.tv[0].setText(zixunContent.listData.get(position).title);
			holder.tv[1].setText(zixunContent.listData.get(position).summary);
			holder.tv[2].setText(IOUtils.getNianYueRi(zixunContent.listData.get(position).publishDate));
		} else if (kindList == 5) {
			holder.tv[0].setText(zixunContent.listData.get(position).title);
			// Kind 5 has no summary, so its date goes into tv[1], which initHolder bound to the
			// publishDate id.
			holder.tv[1].setText(IOUtils.getNianYueRi(zixunContent.listData.get(position).publishDate));
		}
	}

	private View initListView(ViewHolder holder, int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent; the layout is chosen by kindList, which must stay within
			// 0–5 to index layout_resid.
			view = mInflater.inflate(layout_resid[kindList], null);
			holder = initHolder(holder, view);
			view.setTag(position);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag(position);
			// When no holder comes back for the recycled view, a new row is inflated instead of
			// reusing convertView.
			if (holder == null) {
				holder = new ViewHolder();
				view = mInflater.inflate(layout_resid[kindList], null);
				holder = initHolder(holder, view);
				view.setTag(position);
			}
		}
		this.initView(holder, position, view);
		return view;
	}

	private ViewHolder initHolder(ViewHolder holder, View view) {
		if (kindList == 0 || kindList == 1 || kindList == 2 || kindList == 5) {
			// For kinds 0–2 and 5, index 0 of the id row is logoFile, so only those kinds get an
			// image view.
			holder.img = (ImageView) view.findViewById(holder_resid[kindList][0]);
		}
		if (kindList == 0 || kindList == 1 || kindList == 2) {
			holder.tv = new TextView[3];
			holder.tv[0] = (TextView) view.findViewById(holder_resid[kindList][1]);
			holder.tv[1] = (TextView) view.findViewById(holder_resid[kindList][2]);
			holder.tv[2] = (TextView) view.findViewById(holder_resid[kindList][3]);
		}
		if (kindList == 3 || kindList == 4) {
			holder.tv = new TextView[3];
			// Kinds 3 and 4 have no image id, so their three text ids start at index 0.
			holder.tv[0] = (TextView) view.findViewById(holder_resid[kindList][0]);
			holder.tv[1] = (TextView) view.findViewById(holder_resid[kindList][1]);
			holder.tv[2] = (TextView) view.findViewById(holder_resid[kindList][2]);
		}
		if (kindList == 5) {
			holder.tv = new TextView[2];
			// Kind 5's ids are logoFile, title and publishDate, so its two text views take indexes
			// 1 and 2.
			holder.tv[0] = (TextView) view.findViewById(holder_resid[kindList][1]);
			holder.tv[1] = (TextView) view.findViewById(holder_resid[kindList][2]);
		}

		return holder;
	}

	public void initOptions(int resid) {
		// One placeholder serves for loading, empty URI and failure; images are cached in memory
		// and on disk, and a rounding radius of 0 leaves corners square.
		options = new DisplayImageOptions.Builder().showImageOnLoading(resid) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(resid) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(resid) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.displayer(new RoundedBitmapDisplayer(0)) // 是否设置为圆角，弧度为多少
				.build();
	}

	/**
	 * Holds the row's views found once in initHolder, so initView fills them without searching the
	 * layout again.
	 */
	final class ViewHolder {
		public ImageView img;
		public TextView[] tv;
	}
}
