package com.selsalio.client;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 对话列表页面
 */
public class ConversationListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing happens beyond inflating the layout.
        setContentView(R.layout.conversation_list);
    }
}
