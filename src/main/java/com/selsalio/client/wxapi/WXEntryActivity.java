/*
 * Activity that inherits all behavior from WXCallbackActivity and adds nothing.
 */
package com.selsalio.client.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
    }
