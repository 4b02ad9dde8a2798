/*
 * Pops up a grid of region names with a location action above it that depends on the device's
 * location state. The public constructor delegates to the private one, which inflates the layout
 * and locks the grid against focus and clicks. It then fills in the names, column count and
 * adapter. showAsDropDown decides at display time whether the location button re-requests a
 * location or opens the system location settings. The grid's only click handling is on each item
 * button, which records the selection in clickTemp and forwards the click to the menu's listener.
 */
package com.selsalio.client.analysis.k3.popdlg;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.ui.popmenu.BlurPopMenu;
import com.selsalio.client.ui.popmenu.PopMenu;

public class DiQuXuanZePopMenu extends BlurPopMenu {

    TextView tv;
    ImageView iv;
    TextView tvQuanXian;

    /**
     * Returns true when either the GPS or the network provider is enabled, so network-only
     * positioning also counts as open.
     */
    public static final boolean isOPenGPS(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

    /**
     * Asks PackageManager whether this package holds coarse or fine location; either one is
     * enough.
     */
    public boolean ishavePermission(Context context) {
        PackageManager pm = context.getPackageManager();
        String packname = context.getPackageName();
        boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.ACCESS_COARSE_LOCATION", packname)) || (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.ACCESS_FINE_LOCATION", packname));
        return permission;
    }

    /**
     * Shows the popup first, then sets up the location button, so the views found in the
     * constructor must exist.
     */
    public void showAsDropDown(final BaseActivity context, View anchor) {
        super.showAsDropDown(anchor);
        int dsk3locs = context.getSharedPreferencesInt("dsk3locs", 0);
        if (isOPenGPS(anchor.getContext())) {
            // The permission hint is visible only when the stored "dsk3locs" value is 2; a missing
            // value reads as 0 and hides it.
            if (dsk3locs == 2) {
                tvQuanXian.setVisibility(View.VISIBLE);
            } else {
                tvQuanXian.setVisibility(View.GONE);
            }
            iv.setVisibility(View.GONE);
            tv.setText("重新定位");
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tools.isCanClick gates only the broadcast; the popup is dismissed on every
                    // click.
                    if (Tools.isCanClick()) {
                        //刷新定位
                        Intent i = new Intent("com.selsalio.client.base.location.R");
                        context.sendBroadcast(i);
                    }
                    dismiss();
                }
            });
        } else {
            iv.setVisibility(View.VISIBLE);
            tv.setText("打开定位");
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    //打开定位
                    //ACTION_LOCATION_SOURCE_SETTINGS
                    Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                    // Request code 0 means the result returns to the activity's onActivityResult;
                    // dismissing first keeps the popup from staying over the settings screen.
                    context.startActivityForResult(intent, 0);
                }
            });
        }
    }

    /**
     * Sends an explicit broadcast to the system settings widget provider as a PendingIntent; a
     * cancelled intent is only printed.
     */
    public static final void openGPS(Context context) {
        Intent GPSIntent = new Intent();
        GPSIntent.setClassName("com.android.settings",
                "com.android.settings.widget.SettingsAppWidgetProvider");
        GPSIntent.addCategory("android.intent.category.ALTERNATIVE");
        GPSIntent.setData(Uri.parse("custom:3"));
        try {
            PendingIntent.getBroadcast(context, 0, GPSIntent, 0).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * newRadioIssue sets both NumColumns and the grid's column count. The names are stored before
     * the adapter is attached because getCount reads menu_name_array.
     */
    public DiQuXuanZePopMenu(int newRadioIssue, BaseActivity context, String[] name) {
        this(context);
        menu_name_array = name;
        tv = (TextView) getView().findViewById(R.id.tv_dingwei);
        iv = (ImageView) getView().findViewById(R.id.iv_dingwei);
        tvQuanXian = (TextView) getView().findViewById(R.id.tv_dingwei_quanxian);
        // Replaces the adapter made in the private constructor, so the grid uses this one.
        adapter = new StickyGridAdapter(context);
        NumColumns = newRadioIssue;
        gridView.setNumColumns(newRadioIssue);
        gridView.setAdapter(adapter);
        isDouble = -1;
    }

    private DiQuXuanZePopMenu(BaseActivity ctx) {
        super(ctx, R.layout.popmenu_dizhixuanze);
        gridView.setFocusable(false);
        gridView.setClickable(false);
        adapter = new StickyGridAdapter(ctx);

        // A fully transparent selector, so a press shows no grid highlight; selection is drawn
        // through the button's selected state instead.
        gridView.setSelector(new ColorDrawable(0));

    }


    public class StickyGridAdapter extends PopMenu.AppsAdapter {
        Context context;

        public StickyGridAdapter(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * Sized by menu_name_array, which must be non-null once the grid asks for its count.
         */
        public int getCount() {
            return menu_name_array.length;
        }

        @Override
        public Object getItem(int position) {
            return menu_name_array[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.popmenu_dizhixuanze_gridview_item, parent, false);
                viewHolder.btn = (RelativeLayout) convertView.findViewById(R.id.btn_item);
                viewHolder.llbtn = (LinearLayout) convertView.findViewById(R.id.ll_item);
                viewHolder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
                // Attached once per recycled view, so it reads the view id at click time; getView
                // resets that id to the current position on every bind.
                viewHolder.btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (listener != null) {
                            // Ids at or beyond the count update no selection, but the listener is
                            // still told of the click.
                            if (v.getId() < getCount()) {
                                // The loop just sets clickTemp to v.getId(); for example id 2 in a
                                // five-name array gives clickTemp 2.
                                for (int i = 0; i < menu_name_array.length; i++) {
                                    if (i == v.getId()) {
                                        clickTemp = i;
                                    }
                                }
                                adapter.setSeclection(v.getId());
                                // Rebinding all items moves the selected state to the new
                                // clickTemp.
                                adapter.notifyDataSetChanged();
                            }
                            listener.onItemClick(gridView, v, v.getId());
                        }
                    }
                });
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.btn.setTag(position);
            // The button's id is reused as its position so the shared click listener can tell
            // items apart.
            viewHolder.btn.setId(position);
            viewHolder.tv_text.setText(menu_name_array[position]);

            if (clickTemp == position) {
                viewHolder.btn.setSelected(true);
            } else {
                viewHolder.btn.setSelected(false);
            }
            return convertView;
        }

        public class ViewHolder {
            public RelativeLayout btn;
            public LinearLayout llbtn;
            public TextView tv_text;
        }

    }

}
