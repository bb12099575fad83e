/*
 * Edits a department's name and description and sends the change to the server. The caller passes
 * the header title, a level and the department entity. When the title is the edit title, the
 * fields are prefilled from that entity. Text watchers enable the confirm button only while a name
 * is present, keep a remaining-characters counter for the description and trim the description to
 * its cap. Confirm sends editDepartment with the name, the entity's id and the description. A
 * successful reply returns RESULT_OK to the caller and closes the screen.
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
import com.veldato.kezhansas.entity.PDepartmentLevelThreeEntity;
import com.veldato.kezhansas.http.RequestManager;
import com.veldato.kezhansas.listener.HeaderButtonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 编辑三级部门，组织架构
 */

public class EditThreeDepartmentActivity extends BaseTaskActivity {

    private KeZhanHeader headerView;
    private String title;
    private PDepartmentLevelThreeEntity entity;
    private int level;
    private List<Integer> requestIds = new ArrayList<>();
    /**
     * Copies of the current name and description text, kept up to date by the text watchers in
     * initViews.
     */
    private String nameText;
    private String descText;

    private EditText nameEdit;
    private EditText descEdit;
    private TextView countText;

    /**
     * Cap on description length, and the figure shown after the slash in the counter.
     */
    private int maxLength = 200;//最多输入条数
    /**
     * Length of the prefilled description, used to set the counter by hand before the description
     * watcher is attached.
     */
    private int descLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_department_layout);
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        title = intent.getStringExtra("department_title");
        // A missing title becomes "" so the equals check in initViews cannot fail on null.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        level = intent.getIntExtra("department_level", -1);
        entity = (PDepartmentLevelThreeEntity) intent.getSerializableExtra("entity");
    }

    private void initViews() {
        headerView = (KeZhanHeader) findViewById(R.id.header_add_department);
        headerView.setMode(2);
        headerView.setTxtRight(getString(R.string.dialog_confirm_str_ok));
        headerView.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                String departName = nameEdit.getText().toString();
                // An empty name is refused with a toast, and no request is sent.
                if (TextUtils.isEmpty(departName)) {
                    showToast("请输入部门名称");
                } else {
                    String desc = descEdit.getText().toString();
                    // The department id comes from the passed entity; the request id is recorded
                    // so onHttpResult acts on the reply.
                    int id = RequestManager.getInstance().editDepartment(getHttpCallback(), departName, entity.id, desc);
                    requestIds.add(id);
                    showLoadingDialog("发送请求中");
                }
            }
        });
        headerView.setTitle(title);

        nameEdit = (EditText) findViewById(R.id.et_new_add_department_name);
        nameEdit.addTextChangedListener(nameWatcher);
        descEdit = (EditText) findViewById(R.id.et_new_add_department_description);
        countText = (TextView) findViewById(R.id.txt_num);

        // Prefill happens only when the caller's title is exactly the edit title; any other title
        // opens with empty fields.
        if (title.equals("编辑部门")) {
            if (entity != null) {
                String name = entity.name;
                String desc = entity.desc;
                if (!TextUtils.isEmpty(name)) {
                    // nameWatcher is already attached, so this setText also enables the confirm
                    // button.
                    nameEdit.setText(name);
                }
                if (!TextUtils.isEmpty(desc)) {
                    // The description watcher is not attached yet, so the counter is set here: a
                    // 50-character description shows "150/200".
                    descLength = desc.length();
                    int num = maxLength - descLength;
                    countText.setText(num + "/" + maxLength);
                    descEdit.setText(desc);
                }
            }
        }

        // A second watcher on the name field, alongside nameWatcher, that keeps nameText in step
        // with the field.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nameText = "";
                nameText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        descEdit.addTextChangedListener(new TextWatcher() {
            // Text seen in onTextChanged; afterTextChanged compares its length with the cap.
            private CharSequence text;// 输入的字符
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                text = s;
                descText = "";
                descText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows characters left. Before the trim below, it reads negative, for
                // example "-5/200" at 205 characters.
                int num = maxLength - s.length();
                countText.setText(num + "/" + maxLength);
                selectionStart = descEdit.getSelectionStart();
                selectionEnd = descEdit.getSelectionEnd();
                // Over the cap, removes the extra characters before the cursor and puts the cursor
                // where they began. The re-entered watcher then finds the text within the cap.
                if (text.length() > maxLength) {
                    // Example: with 205 characters and the cursor at the end, excess is 5 and end
                    // is 205, so characters 200 to 205 are removed and the cursor lands at 200.
                    // With the cursor at 3, end becomes 5, so the first five characters go and the
                    // cursor lands at 0. Math.max keeps the range from starting below zero.
                    int excess = s.length() - maxLength;
                    int end = Math.max(selectionEnd, excess);
                    s.delete(end - excess, end);
                    int tempSelection = end - excess;
                    descEdit.setText(s);
                    descEdit.setSelection(tempSelection);
                }
            }
        });

    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // Only replies to recorded requests are handled. A failure keeps the screen open with a
        // toast, so the user can retry.
        if (requestIds.contains(requestId)) {
            hideLoadingDialog();
            if (!success) {
                showToast("请求失败");
                return;
            }

            showToast("编辑成功");
            // RESULT_OK tells the caller the department changed; no data is attached.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Enables the confirm button only while the name field is non-empty; its local nameText hides
     * the field of the same name.
     */
    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String nameText = nameEdit.getText().toString();
            if (!TextUtils.isEmpty(nameText)) {
                headerView.setRightEnable(true);
            } else {
                headerView.setRightEnable(false);
            }
        }
    };
}
