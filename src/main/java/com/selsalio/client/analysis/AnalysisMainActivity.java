/*
 * Shows the data-analysis screen by handing its content to a fragment that the base activity
 * builds from the class name returned by getInnerClassName, and reports each resume and pause to
 * Umeng analytics.
 */
package com.selsalio.client.analysis;

import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;

/**
 * 数据分析: host of AnalysisMainFragment, which gets the Intent's extras as its arguments
 * ("isd", "needLingQu", "dslottrye", "tabindex").
 */
public class AnalysisMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseact = this;
        details = createAcvityFragment(savedInstanceState, baseact);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics library can time each visit to this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public String getInnerClassName() {
        return AnalysisMainFragment.class.getName();
    }
}
