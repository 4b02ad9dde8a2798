/*
 * Binds the security-center rows to the current user state in Constants.user and routes their
 * clicks. initUI must be called first with the inflated layout; it looks up the rows and runs
 * changeView. changeView sets the phone and verification labels and arrow, and registers the
 * owning fragment as the rows' click listener, so the fragment hands taps back to
 * processButtonFragment. Binding a phone, and starting verification when the profile is
 * incomplete, both go through a password dialog that compares the typed text with
 * Constants.user.password. On a mismatch, a retry dialog's yes code (328 or 329) comes back
 * through doDialogYesFragment and reopens the same dialog.
 */
package com.selsalio.client.geren;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.ui.CustomDialog;

public class GeRenAnQuanView {
    View view;
    /**
     * Unlike the other rows, this one is looked up in changeView rather than initUI, so it is null
     * until changeView has run once.
     */
    public RelativeLayout rldlclick;
    public RelativeLayout rlshimingclick;
    public RelativeLayout rlbdclick;
    /**
     * The owning fragment is used both as the click listener for the rows and to start activities
     * and dialogs.
     */
    BaseActivity.BaseFragment fragment;
    ImageView iv2;
    ImageView iv3;
    TextView renzheng;
    TextView bangding;
    public boolean id;


    public GeRenAnQuanView(BaseActivity.BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The view is kept because changeView later looks up the login row from it.
     */
    public void initUI(View vi) {
        view = vi;
        rlshimingclick = (RelativeLayout) view.findViewById(R.id.rlshimingclick);
        iv2 = (ImageView) view.findViewById(R.id.ivyoucejiantou2);
        iv3 = (ImageView) view.findViewById(R.id.ivyoucejiantou3);
        rlbdclick = (RelativeLayout) view.findViewById(R.id.rlbdclick);
        bangding = (TextView) view.findViewById(R.id.tvbdphonenumber);
        renzheng = (TextView) view.findViewById(R.id.tvrenzheng);
        changeView();

    }

    /**
     * v comes from the fragment's forwarded click handling; the ids here are the rows that
     * changeView registers and the title bar's back button.
     */
    public void processButtonFragment(View v) {
        switch (v.getId()) {
            case R.id.rldengluclick:
                Intent intent = new Intent(fragment.getActivity(), GeRenChangePass.class);
                fragment.startActivity(intent);
                break;
            case R.id.rlbdclick:
                // The bind row's listener stays set after the number becomes bound, so this check
                // is what makes taps on a bound row do nothing.
                if (!Constants.user.mobilbing) {
                    dialog2(Constants.user.password);
                }
                break;
            case R.id.rlshimingclick:
                // A user whose profile isComplete() goes straight to the verification screen
                // without a password prompt; an incomplete one must pass the password dialog
                // first.
                if (!Constants.user.isComplete()) {
                    dialog(Constants.user.password);
                } else {
                    Intent renzhengIntent = new Intent(fragment.getActivity(), GeRenShiMingRenZheng.class);
                    fragment.startActivity(renzhengIntent);
                }
                break;
            case R.id.btnleft:
                fragment.getMyBfa().finish();
                break;
        }

    }

    /**
     * The codes match those given to createQueRenDialog in the two dialogs: 328 comes from dialog2
     * (phone binding) and 329 from dialog (verification), so "retry" reopens the dialog that
     * failed.
     */
    public void doDialogYesFragment(int what) {
        switch (what) {
            case 328:
                dialog2(Constants.user.password);
                break;
            case 329:
                dialog(Constants.user.password);
                break;
        }
    }

    /**
     * pass is compared as typed text with String.equals, so a null stored password never matches
     * and always leads to the retry dialog. On a match, GeRenShiMingRenZheng is started for a
     * result with request code 9.
     */
    public void dialog(final String pass) {
        // builder is final because the positive-button listener reads the typed text back from it
        // after the dialog is shown.
        final CustomDialog.Builder builder = new CustomDialog.Builder(fragment.getMyBfa());
        builder.setMessage("为保证您的账号安全,资料变更前需进行密码验证!")
                .setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (builder.getInputText2().equals(pass)) {
                            dialog.dismiss();
                            Intent intent = new Intent(fragment.getActivity(), GeRenShiMingRenZheng.class);
                            fragment.startActivityForResult(intent, 9);

                        } else {
                            dialog.dismiss();
                            // The input dialog is closed before the retry prompt appears;
                            // confirming the prompt returns 329 to doDialogYesFragment.
                            fragment.createQueRenDialog(fragment, "", "密码输入有误", "重新输入", "取消", 329);
                        }
                    }
                })

                .setNegativeButton("取消",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
        builder.createInput().show();
    }

    /**
     * This is the same password check as dialog, but a match opens GeRenBangDing for a result with
     * request code 10. A mismatch passes 328 so that the retry goes back to this dialog.
     */
    public void dialog2(final String pass) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(fragment.getMyBfa());
        builder.setMessage("为保证您的账号安全,资料变更前需进行密码验证!")
                .setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (builder.getInputText2().equals(pass)) {
                            dialog.dismiss();
                            Intent intent = new Intent(fragment.getActivity(), GeRenBangDing.class);
                            fragment.startActivityForResult(intent, 10);
                        } else {
                            fragment.createQueRenDialog(fragment, "", "密码输入有误", "重新输入", "取消", 328);
                            dialog.dismiss();
                        }
                    }
                })
                .setNegativeButton("取消",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
        builder.createInput().show();
    }

    /**
     * This can be called many times (from initUI, on resume, and after the user-info reply).
     * setOnClickListener replaces the previous listener, so repeated calls do not stack listeners.
     */
    public void changeView() {
        if (Constants.user.mobilbing) {
            //已绑定
            bangding.setText(Tools.getNewString(Constants.user.mobile));
            iv2.setVisibility(View.INVISIBLE);
        } else {
            // The bind row gets a listener only while no number is bound; see the mobilbing check
            // in processButtonFragment.
            rlbdclick.setOnClickListener(fragment);
            bangding.setText("未绑定");
            iv2.setVisibility(View.VISIBLE);
        }
        // The login row is looked up here on each call instead of once in initUI.
        rldlclick = (RelativeLayout) view.findViewById(R.id.rldengluclick);
        rldlclick.setOnClickListener(fragment);
        rlshimingclick.setOnClickListener(fragment);
        if (Constants.user.isComplete()) {
            renzheng.setText("已认证");
        } else {
            renzheng.setText("未认证");


        }
    }

    /**
     * Sets only the verification label from the given flag, without reading Constants.user.
     */
    public void changeShiming(boolean suc) {
        if (suc) {
            renzheng.setText("已认证");
        } else {
            renzheng.setText("未认证");


        }

    }


    /**
     * When suc is true but Constants.user.mobile is null, nothing changes, and the label keeps its
     * previous text.
     */
    public void changeShouJi(boolean suc) {
        if (suc) {
            if (Constants.user.mobile != null) {

                bangding.setText(Tools.getNewString(Constants.user.mobile));
                iv2.setVisibility(View.INVISIBLE);

            }
        } else {
            rlbdclick.setOnClickListener(fragment);
            bangding.setText("未绑定");
            iv2.setVisibility(View.VISIBLE);
        }


    }
}
