/*
 * Provides one shared on-screen numeric keyboard that stands in for the system soft keyboard on an
 * EditText. An init method picks a key layout from the orientation and a type, inflates the
 * keyboard view and wires the key listener. attachTo then binds a field, suppresses the system
 * input method and shows the keyboard at the bottom of a parent container, scrolling a root view
 * so the field stays visible. Key presses edit the bound field's text, and the close keys hide the
 * keyboard, reset the scroll and notify the dismiss listener. An init call must come before
 * attachTo, and onDestory or canlce drop the static instance.
 */
package com.selsalio.client.keyboard;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 数字键盘
 *
 */

public class DS_Num_KeyBoardUtil {
	private Keyboard numKeyboard;
	private MyKeyBoardView keyboardView;
	private static DS_Num_KeyBoardUtil instance;
	/**
	 * View that is scrolled up to uncover the field and scrolled back to 0,0 when the keyboard
	 * hides.
	 */
	private View rootview;
	private EditText mEditText;
	private View keyBoardLayout;
	/**
	 * Container the keyboard layout is added to and removed from: the Activity's decor view, or a
	 * container passed in by the caller.
	 */
	private ViewGroup mParentVG;
	/**
	 * Lets the scroll run only when the keyboard goes from hidden to shown, and decides whether
	 * hiding resets the scroll and discards the layout.
	 */
	public boolean isShow = false;
	KeyBoardDismissListener dismissListener;

	/**
	 * Clears the static reference so the next getInstance builds a new object; the views held by
	 * this object are left untouched.
	 */
	public void onDestory() {
		instance = null;
		mEditText = null;
		dismissListener = null;
	}

	public interface KeyBoardDismissListener {
		void onKeyBoardDismiss(boolean isGlobalVisible);
	}

	private DS_Num_KeyBoardUtil() {
	}

	public void setKeyBoardDismissListener(
			KeyBoardDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	/**
	 * Creates the shared object lazily; the second null check inside the lock stops two threads
	 * that both passed the first check from each creating one.
	 */
	public static DS_Num_KeyBoardUtil getInstance() {
		if (instance == null) {
			synchronized (DS_Num_KeyBoardUtil.class) {
				if (instance == null) {
					instance = new DS_Num_KeyBoardUtil();
				}
			}
		}
		return instance;
	}

	/**
	 * 准备键盘（使用 dstx 键盘），键盘挂在 Activity 的 DecorView 上，初始为隐藏状态
	 */
	public void initNumKeyBoard(View view) {

		rootview = view;
		// The view's context is cast to Activity, so the view must belong to an Activity window or
		// this throws ClassCastException.
		mParentVG = (ViewGroup) ((Activity) view.getContext()).getWindow()
				.getDecorView();

		if (isScreenChange()) {
			// 横屏
			keyBoardLayout = LayoutInflater.from(UILApplication.getContext())
					.inflate(R.layout.ds_num_keyboardview_land, null, false);
			numKeyboard = new Keyboard(UILApplication.getContext(),
					R.xml.ds_num_keyboard_land_dstx);
		} else {
			// 竖屏
			keyBoardLayout = LayoutInflater.from(UILApplication.getContext())
					.inflate(R.layout.ds_num_keyboardview, null, false);
			numKeyboard = new Keyboard(UILApplication.getContext(),
					R.xml.ds_num_keyboard_dstx);
		}
		// Both layout variants must contain a MyKeyBoardView with id my_keyboard_view for this
		// cast and lookup to work.
		keyboardView = (MyKeyBoardView) keyBoardLayout
				.findViewById(R.id.my_keyboard_view);
		keyboardView.setKeyboard(numKeyboard);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(listener);

		// Marks the keyboard as hidden so the next showKeyboard performs the scroll check.
		isShow = false;

	}

	/**
	 * 使用通用键盘（类型 0）
	 *
	 * @param view
	 */
	public void initKeyBoard(View view) {
		initKeyBoard(view, 0);
	}

	/**
	 * 0 通用键盘 1 dstx 键盘 2 dscz 键盘，其他值不创建新的键盘
	 */
	public void initKeyBoard(View view, int boardType) {
		// Same steps as initNumKeyBoard, but the key layout is chosen by boardType.
		rootview = view;
		mParentVG = (ViewGroup) ((Activity) view.getContext()).getWindow()
				.getDecorView();
		if (isScreenChange()) {
			// 横屏
			keyBoardLayout = LayoutInflater.from(UILApplication.getContext())
					.inflate(R.layout.ds_num_keyboardview_land, null, false);
			// For any type other than 0, 1 or 2, numKeyboard keeps whatever the previous init
			// assigned.
			switch (boardType) {
			case 0:
				numKeyboard = new Keyboard(UILApplication.getContext(),
						R.xml.ds_num_keyboard_land);
				break;
			case 1:
				numKeyboard = new Keyboard(UILApplication.getContext(),
						R.xml.ds_num_keyboard_land_dstx);
				break;
			case 2:
				numKeyboard = new Keyboard(UILApplication.getContext(),
						R.xml.ds_num_keyboard_land_dscz);
				break;

			default:
				break;
			}
		} else {
			// 竖屏
			keyBoardLayout = LayoutInflater.from(UILApplication.getContext())
					.inflate(R.layout.ds_num_keyboardview, null, false);
			switch (boardType) {
			case 0:

				numKeyboard = new Keyboard(UILApplication.getContext(),
						R.xml.ds_num_keyboard);
				break;
			case 1:
				numKeyboard = new Keyboard(UILApplication.getContext(),
						R.xml.ds_num_keyboard_dstx);

				break;
			case 2:
				numKeyboard = new Keyboard(UILApplication.getContext(),
						R.xml.ds_num_keyboard_dscz);

				break;

			default:
				break;
			}

		}
		keyboardView = (MyKeyBoardView) keyBoardLayout
				.findViewById(R.id.my_keyboard_view);
		keyboardView.setKeyboard(numKeyboard);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(listener);

		isShow = false;

	}

	/**
	 * 根据屏幕是否是横屏，适配键盘
	 *
	 * @return 是否横屏
	 */

	public boolean isScreenChange() {
		// Reads the application's configuration; any orientation other than landscape, including
		// undefined, is treated as portrait.
		Configuration mConfiguration = UILApplication.getContext()
				.getResources().getConfiguration();
		int ori = mConfiguration.orientation;
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏
			return true;
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
			// 竖屏
			return false;
		}
		return false;
	}

	/**
	 * 使用指定的父容器承载键盘，键盘类型为 0
	 *
	 * @param view
	 * @param vgId
	 */
	public void initKeyBoard(View view, ViewGroup vgId) {
		initKeyBoard(view, vgId, 0);
	}

	public void initKeyBoard(View view, ViewGroup vgId, int boardType) {
		// Unlike the other init methods, the container is supplied directly, so no Activity cast
		// is needed.
		rootview = view;
		mParentVG = vgId;
		if (isScreenChange()) {
			// 横屏
			keyBoardLayout = LayoutInflater.from(UILApplication.getContext())
					.inflate(R.layout.ds_num_keyboardview_land, null, false);
			switch (boardType) {
			case 0:
				numKeyboard = new Keyboard(UILApplication.getContext(),
						R.xml.ds_num_keyboard_land);
				break;
			case 1:
				numKeyboard = new Keyboard(UILApplication.getContext(),
						R.xml.ds_num_keyboard_land_dstx);
				break;
			case 2:
				numKeyboard = new Keyboard(UILApplication.getContext(),
						R.xml.ds_num_keyboard_land_dscz);
				break;

			default:
				break;
			}
		} else {
			// 竖屏
			keyBoardLayout = LayoutInflater.from(UILApplication.getContext())
					.inflate(R.layout.ds_num_keyboardview, null, false);
			switch (boardType) {
			case 0:

				numKeyboard = new Keyboard(UILApplication.getContext(),
						R.xml.ds_num_keyboard);
				break;
			case 1:
				numKeyboard = new Keyboard(UILApplication.getContext(),
						R.xml.ds_num_keyboard_dstx);

				break;
			case 2:
				numKeyboard = new Keyboard(UILApplication.getContext(),
						R.xml.ds_num_keyboard_dscz);

				break;

			default:
				break;
			}

		}
		keyboardView = (MyKeyBoardView) keyBoardLayout
				.findViewById(R.id.my_keyboard_view);
		keyboardView.setKeyboard(numKeyboard);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(listener);

		isShow = false;

	}

	/**
	 * Only onKey acts; every other callback is left empty.
	 */
	private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {

		@Override
		public void swipeUp() {

		}

		@Override
		public void swipeRight() {

		}

		@Override
		public void swipeLeft() {

		}

		@Override
		public void swipeDown() {

		}

		@Override
		public void onText(CharSequence text) {

		}

		@Override
		public void onRelease(int primaryCode) {

		}

		@Override
		public void onPress(int primaryCode) {

		}

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			// Reads the field bound by attachTo, so keys pressed before attachTo has run have no
			// field to edit.
			Editable editable = mEditText.getText();
			int start = mEditText.getSelectionStart();
			// Both close keys hide the keyboard; KEYCODE_CANCEL passes true and code 123123 passes
			// false, and that flag is forwarded to the dismiss listener.
			if (primaryCode == Keyboard.KEYCODE_CANCEL) {// 完成

				hideKeyboard(true);
			} else if (primaryCode == 123123) {// 完成
				hideKeyboard(false);

			} else if (primaryCode == 789789) {// 换行
				editable.insert(mEditText.getSelectionStart(), "\n");
			} else if (primaryCode == 456456) {// 黏贴
				// 得到剪切板管理
				ClipboardManager clip = (ClipboardManager) mEditText
						.getContext().getSystemService(
								Context.CLIPBOARD_SERVICE);
				CharSequence text = clip.getText();
				if (!TextUtils.isEmpty(text)) {
					// Pasted text goes to the end of the field, not to the cursor, with a space
					// added first unless the text already ends in one: "12" plus clip "34" gives
					// "12 34".
					if (mEditText.getText().toString().endsWith(" ")) {
						editable.append(text);
					} else {
						editable.append(" " + text);
					}
					try {
						// Moves the cursor to the end so it follows the appended text.
						mEditText.setSelection(editable.length());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (primaryCode == Keyboard.KEYCODE_DELETE) {// 删除
				if (editable != null && editable.length() > 0) {
					// Removes the character before the cursor, so "123" with the cursor at 2
					// becomes "13"; with the cursor at 0 nothing is deleted.
					if (start > 0) {
						editable.delete(start - 1, start);
					}
				}
			} else if (primaryCode == 0) {// 空格
				// Code 0 appends a space at the end of the text, wherever the cursor is.
				editable.append(" ");
			} else {
				// Any other code is inserted at the cursor as that character, so code 49 inserts
				// '1'.
				editable.insert(start, Character.toString((char) primaryCode));
			}
		}
	};

	/**
	 * Binds the field first, because the key handler and the scroll both read mEditText.
	 */
	public void attachTo(EditText mEditText) {
		this.mEditText = mEditText;
		hideSoftInputMethod(mEditText.getContext(), mEditText);
		showKeyboard();
	}

	public void showKeyboard() {
		// Hiding a shown keyboard clears the layout, so it is re-inflated here and reuses the key
		// layout from the last init.
		if (keyBoardLayout == null) {
			if (isScreenChange()) {
				// 横屏
				keyBoardLayout = LayoutInflater.from(
						UILApplication.getContext()).inflate(
						R.layout.ds_num_keyboardview_land, null, false);
			} else {
				// 竖屏
				keyBoardLayout = LayoutInflater.from(
						UILApplication.getContext()).inflate(
						R.layout.ds_num_keyboardview, null, false);
			}
			keyboardView = (MyKeyBoardView) keyBoardLayout
					.findViewById(R.id.my_keyboard_view);
			keyboardView.setKeyboard(numKeyboard);
			keyboardView.setEnabled(true);
			keyboardView.setPreviewEnabled(false);
			keyboardView.setOnKeyboardActionListener(listener);

		}
		// A view that already has a parent cannot be added again, so it is detached from the
		// container first.
		if (keyBoardLayout.getParent() != null) {
			mParentVG.removeView(keyBoardLayout);
		}
		keyBoardLayout.setVisibility(View.VISIBLE);

		if (isScreenChange()) {
			// In landscape the width comes from Constants.height and the height from the
			// padding_120 dimension.
			int width = Constants.height;

			int height = UILApplication
					.getDimensionPixelSize(R.dimen.padding_120);

			FrameLayout.LayoutParams lp = new LayoutParams(width, height);
			lp.gravity = Gravity.BOTTOM;

			mParentVG.addView(keyBoardLayout, lp);

		} else {
			FrameLayout.LayoutParams lp = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.BOTTOM;
			mParentVG.addView(keyBoardLayout, lp);
		}
		if (!isShow) {
			// Posting defers the scroll until after layout, so keyboardView.getHeight returns its
			// measured height; showing an already visible keyboard does not scroll again.
			keyBoardLayout.post(new Runnable() {

				@Override
				public void run() {
					rootviewScrollTo();
				}
			});

		}

		isShow = true;
	}

	/**
	 * Same as hideKeyboard(false).
	 */
	public void hideKeyboard() {
		if (keyBoardLayout != null) {
			keyBoardLayout.setVisibility(View.GONE);

			mParentVG.removeView(keyBoardLayout);
			// The scroll reset and the dropping of the layout happen only if the keyboard was
			// shown, so the next showKeyboard re-inflates it.
			if (isShow) {
				rootview.scrollTo(0, 0);
				keyBoardLayout = null;
			}

		}
		isShow = false;

		if (dismissListener != null) {
			dismissListener.onKeyBoardDismiss(false);
		}
	}

	/**
	 * The flag is passed unchanged to the dismiss listener, which is notified even when no layout
	 * exists.
	 */
	public void hideKeyboard(boolean isGlobalVisible) {
		if (keyBoardLayout != null) {
			keyBoardLayout.setVisibility(View.GONE);

			mParentVG.removeView(keyBoardLayout);
			if (isShow) {
				rootview.scrollTo(0, 0);
				keyBoardLayout =null;
			}

		}
		isShow = false;

		if (dismissListener != null) {
			dismissListener.onKeyBoardDismiss(isGlobalVisible);
		}
	}

	// 键盘遮挡输入框时，把根视图向上滚动
	private void rootviewScrollTo() {
		int screenHeight = Constants.height;
		int boardHeight;

		// In landscape Constants.width is used as the display height, and in portrait
		// Constants.height.
		int hopeToDisplay = isScreenChange() ? Constants.width : Constants.height;
		int[] location = new int[2];// x坐标，y坐标
		mEditText.getLocationOnScreen(location);
		int height = mEditText.getHeight();

		boardHeight = keyboardView.getHeight();
		// Space left below the field: with a display height of 1920, a field top at 1500 and a
		// field height of 100, margin is 320, and a keyboard 600 high scrolls the root view by
		// 280.
		int margin = hopeToDisplay - location[1] - height;

		if ((boardHeight > margin) || (boardHeight == margin)) {
			rootview.scrollTo(0, boardHeight - margin);
		}
	}

	public boolean keyBoardIsShow() {
		return isShow;
	}

	/**
	 * Drops the layout, the container and the static instance without removing the layout from its
	 * parent and without notifying the listener.
	 */
	public void canlce() {
		keyBoardLayout = null;
		instance = null;
		isShow = false;
		mParentVG = null;
	}

	/**
	 * True before any layout exists, and again after a shown keyboard has been hidden.
	 */
	public boolean isNull() {
		return keyBoardLayout == null;
	}

	public void hideSoftInputMethod(Context context, EditText editText) {

		// API 16 and above use setShowSoftInputOnFocus and API 14 to 15 use
		// setSoftInputShownOnFocus; below 14 no method is named and the field gets TYPE_NULL input
		// instead.
		int currentVersion = Build.VERSION.SDK_INT;
		String methodName = null;
		if (currentVersion >= 16) {

			methodName = "setShowSoftInputOnFocus";
		} else if (currentVersion >= 14) {

			methodName = "setSoftInputShownOnFocus";
		}
		((Activity) context).getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		if (methodName == null) {

			editText.setInputType(InputType.TYPE_NULL);
		} else {
			Class<EditText> cls = EditText.class;
			Method setShowSoftInputOnFocus;
			try {
				// The method is looked up by reflection; if it cannot be found, the code falls
				// back to TYPE_NULL input, which also stops the system keyboard from showing.
				setShowSoftInputOnFocus = cls.getMethod(methodName,
						boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(editText, false);
			} catch (NoSuchMethodException e) {
				editText.setInputType(InputType.TYPE_NULL);
				e.printStackTrace();
			} catch (IllegalAccessException e) {

				e.printStackTrace();
			} catch (IllegalArgumentException e) {

				e.printStackTrace();
			} catch (InvocationTargetException e) {

				e.printStackTrace();
			}

		}
	}
}
