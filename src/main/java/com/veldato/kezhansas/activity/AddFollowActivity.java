/*
 * Collects a follow-up record for a student and submits it through RequestSender. Intention and
 * sales progress are picked on a separate screen launched for result, and they come back through
 * onActivityResult. The two time fields are filled from a DatePickerDialog. Changes to the picked
 * values, the follower field or the content text call refreshSaveButton, so the header's save
 * action is enabled only when intention, progress and time are all non-empty. Saving records the
 * request id, and onHttpResult acts only on responses whose id is in that list, finishing with
 * RESULT_OK on success.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.DatePickerDialog;
import com.veldato.kezhansas.activity.dialog.TipsConfirmDialog;
import com.veldato.kezhansas.component.AddStudentEditText;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.PStuTypeEntity;
import com.veldato.kezhansas.component.PublishEditText;
import com.veldato.kezhansas.entity.VDateEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.AddFollowResponse;
import com.veldato.kezhansas.listener.DateCallback;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.listener.TitleCallback;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class AddFollowActivity extends BaseTaskActivity {

    private KeZhanHeader header;
    private AddStudentEditText intentionEdit;
    private AddStudentEditText followerEdit;
    private AddStudentEditText saleProgressEdit;
    private AddStudentEditText timeEdit;
    private AddStudentEditText nextTimeEdit;
    private PublishEditText contentEdit;

    private DatePickerDialog dateDialog;
    private TipsConfirmDialog exitDialog;

    /**
     * Read from the "key_public" extra in loadExtras and passed unchanged as the first argument of
     * the add request; it is null if the extra is absent.
     */
    private String publicKey;
    /**
     * Set only in onActivityResult; onRightClick sends its id, or null if nothing was ever picked.
     */
    private PStuTypeEntity intention;
    private PStuTypeEntity saleProgress;

    /**
     * These serve as case labels in onActivityResult's switch, so they must stay final with
     * constant initializers and must differ from each other.
     */
    private final int intentionRequestCode = 10;
    private final int saleProgressRequestCode = 11;

    /**
     * Ids of add requests sent from this screen; onHttpResult ignores responses with any other id.
     */
    private List<Integer> requestIds = new ArrayList<>();

    /**
     * Passed to showDatePicker to say which field a picked date belongs to; any other value fills
     * neither field but still refreshes the save button.
     */
    private final int timeType = 256;
    private final int nextTimeType = 257;

    /**
     * The follow-up time picker replaces this entity, and onRightClick sends its getReqTime() as
     * arrTime. The next-time picker only fills its own field.
     */
    private VDateEntity dateEntity = new VDateEntity();

    private void loadExtras() {
        Intent intent = getIntent();
        publicKey = intent.getStringExtra("key_public");
    }

    /**
     * Dismisses any open picker first, so dateDialog refers only to the latest one, which
     * onDestroy can then dismiss.
     */
    private void showDatePicker(final int pickerType) {
        dismissDateDialog();
        dateDialog = new DatePickerDialog(this, R.style.MyDialogBg);
        dateDialog.show();
        dateDialog.setMode(2);

        dateDialog.setCallback(new DateCallback() {
            @Override
            public void onDatePicked(VDateEntity entity) {
                String showText = entity.getShowTime();
                LogUtils.logInfo(TAG, "[showDialogTime] strTime:" + showText);
                // Only the follow-up time keeps the whole entity; the next time keeps just its
                // display text, which onRightClick later sends as realTime.
                if (pickerType == timeType) {
                    dateEntity = entity;
                    timeEdit.setEditInfo(showText);
                } else if (pickerType == nextTimeType) {
                    nextTimeEdit.setEditInfo(showText);
                }

                refreshSaveButton();
            }
        });
    }

    /**
     * Shared by the follower field and the content editor; the text passed in is ignored, and it
     * only re-evaluates the save button.
     */
    private TitleCallback changeListener = new TitleCallback() {
        @Override
        public void onTitle(String title) {
            refreshSaveButton();
        }
    };

    private void initViews() {
        header = (KeZhanHeader) findViewById(R.id.header);
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                // Leaves at once when intention, progress and content are all empty; the follower
                // and time fields are prefilled, so they are not counted as input.
                if (hasUnsavedInput()) {
                    showExitDialog();
                } else {
                    finish();
                }

            }

            @Override
            public void onRightClick() {
                // The filter id is the logged-in user's id from the session, not the follower
                // field's text.
                String filterId = UserSessionController.getInstance().getId();
                String classLevelId = intention != null ? intention.id : null;
                String clsId = saleProgress != null ? saleProgress.id : null;
                // If the picker was never used, the default entity created with the dateEntity
                // field supplies this value.
                String arrTime = dateEntity.getReqTime();
                // Sends whatever display text the next-time field holds, because that picker
                // stores no entity.
                String realTime = nextTimeEdit.getEditInfo();
                String content = contentEdit.getContents();

                String msg = getResources().getString(R.string.common_sending);
                // The loading dialog is hidden in onHttpResult once an AddFollowResponse with a
                // recorded id arrives.
                showLoadingDialog(msg);

                int reqId = RequestSender.getInstance().requestStudentFollowAdd(
                        publicKey,
                        filterId,
                        classLevelId,
                        clsId,
                        arrTime,
                        realTime,
                        content,
                        getHttpCallback());

                // The id is stored after sending so onHttpResult recognises this request's
                // response.
                requestIds.add(reqId);
            }
        });

        header.setMode(2);
        header.setRightEnable(true);
        header.setTxtRight(getString(R.string.save));
        header.setTitle("增加跟进记录");

        // Save starts disabled; only refreshSaveButton enables it later.
        header.setRightEnable(false);

        intentionEdit = (AddStudentEditText) findViewById(R.id.item_intention);
        intentionEdit.setItemType(202);
        intentionEdit.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View view) {
                // The choice returns to onActivityResult under intentionRequestCode.
                IntentUtil.startStuSrcList(AddFollowActivity.this, 2, intentionRequestCode);
            }
        });
        intentionEdit.setTail("请选择意向度");

        followerEdit = (AddStudentEditText) findViewById(R.id.item_follower);
        followerEdit.setItemType(201);
        followerEdit.setTextChangListener(changeListener);

        saleProgressEdit = (AddStudentEditText) findViewById(R.id.item_sale_progress);
        saleProgressEdit.setItemType(203);
        saleProgressEdit.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View view) {
                IntentUtil.startStuSrcList(AddFollowActivity.this, 3, saleProgressRequestCode);
            }
        });
        saleProgressEdit.setTail("请选择进展");

        timeEdit = (AddStudentEditText) findViewById(R.id.item_time);
        timeEdit.setItemType(204);
        timeEdit.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View view) {
                showDatePicker(timeType);
            }
        });
        // Prefills the time with the default entity's display text, so saving usually waits only
        // on intention and progress.
        String strtime = dateEntity.getShowTime();
        timeEdit.setEditInfo(strtime);


        nextTimeEdit = (AddStudentEditText) findViewById(R.id.item_next_time);
        nextTimeEdit.setItemType(206);
        nextTimeEdit.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View view) {
                showDatePicker(nextTimeType);
            }
        });

        contentEdit = (PublishEditText) findViewById(R.id.edit_txt);
        contentEdit.setMaxLenght(200);
        contentEdit.setHint("请输入备注信息");
        contentEdit.setITxtChangeListener(changeListener);

        // The follower defaults to the session user's name. Editing it re-checks save through
        // changeListener, but its text is not part of the request.
        String name = UserSessionController.getInstance().getName();
        followerEdit.setEditInfo(name);
    }


    /**
     * For example, once progress and intention are picked and the time is still prefilled, all
     * three are non-empty and save is enabled; next time and content are optional.
     */
    private void refreshSaveButton() {
        String progress = saleProgressEdit.getEditInfo();
        String time = timeEdit.getEditInfo();
        String opt = intentionEdit.getEditInfo();

        boolean enable = !TextUtils.isEmpty(progress) && !TextUtils.isEmpty(time) && !TextUtils.isEmpty(opt);
        header.setRightEnable(enable);
    }

    /**
     * For example, with only content typed this returns true and back opens the exit dialog
     * instead of finishing.
     */
    private boolean hasUnsavedInput() {
        String progress = saleProgressEdit.getEditInfo();
        String content = contentEdit.getContents();
        String opt = intentionEdit.getEditInfo();

        return !TextUtils.isEmpty(progress) || !TextUtils.isEmpty(content) || !TextUtils.isEmpty(opt);
    }

    private void dismissDateDialog() {
        if (dateDialog != null) {
            dateDialog.dismiss();
            dateDialog = null;
        }
    }

    private void showExitDialog() {
        dismissExitDialog();
        exitDialog = new TipsConfirmDialog(this, R.style.MyDialogBg);
        exitDialog.show();
        exitDialog.setType(105);
        // onData finishes the screen whatever data it gets; onComplete does nothing.
        exitDialog.setCallback(new ResultCallback() {
            @Override
            public void onData(Object data) {
                finish();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void dismissExitDialog() {
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
    }


    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if (!requestIds.contains(requestId)) {
            return;
        }

        // Only AddFollowResponse is acted on, and the loading dialog is hidden before the outcome
        // is shown.
        if (result instanceof AddFollowResponse) {
            hideLoadingDialog();

            AddFollowResponse resp = (AddFollowResponse) result;

            if (success) {
                showToast("添加成功~");
                // RESULT_OK tells the caller that a record was added.
                setResult(RESULT_OK);
                finish();
            } else {
                // Prefers the server's message and falls back to a fixed failure text when it is
                // empty.
                String msg = !TextUtils.isEmpty(resp.message) ? resp.message : "添加失败~";
                showToast(msg);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick keeps the previous selection and leaves the save button as it was.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case intentionRequestCode: {
                // The picked entity arrives under "key_public". If it is null, the previous
                // selection stays, but save is still re-evaluated.
                PStuTypeEntity t = (PStuTypeEntity) data.getSerializableExtra("key_public");
                if (t != null) {
                    intention = t;
                    String strName = t.name;
                    intentionEdit.setEditInfo(strName);
                }

                refreshSaveButton();
            }
            break;

            case saleProgressRequestCode: {
                PStuTypeEntity t = (PStuTypeEntity) data.getSerializableExtra("key_public");
                if (t != null) {
                    saleProgress = t;
                    String strName = t.name;
                    saleProgressEdit.setEditInfo(strName);
                }

                refreshSaveButton();
            }
            break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_follow_layout);

        loadExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both dialogs are dismissed here so neither outlives the activity.
        dismissDateDialog();
        dismissExitDialog();
    }
}
