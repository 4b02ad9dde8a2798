/*
 * Builds a plain progress dialog in code: a spinner and a message on a white row. setMessageid
 * attaches a request's owner and id; cancelling with the back key then reaches the net layer for
 * that id. doDialogDismiss closes the dialog without cancelling when the matching response
 * arrives.
 */
package com.selsalio.client.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.net.DoNetWork;

/**
 * Loading dialog of the net layer. It carries the message id of the request it waits for: only
 * that request's handler dismisses it, and cancelling it cancels that request.
 */
public class LoadingProgressDialog extends Dialog {
    /**
     * Stays 0 until setMessageid is called.
     */
    private int messageid;
    private BaseActivity.BaseFragment owner;
    private final TextView messageView;

    public LoadingProgressDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(30, 30, 30, 30);
        layout.setBackgroundColor(0xffffffff);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(0xff333333);
        messageView.setTextSize(14);
        messageView.setPadding(20, 0, 0, 0);
        layout.addView(messageView);
        setContentView(layout);
        // Touches outside never cancel, so the request can be cancelled only with the back key,
        // and only when the dialog is cancelable.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Without an owner set through setMessageid there is nothing to cancel.
                if (owner != null) {
                    DoNetWork.quxiao(owner, messageid);
                }
            }
        });
    }

    public static LoadingProgressDialog show(Context context, CharSequence title, CharSequence message, boolean cancelable) {
        LoadingProgressDialog dialog = new LoadingProgressDialog(context);
        dialog.setTitle(title);
        dialog.messageView.setText(message);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public void setMessageid(BaseActivity.BaseFragment owner, int messageid) {
        this.owner = owner;
        this.messageid = messageid;
    }

    public int getMessageid() {
        return messageid;
    }

    /**
     * Dismisses the dialog if it waits for this message id.
     */
    public void doDialogDismiss(int messageid) {
        if (this.messageid == messageid && isShowing()) {
            // setOnDismissListener works through the dismiss message, so clearing it drops any
            // dismiss listener before closing. dismiss, unlike cancel, does not fire the cancel
            // listener, so it does not cancel the request.
            setDismissMessage(null);
            dismiss();
        }
    }
}
