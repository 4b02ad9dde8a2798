/*
 * Draws the text itself rather than through TextView's own drawing. onDraw splits the text into
 * lines by measured pixel width, keeps at most two, and draws them from the left edge one below
 * another. autoSplit grows each line a character at a time until it overflows the width. It
 * shortens the second line with "..." when that line is wider than eight tenths of the width. The
 * step between lines comes from the font metrics scaled by the layout's spacing multiplier and
 * extra.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class Split2TextView extends TextView {

	// 当前行的Y坐标
	private int mLineY;
	// view宽度
	private int mViewWidth;
	// 中文的空格
	public static final String TWO_CHINESE_BLANK = "  ";

	public Split2TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
							int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 获取画笔
		TextPaint paint = getPaint();
		// 画笔颜色和该控件TextView颜色保持一致
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		// 获取该控件的宽度
		mViewWidth = (int) (getMeasuredWidth() - getTextSize());
		// 获取要画的文本
		String mText = getText().toString();
		// 初始化Y坐标
		mLineY = 0;

		Layout layout = getLayout();
		// Before the view has been laid out there is no Layout, so nothing is drawn.
		if (layout == null) {
			return;
		}

		FontMetrics fm = paint.getFontMetrics();
		// 设置第一行Y坐标
		mLineY = (int) (fm.descent - fm.ascent);

		int mRealTextViewHeight = (int) Math
				.ceil(fm.descent - fm.ascent);
		float lineSpacingMultiplier = layout.getSpacingMultiplier();
		float lineSpacingExtra = layout.getSpacingAdd();

		// Distance between baselines; e.g. a height of 35 with multiplier 1.2 and extra 4 gives
		// (int)46.0 = 46.
		int mTextViewHeight = (int) (mRealTextViewHeight
				* lineSpacingMultiplier + lineSpacingExtra);

		String[] mTextLines = autoSplit(mText, paint, mViewWidth);
		// 循环打印字符串数组
		for (String item : mTextLines) {

			// The array from autoSplit can hold null slots, which are skipped without advancing
			// the Y position.
			if(item != null){

				// 调用系统方法，打印字符串
				canvas.drawText(item, 0, mLineY, paint);

				// 累加Y坐标
				mLineY += mTextViewHeight;
			}
		}
	}

	/**
	 * Draws one line character by character from mLineY set in onDraw, spreading the difference
	 * between mViewWidth and textWidth evenly over the gaps. A line that isFirstLineOfParagraph
	 * accepts gets TWO_CHINESE_BLANK drawn first and loses its first three characters. A leading
	 * pair of U+3000 ideographic spaces is drawn as one block.
	 */
	private void drawScaledText(Canvas canvas, int mIndex,
								String lineText, float textWidth) {
		// 左边起始位置
		float x = 0;
		if (isFirstLineOfParagraph(mIndex, lineText)) {
			// 打印双字空格
			String blanks = Split2TextView.TWO_CHINESE_BLANK;
			canvas.drawText(blanks, x, mLineY, getPaint());
			// 获取空格宽度
			float bw = StaticLayout.getDesiredWidth(blanks, getPaint());
			// 横坐标变化，使得非空格字符串平移
			x += bw;
			// 获取接下来需要打印的字符串
			lineText = lineText.substring(3);
		}


		int gapCount = lineText.length() - 1;

		int i = 0;

		if (lineText.length() > 2 && lineText.charAt(0) == '\u3000'
				&& lineText.charAt(1) == '\u3000') { // 如果每一段的前两个字符是中文的空格
			// 则直接空两格
			i = 2;
			String substring = lineText.substring(0, 2);
			float cw = StaticLayout.getDesiredWidth(substring, getPaint());
			canvas.drawText(substring, x, mLineY, getPaint());
			x += cw;
		}

		// 每两个字符之间额外的间距
		float d = (mViewWidth - textWidth) / gapCount;
		for (; i < lineText.length(); i++) {// 对要显示的进行遍历
			String substring = String.valueOf(lineText.charAt(i));
			// 获取每个字符的长度
			float cw = StaticLayout.getDesiredWidth(substring, getPaint());
			// 依次画每个文字
			canvas.drawText(substring, x, mLineY, getPaint());
			// 横坐标变化，使得下一个字符串平移
			x += (cw + d);
		}
	}

	/**
	 * True when the line is longer than three characters and starts with two ASCII spaces; mLine
	 * is not read.
	 */
	private boolean isFirstLineOfParagraph(int mLine, String line) {
		if (line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ') {
			return true;
		}
		return false;
	}

	/**
	 * True for a non-empty line whose last character is not a newline.
	 */
	private boolean needScale(String line) {
		if (line == null || line.length() == 0) {
			return false;
		} else {
			return line.charAt(line.length() - 1) != '\n';
		}
	}

	/**
	 * Returns the whole text as one element when it fits; otherwise returns two lines, the second
	 * possibly cut and ended with "...".
	 */
	private String[] autoSplit(String content, Paint p, float width) {
		int length = content.length();
		// 文本长度
		float textWidth = p.measureText(content);

		if (textWidth <= width) {
			return new String[] { content };
		}
		int start = 0, end = 1, i = 0;

		// Sizes the array from the total width; e.g. 900 px of text in 370 px gives 3 slots.
		int lines = (int) Math.ceil(textWidth / width);

		String[] lineTexts = new String[lines];

		while (start < length) {// 这次start等于上次end的位置
			// A line is stored once start..end is wider than the limit, so it includes the
			// character that caused the overflow.
			if (p.measureText(content, start, end) > width) {
				// 截取一行文本
				lineTexts[i++] = content.substring(start, end);
				// 使得start=end
				start = end;
			}
			// Whatever is left when end reaches the text length becomes the last line.
			if (end == length) {
				// 如果已截取最后一段字符串
				lineTexts[i] = content.substring(start, end);
				break;
			}
			// 每次end自增1
			end += 1;
		}

		String[] strs = new String[2];
		//如果行数不少于2时，第二行进行省略测试
		if(lineTexts.length >= 2){
			strs[0] = lineTexts[0];

			int secondWidth = (int)p.measureText(lineTexts[1]);

			float maxwidth = width * 8.0F / 10.0F;

			if(secondWidth > maxwidth){
				int count = (int)(secondWidth - maxwidth);
				//计算大概要去掉的字符个数
				int cutLength = lineTexts[1].length() * count / secondWidth;
				strs[1] = lineTexts[1].substring(0, lineTexts[1].length() - cutLength) + "...";
			}else{
				strs[1] = lineTexts[1];
			}

		}else{
			strs = lineTexts;
		}

		return strs;
	}
}
