/*
 * Static helpers for the client: splitting delimited strings and colouring the pieces, fetching
 * text or images over HTTP, formatting timestamps, countdowns and decimals, masking phone, ID,
 * bank and name strings, checking input formats, and capturing views as bitmaps. The only shared
 * state is the static DecimalFormat used by the two-decimal formatters, so each call otherwise
 * stands alone. Most date helpers parse "yyyy-MM-dd HH:mm:ss" and, on a parse failure, return the
 * input unchanged, an empty string, null, false or -1, so callers must handle those fallbacks.
 * Helpers build on each other: the span builders call splits, the masking helpers call placeStar
 * or placeStarEnd, and the screenshot overloads repeat one drawing-cache sequence.
 */
package com.selsalio.client.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.selsalio.client.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class IOUtils {
    /**
     * Returned by getNewsTime and showDateDetail for timestamps that fall on the previous calendar
     * day.
     */
    public static final String YESTERDAY = "昨天";
    public static final String PREFS_FILE = "javaeye.prefs";
    /**
     * Shared by both baoliuliangwei overloads; the "0.00" pattern always prints exactly two
     * fraction digits and at least one integer digit, so 2 gives "2.00" and 0.5 gives "0.50".
     */
    static DecimalFormat dcmFmt = new DecimalFormat("0.00");

    /* 以split为分隔符去分裂字符串 */
    public static ArrayList<String> splitsQuChongArrayList(final String str,
                                                           final String split, boolean fan) {
        // Walks the string from one delimiter match to the next and trims each piece, adding it
        // only if an equal trimmed piece is not already in the list; with fan true, blank pieces
        // are dropped as well. The last piece, after the final delimiter, skips the trim and
        // duplicate checks and is kept only if it is not blank. Example with "," and fan true: "a,
        // b,,a" gives "a", then "b", then the empty piece is dropped, and the tail "a" is
        // appended, giving [a, b, a].
        int i = 0;
        int startIndex = 0;
        ArrayList<String> v = new ArrayList<String>();
        i = str.indexOf(split);// i是第一次出现的index

        // indexOf returns -1 once no delimiter remains, which ends the scan; the text after the
        // last delimiter is handled after the loop.
        while (i < str.length() && i != -1) {
            String spstring = str.substring(startIndex, i);
            if (fan) {
                if (!spstring.trim().equals("")) {
                    if (v.contains(spstring.trim()) == false)
                        v.add(spstring.trim());
                }
            } else {
                if (v.contains(spstring.trim()) == false)
                    v.add(spstring.trim());
            }
            // Advances past the whole delimiter, so a multi-character delimiter is never matched
            // again from inside itself.
            startIndex = i + split.length();
            i = str.indexOf(split, startIndex);
        }
        startIndex++;
        String spstring = str.substring(startIndex - split.length());
        if (!spstring.trim().equals("")) {
            v.add(spstring);
        }
        String[] stArray = new String[v.size()];
        for (int j = 0; j < v.size(); j++) {
            stArray[j] = v.get(j);
        }

        return v;
    }

    /* 以split为分隔符去分裂字符串 */
    public static Vector<String> splits(final String str, final String split,
                                        boolean fan) {
        // Same scan as splitsQuChongArrayList, but pieces are neither trimmed nor deduplicated,
        // and fan drops only pieces that are exactly empty, so whitespace-only pieces stay.
        // Example with "|": "1|2||3" gives [1, 2, "", 3] with fan false and [1, 2, 3] with fan
        // true; the tail "3" comes from the code after the loop.
        int i = 0;
        int startIndex = 0;
        Vector v = new Vector();
        i = str.indexOf(split);// i是第一次出现的index

        while (i < str.length() && i != -1) {
            String spstring = str.substring(startIndex, i);
            if (fan) {
                if (!spstring.equals(""))
                    v.addElement(spstring);
            } else {
                v.addElement(spstring);
            }
            startIndex = i + split.length();
            i = str.indexOf(split, startIndex);
        }
        startIndex++;
        String spstring = str.substring(startIndex - split.length());
        if (!spstring.trim().equals("")) {
            v.addElement(spstring);
        }
        String[] stArray = new String[v.size()];
        for (int j = 0; j < v.size(); j++) {
            stArray[j] = (String) v.elementAt(j);
        }

        return v;

    }

    public static Vector<String> splitsQuChong(final String str, final String split,
                                               boolean fan) {
        // Like splits, but a piece is added only when no equal piece is already present; the
        // comparison is exact, with no trimming, so "a" and " a" both survive. The tail piece
        // after the last delimiter is appended without the duplicate check.
        int i = 0;
        int startIndex = 0;
        Vector v = new Vector();
        i = str.indexOf(split);// i是第一次出现的index

        while (i < str.length() && i != -1) {
            String spstring = str.substring(startIndex, i);
            if (fan) {
                if (!spstring.equals("")) {
                    if (v.contains(spstring) == false)
                        v.addElement(spstring);
                }
            } else {
                if (v.contains(spstring) == false)
                    v.addElement(spstring);
            }
            startIndex = i + split.length();
            i = str.indexOf(split, startIndex);
        }
        startIndex++;
        String spstring = str.substring(startIndex - split.length());
        if (!spstring.trim().equals("")) {
            v.addElement(spstring);
        }
        String[] stArray = new String[v.size()];
        for (int j = 0; j < v.size(); j++) {
            stArray[j] = (String) v.elementAt(j);
        }

        return v;
    }

    /* 以split为分隔符去分裂字符串 */
    public static Vector<String> splits(final String str, final String split) {
        // Delegates with fan false, so empty pieces between adjacent delimiters are kept;
        // getSpannableString relies on this to keep piece index j aligned with colour index j.
        return splits(str, split, false);
    }

    /**
     * Joins the pieces with the delimiters removed, then gives piece j the colour color.get(j)
     * over the consecutive range it occupies. Example: "ab|cde" with "|" and colours [c0, c1]
     * gives text "abcde" with c0 on 0..2 and c1 on 2..5. The colour vector needs at least as many
     * entries as there are pieces, otherwise get throws; an empty piece yields a zero-length span.
     */
    public static SpannableString getSpannableString(final String str,
                                                     final String split, Vector<Integer> color) {
        Vector<String> v = splits(str, split);
        String strNeed = "";
        for (int j = 0; j < v.size(); j++) {
            strNeed += v.get(j);
        }
        SpannableString spanableInfo = new SpannableString(strNeed);
        int idx = 0;
        for (int j = 0; j < v.size(); j++) {
            spanableInfo.setSpan(new ForegroundColorSpan(color.get(j)), idx,
                    idx + v.get(j).length(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            idx += v.get(j).length();
        }
        return spanableInfo;
    }

    /**
     * Array form of the vector overload: identical joining and span ranges, and color must have at
     * least one entry per piece or indexing throws ArrayIndexOutOfBoundsException.
     */
    public static SpannableString getSpannableString(final String str,
                                                     final String split, int[] color) {
        Vector<String> v = splits(str, split);
        String strNeed = "";
        for (int j = 0; j < v.size(); j++) {
            strNeed += v.get(j);
        }
        SpannableString spanableInfo = new SpannableString(strNeed);
        int idx = 0;
        for (int j = 0; j < v.size(); j++) {
            spanableInfo.setSpan(new ForegroundColorSpan(color[j]), idx,
                    idx + v.get(j).length(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            idx += v.get(j).length();
        }
        return spanableInfo;
    }

    /* 以split为分隔符去分裂字符串 */
    public static String[] splitsToArray(final String str, final String split) {
        // Copies the splits result into an array in the same order, with empty pieces included
        // because splits keeps them.
        final Vector<String> v = splits(str, split);
        final String[] stArray = new String[v.size()];
        for (int i = 0; i < v.size(); i++) {
            stArray[i] = v.elementAt(i);
        }
        return stArray;
    }

    /**
     * 根据传入Url链接请求URL，并将返回数据以String方式返回<br>
     * 如请求失败将返回NULL
     */
    public static String getUrlResponse(String url) {
        // Performs a blocking GET with a fresh DefaultHttpClient on every call and returns the
        // body as text whatever the status code. Any exception, including network and I/O errors,
        // is swallowed and gives null. On Android a call from the main thread throws
        // NetworkOnMainThreadException, which also ends in null here.
        try {
            HttpGet get = new HttpGet(url);
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = httpClient.execute(get);
            HttpEntity entity = response.getEntity();
            String body = convertStreamToString(entity.getContent());
            return body;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Reads line by line through an 8192-character buffer and appends "\n" after every line, so
     * CR/LF endings become "\n" and non-empty input always ends with a newline. The reader uses
     * the platform default charset. A read error stops reading and returns whatever was collected;
     * the stream is closed in finally whether or not reading failed.
     */
    private static String convertStreamToString(InputStream inputStream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                inputStream), 8192);
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
            }
        }
        return sb.toString();
    }

    /**
     * 解码图片数据，并返回Bitmap
     */
    public static Bitmap getBitmapFromUrl(URL url) {
        // Buffers the whole response into memory before decoding, because decodeByteArray needs
        // the complete byte array. Returns null on any I/O error, and BitmapFactory also returns
        // null when the bytes are not a decodable image.
        ByteArrayOutputStream baos = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(url.openStream(), 4096);
            baos = new ByteArrayOutputStream();
            bos = new BufferedOutputStream(baos, 4096);
            copy(bis, bos);
            // BufferedOutputStream holds up to 4096 bytes; without this flush toByteArray would
            // miss the last partial chunk and the image would be cut short.
            bos.flush();
            byte[] data = baos.toByteArray();
            Bitmap bmp = null;
            bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bmp;
        } catch (IOException e) {
            return null;
        } finally {
            // Both streams are closed in finally through closeStream, which ignores null and close
            // errors, so an early failure leaks neither stream.
            closeStream(bis);
            closeStream(bos);
        }
    }

    /**
     * 解码图片数据，并返回Drawable数据
     */
    public static Drawable getDrawableFromUrl(URL url) {
        // Decodes straight from the connection stream without buffering it first; "src" is only
        // the source name passed to createFromStream. I/O errors give null, and the stream is
        // closed in every case.
        InputStream is = null;
        try {
            is = url.openStream();
            return Drawable.createFromStream(is, "src");
        } catch (IOException e) {
            return null;
        } finally {
            closeStream(is);
        }
    }

    /**
     * Copies in 4096-byte chunks until read returns -1, writing only the n bytes actually read,
     * since the last read is usually partial.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[4096];
        int n = 0;
        while ((n = in.read(b)) != -1) {
            out.write(b, 0, n);
        }
    }

    /**
     * Accepts null and discards any IOException from close, so callers can use it in finally
     * blocks without nested try blocks.
     */
    private static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Expects a "yyyy-MM-dd..." string of at least 10 characters; characters 5-6 become the month
     * and 8-9 the day, with zero padding kept. Shorter input throws
     * StringIndexOutOfBoundsException.
     */
    public static String timeGetMonthDay(String bieming) {
        return bieming.substring(5, 7) + "月" + bieming.substring(8, 10)
                + "日";
    }

    /**
     * Expects "yyyyMMdd": the year comes from the first four characters, the month from characters
     * 4-5 and the day from the last two. It computes a weekday index, maps it to a Chinese weekday
     * character and returns "周X MM月dd日", reusing the original substrings. Any exception, such as
     * non-digit input or a string that is too short, returns the input unchanged.
     */
    public static String strToDate(String str) {
        try {
            int y = Integer.parseInt(str.substring(0, 4));
            int m = Integer.parseInt(str.substring(4, 6));
            int d = Integer.parseInt(str.substring(str.length() - 2));
            int c, g, w;
            String week = null;
            g = y % 1000;
            c = y / 100;
            // January and February are counted as months 13 and 14 of the previous year, so the
            // year-based terms have to be recomputed from the decremented year.
            if (m < 3) {
                m += 12;
                --g;
                --y;
                c = y / 100;
            }
            w = g + g / 4 + c / 4 - c * 2;
            w = w + 26 * (m + 1) / 10 + d - 1;
            // Adding 70, a multiple of 7, keeps the sum from going negative before the remainder,
            // because Java's % keeps the sign of the dividend.
            w = w + 70;
            w %= 7;
            switch (w) {
                case 0:
                    week = "日";
                    break;
                case 1:
                    week = "一";
                    break;
                case 2:
                    week = "二";
                    break;
                case 3:
                    week = "三";
                    break;
                case 4:
                    week = "四";
                    break;
                case 5:
                    week = "五";
                    break;
                case 6:
                    week = "六";
                    break;
            }
            return new StringBuilder("周").append(week).append(" ")
                    .append(str.substring(4, 6)).append("月")
                    .append(str.substring(str.length() - 2)).append("日")
                    .toString();
        } catch (Exception exception) {
        }
        return str;
    }

    /**
     * 距离下一期的倒计时
     **/
    public static String inttoString(String formatStr, long time) {
        // time is in seconds. -1 fills all four slots with "--", which are strings, so formatStr
        // must use placeholders such as %s that accept both strings and numbers; %d would throw
        // IllegalFormatConversionException. Otherwise the arguments are days, hours, minutes,
        // seconds in that order. Example: 90061 s gives 1, 1, 1, 1.
        if (time == -1) {
            return String.format(formatStr, "--", "--", "--", "--");
        } else {
            long allSeconds = time;
            long s = allSeconds % 60;
            long allMinutes = allSeconds / 60;
            long allHours = allMinutes / 60;
            long m = allMinutes % 60;
            long d = allHours / 24;
            long h = allHours % 24;
            return String.format(formatStr, d, h, m, s);
        }
    }

    /**
     * 距离停止投注的倒计时
     **/
    public static String timetoStringInTouZhuList(long time) {
        // Shows only the two largest units, zero-padded: days and hours, hours and minutes, or
        // minutes and seconds. Example: 3725 s gives h=1, m=2 and "01小时02分"; 45 s gives "00分45秒".
        // -1 and 0 are special-cased, and 0 is deliberately unpadded.
        if (time == -1) {
            return "--分--秒";
        }
        if (time == 0) {
            return "0分0秒";
        }
        long allSeconds = time;
        long s = allSeconds % 60;
        long allMinutes = allSeconds / 60;
        long allHours = allMinutes / 60;
        long m = allMinutes % 60;
        long d = allHours / 24;
        long h = allHours % 24;
        if (d != 0) {
            return String.format("%1$02d", d) + "天"
                    + String.format("%1$02d", h) + "小时";
        } else if (h != 0) {
            return String.format("%1$02d", h) + "小时"
                    + String.format("%1$02d", m) + "分";
        } else if (m != 0) {
            return String.format("%1$02d", m) + "分" + String.format("%1$02d", s)
                    + "秒";
        } else {
            return String.format("%1$02d", m) + "分" + String.format("%1$02d", s)
                    + "秒";
        }
    }

    /**
     * time is in hundredths of a second: the last two digits become the third field and the rest
     * are seconds. Hours are not shown and minutes wrap at 60. Example: 12345 gives cs=45, 123 s,
     * so s=3, m=2 and "02:03:45".
     */
    public static String timetoDaoJiShiString(long time) {
        if (time == -1) {
            return "--:--:--";
        }
        if (time == 0) {
            return "00:00:00";
        }
        long ms = time % 100;
        time = time / 100;
        long allSeconds = time;
        long s = allSeconds % 60;
        long allMinutes = allSeconds / 60;
        long m = allMinutes % 60;
        return String.format("%1$02d", m) + ":" + String.format("%1$02d", s)
                + ":" + String.format("%1$02d", ms);
    }

    /**
     * Cuts a full timestamp down to "yyyy-MM-dd"; unparseable input is returned unchanged rather
     * than as null.
     */
    public static String getNianYueRi(String time) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date t = sdf.parse(time);
            time = sdf1.format(t);
        } catch (Exception e) {
        }
        return time;
    }

    /**
     * Formats the deadline as an unpadded hour plus a padded minute, for example a time of
     * 20:05:00 gives "20:05截止". It uses the deprecated Date getters in the default time zone, and
     * a parse failure gives "".
     */
    public static String ssqJieZhi(String endTime) {
        String astr = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = sdf.parse(endTime);
            astr = d.getHours() + ":"
                    + String.format("%1$02d", d.getMinutes()) + "截止";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return astr;
    }

    /**
     * The (int) cast binds tighter than %, so time is truncated to int before each remainder.
     * Hours are total hours, not reduced modulo 24. Example: 3900 s gives h=1, m=5 and "01小时05分";
     * 59 s gives "00分59秒".
     */
    public static String sscJieZhi(long time) {
        int seconds = (int) time % 60;
        long allMinutes = time / 60;
        int m = (int) allMinutes % 60;
        int h = (int) time / 60 / 60;
        String sd = "";
        if (h != 0) {
            sd = String.format("%1$02d", h) + "小时"
                    + String.format("%1$02d", m) + "分";
        } else {
            sd = String.format("%1$02d", m) + "分"
                    + String.format("%1$02d", seconds) + "秒";
        }
        return sd;
    }

    /**
     * "[0-9]*" also matches the empty string, so "" counts as numeric; only ASCII digits are
     * accepted, and null throws NullPointerException from Pattern.matcher.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sorts the first count0 elements in place with a pairwise exchange and returns the same
     * Vector. Each key is the integer value after a "+" appearing past the first character is
     * removed; if parsing still fails, only the first character is parsed, so "3a" sorts as 3.
     * sort 0 is ascending, 1 is descending, and any other value leaves the order alone. count0
     * larger than the size throws, and so does an element whose first character is not a digit.
     */
    public static Vector<String> vectorSort(Vector<String> vs, int count0,
                                            int sort) {

        int count = count0;
        for (int i = 0; i < count; i++) {
            for (int j = i + 1; j < count; j++) {
                int c = 0, d = 0;
                String ca = vs.get(i);
                if (ca.indexOf("+") > 0) {
                    ca = ca.replace("+", "").trim();
                }
                try {
                    c = Integer.valueOf(ca);
                } catch (Exception e) {
                    c = Integer.valueOf(ca.substring(0, 1));
                }
                String da = vs.get(j);
                if (da.indexOf("+") > 0) {
                    da = da.replace("+", "").trim();
                }
                try {
                    d = Integer.valueOf(da);
                } catch (Exception e) {
                    d = Integer.valueOf(da.substring(0, 1));
                }
                if (sort == 0) {
                    if (c > d) {
                        String t = vs.get(i);
                        vs.set(i, vs.get(j));
                        vs.set(j, t);
                    }
                } else if (sort == 1) {
                    if (c < d) {
                        String t = vs.get(i);
                        vs.set(i, vs.get(j));
                        vs.set(j, t);
                    }
                }
            }
        }
        return vs;
    }

    /**
     * The float is widened to double before formatting, so the rounding works on the float's exact
     * binary value.
     */
    public static String baoliuliangwei(float d) {
        return dcmFmt.format(d).toString();
    }

    public static String baoliuliangwei(double d) {
        return dcmFmt.format(d).toString();
    }

    /**
     * Characters 1-126 count as one unit and every other char, including 0, 127 and CJK
     * characters, counts as two. Example: "ab中" gives 1+1+2 = 4. A surrogate pair counts as two
     * chars, so 4 units. The sum is always whole, so the rounding changes nothing.
     */
    public static long calculateLength(String c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 1;
            } else {
                len += 2;
            }
        }
        return Math.round(len);
    }

    /**
     * Builds a new bitmap and leaves the source untouched. Each pixel becomes 0.3R + 0.59G +
     * 0.11B, truncated, and is written into all three channels with full alpha. Example: R=200,
     * G=100, B=50 gives 124.5, which becomes 124. The result is RGB_565, so source transparency is
     * dropped and the grey levels are quantised further.
     */
    public static Bitmap getGreyImage(Bitmap img) {
        int width, height;
        height = img.getHeight();
        width = img.getWidth();
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        int pixels[] = new int[width * height];
        img.getPixels(pixels, 0, width, 0, 0, width, height);
        int alpha = 0xFF << 24;
        for (int x = 0; x < height; x++) {
            for (int y = 0; y < width; y++) {
                // Despite the names, x is the row and y the column, matching getPixels' row-major
                // layout with stride width.
                int pos = y + width * x;
                int grey = pixels[pos];
                int red = (grey & 0x00FF0000) >> 16;
                int green = (grey & 0x0000FF00) >> 8;
                int blue = (grey & 0x000000FF);
                grey = (int) (red * 0.3 + green * 0.59 + blue * 0.11);
                grey = alpha | (grey << 16) | (grey << 8) | grey;
                pixels[pos] = grey;
            }
        }
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);
        return bmp;
    }

    /**
     * Turns each two-character sequence backslash+n into a real newline; String.replace already
     * replaces every occurrence, and the loop stops once indexOf finds none.
     */
    public static String twoNToNneN(String str) {
        int i = str.indexOf("\\n");
        while (i >= 0) {
            str = str.replace("\\n", "\n");
            i = str.indexOf("\\n");
        }
        return str;
    }

    /**
     * Compares the age of createTime with ts, the milliseconds elapsed since local midnight.
     * Younger than ts means today and gives "HH:mm"; younger than ts plus one day gives YESTERDAY;
     * anything older gives "MM-dd". Example at 10:00, ts=36,000,000: 23:00 the previous evening is
     * 39,600,000 ms old, so "昨天". Future times have a negative age and show as "HH:mm"; a parse
     * failure returns null.
     */
    public static String getNewsTime(String createTime) {
        // 时间格式： yyyy-MM-dd HH:mm:ss
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            Date date = formatter.parse(createTime);
            long time = date.getTime();

            Calendar today = Calendar.getInstance();
            int h = today.get(Calendar.HOUR_OF_DAY);
            int m = today.get(Calendar.MINUTE);
            int s = today.get(Calendar.SECOND);
            long ts = (h * 3600 + m * 60 + s) * 1000;
            long now = today.getTimeInMillis();

            long diffTime = now - time; // 毫秒级

            long ts_day = 24 * 3600 * 1000;
            if (diffTime < ts)
                return getFormatTime("HH:mm", createTime); // 今天
            else if (diffTime < ts + ts_day)
                return YESTERDAY; // 昨天
            else if (diffTime < ts + ts_day + ts_day)
                return getFormatTime("MM-dd", createTime); // 前天
            else
                return getFormatTime("MM-dd", createTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 按天差显示：今天显示时分，昨天显示"昨天"，其它显示月-日
     */
    private static String showDateDetail(int day, String date) {
        switch (day) {
            case 0: // 今天
                return getFormatTime("HH:mm", date);
            case -1: // 昨天
                return YESTERDAY;
            default: // 其它
                return getFormatTime("MM-dd", date);
        }
    }

    public static String getFormatTime(String showTime, String createTime) {
        // An invalid showTime pattern makes this constructor throw IllegalArgumentException
        // outside the try, so it reaches the caller instead of falling back to createTime.
        SimpleDateFormat formatter = new SimpleDateFormat(showTime);
        Date date;
        String timeFormat = createTime;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .parse(createTime);
            timeFormat = formatter.format(date);
        } catch (Exception e) {
        }
        return timeFormat;
    }

    /**
     * createTime is the input pattern and createTimeStr the value to reformat; on a parse failure
     * createTimeStr is returned as is.
     */
    public static String getFormatTime(String showTime, String createTime,
                                       String createTimeStr) {

        SimpleDateFormat formatter = new SimpleDateFormat(showTime);
        Date date;
        String timeFormat = createTimeStr;
        try {
            date = new SimpleDateFormat(createTime).parse(createTimeStr);
            timeFormat = formatter.format(date);
        } catch (Exception e) {
        }
        return timeFormat;
    }

    /**
     * Scales Math.random into [0, 1000) before taking the remainder, so for positive n the result
     * lies in [0, min(n, 1000)). With n = 0 the double remainder is NaN, which casts to 0.
     */
    public static int getRandom(int n) {
        double d = Math.random() * 1000;
        return (int) (d % n);
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's bytes in the platform default
     * charset, so non-ASCII input hashes differently under other charsets. Returns null only if
     * the digest cannot be created.
     */
    public static String getMD5(String str) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            java.security.MessageDigest md = java.security.MessageDigest
                    .getInstance("MD5");
            md.update(str.getBytes());
            byte tmp[] = md.digest(); // MD5 的计算结果是一个 128 位的长整数，
            // 用字节表示就是 16 个字节
            char[] c = new char[32]; // 每个字节用 16 进制表示的话，使用两个字符，
            // 所以表示成 16 进制需要 32 个字符
            int k = 0;
            for (int i = 0; i < 16; i++) { // 从第一个字节开始，对 MD5 的每一个字节
                // 转换成 16 进制字符的转换
                byte byte0 = tmp[i]; // 取第 i 个字节
                // A byte is sign-extended to int before shifting; masking with 0xf discards the
                // extended bits, so the index always stays within 0..15.
                c[k++] = hexDigits[byte0 >>> 4 & 0xf]; // 取字节中高 4 位的数字转换,
                // >>>
                // 为逻辑右移，将符号位一起右移

                c[k++] = hexDigits[byte0 & 0xf]; // 取字节中低 4 位的数字转换
            }
            return new String(c); // 换后的结果转换为字符串
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns whole seconds from now until drawingTime, negative once it has passed, and -1 when
     * drawingTime cannot be parsed.
     */
    public static long getQiHaoDaoJiShi(String drawingTime) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();

        Date dateTmp = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Formatting and re-parsing the current time drops its milliseconds, so both instants
            // are whole seconds and the division is exact.
            c1.setTime(sdf.parse(sdf.format(dateTmp)));
            c2.setTime(sdf.parse(drawingTime));
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
        return (c2.getTimeInMillis() - c1.getTimeInMillis()) / 1000;
    }

    /**
     * Returns the current time plus one hour as "yyyy-MM-dd HH:mm:ss", truncated to seconds.
     * Calendar is lenient, so raising HOUR rolls over into the next half-day or day; at 23:30 the
     * result falls on the next date. A parse failure gives "".
     */
    public static String getToday() {
        String tomorrow = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Calendar c1 = Calendar.getInstance();
            c1.setTime(sdf.parse(sdf.format(new Date())));
            c1.set(Calendar.HOUR, c1.get(Calendar.HOUR) + 1);
            tomorrow = sdf.format(c1.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tomorrow;
    }

    /**
     * True only when time lies strictly between 18:30 and 21:15 on the date of getToday(), which
     * is the date one hour from now. Parsing uses "yyyy-MM-dd HH:mm" and ignores trailing text
     * such as seconds; a parse failure gives false.
     */
    public static boolean is3DTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date d1 = sdf.parse(getFormatTime("yyyy-MM-dd", getToday())
                    + " 18:30");
            Date d2 = sdf.parse(getFormatTime("yyyy-MM-dd", getToday())
                    + " 21:15");
            Date d3 = sdf.parse(time);
            if (d3.after(d1) && d3.before(d2)) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the current year as a decimal string; the formatted timestamp assigned first is
     * replaced by the year.
     */
    public static String getJinNian() {
        String tomorrow = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Calendar c1 = Calendar.getInstance();
            c1.setTime(sdf.parse(sdf.format(new Date())));
            tomorrow = sdf.format(c1.getTime());
            tomorrow = c1.get(Calendar.YEAR) + "";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tomorrow;
    }

    /**
     * Moves the parsed timestamp back three months. Calendar.add clamps a day-of-month past the
     * end of the target month to that month's last day. A parse failure gives "".
     */
    public static String getJin3Month(String str) {
        String tomorrow = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Calendar c1 = Calendar.getInstance();
            c1.setTime(sdf.parse(str));
            c1.add(Calendar.MONTH, -3);
            tomorrow = sdf.format(c1.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tomorrow;
    }


    /**
     * 字符串隐藏位数
     *
     * @param str         字符串
     * @param begin       开始位置
     * @param placeLength 需要隐藏的长度
     * @return 有星号的字符串
     */
    public static String placeStar(String str, int begin, int placeLength) {
        // Replaces up to placeLength characters starting at begin with '*' and keeps the rest.
        // Example: "abcdefghijk", 3, 4 gives "abc****hijk". When begin+placeLength reaches the
        // end, masking runs to the end of the string; begin equal to the length masks nothing, and
        // begin above the length returns str unchanged. A negative begin throws.
        if (begin > str.length()) {
            return str;
        }
        StringBuffer buf = new StringBuffer();
        String endStr = "";
        String str2 = "";
        int slen = str.length();
        if ((placeLength + begin) < slen) {
            str2 = str.substring(begin,placeLength+begin);
            endStr = str.substring(placeLength + begin);
        } else {
            str2 = str.substring(begin);
        }
        int len2=str2.length();
        for (int i = 0; i < len2; i++) {
            buf.append("*");
        }
        return str.substring(0,begin) + buf.toString() + endStr;
    }


    /**
     * 字符串手机前三位和后四位不隐藏，其他用*替代
     *
     * @param mobile 手机
     * @return 加密的手机
     */
    public static String placeStarMobile(String mobile) {
        // Keeps the first three characters, masks the next four and keeps the rest; for an
        // 11-digit number that leaves the last four visible.
        return placeStar(mobile, 3, 4);
    }

    /**
     * 身份证，前两位和后两位为原始数据，中间的用*来代替
     *
     * @param value 字符串
     * @return 加密的身份证
     */
    public static String placeStarIDCard(String value) {
        // Strings of four characters or fewer come back unmasked, because placeStarEnd returns the
        // value when keep+lastStar covers it.
        return placeStarEnd(value, 2, 2);
    }

    /**
     * 银行账号，前六位和后六位为原始数据，中间的用*来代替
     *
     * @param value 字符串
     * @return 加密的银行号
     */
    public static String placeStarBankID(String value) {
        // Keeps six characters at each end, so any value of 12 characters or fewer is returned
        // unmasked.
        return placeStarEnd(value, 6, 6);
    }

    /**
     * 姓名加密，只保留前面几位
     * @param value 姓名
     * @param keep 保留的位数
     * @return 加密的姓名
     */
    public static String placeStarRealName(String value, int keep) {
        // Keeps the first keep characters and masks the rest; a keep at least the value's length
        // returns it unmasked.
        return placeStarEnd(value, keep, 0);
    }

    /**
     * 姓名原样返回
     * @param value 姓名
     * @return 姓名
     */
    public static String placeStarRealName(String value) {
      return value;
    }

    // lastStar真实性姓名使用
    public static String placeStarEnd(String value, int keep, int lastStar) {
        // Masks everything except the first keep and last lastStar characters. Example:
        // "abcdefgh", 2, 2 gives "ab****gh". null gives ""; if keep+lastStar covers the whole
        // length, the value is returned unmasked; negative arguments throw inside the try and give
        // "". strRight holds the leading part and strLeft the trailing part.
        try {
            if (null == value) {
                return "";
            }
            if(keep + lastStar >= value.length()){
                return value;
            }
            StringBuffer sbBuff = new StringBuffer();
            String strRight = value.substring(0, keep);
            String strLeft =  value.substring(value.length() - lastStar);
            int len = value.length() - keep - lastStar;
            for (int i = 0; i < len; i++) {
                sbBuff.append("*");
            }
            return strRight + sbBuff.toString() + strLeft;
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * 敏感字符过滤
     *
     * @param str
     *            需要过滤的字符传
     * @return 过滤后符合要求的字符串
     * @throws PatternSyntaxException
     */
    public static String StringFilter(String str) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[/\\\\:*?<>|\"\n\t%]";
        // Removes every / \ : * ? < > | " newline, tab and % character, then trims the ends.
        // Example: "a/b:c " gives "abc".
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    // 检查登录手机号的话yes
    public static boolean checkPhoneNumberInput(String inputText) {
        // Requires digits only and then exactly 11 characters; because isNumeric accepts "", the
        // TextUtils check is what rejects empty input.
        if (isNumeric(inputText) == false) {// 包含非数字，非数字且非空
            return false;
        }
        if (TextUtils.isEmpty(inputText) || inputText.length() != 11) {
            return false;
        }
        return true;
    }

    /**
     * Prefixes the label to the date formatted as "yyyy-MM-dd HH:mm:ss" in the default time zone.
     */
    public static String getLastRefreshDateString(Date date) {
        String str = "上次刷新时间：";
        str += new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        return str;
    }

    /**
     * Formats as "yyyy-MM-dd HH:mm:ss" in the default time zone; appending "" leaves the text
     * unchanged.
     */
    public static String getDateString(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date) + "";
    }

    /**
     * true keeps the capture from the top of the decor view; false crops away a band as tall as
     * the header_height dimension from the top.
     */
    public static Bitmap takeScreenShot(Activity activity, boolean isTitle) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        int titleBarHeight = activity.getResources().getDimensionPixelSize(
                R.dimen.header_height);

        return takeScreenShot(activity, isTitle ? 0 : titleBarHeight);
    }

    public static Bitmap takeScreenShot(Activity activity, int topBianGe) {
        // View是你需要截图的View
        View view = activity.getWindow().getDecorView();
        // Enables and builds the drawing cache so the decor view renders into a bitmap; null means
        // no cache could be produced, and nothing is cropped then.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();
        if (b1 == null) {
            return null;
        }

        // Crops from row topBianGe using the display width and the display height minus the
        // offset; if that region exceeds the cache bitmap, createBitmap throws
        // IllegalArgumentException.
        Bitmap b = Bitmap.createBitmap(b1, 0, topBianGe, activity
                .getWindowManager().getDefaultDisplay().getWidth(),
                activity.getWindowManager().getDefaultDisplay().getHeight()
                        - topBianGe);
        // Destroys and disables the cache after the crop is taken, returning the view to its
        // normal drawing state.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return b;
    }

    // 将整个view转换为bitmap
    public static Bitmap convertViewToBitmap(View view, int bitmapWidth,
                                             int bitmapHeight) {
        // Draws the view at its current layout into a new ARGB_8888 bitmap of the given size;
        // content beyond that size is clipped, and a view that has not been laid out has no size
        // and draws nothing.
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap takeScreenShot(View view) {
        // View是你需要截图的View
        view.setDrawingCacheEnabled(true);
        // Same cache sequence as the Activity overload, without cropping; the cache is copied with
        // createBitmap before being destroyed, and null is returned when the view yields no
        // drawing cache.
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();
        if (b1 != null) {
            Bitmap b = Bitmap.createBitmap(b1);
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(false);
            b1.recycle();
            if (b1 != null && !b1.isRecycled()) {
                b1.recycle();
            }
            return b;
        }
        return null;
    }

    // 根据view截图并压缩
    public static Bitmap takeScreenShot(View view, int Quality) {

        // View是你需要截图的View
        view.setDrawingCacheEnabled(true);
        // Captures exactly like takeScreenShot(View) and then passes the copy to compressImage,
        // which recycles that copy and returns a re-decoded JPEG.
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();
        if (b1 == null) {
            return null;
        }
        Bitmap b = Bitmap.createBitmap(b1);
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        b1.recycle();
        if (b1 != null && !b1.isRecycled()) {
            b1.recycle();
        }
        return compressImage(b,Quality);
    }

    /**
     * @param image  :原图
     * @param Quality :
     *               JPEG压缩质量（0-100）
     * @return : 压缩后的图片
     */
    public static Bitmap compressImage(Bitmap image, int Quality) {
        // Encodes image to JPEG in memory at Quality (0-100), recycles the input and decodes the
        // bytes back into a new bitmap. The caller's bitmap is unusable after the call, it must
        // not be recycled beforehand, and transparency is lost because JPEG has no alpha.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, Quality, baos);
        if (image != null && !image.isRecycled()) {
            image.recycle();
        }
        return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);
    }

    /**
     * True when the current time lies within [start, end], both ends inclusive; an empty start or
     * end, or either failing to parse, gives false.
     */
    public static boolean isInTimeQuJian(String start, String end) {
        long d3 = System.currentTimeMillis();
        boolean inQuJian = false;
        if (start.equals("") == false && end.equals("") == false) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date d1 = sdf.parse(start);
                Date d2 = sdf.parse(end);
                long c1 = d1.getTime();
                long c2 = d2.getTime();
                if (c1 <= d3 && d3 <= c2) {
                    inQuJian = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                inQuJian = false;
            }
        }
        return inQuJian;
    }

    /**
     * Scores 0-2: a string made of only one class (all digits, all ASCII letters or all other
     * characters) scores 0 at 6-8 characters and 1 above 8; mixed strings score 1 at 6-8 and 2
     * above 8. Anything shorter than 6, null or empty scores 0. Example: "abc12345" gives 1.
     */
    public static int passWordLevel(String str) {
        if (str == null || str.length() == 0) {
            return 0;
        }
        int level = 0;
        int length = str.length();
        if (isNumber(str) || isLetter(str) || isChar(str)) {
            if (length >= 6 && length <= 8) {
                return 0;
            }
            if (length > 8) {
                return 1;
            }
        } else {
            if (length >= 6 && length <= 8) {
                return 1;
            }
            if (length > 8) {
                return 2;
            }
        }

        return level;
    }

    /**
     * One or more ASCII digits; unlike isNumeric, the empty string gives false.
     */
    public static boolean isNumber(String str) {
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * One or more ASCII letters only; digits, spaces and non-Latin letters give false.
     */
    public static boolean isLetter(String str) {
        Pattern pattern = Pattern.compile("[a-zA-Z]+");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * One or more characters that are neither ASCII digits nor ASCII letters, for example "#@!" or
     * CJK text.
     */
    public static boolean isChar(String str) {
        Pattern pattern = Pattern.compile("[^0-9a-zA-Z]+");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Appends the imageView2 thumbnail path with w and h, joined with "&" if the URL already has a
     * query and "?" otherwise. Example: "x.jpg", 100, 80 gives "x.jpg?imageView2/1/w/100/h/80".
     */
    public static String getQNY_SuoLueTu(String url, int w, int h, String sxlx) {
        if (url.contains("?"))
            return url + "&" + "imageView2/1/w/" + w + "/h/" + h;
        else
            return url + "?" + "imageView2/1/w/" + w + "/h/" + h;
    }

    /**
     * Reads the resource id through reflection on the platform's internal dimension class, then
     * converts it to pixels; any failure prints the stack trace and returns 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    /**
     * Compares the real display size, which includes system decorations, with the size available
     * to the app; a positive difference in either dimension means true. Below API 17 the real
     * metrics stay zero, so the result is false.
     */
    @SuppressLint("NewApi")
    public static boolean navigationBarExist2(Activity activity) {
        WindowManager windowManager = activity.getWindowManager();
        Display d = windowManager.getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();

        if (Build.VERSION.SDK_INT >= 17) {
            d.getRealMetrics(realDisplayMetrics);
        }

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;


        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }

    // 获取导航栏高度
    public static int getDaoHangHeight(Context context) {
        // Tests only that the config_showNavigationBar resource id exists, not its value, then
        // returns navigation_bar_height in pixels; if that dimension id is 0,
        // getDimensionPixelSize throws Resources.NotFoundException.
        int daoHangHeight = 0;
        if (context.getResources().getIdentifier("config_showNavigationBar",
                "bool", "android") != 0) {
            int resourceId = context.getResources().getIdentifier(
                    "navigation_bar_height", "dimen", "android");
            daoHangHeight = context.getResources().getDimensionPixelSize(
                    resourceId);
        }
        return daoHangHeight;
    }

    /**
     * 是否春节欢福
     */
    public static boolean isChunJieHuanFu() {
        // Returns a constant false, whatever the date or app state.
        return false;
    }

    /**
     * 是否春节欢福  标志
     */
    public static boolean isChunJieIcon() {
        // Returns a constant false, independent of isChunJieHuanFu and any other state.
        return false;
    }
}
