/*
 * Full-screen popup for choosing how many issues a chart covers: 100, 200, 500, 1000 or all. It
 * reports the choice through IssueSelectListener. initView inflates the radio-group layout and
 * wires the listeners once. Each showAtLocation call first pre-checks the option matching
 * issueNumber while isCheck is false, then shows the window and flips the optional arrow icon. Any
 * dismissal flips the arrow back. issueMax is used both to recognise "all" when presetting and as
 * the count reported when "all" is picked.
 */
package com.selsalio.client.analysis.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.selsalio.client.R;

/**
 * 期数选择弹出窗口
 * */
public class ChartsSelectIssuePopup extends PopupWindow {
	private View rootView;


    /**
     * Both rotations pivot on the icon's centre, last 250 ms and keep their end angle, so the
     * arrow stays flipped while the popup is open.
     */
    public RotateAnimation mRotateOTo180Animation;
    public RotateAnimation mRotate180To0Animation;

    /**
     * Optional; while null the open and close animations are skipped.
     */
    private ImageView arrowsImg; //箭头icon
	
	private int issueNumber;
	/**
	 * Count that stands for "all"; it stays 0 until setIssueMax is called.
	 */
	private int issueMax = 0;
	/**
	 * Gate for the check-change listener: false while showAtLocation presets the selection, so
	 * programmatic checks neither dismiss nor notify.
	 */
	private boolean isCheck = false;
	
	/**
	 * Resource IDs of the five options, in the order 100, 200, 500, 1000, all.
	 */
	private int rbresid[] = {R.id.rb100,R.id.rb200,R.id.rb500,R.id.rb1000,R.id.rbquanbu}; 
	RadioGroup rgIssue;
	IssueSelectListener issueListener;
	
	public ChartsSelectIssuePopup(Activity context,IssueSelectListener issueListener) {
		super(context);
        this.issueListener = issueListener;
		initView(context);
	}
	private void initView(Context context){
		mRotateOTo180Animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateOTo180Animation.setDuration(250);
        mRotateOTo180Animation.setFillAfter(true);
        mRotate180To0Animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        mRotate180To0Animation.setDuration(250);
        mRotate180To0Animation.setFillAfter(true);

        rootView = LayoutInflater.from(context).inflate(R.layout.ds_charts_issue_select, null);
        rgIssue = (RadioGroup)rootView.findViewById(R.id.rgissue);
        rgIssue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck in showAtLocation also fires this listener, with checkedId -1, which
                // is ignored below.
                if (isCheck == false) return;
                if (checkedId != -1) {
                    // 选项的tag为期数，-2表示全部
                    String istr = (String) group.findViewById(checkedId).getTag();
                    // The tag must be an integer string or parseInt throws. For example, tag "500"
                    // gives issueNumber 500, and tag "-2" with issueMax 3000 gives 3000.
                    int i = Integer.parseInt(istr);
					if (i == -2) {
						issueNumber = issueMax;
					} else {
						issueNumber = i;
					}
					// Dismissing before notifying also starts the arrow's return animation through
					// the dismiss listener.
					dismiss();
					if (issueListener != null) {
						issueListener.changeIssueNum(issueNumber, true);
					}
                }
            }
        });

        // 设置弹出窗体的View
        this.setContentView(rootView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 设置弹出窗体背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体可触摸
        this.setTouchable(true);

        // Runs on every kind of close (option picked, blank area tapped, back or outside touch),
        // so the arrow always returns to 0 degrees.
        this.setOnDismissListener(new OnDismissListener() {
            public void onDismiss() {
            	if (arrowsImg != null) {
        			arrowsImg.startAnimation(mRotate180To0Animation);
        		}
            }
        });
        // 点击弹出窗体空白处关闭
        rootView.setOnClickListener(new View.OnClickListener() {
            // Only clicks that reach the root view itself close the popup here.
            public void onClick(View v) {
                dismiss();
            }
        });

	}
	
	public int getIssueNumber() {
		return issueNumber;
	}

	public void setIssueNumber(int issueNumber) {
		this.issueNumber = issueNumber;
	}

	public int getIssueMax() {
		return issueMax;
	}

	public void setIssueMax(int issueMax) {
		this.issueMax = issueMax;
	}

	/**
	 * Measures the content unconstrained to get its natural height, then places the popup so its
	 * bottom meets the anchor's top. For example, an anchor at y=800 with content height 300 and
	 * yoff 0 gives y=500.
	 */
	public void showAsPopUp(View view, int gravity, int xoff, int yoff) {
		rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupHeight = rootView.getMeasuredHeight(); // 控件高度
        int[] location = new int[2];
        view.getLocationInWindow(location); // 控件位置坐标，给View定位用

		showAtLocation(view, gravity, location[0] + xoff, location[1] - popupHeight + yoff);
	}
	
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
        isCheck = false;
		int currIssueNum = issueNumber;
		// The full count is shown as the "all" option. For example, with issueMax 1000 and
		// issueNumber 1000 the "all" button is checked, not the 1000 button.
		if (currIssueNum == issueMax) {
			currIssueNum = -1;
		}
        rgIssue.clearCheck();
        switch (currIssueNum) {
            case 100:
                rgIssue.check(R.id.rb100);
                break;
            case 200:
                rgIssue.check(R.id.rb200);
                break;
            case 500:
                rgIssue.check(R.id.rb500);
                break;
            case 1000:
                rgIssue.check(R.id.rb1000);
                break;
            case -1:
                rgIssue.check(R.id.rbquanbu);
                break;
            // Any other count leaves no option checked after clearCheck.
            default:
                break;
        }
        // Re-enabled only after presetting, so only real user taps reach the listener.
        isCheck = true;

        super.showAtLocation(parent, gravity, x, y);
		if (arrowsImg != null) {
			arrowsImg.startAnimation(mRotateOTo180Animation);
		}
	}
	public ImageView getArrowsImg() {
		return arrowsImg;
	}

	public void setArrowsImg(ImageView arrowsImg) {
		this.arrowsImg = arrowsImg;
	}
	
	public interface IssueSelectListener {
		/**
		 * The popup always passes isshow as true.
		 */
		public void changeIssueNum(int num,boolean isshow);
	}
}
