/*
 * A Kuai 3 (快3) data-analysis settings screen with three on/off switches, each saved as a boolean
 * preference under its own key ("k3kjall", "k3kjsy", "k3kjSound"). The activity only hosts
 * KuaiSanFragment, which it names through getInnerClassName and builds through the base class's
 * createAcvityFragment. onCreateView inflates the layout and binds the switch fields. initUI then
 * reads those fields, so it has to run after onCreateView. Page-view tracking is done at both
 * levels: the activity reports to MobclickAgent.onResume/onPause, and the fragment reports
 * onPageStart/onPageEnd.
 */
package com.selsalio.client.geren;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.ui.TitleView;

/**
 *  类描述：快3数据分析设置
 */

public class KuaiSanSheZhiActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// baseact is set first because it is passed straight into createAcvityFragment on the next
		// line.
		baseact = this;
		this.details = createAcvityFragment(savedInstanceState,baseact);
	}

	// 页面埋点，统计页面停留时间
		public void onResume() {
			super.onResume();
			MobclickAgent.onResume(this);
		}

		public void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
		}
	@Override
	public String getInnerClassName() {
		// Gives the base activity the fully qualified name of the nested fragment this screen
		// hosts.
		return KuaiSanFragment.class.getName();
	}

	public static class KuaiSanFragment extends BaseFragment {

		ToggleButton tbtskg1,tbtskg2,tbtskg3;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.activity_geren_kuaisanshezhi, null);
			this.titleView = (TitleView) v.findViewById(R.id.tuisongtitleView);
			this.titleView.setTitleText("快3数据分析设置");
			// Slot 0 of the title bar shows the back icon and slot 1 is removed, so btnleft is the
			// only title button handled in processButtonFragment.
			this.titleView.setImageResource(0, R.drawable.back_ic);
			this.titleView.setVisibility(1, View.GONE);
			this.titleView.setOnClick(this);
			tbtskg1 = (ToggleButton) v.findViewById(R.id.tbtskg1);
			tbtskg2 = (ToggleButton) v.findViewById(R.id.tbtskg2);
			tbtskg3 = (ToggleButton) v.findViewById(R.id.tbtskg3);
			return v;
		}

		@Override
		public void initUI() {
			// The stored value is applied before the listener is attached, so restoring it does
			// not write the same value straight back. A key that was never saved reads as true, so
			// on first use every switch starts on.
			tbtskg1.setChecked(getSharedPreferencesBoolean("k3kjall", true));
			tbtskg1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					saveSharedPreferencesBoolean("k3kjall", isChecked);
				}
			});
			
			tbtskg2.setChecked(getSharedPreferencesBoolean("k3kjsy", true));
			tbtskg2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					saveSharedPreferencesBoolean("k3kjsy", isChecked);
				}
			});
			
			tbtskg3.setChecked(getSharedPreferencesBoolean("k3kjSound", true));
			tbtskg3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
											 boolean isChecked) {
					saveSharedPreferencesBoolean("k3kjSound", isChecked);
				}
			});
		}
		
		public void onResume() {
			super.onResume();
			// The page name is the title text set once in onCreateView, so each onPageStart is
			// matched by an onPageEnd with the same name.
			MobclickAgent.onPageStart(titleView.getTitleText());
		}

		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText());
		}
		
		public void processButtonFragment(View v) {
			super.processButtonFragment(v);
			// Both the base button handler and the base click handler run before the id is checked
			// here.
			super.onClick(v);
			switch (v.getId()) {
			case R.id.btnleft:// 标题栏返回按钮监听
				getMyBfa().finish();
				break;
			
			
			default:
				break;
			}
		}
	}
}
