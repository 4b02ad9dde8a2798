/*
 * Supplies rows for a list of news items held by the owning ZiXunContentFragment, picking the row
 * layout, view ids and date format from the index kindList. getCount and getItem read the list
 * stored in the fragment's zixunlistData under ZiXunListData.key[kindList]. getView hands each
 * position to initListView, which inflates a row from layout_resid and binds its views through
 * initHolder; initView then fills those views from the item. kindList is public and read on every
 * call, so a new value takes effect on the next getView.
 */
package com.selsalio.client.zixun.adapter;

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
import com.selsalio.client.data.ZiXunListData;
import com.selsalio.client.zixun.ZiXunContentFragment;

public class ZiXunListAdapter extends BaseAdapter{
	/**
	 * Owner of the data: every lookup goes through its zixunlistData map, so the adapter keeps no
	 * copy of the items.
	 */
	public ZiXunContentFragment zixunContent;
	private LayoutInflater mInflater;
    /**
     * Index into layout_resid and holder_resid, so it must stay within 0 to 5; kinds 0, 1, 2 and 5
     * have an image, and 3 and 4 do not.
     */
    public int kindList=0;
    private DisplayImageOptions options;
    /**
     * One row layout per kind; kinds 0 to 2 share the same layout.
     */
    private int[] layout_resid={R.layout.zixun_layout_toutiao_item,R.layout.zixun_layout_toutiao_item,
			R.layout.zixun_layout_toutiao_item,R.layout.zixun_layout_shipin_item,R.layout.zixun_layout_zhengce_item,
			R.layout.zixun_layout_zhuanti_item};
    /**
     * View ids per kind, in binding order; logoFile comes first only in rows with an image, and
     * the kind 5 row has no summary.
     */
    private int[][] holder_resid={{R.id.logoFile,R.id.title,R.id.summary,R.id.publishDate},{R.id.logoFile,R.id.title,R.id.summary,R.id.publishDate},
			{R.id.logoFile,R.id.title,R.id.summary,R.id.publishDate},{R.id.title,R.id.summary,R.id.publishDate},
			{R.id.title,R.id.summary,R.id.publishDate},{R.id.logoFile,R.id.title,R.id.publishDate}};
	
	public ZiXunListAdapter(ZiXunContentFragment zixunContent) {
		this.zixunContent=zixunContent;
		// The inflater comes from the fragment's activity, so the fragment must have one when the
		// adapter is built.
		mInflater = LayoutInflater.from(this.zixunContent.getActivity());
		initOptions(R.drawable.zhcw_logo);
	}
    
	@Override
	public int getCount() {
		// A kind with no stored list shows zero rows rather than failing.
		return zixunContent.zixunlistData.get(ZiXunListData.key[kindList])==null?0:zixunContent.zixunlistData.get(ZiXunListData.key[kindList]).size();
	}

	@Override
	public Object getItem(int position) {
		// Has no null check and relies on getCount having returned more than zero for this kind.
		return zixunContent.zixunlistData.get(ZiXunListData.key[kindList]).get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
       // No holder exists yet; initListView creates or looks one up.
       return initListView(null, position, convertView, parent);
	}
	
	private void initView(ViewHolder holder, int position, View convertView) {
		if (kindList == 0||kindList == 1||kindList == 2||kindList == 5) {
			// An item that already holds a drawable is shown directly and no load is started.
			if (zixunContent.zixunlistData.get(ZiXunListData.key[kindList]).get(position).drawable != null) {
				holder.img.setImageDrawable(zixunContent.zixunlistData.get(ZiXunListData.key[kindList]).get(position).drawable);
			} else {
				// A placeholder is set first, then the loader replaces it from logoFile using
				// options.
				if (kindList == 5) {
					holder.img.setImageResource(R.drawable.no_pic);
				}else{
				    holder.img.setImageResource(R.drawable.zhcw_logo);
				}
				UILApplication.displayImage(zixunContent.zixunlistData.get(ZiXunListData.key[kindList]).get(position).logoFile,holder.img, options);
			}
		}
		if (kindList == 0) {
			holder.tv[0].setText(zixunContent.zixunlistData.get(ZiXunListData.key[kindList]).get(position).title);
			holder.tv[1].setText(zixunContent.zixunlistData.get(ZiXunListData.key[kindList]).get(position).summary);
			holder.tv[2].setText(IOUtils.getNewsTime(zixunContent.zixunlistData.get(ZiXunListData.key[kindList]).get(position).publishDate));
		}
		if (kindList == 1) {
			holder.tv[0].setText(zixunContent.zixunlistData.get(ZiXunListData.key[kindList]).get(position).title);
			holder.tv[1].setText(zixunContent.zixunlistData.get(ZiXunListData.key[kindList]).get(position).summary);
			holder.tv[2].setText(IOUtils.getNewsTime(zixunContent.zixunlistData.get(ZiXunListData.key[kindList]).get(position).publishDate));
		}
		if (kindList == 2) {
			holder.tv[0].setText(zixunContent.zixunlistData.get(ZiXunListData.key[kindList]).get(position).title);
			holder.tv[1].setText(zixunContent.zixunlistData.get(ZiXunListData.key[kindList]).get(position).summary);
			holder.tv[2].setText(IOUtils.getNewsTime(zixunContent.zixunlistData.get(ZiXunListData.key[kindList]).get(position).publishDate));
		}
		if (kindList == 3) {
			holder.tv[0].setText(zixunContent.zixunlistData.get(ZiXunListData.key[kindList]).get(position).title);
			holder.tv[1].setText(zixunContent.zixunlistData.get(ZiXunListData.key[kindList]).get(position).summary);
			holder.tv[2].setText(IOUtils.getNewsTime(zixunContent.zixunlistData.get(ZiXunListData.key[kindList]).get(position).publishDate));
		}
		if (kindList == 4) {
			holder.tv[0].setText(zixunContent.zixunlistData.get(ZiXunListData.key[kindList]).get(position).title);
			holder.tv[1].setText(zixunContent.zixunlistData.get(ZiXunListData.key[kindList]).get(position).summary);
			// Kinds 4 and 5 format the date with getNianYueRi, while kinds 0 to 3 use getNewsTime.
			holder.tv[2].setText(IOUtils.getNianYueRi(zixunContent.zixunlistData.get(ZiXunListData.key[kindList]).get(position).publishDate));
		}
		if (kindList == 5) {
			holder.tv[0].setText(zixunContent.zixunlistData.get(ZiXunListData.key[kindList]).get(position).title);
			// Kind 5 binds only two text views, so tv[1] holds the date here.
			holder.tv[1].setText(IOUtils.getNianYueRi(zixunContent.zixunlistData.get(ZiXunListData.key[kindList]).get(position).publishDate));
		}
	}
	
	/**
	 * Caches a row's views: tv holds the text views in holder_resid order after the logo id, and
	 * img is set only for kinds with an image.
	 */
	final class ViewHolder {
		public TextView[] tv;
		public ImageView img;
	}
    
	private View initListView(ViewHolder holder, int position, View convertView, ViewGroup parent){
   	   if (convertView == null) {
   		   holder = new ViewHolder();
		   // Inflated without a parent, so the row is not attached here.
		   convertView = mInflater.inflate(layout_resid[kindList], null);
		   holder=initHolder(holder, convertView);
   		   // Stores the position as the view's plain tag.
   		   convertView.setTag(position);
   	   }else{
   		   // getTag(int) reads a keyed tag using the position as the key; when that yields null, a
   		   // new row is inflated instead of reusing convertView.
   		   holder= (ViewHolder) convertView.getTag(position);
   	   	   if (holder==null) {
   	   		   holder = new ViewHolder();
   		       convertView = mInflater.inflate(layout_resid[kindList], null);
   		       holder=initHolder(holder, convertView);
   	   		   convertView.setTag(position);
		   }
   	   }
   	   initView(holder, position, convertView);
   	   return convertView;
   }
	
	private ViewHolder initHolder(ViewHolder holder, View convertView){
		// Example for kind 5: the row is {logoFile, title, publishDate}, so img takes index 0,
		// tv[0] the title at index 1 and tv[1] the date at index 2.
		if (kindList==0||kindList==1||kindList==2||kindList==5) {
			holder.img=(ImageView) convertView.findViewById(holder_resid[kindList][0]);
		}
		if (kindList==0||kindList==1||kindList==2) {
			holder.tv=new TextView[3];
			holder.tv[0]=(TextView) convertView.findViewById(holder_resid[kindList][1]);
			holder.tv[1]=(TextView) convertView.findViewById(holder_resid[kindList][2]);
			holder.tv[2]=(TextView) convertView.findViewById(holder_resid[kindList][3]);
		}
		// These rows have no logoFile, so the text ids start at index 0.
		if (kindList==3||kindList==4) {
			holder.tv=new TextView[3];
			holder.tv[0]=(TextView) convertView.findViewById(holder_resid[kindList][0]);
			holder.tv[1]=(TextView) convertView.findViewById(holder_resid[kindList][1]);
			holder.tv[2]=(TextView) convertView.findViewById(holder_resid[kindList][2]);
		}
		if (kindList==5) {
			holder.tv=new TextView[2];
			holder.tv[0]=(TextView) convertView.findViewById(holder_resid[kindList][1]);
			holder.tv[1]=(TextView) convertView.findViewById(holder_resid[kindList][2]);
		}
		return holder;
	}
	
	public void initOptions(int resId) {
		 // The same drawable covers loading, an empty URI and failure; images are cached in memory
		 // and on disk, and a corner radius of 0 leaves them unrounded.
		 options = new DisplayImageOptions.Builder()
			.showImageOnLoading(resId)
			.showImageForEmptyUri(resId)
			.showImageOnFail(resId)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(0))
			.build();
	 }
}
