/*
 * Turns lists of SuChaDataBean.DataListBean rows into RecyclerView rows through five nested
 * adapters, each reading the caller's list directly in getItemCount and onBindViewHolder.
 * SuChaYiLouItemZeroAdapter styles rows by position. It rewrites each row's two-space-separated
 * content into '#'-terminated segments, builds a parallel list of colours, and passes both to
 * getSpannableString, which joins the pieces and lays colour and size spans over them. The other
 * four adapters return each row's getColumnType as the view type, inflate a layout per type in
 * onCreateViewHolder and fill text cells in onBindViewHolder. SuChaYiLouItemOneAdapter also fixes
 * each type's colours when the holder is created, and the two adapters with setDataList let the
 * caller swap the list and force a full rebind.
 */
package com.selsalio.client.analysis.k3.tongji.k3n.adapters;

import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.analysis.k3.data.tongji.SuChaDataBean;

import java.util.List;
import java.util.Vector;

/**
 * Only groups the nested static adapters; it has no fields or methods of its own, so each adapter
 * is instantiated directly as a nested class.
 */
public class SuChaAdapter {

    /**
     * Single-view-type adapter whose styling depends only on the row position: positions 0 to 3
     * get a red day cell and tail-styled segments, later positions a blue day cell with plain
     * coloured segments, and the last row, when it sits at position 4 or later, shows its content
     * unparsed.
     */
    public static class SuChaYiLouItemZeroAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Held by reference, not copied; getItemCount and onBindViewHolder read it on every call,
         * so it must not be null, and a caller that changes it has to notify the adapter itself.
         */
        private List<SuChaDataBean.DataListBean> dataList;
        /**
         * Scratch spans and text shared by getSpannableString and onBindViewHolder; every call
         * overwrites them before use, so they carry no per-row state and only the objects handed
         * to setSpan or setText matter.
         */
        private ForegroundColorSpan span;
        private AbsoluteSizeSpan sizeSpan;
        private SpannableString spannableString;
        private ForegroundColorSpan defaultBlueColorSpan;


        public SuChaYiLouItemZeroAdapter(List<SuChaDataBean.DataListBean> dataList) {
            this.dataList = dataList;
        }

        private ItemZeroViewHolder itemZeroViewHolder;

        /**
         * There is only one layout, so viewType is ignored and every holder is an
         * ItemZeroViewHolder, which is what lets onBindViewHolder cast without checking.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_suca_yilou_itemzero, parent, false);
            itemZeroViewHolder = new ItemZeroViewHolder(view);
            return itemZeroViewHolder;
        }

        /**
         * @param flag  分隔符
         * @param color 每一段的颜色值
         * @param flag1 是否将每段末尾 7 个字符单独设置颜色和字号
         */
        public SpannableString getSpannableString(String str, String flag, Vector<Integer> color, boolean flag1) {

            //分割
            Vector<String> vector = IOUtils.splits(str, flag);
            // The display text is rebuilt from the pieces alone, so anything IOUtils.splits leaves
            // out of the pieces does not appear on screen, and piece i later spans exactly the
            // characters it contributes here.
            String stringTemp = "";
            for (int i = 0; i < vector.size(); i++) {
                stringTemp += vector.get(i);

            }
            SpannableString sb = new SpannableString(stringTemp);

            // Empty or whitespace-only text returns before any colour is read; otherwise color
            // needs one entry per piece, since Vector.get throws ArrayIndexOutOfBoundsException
            // for a missing index.
            if (TextUtils.isEmpty(stringTemp.trim())) {
                return sb;
            }
            //设置尾数颜色和大小
            int start = 0;
            // start is the offset of piece i in the joined text and both branches advance it by
            // that piece's length, so the spans tile the text end to end without overlap. Example:
            // pieces of length 9 and 12 cover [0,9) and [9,21).
            for (int i = 0; i < vector.size(); i++) {

                // In tail mode each piece is split into a body in color.get(i) and its last seven
                // characters, which get the fixed #5F66A2 colour and the k3n_tj_yilou_13 size.
                // Each piece must be at least seven characters long, because a shorter one yields
                // an end before its start and setSpan throws on an inverted or negative range.
                if (flag1) {
                    // New span objects are created for every range because attaching one span
                    // instance to the same Spannable again moves it instead of adding a second
                    // copy.
                    span = new ForegroundColorSpan(color.get(i));
                    defaultBlueColorSpan = new ForegroundColorSpan(Color.parseColor("#5F66A2"));
                    // The false second argument makes AbsoluteSizeSpan treat the value as pixels
                    // rather than dip.
                    sizeSpan = new AbsoluteSizeSpan(UILApplication.getDimensionPixelSize(R.dimen.k3n_tj_yilou_13), false);
                    // Example: a 10-character piece at offset 0 gets the row colour on [0,3) and
                    // the fixed colour and size on [3,10).
                    sb.setSpan(span, start, start + vector.get(i).length() - 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.setSpan(defaultBlueColorSpan, start + vector.get(i).length() - 7, start + vector.get(i).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.setSpan(sizeSpan, start + vector.get(i).length() - 7, start + vector.get(i).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start += vector.get(i).length();
                } else {
                    // Without tail mode the whole piece takes its colour and no size span is
                    // added, so pieces of any length, including short ones, are accepted.
                    span = new ForegroundColorSpan(color.get(i));
                    sb.setSpan(span, start, start + vector.get(i).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start += vector.get(i).length();
                }
            }
            return sb;
        }


        /**
         * The colour scheme is chosen from the position alone, never from the row's column type,
         * so reordering the list changes how a row looks.
         */
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ItemZeroViewHolder zeroViewHolder = (ItemZeroViewHolder) holder;

            // The divider is hidden only for the first row; both branches set visibility because a
            // recycled holder would otherwise keep what an earlier bind left.
            if (position == 0) {

                zeroViewHolder.k3n_itemzero_line.setVisibility(View.GONE);

            } else {
                zeroViewHolder.k3n_itemzero_line.setVisibility(View.VISIBLE);
            }

            // content is split on a literal two-space pattern into entries; a null content makes
            // split throw, and a run of three spaces leaves a leading space on the next entry.
            SuChaDataBean.DataListBean dataListBean = dataList.get(position);
            String content = dataListBean.getContent();
            // Each entry pushes its colour in the same order its text is appended, so vector index
            // i lines up with segment i inside getSpannableString; entries starting with '0' take
            // one colour and every other entry the second.
            if (position < 4) {
                zeroViewHolder.sucha_yilou_day.setBackgroundColor(UILApplication.getResColor(R.color.c_db4a4d));
                String[] split = content.split("  ");
                String result = "";
                Vector<Integer> vector = new Vector<>();
                for (int i = 0; i < split.length; i++) {

                    String s = split[i];
                    if (s.startsWith("0")) {
                        vector.add(0xFF0C1DBD);
                        // String.replace removes every "0-" in the entry, not only the leading
                        // one, and "  #" is appended so '#' becomes the separator passed to
                        // getSpannableString. Example: "0-12 34 56  1-11 22 33" becomes "12 34 56
                        // #11 22 33  #" with the two colours in that order.
                        result = result + s.replace("0-", "") + "  #";
                    } else {
                        vector.add(0xFFCC152D);
                        result = result + s.replace("1-", "") + "  #";
                    }
                }
                spannableString = getSpannableString(result, "#", vector, true);
            } else {
                zeroViewHolder.sucha_yilou_day.setBackgroundColor(UILApplication.getResColor(R.color.c_2d38a2));
                // The last-row branch is reached only when the list has at least five rows; with
                // four or fewer, the last row falls into the position < 4 branch and is parsed
                // like the others.
                if (position != dataList.size() - 1) {
                    String[] split = content.split("  ");
                    String result = "";
                    Vector<Integer> vector = new Vector<>();
                    for (int i = 0; i < split.length; i++) {
                        String s = split[i];

                        if (s.startsWith("0")) {
                            // Same parsing as the first rows, but entries starting with '0' use a
                            // different colour and getSpannableString runs without tail mode, so
                            // no seven-character minimum applies.
                            vector.add(0xFF3B4592);
                            result = result + s.replace("0-", "") + "  #";
                        } else {
                            vector.add(0xFFCC152D);
                            result = result + s.replace("1-", "") + "  #";
                        }
                    }
                    spannableString = getSpannableString(result, "#", vector, false);
                } else {
                    // The final row is shown verbatim, with no two-space split or prefix
                    // stripping, and one colour across the whole string.
                    spannableString = new SpannableString(content);
                    span = new ForegroundColorSpan(UILApplication.getResColor(R.color.c_2d38a2));
                    spannableString.setSpan(span, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            zeroViewHolder.sucha_yilou_content.setText(spannableString);
            zeroViewHolder.sucha_yilou_day.setText(dataListBean.getDay());
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Caches the divider, day cell and content cell looked up once by id, so each bind reuses
         * them instead of searching the view tree again.
         */
        public class ItemZeroViewHolder extends RecyclerView.ViewHolder {


            public TextView sucha_yilou_day;
            public TextView sucha_yilou_content;
            public LinearLayout k3n_itemzero_line;


            public ItemZeroViewHolder(View itemView) {
                super(itemView);
                k3n_itemzero_line = (LinearLayout) itemView.findViewById(R.id.k3n_itemzero_line);
                sucha_yilou_day = (TextView) itemView.findViewById(R.id.sucha_yilou_day);
                sucha_yilou_content = (TextView) itemView.findViewById(R.id.sucha_yilou_content);
            }
        }

    }


    /**
     * Four-way adapter keyed on each row's getColumnType: types 0 and 2 share the typezero layout
     * and ColumnZeroViewHolder, type 1 and every other value share the typeone layout and
     * ColumnOneViewHolder, and the colours that tell each pair apart are fixed when the holder is
     * built.
     */
    public static class SuChaYiLouItemOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<SuChaDataBean.DataListBean> dataList;
        /**
         * View-type codes matched against getColumnType in onCreateViewHolder; any value other
         * than 0, 1 and 2 falls through to the last branch, so 3 and unknown codes get the same
         * holder.
         */
        private static final int ITEMTYPEONE_COLUMNTYPE_ZERO = 0;
        private static final int ITEMTYPEONE_COLUMNTYPE_ONE = 1;
        private static final int ITEMTYPEONE_COLUMNTYPE_TWO = 2;
        private static final int ITEMTYPEONE_COLUMNTYPE_Three = 3;
        private ColumnZeroViewHolder columnZeroViewHolder;
        private ColumnOneViewHolder columnOneViewHolder;
        private ColumnZeroViewHolder columnTwoViewHolder;


        public SuChaYiLouItemOneAdapter(List<SuChaDataBean.DataListBean> dataList) {
            this.dataList = dataList;

        }

        private ColumnOneViewHolder columnThreeViewHolder;

        /**
         * Colours are applied here once per holder and not in onBindViewHolder; this works because
         * RecyclerView reuses a holder only for rows of the same view type, so a holder styled for
         * type 0 is not handed a type 2 row.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ITEMTYPEONE_COLUMNTYPE_ZERO) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_suca_yilou_itemone_typezero, parent, false);
                columnZeroViewHolder = new ColumnZeroViewHolder(view);
                // Type 0 colours the backgrounds of columns four and five and gives column six a
                // drawable of its own, while type 2 repeats this with the blue colour and matching
                // drawable.
                columnZeroViewHolder.k3n_typezero_columnfour.setBackgroundResource(R.color.c_db4a4d);
                columnZeroViewHolder.k3n_typezero_columnfive.setBackgroundResource(R.color.c_db4a4d);
                columnZeroViewHolder.k3n_typezero_columnsix.setBackgroundResource(R.drawable.shape_r2_bgdb4a4d_righttop);
                return columnZeroViewHolder;
            } else if (viewType == ITEMTYPEONE_COLUMNTYPE_ONE) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_suca_yilou_itemone_typeone, parent, false);
                columnOneViewHolder = new ColumnOneViewHolder(view);
                columnOneViewHolder.k3n_typeone_columnfour.setBackgroundResource(R.color.c_fff3f5);
                columnOneViewHolder.k3n_typeone_columnfour.setTextColor(UILApplication.getResColor(R.color.c_cc152d));
                columnOneViewHolder.k3n_typeone_columnfive.setTextColor(UILApplication.getResColor(R.color.c_cc152d));
                columnOneViewHolder.k3n_typeone_columnsix.setTextColor(UILApplication.getResColor(R.color.c_cc152d));
                columnOneViewHolder.k3n_typeone_line.setBackgroundResource(R.color.c_ee3049);
                return columnOneViewHolder;
            } else if (viewType == ITEMTYPEONE_COLUMNTYPE_TWO) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_suca_yilou_itemone_typezero, parent, false);
                columnTwoViewHolder = new ColumnZeroViewHolder(view);
                columnTwoViewHolder.k3n_typezero_columnfour.setBackgroundResource(R.color.c_2d38a2);
                columnTwoViewHolder.k3n_typezero_columnfive.setBackgroundResource(R.color.c_2d38a2);
                columnTwoViewHolder.k3n_typezero_columnsix.setBackgroundResource(R.drawable.shape_r2_bg2d38a2_righttop);
                return columnTwoViewHolder;
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_suca_yilou_itemone_typeone, parent, false);
                columnThreeViewHolder = new ColumnOneViewHolder(view);
                columnThreeViewHolder.k3n_typeone_columnfour.setBackgroundResource(R.color.c_faf7ff);
                columnThreeViewHolder.k3n_typeone_columnfour.setTextColor(UILApplication.getResColor(R.color.c_132485));
                columnThreeViewHolder.k3n_typeone_columnfive.setTextColor(UILApplication.getResColor(R.color.c_132485));
                columnThreeViewHolder.k3n_typeone_columnsix.setTextColor(UILApplication.getResColor(R.color.c_132485));
                columnThreeViewHolder.k3n_typeone_line.setBackgroundResource(R.color.c_969dc8);
                return columnThreeViewHolder;
            }
        }

        /**
         * Dispatches on holder class rather than on column type, so types 0 and 2 share the first
         * branch and all other types the second; their visual difference already lives in the
         * holder.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


            if (holder instanceof ColumnZeroViewHolder) {
                ColumnZeroViewHolder holder1 = (ColumnZeroViewHolder) holder;
                holder1.k3n_typezero_columnone.setText(dataList.get(position).getColumnOne());
                holder1.k3n_typezero_columntwo.setText(dataList.get(position).getColumnTwo());
                holder1.k3n_typezero_columnthree.setText(dataList.get(position).getColumnThree());
                holder1.k3n_typezero_columnfour.setText(dataList.get(position).getColumnFour());
                holder1.k3n_typezero_columnfive.setText(dataList.get(position).getColumnFive());
                holder1.k3n_typezero_columnsix.setText(dataList.get(position).getColumnSix());

            } else {
                ColumnOneViewHolder holder1 = (ColumnOneViewHolder) holder;

                String columnOne = dataList.get(position).getColumnOne();
                String columnFour = dataList.get(position).getColumnFour();
                // The line limit grows with text length: up to 7 characters gives 1 line, 8 to 14
                // gives 2, more than 14 gives 3. Example: a 10-character column one is capped at 2
                // lines. Columns one and four must be non-null because length() is called on them.
                if (columnOne.length() <= 7) {

                    holder1.k3n_typeone_columnone.setMaxLines(1);
                } else {
                    if (columnOne.length() > 14) {
                        holder1.k3n_typeone_columnone.setMaxLines(3);

                    } else {
                        holder1.k3n_typeone_columnone.setMaxLines(2);
                    }
                }

                // Column four uses the same thresholds; every length reaches one of the three
                // setMaxLines calls, so a recycled holder always gets a limit for the current row.
                if (columnFour.length() <= 7) {

                    holder1.k3n_typeone_columnfour.setMaxLines(1);
                } else {
                    if (columnFour.length() > 14) {
                        holder1.k3n_typeone_columnfour.setMaxLines(3);

                    } else {
                        holder1.k3n_typeone_columnfour.setMaxLines(2);
                    }
                }
                holder1.k3n_typeone_columnone.setText(columnOne);
                holder1.k3n_typeone_columntwo.setText(dataList.get(position).getColumnTwo());
                holder1.k3n_typeone_columnthree.setText(dataList.get(position).getColumnThree());
                holder1.k3n_typeone_columnfour.setText(columnFour);
                holder1.k3n_typeone_columnfive.setText(dataList.get(position).getColumnFive());
                holder1.k3n_typeone_columnsix.setText(dataList.get(position).getColumnSix());
            }
        }

        /**
         * The raw column type becomes the view type, so the numbers in the data alone decide which
         * layout and colours onCreateViewHolder picks.
         */
        @Override
        public int getItemViewType(int position) {
            return dataList.get(position).getColumnType();
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Holder for the typeone layout: six text cells plus a divider view whose background is
         * tinted per type when the holder is created.
         */
        public class ColumnOneViewHolder extends RecyclerView.ViewHolder {

            private TextView k3n_typeone_columnone;
            private TextView k3n_typeone_columntwo;
            private TextView k3n_typeone_columnthree;
            private TextView k3n_typeone_columnfour;
            private TextView k3n_typeone_columnfive;
            private TextView k3n_typeone_columnsix;
            private View k3n_typeone_line;


            public ColumnOneViewHolder(View itemView) {
                super(itemView);
                k3n_typeone_columnone = itemView.findViewById(R.id.k3n_typeone_columnone);
                k3n_typeone_columntwo = itemView.findViewById(R.id.k3n_typeone_columntwo);
                k3n_typeone_columnthree = itemView.findViewById(R.id.k3n_typeone_columnthree);
                k3n_typeone_columnfour = itemView.findViewById(R.id.k3n_typeone_columnfour);
                k3n_typeone_columnfive = itemView.findViewById(R.id.k3n_typeone_columnfive);
                k3n_typeone_columnsix = itemView.findViewById(R.id.k3n_typeone_columnsix);
                k3n_typeone_line = itemView.findViewById(R.id.k3n_typeone_line);

            }
        }

        /**
         * Holder for the typezero layout; it has no divider, so the type colours are carried by
         * the backgrounds of columns four to six.
         */
        public class ColumnZeroViewHolder extends RecyclerView.ViewHolder {

            private TextView k3n_typezero_columnone;
            private TextView k3n_typezero_columntwo;
            private TextView k3n_typezero_columnthree;
            private TextView k3n_typezero_columnfour;
            private TextView k3n_typezero_columnfive;
            private TextView k3n_typezero_columnsix;

            public ColumnZeroViewHolder(View itemView) {
                super(itemView);
                k3n_typezero_columnone = itemView.findViewById(R.id.k3n_typezero_columnone);
                k3n_typezero_columntwo = itemView.findViewById(R.id.k3n_typezero_columntwo);
                k3n_typezero_columnthree = itemView.findViewById(R.id.k3n_typezero_columnthree);
                k3n_typezero_columnfour = itemView.findViewById(R.id.k3n_typezero_columnfour);
                k3n_typezero_columnfive = itemView.findViewById(R.id.k3n_typezero_columnfive);
                k3n_typezero_columnsix = itemView.findViewById(R.id.k3n_typezero_columnsix);

            }
        }
    }


    /**
     * Three-code adapter: types 0 and 2 inflate the same layout and holder and differ only in
     * whether the k3n_renyi_title block is shown, while type 1 uses the typeone layout with
     * length-based line limits.
     */
    public static class SuChaYiLouItemTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<SuChaDataBean.DataListBean> dataList;
        private static final int ITEMTYPETWO_COLUMNTYPE_ZERO = 0;
        private static final int ITEMTYPETWO_COLUMNTYPE_ONE = 1;
        private static final int ITEMTYPETWO_COLUMNTYPE_TWO = 2;
        private ItemTypeTwoColumnOneViewHolder itemTypeTwoColumnOneViewHolder;
        private ItemTypeTwoColumnZeroAndTwoViewHolder itemTypeTwoColumnZeroAndTwoViewHolder;


        public SuChaYiLouItemTwoAdapter(List<SuChaDataBean.DataListBean> dataList) {
            this.dataList = dataList;

        }


        /**
         * The type 0 branch and the final branch are identical, so type 2 and any unknown code are
         * built exactly like type 0; only the title visibility set at bind separates them.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ITEMTYPETWO_COLUMNTYPE_ZERO) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_suca_yilou_itemtwo_typezeroandtwo, parent, false);
                itemTypeTwoColumnZeroAndTwoViewHolder = new ItemTypeTwoColumnZeroAndTwoViewHolder(view);
                return itemTypeTwoColumnZeroAndTwoViewHolder;
            } else if (viewType == ITEMTYPETWO_COLUMNTYPE_ONE) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_suca_yilou_itemtwo_typeone, parent, false);
                itemTypeTwoColumnOneViewHolder = new ItemTypeTwoColumnOneViewHolder(view);
                return itemTypeTwoColumnOneViewHolder;
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_suca_yilou_itemtwo_typezeroandtwo, parent, false);
                itemTypeTwoColumnZeroAndTwoViewHolder = new ItemTypeTwoColumnZeroAndTwoViewHolder(view);
                return itemTypeTwoColumnZeroAndTwoViewHolder;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            SuChaDataBean.DataListBean dataListBean = dataList.get(position);

            // Same line-limit thresholds as SuChaYiLouItemOneAdapter: up to 7 characters one line,
            // 8 to 14 two, over 14 three; for example, a 15-character column four is allowed 3
            // lines.
            if (holder instanceof ItemTypeTwoColumnOneViewHolder) {
                ItemTypeTwoColumnOneViewHolder holder1 = (ItemTypeTwoColumnOneViewHolder) holder;
                String columnOne = dataListBean.getColumnOne();
                String columnFour = dataListBean.getColumnFour();

                if (columnOne.length() <= 7) {

                    holder1.k3n_typeone_columnone.setMaxLines(1);
                } else {
                    if (columnOne.length() > 14) {
                        holder1.k3n_typeone_columnone.setMaxLines(3);

                    } else {
                        holder1.k3n_typeone_columnone.setMaxLines(2);
                    }
                }

                if (columnFour.length() <= 7) {

                    holder1.k3n_typeone_columnfour.setMaxLines(1);
                } else {
                    if (columnFour.length() > 14) {
                        holder1.k3n_typeone_columnfour.setMaxLines(3);

                    } else {
                        holder1.k3n_typeone_columnfour.setMaxLines(2);
                    }
                }
                holder1.k3n_typeone_columnone.setText(columnOne);
                holder1.k3n_typeone_columntwo.setText(dataListBean.getColumnTwo());
                holder1.k3n_typeone_columnthree.setText(dataListBean.getColumnThree());
                holder1.k3n_typeone_columnfour.setText(columnFour);
                holder1.k3n_typeone_columnfive.setText(dataListBean.getColumnFive());
                holder1.k3n_typeone_columnsix.setText(dataListBean.getColumnSix());
            } else {
                ItemTypeTwoColumnZeroAndTwoViewHolder holder1 = (ItemTypeTwoColumnZeroAndTwoViewHolder) holder;

                // The shared holder class cannot tell type 0 from type 2, so the row's own column
                // type is checked; the title shows only for 2 and is set to GONE for every other
                // code, whatever the layout's default is.
                if (dataListBean.getColumnType() == ITEMTYPETWO_COLUMNTYPE_TWO) {
                    holder1.k3n_renyi_title.setVisibility(View.VISIBLE);
                } else {
                    holder1.k3n_renyi_title.setVisibility(View.GONE);
                }
                holder1.k3n_typetwo_columnone.setText(dataListBean.getColumnOne());
                holder1.k3n_typetwo_columntwo.setText(dataListBean.getColumnTwo());
                holder1.k3n_typetwo_columnthree.setText(dataListBean.getColumnThree());
                holder1.k3n_typetwo_columnfour.setText(dataListBean.getColumnFour());
                holder1.k3n_typetwo_columnfive.setText(dataListBean.getColumnFive());
                holder1.k3n_typetwo_columnsix.setText(dataListBean.getColumnSix());
            }
        }

        /**
         * Returns the column type unchanged; onCreateViewHolder maps 1 to the typeone layout and
         * 0, 2 and any other value to the layout carrying the title block.
         */
        @Override
        public int getItemViewType(int position) {
            return dataList.get(position).getColumnType();
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Holder for the layout shared by types 0 and 2, with the title container above the six
         * text cells.
         */
        public class ItemTypeTwoColumnZeroAndTwoViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout k3n_renyi_title;

            private TextView k3n_typetwo_columnone;
            private TextView k3n_typetwo_columntwo;
            private TextView k3n_typetwo_columnthree;
            private TextView k3n_typetwo_columnfour;
            private TextView k3n_typetwo_columnfive;
            private TextView k3n_typetwo_columnsix;

            public ItemTypeTwoColumnZeroAndTwoViewHolder(View itemView) {
                super(itemView);

                k3n_renyi_title = itemView.findViewById(R.id.k3n_renyi_title);

                k3n_typetwo_columnone = itemView.findViewById(R.id.k3n_typetwo_columnone);
                k3n_typetwo_columntwo = itemView.findViewById(R.id.k3n_typetwo_columntwo);
                k3n_typetwo_columnthree = itemView.findViewById(R.id.k3n_typetwo_columnthree);
                k3n_typetwo_columnfour = itemView.findViewById(R.id.k3n_typetwo_columnfour);
                k3n_typetwo_columnfive = itemView.findViewById(R.id.k3n_typetwo_columnfive);
                k3n_typetwo_columnsix = itemView.findViewById(R.id.k3n_typetwo_columnsix);

            }
        }

        /**
         * Holder for type 1 rows, whose columns one and four get their line limit at each bind.
         */
        public class ItemTypeTwoColumnOneViewHolder extends RecyclerView.ViewHolder {

            private TextView k3n_typeone_columnone;
            private TextView k3n_typeone_columntwo;
            private TextView k3n_typeone_columnthree;
            private TextView k3n_typeone_columnfour;
            private TextView k3n_typeone_columnfive;
            private TextView k3n_typeone_columnsix;

            public ItemTypeTwoColumnOneViewHolder(View itemView) {
                super(itemView);
                k3n_typeone_columnone = itemView.findViewById(R.id.k3n_typeone_columnone);
                k3n_typeone_columntwo = itemView.findViewById(R.id.k3n_typeone_columntwo);
                k3n_typeone_columnthree = itemView.findViewById(R.id.k3n_typeone_columnthree);
                k3n_typeone_columnfour = itemView.findViewById(R.id.k3n_typeone_columnfour);
                k3n_typeone_columnfive = itemView.findViewById(R.id.k3n_typeone_columnfive);
                k3n_typeone_columnsix = itemView.findViewById(R.id.k3n_typeone_columnsix);

            }
        }
    }

    /**
     * Two-layout adapter: type 0 rows use item_suca_cishu_itemblue_typezero and fill only column
     * one, while every other type shows six columns. The list can be replaced later through
     * setDataList.
     */
    public static class SuChaCiShuItemBlueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        private List<SuChaDataBean.DataListBean> dataList;
        private View view;
        private ItemBlueZeroViewHolder itemBlueZeroViewHolder;
        private ItemBlueOneViewHolder itemBlueOneViewHolder;


        public SuChaCiShuItemBlueAdapter(List<SuChaDataBean.DataListBean> dataList) {
            this.dataList = dataList;

        }

        /**
         * Replaces the list reference and triggers a full rebind through notifyDataSetChanged; the
         * new list must not be null, since getItemCount and getItemViewType read it directly.
         */
        public void setDataList(List<SuChaDataBean.DataListBean> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only 0 is tested, so any nonzero getColumnType value gets the six-column layout and
            // ItemBlueOneViewHolder.
            if (viewType == 0) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suca_cishu_itemblue_typezero, parent, false);
                itemBlueZeroViewHolder = new ItemBlueZeroViewHolder(view);
                return itemBlueZeroViewHolder;
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suca_cishu_itemblue_typeone, parent, false);
                itemBlueOneViewHolder = new ItemBlueOneViewHolder(view);
                return itemBlueOneViewHolder;
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SuChaDataBean.DataListBean dataListBean = dataList.get(position);

            // A type 0 row sets only column one even though ItemBlueZeroViewHolder finds six
            // cells; the other five keep whatever text the layout defines.
            if (holder instanceof ItemBlueZeroViewHolder) {
                ItemBlueZeroViewHolder holder1 = (ItemBlueZeroViewHolder) holder;
                holder1.k3n_typezero_columnone.setText(dataListBean.getColumnOne());

            } else {
                ItemBlueOneViewHolder holder1 = (ItemBlueOneViewHolder) holder;
                holder1.k3n_typeone_columnone.setText(dataListBean.getColumnOne());
                holder1.k3n_typeone_columntwo.setText(dataListBean.getColumnTwo());
                holder1.k3n_typeone_columnthree.setText(dataListBean.getColumnThree());
                holder1.k3n_typeone_columnfour.setText(dataListBean.getColumnFour());
                holder1.k3n_typeone_columnfive.setText(dataListBean.getColumnFive());
                holder1.k3n_typeone_columnsix.setText(dataListBean.getColumnSix());

            }
        }

        @Override
        public int getItemViewType(int position) {
            // The row's column type doubles as the view type, so onCreateViewHolder sees 0 or any
            // other value exactly as stored in the data.
            return dataList.get(position).getColumnType();
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Holder for the six-column rows; each cell is filled from the matching getter at every
         * bind.
         */
        public class ItemBlueOneViewHolder extends RecyclerView.ViewHolder {


            private TextView k3n_typeone_columnone;
            private TextView k3n_typeone_columntwo;
            private TextView k3n_typeone_columnthree;
            private TextView k3n_typeone_columnfour;
            private TextView k3n_typeone_columnfive;
            private TextView k3n_typeone_columnsix;

            public ItemBlueOneViewHolder(View itemView) {
                super(itemView);
                k3n_typeone_columnone = itemView.findViewById(R.id.k3n_typeone_columnone);
                k3n_typeone_columntwo = itemView.findViewById(R.id.k3n_typeone_columntwo);
                k3n_typeone_columnthree = itemView.findViewById(R.id.k3n_typeone_columnthree);
                k3n_typeone_columnfour = itemView.findViewById(R.id.k3n_typeone_columnfour);
                k3n_typeone_columnfive = itemView.findViewById(R.id.k3n_typeone_columnfive);
                k3n_typeone_columnsix = itemView.findViewById(R.id.k3n_typeone_columnsix);

            }
        }

        /**
         * Holder for type 0 rows; only its first cell is written by onBindViewHolder.
         */
        public class ItemBlueZeroViewHolder extends RecyclerView.ViewHolder {
            private TextView k3n_typezero_columnone;
            private TextView k3n_typezero_columntwo;
            private TextView k3n_typezero_columnthree;
            private TextView k3n_typezero_columnfour;
            private TextView k3n_typezero_columnfive;
            private TextView k3n_typezero_columnsix;


            public ItemBlueZeroViewHolder(View itemView) {
                super(itemView);
                k3n_typezero_columnone = itemView.findViewById(R.id.k3n_typezero_columnone);
                k3n_typezero_columntwo = itemView.findViewById(R.id.k3n_typezero_columntwo);
                k3n_typezero_columnthree = itemView.findViewById(R.id.k3n_typezero_columnthree);
                k3n_typezero_columnfour = itemView.findViewById(R.id.k3n_typezero_columnfour);
                k3n_typezero_columnfive = itemView.findViewById(R.id.k3n_typezero_columnfive);
                k3n_typezero_columnsix = itemView.findViewById(R.id.k3n_typezero_columnsix);

            }
        }

    }

    /**
     * Same structure as SuChaCiShuItemBlueAdapter: type 0 fills one cell and every other type six.
     * It differs only in the two red layouts it inflates.
     */
    public static class SuChaCiShuItemRedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<SuChaDataBean.DataListBean> dataList;
        private ItemRedZeroViewHolder itemRedZeroViewHolder;
        private ItemRedOneViewHolder itemRedOneViewHolder;
        private View view;


        /**
         * Same contract as the blue adapter's setDataList: it stores the new reference and forces
         * a full rebind, so the list must not be null.
         */
        public void setDataList(List<SuChaDataBean.DataListBean> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        public SuChaCiShuItemRedAdapter(List<SuChaDataBean.DataListBean> dataList) {
            this.dataList = dataList;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any nonzero column type selects the six-column red layout.
            if (viewType == 0) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suca_cishu_itemred_typezero, parent, false);
                itemRedZeroViewHolder = new ItemRedZeroViewHolder(view);
                return itemRedZeroViewHolder;
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suca_cishu_itemred_typeone, parent, false);
                itemRedOneViewHolder = new ItemRedOneViewHolder(view);
                return itemRedOneViewHolder;
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SuChaDataBean.DataListBean dataListBean = dataList.get(position);

            // As in the blue adapter, type 0 rows fill only column one of the six cells that
            // ItemRedZeroViewHolder looks up.
            if (holder instanceof ItemRedZeroViewHolder) {
                ItemRedZeroViewHolder holder1 = (ItemRedZeroViewHolder) holder;
                holder1.k3n_typezero_columnone.setText(dataListBean.getColumnOne());

            } else {
                ItemRedOneViewHolder holder1 = (ItemRedOneViewHolder) holder;
                holder1.k3n_typeone_columnone.setText(dataListBean.getColumnOne());
                holder1.k3n_typeone_columntwo.setText(dataListBean.getColumnTwo());
                holder1.k3n_typeone_columnthree.setText(dataListBean.getColumnThree());
                holder1.k3n_typeone_columnfour.setText(dataListBean.getColumnFour());
                holder1.k3n_typeone_columnfive.setText(dataListBean.getColumnFive());
                holder1.k3n_typeone_columnsix.setText(dataListBean.getColumnSix());

            }
        }

        @Override
        public int getItemViewType(int position) {
            // The column type from the data is used unchanged as the view type, with 0 and nonzero
            // as the only distinction onCreateViewHolder makes.
            return dataList.get(position).getColumnType();
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Holder for nonzero-type rows, with six cells written on every bind.
         */
        public class ItemRedOneViewHolder extends RecyclerView.ViewHolder {


            private TextView k3n_typeone_columnone;
            private TextView k3n_typeone_columntwo;
            private TextView k3n_typeone_columnthree;
            private TextView k3n_typeone_columnfour;
            private TextView k3n_typeone_columnfive;
            private TextView k3n_typeone_columnsix;

            public ItemRedOneViewHolder(View itemView) {
                super(itemView);
                k3n_typeone_columnone = itemView.findViewById(R.id.k3n_typeone_columnone);
                k3n_typeone_columntwo = itemView.findViewById(R.id.k3n_typeone_columntwo);
                k3n_typeone_columnthree = itemView.findViewById(R.id.k3n_typeone_columnthree);
                k3n_typeone_columnfour = itemView.findViewById(R.id.k3n_typeone_columnfour);
                k3n_typeone_columnfive = itemView.findViewById(R.id.k3n_typeone_columnfive);
                k3n_typeone_columnsix = itemView.findViewById(R.id.k3n_typeone_columnsix);

            }
        }

        /**
         * Holder for type 0 rows; onBindViewHolder writes only its first cell.
         */
        public class ItemRedZeroViewHolder extends RecyclerView.ViewHolder {
            private TextView k3n_typezero_columnone;
            private TextView k3n_typezero_columntwo;
            private TextView k3n_typezero_columnthree;
            private TextView k3n_typezero_columnfour;
            private TextView k3n_typezero_columnfive;
            private TextView k3n_typezero_columnsix;


            public ItemRedZeroViewHolder(View itemView) {
                super(itemView);
                k3n_typezero_columnone = itemView.findViewById(R.id.k3n_typezero_columnone);
                k3n_typezero_columntwo = itemView.findViewById(R.id.k3n_typezero_columntwo);
                k3n_typezero_columnthree = itemView.findViewById(R.id.k3n_typezero_columnthree);
                k3n_typezero_columnfour = itemView.findViewById(R.id.k3n_typezero_columnfour);
                k3n_typezero_columnfive = itemView.findViewById(R.id.k3n_typezero_columnfive);
                k3n_typezero_columnsix = itemView.findViewById(R.id.k3n_typezero_columnsix);

            }
        }

    }
}
