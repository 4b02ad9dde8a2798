/*
 * Builds a grid-based popup menu. A layout is inflated into a PopupWindow whose GridView is fed by
 * the inner adapter, and taps on cells go to a registered listener and move the highlighted cell.
 * The constructors that take a Context run init. After that, one of the initPopMenu overloads
 * loads the labels and picks a cell style through isDouble. The menu is then opened with
 * showAsDropDown or showAtLocation. The adapter pads the cell count up to a full last row, and
 * each style branch hides or empties those filler cells, while showing and dismissing keep isShow
 * in step, rotate an optional arrow image and can play scale animations on llmain.
 */
package com.selsalio.client.ui.popmenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.ui.BoderLinearLayout;
import com.selsalio.client.ui.ImageTextButton;

import java.util.ArrayList;

public class PopMenu implements AdapterView.OnItemClickListener {
    public GridView gridView;
    public LinearLayout llmain;
    public OnPopMenuItemClickListener listener;
    public OnDismissListener dismiss;
    public AppsAdapter adapter;
    public PopupWindow popupWindow;
    private View view;
    /**
     * Chooses the cell style built in initGridViewIitemView: the initPopMenu overloads set 1 (one
     * label), 2 (two labels) or 3 (numbered ImageTextButton cells), while 4 to 6 only inflate
     * itemlayoutid with nothing bound.
     */
    public int isDouble;
    private int popBg;
    /**
     * Labels for the real cells; its length decides which grid positions are live and which are
     * filler, so an initPopMenu overload must set it before the grid asks the adapter for its
     * count.
     */
    public String[] menu_name_array;
    public String[] menu_name_array2;
    public int[] menu_img_array;
    /**
     * Used by getCount to pad the last row and by style 3 to find a cell's column; it must not be
     * zero, since both take a remainder by it.
     */
    public int NumColumns;
    public LayoutInflater inflater;
    public OnShowListener showListenter;
    public RotateAnimation mRotate180To0Animation;
    public RotateAnimation mRotateOTo180Animation;
    public ImageView arrowsImg;
    private boolean isShow;
    /**
     * When true and llmain is set, showing plays a scale-in on llmain and dismiss waits for a
     * scale-out before closing the window; setAnimationStyle turns it off.
     */
    public boolean isCustomAnim = false;
    public ArrayList<String> itemList;
    /**
     * 背景
     */
    public int bgdrawable = -1;
    /**
     * 格子布局器
     */
    private int item_resid = R.layout.popmenu_item;
    /**
     * 是否设置弹出框的背景
     */
    private boolean isSetgridviewBg = false;
    /**
     * 格子布局器
     */
    public int itemlayoutid = R.layout.popmenu_item2;

    /**
     * Needs the adapter made in initView, so it only works after a Context constructor or init has
     * run.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds the lookups for one cell while it is being filled; initGridViewIitemView builds a new
     * one on each call.
     */
    final class ItemViewHolder {
        public TextView tv;
        public ImageView iv;
        public TextView tv2;
        public LinearLayout ll;
        public BoderLinearLayout borderll;
    }

    /**
     * Runs no setup, so gridView, adapter and popupWindow stay null until the caller runs init.
     */
    public PopMenu() {

    }

    /**
     * The layout given by viewresid must contain a GridView with id R.id.gridView, because
     * initView looks it up and casts it.
     */
    public PopMenu(Context context, int viewresid) {
        init(context, viewresid);
    }

    public PopMenu(Context context) {
        this(context, R.layout.popmenu);
    }

    /**
     * The bitmap is drawn at the drawable's intrinsic size and uses RGB_565 when the drawable is
     * opaque, otherwise ARGB_8888. Width and height must be positive, since Bitmap.createBitmap
     * rejects sizes of zero or less.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;

    }

    /**
     * Has no effect on the window if called before popupWindow exists, but it still clears
     * isCustomAnim.
     */
    public void setAnimationStyle(int animStyle) {
        this.isCustomAnim = false;
        if (popupWindow != null) {
            popupWindow.setAnimationStyle(animStyle);
        }
    }

    /**
     * Stores the inflated root through setView so that getView and initPopupWindow can use it. The
     * adapter is made here but is only attached to the grid by an initPopMenu overload, and the
     * transparent selector leaves the highlight to each cell's own selected state.
     */
    public void initView(Context context, int viewId) {
        itemList = new ArrayList<>(5);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setView(inflater.inflate(viewId, null));
        adapter = new AppsAdapter(context);
        gridView = (GridView) this.getView().findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);
        gridView.setSelector(new ColorDrawable(0)); // 背景透明
    }

    /**
     * 初始化的方法
     *
     * @param viewId
     */
    public void init(Context context, int viewId) {
        // Both rotations turn about the image centre over 250 ms and keep their end angle, so the
        // arrow stays flipped while the menu is open and turns back when it closes.
        mRotateOTo180Animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateOTo180Animation.setDuration(250);
        mRotateOTo180Animation.setFillAfter(true);
        mRotate180To0Animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotate180To0Animation.setDuration(250);
        mRotate180To0Animation.setFillAfter(true);
        // Must come before initPopupWindow, because the window wraps getView(), which is null
        // until initView stores the inflated layout.
        initView(context, viewId);
        // The window starts at full width and height; on API 24 and above the show methods shrink
        // the height to the space below the anchor.
        initPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus stays off here and is only turned on by the show methods once the window is on
        // screen.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0)); // 背景透明
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        // The window calls this for every close, whether through dismiss2 or any other close of
        // the PopupWindow. The dismiss callback, the isShow reset and the arrow's return rotation
        // therefore run on each close.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismiss != null)
                    dismiss.onPopMenuDismiss();
                setShow(false);
                if (arrowsImg != null)
                    arrowsImg.startAnimation(mRotate180To0Animation);
            }
        });
        // Taps on any part of the root layout that the grid does not cover close the menu through
        // dismiss, so the custom scale-out still plays.
        this.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Makes a new window each call; the background, touch settings and dismiss listener from init
     * belong to the old window object.
     */
    public void initPopupWindow(int width, int height) {
        popupWindow = new PopupWindow(this.getView(), width, height);
    }

    /**
     * The highlighted position. In this class only the adapter's setSeclection writes it, and
     * getSelection and the cell builders read it.
     */
    public int clickTemp = 0;

    /**
     * Style 1. The adapter is attached after the column count is set, and the selection is stored
     * before the grid lays out its cells. For example, 5 names in 3 columns give a count of 6, and
     * the sixth cell is hidden.
     */
    public void initPopMenu(int numColumns, String[] names, int selection) {
        this.menu_name_array = names;
        NumColumns = numColumns;
        gridView.setNumColumns(numColumns);
        gridView.setAdapter(adapter);
        adapter.setSeclection(selection);
        isDouble = 1;
        int mCount = menu_name_array.length;
    }

    public View getView() {
        return view;
    }

    public View getRootView() {
        return this.view;
    }

    /**
     * 设置背景图片.
     *
     * @param bm the bm
     */
    public void setBackgroundDrawable(Bitmap bm) {
        this.popupWindow.getContentView().setBackgroundDrawable(new BitmapDrawable(bm));
    }

    /**
     * Moves the highlight and redraws the grid at once, unlike the adapter's setSeclection, which
     * only stores the value.
     */
    public void setSelection(int seclection) {
        this.adapter.setSeclection(seclection);
        adapter.notifyDataSetChanged();
    }

    public int getSelection() {
        return clickTemp;
    }

    public void initPopMenu(int numColumns, String[] menu_name_array, String[] menu_name_array2, int selection) {
        this.menu_name_array = menu_name_array;
        this.menu_name_array2 = menu_name_array2;
        NumColumns = numColumns;
        gridView.setNumColumns(numColumns);
        gridView.setAdapter(adapter);
        adapter.setSeclection(selection);
        isDouble = 2;
        int mCount = menu_name_array.length;
    }

    /**
     * itemlayoutid is read each time a style-2 cell is built, so the new layout applies to cells
     * built after this call.
     */
    public void initPopMenu(int numColumns, String[] menu_name_array, String[] menu_name_array2, int selection,
                            int resourceId) {
        this.menu_name_array = menu_name_array;
        this.menu_name_array2 = menu_name_array2;
        NumColumns = numColumns;
        gridView.setNumColumns(numColumns);
        gridView.setAdapter(adapter);
        adapter.setSeclection(selection);
        isDouble = 2;
        int mCount = menu_name_array.length;
        this.itemlayoutid = resourceId;
    }

    public void initPopMenu(int numColumns, int staticNumber, int mCount, int selection) {
        // The labels run from staticNumber to mCount inclusive. For example, staticNumber 1 and
        // mCount 12 give "1" to "12", 12 cells. An mCount equal to staticNumber minus 1 gives no
        // cells, and anything lower makes a negative array size, which throws.
        String[] names = new String[mCount - staticNumber + 1];
        for (int i = 0; i < names.length; i++) {
            names[i] = "" + (i + staticNumber);
        }
        this.menu_name_array = names;
        NumColumns = numColumns;
        gridView.setNumColumns(numColumns);
        gridView.setAdapter(adapter);
        adapter.setSeclection(selection);
        isDouble = 3;
        // Clears the root's background so that only the numbered cells draw one.
        this.popupWindow.getContentView().setBackgroundDrawable(null);
        int i = menu_name_array.length;
    }

    /**
     * Reads the outer fields on every call, so changing the arrays and then calling
     * notifyDataSetChanged is enough to refresh the grid.
     */
    public class AppsAdapter extends BaseAdapter {
        /**
         * Only stores the position; callers call notifyDataSetChanged to redraw.
         */
        public void setSeclection(int position) {
            clickTemp = position;
        }

        public LayoutInflater mInflater;

        public AppsAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return initGridViewIitemView(mInflater, position, convertView, parent);
        }

        @Override
        public int getCount() {
            int emptyCount = 0;
            // Pads the count to a whole number of rows. For example, 7 names in 3 columns give 7 %
            // 3 = 1, so 2 filler cells and a count of 9; 6 names give 6, and 0 names give 0.
            if ((menu_name_array.length % NumColumns) != 0) {
                emptyCount = (NumColumns - (menu_name_array.length % NumColumns));
            }
            return menu_name_array.length + emptyCount;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    public int getItem_resid() {
        return item_resid;
    }

    /**
     * Read only when style-1 cells are built.
     */
    public void setItem_resid(int item_resid) {
        this.item_resid = item_resid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Without a listener a tap does nothing, not even move the highlight, and taps on filler
        // positions are ignored.
        if (listener != null) {
            if (position >= menu_name_array.length)
                return;
            // The listener runs before the selection moves, so getSelection still returns the
            // previous position inside the callback.
            listener.onItemClick(parent, itemView, position);
            this.adapter.setSeclection(position);
            adapter.notifyDataSetChanged();
        }

    }

    public void setOnPopMenuItemClickListener(OnPopMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnDismissListener(OnDismissListener dismiss) {
        this.dismiss = dismiss;
    }

    public interface OnPopMenuItemClickListener {
        void onItemClick(AdapterView<?> parent, View itemView, int position);
    }

    public interface OnDismissListener {
        void onPopMenuDismiss();
    }

    /**
     * Appends in array order and keeps duplicates; itemList exists only once initView has run.
     */
    public void addItems(String[] items) {
        for (String s : items)
            itemList.add(s);
    }

    public void addItem(String item) {
        itemList.add(item);
    }

    public interface TitleTextChangeListener {
        public void changeTitleText(String title);

        public View getTextView();

        public void setTitleViewVisibility(int visibility);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // 7.0 及以上设置高度
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            // On API 24 and above the height becomes the screen height minus the bottom of the
            // parent's visible area. For example, a 1920 px screen and a visible bottom of 300
            // give 1620. A result of 0 leaves the height as it was.
            parent.getGlobalVisibleRect(visibleFrame);
            int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            if (height != 0) {
                popupWindow.setHeight(height);
            }
        }
        // Focus and outside touch are set after the window is shown, and update applies them to
        // the window already on screen.
        popupWindow.showAtLocation(parent, gravity, x, y);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        if (showListenter != null) {
            showListenter.onPopMenuShow();
        }
        if (arrowsImg != null) {
            arrowsImg.startAnimation(mRotateOTo180Animation);
        }
        // isShow turns true only after the show callback and the arrow rotation have started.
        setShow(true);
        if (isCustomAnim && llmain != null) {
            Animation animation = AnimationUtils.loadAnimation(UILApplication.getContext(),
                    R.anim.scale_in_toptobottom);
            llmain.startAnimation(animation);
        }
    }

    public void showAsDropDown(View parent) {
        // Zero offsets place the menu directly below the anchor's left edge.
        showAsDropDown(parent, 0, 0);
    }

    /**
     * Same height rule as showAtLocation, so a drop-down below the anchor reaches the bottom of
     * the screen.
     */
    public void showAsDropDown(View parent, int xoff, int yoff) {
        // 7.0 及以上设置高度
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            parent.getGlobalVisibleRect(visibleFrame);
            int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            if (height != 0) {
                popupWindow.setHeight(height);
            }
        }
        popupWindow.showAsDropDown(parent, xoff, yoff);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        if (showListenter != null) {
            showListenter.onPopMenuShow();
        }
        if (arrowsImg != null) {
            arrowsImg.startAnimation(mRotateOTo180Animation);
        }
        setShow(true);
        if (isCustomAnim && llmain != null) {
            Animation animation = AnimationUtils.loadAnimation(UILApplication.getContext(),
                    R.anim.scale_in_toptobottom);
            llmain.startAnimation(animation);
        }
    }

    public void dismiss2() {
        // Closes at once. The window's dismiss listener also sets isShow to false and runs the
        // dismiss callback.
        popupWindow.dismiss();
        setShow(false);
    }

    public void dismiss() {
        // With a custom animation the window stays open until the scale-out ends, and only then
        // does dismiss2 close it and fire the dismiss listener.
        if (isCustomAnim && llmain != null) {
            Animation animation = AnimationUtils.loadAnimation(UILApplication.getContext(),
                    R.anim.scale_out_bottomtotop);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dismiss2();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            llmain.startAnimation(animation);
        } else {
            dismiss2();
        }
    }

    public interface ExtraBtnClickListener {
        void extraBtnClick(int seclection);
    }

    public interface OnShowListener {
        void onPopMenuShow();
    }

    public void setOnShowListenter(OnShowListener showListenter) {
        this.showListenter = showListenter;
    }

    public OnShowListener getOnShowListenter() {
        return showListenter;
    }


    public void setArrowsImg(ImageView arrowsImg) {
        this.arrowsImg = arrowsImg;
    }

    public ImageView getArrowsImg() {
        return arrowsImg;
    }

    public void setBgdrawable(int bgdrawable) {
        this.bgdrawable = bgdrawable;
    }

    public int getBgdrawable() {
        return bgdrawable;
    }


    /**
     * The grid's background changes at once; passing true for setgridview also gives each style-1
     * cell the same background the next time cells are built.
     */
    public void setPopBg(int bgid, boolean setgridview) {
        this.popBg = bgid;
        this.setSetgridviewBg(setgridview);
        gridView.setBackgroundResource(popBg);
    }

    public int getPopBg() {
        return popBg;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setView(View view) {
        this.view = view;
    }

    public int getHeight() {
        // Measuring with 0 for both sizes asks for the size the content wants, so the result can
        // differ from the MATCH_PARENT height of the window and can be read before the menu is
        // shown.
        popupWindow.getContentView().measure(0, 0);// 调用完这种measure后判断view.getMeasuredWidth()和getMeasuredHeight()可是其measure后的实际值

        return popupWindow.getContentView().getMeasuredHeight();
    }

    /**
     * 在getview中使用的方法
     */
    public View initGridViewIitemView(LayoutInflater inflater, int position, View convertView, ViewGroup parent) {
        // Every numbered branch inflates a new cell rather than filling convertView; for isDouble
        // values outside 1 to 6 the convertView passed in is returned as is.
        View view1 = convertView;
        ItemViewHolder itemViewHolder = null;
        if (isDouble == 1) {
            {
                itemViewHolder = new ItemViewHolder();
                view1 = inflater.inflate(getItem_resid(), null);
                // popBg is applied per cell only when setPopBg or setSetgridviewBg turned the flag
                // on.
                if (isSetgridviewBg()) {
                    view1.setBackgroundResource(popBg);
                }
                if (position < menu_name_array.length) {
                    itemViewHolder.tv = (TextView) view1.findViewById(R.id.item_text);
                    if (position < menu_name_array.length) {
                        itemViewHolder.tv.setText(menu_name_array[position]);
                    }
                    // The highlight is shown only through the TextView's selected state, so the
                    // item layout has to style that state for the highlight to be seen.
                    if (clickTemp == position) {
                        itemViewHolder.tv.setSelected(true);
                    } else {
                        itemViewHolder.tv.setSelected(false);
                    }
                } else {
                    // Filler cells that pad the last row are hidden.
                    view1.setVisibility(View.GONE);
                }
            }
        } else if (isDouble == 2) {
            {
                itemViewHolder = new ItemViewHolder();
                view1 = inflater.inflate(itemlayoutid, null);
                if (position < menu_name_array.length) {
                    itemViewHolder.tv = (TextView) view1.findViewById(R.id.item_text);
                    itemViewHolder.tv2 = (TextView) view1.findViewById(R.id.item_text2);
                    // item_text2 must sit directly inside a LinearLayout, or this cast fails.
                    itemViewHolder.ll = (LinearLayout) itemViewHolder.tv2.getParent();
                    if (position < menu_name_array.length) {
                        itemViewHolder.tv.setText(menu_name_array[position]);
                        // menu_name_array2 is read at the same position, so it needs at least as
                        // many entries as menu_name_array.
                        itemViewHolder.tv2.setText(menu_name_array2[position]);
                    }
                    if (clickTemp == position) {
                        itemViewHolder.tv.setSelected(true);
                        itemViewHolder.tv2.setSelected(true);
                    } else {
                        itemViewHolder.tv.setSelected(false);
                        itemViewHolder.tv2.setSelected(false);
                    }
                } else {
                    view1.setVisibility(View.GONE);
                }
            }
        } else if (isDouble == 3) {
            // A filler cell is left empty with no background, so it shows as a blank slot.
            if (position >= menu_name_array.length) {
                view1 = (LinearLayout) inflater.inflate(R.layout.popmenu_item3, null);
                ((LinearLayout) view1).removeAllViews();
                view1.setBackgroundDrawable(null);
                return view1;
            }
            {
                view1 = inflater.inflate(R.layout.popmenu_item3, null);
                // With 4 columns, position 7 is in column 3, the last, so the cell gets no right
                // padding; position 5 is in column 1 and keeps 1px. The bottom padding is always
                // 1px.
                int column = position % NumColumns;
                // 右侧间隔线：满足条件时不留右边距
                view1.setPadding(0, 0, column == NumColumns - 1 ? 0 : 1, 1);

                ImageTextButton button = (ImageTextButton) view1.findViewById(R.id.item_text);
                if (bgdrawable != -1) {
                    button.setBackgroundResource(bgdrawable);
                }
                button.setText(menu_name_array[position]);
                // The id is replaced with the position so that the click handler below can recover
                // the cell's position from the view alone.
                button.setId(position);

                // The button takes its own clicks and reports gridView as the parent and its id as
                // the position. The highlight moves only when a listener is set.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(gridView, v, v.getId());
                            if (v.getId() < menu_name_array.length) {
                                adapter.setSeclection(v.getId());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        } else if (isDouble == 4) {
            {
                // Styles 4 to 6 bind no labels and no selection; each cell is just the inflated
                // itemlayoutid.
                view1 = inflater.inflate(itemlayoutid, null);

            }
        } else if (isDouble == 5) {
            {
                view1 = inflater.inflate(itemlayoutid, null);

            }
        } else if (isDouble == 6) {
            {
                view1 = inflater.inflate(itemlayoutid, null);

            }
        }
        return view1;
    }

    public boolean isSetgridviewBg() {
        return isSetgridviewBg;
    }

    public void setSetgridviewBg(boolean isSetgridviewBg) {
        this.isSetgridviewBg = isSetgridviewBg;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Written by both show methods, dismiss2 and the window's dismiss listener, so it follows
     * whether the window is showing.
     */
    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

}
