/*
 * Shows a basic value table as a menu: the activity builds its nested fragment through
 * createAcvityFragment, names that fragment's class in getInnerClassName, and reports resume and
 * pause to Umeng. The fragment inflates a title bar and twenty tappable rows and binds each row by
 * its position in ids. A tap on a row opens the web page at the same position in urls, and the
 * left title button finishes the screen.
 */
package com.selsalio.client.analysis.k3.gongju;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.ui.TitleView;

public class DS_K3_JCSZB_Activity extends BaseActivity {

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// baseact must be set before createAcvityFragment, which receives it as the host activity.
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	@Override
	public String getInnerClassName() {
		return DS_K3_JCSZB_Fragment.class.getName();
	}

	public static class DS_K3_JCSZB_Fragment extends AnalysisBaseFragment {

		private View view;

		private LinearLayout ds_k3_simfs;
		private LinearLayout ds_k3_smfs;
		private LinearLayout ds_k3_wmfs;
		private LinearLayout ds_k3_liumfs;
		private LinearLayout ds_k3_yidanqt;
		private LinearLayout ds_k3_yidanwt;
		private LinearLayout ds_k3_xtjj;
		private LinearLayout ds_k3_sanbtzh;
		private LinearLayout ds_k3_erthzh;
		private LinearLayout ds_k3_lmfs;
		private LinearLayout ds_k3_everyone;
		private LinearLayout ds_k3_zh;
		private LinearLayout ds_k3_yima;
		private LinearLayout ds_k3_liangma;
		private LinearLayout ds_k3_hezhi;
		private LinearLayout ds_k3_hewei;
		private LinearLayout ds_k3_kuadu;
		private LinearLayout ds_k3_daxiao;
		private LinearLayout ds_k3_jo;
		private LinearLayout ds_k3_012;
		
		/**
		 * The array is built during field initialisation, when the row fields are still null, so
		 * it starts as twenty null slots. initUI fills these slots and not the named fields, so
		 * rows must be reached through lls.
		 */
		private LinearLayout[] lls = {ds_k3_everyone,ds_k3_zh,ds_k3_yima,ds_k3_liangma,ds_k3_hezhi,ds_k3_hewei,ds_k3_kuadu,ds_k3_daxiao,ds_k3_jo,
				ds_k3_012,ds_k3_lmfs,ds_k3_smfs,ds_k3_simfs,ds_k3_wmfs,ds_k3_liumfs,ds_k3_yidanqt,ds_k3_yidanwt,ds_k3_xtjj,ds_k3_sanbtzh,ds_k3_erthzh};
		
		/**
		 * Parallel to lls, urls and titles, so position i in each describes the same row. An entry
		 * added or moved here must be added or moved at the same position in the others, or a tap
		 * opens the wrong page or indexes past the end of urls.
		 */
		private int[] ids = {R.id.ds_k3_everyone,R.id.ds_k3_zh,R.id.ds_k3_yima,R.id.ds_k3_liangma,R.id.ds_k3_hezhi,R.id.ds_k3_hewei,R.id.ds_k3_kuadu,R.id.ds_k3_daxiao,R.id.ds_k3_jo,
				R.id.ds_k3_012,R.id.ds_k3_lmfs,R.id.ds_k3_smfs,R.id.ds_k3_simfs,R.id.ds_k3_wmfs,R.id.ds_k3_liumfs,R.id.ds_k3_yidanqt,R.id.ds_k3_yidanwt,R.id.ds_k3_xtjj,R.id.ds_k3_sanbtzh,R.id.ds_k3_erthzh};
		
		/**
		 * Field initialisers run in declaration order, so this must stay above urls, which
		 * concatenates it.
		 */
		private String baseUrl = UILApplication.onServer("http://data.example");

		private String[] urls = {
				baseUrl + "/h5/chart/k3/kswf.html ",
				baseUrl + "/h5/chart/k3/hzkd.html ",
				baseUrl + "/h5/chart/k3/ym.html ",
				
				baseUrl + "/h5/chart/k3/lm.html ",
				baseUrl + "/h5/chart/k3/hz.html ",
				baseUrl + "/h5/chart/k3/hw.html ",
				
				baseUrl + "/h5/chart/k3/kd.html ",
				baseUrl + "/h5/chart/k3/dx.html ",
				baseUrl + "/h5/chart/k3/jo.html ",
				baseUrl + "/h5/chart/k3/lyel.html",
				
				baseUrl + "/h5/chart/k3/lmfshmzh.html ",
				baseUrl + "/h5/chart/k3/smfshmzh.html",

				baseUrl + "/h5/chart/k3/smfs.html ",
				baseUrl + "/h5/chart/k3/wmfs.html ",
				baseUrl + "/h5/chart/k3/lmfs.html ",
				baseUrl + "/h5/chart/k3/ydqt.html ",
				baseUrl + "/h5/chart/k3/ydwt.html ",
				baseUrl + "/h5/chart/k3/xtjj.html",
				baseUrl + "/h5/chart/k3/sbth.html ",
				baseUrl + "/h5/chart/k3/eth.html ", };

		private String[] titles = { "各玩法中奖概率及单注奖金",
				"和值跨度综合查询表",
				"一码",
				"两码",
				"和值",
				"和尾",
				"跨度",
				"大小",
				"奇偶",
				"012路",
				
				"两码复式",
				"三码复式",
				"四码复式",
				"五码复式",
				"六码复式",
				"一胆全拖",
				"一胆五拖",
				"形态交集",
				"三不同号",
				"二同号"
		};

		@Override
		public void onResume() {
			super.onResume();
			// Page analytics use the same page name as the onPageEnd call in onPause.
			MobclickAgent.onPageStart("K3基础数值表");
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("K3基础数值表");
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
			// Kept in a field because initUI looks the rows up in it, so initUI must run after
			// this method.
			view = inflater.inflate(R.layout.ds_k3_jcszb_fragment, null);
			titleView = (TitleView) view.findViewById(R.id.titleview);
			titleView.setVisibility(1, 4);
			titleView.setTitleText("基础数值表");
			titleView.setOnClick(this);

			return view;
		}

		@Override
		public void initUI() {

			// The loop runs to ids.length, so lls needs at least as many slots; each row gets this
			// fragment as its click listener.
			for (int i = 0; i < ids.length; i++) {
				lls[i] = (LinearLayout) view.findViewById(ids[i]);
				lls[i].setOnClickListener(this);
			}
		}

		@Override
		public int isKuai3() {
			return 1;
		}
		
		@Override
		public void processButtonFragment(int id) {
			super.processButtonFragment(id);
			// The left title button closes the screen and returns before the row search; any other
			// id falls through to the search below.
			switch (id) {
			default:

				break;
			case R.id.btnleft:
				finish();
				return;
			}

			// Linear search for the tapped id. For example, R.id.ds_k3_hezhi sits at index 4, so
			// urls[4], ending in hz.html, is opened. An id not in ids opens nothing.
			for (int i = 0; i < ids.length; i++) {
				if (ids[i] == id) {
					gotoWebViewNone_K3(getMyBfa(), urls[i],"",1);
				}

			}

		}

		@Override
		protected void lazyLoad() {

		}
	}

}
