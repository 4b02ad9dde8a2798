/*
 * Shows a full-screen guide whose fragment pages through four tutorial images in a ViewFlow, and
 * sends analytics events on resume and pause. Pressing the btnover button marks the guide as done
 * in the "data" preferences, returns RESULT_OK to the caller and finishes the activity.
 */
package com.selsalio.client.jiaoxue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.ui.viewflow.CircleFlowImageAdapter;
import com.selsalio.client.ui.viewflow.ViewFlow;

public class JieShaoActivity extends BaseActivity {
    public void onCreate(Bundle savedInstanceState) {
    	// 初始化
        super.onCreate(savedInstanceState);
        // 全屏设置
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
         baseact = this;
         // baseact must be assigned before this call, which receives it. The result is kept in
         // details, which onConfigurationChanged later casts to JieShaoFragment.
         details = createAcvityFragment(savedInstanceState,baseact);
    }
    /**
     * Names JieShaoFragment as the inner fragment class. The cast on details in
     * onConfigurationChanged relies on the fragment being of this class.
     */
    public String getInnerClassName(){
    	return JieShaoFragment.class.getName();
   }
	

    @Override
    public void onResume(){
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics agent sees each visit to this
        // screen begin and end.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);
    }


   public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	
		if(details!=null){
			((JieShaoFragment)details).viewFlow.onConfigurationChanged(newConfig);
		}

	}

	public static class JieShaoFragment extends BaseFragment {
		/**
		 * Only 0 is handled. With any other value, onCreateView returns the view field, which
		 * stays null, and initUI does nothing.
		 */
		public int type = 0; // 0:轮播引导教学
		View view = null;
		 private ViewFlow viewFlow;
		
			public View onCreateView(LayoutInflater inf,
				ViewGroup parent, Bundle savedInstance ){
			if (type == 0) {
				view = inf.inflate(R.layout.circle_layout, null);
				// viewFlow is assigned only here. initUI, onDestroy and the activity's
				// onConfigurationChanged all depend on this step having run.
				viewFlow = (ViewFlow) view.findViewById(R.id.viewflow);
				
			}
			return view;
		}

			
		@Override
		public void onDestroy(){
			super.onDestroy();
			// The null check covers a fragment destroyed before its view was ever inflated.
			if(viewFlow!=null)viewFlow.recycleViews();
		}	
			
		@Override
		public void initUI(){
			if (type == 0) {
				CircleFlowImageAdapter circleFlowImageAdapter = new CircleFlowImageAdapter(
						getMyBfa(), this,
						new int[] { R.drawable.edu_1, R.drawable.edu_2,
								R.drawable.edu_3, R.drawable.edu_4 });
				// The adapter gets the four edu drawables in page order.
				viewFlow.setAdapter(circleFlowImageAdapter, 0);
			}
		}
			
		//完成引导使用
		public void saveDataFinish() {

			// 结束引导界面
			// 保存版本号
			SharedPreferences mSharedPreferences = getMyBfa()
					.getSharedPreferences("data", 0);
			// The preferences file "data" is opened in mode 0 (private). Setting isShow to true
			// marks the guide as completed.
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putString("versionName", "5120");
			editor.putBoolean("isShow", true);
			// commit writes synchronously, so both values are stored before the activity finishes
			// below.
			editor.commit();
			Intent intent = new Intent();

			// The caller receives RESULT_OK with an empty Intent that carries no extras.
			getMyBfa().setResult(Activity.RESULT_OK, intent);
			getMyBfa().finish();
		}
			
		public void processButtonFragment(View v) {
			// The base class handles the click id first. Only btnover has its own handling here;
			// all other ids fall through.
			super.processButtonFragment(v.getId());
			switch (v.getId()) {
			case R.id.btnover:
				saveDataFinish();
				break;

			default:
				break;
			}
		}  
	}
}
