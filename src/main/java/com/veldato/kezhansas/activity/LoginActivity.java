/*
 * Runs the login screen. The login button is enabled only while both phone and password fields
 * hold text. A login sends a request through RequestSender, records its id and stores the
 * credentials in preferences. onHttpResult ignores any callback whose id is not recorded, and a
 * successful login updates UserSessionController and the ReportSdk uid. Closing the screen returns
 * result code 3, and when the intent flag key_public was true it also calls cleanAndRestart.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldato.common.log.KeyboardUtils;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.AnalyticsController;
import com.veldato.kezhansas.account.ResourceController;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.DevSelectDialog;
import com.veldato.kezhansas.component.InputEditTxt;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.base.BaseResponse;
import com.veldato.kezhansas.http.category.PublicCodeParser;
import com.veldato.kezhansas.http.category.RegParser;
import com.veldato.kezhansas.http.response.LoginResponse;
import com.veldato.kezhansas.listener.EditableCallback;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.routes.ApiConfig;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.PreferenceUtil;
import com.veldavia.report.ReportSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:登录
 */
public class LoginActivity extends BaseTaskActivity implements View.OnClickListener {

    private InputEditTxt phoneInput;
    private InputEditTxt pwdInput;
    private Button loginButton;
    private String className = getClass().getSimpleName();
    /**
     * Ids of requests sent from this screen; onHttpResult uses them to filter callbacks, and
     * entries are only ever added.
     */
    private List<Integer> requestIds = new ArrayList<>();
    private ImageView logoImage;
    private TextView forgetPwdText;
    private DevSelectDialog loadingDialog;
    private boolean isFromOther;

    /**
     * Request codes 16, 17 and 18 for started screens; onActivityResult acts only on
     * userActiveRequest.
     */
    private final int forgetPwdRequest = 0x10;
    private final int completeInfoRequest = forgetPwdRequest + 1;
    private final int userActiveRequest = forgetPwdRequest + 2;
	private final static String configTag = ApiConfig.getAgreementUrl();

    private void readIsFromOther() {
        isFromOther = getIntent().getBooleanExtra("key_public", false);
    }

    private void initView() {
        KeZhanHeader headerView = (KeZhanHeader) findViewById(R.id.header);
        headerView.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                // Result code 3 under key_activity_result. cleanAndRestart runs after finish only
                // when the screen was opened with the key_public flag.
                Intent data = new Intent();
                data.putExtra("key_activity_result", 3);
                setResult(RESULT_OK, data);
                finish();
                if (isFromOther) {
                    ResourceController.getInstance().cleanAndRestart();
                }
            }
        });
        headerView.setTitle(getResources().getString(R.string.common_str_login));

        logoImage = (ImageView) findViewById(R.id.img_logo);
        phoneInput = (InputEditTxt) findViewById(R.id.edit_tel);
        phoneInput.setMode(3);
        phoneInput.setTxtChangeListener(textWatcher);
        // Phone input is limited to 11 characters and password input to 20.
        phoneInput.setMaxEditNum(11);
        pwdInput = (InputEditTxt) findViewById(R.id.edit_pwd);
        pwdInput.setMode(2);
        pwdInput.setTxtChangeListener(textWatcher);
        pwdInput.setMaxEditNum(20);

        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);

        forgetPwdText = (TextView) findViewById(R.id.txt_pwd_forget);
        forgetPwdText.setOnClickListener(this);

        findViewById(R.id.tv_user_active).setOnClickListener(this);

        // Only when info logging is on: a long press on the logo opens DevSelectDialog, and both
        // inputs are prefilled from the user_phone and user_pwd values that saveUserInfo writes.
        if (LogUtils.isInfoEnabled()) {
            logoImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showLoginDialog();
                    return true;
                }
            });

            String phone = PreferenceUtil.getString("user_phone", "");
            LogUtils.logInfo(className, "phone:" + phone);
            phoneInput.setInputTxt(phone);

            String pwd = PreferenceUtil.getString("user_pwd", "");
            pwdInput.setInputTxt(pwd);
        }

        // Starts disabled; textWatcher calls updateLoginButton on each later edit.
        loginButton.setEnabled(false);
    }

    private void updateLoginButton() {
        String phone = phoneInput.getInputTxt();
        String pwd = pwdInput.getInputTxt();
        // Both fields must be non-empty, so a filled phone with an empty password keeps the button
        // disabled.
        boolean isValid = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd);
        loginButton.setEnabled(isValid);
    }

    private void exitApp() {
        finish();
        ResourceController.getInstance().cleanAndRestart();
    }

    private void showLoginDialog() {
        dismissLoginDialog();
        loadingDialog = new DevSelectDialog(this, R.style.MyDialogBg);
        loadingDialog.show();
    }

    private void dismissLoginDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private EditableCallback textWatcher = new EditableCallback() {
        @Override
        public void onEditableChanged(Editable editable) {
            LogUtils.logInfo(className, "[afterTextChanged] txt changed...");
            updateLoginButton();
        }
    };

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

        // Callbacks for requests this screen did not send are ignored; for its own, the loading
        // dialog is hidden before the result is handled.
        if (requestIds.contains(requestId)) {
            hideLoadingDialog();

            if (success) {

                /**登陆成功*/
                if (result instanceof LoginResponse) {

                    LoginResponse loginResult = (LoginResponse) result;
                    if (loginResult != null && loginResult.login != null) {
                        // Both branches store the user before ReportSdk.setUid so the reported id
                        // is current. An empty sid opens the settle screen with
                        // completeInfoRequest and keeps this screen. A non-empty sid returns
                        // result code 2 and finishes.
                        if (TextUtils.isEmpty(loginResult.login.sid)) {
                            UserSessionController.getInstance().updateUser(loginResult, false);
                            ReportSdk.setUid(UserSessionController.getInstance().getId());
                            IntentUtil.startSettled(this, completeInfoRequest);
                        } else {
                            UserSessionController.getInstance().updateUser(loginResult, false);
                            ReportSdk.setUid(UserSessionController.getInstance().getId());
                            Intent intent = new Intent();
                            intent.putExtra("key_activity_result", 2);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }

                    /**注册成功*/
                } else if (result instanceof RegParser) {
                    // Registration success shows the success tip, opens the first fill-info screen
                    // and closes this one.
                    RegParser regResult = (RegParser) result;
                    String tips = getResources().getString(R.string.register_tips_succ);
                    showToast(tips);
                    IntentUtil.startFillInfoFirst(this, true);
                    finish();

                } else if (result instanceof PublicCodeParser) {
                    showToast("验证码发送成功");
                }
            } else {

                // On failure, the server's message is shown when it is non-empty; otherwise the
                // login_login_error string is shown.
                BaseResponse resp = (BaseResponse) result;
                String errMsg = !TextUtils.isEmpty(resp.message) ? resp.message : getResources()
                        .getString(R.string.login_login_error);
                showToast(errMsg);
            }
        }
    }

    /**
     * Writes both values in one putAll under the same keys that initView reads back.
     */
    public void saveUserInfo(String number, String password) {
        Map<String, String> prePairs = new HashMap<String, String>();
        prePairs.put("user_phone", number);
        prePairs.put("user_pwd", password);
        PreferenceUtil.putAll(getApplicationContext(), prePairs);
    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result from a started screen is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case userActiveRequest:
                // The activation screen returns a phone and password, which fill the inputs. When
                // the password is non-empty, login is sent at once the same way the button sends
                // it: the id is recorded and the credentials are saved.
                if (data != null) {
                    String userPhone = data.getStringExtra("user_phone");
                    String userPwd = data.getStringExtra("user_pwd");

                    LogUtils.logInfo(className, "userPhone==" + userPhone);

                    phoneInput.setInputTxt("" + userPhone);
                    pwdInput.setInputTxt(userPwd);

                    if (!TextUtils.isEmpty(userPwd)) {
                        showLoadingDialog(getResources().getString(R.string.login_login_tips));
                        int mRequestId = RequestSender.getInstance().requestLogin(userPhone, userPwd, getHttpCallback());
                        requestIds.add(mRequestId);
                        saveUserInfo(userPhone, userPwd);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Empty fields are checked again here with a toast, because the button's enabled state
        // only follows edits. The keyboard is hidden and the credentials are saved as soon as the
        // request is sent, before any response.
        if (v == loginButton) {
            String phone = phoneInput.getInputTxt();
            if (TextUtils.isEmpty(phone)) {
                showToast(getResources().getString(R.string.login_input_tel_hint));
                return;
            }

            String pwd = pwdInput.getInputTxt();
            if (TextUtils.isEmpty(pwd)) {
                showToast(getResources().getString(R.string.login_input_pwd_hint));
                return;
            }

            showLoadingDialog(getResources().getString(R.string.login_login_tips), false);
            int mRequestId = RequestSender.getInstance().requestLogin(phone, pwd, getHttpCallback());
            requestIds.add(mRequestId);
            KeyboardUtils.hideKeyboard(this, phoneInput.getEditTxt());
            KeyboardUtils.hideKeyboard(this, pwdInput.getEditTxt());
            saveUserInfo(phone, pwd);
        } else if (v == forgetPwdText) {
            IntentUtil.startRePwd(this, forgetPwdRequest);
        } else if (v.getId() == R.id.tv_user_active) {
            IntentUtil.startUserActive(this, userActiveRequest);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        readIsFromOther();
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoginDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Both branches return result code 3. When opened with the key_public flag, exitApp
            // also calls cleanAndRestart. The key is consumed either way.
            if (isFromOther) {
                Intent intent = new Intent();
                intent.putExtra("key_activity_result", 3);
                setResult(RESULT_OK, intent);
                exitApp();
            } else {
                Intent intent = new Intent();
                intent.putExtra("key_activity_result", 3);
                setResult(RESULT_OK, intent);

                finish();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Paired with startPage in onResume under the same className, so each visible stretch of
        // the screen is reported as one page.
        AnalyticsController.getInstance().endPage(className, this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsController.getInstance().startPage(className, this);
    }
}
