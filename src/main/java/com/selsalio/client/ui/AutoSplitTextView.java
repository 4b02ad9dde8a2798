/*
 * Re-breaks a TextView's text so each line fits the view's inner width, by inserting newlines
 * character by character. It only does this during a measure pass where both sizes are exact and
 * the view already has a width and height. Splitting can be turned off with setAutoSplitEnabled.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 *
 * 自动为Text加换行
 *  
 */
public class AutoSplitTextView extends TextView {

	private boolean mEnabled = true;
	
	public AutoSplitTextView(Context context) {
		super(context);
	}

	public AutoSplitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AutoSplitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAutoSplitEnabled(boolean enable) {
		mEnabled = enable;
	}

	/**
	 * 宽高都确定时，按控件可用宽度重新为文本加换行
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 如果宽高确定，并且文字要自动截断
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
				&& MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				&& this.getWidth() > 0 && this.getHeight() > 0 && mEnabled) {
			// The first measure runs while getWidth() is still 0, so splitting only happens on
			// later passes.
			String newText = autoSplitText(this);
			// Empty results are not applied, so empty text is left untouched.
			if (!TextUtils.isEmpty(newText)) {
				this.setText(newText);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 自动为Text加换行 
	 */
	private String autoSplitText(final TextView tv) {
		final String rawText = tv.getText().toString(); // 原始文本
		final Paint tvPaint = tv.getPaint(); // paint，包含字体等信息
		final float tvWidth = tv.getWidth() - tv.getPaddingLeft()
				- tv.getPaddingRight(); // 控件可用宽度

		// 将原始文本按行拆分
		String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
		StringBuilder sbNewText = new StringBuilder();
		for (String rawTextLine : rawTextLines) {
			if (tvPaint.measureText(rawTextLine) <= tvWidth) {
				// 如果整行宽度在控件可用宽度之内，就不处理了
				sbNewText.append(rawTextLine);
			} else {
				// 如果整行宽度超过控件可用宽度
				// 将文本按照tvWidth截断
				float lineWidth = 0;
				// Example: width 100 and each character 30 wide, with "abcd". Characters a, b and
				// c reach 90. Adding d gives 120, so a newline is written, the width is reset and
				// offset is stepped back, and d is measured again on the new line. The result is
				// "abc\nd".
				for (int offset = 0; offset != rawTextLine.length(); ++offset) {
					char charToMeasure = rawTextLine.charAt(offset);
					float charWidth = tvPaint.measureText(String
							.valueOf(charToMeasure));
					lineWidth += charWidth;
					// The lineWidth == charWidth case places a character wider than the whole line
					// alone on its line. Without it the loop would keep stepping back forever.
					if (lineWidth <= tvWidth || lineWidth == charWidth) {
						sbNewText.append(charToMeasure);
					} else {
						sbNewText.append("\n");
						lineWidth = 0;
						--offset;
					}
				}
			}
			sbNewText.append("\n");
		}

		// 把结尾多余的\n去掉
		if (!rawText.endsWith("\n")) {
			sbNewText.deleteCharAt(sbNewText.length() - 1);
		}
		return sbNewText.toString();
	}
}
