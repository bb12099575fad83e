/*
 * Shows info dialogs for an activity from messages posted to this handler: a login prompt that
 * can't be cancelled, and three titled notices whose texts come from string resources. One dialog
 * is kept in a field, and each new one dismisses the previous one first. dismissDialog lets the
 * owning activity close it.
 */
package com.veldato.kezhansas.activity.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.UserController;
import com.veldato.kezhansas.activity.dialog.InfoDialog;
import com.veldato.kezhansas.util.IntentUtil;

class AgencyDialogHandler extends Handler {

    /**
     * The only dialog this handler shows; null when none is open, and reset to null on dismiss so
     * a second dismissDialog call does nothing.
     */
    private InfoDialog dialog;

    private Context context;

    public AgencyDialogHandler(Context context) {
        this.context = context;
    }

    /**
     * Builds a fresh InfoDialog each time rather than reusing the old one, after closing any
     * dialog still open.
     */
    private void showDialog(String title, String content) {
        dismissDialog();
        dialog = new InfoDialog(context, R.style.MyDialogBg);
        dialog.setContent(title, content);
        dialog.show();
    }

    void dismissDialog() {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Message codes not matched below are ignored; the FLAG_ cases differ only in which
        // resource strings fill the dialog.
        switch (msg.what) {
            // Login prompt that neither back nor an outside touch can close, and OK opens the
            // login screen. Like showDialog, it dismisses an earlier dialog first.
            case BaseHandlerActivity.MSG_SHOW_LGOUNT_DIALOG:
                final String info = (String)msg.obj;
                dismissDialog();
                dialog = new InfoDialog(context, R.style.MyDialogBg);
                dialog.setType(2);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.setContent("", info);
                dialog.setOnOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳登陆页面
                        IntentUtil.startLoginFromContext(context, true, true);
                    }
                });
                dialog.show();
                break;
            case BaseHandlerActivity.FLAG_DIALOG_TYPENOT : {
                // The audit message from UserController is formatted into the error template, so
                // the notice carries whatever audit text the account currently holds.
                String errorMsg = context.getString(R.string.dialog_agency_err, UserController.getInstance().getAuditMessage());
                showDialog(context.getString(R.string.dialog_agency_err_title), errorMsg);
            }
            break;
            case BaseHandlerActivity.FLAG_DIALOG_TYPE_SH: {
                showDialog(context.getString(R.string.dialog_agency_sh_title), context.getString(R.string.dialog_agency_sh));
            }
            break;
            case BaseHandlerActivity.FLAG_DIALOG_TYPESUCC : {
                showDialog(context.getString(R.string.dialog_agency_succ_title), context.getString(R.string.dialog_agency_succ));
            }
            break;
        }


    }
}
