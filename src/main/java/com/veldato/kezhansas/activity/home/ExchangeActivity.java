/*
 * Takes a redemption code typed by the user, sends it to the server, and acts on the status in the
 * reply. While the user types, the clear icon follows the raw text, and submit is enabled only
 * when the trimmed text is non-empty. On submit, codes longer than 10 characters are rejected;
 * otherwise requestActivityCode is called and the request id is recorded. In the reply, status "1"
 * opens the detail screen with request code 10000, status "2" shows an already-used toast that
 * includes use_time, and is_expire "2" adds an expiry toast. When that detail screen returns
 * result code 0, this screen finishes as well.
 */
package com.veldato.kezhansas.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.entityv2.HActivityExchangeEntity;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.ActivityExchangeResponse;

import java.util.ArrayList;
import java.util.List;

public class ExchangeActivity extends BaseTaskActivity implements View.OnClickListener {
    private EditText codeInput;
    private Button submitButton;
    private ImageView clearButton;
    /**
     * Ids of codes this screen submitted; replies with any other id are only logged.
     */
    private List<Integer> requestIds = new ArrayList<>();

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if (requestIds.contains(requestId)) {
            if (result instanceof ActivityExchangeResponse) {
                ActivityExchangeResponse response = (ActivityExchangeResponse) result;
                // The instanceof check above means response is non-null from here on.
                if (response != null && response.success) {
                    if (response.activityExchange != null) {
                        // The input is cleared for every returned entity. Through the text
                        // watcher, this also hides the clear icon and disables submit.
                        codeInput.setText("");
                        HActivityExchangeEntity entity = response.activityExchange;
                        // A status other than "1" or "2" produces no toast of its own; only the
                        // expiry check below can still show one.
                        if("1".equals(entity.status)){
                            IntentUtil.startExchangeInfo(this, entity,10000);
                        }else if("2".equals(entity.status)){
                            showToast("\u5151\u6362\u7801\u5df2\u4e8e" + entity.use_time + "\u4f7f\u7528");
                        }
                        // Expiry is checked independently of status, so a used and expired code
                        // shows two toasts one after the other.
                        if("2".equals(entity.is_expire)){
                            showToast("\u8be5\u5151\u6362\u7801\u5df2\u7ecf\u8fc7\u671f");
                        }
                    }else{
                        showToast("\u5151\u6362\u7801\u4e0d\u6b63\u786e");
                    }

                } else {
                    // Fills in the generic load error so that a failed reply never shows an empty
                    // toast.
                    if (TextUtils.isEmpty(response.message)) {
                        response.message = getString(R.string.common_load_err);
                    }
                    showToast(response.message);
                }
            }
        } else {
            LogUtils.logInfo(TAG, "Request Error");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case 10000:
                switch(resultCode){
                    // 0 is the value of Activity.RESULT_CANCELED. Any other result, such as
                    // RESULT_OK (-1), leaves this screen open.
                    case 0:
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        initViews();
    }

    private void initViews() {

        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header_exchange);
        header.setMode(1);
        header.setTitle("\u6d3b\u52a8\u5151\u6362");
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onBackClick() {
                super.onBackClick();
                finish();
            }
        });

        codeInput = (EditText) findViewById(R.id.et_exchange_code);

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon follows the untrimmed text, so input made only of spaces shows
                // the icon while submit stays disabled.
                if (TextUtils.isEmpty(charSequence)) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
               // Runs after every edit, including the programmatic setText("") calls, so the
               // submit state always matches the current text.
               updateSubmitState();
            }
        });

        submitButton = (Button) findViewById(R.id.bt_exchange);
        submitButton.setOnClickListener(this);
        // Submit starts disabled because the field begins empty and the watcher fires only on
        // changes.
        submitButton.setEnabled(false);

        clearButton = (ImageView) findViewById(R.id.iv_delete);
        // clearButton is assigned after the watcher is added; the watcher only runs on later
        // edits, so the field is set by then.
        clearButton.setOnClickListener(this);
    }

    /**
     *  验证 & 更新提交状态
     */
    private void updateSubmitState(){
        // Trimming makes whitespace-only input count as empty.
        String code = codeInput.getText().toString().trim();
        if (!TextUtils.isEmpty(code)) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }


    @Override
    public void onClick(View view) {

        if (view == submitButton) {
            String code = codeInput.getText().toString().trim();
            // The length is checked after trimming: a code of 11 characters is rejected here,
            // while one of exactly 10 is sent.
            if(code.length()>10){
                showToast("\u5b57\u6570\u6570\u4e0d\u80fd\u8d85\u8fc710\u4f4d");
                return;
            }
            int requestId = RequestSender.getInstance().requestActivityCode(code, getHttpCallback());
            requestIds.add(requestId);
        } else if (view == clearButton) {
            codeInput.setText("");
        }
    }
}
