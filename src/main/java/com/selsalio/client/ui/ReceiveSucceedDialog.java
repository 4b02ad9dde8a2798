/*
 * A success dialog assembled by a fluent Builder. The setters store the title, message, button
 * texts and listeners, then create(int) makes a non-cancelable dialog with the customdialog style.
 * It fills the receive_dialog layout in create(int, dialog), wires a row of share tiles in
 * initFenXiang, and sets the result as content. The button handlers read needdiss when clicked,
 * and it becomes true only after wiring, so every click on a built dialog dismisses it first.
 */
package com.selsalio.client.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.selsalio.client.R;

/**
 * Description 领取成功dialog
 * 
 */
public class ReceiveSucceedDialog extends Dialog {

	public ReceiveSucceedDialog(Context context) {
		super(context);
	}

	public ReceiveSucceedDialog(Context context, int theme) {
		super(context, theme);
	}

	protected ReceiveSucceedDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {

		private View contentView;

		private String message;

		private String title;

		private String positiveButtonText;

		private String negativeButtonText;

		private OnClickListener positiveButtonClickListener;

		private OnClickListener negativeButtonClickListener;

		boolean needdiss;

		private Context context;

		/**
		 * -1 means keep the gravity defined in the layout; any other value is passed to setGravity
		 * on the message view.
		 */
		private int messageTextGravity = -1;

		private int phoneType = 0;
		
		/**
		 * The three share arrays are parallel: entry i of the drawables and of the labels belongs
		 * to the tile whose view id is entry i of fenxiang_id_resid. That array's length drives
		 * the loop, so all three must keep the same order and length.
		 */
		private int[] fenxiang_img_resid = { 
				R.drawable.moments, R.drawable.we_chat, R.drawable.qq_zone,
				R.drawable.weibo, R.drawable.qq, R.drawable.tencent_weibo
		};
		
		private String[] fenxiang_text_resid = {
				"朋友圈","微信","QQ空间","微博","QQ","腾讯微博"
		};
		
		private int[] fenxiang_id_resid = {
				R.id.fenxiang_pengyouquan, R.id.fenxiang_weixin, R.id.fenxiang_qzone, 
				R.id.fenxiang_sina, R.id.fenxiang_qq, R.id.fenxiang_weibo	
		};
		
		public Builder(Context context) {
			this.context = context;
		}
		
		public Builder setMessageGravity(int gravity){
			this.messageTextGravity = gravity;
			return this;
		}

		/**
		 * Set the Dialog message from a resource
		 * 
		 * @param titleId
		 * @return
		 */
		public Builder setMessage(int titleId) {
			// The resource must be plain, unstyled text, because getText returns a CharSequence
			// that is cast to String; the same holds for the other int-resource setters.
			this.message = (String) context.getText(titleId);
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog title from a resource
		 * 
		 * @param titleId
		 * @return
		 */
		public Builder setTitle(int titleId) {
			this.title = (String) context.getText(titleId);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set a custom content view for the Dialog.
		 * 
		 * @param v
		 * @return
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 * 
		 * @param positiveButtonText
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(int positiveButtonText,
				OnClickListener listener) {
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 * 
		 * @param negativeButtonText
		 * @param listener
		 * @return
		 */
		public Builder setNegativeButton(int negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}
		
		public Builder setNegativeButton(String negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}
		
		/**
		 * Create the custom dialog
		 */
		public ReceiveSucceedDialog create(int phototype) {
			// Back-key cancelling is turned off, so the dialog closes only through dismiss, for
			// example from a button handler.
			final ReceiveSucceedDialog dialog = new ReceiveSucceedDialog(context,R.style.customdialog);
			dialog.setCancelable(false);
			this.phoneType = phototype;
			View layout = create(R.layout.receive_dialog, dialog);

			initFenXiang(layout);
			dialog.setContentView(layout);
			return dialog;
		}

		public View create(int layoutResId, final ReceiveSucceedDialog dialog) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so the dialog takes it as content in create(int); the
			// title is then set even when it is null.
			final View layout = inflater.inflate(layoutResId, null);
			// set the dialog title
			((TextView) layout.findViewById(R.id.title))
					.setText(title);

			// set the confirm button
			if (positiveButtonText != null) {
				// A button with text but no listener is shown with no click handler, while a null
				// text hides it with GONE.
				final Button btn = ((Button) layout
						.findViewById(R.id.positiveButton));
				btn.setText(positiveButtonText);
				if (positiveButtonClickListener != null) {
					btn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The dialog is dismissed before the listener runs, and the button is
							// then made unclickable so later taps do not reach the listener again.
							if (needdiss) {
								dialog.dismiss();
							}
							positiveButtonClickListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
							if (needdiss) {
								btn.setClickable(false);
							}
						}
					});
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.positiveButton).setVisibility(
						View.GONE);
			}
			// set the cancel button
			if (negativeButtonText != null) {
				// Same wiring as the confirm button, but it reports BUTTON_NEGATIVE.
				final Button btn = ((Button) layout.findViewById(R.id.negativeButton));
				btn.setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					btn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if (needdiss) {
								dialog.dismiss();
							}
							negativeButtonClickListener.onClick(dialog,
									DialogInterface.BUTTON_NEGATIVE);
							if (needdiss) {
								btn.setClickable(false);
							}
						}
					});
				}
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.negativeButton).setVisibility(
						View.GONE);
			}
			// set the content message
			if (message != null) {
				// Reached only for a non-null message; otherwise the layout's own text stays.
				// ScrollingMovementMethod lets long text scroll inside the view.
				TextView v = ((TextView) layout.findViewById(R.id.message));
				if(messageTextGravity!=-1){
					v.setGravity(messageTextGravity);
				}
				v.setText(message);
				v.setMovementMethod(ScrollingMovementMethod.getInstance());
			}
			// Set after all wiring; the click handlers read it at click time, not at creation, so
			// they see true.
			needdiss = true;
			return layout;
		}

		private View composeLayout(View container, String summary,
				int drawableID) {
			// A drawableID of -1 leaves the tile's background as inflated.
			LinearLayout imgLayout = (LinearLayout)container.findViewById(R.id.img);
			if(drawableID!=-1){
				imgLayout.setBackgroundResource(drawableID);
			}
			TextView textView = ((TextView)container.findViewById(R.id.tv));
			textView.setText(summary);
			return container;
		}
		
		private void initFenXiang(View parent){
			for(int i=0;i<fenxiang_id_resid.length;i++){
				// Each tile takes its label and icon from the same index. The shared click handler
				// picks the share target by the clicked view's id, so a tile id missing from the
				// switch does nothing.
				View container = parent.findViewById(fenxiang_id_resid[i]);
				composeLayout(container,fenxiang_text_resid[i],fenxiang_img_resid[i]);
				container.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						switch (view.getId()) {
							case R.id.fenxiang_pengyouquan:
								performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
								break;
							case R.id.fenxiang_weixin:
								performShare(SHARE_MEDIA.WEIXIN);
								break;
							case R.id.fenxiang_qzone:
								performShare(SHARE_MEDIA.QZONE);
								break;
							case R.id.fenxiang_sina:
								performShare(SHARE_MEDIA.SINA);
								break;
							case R.id.fenxiang_qq:
								performShare(SHARE_MEDIA.QQ);
								break;
							case R.id.fenxiang_weibo:
								performShare(SHARE_MEDIA.TENCENT);
								break;
						}
					}
				});
			}
		}


		/**
		 * Maps 0 to -3, 1 to -2, 2 to -4 and any other value to -1; for example, getPhoneType(1)
		 * returns -2.
		 */
		private int getPhoneType(int phontype) {
			if (phontype == 0) {
				return -3;
			}else if (phontype == 1) {
				return -2;
			}else if ( phontype == 2) {
				return -4;
			}
			return -1;
		}

		private void performShare(SHARE_MEDIA platform) {

		}

	}
}
