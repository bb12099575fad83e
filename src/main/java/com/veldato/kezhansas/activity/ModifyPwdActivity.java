/*
 * Lets the user change their password from three inputs (old, new, confirmation). One text watcher
 * enables the submit button only while all three fields are filled. A click validates the values
 * locally before sending the change request through RequestSender. The response comes back through
 * onHttpResult and is matched against the request ids kept in pendingRequests. The screen finishes
 * with RESULT_OK on success and with RESULT_CANCELED when closed through the header back button.
 */
package com.veldato.kezhansas.activity;

import android.app.Activity;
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
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.ChangePasswordResponse;

import java.util.ArrayList;
import java.util.List;

public class ModifyPwdActivity extends BaseTaskActivity implements View.OnClickListener {
    private InputEditTxt    oldPwdInput;
    private InputEditTxt    newPwdInput;
    private InputEditTxt    checkPwdInput;
    private Button          modifyButton;
    /**
     * Holds the id returned by each change-password request; onHttpResult ignores any result whose
     * requestId is not in this list.
     */
    private List<Integer>   pendingRequests=new ArrayList<>();

    // 修改密码事件监听
    private EditableCallback    textWatcher=new EditableCallback(){
        @Override
        public void onEditableChanged(Editable editable) {
            // The same watcher instance is attached to all three inputs, so an edit to any one
            // field re-checks all three.
            String oldPwd=oldPwdInput.getInputTxt();
            String newPwd=newPwdInput.getInputTxt();
            String checkPwd=checkPwdInput.getInputTxt();

            // Only controls whether the button can be pressed; whether the passwords match is
            // checked later in onClick.
            if(TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(checkPwd)){
                modifyButton.setEnabled(false);
            }else{
                modifyButton.setEnabled(true);
            }
        }
    };

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // The loading dialog is hidden for any pending id, before the response type is checked, so
        // the dialog does not stay up for other result types.
        if(pendingRequests.contains(requestId)){
            hideLoadingDialog();

            if(result instanceof ChangePasswordResponse){
                ChangePasswordResponse    response=(ChangePasswordResponse)result;

                if(success){
                    // 密码修改成功
                    showToast(getString(R.string.modifyPwd_modify_succ));
                    setResult(Activity.RESULT_OK);
                    finish();
                }else{
                    // 密码修改有问题
                    String  oldPwdError=getString(R.string.modifyPwd_oldPwd_error);
                    // A non-empty server message takes precedence; the local old-password error
                    // text is only a fallback when the response carries no message.
                    showToast(!TextUtils.isEmpty(response.message) ? response.message : oldPwdError);
                }
            }
        }
    }

    private void initViews(){
        KeZhanHeader header=(KeZhanHeader)findViewById(R.id.header_modifyPwd);
        header.setMode(1);
        header.setTitle(getString(R.string.modifyPwd_title));
        header.setIBtnListener(new HeaderButtonListener(){
            @Override
            public void onBackClick() {
                super.onBackClick();
                // Reporting RESULT_CANCELED lets the launching screen tell a back press apart from
                // the RESULT_OK set after a successful change.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        oldPwdInput=(InputEditTxt)findViewById(R.id.input_oldPwd);
        oldPwdInput.setMode(7);
        oldPwdInput.setTxtChangeListener(textWatcher);
        newPwdInput=(InputEditTxt)findViewById(R.id.input_newPwd);
        newPwdInput.setMode(8);
        newPwdInput.setTxtChangeListener(textWatcher);
        checkPwdInput=(InputEditTxt)findViewById(R.id.input_checkPwd);
        checkPwdInput.setMode(9);
        checkPwdInput.setTxtChangeListener(textWatcher);

        modifyButton=(Button)findViewById(R.id.btn_modify);
        modifyButton.setOnClickListener(this);
        // Starts disabled until the watcher sees text in all three fields.
        modifyButton.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        if(view==modifyButton){
            String  oldPwd=oldPwdInput.getInputTxt();
            String  newPwd=newPwdInput.getInputTxt();
            String  checkPwd=checkPwdInput.getInputTxt();

            // The checks run in this order and only the first failure is shown. For example, old
            // "abc", new "xyz", confirm "xy" stops at the mismatch check and sends nothing.
            if(TextUtils.isEmpty(oldPwd)){
                showToast(getString(R.string.modifyPwd_oldPwd_empty));
            }else if(TextUtils.isEmpty(newPwd)){
                showToast(getString(R.string.modifyPwd_newPwd_empty));
            }else if(!newPwd.equals(checkPwd)){
                showToast(getString(R.string.modifyPwd_checkPwd_empty));
            }else if(oldPwd.equals(newPwd)){
                showToast(getString(R.string.modifyPwd_newPwd_oldPed_not_equal));
            }else{
                showLoadingDialog(getString(R.string.common_sending));
                // The loading dialog is shown before sending and is hidden again in onHttpResult
                // once the matching id returns.
                int reqFlag=RequestSender.getInstance().requestChangePassword(oldPwd, newPwd, getHttpCallback());
                pendingRequests.add(reqFlag);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run after setContentView, because it looks up views in that layout.
        setContentView(R.layout.activity_modify_pwd);
        initViews();
    }
}
