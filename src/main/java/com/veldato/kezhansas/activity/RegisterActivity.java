/*
 * Runs the phone registration screen: the user enters a phone number, an SMS-style verification
 * code, a password and, after enough code requests, an image captcha. Only then is a registration
 * request sent. The constructor builds two listeners, initViews wires them to the input views, and
 * each request's id goes into requestIds so that onHttpResult handles only this screen's
 * responses. RetryCounter is shared state: every verification-code reply, success or failure,
 * raises it, and once its limit is reached the captcha field is shown and required. On success the
 * user is logged in, then the screen either opens the settle-in page or finishes with RESULT_OK.
 */
package com.veldato.kezhansas.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.veldato.common.log.KeyboardUtils;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.ConfirmDialog;
import com.veldato.kezhansas.account.RetryCounter;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.component.InputEditTxt;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.PairAdapter;
import com.veldato.kezhansas.listener.EditableCallback;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.StrUtils;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.base.BaseResponse;
import com.veldato.kezhansas.http.response.ImageResponse;
import com.veldato.kezhansas.http.response.RegResponse;
import com.veldato.kezhansas.http.response.PublicCodeResponse;
import com.veldato.common.app.Global;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseTaskActivity implements View.OnClickListener{
    private Button       registerButton;
    private InputEditTxt phoneInput;
    private InputEditTxt imgVerifyInput;
    private InputEditTxt codeInput;
    private InputEditTxt pwdInput;
    private ConfirmDialog tipDialog;
    /**
     * Ids returned by RequestSender for every request this screen sends; onHttpResult ignores
     * results whose id is not in this list.
     */
    private List<Integer> requestIds = new ArrayList<>();
    private LinearLayout agreementLayout;
    /**
     * Page opened in a web view when agreementLayout is clicked.
     */
    private final String agreementUrl = "http://i.agreement-host.example/index/agreement";
    /**
     * Message code that carries a decoded captcha bitmap from decodeImgVerify to handleMsg; it
     * must stay a compile-time constant because it is used as a switch case label.
     */
    private final int imgVerifyWhat = 16;//获取到图片验证码
    private EditableCallback textWatcher;
    private PairAdapter verifyCodeListener;
    /**
     * Request code matched in onActivityResult; like imgVerifyWhat it must stay a constant to be a
     * case label.
     */
    private final int loginRequestCode = 1;
    /**
     * Read from the "key_public" intent extra in readPublicExtra; chooses what happens after a
     * successful registration.
     */
    private boolean publicFlag;//true 直接跳到入驻填写页面//默认false

    public RegisterActivity(){
        super();
        // The listeners below read phoneInput, codeInput, pwdInput and registerButton when they
        // fire, not when they are built, so they rely on initViews having assigned those fields
        // first.
        textWatcher = new EditableCallback() {
            @Override
            public void onEditableChanged(Editable s) {
                String phone = phoneInput.getInputTxt();
                String code = codeInput.getInputTxt();
                String pwd = pwdInput.getInputTxt();
                // The button is enabled only when phone, code and password are all non-empty; the
                // captcha field is not checked here, so onClick validates it separately.
                if(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(pwd)){
                    registerButton.setEnabled(true);
                }else{
                    registerButton.setEnabled(false);
                }
            }
        };
        verifyCodeListener = new PairAdapter() {
            @Override
            public void onStart() {
                LogUtils.logInfo(TAG, "[getVerifyCode]...");

                String phoneNum = phoneInput.getInputTxt();
                // Despite its name, isEmpty is true when the retry limit is reached, which is also
                // when the captcha field is visible and its text must be sent.
                boolean isEmpty = RetryCounter.getInstance().isLimitReached();
                boolean validatePass = true;

                if(!TextUtils.isEmpty(phoneNum)) {// 判断输入的手机号是否为空
                    if (StrUtils.isMobileNumber(phoneNum)) {// 手机号输入无误，判断输入的图片验证码是否为空

                        // Below the limit the captcha is not required, so an empty string goes
                        // with the request.
                        String imgCode = "";
                        if(isEmpty){//图片验证码
                            imgCode = imgVerifyInput.getInputTxt();
                            if (TextUtils.isEmpty(imgCode)) {
                                String tips = getResources().getString(R.string.repwd_tips_input_img_verify);
                                showToast(tips);
                                validatePass = false;
                            }
                        }

                        if (validatePass) {// 若都ok，执行请求验证码操作
                            String waitingTxt = getResources().getString(R.string.register_tips_tel_getverifycode);
                            showLoadingDialog(waitingTxt);
                            // The request is sent only after a valid phone number and, when
                            // needed, a non-empty captcha; the loading dialog opened here is
                            // hidden in onHttpResult.
                            int requestId = RequestSender.getInstance().requestPublicCode(phoneNum,imgCode,
                                    getHttpCallback());
                            requestIds.add(requestId);

                        }
                    } else {// 提示输入的手机号不符合规则
                        String tips = getResources().getString(R.string.register_tips_tel_cnt_not_legal);
                        showToast(tips);
                        // An invalid or empty phone number calls resetVerifyCode on the code
                        // field, so the code field returns to its idle state without a request.
                        codeInput.resetVerifyCode();
                    }
                } else {// 提示手机号输入框为空
                    String tips = getResources().getString(R.string.register_tips_tel_not_empty);
                    showToast(tips);
                    codeInput.resetVerifyCode();
                }
            }
        };

    }

    private void readPublicExtra(){
        this.publicFlag = getIntent().getBooleanExtra("key_public",false);
    }


    /**
     * Replaces any open tip dialog with a confirm dialog offering to log in instead. onViewClick
     * finishes this screen with result extra "key_activity_result" = 1, and onViewLongClick only
     * closes the dialog.
     */
    private void showRegisteredDialog(String phoneNum){
        dismissTipDialog();
        tipDialog = new ConfirmDialog(this,R.style.MyDialogBg);
        tipDialog.show();
        String phone = phoneNum;
        phone += "手机号码\n已经是示例账户,是否要直接登录?";
        tipDialog.setTypeWithMessage(5, phone);
        tipDialog.setListener(new ViewAdapter() {
            @Override
            public void onViewClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("key_activity_result", 1);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onViewLongClick(View view) {
                dismissTipDialog();
            }
        });
    }

    /**
     * Shows the captcha field only while RetryCounter's limit is reached. When isRequest is true
     * it also fetches a new captcha image, whose ImageResponse arrives in onHttpResult.
     */
    private void refreshImgVerify(boolean isRequest){
        boolean isEmpty = RetryCounter.getInstance().isLimitReached();
        if(isEmpty){//图片验证码
            imgVerifyInput.setVisibility(View.VISIBLE);
        }else{
            imgVerifyInput.setVisibility(View.GONE);
        }

        if(isRequest){
            int requestId = RequestSender.getInstance().requestVerifyCode(getHttpCallback());
            requestIds.add(requestId);
        }
    }

    /**
     * Empty or null image data is ignored. Bytes that BitmapFactory cannot decode give a null
     * bitmap, so no message is sent and the current captcha image stays.
     */
    private void decodeImgVerify(final byte[] daImg){
        if (daImg == null || daImg.length == 0){
            return;
        }
        Global.post(new Runnable() {
            @Override
            public void run() {
                Bitmap b = BitmapFactory.decodeByteArray(daImg, 0, daImg.length);
                if(b != null){
                    Message msg = Message.obtain();
                    msg.what = imgVerifyWhat;
                    msg.obj = b;
                    // The bitmap reaches the captcha view through handleMsg, not directly from the
                    // posted runnable.
                    sendMsg(msg);
                }
            }
        });
    }


    private void initViews(){

        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header);
        // The numeric modes passed to setMode and the max lengths below set how each InputEditTxt
        // behaves; the phone field takes at most 11 characters.
        header.setMode(1);
        header.setIBtnListener(new HeaderButtonListener(){
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        header.setTitle(getResources().getString(R.string.register_title));

        registerButton = (Button) findViewById(R.id.btn_reg);
        registerButton.setEnabled(false);
        registerButton.setOnClickListener(this);

        phoneInput = (InputEditTxt) findViewById(R.id.input_tel);
        phoneInput.setMode(3);
        phoneInput.setMaxEditNum(11);

        imgVerifyInput = (InputEditTxt) findViewById(R.id.input_imgverify);
        // Starting input on the captcha field requests a fresh captcha image behind a loading
        // dialog.
        imgVerifyInput.setInputListener(new PairAdapter() {
            @Override
            public void onStart() {
                String waitingTxt = getResources().getString(R.string.register_input_img_verify_tips);
                showLoadingDialog(waitingTxt);
                int requestId = RequestSender.getInstance().requestVerifyCode(getHttpCallback());
                requestIds.add(requestId);
            }
        });
        imgVerifyInput.setMode(10);
        imgVerifyInput.setMaxEditNum(4);

        codeInput = (InputEditTxt) findViewById(R.id.input_verifycode);
        codeInput.setInputListener(verifyCodeListener);
        codeInput.setMode(4);
        codeInput.setMaxEditNum(4);

        pwdInput = (InputEditTxt) findViewById(R.id.input_pwd);
        pwdInput.setMode(5);
        pwdInput.setMaxEditNum(20);

        phoneInput.setTxtChangeListener(textWatcher);
        codeInput.setTxtChangeListener(textWatcher);
        pwdInput.setTxtChangeListener(textWatcher);

        agreementLayout = (LinearLayout) findViewById(R.id.linear_bottom);
        agreementLayout.setOnClickListener(this);

        // The first captcha image is requested as soon as the screen is built, even if the field
        // stays hidden.
        refreshImgVerify(true);

    }

    private void dismissTipDialog(){
        if(tipDialog != null){
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode,
                                int requestId, int stage) {
        // Responses with ids this screen did not record are ignored entirely, including the
        // loading dialog.
        if(requestIds.contains(requestId))
        {
            hideLoadingDialog();
            if(success){
                if(result instanceof PublicCodeResponse){
                    PublicCodeResponse resp = (PublicCodeResponse) result;
                    // A successful code request still counts toward the retry limit. For example,
                    // once enough requests raise isLimitReached to true, refreshImgVerify shows
                    // the captcha field, and both the next code request and registration require
                    // it.
                    RetryCounter.getInstance().increment();
                    refreshImgVerify(false);
                }else if(result instanceof RegResponse){

                    RegResponse resp = (RegResponse)result;
                    String tips = getResources().getString(R.string.register_tips_succ);
                    showToast(tips);
                    // The session is stored from the response's cookie and id before either
                    // navigation path. With publicFlag set, the settle-in page is opened and this
                    // activity is not finished.
                    UserSessionController.getInstance().login(resp.entity.cookie, resp.entity.id);
                    if(publicFlag){
                        IntentUtil.startSettled(this,1);
                    }else{
                        setResult(RESULT_OK);
                        finish();
                    }

                }else if(result instanceof ImageResponse){
                    ImageResponse resp = (ImageResponse)result;
                    if(resp.image != null){
                        // The old captcha answer is cleared before the new image is decoded, so
                        // typed text never pairs with a different image.
                        imgVerifyInput.setInputTxt("");
                        decodeImgVerify(resp.image.imgStream);
                    }
                }
            }
            else
            {
                // Failure results are read as BaseResponse and may be null, so each field access
                // below is guarded.
                BaseResponse resp = (BaseResponse) result;
                if(resp != null && resp.code == 10105){// 手机号已注册
                    showRegisteredDialog(phoneInput.getInputTxt());
                }else{
                    // The toast uses the server message when it is non-empty, and otherwise the
                    // generic request-error string.
                    String txt = null;
                    if(resp != null) {
                        if (!TextUtils.isEmpty(resp.message)) {
                            txt = resp.message;
                        }else{
                            txt = getResources().getString(R.string.common_str_request_error);
                        }
                    }else {
                        txt = getResources().getString(R.string.common_str_request_error);
                    }
                    showToast(txt);
                }
                // A failed code request resets the code field and counts toward the retry limit,
                // the same as a successful one.
                if(result instanceof PublicCodeResponse){
                    codeInput.resetVerifyCode();
                    RetryCounter.getInstance().increment();
                    refreshImgVerify(false);
                }
            }
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        // The base class handles its own messages first; only imgVerifyWhat is handled here.
        super.handleMsg(msg);
        switch (msg.what){
            case imgVerifyWhat:
                Bitmap bitmap = (Bitmap) msg.obj;
                imgVerifyInput.setImgVerifyBitmap(bitmap);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the started screen for loginRequestCode returns RESULT_OK, this screen finishes
        // with "key_activity_result" = 2, which differs from the 1 set by the registered-phone
        // dialog.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case loginRequestCode:
                    Intent intent = new Intent();
                    intent.putExtra("key_activity_result", 2);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.equals(registerButton)){
            String phoneNum = phoneInput.getInputTxt();
            String tips;
            // Checks run in a fixed order: phone empty, phone format, captcha when the limit is
            // reached, code, password empty, password rule. The first failure shows its toast and
            // returns before any loading dialog or request.
            if (TextUtils.isEmpty(phoneNum)) {// 判断输入的手机号是否为空
                tips = getResources().getString(R.string.register_tips_tel_not_empty);
                showToast(tips);
                return;
            }

            if (!StrUtils.isMobileNumber(phoneNum)) {// 判断输入的手机号是否符合规则
                tips = getResources().getString(R.string.register_tips_tel_cnt_not_legal);
                showToast(tips);
                return;
            }

            if(RetryCounter.getInstance().isLimitReached()){
                String imgCode = imgVerifyInput.getInputTxt();
                if (TextUtils.isEmpty(imgCode)) {
                    tips = getResources().getString(R.string.register_input_img_verify_hint);
                    showToast(tips);
                    return;
                }
            }

            String vfCode = codeInput.getInputTxt();
            if (TextUtils.isEmpty(vfCode)) {// 判断输入的验证码是否为空
                tips = getResources().getString(R.string.register_tips_verifycode_empty);
                showToast(tips);
                return;
            }

            String password = pwdInput.getInputTxt();
            if (TextUtils.isEmpty(password)) {// 判断输入的密码是否为空
                tips = getResources().getString(R.string.register_tips_pwd_empty);
                showToast(tips);
                return;
            }

            // StrUtils.isPasswordLength decides the password rule; the input itself already caps
            // entry at 20 characters.
            if (!StrUtils.isPasswordLength(password)) {// 判断输入的密码是否符合规则
                tips = getResources().getString(R.string.register_tips_pwd_notlegal);
                showToast(tips);
                return;
            }

            tips = getResources().getString(R.string.register_tips_sending);
            showLoadingDialog(tips);

            String phone = phoneInput.getInputTxt();
            // The registration request is sent with an empty captcha string, whatever the captcha
            // field holds.
            String imgVerifyCode = "";
            String vfCode2 = codeInput.getInputTxt();
            String password2 = pwdInput.getInputTxt();
            int requestId = RequestSender.getInstance().requestRegister(phone, imgVerifyCode, vfCode2, password2,
                    getHttpCallback());
            requestIds.add(requestId);
            KeyboardUtils.hideKeyboard(this, phoneInput.getEditTxt());
            KeyboardUtils.hideKeyboard(this, pwdInput.getEditTxt());
            KeyboardUtils.hideKeyboard(this, pwdInput.getEditTxt());
        }else if(v.equals(agreementLayout)){
            // Opens the agreement URL in a web view titled "注册协议"; the other arguments are passed
            // as fixed values.
            IntentUtil.startWebView(this, agreementUrl, "注册协议", false, false, -1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views, and readPublicExtra only
        // needs the launching intent.
        setContentView(R.layout.activity_register_layout);
        readPublicExtra();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any confirm dialog still open, so it does not outlive the activity.
        dismissTipDialog();
    }
}
