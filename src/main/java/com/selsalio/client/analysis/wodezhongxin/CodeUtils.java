/*
 * Draws a captcha into a new 200x80 bitmap on each createBitmap call and keeps its text in code.
 * One shared instance from getInstance serves every caller, so each drawing replaces the previous
 * text. getRandomStr must therefore be read after the drawing it is meant to check.
 */
package com.selsalio.client.analysis.wodezhongxin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws the picture captcha of SheZhiYaoQingRen: four random letters and digits on a light
 * background with a few noise lines. getRandomStr() returns the text of the last picture drawn.
 */
public class CodeUtils {
	/**
	 * Contains no 0, 1, I, O, i, l or o.
	 */
	private static final char[] CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz".toCharArray();
	private static final int CODE_LENGTH = 4;
	private static final int WIDTH = 200;
	private static final int HEIGHT = 80;
	private static final int FONT_SIZE = 50;
	private static final int LINE_COUNT = 4;

	private static CodeUtils codeUtils;
	private final Random random = new Random();
	private String code = "";

	public static synchronized CodeUtils getInstance() {
		if (codeUtils == null) {
			codeUtils = new CodeUtils();
		}
		return codeUtils;
	}

	public Bitmap createBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = sb.toString();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(FONT_SIZE);
		paint.setFakeBoldText(true);
		// step is 200 / 5 = 40, so character i lands at x = 40i + 20 plus 0..9 (20 to 149
		// overall). Its baseline is 40 + 16 plus -5..4, which gives 51 to 60.
		int step = WIDTH / (CODE_LENGTH + 1);
		for (int i = 0; i < CODE_LENGTH; i++) {
			paint.setColor(randomColor());
			canvas.drawText(String.valueOf(code.charAt(i)), step * i + step / 2 + random.nextInt(10),
					HEIGHT / 2 + FONT_SIZE / 3 + random.nextInt(10) - 5, paint);
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINE_COUNT; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH),
					random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	public String getRandomStr() {
		return code;
	}

	private int randomColor() {
		// Channels stay below 160, so text and lines are darker than the 0xEE grey background.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
