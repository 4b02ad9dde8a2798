/*
 * Feeds a grid of picked images, each ParceBitmap giving its bitmap through getDw, plus one
 * trailing "add" tile while fewer than three images are held. getCount and isShowAddItem agree
 * that the add tile sits at index list.size(): with two images the count is 3 and position 2 is
 * the add tile, while with three images the count stays 3 and no add tile appears. setList swaps
 * the backing list and redraws the grid, and recycle asks every held ParceBitmap to recycle.
 */
package com.selsalio.client.fengqiang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selsalio.client.R;
import com.selsalio.client.fengkuangshaidan.ParceBitmap;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<ParceBitmap> list = new ArrayList<ParceBitmap>();


	public GridViewAdapter() {
		super();
	}

	public GridViewAdapter(Context context,List<ParceBitmap> list) {
		super();
		this.mContext = context;
		this.list = list;
	}

	public void setList(List<ParceBitmap> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void recycle() {
		for (int i = 0; i < list.size(); i++) {
			list.get(i).recycle();
		}
	}

	@Override
	public int getCount() {
		
		// A null list still yields one slot, which isShowAddItem treats as the add tile at
		// position 0.
		if (list == null ) {
			return 1;
		} else if(list.size() == 3) {
			return 3;
		} else {
			// one extra slot for the "add" item
			return list.size() + 1;
		}
	}
	
	@Override
	public Object getItem(int position) {
		if (list != null && list.size() == 3) {
			return list.get(position);
		} else if (list != null && position >= 0 && position < list.size()) {
			return list.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_publish, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_grid_image);
			holder.checkMark = (ImageView) convertView.findViewById(R.id.item_grid_image_xtb);
			// Keeping the holder in the tag lets a recycled view skip the findViewById lookups.
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		if (isShowAddItem(position)){
			holder.image.setImageResource(R.drawable.share_03);
			holder.checkMark.setVisibility(View.GONE);
		}else{
			// The check mark appears only on real images, never on the add tile.
			holder.image.setImageBitmap(list.get(position).getDw());
			holder.checkMark.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private boolean isShowAddItem(int position) {
		int size = list == null ? 0 : list.size();
		return position == size;
	}
	class ViewHolder {
		ImageView image;
		ImageView checkMark;
	}
}
