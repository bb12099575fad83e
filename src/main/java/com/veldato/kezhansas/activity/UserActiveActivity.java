/*
 * Runs the account activation screen. The user enters a phone number, requests an SMS code, sets a
 * password twice and submits, and must also type an image code once RetryCounter reports its limit
 * reached. Each request id is stored in requestIds, and onHttpResult handles only results whose id
 * is stored there. It branches on the response type. SMS code results increment RetryCounter.
 * Image results are decoded inside a Runnable given to Global.post and come back as message 100 to
 * handleMsg. Activation results either finish with RESULT_OK or open a dialog offering a direct
 * login for an existing account.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.veldato.common.app.Global;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.RetryCounter;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.ConfirmDialog;
import com.veldato.kezhansas.component.InputEditTxt;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.base.BaseResponse;
import com.veldato.kezhansas.http.response.PublicCodeResponse;
import com.veldato.kezhansas.http.response.ImageResponse;
import com.veldato.kezhansas.http.response.LoginResponse;
import com.veldato.kezhansas.http.response.UserActiveResponse;
import com.veldato.kezhansas.listener.EditableCallback;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.PairAdapter;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户激活
 */
public class UserActiveActivity extends BaseTaskActivity implements View.OnClickListener {

    private InputEditTxt phoneInput;
    private InputEditTxt imgVerifyInput;
    private InputEditTxt verifyCodeInput;
    private InputEditTxt pwdInput;
    private InputEditTxt rePwdInput;
    private Button commitButton;
    /**
     * At most one dialog is kept here: showExistAccountDialog dismisses the previous one before
     * assigning, and onDestroy dismisses it.
     */
    private ConfirmDialog existAccountDialog;

    /**
     * Ids of every request started by this screen. Ids are only ever added, never removed, so a
     * late result for an earlier request is still handled.
     */
    private List<Integer> requestIds = new ArrayList<Integer>();

    /**
     * Listener for the SMS code action of verifyCodeInput. onStart checks the phone and, when the
     * limit is reached, the image code before sending. onFinish shows the image-code row and
     * requests an image once the limit is reached.
     */
    private PairAdapter verifyCodeListener = new PairAdapter() {
        @Override
        public void onStart() {
            LogUtils.logInfo(TAG, "[getVerifyCode]...");
            String phoneTxt = phoneInput.getInputTxt();

            // Any previously entered SMS code is cleared before a new one is requested.
            if(!TextUtils.isEmpty(verifyCodeInput.getInputTxt())) {
                verifyCodeInput.setInputTxt("");
            }
            boolean isRequestRegVerifyCode = true;
            // Read once here; the same flag decides whether an image code must go with the
            // request.
            boolean needImgVerify = RetryCounter.getInstance().isLimitReached();
            if (TextUtils.isEmpty(phoneTxt)) {
                showToast(getString(R.string.register_tips_tel_not_empty));
                // Every rejection path resets the code field before returning.
                verifyCodeInput.resetVerifyCode();
                return;
            } else if (StrUtils.isMobileNumber(phoneTxt)) { // 判断是否是手机号码

            } else {
                String message = getResources().getString(R.string.register_tips_tel_cnt_not_legal);
                showToast(message);
                verifyCodeInput.resetVerifyCode();
                return;
            }

            // Stays empty when no image code is required and is then sent as an empty string.
            String imgVerify = "";
            if (needImgVerify) { // 需要验证图片
                imgVerify = imgVerifyInput.getInputTxt();
                if (TextUtils.isEmpty(imgVerify)) {
                    String message = getResources().getString(R.string.repwd_tips_input_img_verify);
                    showToast(message);
                    verifyCodeInput.resetVerifyCode();
                    // Unlike the phone checks, this path does not return; the flag stops the
                    // request instead.
                    isRequestRegVerifyCode = false;
                }
            }

            if (isRequestRegVerifyCode) { // 发送短信验证码
                String message = getResources().getString(R.string.register_tips_tel_getverifycode);
                showLoadingDialog(message);
                // The outcome arrives in onHttpResult as a PublicCodeResponse, on success or
                // failure.
                int requestId = RequestSender.getInstance().requestPublicCode(phoneTxt, imgVerify, getHttpCallback());
                requestIds.add(requestId);
            }
        }

        @Override
        public void onFinish() {
            // When the limit is reached, updateImgVerifyVisible(true) shows the image-code row and
            // requests a fresh image.
            boolean needImgVerify = RetryCounter.getInstance().isLimitReached();
            LogUtils.logInfo(TAG, "needImgVerify===" + needImgVerify);
            if(needImgVerify) {
                updateImgVerifyVisible(true);
            }
        }
    };

    /**
     * Enables the submit button only while phone, SMS code, password and repeated password are all
     * non-empty. The image code is not part of this check; onClick validates it.
     */
    private EditableCallback txtChangeListener = new EditableCallback() {
        @Override
        public void onEditableChanged(Editable editable) {
            String phoneTxt = phoneInput.getInputTxt();

            String pwdTxt = pwdInput.getInputTxt();

            String verifyCodeTxt = verifyCodeInput.getInputTxt();
            String repwdTxt = rePwdInput.getInputTxt();
            if (TextUtils.isEmpty(phoneTxt) || TextUtils.isEmpty(verifyCodeTxt)
                    || TextUtils.isEmpty(pwdTxt) || TextUtils.isEmpty(repwdTxt)) {
                commitButton.setEnabled(false);
            } else {
                commitButton.setEnabled(true);
            }
        }
    };

    private void initView() {
        KeZhanHeader headerlayout = (KeZhanHeader) findViewById(R.id.header);
        headerlayout.setMode(1);
        headerlayout.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onBtnClick() {
                finish();
            }
        });
        headerlayout.setTitle(getResources().getString(R.string.login_user_active_title));

        commitButton = (Button) findViewById(R.id.bt_commit);
        // Starts disabled; txtChangeListener enables it once the four watched fields have text.
        commitButton.setEnabled(false);
        commitButton.setOnClickListener(this);

        phoneInput = (InputEditTxt) findViewById(R.id.et_user_phone);
        phoneInput.setMode(3);
        phoneInput.setMaxEditNum(11);

        imgVerifyInput = (InputEditTxt) findViewById(R.id.et_user_img_verify_code);
        // Refresh action of the image-code field: it requests a new image, which arrives as an
        // ImageResponse.
        imgVerifyInput.setInputListener(new PairAdapter() {
            @Override
            public void onStart() {
                String message = getResources().getString(R.string.register_input_img_verify_tips);
                showLoadingDialog(message);
                int requestId = RequestSender.getInstance().requestVerifyCode(getHttpCallback());
                requestIds.add(requestId);
            }
        });
        imgVerifyInput.setMode(10);
        imgVerifyInput.setMaxEditNum(4);

        verifyCodeInput = (InputEditTxt) findViewById(R.id.et_user_verify_code);
        verifyCodeInput.setInputListener(verifyCodeListener);
        verifyCodeInput.setMode(4);
        verifyCodeInput.setMaxEditNum(4);

        pwdInput = (InputEditTxt) findViewById(R.id.et_user_pwd);
        pwdInput.setMode(5);
        pwdInput.setMaxEditNum(20);

        rePwdInput = (InputEditTxt) findViewById(R.id.et_user_re_pwd);
        rePwdInput.setMode(9);
        rePwdInput.setMaxEditNum(20);

        // The image-code field gets no change listener, so its text never affects the button
        // state.
        phoneInput.setTxtChangeListener(txtChangeListener);
        verifyCodeInput.setTxtChangeListener(txtChangeListener);
        pwdInput.setTxtChangeListener(txtChangeListener);
        rePwdInput.setTxtChangeListener(txtChangeListener);
    }

    /**
     * Replaces any open dialog with one asking whether the given phone should log in directly. A
     * click sets RESULT_OK with only user_phone in the intent and finishes. A long click only
     * dismisses the dialog.
     */
    private void showExistAccountDialog(final String phone) {
        dismissExistAccountDialog();
        existAccountDialog = new ConfirmDialog(UserActiveActivity.this, R.style.MyDialogBg);
        existAccountDialog.show();
        String exist = phone + "手机号码\n已经是乐学宝账户,是否要直接登录?";
        existAccountDialog.setTypeWithMessage(5, exist);
        existAccountDialog.setListener(new ViewAdapter() {
            @Override
            public void onViewClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("user_phone", phone);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onViewLongClick(View view) {
                dismissExistAccountDialog();
            }
        });
    }

    private void dismissExistAccountDialog(){
        if(existAccountDialog != null){
            existAccountDialog.dismiss();
            existAccountDialog = null;
        }
    }

    /**
     * Shows the image-code row only when RetryCounter's limit is reached and hides it otherwise.
     * When the argument is true and the row is shown, it also requests a fresh image. Example:
     * onCreate passes true, so a user already over the limit gets an image at once.
     */
    private void updateImgVerifyVisible(boolean dialog) {
        boolean needImgVerify = RetryCounter.getInstance().isLimitReached();
        if (needImgVerify) {
            imgVerifyInput.setVisibility(View.VISIBLE);
        } else {
            imgVerifyInput.setVisibility(View.GONE);
        }

        if (dialog && needImgVerify) { // 需要时请求图片验证码
            int requestId = RequestSender.getInstance().requestVerifyCode(getHttpCallback());
            requestIds.add(requestId);
        }
    }

    /**
     * Ignores null or zero-length data. A bitmap that decodes is sent as message 100 to handleMsg,
     * which places it in the image-code field; a failed decode is dropped without feedback.
     */
    private void showImgVerify(final byte[] imgBytes) {
        if (imgBytes == null || imgBytes.length <= 0) {
            return;
        }

        Global.post(new Runnable() {
            @Override
            public void run() {
                Bitmap imgVerify = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
                if (imgVerify != null) {
                    Message msg = Message.obtain();
                    msg.what = 100;
                    msg.obj = imgVerify;
                    sendMsg(msg);
                }
            }
        });
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // Results for ids not in requestIds are discarded here, so the loading dialog is left as
        // it is.
        if (!requestIds.contains(requestId)) {
            return;
        }
        hideLoadingDialog();
        if (success) {
            if (result instanceof PublicCodeResponse) {
                PublicCodeResponse empty = (PublicCodeResponse) result;
                // A successful SMS code request also counts toward the RetryCounter limit, so
                // repeated requests eventually require an image code.
                RetryCounter.getInstance().increment();
            } else if (result instanceof ImageResponse) {
                ImageResponse image = (ImageResponse) result;
                if(image.image != null){
                    // The previous answer is cleared whenever a new image arrives.
                    imgVerifyInput.setInputTxt("");
                    showImgVerify(image.image.imgStream);
                }
            } else if (result instanceof UserActiveResponse) {
                UserActiveResponse active = (UserActiveResponse) result;
                if (active != null && active.userActive != null) {
                    LogUtils.logInfo(TAG, "hasAccount===" + active.userActive.hasAccount);
                    // Server reports the phone already has an account: the login dialog is offered
                    // instead of finishing.
                    if (active.userActive.hasAccount) { // 账户已存在
                        showExistAccountDialog(phoneInput.getInputTxt());
                    } else { // 激活成功
                        showToast(getString(R.string.user_active_success));
                        // On success the result intent carries both user_phone and user_pwd taken
                        // from the inputs.
                        Intent intent = new Intent();
                        intent.putExtra("user_phone", phoneInput.getInputTxt());
                        intent.putExtra("user_pwd", pwdInput.getInputTxt());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            } else if (result instanceof LoginResponse) {
            }
        } else {
            // On failure the result is treated as a BaseResponse. Code 10105 opens the same dialog
            // as an existing account. Other failures show the server message, or a generic error
            // when it is null or empty.
            BaseResponse base = (BaseResponse) result;
            if(base != null && base.code == 10105){
                showExistAccountDialog(phoneInput.getInputTxt());
            } else {
                String message = (base != null && !TextUtils.isEmpty(base.message)) ? base.message : getResources().getString(R.string.common_str_request_error);
                showToast(message);
            }
            // A failed SMS code request resets the code field and increments the counter. It then
            // refreshes the image-code row, which also requests a new image once the limit is
            // reached.
            if (result instanceof PublicCodeResponse) {
                verifyCodeInput.resetVerifyCode();
                RetryCounter.getInstance().increment();
                updateImgVerifyVisible(true);
            }
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            // Message 100 carries the bitmap decoded in showImgVerify.
            case 100: {
                Bitmap imgVerify = (Bitmap) msg.obj;
                imgVerifyInput.setImgVerifyBitmap(imgVerify);
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // Checks run in field order and stop at the first failure with a toast: phone present and
        // valid, image code when required, SMS code, password present and of accepted length, then
        // a matching repeat.
        int id = v.getId();
        if (id == R.id.bt_commit) { // 激活按钮
            String phoneTxt = phoneInput.getInputTxt();
            if (TextUtils.isEmpty(phoneTxt)) {
                String message = getResources().getString(R.string.login_input_tel_hint);
                showToast(message);
                return;
            }
            if (!StrUtils.isMobileNumber(phoneTxt)) { // 判断是否是手机号码
                String message = getResources().getString(R.string.register_tips_tel_cnt_not_legal);
                showToast(message);
                return;
            }

            boolean needImgVerify = RetryCounter.getInstance().isLimitReached();
            String imgVerifyTxt = "";
            if (needImgVerify) {
                imgVerifyTxt = imgVerifyInput.getInputTxt();
                if (TextUtils.isEmpty(imgVerifyTxt)) {
                    String message = getResources().getString(R.string.register_input_img_verify_hint);
                    showToast(message);
                    return;
                }
            }

            String codeTxt = verifyCodeInput.getInputTxt();
            if (TextUtils.isEmpty(codeTxt)) {
                String message = getResources().getString(R.string.register_tips_verifycode_empty);
                showToast(message);
                return;
            }

            String pwdTxt = pwdInput.getInputTxt();
            if (TextUtils.isEmpty(pwdTxt)) {
                String message = getResources().getString(R.string.login_input_pwd_hint);
                showToast(message);
                return;
            }
            if (!StrUtils.isPasswordLength(pwdTxt)) {
                String message = getResources().getString(R.string.register_tips_pwd_notlegal);
                showToast(message);
                return;
            }

            String rePwdTxt = rePwdInput.getInputTxt();
            // On a missing or mismatched repeat, only the repeat field is cleared.
            if (TextUtils.isEmpty(rePwdTxt) || !TextUtils.equals(pwdTxt, rePwdTxt)) {//密码不一致
                String message = getResources().getString(R.string.repwd_tips_pwd_notsame);
                rePwdInput.setInputTxt("");
                showToast(message);
                return;
            }
            String message = getResources().getString(R.string.user_activing);
            showLoadingDialog(message);
            // The image code is empty unless the limit was reached; the boolean argument is always
            // false from this screen.
            int requestId = RequestSender.getInstance().requestUserActive(phoneTxt, pwdTxt, rePwdTxt, codeTxt, imgVerifyTxt, false, getHttpCallback());
            requestIds.add(requestId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_active);
        initView();
        // Runs after initView so the image-code field exists; if the limit is already reached, it
        // shows the field and fetches an image.
        updateImgVerifyVisible(true);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the base teardown.
        dismissExistAccountDialog();
        super.onDestroy();
    }
}
