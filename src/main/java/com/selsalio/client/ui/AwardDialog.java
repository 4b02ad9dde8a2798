/*
 * Builds a non-cancellable prize dialog whose layout and animations depend on a prize type: no
 * prize, a cash red packet, or one of three other prizes. The Builder collects the title, message,
 * button texts and listeners. create(type, money) then inflates the matching layout, wires the
 * buttons and starts an entry animation. Each animation step starts the next from its end
 * listener: the prize image slides in, then a rotating background and a settling shake follow, and
 * the buttons slide up into view. For the red packet, six share entries are also filled in and
 * given click handlers.
 */
package com.selsalio.client.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * 中奖动效
 * 
 */
public class AwardDialog extends Dialog {

	public AwardDialog(Context context) {
		super(context);
	}

	public AwardDialog(Context context, int theme) {
		super(context, theme);
	}

	protected AwardDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * Builder class for creating a alert dialog
	 */
	public static class Builder {
        /**
         * -1 keeps the layout's own gravity for the message text; any other value is applied in
         * create.
         */
        private int messageTextGravity = -1;
		private Context context;
		private String message;
		private View contentView;
		private String positiveButtonText;
		private String negativeButtonText;
		private OnClickListener positiveButtonClickListener;
		private OnClickListener negativeButtonClickListener;
		private int type = 0; // 0:未中奖 1:红包 2~4:其他奖品
		private String title;
		/**
		 * Amount that aniNo and aniRedPaper write into the message view, replacing any text given
		 * through setMessage.
		 */
		private String money = "";
		/**
		 * Chip images scattered from the centre by aniAllChip, one animated ImageView per entry.
		 */
		int[] image_res_id = { R.drawable.scanning_02,
				R.drawable.scanning_03, R.drawable.scanning_04,
				R.drawable.scanning_05, R.drawable.scanning_06,
				R.drawable.scanning_09, R.drawable.scanning_10,
				R.drawable.scanning_11, R.drawable.scanning_12,
				R.drawable.scanning_13, R.drawable.scanning_14,
				R.drawable.scanning_15, R.drawable.scanning_16,
				R.drawable.scanning_17, R.drawable.scanning_18,
				R.drawable.scanning_19, R.drawable.scanning_20,
				R.drawable.scanning_21 };
		private Random random = new Random();
		/**
		 * fenxiang_img_resid, fenxiang_text_resid and fenxiang_id_resid are parallel arrays: index
		 * i gives the icon, label and view id of one share entry. They must keep the same order
		 * and at least the id array's length, because initFenXiang loops over the id array.
		 */
		private int[] fenxiang_img_resid = { R.drawable.moments,
				R.drawable.we_chat, R.drawable.qq_zone, R.drawable.weibo,
				R.drawable.qq, R.drawable.tencent_weibo };
		private String[] fenxiang_text_resid = { "朋友圈", "微信",
				"QQ空间", "微博", "QQ", "腾讯微博" };
		private int[] fenxiang_id_resid = { R.id.fenxiang_pengyouquan,
				R.id.fenxiang_weixin, R.id.fenxiang_qzone, R.id.fenxiang_sina,
				R.id.fenxiang_qq, R.id.fenxiang_weibo };

		public Builder(Context context) {
			this.context = context;
		}
        /*设置信息内容对齐方式*/
        public Builder setMessageGravity(int gravity){
            messageTextGravity = gravity;
            return this;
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
		 * Set the Dialog message from resource
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(int message) {
			// The resource must hold unstyled text, because the CharSequence returned by getText
			// is cast to String.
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
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 * 
		 * @param title
		 * @return
		 */

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set a custom content view for the Dialog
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
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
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

		/**
		 * Create the custom dialog
		 */
		public AwardDialog create(int type, String money) {
			// instantiate the dialog with the custom Theme
			final AwardDialog dialog = new AwardDialog(context,
					R.style.awarddialog);
			// Back presses and outside touches cannot close it, so the buttons are the way out
			// (see needdiss).
			dialog.setCancelable(false);
			// Stored on the Builder before inflating, because create(int, AwardDialog) and the
			// animation methods read type and money from these fields.
			this.type = type;
			this.money = money;
			View layout = null;
			// Type 1 uses the red packet layout plus share entries. Types 2, 3 and 4 share one
			// layout and differ only in the picture that aniPhone picks.
			if (type == 0) {
				layout = create(R.layout.award_no_dialog, dialog);
			} else if (type == 1) {
				layout = create(R.layout.award_redpaper_dialog, dialog);
				initFenXiang(layout);
			} else if (type == 2 || type == 3 || type == 4) {
				layout = create(R.layout.award_phone_dialog, dialog);
			}

			dialog.setContentView(layout);
			return dialog;
		}

        /**
         * Set true only at the end of create(int, AwardDialog), after the click listeners are
         * attached. A click, which comes later, finds it true: it dismisses the dialog, calls the
         * listener and then makes the button unclickable. The field is on the Builder, so it stays
         * true for later dialogs built by the same Builder.
         */
        boolean needdiss = false;
		/**
		 * Inflates layoutid and fills the ids title, positiveButton, negativeButton and message,
		 * so each layout passed in must contain them. A button with no text set is hidden.
		 */
		public View create(int layoutid, final AwardDialog dialog) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View layout = inflater.inflate(layoutid, null);

            ((TextView) layout.findViewById(R.id.title))
                    .setText(title);

            // set the confirm button
            if (positiveButtonText != null) {

                final Button btn_ok = ((Button) layout
                        .findViewById(R.id.positiveButton));
                // Types 2 to 4 keep the confirm text from their layout.
                if (type == 0||type==1) {
                    btn_ok.setText(positiveButtonText);
                }
                if (positiveButtonClickListener != null) {

                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (needdiss) dialog.dismiss();
                            positiveButtonClickListener.onClick(
                                    dialog, DialogInterface.BUTTON_POSITIVE);
                            if (needdiss) btn_ok.setClickable(false);
                        }
                    });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.positiveButton)
                        .setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                // The cancel text is applied for every type, unlike the confirm text.
                final Button btn_no = ((Button) layout
                        .findViewById(R.id.negativeButton));
                btn_no.setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    btn_no.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (needdiss) dialog.dismiss();
                            negativeButtonClickListener.onClick(
                                    dialog, DialogInterface.BUTTON_NEGATIVE);
                            if (needdiss) btn_no.setClickable(false);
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
                TextView txtmsg = ((TextView) layout
                        .findViewById(R.id.message));
                if(messageTextGravity != -1)txtmsg.setGravity(messageTextGravity);
                txtmsg.setText(message);
                // Lets a long message scroll inside its TextView.
                txtmsg.setMovementMethod(ScrollingMovementMethod.getInstance());
            }

			// This runs after the message is set, so for type 0 aniNo replaces the message text
			// with money.
			if (type == 0) {
				aniNo(layout);
			} else {

				aniMain(layout);

			}
            needdiss = true;
            return layout;
		}

		/**
		 * The title drops in for every prize type. Type 1 then animates the red packet; other
		 * types scatter the chips and animate the prize image at the same time.
		 */
		private void aniMain(final View layout) {
			aniTitle(layout);
			if (type == 1) {// redpaper
				aniRedPaper(layout);
			} else {
				aniAllChip(layout);
				aniPhone(layout);
			}
		}

		private void aniBgRound(final View layout) {
			ImageView iv_bgRound = (ImageView) layout
					.findViewById(R.id.bgRound);

			BitmapFactory.Options opt = new BitmapFactory.Options();
			// RGB_565 uses two bytes per pixel instead of four, which halves memory for this large
			// background.
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			InputStream is = context.getResources()
					.openRawResource(R.drawable.scanning_22);
			Bitmap bm;
			// The stream is closed in finally even if decoding throws; a failure to close is
			// ignored.
			try {
				bm = BitmapFactory.decodeStream(is, null, opt);
			} finally {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			iv_bgRound.setImageBitmap(bm);
			
			DensityUtil du = new DensityUtil(context);
			// A 600 dp square centred in the frame and lifted by a 100 dp bottom margin; FIT_XY
			// stretches the bitmap to fill it.
			FrameLayout.LayoutParams lpP = new FrameLayout.LayoutParams(
					du.dip2px(600), du.dip2px(600));
			lpP.bottomMargin = du.dip2px(100);
			lpP.gravity = Gravity.CENTER;
			iv_bgRound.setLayoutParams(lpP);
			iv_bgRound.setVisibility(View.VISIBLE);
			iv_bgRound.setScaleType(ImageView.ScaleType.FIT_XY);

			// 36000 degrees over 1,000,000 ms is 100 turns at 10 seconds each. The
			// LinearInterpolator keeps the speed constant, and the cycle repeats without end.
			RotateAnimation animation = new RotateAnimation(0f, 36000f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(1000000);// 设置动画持续时间
			animation.setRepeatCount(Animation.INFINITE);// 无限重复
			animation.setInterpolator(new LinearInterpolator());
			// UA 含 MI 或 HM 的机型不设置旋转动画
			boolean isMi = Constants.uaStr.contains("MI")|| Constants.uaStr.contains("HM");
			if(!isMi) {
				iv_bgRound.setAnimation(animation);
			}
			// On the excluded devices the animation is never attached to the view, so starting it
			// leaves the background still.
			animation.start();
		}

		/**
		 * Fades the message in while sliding it up from 60 dp below, and fades the image in, both
		 * over one second. When the image finishes, the positive button is shown.
		 */
		private void aniNo(final View view) {
			final DensityUtil du = new DensityUtil(context);

			final TextView txtmsg = ((TextView) view.findViewById(R.id.message));
			txtmsg.setText(money);

			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, du.dip2px(60),
					Animation.ABSOLUTE, 0);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(translateAnimation);
			animationSet.addAnimation(alphaAnimation);
			animationSet.setDuration(1000);// 设置动画持续时间
			animationSet.setRepeatCount(0);// 设置动画重复次数
			txtmsg.setAnimation(animationSet);
			animationSet.start();

			final ImageView iv_no = (ImageView) view
					.findViewById(R.id.messageIV);
			alphaAnimation = new AlphaAnimation(0, 1);

			animationSet = new AnimationSet(true);
			animationSet.addAnimation(alphaAnimation);
			animationSet.setDuration(1000);// 设置动画持续时间
			animationSet.setRepeatCount(0);// 设置动画重复次数
			iv_no.setAnimation(animationSet);
			animationSet.start();
			// Attaching the listener after start() still works, since the animation only advances
			// when the view is next drawn.
			animationSet.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

					aniButton(view, R.id.positiveButton);
				}
			});

		}

		/**
		 * The red packet image slides up 15 dp and fades in over 500 ms. At its end the rotating
		 * background starts, the two texts get the asset font, both buttons slide in and the shake
		 * begins on the image and both texts.
		 */
		private void aniRedPaper(final View view) {
			DensityUtil du = new DensityUtil(context);
			// 初始化红包
			final ImageView iv_redPaper = (ImageView) view
					.findViewById(R.id.messageIV);

			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, du.dip2px(15),
					Animation.ABSOLUTE, 0);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(translateAnimation);
			animationSet.addAnimation(alphaAnimation);
			animationSet.setDuration(500);
			animationSet.setRepeatCount(0);

			iv_redPaper.setAnimation(animationSet);
			animationSet.start();
			animationSet.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					aniBgRound(view);
					TextView txtmsg[] = {
							((TextView) view.findViewById(R.id.message)),
							((TextView) view.findViewById(R.id.message2)) };
					for (TextView text : txtmsg) {
						// The typeface is loaded from assets once per text view, and both views
						// get the same font.
						Typeface fontFace = Typeface.createFromAsset(context
								.getAssets(), "fonts/Bonus.TTF");
						text.setTypeface(fontFace);
					}
					// message shows the amount and message2 the currency label beside it.
					txtmsg[0].setText(money);
					txtmsg[1].setText("元");

					aniButton(view, R.id.positiveButton);
					aniButton(view, R.id.negativeButton);
					shakeView(view, iv_redPaper, txtmsg);
				}
			});

		}

		/**
		 * Picks the prize picture by type 2, 3 or 4 and runs the same 500 ms slide-and-fade as the
		 * red packet. It then shakes only the image and starts the rotating background; the
		 * positive button appears from the last shake stage.
		 */
		private void aniPhone(final View view) {
			DensityUtil du = new DensityUtil(context);

			final ImageView iv_phone = (ImageView) view
					.findViewById(R.id.messageIV);
			if (type == 2) {
				iv_phone.setImageResource(R.drawable.scanning_23);
			} else if (type == 3) {
				iv_phone.setImageResource(R.drawable.scanning_01);
			} else if (type == 4) {
				iv_phone.setImageResource(R.drawable.scanning_24);
			}

			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, du.dip2px(15),
					Animation.ABSOLUTE, 0);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(translateAnimation);
			animationSet.addAnimation(alphaAnimation);
			animationSet.setDuration(500);
			animationSet.setRepeatCount(0);

			iv_phone.setAnimation(animationSet);
			animationSet.start();

			animationSet.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					shakeView(view, iv_phone, null);
					aniBgRound(view);
				}
			});

		}

		/**
		 * Chains three steps through end listeners: a 4 dp bounce from above for 400 ms, a 2 dp
		 * bounce for 400 ms, then the positive button slides in and an endless 2 dp bob starts. A
		 * single animation object is set on the image and on every text so they move together.
		 * txtmsg may be null to shake the image alone.
		 */
		private void shakeView(final View view, final ImageView iv,
				final TextView[] txtmsg) {
			final DensityUtil du = new DensityUtil(context);

			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, -du.dip2px(4),
					Animation.ABSOLUTE, 0);
			translateAnimation.setDuration(400);
			translateAnimation.setRepeatCount(0);

			iv.setAnimation(translateAnimation);
			if (txtmsg != null) {
				for (int i = 0; i < txtmsg.length; i++)
					txtmsg[i].setAnimation(translateAnimation);
			}

			translateAnimation.start();
			translateAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

					TranslateAnimation translateAnimation = new TranslateAnimation(
							Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
							Animation.ABSOLUTE, -du.dip2px(2),
							Animation.ABSOLUTE, 0);
					translateAnimation.setDuration(400);
					translateAnimation.setRepeatCount(0);

					iv.setAnimation(translateAnimation);

					if (txtmsg != null) {
						for (int i = 0; i < txtmsg.length; i++)
							txtmsg[i].setAnimation(translateAnimation);
					}
					translateAnimation.start();
					translateAnimation
							.setAnimationListener(new Animation.AnimationListener() {

								@Override
								public void onAnimationStart(Animation animation) {

								}

								@Override
								public void onAnimationRepeat(Animation animation) {

								}

								@Override
								public void onAnimationEnd(Animation animation) {
									aniButton(view, R.id.positiveButton);
									TranslateAnimation translateAnimation = new TranslateAnimation(
											Animation.ABSOLUTE, 0,
											Animation.ABSOLUTE, 0,
											Animation.ABSOLUTE, -du.dip2px(2),
											Animation.ABSOLUTE, 0);
									translateAnimation.setDuration(300);
									// With REVERSE, each 300 ms pass runs back the other way, so
									// the views keep moving between the raised and resting
									// positions.
									translateAnimation.setRepeatCount(Animation.INFINITE);
									translateAnimation
											.setRepeatMode(Animation.REVERSE);

									iv.setAnimation(translateAnimation);
									if (txtmsg != null) {
										for (int i = 0; i < txtmsg.length; i++)
											txtmsg[i].setAnimation(translateAnimation);
									}
									translateAnimation.start();
								}

							});

				}
			});

		}

		/**
		 * Adds one chip view per entry of image_res_id to the bgClip frame, each with its own
		 * random duration and direction.
		 */
		private void aniAllChip(final View view) {
			FrameLayout bgClip = (FrameLayout) view.findViewById(R.id.bgClip);
			for (int i = 0; i < image_res_id.length; i++) {
				ImageView iv = aniChip(view, image_res_id[i],
						randomChipD(300, 800), randomChipX(50, 150),
						randomChipY(50, 150));
				bgClip.addView(iv);
			}

		}

		/**
		 * Returns a value in [start, end), so (300, 800) gives durations from 300 to 799 ms. end
		 * must exceed start, or nextInt throws.
		 */
		private int randomChipD(int start, int end) {
			return start + random.nextInt(end - start);
		}

		/**
		 * The size is in [start, end) and the sign is random: an even random int keeps it
		 * positive, and an odd one, positive or negative, makes it negative. Example: nextInt(100)
		 * = 30 gives 80, and an odd t returns -80.
		 */
		private int randomChipX(int start, int end) {
			int n = start + random.nextInt(end - start);
			int t = random.nextInt();
			return n * (t % 2 == 0 ? 1 : -1);
		}

		/**
		 * Same rule as randomChipX, drawn separately so a chip's vertical and horizontal signs are
		 * independent.
		 */
		private int randomChipY(int start, int end) {
			int n = start + random.nextInt(end - start);
			int t = random.nextInt();
			return n * (t % 2 == 0 ? 1 : -1);
		}

		/**
		 * Creates a centred chip that fades in while it moves from the centre to (x_offset,
		 * y_offset) dp over d ms. setFillAfter keeps it at the end point instead of snapping back
		 * to the centre.
		 */
		private ImageView aniChip(View view, int id, int d, int x_offset,
				int y_offset) {
			DensityUtil du = new DensityUtil(context);
			final ImageView iv_chip = new ImageView(context);

			iv_chip.setImageResource(id);
			FrameLayout.LayoutParams lpChip = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			lpChip.gravity = Gravity.CENTER;
			iv_chip.setLayoutParams(lpChip);

			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.ABSOLUTE, 0, Animation.ABSOLUTE, du.dip2px(x_offset),
					Animation.ABSOLUTE, 0, Animation.ABSOLUTE, du.dip2px(y_offset));
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(translateAnimation);
			animationSet.addAnimation(alphaAnimation);
			animationSet.setDuration(d);// 设置动画持续时间
			animationSet.setRepeatCount(0);// 设置动画重复次数
			iv_chip.setAnimation(animationSet);
			animationSet.start();
			animationSet.setFillAfter(true);

			return iv_chip;
		}

		/**
		 * The title image slides down from 15 dp above while fading in, over 500 ms.
		 */
		private void aniTitle(final View view) {
			DensityUtil du = new DensityUtil(context);

			final ImageView iv_title = (ImageView) view
					.findViewById(R.id.titleIV);

			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, -du.dip2px(15),
					Animation.ABSOLUTE, 0);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(translateAnimation);
			animationSet.addAnimation(alphaAnimation);
			animationSet.setDuration(500);// 设置动画持续时间
			animationSet.setRepeatCount(0);// 设置动画重复次数
			iv_title.setAnimation(animationSet);
			animationSet.start();

		}

		/**
		 * Makes the button visible, then slides it up from 60 dp below while it fades in over 500
		 * ms. Callers use it to reveal the buttons only after a prize animation ends.
		 */
		private void aniButton(final View view, int key) {
			DensityUtil du = new DensityUtil(context);
			final Button btn_show = (Button) view.findViewById(key);
			btn_show.setVisibility(View.VISIBLE);

			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, du.dip2px(60),
					Animation.ABSOLUTE, 0);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(translateAnimation);
			animationSet.addAnimation(alphaAnimation);
			animationSet.setDuration(500);// 设置动画持续时间
			animationSet.setRepeatCount(0);// 设置动画重复次数
			btn_show.setAnimation(animationSet);
			animationSet.start();

		}
        /**
         * Fills one share entry: the icon goes on the background of its R.id.img child unless img
         * is -1, and the label goes into its R.id.tv child.
         */
        private View composeLayout(View view, String text,
                                   int img) {
            LinearLayout llOneKey = (LinearLayout) view
                    .findViewById(R.id.img);

            if (img != -1) {
                llOneKey.setBackgroundResource(img);
            }

            TextView tv = (TextView) view.findViewById(R.id.tv);
            tv.setText(text);

            return view;
        }
        /**
         * Maps the clicked share entry's view id to the matching SHARE_MEDIA platform and passes
         * that platform to performShare. Other ids do nothing.
         */
        public class myFenXiangClick implements View.OnClickListener {
            @Override
            public void onClick(View view) {

                switch (view.getId()) {
                    case R.id.fenxiang_pengyouquan:
                        performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case R.id.fenxiang_weixin:
                        performShare(SHARE_MEDIA.WEIXIN);
                        break;
                    case R.id.fenxiang_qq:
                        performShare(SHARE_MEDIA.QQ);
                        break;
                    case R.id.fenxiang_qzone:
                        performShare(SHARE_MEDIA.QZONE);
                        break;

                    case R.id.fenxiang_sina:
                        performShare(SHARE_MEDIA.SINA);
                        break;
                    case R.id.fenxiang_weibo:
                        performShare(SHARE_MEDIA.TENCENT);
                        break;

                }

            }
        }

        /**
         * Called only for type 1, the only layout given share entries. Each entry gets its own new
         * click handler.
         */
        private void initFenXiang(View v) {
            View oneKeyStart;
            for (int i = 0; i < fenxiang_id_resid.length; i++) {
                oneKeyStart = v.findViewById(fenxiang_id_resid[i]);
                composeLayout(oneKeyStart, fenxiang_text_resid[i],
                        fenxiang_img_resid[i]);
                oneKeyStart
                        .setOnClickListener(new myFenXiangClick());
            }
        }

        private void performShare(SHARE_MEDIA platform) {

        }

	}
}
