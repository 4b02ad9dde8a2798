/*
 * Carries indicator menu data as a four-level tree. A QuotaBean tab holds TabDatasBean trends,
 * each trend holds TrendContentBean rows with a column count, and each row holds TrendItemDataBean
 * items with a quota code, a name and two flags. Every level is Parcelable, so the whole tree can
 * pass between Android components. Each writeToParcel writes its fields in a fixed order, and the
 * protected Parcel constructor reads them back in that order. Nested lists are written with
 * writeTypedList and rebuilt through the child class's CREATOR, so changing a field means changing
 * both methods of that class.
 */
package com.selsalio.client.analysis.k3.data.tongji;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuotaBean implements Parcelable {

    private String tabName;
    private int typecode;
    private List<TabDatasBean> tabDatas;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public int getTypecode() {
        return typecode;
    }

    public void setTypecode(int typecode) {
        this.typecode = typecode;
    }

    public List<TabDatasBean> getTabDatas() {
        return tabDatas;
    }

    public void setTabDatas(List<TabDatasBean> tabDatas) {
        this.tabDatas = tabDatas;
    }

    /**
     * Returns 0 because no level holds file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match QuotaBean(Parcel): tabName, typecode, then the trend list.
        dest.writeString(this.tabName);
        dest.writeInt(this.typecode);
        // A null list is written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(this.tabDatas);
    }

    public QuotaBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reading out of order would shift
     * every later value.
     */
    protected QuotaBean(Parcel in) {
        this.tabName = in.readString();
        this.typecode = in.readInt();
        this.tabDatas = in.createTypedArrayList(TabDatasBean.CREATOR);
    }

    /**
     * Android uses this to rebuild a QuotaBean from a Parcel; newArray only allocates an array of
     * empty slots.
     */
    public static final Parcelable.Creator<QuotaBean> CREATOR = new Parcelable.Creator<QuotaBean>() {
        @Override
        public QuotaBean createFromParcel(Parcel source) {
            return new QuotaBean(source);
        }

        @Override
        public QuotaBean[] newArray(int size) {
            return new QuotaBean[size];
        }
    };

    /**
     * One trend within a tab; trendContent holds its rows in order.
     */
    public static class TabDatasBean implements Parcelable {

        private String trend;
        private int trendType;
        private List<TrendContentBean> trendContent;

        public String getTrend() {
            return trend;
        }

        public void setTrend(String trend) {
            this.trend = trend;
        }

        public int getTrendType() {
            return trendType;
        }

        public void setTrendType(int trendType) {
            this.trendType = trendType;
        }

        public List<TrendContentBean> getTrendContent() {
            return trendContent;
        }

        public void setTrendContent(List<TrendContentBean> trendContent) {
            this.trendContent = trendContent;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is trend, trendType, then the row list, matching TabDatasBean(Parcel).
            dest.writeString(this.trend);
            dest.writeInt(this.trendType);
            dest.writeTypedList(this.trendContent);
        }

        public TabDatasBean() {
        }

        protected TabDatasBean(Parcel in) {
            this.trend = in.readString();
            this.trendType = in.readInt();
            // Rebuilds each row through TrendContentBean.CREATOR, which in turn rebuilds that
            // row's items.
            this.trendContent = in.createTypedArrayList(TrendContentBean.CREATOR);
        }

        public static final Parcelable.Creator<TabDatasBean> CREATOR = new Parcelable.Creator<TabDatasBean>() {
            @Override
            public TabDatasBean createFromParcel(Parcel source) {
                return new TabDatasBean(source);
            }

            @Override
            public TabDatasBean[] newArray(int size) {
                return new TabDatasBean[size];
            }
        };

        /**
         * One row of items, together with the number of columns the row uses.
         */
        public static class TrendContentBean implements Parcelable {

            private int howManyColumns;
            private List<TrendItemDataBean> trendItemData;

            public int getHowManyColumns() {
                return howManyColumns;
            }

            public void setHowManyColumns(int howManyColumns) {
                this.howManyColumns = howManyColumns;
            }

            public List<TrendItemDataBean> getTrendItemData() {
                return trendItemData;
            }

            public void setTrendItemData(List<TrendItemDataBean> trendItemData) {
                this.trendItemData = trendItemData;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Column count first, then the items; TrendContentBean(Parcel) reads them in this
                // order.
                dest.writeInt(this.howManyColumns);
                dest.writeTypedList(this.trendItemData);
            }

            public TrendContentBean() {
            }

            protected TrendContentBean(Parcel in) {
                this.howManyColumns = in.readInt();
                this.trendItemData = in.createTypedArrayList(TrendItemDataBean.CREATOR);
            }

            public static final Parcelable.Creator<TrendContentBean> CREATOR = new Parcelable.Creator<TrendContentBean>() {
                @Override
                public TrendContentBean createFromParcel(Parcel source) {
                    return new TrendContentBean(source);
                }

                @Override
                public TrendContentBean[] newArray(int size) {
                    return new TrendContentBean[size];
                }
            };

            /**
             * Leaf item: a quota code and name plus the isFree and isTongJi flags.
             */
            public static class TrendItemDataBean implements Parcelable {

                private boolean isFree;
                private boolean isTongJi;
                private String quotaCode;
                private String quotaName;

                public boolean isIsFree() {
                    return isFree;
                }

                public void setIsFree(boolean isFree) {
                    this.isFree = isFree;
                }

                public boolean isIsTongJi() {
                    return isTongJi;
                }

                public void setIsTongJi(boolean isTongJi) {
                    this.isTongJi = isTongJi;
                }

                public String getQuotaCode() {
                    return quotaCode;
                }

                public void setQuotaCode(String quotaCode) {
                    this.quotaCode = quotaCode;
                }

                public String getQuotaName() {
                    return quotaName;
                }

                public void setQuotaName(String quotaName) {
                    this.quotaName = quotaName;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Each flag is written as one byte, 1 for true and 0 for false, before the two
                    // strings.
                    dest.writeByte(this.isFree ? (byte) 1 : (byte) 0);
                    dest.writeByte(this.isTongJi ? (byte) 1 : (byte) 0);
                    dest.writeString(this.quotaCode);
                    dest.writeString(this.quotaName);
                }

                public TrendItemDataBean() {
                }

                protected TrendItemDataBean(Parcel in) {
                    // Any non-zero byte reads back as true; the read order is isFree, isTongJi,
                    // quotaCode, quotaName, as written.
                    this.isFree = in.readByte() != 0;
                    this.isTongJi = in.readByte() != 0;
                    this.quotaCode = in.readString();
                    this.quotaName = in.readString();
                }

                /**
                 * Lets TrendContentBean(Parcel) rebuild its item list through
                 * createTypedArrayList.
                 */
                public static final Parcelable.Creator<TrendItemDataBean> CREATOR = new Parcelable.Creator<TrendItemDataBean>() {
                    @Override
                    public TrendItemDataBean createFromParcel(Parcel source) {
                        return new TrendItemDataBean(source);
                    }

                    @Override
                    public TrendItemDataBean[] newArray(int size) {
                        return new TrendItemDataBean[size];
                    }
                };
            }
        }
    }
}
