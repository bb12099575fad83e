/*
 * Edits a student's note or goal text and hands it back through "key_public" with RESULT_OK. The
 * starting text and the kind (1 note, 2 goal, default 1) come from the intent. The right header
 * button checks the text before returning, and the left one closes without a result.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseHandlerActivity;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.PublishEditText;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.util.StrUtils;

/****
 * 学员编辑
 */
public class StudentDescActivity extends BaseHandlerActivity {

    private String content;
    private PublishEditText descEdit;
    private int descType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_desp);

        readIntentData();
        initViews();
    }

    private HeaderButtonListener headerListener = new HeaderButtonListener() {
        @Override
        public void onLeftClick() {
            super.onLeftClick();
            finish();
        }

        @Override
        public void onRightClick() {
            super.onRightClick();
            Intent intent = new Intent();
            // Whitespace is stripped only for checking; the returned extra holds the text as
            // typed.
            String desp = StrUtils.removeWhitespace(descEdit.getContents());
            if(!TextUtils.isEmpty(desp)) {
                // Goals need at least 20 characters once whitespace is removed. For example, 25
                // typed characters with 6 spaces leave 19 and are rejected with a toast, while
                // notes accept any non-empty text.
                if(descType == 2 && desp.length() < 20) {
                    String text = getString(R.string.student_desc_empty);
                    showToast(text);
                } else {
                    intent.putExtra("key_public", descEdit.getContents());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                String text = getString(R.string.student_desc_empty);
                showToast(text);
            }
        }
    };

    private void readIntentData() {
        content = getIntent().getStringExtra("key_public");
        descType = getIntent().getIntExtra("key_type", 1);
    }

    private void initViews() {
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header_courseDesp);
        header.setMode(2);
        header.setTxtRight(getString(R.string.courseDesp_txtRight));
        header.setIBtnListener(headerListener);

        descEdit = (PublishEditText) findViewById(R.id.edit_desp);
        // Input is capped at 200 characters; any other type value keeps the default title and
        // hint.
        descEdit.setMaxLenght(200);
        descEdit.setEditTxt(content);

        if(descType == 1) {
            header.setTitle(getString(R.string.student_note_title));
            descEdit.setHint(getString(R.string.student_note_hint));
        } else if(descType == 2) {
            header.setTitle(getString(R.string.student_goal_title));
            descEdit.setHint(getString(R.string.student_goal_hint));
        }
    }

}
