package com.selsalio.client.panduan;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.ToastUtils;

/**
 *
 * 对于输入框输入的数字专用的监听器。提供外部调用获得输入框的最大最小值。
 *
 */
public class ValueMinMaxListener extends LenChangeListener implements TextWatcher {
	/**
	 * Stored here only; no method shown reads it.
	 */
	boolean needFouce = true;
	public String strTip = "";
	public int minlen;
	public int maxlen;
	public int id;

	/**
	 * @param mContext
	 *            当前activity
	 * @param minlen
	 *            输入框的最小值
	 * @param maxlen
	 *            输入框的最大值
	 * @param id
	 *            当前输入框在输入框数组中的位置
	 */
	public ValueMinMaxListener(BaseActivity mContext, int minlen, int maxlen,
                               int id) {
		super(mContext, minlen, maxlen, id);
		this.minlen = minlen;
		this.maxlen = maxlen;
		this.id = id;

	}

	/**
	 * @param mContext
	 *            当前activity
	 * @param minlen
	 *            输入框的最小值
	 * @param maxlen
	 *            输入框的最大值
	 * @param id
	 *            当前输入框在输入框数组中的位置
	 * @param needFouce
	 *            保存在 needFouce 字段中
	 * @param strTip
	 *            当输入的数字不合理时候，提示的时候输入框的名字。
	 */
	public ValueMinMaxListener(BaseActivity mContext, int minlen, int maxlen,
			int id, boolean needFouce, String strTip) {
		super(mContext, minlen, maxlen, id);
		this.minlen = minlen;
		this.maxlen = maxlen;
		this.id = id;
		this.needFouce = needFouce;
		this.strTip = strTip;
	}

	/**
	 * On losing focus, an empty box or a value within minlen..maxlen sets type to id + 1; an
	 * out-of-range value leaves type unchanged and only shows a toast. On gaining focus, type is
	 * capped at id, so this box no longer counts as passed.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		setAnNiu(hasFocus);
		if (!hasFocus) {
			final EditText mEditText = (EditText) v;
			int len = mEditText.getText().toString().length();
			final String value = mEditText.getText().toString().trim();
			if (len == 0){
				type = id + 1;
			} else{
				if (Long.valueOf(value) >= minlen && Long.valueOf(value) <= maxlen){
					type = id + 1;
				}
				else{
					if (isNeedshow())
						ToastUtils.showToast(strTip + "必须是" + minlen + "与" + maxlen + "之间！");
				}
			}
		}
		else{
			if (type > id){
				type = id;
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().equals("")) {
			setAnNiu(false);
		} else {
			setAnNiu();
			long value;
			try {
				value = parseValue(s.toString().trim());
			} catch (NumberFormatException e) {
				return;
			}
			// 超过最大值时直接改为最大值
			if (value > maxlen) {
				// Replacing the text fires afterTextChanged again with maxlen itself, which is not
				// above maxlen, so the clamp runs once and stops.
				s.replace(0, s.length(), "" + maxlen);

				if (isNeedshow())
					ToastUtils.showToast(strTip + "最大为" + maxlen + "！");
			} else if (value < minlen) {
				if (isNeedshow())
					ToastUtils.showToast(strTip + "最小为" + minlen + "！");
			}
		}
	}

	/**
	 * The number in text; digits too many for a long count as Long.MAX_VALUE, above any maximum.
	 * Other text throws NumberFormatException.
	 */
	protected static long parseValue(String text) {
		try {
			return Long.parseLong(text);
		} catch (NumberFormatException e) {
			if (text.matches("[0-9]+"))
				return Long.MAX_VALUE;
			throw e;
		}
	}

	/**
	 * 设置输入框的最小值
	 * 
	 * @param min
	 *            输入框的最小值
	 */
	public void setMin(int min) {
		this.minlen = min;
	}

	/**
	 * 设置输入框的最大值
	 * 
	 * @param max
	 *            输入框的最大值
	 */
	public void setMax(int max) {
		this.maxlen = max;
	}

	/**
	 * @return 输入框的最小值
	 */
	public int getMin() {
		return this.minlen;
	}

	/**
	 * @return 输入框的最大值
	 */
	public int getMax() {
		return this.maxlen;
	}
}
