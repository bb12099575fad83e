/*
 * Runs the second step of a password reset. It takes the phone number and verified code from the
 * starting `Intent`, collects a new password twice, and sends the reset request. `onCreate` reads
 * the extras before building the views, because `onClick` sends them unchanged. On success it
 * returns `RESULT_OK` with `key_activity_result` = 1, which the first step uses to close itself as
 * well.
 */
package com.veldato.kezhansas.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.InputEditTxt;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.EditableCallback;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.util.StrUtils;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.ResetPasswordResponse;

import java.util.ArrayList;
import java.util.List;

public class RePwdNextActivity extends BaseTaskActivity implements View.OnClickListener{

    private KeZhanHeader mheader;
    private Button mCommitButton;

    private InputEditTxt mRePwdBox;
    private InputEditTxt mPwdBox;

    /**
     * Ids of reset requests sent from this screen. Replies for any other id are ignored.
     */
    private List<Integer> requestList = new ArrayList<Integer>();

    private String phone;
    private String verifyCode;

    /**
     * Enables Commit only when both password fields are non-empty. Length and match are checked
     * only on click.
     */
    private EditableCallback callback = new EditableCallback() {
        @Override
        public void onEditableChanged(Editable s) {
            String pwd = mPwdBox.getInputTxt();
            String repwd = mRePwdBox.getInputTxt();
            if( !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(repwd) ){
                mCommitButton.setEnabled(true);
            }else {
                mCommitButton.setEnabled(false);
            }
        }
    };

    private HeaderButtonListener backListener = new HeaderButtonListener(){
        @Override
        public void onBackClick() {
            finish();
        }
    };


    /**
     * Both values come from extras named `key_tel` and `key_code`. If an extra is absent, its
     * field stays null and is still passed to the request.
     */
    private void readIntentExtras(){
        Intent intent = getIntent();
        phone = intent.getStringExtra("key_tel");
        verifyCode = intent.getStringExtra("key_code");
    }

    private void initViews(){
        mheader = (KeZhanHeader)findViewById(R.id.header_repwdNext);
        mheader.setTitle(getResources().getString(R.string.repwd_title));
        mheader.setIBtnListener(backListener);

        mCommitButton = (Button)findViewById(R.id.btn_commit);
        mCommitButton.setEnabled(false);
        mCommitButton.setOnClickListener(this);

        mPwdBox = (InputEditTxt)findViewById(R.id.edit_pwd);
        mPwdBox.setMode(2);
        mPwdBox.setMaxEditNum(20);
        mPwdBox.setHint("请输入密码(6-20位数字和字母组合)");

        mRePwdBox = (InputEditTxt)findViewById(R.id.edit_rePwd);
        mRePwdBox.setMode(6);
        mRePwdBox.setMaxEditNum(20);

        mPwdBox.setTxtChangeListener(callback);
        mRePwdBox.setTxtChangeListener(callback);
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // On success the screen shows a toast, sets result code 1 and finishes. On failure it
        // stays open with the server's message, or a default reset-error string when that message
        // is empty. Both branches cast the result to `ResetPasswordResponse`.
        if (requestList.contains(requestId)) {
            hideLoadingDialog();

            if (success) {
                ResetPasswordResponse resp = (ResetPasswordResponse) result;
                String succ = getResources().getString(R.string.repwd_tips_succ);
                showToast(succ);
                Intent intent = new Intent();
                intent.putExtra("key_activity_result", 1);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                ResetPasswordResponse resp = (ResetPasswordResponse) result;
                String tips = !TextUtils.isEmpty(resp.message) ? resp.message
                        : getResources().getString(R.string.repwd_tips_error);
                showToast(tips);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v == mCommitButton){
            // Checks run in order: empty, then length, then equality. A mismatch is therefore
            // reported only for a password that already passes the length rule.
            String pwd = mPwdBox.getInputTxt();

            if(TextUtils.isEmpty(pwd)){
                String tips = getResources().getString(R.string.register_tips_pwd_empty);
                showToast(tips);
            }else if(!StrUtils.isPasswordLength(pwd)){
                String tips = getResources().getString(R.string.register_tips_pwd_notlegal);
                showToast(tips);
            }else{
                String rePwd = mRePwdBox.getInputTxt();
                if( !pwd.equals(rePwd) ){
                    String tips = getResources().getString(R.string.repwd_tips_pwd_notsame);
                    showToast(tips);
                }else{

                    String loading = getResources().getString(R.string.common_sending);
                    showLoadingDialog(loading);
                    RequestSender sender = RequestSender.getInstance();
                    // Both fields are sent, although at this point they are known to be equal. The
                    // dialog opened above stays up until `onHttpResult` sees this id.
                    int requestid = sender.requestResetPassword(phone,verifyCode,pwd,rePwd,getHttpCallback());
                    requestList.add(requestid);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repwd_next);
        readIntentExtras();
        initViews();
    }

}
