/*
 * Collects a department name and description and sends either an edit request or an add request,
 * chosen by the title passed in the intent. In edit mode the fields are prefilled from the entity
 * passed in the intent. The header's right button confirms, and it is enabled only while the name
 * is non-empty. The description is capped at 200 characters, with a remaining-count label. Replies
 * come back through onHttpResult, matched against the request ids recorded on confirm; a
 * successful reply closes the screen with RESULT_OK.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.entity.PDepartmentLevelTwoEntity;
import com.veldato.kezhansas.http.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加二级部门页面
 *
 */
public class AddTwoDepartmentActivity extends BaseTaskActivity{

    /**
     * Besides labelling the header, the exact value "编辑部门" switches both the prefill and the
     * confirm action to edit mode; equals is called on it directly, so the extra must be present.
     */
    private String departmentTitle;
    /**
     * Read with -1 as the value when the extra is absent.
     */
    private int departmentLevel;
    private KeZhanHeader header;
    private EditText  nameEdit;
    private EditText descEdit;
    /**
     * Source of the edit-mode prefill; both the edit and the add request send its id, so
     * confirming needs it present.
     */
    private PDepartmentLevelTwoEntity entity;
    /**
     * Ids of every save request sent from here; onHttpResult ignores any result whose id is not
     * listed, so only this screen's own requests close it.
     */
    private List<Integer> requestIds = new ArrayList<Integer>();
    private TextView descCountText;

    private String currentName;
    private String currentDesc;

    private int descLength;
    /**
     * The counter shows remaining over cap, e.g. a 150-character description reads "50/200".
     */
    private int maxDescLength = 200;

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if(requestIds.contains(requestId)) {
            hideLoadingDialog();
            // On success RESULT_OK is set before finishing so the caller can tell a save happened;
            // on failure the screen stays open with the typed text for a retry.
            if(success) {
                showToast("保存成功");
                setResult(RESULT_OK);
                finish();
            } else {
                showToast("请求失败");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_department_layout);
        // Extras must be read first because initViews uses departmentTitle and entity.
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        departmentTitle = intent.getStringExtra("department_title");
        departmentLevel = intent.getIntExtra("department_level",-1);
        entity = (PDepartmentLevelTwoEntity)intent.getSerializableExtra("entity");
    }

    private void initViews() {
        header = (KeZhanHeader) findViewById(R.id.header_add_department);
        header.setMode(2);
        header.setTxtRight(getString(R.string.dialog_confirm_str_ok));
        header.setIBtnListener(new HeaderButtonListener(){

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                String name = nameEdit.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入部门名称");
                } else {
                    String desc = descEdit.getText().toString();
                    // Both branches record the id before the reply can be matched in onHttpResult
                    // and show a loading dialog that onHttpResult hides.
                    if (departmentTitle.equals("编辑部门")) {
                        int requestId = RequestManager.getInstance().editDepartment(getHttpCallback(), name, entity.id, desc);
                        requestIds.add(requestId);
                        showLoadingDialog("发送请求中");
                    } else {
                        int requestId = RequestManager.getInstance().addDepartment(getHttpCallback(), name, entity.id, desc);
                        requestIds.add(requestId);
                        showLoadingDialog("发送请求中");
                    }
                }
            }
        });
        header.setTitle(departmentTitle);
        // Confirm starts disabled; nameWatcher turns it on once the name has text.
        header.setRightEnable(false);

        nameEdit = (EditText) findViewById(R.id.et_new_add_department_name);
        // nameWatcher is attached before the edit-mode prefill below, so setText on a stored name
        // fires it and enables confirm at once.
        nameEdit.addTextChangedListener(nameWatcher);
        descEdit = (EditText) findViewById(R.id.et_new_add_department_description);
        descCountText = (TextView) findViewById(R.id.txt_num);

        if (departmentTitle.equals("编辑部门")) {
            if (entity != null) {
                String name = entity.name;
                String desc = entity.desc;
                if (!TextUtils.isEmpty(name)) {
                    nameEdit.setText(name);
                }
                if (!TextUtils.isEmpty(desc)) {
                    descLength = desc.length();
                    // The counter is set by hand here because the description watcher is only
                    // attached further down, so this setText does not update it.
                    descCountText.setText(maxDescLength - descLength + "/" + maxDescLength);
                    descEdit.setText(desc);
                }
            }
        }

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentName = "";
                currentName = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        descEdit.addTextChangedListener(new TextWatcher() {
            private CharSequence lastText;
            private int selectionStart;
            private int selectionEnd;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Kept so afterTextChanged can compare the new length with the cap.
                this.lastText = s;
                currentDesc = "";
                currentDesc = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                int validCount = maxDescLength - length;
                descCountText.setText(validCount+"/"+maxDescLength);

                selectionStart = descEdit.getSelectionStart();
                selectionEnd = descEdit.getSelectionEnd();


                // Past maxDescLength, the extra characters just before the cursor are removed, and
                // the cursor is put back where the removed text began.
                int lastLength = lastText.length();
                if (lastLength > maxDescLength) {
                    // Example with cap 200: 203 characters and the cursor at 150 give excess 3 and
                    // end 150, so characters 147 to 150 are deleted and the cursor goes to 147.
                    // With the cursor at 1, end becomes 3, the first 3 characters go and the
                    // cursor goes to 0.
                    int excess = s.length() - maxDescLength;
                    int end = Math.max(selectionEnd, excess);
                    s.delete(end - excess, end);
                    int tempSelection = end - excess;
                    // setText fires this watcher again, which then finds the text within the cap.
                    descEdit.setText(s);
                    descEdit.setSelection(tempSelection);
                }
            }
        });
    }

    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-evaluated on every change, so clearing the name disables confirm again.
            if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
                header.setRightEnable(true);
            } else {
                header.setRightEnable(false);
            }
        }
    };
}
