/*
 * Builds styled dialogs from inflated layouts, with a nested Builder that collects a title,
 * message, content view, hint, left text and up to four button labels and listeners. Each create
 * variant inflates its layout through create(int, CustomDialog), which fills in whichever title,
 * button and message views that layout contains, and then installs the layout as the dialog's
 * content. The input, verification and payment variants also keep their input field and checkbox
 * in the Builder, so callers can read them later. The Builder's needdiss flag, checkbox and
 * stateCheck are read when a button is clicked, so they govern dismissal and the checkbox gate of
 * every dialog built from that Builder. The dialog owns a Handler whose messages go to doMessage
 * to rebuild an image banner, and dismissal clears pending messages and the fragment reference.
 */
package com.selsalio.client.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.method.PasswordTransformationMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivel.imagecycleview.ImageCycleView;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.analysis.goumai.BannerData;
import com.selsalio.client.data.NewsItem;
import com.selsalio.client.keyboard.KeyboardUtil;
import com.selsalio.client.net.K3NewNetWork;
import com.selsalio.client.ty.MyImageCycleViewListener;

public class CustomDialog extends Dialog {

	/**
	 * Unlike the themed constructor, this one installs no dismiss listener, so fragment and queued
	 * handler messages are left as they are on dismiss.
	 */
	public CustomDialog(Context context) {
		super(context);
		
	}

	/**
	 * Every Builder factory uses this constructor with the customdialog style.
	 */
	public CustomDialog(Context context, int theme) {
		super(context, theme);

		// Clearing queued messages on dismiss keeps a late doMessage from rebuilding the banner of
		// a closed dialog; removeCallbacksAndMessages(null) drops every pending message and
		// callback of this handler.
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				fragment = null;
				if (mHandle != null)
					mHandle.removeCallbacksAndMessages(null);
			}
		});

	}

	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * constructs the dialog. The Builder hands it to K3NewNetWork.getK3LingQuBannerData as the
	 * reply target, and every message goes to doMessage.
	 */
	public Handler mHandle = new Handler() {

		public void handleMessage(Message msg) {

			doMessage(msg);

		}
	};

	/**
	 * Passed to MyImageCycleViewListener when the banner is built; createK3LiJiLingQu sets it and
	 * dismissal clears it.
	 */
	BaseActivity.BaseFragment fragment;

	/**
	 * Setters return this for chaining. The create methods read text fields once, at build time,
	 * but the button handlers look up the listeners, needdiss, checkbox and stateCheck only when
	 * clicked, so later changes to the Builder still affect dialogs already built.
	 */
	public static class Builder {

		private Context context;
		private String positiveButtonText;
		private String negativeButtonText;
		private String message;
		private String midletButtonText, fourButtonText;
		private OnClickListener positiveButtonClickListener,
				negativeButtonClickListener;
		private OnClickListener midletButtonClickListener,
				fourButtonClickListener;

		private View contentView;
		/**
		 * Assigned only by createInput(Activity) and createFuKuan; each new dialog built from the
		 * same Builder replaces it, so getInputText reads the field of the most recently built
		 * one.
		 */
		private EditTextLeft input;
		/**
		 * Assigned by both createInput variants and createDengluyanzhengma, with the same
		 * replacement rule as input.
		 */
		private  EditText input2;
		/**
		 * Set by createFuKuan from cbcheck or through setCheckbox; while it is non-null and
		 * unchecked, the positive, middle and four buttons call stateCheck instead of their
		 * listener.
		 */
		private CheckBox checkbox;
		private SpannableString title;
		private String leftString;
		private String hint;
		/**
		 * When true, a click dismisses the dialog before calling the button's listener and then
		 * disables the button. create(int, CustomDialog) resets it to true, so false must be set
		 * after building.
		 */
		private boolean needdiss;

		/**
		 * Called in place of a button listener while the checkbox is unchecked; if it is null, the
		 * click goes through whatever the checkbox state.
		 */
		private OnCheckStateListener stateCheck;

		/**
		 * Receives clicks on TVxieyi in the payment layout and on BtngetYanZhengma in the
		 * verification layout.
		 */
		private OnXieYiClickListener xieyiclick;

		/*
		 * 修改对话框信息的对齐方式，默认信息可以不用设置
		 */
		private int messageTextGravity = -1;

		public Builder(Context context) {
			this.context = context;

		}

		public Context getMyContext() {
			return context;
		}

		/**
		 * Returns an empty string rather than null when no dialog has assigned input yet.
		 */
		public String getInputText() {
			if (input == null) {
				return "";
			}
			return input.getEdtText();
		}
		public String getInputText2() {
			if (input2 == null) {
				return "";
			}
			return input2.getText().toString();
		}

		/**
		 * Does nothing until a dialog built with createInput(Activity) or createFuKuan has
		 * assigned input.
		 */
		public void setInputText(String text) {
			if (input == null) {
				return;
			}
			input.setText(text);
		}
		public void setInputText2(String text) {
			if (input2 == null) {
				return;
			}
			input2.setText(text);
		}

		public EditTextLeft getInputView() {
			return input;
		}
		public EditText getInputView2() {
			return input2;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Delegates to setMessageTextGravity so the gravity can be chained; createMessage applies
		 * it only when it is not -1.
		 */
		public Builder setMessageGravity(int gravity) {
			setMessageTextGravity(gravity);
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(int message) {
			// Resolved now through the Builder's context, so the stored text is fixed at this
			// call.
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(int title) {
			// toString drops any styling in the resource text; setTitle(SpannableString) keeps the
			// spans.
			this.title = new SpannableString(context
					.getText(title).toString());
			return this;
		}

		public String getTitle() {
			return title.toString();
		}

		public SpannableString getSpannableStringTitle() {
			return title;
		}

		/**
		 * Set the Dialog title from String
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {
			this.title = new SpannableString(title);
			return this;
		}

		public Builder setTitle(SpannableString styletitle) {
			this.title = styletitle;
			return this;
		}

		public Builder setLeftString(int leftString) {

			this.leftString = (String) context.getText(leftString);
			return this;
		}

		public Builder setLeftString(String leftString) {

			this.leftString = leftString;
			return this;
		}

		public Builder setHint(int hint) {
			this.hint = (String) context.getText(hint);
			return this;
		}

		public Builder setHint(String hint) {
			this.hint = hint;
			return this;
		}

		/**
		 * Set a custom content view for the Dialog. If a message is set, the
		 * contentView is not added to the Dialog...
		 * 
		 * @param v
		 * @return
		 */
		public Builder setContentView(View v) {
			// Used by createMessage only when no message is set, in which case the view is moved
			// out of any current parent into llmessage.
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
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public OnXieYiClickListener getXieyiclick() {
			return xieyiclick;
		}

		public Builder setXieyiclick(OnXieYiClickListener xieyiclick) {
			this.xieyiclick = xieyiclick;
			return this;
		}

		public OnCheckStateListener getStateCheck() {
			return stateCheck;
		}

		public Builder setStateCheck(OnCheckStateListener stateCheck) {
			this.stateCheck = stateCheck;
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
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;

			return this;
		}

		public Builder setMidletButton(int MidletButtonText,
				OnClickListener listener) {
			this.midletButtonText = (String) context.getText(MidletButtonText);
			this.midletButtonClickListener = listener;

			return this;

		}

		public Builder setMidletButton(String MidletButtonText,
				OnClickListener listener) {
			this.midletButtonText = MidletButtonText;
			this.midletButtonClickListener = listener;

			return this;
		}

		public Builder setFourButton(int fourButtonText, OnClickListener listener) {
			this.fourButtonText = (String) context.getText(fourButtonText);
			this.fourButtonClickListener = listener;

			return this;

		}

		public Builder setFourButton(String fourButtonText, OnClickListener listener) {
			this.fourButtonText = fourButtonText;
			this.fourButtonClickListener = listener;

			return this;
		}
		/**
		 * This method and dianboshuomingdialog are create(int) with a fixed layout resource.
		 */
		public CustomDialog dadijilushuomingdialog(){
			final CustomDialog dialog = new CustomDialog(context,
					R.style.customdialog);
			View layout = create(R.layout.ds_dadijilushuoming_dialog, dialog);
			dialog.setContentView(layout);
			return dialog;
		}
		
		public CustomDialog dianboshuomingdialog(){
			final CustomDialog dialog = new CustomDialog(context,
					R.style.customdialog);
			View layout = create(R.layout.ds_wode_zengsongdianboshuoming, dialog);
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * Base for the layout-specific variants. It inflates and wires the layout through
		 * create(int, CustomDialog) and then installs it, which leaves needdiss true.
		 */
		public CustomDialog create(int layResID) {
			final CustomDialog dialog = new CustomDialog(context,
					R.style.customdialog);
			View layout = create(layResID, dialog);
			dialog.setContentView(layout);
			return dialog;
		}
		
		/**
		 * Shows a banner right away from BannerData loaded under the key, then requests fresh
		 * data. The reply, posted to mHandle with REQ_DATA_K3_AD_LINGQULIBAO_BTKOK, makes
		 * doMessage rebuild the banner. The layout must contain ad_view.
		 */
		public CustomDialog createK3LiJiLingQu(int layResID , boolean needDiss,BaseActivity.BaseFragment fragment){
			final CustomDialog dialog = create(layResID);
			dialog.fragment = fragment;
			// Must follow create(layResID), which resets needdiss to true.
			setNeeddiss(needDiss);
            BannerData bannerData = new BannerData();
            bannerData = new BannerData(
                    dialog.getContext(), "DATA_K3_WLQLBTK");

            // Runs after create(layResID) has set the content view, which initBanner needs to find
            // ad_view. The value from dip2px(400) is passed as the banner height.
            dialog.initBanner(bannerData, R.layout.ad_banner_item1,
                    R.drawable.k3_pop, new DensityUtil(UILApplication.getContext()).dip2px(400));
            

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
            params.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度占满屏幕
            params.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度随内容
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0); //消除边距
            // Writing the params back is what applies the width and height changes to the window.
            dialog.getWindow().setAttributes(params); 
            
            // Replaces the constructor's dismiss listener with one that does the same cleanup on
            // this dialog.
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                	dialog.fragment = null;
                    if (dialog.mHandle != null) {
                    	dialog.mHandle.removeCallbacksAndMessages(null);
                    }

                }
            });
            
            // The reply target is this dialog's handler, so a reply still queued at dismissal is
            // dropped. newFlg from the locally loaded data is sent with the same key.
            K3NewNetWork.getK3LingQuBannerData(dialog.getContext(),
            		dialog.mHandle, REQ_DATA_K3_AD_LINGQULIBAO_BTKOK, bannerData.newFlg, "DATA_K3_WLQLBTK");

			
			return dialog;
		}
		
		/**
		 * needDiss is applied after create(layResID) because that call resets the flag to true.
		 */
		public CustomDialog create(int layResID, boolean needDiss) {
			final CustomDialog dialog = create(layResID);
			setNeeddiss(needDiss);
			return dialog;

		}

		/**
		 * Uses the default custom_dialog layout; needdiss stays true, so any button given a
		 * listener closes the dialog on click.
		 */
		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context,
					R.style.customdialog);
			View layout = create(R.layout.custom_dialog, dialog);
			dialog.setContentView(layout);

			return dialog;

		}

		/**
		 * createSuccess1, createSuccess2, createFail1 and createFail2 differ from create() only by
		 * layout resource.
		 */
		public CustomDialog createSuccess2() {
			final CustomDialog dialog = new CustomDialog(context,
					R.style.customdialog);
			View layout = create(R.layout.custom_dialog_success2, dialog);
			dialog.setContentView(layout);
			return dialog;

		}

		public CustomDialog createSuccess1() {
			final CustomDialog dialog = new CustomDialog(context,
					R.style.customdialog);
			View layout = create(R.layout.custom_dialog_success1, dialog);
			dialog.setContentView(layout);
			return dialog;

		}

		public CustomDialog createFail1() {
			final CustomDialog dialog = new CustomDialog(context,
					R.style.customdialog);
			View layout = create(R.layout.custom_dialog_fail1, dialog);
			dialog.setContentView(layout);
			return dialog;

		}

		public CustomDialog createFail2() {
			final CustomDialog dialog = new CustomDialog(context,
					R.style.customdialog);
			View layout = create(R.layout.custom_dialog_fail2, dialog);
			dialog.setContentView(layout);
			return dialog;

		}

		/**
		 * Same as create(), but also sets whether the back key and outside touches cancel the
		 * dialog.
		 */
		public CustomDialog create(boolean cancelable) {
			final CustomDialog dialog = new CustomDialog(context,
					R.style.customdialog);
			View layout = create(R.layout.custom_dialog, dialog);
			dialog.setContentView(layout);

			dialog.setCancelable(cancelable);

			return dialog;

		}

		/**
		 * Without positiveButton in the layout nothing happens. With no text, the button and lloff
		 * are hidden. With text but no listener, the button shows the text and no click handler is
		 * attached.
		 */
		public void createOKBtn(final CustomDialog dialog, final View layout) {
			final Button btn = (Button) layout
					.findViewById(R.id.positiveButton);

			if (btn == null) {
				return;
			}

			if (getPositiveButtonText() != null) {
				btn.setText(getPositiveButtonText());
				if (getPositiveButtonClickListener() != null) {
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Checkbox gate: it blocks only when a checkbox exists, is unchecked
							// and stateCheck is set.
							if (getCheckbox() != null
									&& !getCheckbox().isChecked()
									&& stateCheck != null) {
								stateCheck.onCheckState(v);
								return;
							}

							// Dismissal comes before the listener, so the listener runs against an
							// already dismissed dialog. Setting needdiss false keeps the dialog
							// open, as the input dialogs do.
							if (isNeeddiss()) {
								dialog.dismiss();
							}

							getPositiveButtonClickListener().onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);

							// After a dismissing click the button stays unclickable, even if the
							// same dialog is shown again.
							if (isNeeddiss()) {
								btn.setClickable(false);
							}

						}
					});
				}
			} else {
				// Also hides lloff, which the layout must then contain alongside positiveButton.
				if (layout.findViewById(R.id.positiveButton) != null) {
					layout.findViewById(R.id.positiveButton).setVisibility(
							View.GONE);
					(layout.findViewById(R.id.lloff)).setVisibility(View.GONE);
				}
			}

		}

		/**
		 * Unlike the positive button, the negative button has no checkbox gate, so a click always
		 * reaches its listener.
		 */
		public void createCancel(final CustomDialog dialog, final View layout) {
			final Button btn = (Button) layout
					.findViewById(R.id.negativeButton);
			if (btn == null) {
				return;
			}
			if (getNegativeButtonText() != null) {
				btn.setText(getNegativeButtonText());
				if (getNegativeButtonClickListener() != null) {
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (isNeeddiss()) {
								dialog.dismiss();
							}

							getNegativeButtonClickListener().onClick(dialog,
									DialogInterface.BUTTON_NEGATIVE);

							if (isNeeddiss()) {
								btn.setClickable(false);
							}

						}
					});
				}
			} else {
				// Reached only when negativeButton exists; lloff is hidden too, as for the
				// positive button, and must be in the layout.
				layout.findViewById(R.id.negativeButton).setVisibility(
						View.GONE);
				(layout.findViewById(R.id.lloff)).setVisibility(View.GONE);
			}

		}

		/**
		 * midletButton may be a Button or an ImageButton. Both report BUTTON_NEUTRAL, as the four
		 * button does, so a shared listener cannot tell them apart by the which argument.
		 */
		public void createMidletBtn(final CustomDialog dialog,
				final View layout) {
			
			if (layout.findViewById(R.id.midletButton) == null) {
				return;
			}
			if(layout.findViewById(R.id.midletButton) instanceof Button){
				
				final Button btn1 = (Button) layout
						.findViewById(R.id.midletButton);
				
				if (getMidletButtonText() != null && btn1 != null) {
					btn1.setText(getMidletButtonText());
					if (getMidletButtonClickListener() != null) {
						btn1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (getCheckbox() != null
										&& !getCheckbox().isChecked()
										&& stateCheck != null) {
									stateCheck.onCheckState(v);
									return;
								}
								// Reads the field directly rather than calling isNeeddiss(); the
								// value is the same.
								if (needdiss) {
									dialog.dismiss();
								}
								getMidletButtonClickListener().onClick(
										dialog,
										DialogInterface.BUTTON_NEUTRAL);

								if (needdiss) {
									btn1.setClickable(false);

								}
							}
						});
					}
				} else {
					if (btn1 != null) {
						btn1.setVisibility(View.GONE);
					}
				}
			}else{
				// For an ImageButton the text is never shown. It only decides whether the button
				// is wired or hidden, and the listener may be absent.
				final ImageButton btn1 = (ImageButton) layout
						.findViewById(R.id.midletButton);
				
				if (getMidletButtonText() != null && btn1 != null) {
					btn1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (getCheckbox() != null
									&& !getCheckbox().isChecked()
									&& stateCheck != null) {
								stateCheck.onCheckState(v);
								return;
							}

							if (needdiss) {
								dialog.dismiss();
							}

							if (getMidletButtonClickListener() != null) getMidletButtonClickListener().onClick(dialog,
									DialogInterface.BUTTON_NEUTRAL);

							if (needdiss) {
								btn1.setClickable(false);
							}
						}
					});
				
				}else {
					if (btn1 != null) {
						btn1.setVisibility(View.GONE);
					}
					// Only this ImageButton branch also hides lloff; the Button branch hides just
					// the button.
					if (layout.findViewById(R.id.lloff) != null) {
						(layout.findViewById(R.id.lloff)).setVisibility(View.GONE);
					}
					
				}
			}
			

		}

		/**
		 * Unlike the other buttons, a missing fourButton causes no early return; the null check
		 * sits in both branches instead.
		 */
		public void createFourBtn(final CustomDialog dialog, final View layout) {
			final Button btn1 = (Button) layout
					.findViewById(R.id.fourButton);
			if (getFourButtonText() != null && btn1 != null) {
				btn1.setText(getFourButtonText());
				if (getFourButtonClickListener() != null) {
					btn1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							if (getCheckbox() != null
									&& !getCheckbox().isChecked()
									&& stateCheck != null) {
								stateCheck.onCheckState(v);
								return;
							}
							if (needdiss) {
								dialog.dismiss();
							}
							getFourButtonClickListener().onClick(dialog,
									DialogInterface.BUTTON_NEUTRAL);
							if (needdiss) {
								btn1.setClickable(false);
							}
						}
					});
				}
			} else {
				if (btn1 != null) {
					btn1.setVisibility(View.GONE);
				}
			}
		}

		/**
		 * A message takes precedence over a content view. The message TextView gets a scrolling
		 * movement method so text longer than the view can still be read.
		 */
		public void createMessage(CustomDialog dialog, View layout) {
			if (getMessage() != null) {
				TextView tv = (TextView) layout.findViewById(R.id.message);
				// -1 is the unset value and keeps the layout's own gravity.
				if (getMessageTextGravity() != -1) {
					tv.setGravity(getMessageTextGravity());
				}

				tv.setText(getMessage());

				tv.setMovementMethod(ScrollingMovementMethod.getInstance());

			} else if (getContentView() != null) {
				// When the layout has no llmessage, the content view is not shown.
				LinearLayout ll = (LinearLayout) layout
						.findViewById(R.id.llmessage);
				if (ll != null) {
					if (getContentView() != null) {
						ll.removeAllViews();

						// A view can have only one parent, so it is detached first, or addView
						// would throw. The cast requires that parent, if any, to be a
						// LinearLayout.
						LinearLayout fLayout = (LinearLayout) getContentView()
								.getParent();
						if (fLayout != null) {
							fLayout.removeView(getContentView());
						}
						ll.addView(getContentView(),
								new android.view.ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.FILL_PARENT,
										ViewGroup.LayoutParams.FILL_PARENT));
					}
				}
			}
		}

		/**
		 * Sets the title on R.id.title when it is a TextView or a SuperTextView; for a TextView, a
		 * null title shows empty text.
		 */
		public void setTitle(View layout) {
			View tv = layout.findViewById(R.id.title);
			if (tv != null) {
				if (tv instanceof TextView) {
					((TextView) tv).setText(title);
				}
				if (tv instanceof SuperTextView) {
					((SuperTextView) tv).setText(title);
				}
			}
		}

		/**
		 * Inflates with no parent, then fills the title, buttons and message in a fixed order. The
		 * final step resets needdiss to true, so variants that need false set it after this call.
		 */
		public View create(int layResID, final CustomDialog dialog) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View layout = inflater.inflate(layResID, null);

			setTitle(layout);

			createOKBtn(dialog, layout);

			createCancel(dialog, layout);

			createMessage(dialog, layout);

			createMidletBtn(dialog, layout);

			createFourBtn(dialog, layout);

			setNeeddiss(true);

			return layout;

		}

		/**
		 * Uses custom_input_dialog and keeps input2 for getInputText2. needdiss false keeps the
		 * dialog open on button clicks, leaving the caller to dismiss it.
		 */
		public CustomDialog createInput() {
			// instantiate the dialog with the custom Theme

			final CustomDialog dialog = new CustomDialog(context,
					R.style.customdialog);

			View layout = create(R.layout.custom_input_dialog, dialog);

		
			input2 = (EditText) layout.findViewById(R.id.input2);
			

			dialog.setContentView(layout);

			setNeeddiss(false);
			return dialog;

		}

		/**
		 * Like createInput(), but typing goes through an in-dialog keyboard into a masked input,
		 * and the dialog spans the display width.
		 */
		@SuppressLint("ClickableViewAccessibility")
		public CustomDialog createInput(final Activity activity) {
			// instantiate the dialog with the custom Theme
			final CustomDialog dialog = new CustomDialog(context,
					R.style.customdialog);

			final View layout = create(R.layout.custom_input_dialog, dialog);
			
			input2 = (EditText) layout.findViewById(R.id.input2);
			// The in-dialog keyboard types into input; createInput() leaves it hidden.
			input = (EditTextLeft) layout.findViewById(R.id.input);
			input.setVisibility(View.VISIBLE);
			input2.setVisibility(View.GONE);

			dialog.setContentView(layout);

			setNeeddiss(false);

			// Display.getWidth gives the display width in pixels, so the dialog spans the full
			// width.
			Display display = activity.getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			params.width = display.getWidth();
			dialog.getWindow().setAttributes(params);

			// 找到放键盘的布局
			final LinearLayout lldlgui = (LinearLayout) layout.findViewById(R.id.lldlgui);
			// Matches lldlgui's side padding to its first child's left padding and removes top and
			// bottom padding; lldlgui must have at least one child.
			lldlgui.setPadding(lldlgui.getChildAt(0).getPaddingLeft(), 0,
					lldlgui.getChildAt(0).getPaddingLeft(), 0);

			// KeyboardUtil is given input and drives the keyboard views inside layout; the
			// back-key handler below reads its isShow flag.
			final KeyboardUtil kbu = new KeyboardUtil(activity, activity, input,0);
			kbu.hideSoftInputMethod(activity, input
					.getEditText());
			input.getEditText().setOnTouchListener(
					new View.OnTouchListener()
					{
						@Override
						public boolean onTouch(View v, MotionEvent event)
						{
							// Each touch shows the in-dialog keyboard and hides the system input
							// method for this field. Returning false lets the EditText still
							// handle the touch itself, such as placing the cursor.
							kbu.showKeyboard(layout);
							InputMethodManager inputMethodManager = (InputMethodManager) activity
									.getSystemService(Activity.INPUT_METHOD_SERVICE);
							if (inputMethodManager != null)
							{
								inputMethodManager.hideSoftInputFromWindow(
										input.getEditText()
												.getWindowToken(), 0);
							}
							return false;
						}
					}
			);// 绑定输入框
			input.getEditText().setTransformationMethod(
					PasswordTransformationMethod.getInstance());// 设置密码格式隐藏
			kbu.InitImageView(activity, layout);
			kbu.InitTextView(layout);
			kbu.InitViewPager(activity, layout);//创建视图 ，初始化键盘

			// Back first closes the in-dialog keyboard and is consumed there; only when that
			// keyboard is not showing does the dialog get its normal back handling.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (kbu.isShow) {
							kbu.hideKeyboard();
							return true;
						}
						return false;
					} else {
						return false;
					}
				}
			});

			return dialog;

		}

		/**
		 * The verification layout's etYanZhengMa becomes input2 with the Builder's hint.
		 * BtngetYanZhengma forwards clicks to xieyiclick and does nothing if none is set.
		 */
		public CustomDialog createDengluyanzhengma() {
			// instantiate the dialog with the custom Theme

			final CustomDialog dialog = new CustomDialog(context,
					R.style.customdialog);

			View layout = create(R.layout.custom_dialog_denglu_yzm, dialog);

			input2 = (EditText) layout.findViewById(R.id.etYanZhengMa);
			input2.setHint(hint);
			dialog.setContentView(layout);

			setNeeddiss(false);
			ImageTextButton btn = (ImageTextButton) layout.findViewById(R.id.BtngetYanZhengma);
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					if(xieyiclick!=null){
						xieyiclick.onXieYiClick(view);
					}
				}
			});
			return dialog;

		}

		
		
		/**
		 * Payment layout: input gets leftString and hint and may be hidden. The checkbox found
		 * here still gates the buttons wired earlier by create(...), because they call
		 * getCheckbox() only when clicked.
		 */
		public CustomDialog createFuKuan(boolean isEdtIntputVisible) {
			// instantiate the dialog with the custom Theme

			final CustomDialog dialog = new CustomDialog(context,
					R.style.customdialog);

			View layout = create(R.layout.custom_fukuan_dialog, dialog);

			input = (EditTextLeft) layout.findViewById(R.id.input);

			input.setLeftText(leftString);

			input.setHint(hint);

			if (!isEdtIntputVisible) {
				input.setVisibility(View.GONE);
			}

			dialog.setContentView(layout);

			setNeeddiss(false);

			checkbox = (CheckBox) layout.findViewById(R.id.cbcheck);
			MarqueeText TVxieyi = (MarqueeText) layout.findViewById(R.id.TVxieyi);

			TVxieyi.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					if (xieyiclick != null) {
						xieyiclick.onXieYiClick(view);
					}

				}
			});

			return dialog;

		}

		/**
		 * Same as createFuKuan(boolean), plus full display width. Only when the input is visible
		 * does it add the in-dialog keyboard, masked text and back handling, as in
		 * createInput(Activity).
		 */
		@SuppressLint("ClickableViewAccessibility")
		public CustomDialog createFuKuan(boolean isEdtIntputVisible,
				final Activity activity) {
			// instantiate the dialog with the custom Theme

			final CustomDialog dialog = new CustomDialog(context,
					R.style.customdialog);

			final View layout = create(R.layout.custom_fukuan_dialog, dialog);

			input = (EditTextLeft) layout.findViewById(R.id.input);

			input.setLeftText(leftString);

			input.setHint(hint);

			if (!isEdtIntputVisible) {
				input.setVisibility(View.GONE);
			}

			dialog.setContentView(layout);

			setNeeddiss(false);

			Display display = activity.getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			params.width = display.getWidth();
			dialog.getWindow().setAttributes(params);

			checkbox = (CheckBox) layout.findViewById(R.id.cbcheck);
			MarqueeText TVxieyi = (MarqueeText) layout.findViewById(R.id.TVxieyi);

			TVxieyi.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					if (xieyiclick != null) {
						xieyiclick.onXieYiClick(view);
					}
				}
			});

			if (isEdtIntputVisible) {
				final KeyboardUtil kbu = new KeyboardUtil(activity, activity, input,0);
				kbu.hideSoftInputMethod(activity, input
						.getEditText());
				input.getEditText().setOnTouchListener(
						new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								kbu.showKeyboard(layout);
								InputMethodManager inputMethodManager = (InputMethodManager) activity
										.getSystemService(Activity.INPUT_METHOD_SERVICE);
								if (inputMethodManager != null) {
									inputMethodManager
											.hideSoftInputFromWindow(input
													.getEditText()
													.getWindowToken(), 0);
								}
								return false;
							}
						});// 绑定输入框
				input.getEditText().setTransformationMethod(
						PasswordTransformationMethod.getInstance());// 设置密码格式隐藏
				kbu.InitImageView(activity, layout);
				kbu.InitTextView(layout);
				kbu.InitViewPager(activity, layout);

				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							if (kbu.isShow) {
								kbu.hideKeyboard();
								return true;
							}
							return false;
						} else {
							return false;
						}
					}
				});
			}

			return dialog;

		}

		public EditTextLeft getInputEditText() {
			return input;
		}

		public CheckBox getCheckbox() {
			return checkbox;
		}

		public void setCheckbox(CheckBox checkbox) {
			this.checkbox = checkbox;
		}

		public String getPositiveButtonText() {
			return positiveButtonText;
		}

		public void setPositiveButtonText(String positiveButtonText) {
			this.positiveButtonText = positiveButtonText;
		}

		public OnClickListener getPositiveButtonClickListener() {
			return positiveButtonClickListener;
		}

		public void setPositiveButtonClickListener(
				OnClickListener positiveButtonClickListener) {
			this.positiveButtonClickListener = positiveButtonClickListener;
		}

		public boolean isNeeddiss() {
			return needdiss;
		}

		public void setNeeddiss(boolean needdiss) {
			this.needdiss = needdiss;
		}

		public String getNegativeButtonText() {
			return negativeButtonText;
		}

		public void setNegativeButtonText(String negativeButtonText) {
			this.negativeButtonText = negativeButtonText;
		}

		public OnClickListener getNegativeButtonClickListener() {
			return negativeButtonClickListener;
		}

		public void setNegativeButtonClickListener(
				OnClickListener negativeButtonClickListener) {
			this.negativeButtonClickListener = negativeButtonClickListener;
		}

		public void setFourButtonText(String fourButtonText) {
			this.fourButtonText = fourButtonText;
		}

		public String getFourButtonText() {
			return fourButtonText;
		}

		public OnClickListener getFourButtonClickListener() {
			return fourButtonClickListener;
		}

		public void setFourButtonClickListener(
				OnClickListener fourButtonClickListener) {
			this.fourButtonClickListener = fourButtonClickListener;
		}

		public String getMidletButtonText() {
			return midletButtonText;
		}

		public void setMidletButtonText(String midletButtonText) {
			this.midletButtonText = midletButtonText;
		}

		public OnClickListener getMidletButtonClickListener() {
			return midletButtonClickListener;
		}

		public void setMidletButtonClickListener(
				OnClickListener midletButtonClickListener) {
			this.midletButtonClickListener = midletButtonClickListener;
		}

		public View getContentView() {
			return contentView;
		}

		public String getMessage() {
			return message;
		}

		public int getMessageTextGravity() {
			return messageTextGravity;
		}

		public void setMessageTextGravity(int messageTextGravity) {
			this.messageTextGravity = messageTextGravity;
		}

	}

	/**
	 * Callback for clicks on TVxieyi and BtngetYanZhengma.
	 */
	public static interface OnXieYiClickListener {

		void onXieYiClick(View v);
	}

	/**
	 * Callback for clicks refused by the checkbox gate; it receives the clicked button view.
	 */
	public static interface OnCheckStateListener {
		void onCheckState(View v);
	}
	
	 /**
	  * Request code passed to the network call and matched against msg.what in doMessage.
	  */
	 private static final int REQ_DATA_K3_AD_LINGQULIBAO_BTKOK = 60010100;

    /**
     * Messages with other codes are ignored. For this code, msg.obj must be a String for
     * BannerData.init, and the banner is rebuilt with the same item layout, drawable and height as
     * the first call in createK3LiJiLingQu.
     */
    public void doMessage(Message msg) {
        switch (msg.what) {

            case REQ_DATA_K3_AD_LINGQULIBAO_BTKOK:
                BannerData bannerData = new BannerData();
                bannerData.init((String) msg.obj);
                initBanner(
                        bannerData,
                        R.layout.ad_banner_item1,
                        R.drawable.k3_pop,
                        new DensityUtil(UILApplication.getContext())
                                .dip2px(400));
                break;
        }
        
    }
    
    /**
     * Looks up ad_view in the window, so it works only after the content view is set and only for
     * layouts that contain ad_view. A null or empty bannerData is replaced by one holding a single
     * blank NewsItem, so the view always gets at least one item.
     */
    public void initBanner(BannerData bannerData, int resID,
            int drawable, int height) {
        ImageCycleView mAdView = (ImageCycleView) this.getWindow().findViewById(R.id.ad_view);
        mAdView.setAdType(18);
        mAdView.item_resid = resID;
        mAdView.setVisibility(View.VISIBLE);
        NewsItem item = null;
        if (bannerData == null || bannerData.size() <= 0) {
            bannerData = new BannerData();
            item = new NewsItem();
            bannerData.add(item);
        }
        // fragment is null here unless the dialog came from createK3LiJiLingQu and has not yet
        // been dismissed.
        mAdView.setImageResources(bannerData, new MyImageCycleViewListener(fragment), height, drawable, Gravity.CENTER);

      
    }

}
