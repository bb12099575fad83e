/*
 * Lets the user reject an order by picking one of two preset reasons or typing their own, then
 * sends that reason with the order id taken from the `Intent`. The shared `reason` field is
 * written by the row clicks, by the text box's focus listener and by its text watcher. The confirm
 * button sends a request only while `reason` is non-empty. A successful reply sets `RESULT_OK` and
 * closes the screen.
 */
package com.veldato.kezhansas.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.http.RequestManager;
import com.veldato.kezhansas.http.category.OrderOpParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:拒绝订单
 */
public class RefuseOrderActivity extends BaseTaskActivity implements View.OnClickListener {

    private Button sureButton;
    private EditText et_other_reason;
    private ImageView iv_refuse_first, iv_refuse_second;
    private RelativeLayout rl_reason_first, rl_reason_second, rl_reason_third;
    private TextView result_first, result_second;
    private List<Integer> requestLists = new ArrayList<Integer>();
    private String reason;
    private String orderId;
    /**
     * Radio icons indexed to match the preset rows: 0 is the first reason and 1 the second. The
     * typed reason has no icon, so it is passed as -1.
     */
    private ImageView[] imgReasonSelect;

    private void getExtraData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
    }

    /**
     * With `isEditText` true, it only focuses the text box; the focus listener then clears
     * `reason` and both icons. With false, it empties the text box, marks only the icon at
     * `currentReason` and hides the keyboard. For example, `currentReason` 1 marks the second icon
     * and unmarks the first.
     */
    private void changeSelectIcon(boolean isEditText, int currentReason) {
        if (isEditText) {
            et_other_reason.setFocusable(true);
            et_other_reason.requestFocus();
        } else {
            et_other_reason.clearFocus();
            // Clearing the text fires the text watcher, which sets `reason` to "". This is why
            // `onClick` assigns `reason` only after calling this method.
            et_other_reason.setText("");
            for (int idx = 0; idx < imgReasonSelect.length; ++idx) {
                ImageView iv = imgReasonSelect[idx];
                if (idx == currentReason) {
                    iv.setImageResource(R.drawable.radio_btn_press);
                } else {
                    iv.setImageResource(R.drawable.radio_btn_nor);
                }
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_other_reason.getWindowToken(), 0);
        }
    }

    /**
     * 重置拒单原因列表选中状态
     */
    private void resetReason() {
        iv_refuse_first.setImageDrawable(getResources().getDrawable(R.drawable.radio_btn_nor));
        iv_refuse_second.setImageDrawable(getResources().getDrawable(R.drawable.radio_btn_nor));
    }

    private void initViews() {
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header);
        // Mode 1 is passed to `KeZhanHeader` as is.
        header.setMode(1);
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onBackClick() {
                super.onBackClick();
                finish();
            }
        });
        header.setTitle("拒绝订单");

        iv_refuse_first = (ImageView) findViewById(R.id.iv_refuse_first);
        iv_refuse_second = (ImageView) findViewById(R.id.iv_refuse_second);
        imgReasonSelect = new ImageView[] {iv_refuse_first, iv_refuse_second };
        rl_reason_first = (RelativeLayout) findViewById(R.id.rl_reason_first);
        rl_reason_second = (RelativeLayout) findViewById(R.id.rl_reason_second);
        rl_reason_third = (RelativeLayout) findViewById(R.id.rl_reason_third);
        result_first = (TextView) findViewById(R.id.result_first);
        result_second = (TextView) findViewById(R.id.result_second);
        et_other_reason = (EditText) findViewById(R.id.et_other_reason);
        sureButton = (Button) findViewById(R.id.btn_sure);

        bindListeners();
    }

    private void bindListeners() {
        rl_reason_first.setOnClickListener(this);
        rl_reason_second.setOnClickListener(this);
        rl_reason_third.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        // Focusing the text box switches to a typed reason: any preset choice is dropped and both
        // icons are unmarked.
        et_other_reason.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    reason = "";
                    iv_refuse_first.setImageResource(R.drawable.radio_btn_nor);
                    iv_refuse_second.setImageResource(R.drawable.radio_btn_nor);
                }
            }
        });

        et_other_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                reason = "";
                reason = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Only ids from this screen are handled. Success returns RESULT_OK to the caller. A failure
     * toast appears only when the result is an OrderOpParser.
     */
    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if (requestLists.contains(requestId)) {
            if (success) {
                setResult(RESULT_OK);
                showToast("拒单成功");
                finish();
            } else {
                if (result instanceof OrderOpParser) {
                    String msg = ((OrderOpParser) result).message;
                    showToast("拒单失败");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_reason_first:
            changeSelectIcon(false, 0);
            reason = result_first.getText().toString();
            break;
        case R.id.rl_reason_second:
            changeSelectIcon(false, 1);
            reason = result_second.getText().toString();
            break;
        case R.id.rl_reason_third:
            // The focus listener runs only when focus is actually gained. `reason` is then set
            // here from whatever the box already holds, so earlier typed text is kept as the
            // reason.
            changeSelectIcon(true, -1);
            reason = et_other_reason.getText().toString();
            break;
        case R.id.btn_sure:
            // An empty `reason` covers three cases: nothing picked, a focused text box left blank,
            // and a preset cleared by focusing the box.
            if (TextUtils.isEmpty(reason)) {
                showToast("请选择拒单原因");
                return;
            }
            // Each accepted tap sends a new refuse request and records its id, so `onHttpResult`
            // handles the reply to every tap.
            int requestId = RequestManager.getInstance().refuseOrder(orderId, reason, getHttpCallback());
            requestLists.add(requestId);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refuse_order_layout);
        getExtraData();
        initViews();
        // Runs after `initViews`, which assigns the icons, and starts both preset options
        // unmarked.
        resetReason();
    }
}
