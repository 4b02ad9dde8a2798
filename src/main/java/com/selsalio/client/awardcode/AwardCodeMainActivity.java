/*
 * Hosts the award code fragment and sets the channel id when it is created. onKeyDown checks
 * whether that fragment's current child is the scanner. If so, back restarts the preview after a
 * result, volume keys zoom the camera and camera keys are consumed; otherwise back leaves for the
 * main screen.
 */
package com.selsalio.client.awardcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.MainActivity;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.awardcode.scanner.CaptureActivity;
import com.selsalio.client.awardcode.scanner.IntentSource;

public class AwardCodeMainActivity extends BaseActivity {

	public final static int STATE_WEIKAISHI = 0;
	public final static int STATE_JINGXING = 1;
	public final static int STATE_JIESHU = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Constants.CHANNELID = Tools.getFromAssets("channel.txt").trim();
		// The channel id keeps all but the last four characters of the trimmed asset text and ends
		// in 5120; text shorter than four characters makes substring throw.
		Constants.CHANNELID = Constants.CHANNELID.substring(0,
				Constants.CHANNELID.length() - 4) + "5120";
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	public String getInnerClassName() {
		return MainAwardCodeFragment.class.getName();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (details != null)
			details.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Assumes the hosted fragment is always a MainAwardCodeFragment.
		MainAwardCodeFragment mainAwardCodeFragment = (MainAwardCodeFragment) details;
		if (mainAwardCodeFragment.getFragment() instanceof CaptureActivity.CaptureFragment) {
			
			CaptureActivity.CaptureFragment act = (CaptureActivity.CaptureFragment) mainAwardCodeFragment
					.getFragment();
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// After a scan with no launching source, back returns to live scanning instead of
				// leaving the screen.
				if (act.source == IntentSource.NONE && act.lastResult != null) {
					act.restartPreviewAfterDelay(0L);
					return true;
				}
				// When MainActivity is already in the screen stack, finishing returns to it;
				// otherwise it is started first so back does not leave the app.
				if (ScreenManager.getScreenManager().isHave(MainActivity.class)) {
					finish();
				} else {
					startActivity(new Intent(AwardCodeMainActivity.this,
							MainActivity.class));
					finish();
				}

				return true;
			case KeyEvent.KEYCODE_FOCUS:
			case KeyEvent.KEYCODE_CAMERA:
				return true;
			// Volume keys zoom the camera and do not change the volume.
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				act.cameraManager.zoomOut();

				return true;
			case KeyEvent.KEYCODE_VOLUME_UP:
				act.cameraManager.zoomIn();
				return true;
			}

		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (ScreenManager.getScreenManager().isHave(MainActivity.class)) {
					finish();
				} else {
					startActivity(new Intent(this, MainActivity.class));
					finish();
				}
				return true;
			}
		}
		// Other keys, and every key except back outside the scanner, get the default handling.
		return super.onKeyDown(keyCode, event);
	}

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
}
