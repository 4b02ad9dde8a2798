/*
 * Turns a list of lottery draws, each holding an issue at index 0 and a drawn number at index 1,
 * into MPAndroidChart CombinedData for three charts: a candle K-line with moving-average and
 * Bollinger lines, a MACD bar chart with DIF and DEA lines, and a miss chart of the gaps between
 * hits. initKChartData walks the draws once, building each candle from a running K value and
 * deriving the MACD, MA and band values from the candles built so far; it also fills moreData with
 * summary strings. initMissChartData builds the miss chart on its own. Each init method replaces
 * the matching chart field, which the getters then return.
 */
package com.selsalio.client.analysis.k3.data;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleDataSet;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.analysis.data.FilterNumber;
import com.selsalio.client.analysis.data.KLineBean;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class K3QuShiChartsData {
    /**
     * Moving-average periods in draws; each average line starts at index period - 1, so period 5
     * gives its first point at x = 4.
     */
    public static final int junxian1 = 5;
    public static final int junxian2 = 10;
    public static final int junxian3 = 20;
    /**
     * Window length for the Bollinger middle line and for the deviation computed by getBollMD.
     */
    public static final int bollday = 20;
    public static final int juxianColor1 = 0xff196abd;
    public static final int juxianColor2 = 0xfffca433;
    public static final int juxianColor3 = 0xffd92575;
    public static final int bollColor1 = 0xffff4c4c;
    public static final int bollColor2 = 0xff50d066;

    public static final int macdColor1 = 0xffff4c4c;
    public static final int macdColor2 = 0xff196abd;

    public static final int increasingColor = 0xffff4c4c;
    public static final int decreasingColor = 0xff04d0ee;
    public static final int highLightColor = 0xffa3a7bf;

    /**
     * Periods n for the MACD exponential averages, each weighting the new value by 2 / (n + 1):
     * period 12 gives a weight of 2/13.
     */
    public static final int macd_EMA1 = 12;
    public static final int macd_EMA2 = 26;
    /**
     * Used as the smoothing period of DEA in initKChartData.
     */
    public static final int macd_DIF = 9;

    /**
     * Each chart field stays null until its init method or setter runs; the init methods replace
     * it with a new object on every call.
     */
    private CombinedData kChartData;
    private CombinedData missChartData;
    private CombinedData barChartData;
    /**
     * When true and at least one hit is seen, initKChartData writes the trailing miss count into
     * moreData.curMiss.
     */
    public boolean isUseLocData = false;
    /**
     * Set by initKChartData to the size of useNumbers, or 0 when useNumbers is null.
     */
    public int zhushu = 0;

    /**
     * 投注相关的信息
     */
    public ChartMoreData moreData = new ChartMoreData();

    /**
     * 获得k线图的数据
     *
     * @return
     */
    public CombinedData getKChartData() {
        return kChartData;
    }

    /**
     * 获得MISS图的数据
     *
     * @return
     */
    public CombinedData getMissChartData() {
        return missChartData;
    }

    /**
     * 获得MACD柱图的数据
     *
     * @return
     */
    public CombinedData getBarChartData() {
        return barChartData;
    }

    public void setKChartData(CombinedData kChartData) {
        this.kChartData = kChartData;
    }

    public void setMissChartData(CombinedData missChartData) {
        this.missChartData = missChartData;
    }

    public void setBarChartData(CombinedData barChartData) {
        this.barChartData = barChartData;
    }


    /**
     * Counts distinct characters in num: "113" gives 2, "123" gives 3 and "" gives 0;
     * initKChartData picks the candle color from this count.
     */
    private int getNumberXingTai(String num) {
        Vector<String> temData = new Vector<String>();
        char[] nums = num.toCharArray();
        for (int i = 0; i < nums.length; i++) {
            if (!temData.contains("" + nums[i])) {
                temData.add("" + nums[i]);
            }
        }
        return temData.size();
    }

    /**
     * MISS图
     *
     * @param context
     * @param sourceData 走势图的数据
     * @param useNumbers 走势图下标对应的值,如和值（注意：和值是一个没排好序的集合。而不是有多少个选项就放多少个值,如双色球蓝球是1到16，但是这里的值就可能是3个 3 9 15）
     * @return x轴坐标的个数
     */
    public int initMissChartData(Context context, ArrayList<ArrayList<String>> sourceData, ArrayList<String> useNumbers) {
        System.gc();
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        ArrayList<BubbleEntry> yVals2 = new ArrayList<BubbleEntry>();
        ArrayList<String> preTZ = null;
        ArrayList<ILineDataSet> lineSets = null;
        int showIndex = 0;
        int linetag = 0;
        int sourceDataSize = sourceData.size();
        // Each hit adds one x point whose value is the number of misses since the previous hit,
        // then resets the counter; misses only add to it. For hit, miss, miss, hit, miss the
        // points are 0 and 2, and the trailing 1 is added below.
        for (int i = 0; i < sourceDataSize; i++) {
            preTZ = sourceData.get(i);
            if (useNumbers.contains(preTZ.get(1))) {
                xVals.add(preTZ.get(0) + "期");
                // The Entry's data holds i, the draw's position in sourceData, while showIndex is
                // its position on the compressed x axis of hits only.
                yVals.add(new Entry(linetag, showIndex, i));
                // The bubble repeats the gap as both its y value and its size, so a zero gap gives
                // a bubble of size 0.
                yVals2.add(new BubbleEntry(showIndex, linetag, linetag));
                showIndex++;
                linetag = 0;
            } else {
                linetag++;
            }
        }
        // Misses after the last hit still get a point, labeled with the last draw's issue; preTZ
        // is non-null here because linetag can only grow inside the loop.
        if (linetag != 0) {
            xVals.add(preTZ.get(0) + "期");
            yVals.add(new Entry(linetag, showIndex, sourceDataSize - 1));
            yVals2.add(new BubbleEntry(showIndex, linetag, linetag, 0xffff4a4c));
        }
        lineSets = new ArrayList<ILineDataSet>();
        lineSets.add(setMissLine(0, xVals, yVals));
        // The line data and the bubble data are set separately on the same CombinedData and share
        // xVals.
        missChartData = new CombinedData(xVals);
        LineData fixedLineData = new LineData(xVals, lineSets);
        missChartData.setData(fixedLineData);
        BubbleDataSet set1 = new BubbleDataSet(yVals2, "Bubble DataSet");
        List<Integer> colors = new ArrayList<Integer>();
        colors.add(UILApplication.getResColor(R.color.c_0c84c9));
        colors.add(Color.WHITE);
        set1.setColors(colors);
        set1.setValueTextSize(10f);
        set1.setValueTextColor(UILApplication.getResColor(R.color.c_ffffff));
        set1.setDrawValues(true);
        // Formats with "#.##", so a gap of 3 shows as "3" rather than "3.0".
        set1.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                DecimalFormat mFormat = new DecimalFormat("#.##");
                return mFormat.format(value);
            }
        });
        BubbleData data = new BubbleData();
        data.addDataSet(set1);
        missChartData.setData(data);
        // One x point per hit plus one for trailing misses, so the count is 0 only when sourceData
        // is empty.
        return xVals.size();
    }

    /**
     * 设置miss走势图线条的颜色和样式
     *
     * @param targetId   线条id
     * @param xValues    x坐标轴的值
     * @param yVals      y轴的坐标对应的位置点
     * @return
     */
    private LineDataSet setMissLine(int targetId, ArrayList<String> xValues,
                                    ArrayList<Entry> yVals) {
        LineDataSet set;
        // Within this class it is only called with 0, which gets the highlight setup; other ids
        // take the moving-average colors keyed by period.
        if (targetId == 0) {
            set = new LineDataSet(yVals, "0" + targetId);
            set.setHighlightEnabled(true);
            set.setDrawHorizontalHighlightIndicator(true);
            set.setHighLightColor(highLightColor);
            set.setColor(UILApplication.getResColor(R.color.c_0c84c9));
            set.setDrawCircles(false);
            set.setCircleColor(UILApplication.getResColor(R.color.c_0c84c9));
        } else {
            set = new LineDataSet(yVals, "miss" + targetId);
            set.setHighlightEnabled(false);
            if (targetId == junxian1) {
                set.setColor(juxianColor1);
            } else if (targetId == junxian2) {
                set.setColor(juxianColor2);
            } else {
                set.setColor(juxianColor3);
            }
        }
        set.setDrawValues(false);
        set.setDrawValues(false);
        set.setDrawCircles(false);
        set.setLineWidth(1);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        return set;
    }

    /**
     * k线图包括所有信息的数据
     *
     * @param context    未使用
     * @param sourceData 走势图的数据
     * @param useNumbers 走势图下标对应的值,如和值（注意：和值是一个没排好序的集合。而不是有多少个选项就放多少个值,如双色球蓝球是1到16，但是这里的值就可能是3个 3 9 15）
     * @return x轴坐标的个数
     */
    public int initKChartData(Context context, ArrayList<ArrayList<String>> sourceData, ArrayList<String> useNumbers) {
        System.gc();
        // zhushu keeps the count of selected numbers even when sourceData is empty and the method
        // returns 0 early.
        int number_buy = useNumbers == null ? 0 : useNumbers.size();
        zhushu = number_buy;
        if (sourceData == null || sourceData.size() == 0) {
            return 0;
        }
        int sourceDataSize = sourceData.size();
        if (Constants.isLog) {
            System.out.println("要分析的号码" + useNumbers);
        }

        KLineBean baseBean = null;
        ArrayList<BarEntry> barValues = new ArrayList<BarEntry>();
        ArrayList<CandleEntry> barValues3 = new ArrayList<CandleEntry>();
        ArrayList<Entry> barValues4 = new ArrayList<Entry>();
        ArrayList<Entry> barValues5 = new ArrayList<Entry>();
        ArrayList<Entry> barValues6 = new ArrayList<Entry>();
        ArrayList<Entry> barValues7 = new ArrayList<Entry>();
        ArrayList<Entry> barValues8 = new ArrayList<Entry>();
        ArrayList<Entry> barValues9 = new ArrayList<Entry>();
        ArrayList<Entry> barValues10 = new ArrayList<Entry>();
        ArrayList<Entry> barValues11 = new ArrayList<Entry>();
        ArrayList<Entry> barValues12 = new ArrayList<Entry>();
        ArrayList<Entry> barValues13 = new ArrayList<Entry>();
        ArrayList<Entry> barValues14 = new ArrayList<Entry>();

        ArrayList<String> preTZ = null;
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<ILineDataSet> lineSets = null;
        int ycshi = 0;
        /*************************** 1.数据准备 **********************************/
        ArrayList<String> lotteryNumber = FilterNumber.getNumberZhuanHuan(useNumbers, 1);
        int w = lotteryNumber.size();
        double nk = w / 216.00;
        // preNK carries the previous close, so each candle opens where the last one closed; the
        // series starts at 0.
        double preNK = 0;
        float ema12 = 0;
        float ema26 = 0;
        float preDEA = 0;

        // Hit count for the whole range; reset here so repeated calls do not accumulate.
        moreData.qjCiShu = 0;
        int qjYiLouSum = 0;
        for (int i = 0; i < sourceDataSize; i++) {
            baseBean = new KLineBean();
            preTZ = sourceData.get(i);
            baseBean.issue = preTZ.get(0);
            baseBean.number = preTZ.get(1);
            Bundle bundle = new Bundle();
            double low;
            double close;
            double high;
            // 开出时K值上升(1-概率)，未开出时下降概率值
            if (useNumbers.contains(baseBean.number)) {
                close = preNK + (1 - nk);
                moreData.qjCiShu++;
                // ycshi holds the misses since the previous hit, so this sum collects every gap
                // that ended in a hit.
                qjYiLouSum += ycshi;
                // The candle color stored under "c" depends on the distinct-character count: 1 and
                // 2 share one color, 3 gives white, and any other count stores none.
                switch (getNumberXingTai(baseBean.number)) {
                    case 1:
                        bundle.putInt("c", 0xffcf2ae8);
                        break;
                    case 2:
                        bundle.putInt("c", 0xffcf2ae8);
                        break;
                    case 3:
                        bundle.putInt("c", Color.WHITE);
                        break;
                    default:
                        break;
                }
                low = preNK;
                high = close;
                ycshi = 0;
            } else {
                low = preNK - nk;
                close = low;
                ycshi++;
                high = preNK;
            }
            // yilou is 0 on a hit and the running miss count otherwise; it travels with the candle
            // as "curMiss".
            baseBean.yilou = ycshi;
            baseBean.open = (float) preNK;
            baseBean.close = (float) close;
            baseBean.high = (float) high;
            baseBean.low = (float) low;
            xVals.add(baseBean.issue + "期");
            bundle.putInt("curMiss", baseBean.yilou);
            barValues3.add(new CandleEntry(i, baseBean.high, baseBean.low, baseBean.open, baseBean.close, bundle));
            // The first draw fixes DIF, DEA and BAR at 0 and starts both averages from 0 rather
            // than from its close.
            if (i == 0) {
                baseBean.DIF = 0;
                baseBean.DEA = 0;
                baseBean.BAR = 0;
                ema12 = 0;
                ema26 = 0;
            } else {
                // With close 0.5 at i = 1: ema12 = 0.5·2/13 ≈ 0.0769, ema26 = 0.5·2/27 ≈ 0.0370,
                // DIF ≈ 0.0399, DEA ≈ 0.0080 and BAR ≈ 0.0638.
                ema12 = ema12 * (macd_EMA1 - 1) / (macd_EMA1 + 1) + (baseBean.close * 2 / (macd_EMA1 + 1));
                ema26 = ema26 * (macd_EMA2 - 1) / (macd_EMA2 + 1) + (baseBean.close * 2 / (macd_EMA2 + 1));
                baseBean.DIF = ema12 - ema26;
                baseBean.DEA = preDEA * (macd_DIF - 1) / (macd_DIF + 1) + (baseBean.DIF * 2 / (macd_DIF + 1));
                baseBean.BAR = (baseBean.DIF - baseBean.DEA) * 2;
            }
            // DEA is carried to the next draw because its formula blends in the previous DEA.
            preDEA = baseBean.DEA;
            barValues.add(new BarEntry(baseBean.BAR, i));
            barValues10.add(new Entry(baseBean.DIF, i));
            barValues11.add(new Entry(baseBean.DEA, i));
            // Averages over the last period closes start at index period - 1, so these lists are
            // shorter than the candle list and keep x = i to stay aligned with it.
            if (i >= junxian1 - 1) {
                barValues4.add(new Entry(getSum(barValues3, new Integer(i - junxian1 + 1), new Integer(i)) / junxian1, i));
            }
            if (i >= junxian2 - 1) {
                barValues5.add(new Entry(getSum(barValues3, new Integer(i - junxian2 + 1), new Integer(i)) / junxian2, i));
            }
            if (i >= junxian3 - 1) {
                barValues6.add(new Entry(getSum(barValues3, new Integer(i - junxian3 + 1), new Integer(i)) / junxian3, i));
            }

            if (i >= bollday - 1) {
                baseBean.MA = getSum(barValues3, new Integer(i - bollday + 1), new Integer(i)) / bollday;
                barValues7.add(new Entry(baseBean.MA, i));
                // Each close in the window is measured against the current MA stored at index i.
                double MD_Value = getBollMD(barValues3, barValues7, new Integer(i - bollday + 1), new Integer(i), bollday);
                double md = ((bollday * baseBean.MA) - baseBean.close) / (bollday - 1);
                baseBean.UP = (float) (md + 2 * MD_Value);
                baseBean.DN = (float) (md - 2 * MD_Value);
                barValues8.add(new Entry(baseBean.UP, i));
                barValues9.add(new Entry(baseBean.DN, i));
            } else {
                // Placeholder zeros keep barValues7 indexed by draw, which getBollMD relies on
                // when it reads the MA at index end.
                barValues7.add(new Entry(0, i));
            }
            preNK = close;
        }
        // curMiss is only set here when isUseLocData is true and there was a hit; otherwise any
        // earlier value, such as one from computerCurMiss, stays.
        if (isUseLocData && moreData.qjCiShu > 0) {
            {
                moreData.curMiss = ycshi + "";
            }
        }
        // Adds the trailing misses so the average below counts them too: gaps 2 and 3 before two
        // hits plus 1 trailing give 6 / 2 = 3.0.
        qjYiLouSum += ycshi;
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        // nk ≈ 0.013889 formats as "1.39%" with half-up rounding.
        moreData.rate = decimalFormat.format(100 * nk) + "%";
        // The divisor is the hit count, or 1 when there were no hits, so a range with no hits
        // reports the trailing miss count itself.
        double ca = qjYiLouSum / (moreData.qjCiShu + (moreData.qjCiShu == 0 ? 1 : 0) + 0.0);
        decimalFormat = new DecimalFormat("#0.0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        moreData.averageMIss = decimalFormat.format(ca);
        decimalFormat = new DecimalFormat("#0.00");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        // kValue is the last close, the K value after the final draw.
        moreData.kValue = decimalFormat.format(preNK);

        /**********************************
         * 2.设置MACD
         *********************************/
        BarDataSet set1 = new BarDataSet(barValues, "MACD");
        set1.setBarSpacePercent(50f);
        set1.setBarBorderWidth(0);
        set1.setHighLightAlpha(255);
        set1.setHighlightEnabled(true);
        set1.setHighLightColor(highLightColor);
        set1.setDrawValues(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColors(new int[]{increasingColor, decreasingColor});
        List<Integer> colors11 = new ArrayList<Integer>();
        colors11.add(increasingColor);
        colors11.add(decreasingColor);
        set1.setValueTextColors(colors11);

        // The MACD chart combines the bar data with the DIF and DEA lines over the same xVals.
        barChartData = new CombinedData(xVals);
        BarData barData = new BarData(xVals, set1);
        barChartData.setData(barData);
        // 加入dif,dea折线
        lineSets = new ArrayList<ILineDataSet>();
        lineSets.add(setMacdLine("DIF", xVals, barValues10));
        lineSets.add(setMacdLine("DEA", xVals, barValues11));
        LineData lineDatas = new LineData(xVals, lineSets);
        barChartData.setData(lineDatas);
        /*************************** 3.设置蜡烛图K线 **********************************/
        CandleDataSet lineDataSet = null;
        lineDataSet = new CandleDataSet(barValues3, "KLine");
        lineDataSet.setDrawHorizontalHighlightIndicator(true);
        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setHighLightColor(highLightColor);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setDrawValues(false);
        lineDataSet.setIncreasingColor(increasingColor);
        lineDataSet.setDecreasingColor(decreasingColor);
        CandleData candleData = new CandleData(xVals, lineDataSet);
        /**********************************
         * 4.加入MA、BOLL线
         *********************************/
        lineSets = new ArrayList<ILineDataSet>();
        // Only periods with at least one average point get a line: 12 draws add the 5 and 10
        // lines, 4 draws add none.
        if (sourceDataSize >= junxian3) {
            lineSets.add(setMaLine(junxian1, xVals, barValues4));
            lineSets.add(setMaLine(junxian2, xVals, barValues5));
            lineSets.add(setMaLine(junxian3, xVals, barValues6));
        } else if (sourceDataSize >= junxian2 && sourceDataSize < junxian3) {
            lineSets.add(setMaLine(junxian1, xVals, barValues4));
            lineSets.add(setMaLine(junxian2, xVals, barValues5));
        } else if (sourceDataSize >= junxian1 && sourceDataSize < junxian2) {
            lineSets.add(setMaLine(junxian1, xVals, barValues4));
        }
        // Band lines need at least bollday draws, since barValues8 and barValues9 stay empty below
        // that.
        if (sourceDataSize >= bollday) {
            lineSets.add(setBollLine("up", xVals, barValues8));
            lineSets.add(setBollLine("dn", xVals, barValues9));
        }
        // 初始化k线
        kChartData = new CombinedData(xVals);
        LineData lineData = new LineData(xVals, lineSets);
        kChartData.setData(candleData);
        kChartData.setData(lineData);
        return xVals.size();
    }

    /**
     * 从最新遗漏到旧遗漏计算遗漏值
     *
     * @param sourceData
     * @param useNumbers
     */
    public void computerCurMiss(ArrayList<ArrayList<String>> sourceData, ArrayList<String> useNumbers) {
        // Walks from the newest draw back to the latest hit: a hit in the newest draw gives "0",
        // one miss after the hit gives "1". If no draw is a hit, curMiss is left unchanged.
        int yl = 0;
        for (int i = sourceData.size() - 1; i >= 0; i--) {
            if (useNumbers.contains(sourceData.get(i).get(1))) {
                moreData.curMiss = (yl++) + "";
                break;
            } else {
                yl++;
            }
        }
    }

    /**
     * 获得从start 到 end的和
     *
     * @param datas
     * @param start
     * @param end
     * @return
     */
    public float getSum(ArrayList<CandleEntry> datas, Integer start, Integer end) {
        // Sums closes over the inclusive window start..end; for period 5 at i = 4 this covers
        // indices 0 to 4. Both ends must be valid indexes of datas.
        float sum = 0;
        for (int i = start; i <= end; i++) {
            sum += datas.get(i).getClose();
        }
        return sum;
    }

    /**
     * 获得boll MD
     *
     * @param datas1 bar数据1
     * @param datas2 MA数据2
     * @param start
     * @param end
     * @return
     */
    public double getBollMD(ArrayList<CandleEntry> datas1, ArrayList<Entry> datas2, Integer start, Integer end, int dayCount) {
        double result = 0;
        // Reads the MA at index end, so datas2 must be indexed by the same x as datas1.
        double ma = datas2.get(end).getVal();
        for (int i = start; i <= end; i++) {
            result += (datas1.get(i).getClose() - ma)
                    * (datas1.get(i).getClose() - ma);
        }
        // This is a population standard deviation: each close is compared with the MA entry at the
        // end index, and the sum is divided by dayCount, not dayCount - 1.
        return Math.sqrt(result / dayCount);
    }

    @NonNull
    private LineDataSet setMaLine(int targetId, ArrayList<String> xValues,
                                  ArrayList<Entry> yVals) {
        LineDataSet set = null;
        set = new LineDataSet(yVals, "juxian" + targetId);
        // Only the 5-period line responds to highlighting.
        if (targetId == 5) {
            set.setHighlightEnabled(true);
            set.setDrawHorizontalHighlightIndicator(true);
            set.setHighLightColor(highLightColor);
        } else {
            set.setHighlightEnabled(false);
        }
        set.setDrawValues(false);
        if (targetId == junxian1) {
            set.setColor(juxianColor1);
        } else if (targetId == junxian2) {
            set.setColor(juxianColor2);
        } else {
            set.setColor(juxianColor3);
        }
        set.setLineWidth(1);
        set.setDrawCircles(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        return set;
    }

    @NonNull
    private LineDataSet setBollLine(String color, ArrayList<String> xValues,
                                    ArrayList<Entry> yVals) {
        LineDataSet set = null;
        set = new LineDataSet(yVals, "boll" + color);
        set.setHighlightEnabled(false);
        set.setDrawValues(false);
        // Labels other than "up" and "dn" fall back to a fixed color.
        if (color.equals("up")) {
            set.setColor(bollColor1);
        } else if (color.equals("dn")) {
            set.setColor(bollColor2);
        } else {
            set.setColor(0xffffff00);
        }
        set.setLineWidth(1);
        set.setDrawCircles(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        return set;
    }

    private LineDataSet setMacdLine(String color, ArrayList<String> xValues,
                                    ArrayList<Entry> yVals) {
        LineDataSet set = null;
        set = new LineDataSet(yVals, "macd" + color);
        set.setDrawHorizontalHighlightIndicator(false);
        set.setDrawValues(false);
        // Only the DIF line is highlighted; any other label gets the second MACD color.
        if (color.equals("DIF")) {
            set.setHighlightEnabled(true);
            set.setHighLightColor(highLightColor);
            set.setColor(macdColor1);
        } else {
            set.setHighlightEnabled(false);
            set.setColor(macdColor2);
        }
        set.setLineWidth(1);
        set.setDrawCircles(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        return set;
    }

    /**
     * Summary strings for the selected numbers, filled by initKChartData and computerCurMiss; the
     * quota, type and province fields, maxMiss, maxConnect and shape are not set in this class.
     */
    public static class ChartMoreData {
        public String quotaCode;
        public String quotaName;
        public String quotaValue;
        public String typeCode;
        public String provinceCode;
        public String isDanTuo;
        public String rate = "";
        public String kValue = "";// k值
        public String averageMIss = "";
        /**
         * Hit count written by initKChartData; kept as an int because it feeds the average-miss
         * divisor.
         */
        public int qjCiShu = 0;
        public String curMiss = "";

        @Override
        public String toString() {
            return "rate=" + rate + "  curMiss=" + curMiss + "  kValue=" + kValue + "maxMiss="
                    + maxMiss + "averageMIss=" + averageMIss + "maxAppear" + maxConnect;

        }

        public String maxMiss = "";
        public String maxConnect = "";
        public int shape = 0;
    }
}
