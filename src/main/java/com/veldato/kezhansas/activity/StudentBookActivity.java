/*
 * Collects a quick reply and free text for a booked student and submits them, then offers to call.
 * The student comes from the intent under "key_public", or an empty entity when it is absent.
 * Picking a quick reply (request 10000) fills the reply field, stores its id and enables confirm.
 * Confirm validates, sends requestBookedReply and records the id in requestIds. A successful reply
 * opens a dialog whose choices finish with RESULT_OK; one of them also dials and sends a
 * school-to-call request.
 */
package com.veldato.kezhansas.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.TipsConfirmDialog;
import com.veldato.kezhansas.component.AddStudentEditText;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.PublishEditText;
import com.veldato.kezhansas.entity.PStudentItemEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.BookedReplyResponse;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class StudentBookActivity extends BaseTaskActivity implements View.OnClickListener {
    private AddStudentEditText replyEdit;
    private PublishEditText contentEdit;
    private Button confirmButton;
    private TipsConfirmDialog dialog;
    private PStudentItemEntity studentEntity;
    /**
     * Ids of requests sent from here; onHttpResult ignores replies whose id is not in this list.
     */
    private List<Integer> requestIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_book_layout);
        loadIntentData();

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        dismissResultDialog();
    }

    private void loadIntentData() {
        studentEntity = (PStudentItemEntity) getIntent().getSerializableExtra("key_public");
        // A missing extra is replaced by an empty entity, so later field reads do not hit null;
        // its id is then null when sent.
        studentEntity = studentEntity == null ? new PStudentItemEntity() : studentEntity;
    }

    private void setReplyText(String text) {
        replyEdit.setEditInfo(text);
    }



    private void initViews() {
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header);
        header.setMode(1);
        header.setTitle(getResources().getString(R.string.student_booking_title));
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                // Leaving asks for confirmation only once a quick reply has been picked; otherwise
                // the screen closes at once.
                if(!TextUtils.isEmpty(replyEdit.getEditInfo())) {
                    showExitDialog();
                } else {
                    finish();
                }
            }
        });

        replyEdit = (AddStudentEditText) findViewById(R.id.item_reply);
        replyEdit.setItemType(302);
        replyEdit.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View v) {
                // Code 10000 is the only case handled in onActivityResult.
                IntentUtil.startQuicklyReply(StudentBookActivity.this, 10000);
            }
        });

        contentEdit = (PublishEditText) findViewById(R.id.editview_cnt);
        contentEdit.setMaxLenght(100);
        String hint = getResources().getString(R.string.student_booking_hint);
        contentEdit.setHint(hint);

        confirmButton = (Button) findViewById(R.id.bt_confirm);
        confirmButton.setOnClickListener(this);
        // Stays disabled until a quick reply comes back through onActivityResult.
        confirmButton.setEnabled(false);
    }

    private void updateConfirmButton() {
        if(!TextUtils.isEmpty(replyEdit.getEditInfo())) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    private void showExitDialog() {
        dismissDialog();

        // Shares the dialog field with the success dialog, so showing either one closes the other.
        dialog = new TipsConfirmDialog(this, R.style.MyDialogBg);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setType(108);
        dialog.setCallback(new ResultCallback() {
            @Override
            public void onComplete() {

            }
            @Override
            public void onData(Object o) {
                // Only onData closes the screen, without setting a result.
                finish();
            }
        });
    }

    private void showBookSuccessDialog() {
        dismissResultDialog();

        dialog = new TipsConfirmDialog(this, R.style.MyDialogBg);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setType(117);
        dialog.setCallback(new ResultCallback() {
            @Override
            public void onComplete() {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onData(Object o) {
                // Dials only when call_phone is set. The school-to-call request is sent either
                // way, and the activity finishes right after.
                if(!TextUtils.isEmpty(studentEntity.call_phone)) {
                    IntentUtil.dialPhone(StudentBookActivity.this, studentEntity.call_phone);
                }
                sendBookRequest();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void dismissDialog() {
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void dismissResultDialog() {
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void sendBookRequest() {
        int requestId = RequestSender.getInstance().requestSchoolToCall(studentEntity.id, getHttpCallback());
        requestIds.add(requestId);
    }

    /**
     * Only the quick-reply field must be non-empty; the free text is copied into reply even when
     * empty.
     */
    private boolean validateReply() {
        boolean result = false;
        if (TextUtils.isEmpty(replyEdit.getEditInfo())) {
            showToast("回复内容不能为空");
        } else {
            studentEntity.reply = contentEdit.getContents();
            result = true;
        }
        return result;
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId,
                                int stage) {
        // Uses the base class TAG, not a tag of its own.
        if(!requestIds.contains(requestId)) {
            LogUtils.logDebug(TAG, "Request Error");
            return;
        }
        hideLoadingDialog();

        if(result instanceof BookedReplyResponse) {
            BookedReplyResponse res = (BookedReplyResponse) result;
            if(res != null && res.success == true) {
                showBookSuccessDialog();
            } else {
                String text = getResources().getString(R.string.common_str_request_error);
                // The server message is preferred; the generic error string is used when there is
                // no message or no response.
                text = (res != null && !TextUtils.isEmpty(res.message)) ? res.message : text;
                showToast(text);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10000:
                    if(data != null) {
                        String id = data.getStringExtra("key_id_new");
                        // Both the quick-reply id and its display text come back from the picker.
                        studentEntity.quick_reply = id;

                        String res = data.getStringExtra("key_data");
                        setReplyText(res);

                        updateConfirmButton();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:
                boolean resp = validateReply();
                if(resp) {
                    String text = getResources().getString(R.string.common_sending);
                    showLoadingDialog(text, false);
                    // Sends the student id, the typed free text and the quick-reply id together.
                    int reqid = RequestSender.getInstance().requestBookedReply(studentEntity.id, studentEntity.reply, studentEntity.quick_reply, getHttpCallback());
                    requestIds.add(reqid);
                }
                break;
        }
    }
}
