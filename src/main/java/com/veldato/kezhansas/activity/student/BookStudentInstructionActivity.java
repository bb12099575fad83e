/*
 * Displays the booking instructions layout under a header titled with the screen's name, whose
 * left button closes the activity. HTTP results passed to onHttpResult are ignored.
 */
package com.veldato.kezhansas.activity.student;

import android.os.Bundle;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;

/**
 * 操作说明。
 */
public class BookStudentInstructionActivity extends BaseTaskActivity {

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

    }

    private void initHeader() {
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header_instruction);
        header.setMode(1);
        header.setTitle("操作说明");
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onBtnLeftClick() {
                super.onBtnLeftClick();
                // The listener's default handling runs first, then finish closes this screen and
                // returns to the previous one.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_student_instruction);
        initHeader();
    }
}
