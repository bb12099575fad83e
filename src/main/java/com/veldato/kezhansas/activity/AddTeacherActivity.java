/*
 * Collects a new teacher's name, phone, password, taught courses and description and sends them as
 * one add-employee request. The header's right button runs checkInput, which reads the fields into
 * member variables and stops at the first empty one with a prompt; only then is the request sent
 * and its id recorded. The course field opens a course list whose result fills both the shown
 * names and courseIds. A tracked EmployeeAddParser response either closes the screen with
 * RESULT_OK or shows the server's message.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.AddCourseInfoItemView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.PublishEditText;
import com.veldato.kezhansas.entity.PCourseEntity;
import com.veldato.kezhansas.http.RequestManager;
import com.veldato.kezhansas.http.category.EmployeeAddParser;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.ArrayList;

public class AddTeacherActivity extends BaseTaskActivity {

	private AddCourseInfoItemView nameView;
	private AddCourseInfoItemView telView;
	private AddCourseInfoItemView courseView;
	private AddCourseInfoItemView descView;
	private AddCourseInfoItemView pwdView;
	private PublishEditText descEdit;
	/**
	 * Comma-joined ids of the picked courses. It stays null until the course list returns at least
	 * one course, which checkInput requires.
	 */
	private String courseIds;
	private String name,tel,desc,pwd,publicId;

	/**
	 * Request code the course list answers under in onActivityResult.
	 */
	private final int requestCourse = 256;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_teacher);
		initViews();
	}

	private void initViews() {
		KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header_addTeacher);
		header.setMode(2);
		header.setTitle(getString(R.string.addTeacher_title));
		header.setTxtRight("添加");
		header.setIBtnListener(headerListener);

		nameView = (AddCourseInfoItemView) findViewById(R.id.item_name);
		nameView.setItemType(20);
		telView = (AddCourseInfoItemView) findViewById(R.id.item_tel);
		telView.setItemType(21);
		pwdView = (AddCourseInfoItemView) findViewById(R.id.item_pwd);
		pwdView.setItemType(23);
		courseView = (AddCourseInfoItemView) findViewById(R.id.item_course);
		courseView.setItemType(22);
		courseView.setIBtnListener(new ViewAdapter(){
			@Override
			public void onViewClick(View view) {
				super.onViewClick(view);
				IntentUtil.startHasShelveCourseListWithPublic(AddTeacherActivity.this,requestCourse, 2);
			}
		});
		descView = (AddCourseInfoItemView) findViewById(R.id.item_desp);
		descView.setItemType(24);
		descEdit = (PublishEditText) findViewById(R.id.edit_desp);
	}

	private HeaderButtonListener headerListener = new HeaderButtonListener(){

		@Override
		public void onLeftClick() {
			super.onLeftClick();
			finish();
		}

		@Override
		public void onRightClick() {
			super.onRightClick();
			// The request goes out only when every field passes checkInput, so the members it
			// fills are current.
			if(checkInput()) {
				int reqId = RequestManager.getInstance().addEmployee(publicId,name,tel,desc,
				pwd,courseIds,getHttpCallback());
				requestIds.add(reqId);
				showLoadingDialog(getString(R.string.common_sending));
			}
		}
	};

	/**
	 * Checks name, phone, password, courses and description in that order. For example, with the
	 * name filled but the phone empty, it prompts for the phone and returns false without reading
	 * the rest.
	 */
	private boolean checkInput() {
		boolean success = false;
		name = nameView.getEditTxtInfo();
		if(TextUtils.isEmpty(name)) {
			showToast("请填写教师姓名");
			return success;
		}
		tel = telView.getEditTxtInfo();
		if(TextUtils.isEmpty(tel)) {
			showToast("请填写电话");
			return success;
		}
		pwd = pwdView.getEditTxtInfo();
		if(TextUtils.isEmpty(pwd)) {
			showToast("请填写密码");
			return success;
		}
		if(TextUtils.isEmpty(courseIds)) {
			showToast("请选择所教课程");
			return success;
		}
		desc = descEdit.getContents();
		if(TextUtils.isEmpty(desc)) {
			showToast("请填写详细介绍");
			return success;
		}
		return true;
	}

	/**
	 * Ids of add requests sent from this screen; onHttpResult ignores responses with other ids.
	 */
	private ArrayList<Integer> requestIds = new ArrayList<Integer>();
	@Override
	protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
		if (!requestIds.contains(requestId)) {
			return;
		}
		hideLoadingDialog();
		if(result instanceof EmployeeAddParser) {
			EmployeeAddParser o = (EmployeeAddParser) result;
			// A success flag closes the screen with RESULT_OK, and anything else shows the
			// server's message.
			if(o != null) {
				if(o.success) {
					showToast(getString(R.string.addTeacher_succ));
					setResult(RESULT_OK);
					finish();
				} else {
					showToast(o.message);
				}
			} else {
				showToast(getString(R.string.common_load_err));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK) {
			switch (requestCode) {
				case requestCourse:
					ArrayList<PCourseEntity> coures = (ArrayList<PCourseEntity>) data.getSerializableExtra("key_public");
					// An empty or missing list keeps the previous selection. Names and ids are
					// joined in step, so picks (5, "A") and (9, "B") show "A,B" and store "5,9".
					if(coures != null && coures.size() > 0) {
						String ids = "";
						String courseName = "";
						for(int i = 0; i < coures.size(); i++) {
							if(i == 0) {
								courseName = coures.get(i).name;
								ids = coures.get(i).id;
							} else {
								courseName = courseName + "," + coures.get(i).name;
								ids = ids + "," + coures.get(i).id;
							}
						}
						courseView.setEditTxtInfo(courseName);
						courseIds = ids;
					}
					break;
			}
		}
	}
}
