/*
 * Formats y-axis values by dividing by a fixed unit and applying the DecimalFormat pattern given
 * at construction. A result of exactly zero becomes "0". With unit 10000 and pattern "0.00", 25000
 * becomes "2.50".
 */
package com.selsalio.client.analysis.charts;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

public class VolFormatter implements YAxisValueFormatter {

    private DecimalFormat mFormat;
    private final int unit;

    private String zeroText;
    private String formatStr = "0.00";

    public VolFormatter(int unit, String format) {
        // mFormat is built once here; setFormatStr later changes only the stored string, not the
        // formatter in use.
        this.formatStr = format;
        mFormat = new DecimalFormat(format);
        this.unit = unit;
        zeroText = "0";
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        float result = value / unit;
        if (result == 0) {
            return zeroText;
        }
        return mFormat.format(result);

    }

    public String getFormatStr() {
        return formatStr;
    }

    public void setFormatStr(String formatStr) {
        this.formatStr = formatStr;
    }

}
