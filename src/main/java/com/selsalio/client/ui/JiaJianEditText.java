/*
 * A numeric stepper: a LinearLayout that inflates one of four layouts, chosen by a styled integer
 * attribute, then wires plus and minus image buttons to move the number in its EditText by
 * zengjiaOff, clamped to min and max. Each click reads the current text, parses it as a float when
 * it contains a dot and as an int otherwise, writes the result back and puts the cursor at the
 * end. When a bound is hit and bf is set, a toast shows either the tip format filled with a word
 * and the bound, or the fixed minTipStr or maxTipStr. The click handlers read these fields at
 * click time, so setters take effect on the next press.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;

import java.util.Vector;

public class JiaJianEditText extends LinearLayout {
	ImageButton btnjia,btnjian;
	EditText editText;
	
	private String tip;
	/**
	 * Bounds are ints, so a float value is also clamped to a whole number.
	 */
	private int min=0,max=1000;
	private BaseActivity.BaseFragment bf;
	private Vector<EditText> guanlianEdit;
	private boolean needshow=true;
	/**
	 * An empty string means no fixed tip; these are only shown when needshow is false.
	 */
	private String minTipStr="",maxTipStr="";
	private boolean needTextChange=true;
	/**
	 * Amount added or subtracted per click; exposed as getTemp and setTemp.
	 */
	private int zengjiaOff=1;
	private int type=0;
	public JiaJianEditText(Context context) {
		super(context);
		init(context);
	}
	public JiaJianEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}
	
	public void init(Context context, AttributeSet attrs){		
		TypedArray  t= context.obtainStyledAttributes(attrs,R.styleable.jiajianEditText);
		// A missing attribute gives type 0.
		type= t.getInteger(R.styleable.jiajianEditText_jiajian_type, 0);
		t.recycle();
		LayoutInflater inflater = LayoutInflater.from(context);
		
		// the styled "type" attribute picks which layout variant is inflated
		if(type==0){
			addView(inflater.inflate(R.layout.layout_jianjian_edit, null), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		} else if(type==1) {
			addView(inflater.inflate(R.layout.layout_jianjian_edit2, null), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		} else if(type==2) {
			addView(inflater.inflate(R.layout.layout_jianjian_edit3, null), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		} else if(type==3) {
			addView(inflater.inflate(R.layout.layout_jianjian_edit4, null), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		
		// Any type outside 0 to 3 inflates nothing, so these lookups return null and the null
		// checks below skip the listeners.
		btnjia=(ImageButton) findViewById(R.id.btnjia);
		btnjian=(ImageButton) findViewById(R.id.btnjian);
		editText=(EditText) findViewById(R.id.etedit);
		if(btnjia!=null){
		btnjia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String temp=editText.getText().toString();				
				// An empty field is set to min rather than stepped, so the first press on either
				// button shows min.
				if(temp.length()==0&&temp.equals("")){
					editText.setText(min+"");
				}else{
					// A dot selects float parsing: "2.5" with step 1 and max 3 gives 3.5, which
					// clamps to 3 and is written as "3.0". Text that does not parse throws
					// NumberFormatException here.
					if(temp.indexOf(".")>=0){
						float i=Float.parseFloat(temp)+zengjiaOff;
						if(i>max){
							i=max;
							if(bf!=null){
								if(isNeedshow()){
								// With needshow true, tip must be a format string taking two
								// string arguments; a null tip makes String.format throw.
								bf.showToast(String.format(tip,"最多",max+""));
								}else if(!maxTipStr.equals("")){
									bf.showToast(maxTipStr);
								}
							}
						}
					editText.setText(i+"");}
					else{
					// Integer path: "7" with step 1 and max 1000 becomes "8"; "1000" stays "1000"
					// and the at-most tip is shown.
					int i=Integer.parseInt(temp)+zengjiaOff;
					if(i>max){
						i=max;
						if(bf!=null){
							if(isNeedshow()){
							bf.showToast(String.format(tip,"最多",max+""));
							}else if(!maxTipStr.equals("")){
								bf.showToast(maxTipStr);
							}
						}
					}
				editText.setText(i+"");}
				}
				// Puts the cursor after the last character of the new text.
				editText.setSelection(editText.getText().toString().length());
			}
		});
		}
		if(btnjian!=null){
		btnjian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String temp=editText.getText().toString();
				if(temp.length()==0&&temp.equals("")){
					editText.setText(min+"");
				}else{
					if(temp.indexOf(".")>=0){
						// Mirrors the plus button against the lower bound: "0.5" with step 1 and
						// min 0 gives -0.5, which clamps to 0 and is written as "0.0".
						float i=Float.parseFloat(temp)-zengjiaOff;
						if(i<min){
							i=min;
							if(bf!=null){
								if(isNeedshow()){
									bf.showToast(String.format(tip,"至少",min+""));
								}else if(!minTipStr.equals("")){
									bf.showToast(minTipStr);
								}
							}
						}
						editText.setText(i+"");
					}
					else{
						// With min 0, "0" gives -1, which clamps to 0 and shows the at-least tip.
						int i=Integer.parseInt(temp)-zengjiaOff;
						if(i<min){
							i=min;
							if(bf!=null){
								if(isNeedshow()){
									bf.showToast(String.format(tip,"至少",min+""));
								}else if(!minTipStr.equals("")){
									bf.showToast(minTipStr);
								}
							}
						}
					editText.setText(i+"");
				 }
			}
				editText.setSelection(editText.getText().toString().length());
			}
	});
		}
	}	
	/**
	 * Passing null attributes still yields defaults, so this constructor always inflates the type
	 * 0 layout.
	 */
	public void init(Context context){	
		init(context,null);
	}
	public EditText getEditText(){
		return editText;
	}
	public ImageButton getJianBtn(){
		return btnjian;
	}
	public ImageButton getJiaBtn(){
		return btnjia;
	}
	public void addTextChangedListener(TextWatcher watch){
		editText.addTextChangedListener(watch);
	}
	public void removeTextChangedListener(TextWatcher watch){
		editText.removeTextChangedListener(watch);
	}
	public void setText(String s){
		editText.setText(s);
	}
	/**
	 * The Vector is created on first use; a null argument is ignored and the same EditText can be
	 * added more than once.
	 */
	public void setGuanlianEdit(EditText et) {
		if (guanlianEdit == null) {
			guanlianEdit = new Vector<EditText>();
		}
		if (et != null)
			guanlianEdit.add(et);
	}
	public void setMin(int min){
		this.min=min;
	}
	public int getMin() {
		return min;
	}
	public void setMax(int max){
		this.max=max;
	}
	 public int getMax() {
		 return max;
	}	
	public void setHint(String hint){
		editText.setHint(hint);
	}
	public String getHint(){
		return editText.getHint().toString();
	}
	public void setImeOptions(int imeOptions){
		editText.setImeOptions(imeOptions);
	}
	public void setImeActionLabel(String label, int actionId){
		editText.setImeActionLabel(label, actionId);
	}
	/**
	 * Returns an empty string when no layout was inflated.
	 */
	public String getText(){
		if(editText==null) return "";
		return editText.getText().toString();
	}
	public void setInputType(int type){
		if(editText==null) return;
		editText.setInputType(type);
	}
	public void setGravity(int gravity){
		if(editText==null) return;
		editText.setGravity(gravity);
	}
	public void setBf(BaseActivity.BaseFragment b){
		this.bf=b;
	}
	public BaseActivity.BaseFragment getBf(){
		return bf;
	}
	public void setTip(String s) {
		this.tip = s;
	}
	public String getTip() {
		return tip;
	}
	/**
	 * Builds the same text the minus button toasts when needshow is true.
	 */
	public String getMinTip(){
		return String.format(getTip(),"至少",getMin()+"");
	}
	public String getMaxTip(){
		return String.format(getTip(),"最多",getMax()+"");
	}
	public void setNeedshow(boolean needshow){
		this.needshow=needshow;
	}
	public boolean isNeedshow(){
		return needshow;
	}
	public void setMinTipStr(String minTipStr){
		this.minTipStr=minTipStr;
	}
	public String getMinTipStr(){
		return this.minTipStr;
	}
	public void setMaxTipStr(String maxTipStr){
		this.maxTipStr=maxTipStr;
	}
	public String getMaxTipStr(){
		return this.maxTipStr;
	}
	public void setSelection(){
		editText.setSelection(editText.getText().toString().length());
	}
	/**
	 * Changes focus and clickability of both buttons, not their enabled state; it needs the
	 * buttons to exist.
	 */
	public void setFocusable(boolean type){
		editText.setFocusable(type);  
        editText.setFocusableInTouchMode(type);  
        btnjia.setFocusable(type);  
        btnjian.setFocusable(type);  
        btnjia.setClickable(type);
        btnjian.setClickable(type);
	}
	/**
	 * Overrides the View method so that disabling the widget also disables the field and both
	 * buttons.
	 */
	public void setEnabled(boolean type){
		super.setEnabled(type);
		editText.setEnabled(type);
		btnjia.setEnabled(type);
		btnjian.setEnabled(type);
	}
	/**
	 * Enables or disables the container and the field but leaves the buttons as they are.
	 */
	public void setEditViewEnabled(boolean type){
		super.setEnabled(type);
		editText.setEnabled(type);
	}
	public void setNeedTextChange(boolean needTextChange){
		this.needTextChange=needTextChange;
	}
	public boolean isNeedTextChange(){
		return needTextChange;
	}
	public int getTemp(){
		return zengjiaOff;
	}
	public void setTemp(int temp){
		zengjiaOff=temp;
	}
	/**
	 * Takes a View visibility constant and applies it to both buttons together.
	 */
	public void setBtnsetVisibility(int type){
		btnjia.setVisibility(type);
		btnjian.setVisibility(type);
	}	
	
	public void setBtnsetEnable(boolean enable){
		btnjia.setEnabled(enable);
		btnjian.setEnabled(enable);
	}
	
	public void jiajianSetText(int i){	}
	public void jiajianSetText(float i){}
	
	private OnBtnJiaJianListener jiajianlistener;
	/**
	 * Callback pair that receives the value as a string for a plus or a minus press.
	 */
	public interface OnBtnJiaJianListener{
		public void btnJia(String value);
		public void btnJian(String value);
	}
	
	/**
	 * 点击加减回调
	 */
	public OnBtnJiaJianListener getOnBtnJiaJianlistener(){
		return jiajianlistener;
	}
	
	public void setOnBtnJiaJianlistener(OnBtnJiaJianListener jiajianlistener){
		this.jiajianlistener = jiajianlistener;
	}
	
	
}
