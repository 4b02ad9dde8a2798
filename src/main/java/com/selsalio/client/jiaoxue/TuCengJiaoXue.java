/*
 * Shows one-time tutorial overlays over an activity. Entries are parsed once from the JSON asset
 * tucengjiaoxue.txt into a map keyed by name. Each initYinDaoJiaoXueActivity call looks up an
 * entry, decodes its drawable by name and lays a translucent full-screen LinearLayout over the
 * activity's content frame, placed by the entry's gravity index and paddings, optionally relative
 * to an anchor view. Dismissing removes the layer, recycles its bitmaps and saves a true
 * preference under the entry name so isShow skips it afterwards.
 */
package com.selsalio.client.jiaoxue;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.selsalio.client.BaseActivity.BaseFragment;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.Tools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 图层教学
 */
public class TuCengJiaoXue {
	private static boolean isshow = false;
	/**
	 * Indexed by an entry's gravity field in row-major 3x3 order: 0 to 2 are the top row from left
	 * to right, 3 to 5 the vertical centre, and 6 to 8 the bottom row. For example, 4 centres the
	 * image both ways. A value outside 0 to 8 throws ArrayIndexOutOfBoundsException when the
	 * overlay is built.
	 */
	private static int[] gravity={Gravity.TOP | Gravity.LEFT,Gravity.TOP | Gravity.CENTER_HORIZONTAL,Gravity.TOP | Gravity.RIGHT,
					      Gravity.CENTER_VERTICAL | Gravity.LEFT ,Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL,Gravity.CENTER_VERTICAL | Gravity.RIGHT,
					      Gravity.BOTTOM | Gravity.LEFT,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,Gravity.BOTTOM | Gravity.RIGHT};
	public String jsonStr="";
	public static TuCengJiaoXue tcengJiaoXue;

	/**
	 * Maps each entry name to its parsed item. init replaces it with a fresh map, and it stays
	 * empty if the asset is not valid JSON.
	 */
	public Map<String,TuCengJiaoXueItem>  tcjiaoxue = new HashMap<String,TuCengJiaoXueItem>();
	public static BaseFragment  fragment;
	
	/**
	 * Lazily creates the one shared instance, so the asset is read and parsed only on the first
	 * call. Later calls return that instance whatever fragment they pass.
	 */
	public static TuCengJiaoXue getInstance(BaseFragment fragment){
		if(tcengJiaoXue==null)tcengJiaoXue = new TuCengJiaoXue(fragment);
		return tcengJiaoXue;
	}
	
	/**
	 * Returns null when no entry has the key. Every caller checks for this and then shows nothing.
	 */
	public static TuCengJiaoXueItem  get(BaseFragment fragment,String key){
		return getInstance(fragment).tcjiaoxue.get(key);
	}
	
	private TuCengJiaoXue(BaseFragment fragment){
		jsonStr= Tools.getFromAssets("tucengjiaoxue.txt");
		init();
	}
	
	private void init(){
		try {
			JSONObject jsonRoot = new JSONObject(jsonStr);
			tcjiaoxue = new HashMap<String,TuCengJiaoXueItem>();
			// Each top-level key becomes one entry. Its value is read as a string and parsed
			// again, so it may be a nested object or a string holding JSON.
			for (Iterator iterator = jsonRoot.keys(); iterator.hasNext();) {
				String str = (String) iterator.next();
				String jsonStr1 = jsonRoot.getString(str);
				TuCengJiaoXueItem tcjiaoxueItem = new  TuCengJiaoXueItem();
				JSONObject j = new JSONObject(jsonStr1);
				// All seven fields are required. A missing or non-integer field throws
				// JSONException and ends the loop, so entries added before it stay in the map and
				// later ones are lost.
				tcjiaoxueItem.img = j.getString("img");
				tcjiaoxueItem.gravity = j.getInt("gravity");
				tcjiaoxueItem.paddingLeft = j.getInt("paddingLeft");
				tcjiaoxueItem.paddingRight = j.getInt("paddingRight");
				tcjiaoxueItem.paddingTop = j.getInt("paddingTop");
				tcjiaoxueItem.paddingBottom = j.getInt("paddingBottom");
				tcjiaoxueItem.type = j.getInt("type");
				tcjiaoxue.put(str, tcjiaoxueItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/*
	 * 得到图片
	 */
	public static Bitmap getRes(BaseFragment fragment,String img){
		// The image name is looked up among the drawable resources of the app's own package.
		ApplicationInfo appInfo = fragment.getActivity().getApplicationInfo();
		int resID = fragment.getResources().getIdentifier(img, "drawable", appInfo.packageName);
		return BitmapFactory.decodeResource(fragment.getResources(), resID);
	}
	
	/*
	 * 隐藏图层教学
	 */
	public static void hideYinDaoJiaoXue(final BaseFragment act,final TuCengJiaoXueItem tucengjiaoxue,final LinearLayout ll,final FrameLayout fl,final Bitmap bit,final String name){
		// Tapping anywhere on the overlay dismisses it. The bitmap is recycled only after the
		// layer has been removed from the content frame.
		ll.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				if(tucengjiaoxue.type!=3){//类型3只能通过关闭按钮关闭
				ll.setVisibility(View.GONE);
				fl.removeView(ll);
				bit.recycle();
				// Saving true under the entry name makes isShow return true, so this overlay is
				// not built again.
				act.saveSharedPreferences(name, true);
				isshow = false;
				}
			}
		});
		
	}

	/*
	 * 设置图层图片
	 */
	public static void setTuCengImage(BaseFragment fragment ,TuCengJiaoXueItem tucengjiaoxue,final String name,final Bitmap bit,final LinearLayout ll){
		// Type 1 stretches the bitmap across the whole overlay as its background.
		if(tucengjiaoxue.type==1){
			ll.setBackgroundDrawable(new BitmapDrawable(bit));
		}else if(tucengjiaoxue.type==2){
			// Type 2 fills the width with wrap_content height, and FIT_XY stretches the image into
			// that box.
			ImageView imageview = new ImageView(fragment.getMyBfa());        
			imageview.setImageBitmap(bit);        
			// The image stays non-clickable so a tap reaches the overlay's dismiss listener.
			imageview.setClickable(false);
			imageview.setFocusableInTouchMode(false);
			imageview.setFocusable(false);
			imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			imageview.setClickable(false);
			ll.addView(imageview,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));	
			}else {
			// Any other type, including 0 and the negative anchor types, is added with default
			// wrap_content params, so the image shows at its own size.
			ImageView imageview = new ImageView(fragment.getMyBfa());        
			imageview.setImageBitmap(bit);        
			imageview.setClickable(false);
			imageview.setFocusableInTouchMode(false);
			imageview.setFocusable(false);
			imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			imageview.setClickable(false);
			ll.addView(imageview);	
			}
	}
	/*
	 * 设置图层图片
	 */
	public static void setTuCengImage(final BaseFragment act,final TuCengJiaoXueItem tucengjiaoxue,final String name,final Bitmap bit,final LinearLayout ll,final FrameLayout fl,final Bitmap closebit,final LinearLayout closeLayout){
	

		// Only type 3 is handled. The image goes inside a ScrollView so a tall picture can be
		// scrolled, and the close layout and bitmap are passed in because the touch handler tears
		// them down as well.
		if(tucengjiaoxue.type==3){
			final DensityUtil du = new DensityUtil(act.getMyBfa()); 
			final ImageView imageView = new ImageView(act.getMyBfa());        
			imageView.setImageBitmap(bit);        
			// Clickable so the image itself receives the touch stream handled below.
			imageView.setClickable(true);
			imageView.setFocusableInTouchMode(false);
			imageView.setFocusable(false);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			ScrollView  scrollView = new ScrollView(act.getMyBfa());
			scrollView.setVerticalScrollBarEnabled(false);
			scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			scrollView.addView(imageView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			ll.addView(scrollView);
			imageView.setOnTouchListener(new OnTouchListener(){
				public boolean onTouch(View v, MotionEvent motionEvent) {
			        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
			            float x=motionEvent.getX();  //获取相对于图片的x坐标
			            float y=motionEvent.getY();  //获取相对于图片的y坐标
			            // The hit area is a band near the image bottom: x between dip2px(100) and
			            // dip2px(300), and y between 100 and 20 dip2px units above the bottom
			            // edge. For example, if dip2px(100) is 200 and the image is 2000 px tall,
			            // a press at x 350, y 1850 closes the overlay.
			            if(x>du.dip2px(100) && x<du.dip2px(300) && y>imageView.getHeight()-du.dip2px(100) && y<imageView.getHeight()-du.dip2px(20)){
			            	ll.setVisibility(View.GONE);
							fl.removeView(ll);
							bit.recycle();
							closeLayout.setVisibility(View.GONE);
							fl.removeView(closeLayout);
							closebit.recycle();
							act.saveSharedPreferences(name, true);
							isshow = false;
			            }
			        }
			        // Returning false leaves the event unconsumed so the ScrollView still scrolls.
			        return false;
			    }
			});
		}
			
	}
	
	/*
	 * 初始化图层引导教学
	 */
	public static void initYinDaoJiaoXueActivity(final BaseFragment act,final TuCengJiaoXueItem tucengjiaoxue,final String name,final Bitmap bit){
		if(isShow(act,name))return;
	
		
		DensityUtil du = new DensityUtil(UILApplication.getContext()); 
		// The layer is added to the activity's root content frame, so it covers the whole fragment
		// UI.
		final FrameLayout fl = (FrameLayout) act.getMyBfa().findViewById(android.R.id.content);     
		final LinearLayout ll = new LinearLayout(act.getMyBfa());        
		ll.setBackgroundColor(0xd8000000);
		ll.setId(1000);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);        
		ll.setGravity(gravity[tucengjiaoxue.gravity]);
		ll.setLayoutParams(params);
		ll.setPadding(du.dip2px(tucengjiaoxue.paddingLeft), du.dip2px(tucengjiaoxue.paddingTop), du.dip2px(tucengjiaoxue.paddingRight), du.dip2px(tucengjiaoxue.paddingBottom));
		// Type 3 gets its image later from the eight-argument setTuCengImage, once the close
		// button exists.
		if(tucengjiaoxue.type!=3)setTuCengImage(act,tucengjiaoxue,name,bit,ll);
		// The tap listener is attached for every type, but it ignores type 3.
		hideYinDaoJiaoXue(act,tucengjiaoxue,ll,fl,bit,name);
		isshow =true;
		fl.addView(ll, params); 
		
		if(tucengjiaoxue.type==3){
			// 可滚动的图层，右上角加关闭按钮
			final LinearLayout closeLayout = new LinearLayout(act.getMyBfa());
			closeLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
			final Bitmap closebit = getRes(act, "what_is_luckybuy_close");
			ImageView imageview = new ImageView(act.getMyBfa());        
			imageview.setImageBitmap(closebit);        
			imageview.setClickable(true);
			imageview.setFocusableInTouchMode(false);
			imageview.setFocusable(false);
			imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			closeParams.topMargin = 20;
			closeParams.rightMargin = 20;
			closeLayout.addView(imageview,closeParams);
			// Added after ll, so the frame draws the close button above the overlay. Its 20
			// margins above are raw pixels.
			fl.addView(closeLayout);		
			// Performs the same teardown as the hit band in the eight-argument setTuCengImage:
			// both layers, both bitmaps and the preference.
			imageview.setOnClickListener(new OnClickListener(){
				public void onClick(View v){
					ll.setVisibility(View.GONE);
					fl.removeView(ll);
					bit.recycle();
					closeLayout.setVisibility(View.GONE);
					fl.removeView(closeLayout);
					closebit.recycle();
					act.saveSharedPreferences(name, true);
					isshow = false;
					}
			});
			setTuCengImage(act,tucengjiaoxue,name,bit,ll,fl,closebit,closeLayout);
		}
	}
	
	public static void initYinDaoJiaoXueActivity(BaseFragment fragment,String mapName){
		// Checking here, before the lookup and decode, means an entry already shown never decodes
		// a bitmap. The delegate checks again.
		if(isShow(fragment,mapName))return;
		TuCengJiaoXueItem tucengjiaoxue= get(fragment,mapName);
		
		if(tucengjiaoxue==null)return;
		initYinDaoJiaoXueActivity(fragment,tucengjiaoxue, mapName, getRes(fragment,tucengjiaoxue.img));
	}
	public static void initYinDaoJiaoXueActivity(BaseFragment fragment,String mapName,String iconName){
		// The config key and the saved name passed on are both mapName+iconName.
		if(isShow(fragment,mapName+iconName))return;
		TuCengJiaoXueItem tucengjiaoxue1= get(fragment,mapName+iconName);
		if(tucengjiaoxue1==null)return;
		initYinDaoJiaoXueActivity( fragment,tucengjiaoxue1,mapName+iconName,getRes(fragment,tucengjiaoxue1.img));
	}
	/**
	 * Follows the same flow with the key mapName+beforeIconName, but places the overlay relative
	 * to beforeView.
	 */
	public static void initYinDaoJiaoXueActivity(BaseFragment fragment,String mapName,String beforeIconName,View beforeView){
		if(isShow(fragment,mapName+beforeIconName))return;
		TuCengJiaoXueItem tucengjiaoxue= get(fragment,mapName+beforeIconName);
		
		if(tucengjiaoxue==null)return;
		initYinDaoJiaoXueActivity(fragment,tucengjiaoxue, mapName+beforeIconName, getRes(fragment,tucengjiaoxue.img) , beforeView);
	}
	public static void initYinDaoJiaoXueActivity(BaseFragment fragment,String mapName,View beforeView){
		if(isShow(fragment,mapName))return;
		TuCengJiaoXueItem tucengjiaoxue= get(fragment,mapName);
		
		if(tucengjiaoxue==null)return;
		initYinDaoJiaoXueActivity(fragment,tucengjiaoxue, mapName, getRes(fragment,tucengjiaoxue.img) , beforeView);
	}
	
	/**
	 * beforeView must already be laid out, because its screen position and size are read directly.
	 */
	public static void initYinDaoJiaoXueActivity(BaseFragment fragment,TuCengJiaoXueItem tucengjiaoxue,String name,Bitmap bit,View beforeView){
		if(isShow(fragment,name))return;
		isshow =true;
		DensityUtil du = new DensityUtil(UILApplication.getContext()); 
		FrameLayout fl = (FrameLayout) fragment.getMyBfa().findViewById(android.R.id.content);     
		LinearLayout ll = new LinearLayout(fragment.getMyBfa());        
		ll.setBackgroundColor(0xd8000000);
		ll.setId(1000);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);        
		ll.setGravity(gravity[tucengjiaoxue.gravity]);
		ll.setLayoutParams(params);
		int[] locattion = new int[2];
		beforeView.getLocationOnScreen(locattion); //获取在整个屏幕内的绝对坐标
		int height = beforeView.getHeight();
		int width = beforeView.getWidth();
		
		// For type -1, bottom padding is Constants.height minus the anchor's top and height, plus
		// paddingBottom. With 1920, top 1500, height 120 and paddingBottom 0, this gives 300, so
		// the content stops 300 px above the overlay's bottom edge.
		if(tucengjiaoxue.type==-1){
			ll.setPadding(du.dip2px(tucengjiaoxue.paddingLeft), du.dip2px(tucengjiaoxue.paddingTop), du.dip2px(tucengjiaoxue.paddingRight), Constants.height-locattion[1]-height+du.dip2px(tucengjiaoxue.paddingBottom));
		}else if(tucengjiaoxue.type==-2){
			// For type -2, top padding grows by the anchor's screen y, so the content starts at
			// the anchor's top plus paddingTop.
			ll.setPadding(du.dip2px(tucengjiaoxue.paddingLeft), locattion[1]+du.dip2px(tucengjiaoxue.paddingTop), du.dip2px(tucengjiaoxue.paddingRight), du.dip2px(tucengjiaoxue.paddingBottom));
		}else if(tucengjiaoxue.type==-3){
			// For type -3, right padding grows by the anchor's width.
			ll.setPadding(du.dip2px(tucengjiaoxue.paddingLeft), du.dip2px(tucengjiaoxue.paddingTop), du.dip2px(tucengjiaoxue.paddingRight)+width, du.dip2px(tucengjiaoxue.paddingBottom));
		}else{
			ll.setPadding(du.dip2px(tucengjiaoxue.paddingLeft), du.dip2px(tucengjiaoxue.paddingTop), du.dip2px(tucengjiaoxue.paddingRight), du.dip2px(tucengjiaoxue.paddingBottom));
		}
		setTuCengImage(fragment,tucengjiaoxue, name, bit,ll);
		hideYinDaoJiaoXue(fragment,tucengjiaoxue, ll, fl,bit,name);
		isshow =true;
		fl.addView(ll, params); 
	}

	/*
	 * 是否显示
	 */
	public static boolean isShow(BaseFragment fragment,String name){
		// Every call also stores the fragment in the static fragment field.
		TuCengJiaoXue.fragment = fragment; 
		return fragment.getSharedPreferencesBoolean(name);
	}

	public void setIsshow(boolean isshow) {
		TuCengJiaoXue.isshow = isshow;
	}

	public static boolean isIsshow() {
		return isshow;
	}

}
