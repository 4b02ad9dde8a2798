/*
 * Animates a three-dice result reveal inside a RelativeLayout that inflates its own layout. The
 * constructor turns the three-digit draw number into die values, gives each die a random bouncing
 * path plus a fast spin, and starts a rolling sound. As each path finishes, MyAnimatorListener
 * stops that die's spin and counts it. After the third, setAnim2 flashes imgGuang, and its update
 * listener starts setAnim3 partway through to cross-fade the panels and fly each die to its slot.
 * Pass the hosting dialog to setDlg before that last stage ends, because only then is the dialog
 * made cancelable and dismissed five seconds later.
 */
package com.selsalio.client.analysis.k3.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.animatorpath.AnimatorPath;
import com.selsalio.client.animatorpath.PathEvaluator;
import com.selsalio.client.ui.RiseNumberTextView;

import java.util.Vector;

public class DS_K3_KaiJiangAnim extends RelativeLayout {

	private LayoutInflater inflater;
	private Context context;
	private int resid = R.layout.ds_k3_kaijiang_dialog_view1;
	private View animView;
	private Dialog dlg;
	BaseActivity.BaseFragment fragment;
	
	ImageView imgGuang;
	FrameLayout fl1;
	FrameLayout fl2;
	private TextView tv1;
	private TextView tv2;
	/**
	 * Indexed directly by die value, so digits 1 to 6 select face images and slot 0 holds no
	 * drawable.
	 */
	private int[] img_resid1 = { -1, R.drawable.k3_kjdh_1, R.drawable.k3_kjdh_2, R.drawable.k3_kjdh_3,
			R.drawable.k3_kjdh_4, R.drawable.k3_kjdh_5, R.drawable.k3_kjdh_6, };
	private int[] img_resid2 = {
			R.drawable.k3_kjdh_sz_mh1, R.drawable.k3_kjdh_sz_mh1, R.drawable.k3_kjdh_sz_mh3, R.drawable.k3_kjdh_sz_mh3,
			R.drawable.k3_kjdh_sz_mh5, R.drawable.k3_kjdh_sz_mh5 };

	private int[] imgv_resid = { R.id.iv1, R.id.iv2, R.id.iv3, };
	
	private int[] imgd_resid = { R.id.iv11, R.id.iv22, R.id.iv33, };

	private int[] tv_resid = { R.id.tv_k3_num1, R.id.tv_k3_num2, R.id.tv_k3_num3, };

	ImageView[] img;
	ImageView[] imgDist;
	RiseNumberTextView[] tv = null;

	private int[] kjInt = null;
	/**
	 * Pool of start offsets (0, wh/3, 2wh/3). Each die draws one index and removes it, so the
	 * three dice start at distinct offsets on each axis.
	 */
	private Vector<Integer> startY = null;
	
	private Vector<Integer> startX = null;
	
	/**
	 * Landing points around the screen's horizontal center, randomly jittered each time the view
	 * is built.
	 */
	private Vector<Integer> end_X = null;
	private Vector<Integer> end_Y = null;
	
	private String kjIssue="";
	private String kjNumber="";
	// 每个骰子的运动路径
	private AnimatorPath[] path;
	/**
	 * Counts dice whose path animation has ended; the imgGuang stage starts when it reaches 3.
	 */
	private int animEndNum = 0;
	
	public DS_K3_KaiJiangAnim(Context context,BaseActivity.BaseFragment fragment,String issue,String haoma) {
		super(context);
		
		this.context = context;
		
		this.setKjIssue(issue);
		this.setKjNumber(haoma);
		
		inflater = LayoutInflater.from(context);
		
		// Attaching to this view makes animView this layout itself, so every findViewById below
		// searches the inflated children.
		animView = inflater.inflate(resid, this, true);
		this.fragment = fragment;
		
		imgGuang = (ImageView) animView.findViewById(R.id.ivguang);
		fl1 = (FrameLayout) animView.findViewById(R.id.ll1);
		fl2 = (FrameLayout) animView.findViewById(R.id.ll2);
		
		tv1 = (TextView) animView.findViewById(R.id.tv_issue1);
		tv2 = (TextView) animView.findViewById(R.id.tv_issue2);
		
		// The second panel and imgGuang stay invisible until setAnim2 and setAnim3 fade them in.
		fl2.setAlpha(0.0f);
		imgGuang.setAlpha(0.0f);

		animEndNum = 0;
		
		img = new ImageView[3];
		
		kjInt = new int[3];
		startY = new Vector<Integer>();
		
		startX = new Vector<Integer>();
		
		end_X = new Vector<Integer>();
		end_Y = new Vector<Integer>();
		
		DensityUtil dt = new DensityUtil(UILApplication.getContext());
		
		int wh = UILApplication.getDimensionPixelSize(R.dimen.padding_48);
		int h = dt.dip2px(169);
		int firstY = dt.dip2px(99);
		int leftX = dt.dip2px(92);
		// The right bound for hops keeps a whole die, wh wide, left of 260 dp.
		int rightX = dt.dip2px(260) - wh;
		//start
		startY.add(0);
		startY.add(1 * wh / 3);
		startY.add(2 * wh / 3);
		
		startX.add(0);
		startX.add(1 * wh / 3);
		startX.add(2 * wh / 3);
		
		//end
		end_X.add(Constants.width / 2 - wh / 2 - IOUtils.getRandom(2) * 10);
		end_X.add(Constants.width / 2 - wh - IOUtils.getRandom(2) * 10);
		end_X.add(Constants.width / 2 + wh / 2 - IOUtils.getRandom(2) * 5);
		
		end_Y.add(h - wh / 2 - IOUtils.getRandom(10));
		end_Y.add(h + 10 + IOUtils.getRandom(10));
		end_Y.add(h - 20 - IOUtils.getRandom(10));
		
		tv1.setText(getKjIssue());
		tv2.setText(getKjIssue());
		
		path = new AnimatorPath[3];
		imgDist = new ImageView[3];
		tv = new RiseNumberTextView[3];
		
		for (int i = 0; i < 3; i++) {
			// Subtracting 48, the code of '0', turns each character into its digit, so the draw
			// number needs at least three digit characters.
			kjInt[i] = getKjNumber().charAt(i) - 48;
			
			img[i] = (ImageView) animView.findViewById(imgv_resid[i]);
			tv[i] = (RiseNumberTextView) animView.findViewById(tv_resid[i]);
			tv[i].setMyTypeface(UILApplication.getResString(R.string.ds_k3_str_font_str));
			tv[i].setText(kjInt[i] + "");
			
			imgDist[i] = (ImageView) animView.findViewById(imgd_resid[i]);
			
			//start
			int startX2 = IOUtils.getRandom(startX.size());
			// With a 1080 px width and wh of 48, the die starts at x 532, 516 or 500, depending on
			// which offset is drawn.
			int firstX = Constants.width / 2 - wh / 2 + wh / 3 - startX.get(startX2);
			startX.remove(startX2);
			
			int startY2 = IOUtils.getRandom(startY.size());
			int firstY2 = startY.get(startY2);
			startY.remove(startY2);
			
			img[i].setX(firstX);
			img[i].setY(firstY2);
			
			// Drops each die to about h, less wh/4 per die index. With h 300 and wh 48, die 0
			// starting at y 16 reaches 316, which exceeds h, so it is pulled back to h minus a
			// random multiple of wh/3.
			int heightY = (firstY2 + h - wh / 4 * i);
			if (heightY > h) {
				heightY = h - IOUtils.getRandom(3) * wh / 3;
			}
			
			path[i] = new AnimatorPath();
			path[i].animView = img[i];
			path[i].moveTo(firstX, firstY2);
			path[i].lineTo(firstX, heightY);
			
			// Adds a random number of extra hops. Each moves x and y by 2wh/3 minus a random
			// multiple of 2wh/3, then steps back inside [firstY, h] and [leftX, rightX] by a
			// random multiple of wh/3.
			int ranNum = 2 + IOUtils.getRandom(3);
			for (int j = 0; j < ranNum; j++) {
				
				firstX = (firstX + 2 * wh / 3 - IOUtils.getRandom(3) * 2 * wh / 3);
				heightY = (heightY + 2 * wh / 3 - IOUtils.getRandom(3) * 2 * wh / 3);
				
				if (heightY > h) {
					heightY = h - IOUtils.getRandom(3) * wh / 3;
				}
				if (heightY < firstY) {
					heightY = firstY + IOUtils.getRandom(3) * wh / 3;
				}
				
				if (firstX > rightX) {
					firstX = rightX - IOUtils.getRandom(3) * wh / 3;
				}
				if (firstX < leftX) {
					firstX = leftX + IOUtils.getRandom(3) * wh / 3;
				}
				
				path[i].lineTo(firstX, heightY);
			}
			path[i].lineTo(end_X.get(i), end_Y.get(i));
			
			// Drives the path's "fab" property through PathEvaluator across every collected point
			// in order; the path's animView is this die.
			ObjectAnimator anim = ObjectAnimator.ofObject(path[i], "fab", new PathEvaluator(), path[i].getPoints().toArray());
			
			anim.setInterpolator(new DecelerateInterpolator());  
			anim.setDuration(2000);
			anim.setStartDelay(IOUtils.getRandom(3) * 50);
			anim.start();
			
			anim.addUpdateListener(new MyAnimator1UpdateListener(i));
			// A 20 ms quarter-turn spin that repeats forever until MyAnimatorListener ends it when
			// the path finishes.
			ObjectAnimator rotat = ObjectAnimator.ofFloat(img[i], "rotation", 90f, 180f, 270f, 360f);
			rotat.setRepeatCount(ValueAnimator.INFINITE);
			rotat.setDuration(20);
			
			anim.addListener(new MyAnimatorListener(i,rotat));
			 //动画集合  
			AnimatorSet bouncer = new AnimatorSet();//集合动画  
			bouncer.play(rotat).with(anim);  
			
			bouncer.start();
		}
		// The rolling sound plays only when the k3kjSound preference is true, which is the
		// default. It is stopped once all three dice have landed.
		if(fragment.getSharedPreferencesBoolean("k3kjSound",true)){
			fragment.initPlayer(fragment.getMyBfa(), R.raw.roll_sound);
			fragment.startPlayer(fragment.getMyBfa(), R.raw.roll_sound, true);
		}
	}
	
	/**
	 * Fades imgGuang in while scaling it from 0.2 to 2.5 over one second. Its update listener
	 * launches setAnim3 once less than 500 ms remain, so the two stages overlap.
	 */
	public AnimatorSet setAnim2() {
		
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(imgGuang, "alpha", 0.0f, 1.0f);  
		animator2.setDuration(1000); 
		ObjectAnimator animator3 = ObjectAnimator.ofFloat(imgGuang, "scaleX", 0.2f,2.5f);  
		animator3.setDuration(1000); 
		ObjectAnimator animator4 = ObjectAnimator.ofFloat(imgGuang, "scaleY", 0.2f,2.5f);  
		animator4.setDuration(1000); 
		
		animator2.addUpdateListener(new MyAnimator2UpdateListener(0));
		AnimatorSet set = new AnimatorSet();
		set.play(animator2).with(animator3).with(animator4); 
    	set.start();
    	
		return set;
	}
	
	public AnimatorSet setAnim3() {
		
		// Fades the first panel out and the second in while the second slides up 150 px, and fades
		// imgGuang out, all over one second.
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(fl1, "alpha", 1.0f, 0.0f);
		animator2.setDuration(1000);
		
		ObjectAnimator animator3 = ObjectAnimator.ofFloat(fl2, "alpha", 0f, 1.0f);
		animator3.setDuration(1000);
		
		ObjectAnimator animator4 = ObjectAnimator.ofFloat(fl2, "translationY", 150f, 0F);
		animator4.setDuration(1000);
		
		ObjectAnimator animator5 = ObjectAnimator.ofFloat(imgGuang, "alpha", 1.0f, 0.0f);	
		animator5.setDuration(1000);
		
		AnimatorSet set = new AnimatorSet();
		AnimatorSet.Builder builder = set.play(animator3).with(animator4).with(animator2).with(animator5);
			
		// Die targets are the window positions of the imgDist views, with y measured from fl2's
		// top in the window.
		int[] location = new int[2];
		fl2.getLocationInWindow(location);
    	
    	for (int i = 0; i < 3; i++) {
    		
    		// Each die's new path starts from the translation where the first flight left it.
    		float x1 = img[i].getTranslationX();
    		float y1 = img[i].getTranslationY();
    		
    		path[i] = new AnimatorPath();
			path[i].animView = img[i];
			path[i].moveTo(x1, y1);
			
			int[] location2 = new int[2];
			imgDist[i].getLocationInWindow(location2);
			path[i].lineTo(location2[0], location2[1] - location[1]);
			
			ObjectAnimator anim = ObjectAnimator.ofObject(path[i], "fab", new PathEvaluator(), path[i].getPoints().toArray());
			anim.setInterpolator(new DecelerateInterpolator());  
			anim.setDuration(1000);
			anim.start();
			
			ObjectAnimator animator6 = ObjectAnimator.ofFloat(img[i], "alpha", 0f, 1.0f);
			animator6.setDuration(1000);
			
			builder.with(animator6).with(anim);
		}
    	
    	set.start();
    	
    	set.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// If no dialog was set through setDlg, the sequence ends here and nothing is
				// dismissed.
				if (dlg != null) {
					dlg.setCancelable(true);
					
					handler.sendEmptyMessageDelayed(100, 5000);
				}
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
		return set;
	}
	
	/**
	 * Message 100 dismisses the dialog; any exception thrown by dismiss is caught and ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 100) {
				if (dlg != null) {
					try {
						dlg.dismiss();
					} catch (Exception e) {
						
					}
				}
			}
		};
	};
	
	public View getAnimView() {
		return animView;
	}

	public Dialog getDlg() {
		return dlg;
	}

	public void setDlg(Dialog dlg) {
		this.dlg = dlg;
	}
	
	/**
	 * Swaps each die's image for its face image once, when fewer than 200 ms of the 2000 ms flight
	 * remain, indexing img_resid1 by the die's digit.
	 */
	public class MyAnimator1UpdateListener implements ValueAnimator.AnimatorUpdateListener {
		
		boolean isFirst = false;
		int index;
		public MyAnimator1UpdateListener(int index) {
			super();
			this.index = index;
		}
		
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			if (!isFirst) {
				
				if((animation.getDuration() - animation.getCurrentPlayTime()) < 200) {
					
					isFirst= true;
					
					img[index].setImageResource(img_resid1[kjInt[index]]);
				}
			}
		}
	}
	
	/**
	 * Fires setAnim3 on the first update with fewer than 500 ms of the imgGuang animation left;
	 * isFirst blocks repeats on later frames.
	 */
	public class MyAnimator2UpdateListener implements ValueAnimator.AnimatorUpdateListener {
		
		int index;
		boolean isFirst = false;
		
		public MyAnimator2UpdateListener(int index) {
			super();
			this.index = index;
		}
		
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			
			if (!isFirst) {
				if((animation.getDuration() - animation.getCurrentPlayTime()) < 500) {
					isFirst = true;
					DS_K3_KaiJiangAnim.this.setAnim3();
				}
			}
		}
	}
	
	public class MyAnimatorListener implements Animator.AnimatorListener {
		
		ObjectAnimator rotate;
		int index;
		public MyAnimatorListener(int index,ObjectAnimator rotate) {
			super();
			this.index = index;
			this.rotate = rotate;
		}
		
		@Override
		public void onAnimationStart(Animator animation) {
		}
		
		@Override
		public void onAnimationRepeat(Animator animation) {
		}
		
		@Override
		public void onAnimationEnd(Animator animation) {
			// Ending the spin sets rotation to its final value of 360 degrees, so the die face
			// comes to rest upright.
			rotate.end();
			
			animEndNum ++;
			
			// All three listeners share animEndNum, so only the third die to land stops the sound
			// and starts setAnim2.
			if (animEndNum >= 3) {
				if (fragment != null && fragment.isPlay()) 
					fragment.stopPlayer();
				
				DS_K3_KaiJiangAnim.this.setAnim2();
			}
		}
		
		@Override
		public void onAnimationCancel(Animator animation) {
			
		}
	}

	public String getKjIssue() {
		return kjIssue;
	}

	public void setKjIssue(String kjIssue) {
		this.kjIssue = kjIssue;
	}

	public String getKjNumber() {
		return kjNumber;
	}

	public void setKjNumber(String kjNumber) {
		this.kjNumber = kjNumber;
	}
	
}
