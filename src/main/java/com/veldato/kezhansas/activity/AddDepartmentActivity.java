/*
 * Form for adding a department or editing one, chosen by the title passed in the intent. The save
 * button stays disabled until the name field has text, and the description is capped at 200
 * characters with a remaining-count label. Saving sends an edit or add request and records its id;
 * the matching reply shows a toast and finishes with RESULT_OK on success. Leaving by the header's
 * back button or the device back key reports the same event.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.ReportController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entity.PDepartmentEntity;
import com.veldato.kezhansas.http.RequestManager;
import com.veldato.kezhansas.listener.HeaderButtonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加部门
 *
 */
public class AddDepartmentActivity extends BaseTaskActivity{

	private KeZhanHeader header;
	private EditText nameEdit;
	private EditText descEdit;
	private String title;
	private int level;
	/**
	 * The department passed in; its id is sent on edit, and on add when level is 10002.
	 */
	private PDepartmentEntity entity;
	private List<Integer> requestIds = new ArrayList<Integer>();
	private TextView countView;
	private int descLength;
	/**
	 * The description limit used by both the counter and the trimming watcher.
	 */
	private int maxLength = 200;
	private String lastNameText;
	private String lastDescText;

	// 读取跳转参数
	private void readIntent() {
		Intent data = getIntent();
		title = data.getStringExtra("department_title");
		// An empty or missing title becomes the empty string, so the equals checks below never run
		// on null.
		if (TextUtils.isEmpty(title)) {
			title = "";
		}
		// Defaults to -1 when not passed, which takes the add branch that sends 0.
		level = data.getIntExtra("department_level", -1);
		entity = (PDepartmentEntity) data.getSerializableExtra("entity");
	}

	// 初始化视图
	private void initViews() {
		header = (KeZhanHeader) findViewById(R.id.header_add_department);
		header.setMode(2);
		header.setTxtRight(getString(R.string.dialog_confirm_str_ok));
		header.setIBtnListener(new HeaderButtonListener() {
			@Override
			public void onLeftClick() {
				ReportController.getInstance().reportEvent("e_departmentAddBack");
				finish();
			}

			@Override
			public void onRightClick() {
				super.onRightClick();
				String name = nameEdit.getText().toString();
				if (TextUtils.isEmpty(name)) {
					showToast("请输入部门名称");
				} else {
					String describe = descEdit.getText().toString();
					// Edit or add is chosen by comparing the title text, so the edit path runs
					// only when the caller passed exactly this title.
					if (title.equals("编辑部门")) {
						int requestId = RequestManager.getInstance().editDepartment(getHttpCallback(), name, entity.id, describe);
						requestIds.add(requestId);
						showLoadingDialog("发送请求中");
					} else {
						// For level 10002 the passed department's id is sent with the new name;
						// any other level sends 0 in its place.
						if (level == 10002) {
							int requestId = RequestManager.getInstance().addDepartment(getHttpCallback(), name, entity.id, describe);
							requestIds.add(requestId);
							showLoadingDialog("发送请求中");
						} else {
							int requestId = RequestManager.getInstance().addDepartment(getHttpCallback(), name, 0, describe);
							requestIds.add(requestId);
							showLoadingDialog("发送请求中");
						}
					}

					// The save event is reported after the request is sent, whichever branch ran.
					ReportController.getInstance().reportEvent("e_departmentAddSave");
				}
			}
		});

		header.setTitle(title);
		// The button is disabled at start, and nameWatcher turns it on once the name is non-empty.
		header.setRightEnable(false);

		nameEdit = (EditText) findViewById(R.id.et_new_add_department_name);
		// nameWatcher is added before the edit values are filled, so setting a saved name below
		// also enables the save button.
		nameEdit.addTextChangedListener(nameWatcher);
		descEdit = (EditText) findViewById(R.id.et_new_add_department_description);
		countView = (TextView) findViewById(R.id.txt_num);

		if (title.equals("编辑部门") && entity != null) {
			String name = entity.name;
			String desc = entity.desc;
			if (!TextUtils.isEmpty(name)) {
				nameEdit.setText(name);
			}
			if (!TextUtils.isEmpty(desc)) {
				// The counter is set by hand here because the description watcher is added only
				// after this setText; for example, a 30-character description shows 170/200.
				descLength = desc.length();
				countView.setText((maxLength - descLength) + "/" + maxLength);
				descEdit.setText(desc);
			}
		}
		//记录名称输入内容
		nameEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				lastNameText = "";
				lastNameText = charSequence.toString();
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		//描述字数控制：
		descEdit.addTextChangedListener(new TextWatcher() {
			private CharSequence lastText;
			private int selStart;
			private int selEnd;
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				lastText = charSequence;
				lastDescText = "";
				lastDescText = charSequence.toString();
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The remaining count can briefly go negative before the trim below runs.
				int editLeftNum = maxLength - editable.length();
				countView.setText(editLeftNum + "/" + maxLength);
				selStart = descEdit.getSelectionStart();
				selEnd = descEdit.getSelectionEnd();
				// Above 200 characters, the extra characters before the cursor are removed, and the
				// cursor is put back where the removed text began.
				if (lastText.length() > maxLength) {
					// Example: with 195 characters and 10 pasted at the end, length is 205, selEnd
					// is 205 and excess is 5, so characters 200 to 205 are removed and the cursor
					// goes to 200. If the cursor sits before position excess, end becomes excess
					// and the first characters are removed instead.
					int excess = editable.length() - maxLength;
					int end = Math.max(selEnd, excess);
					editable.delete(end - excess, end);
					int tempSelection = end - excess;
					// Setting the text runs this watcher again, now at 200 characters, so no
					// further trim happens.
					descEdit.setText(editable);
					descEdit.setSelection(tempSelection);
				}
			}
		});

	}

	//输入框内容改变后,设置提交按钮可用
	private TextWatcher nameWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The field's current text is checked on each change, so clearing the name disables
			// saving again.
			if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
				header.setRightEnable(true);
			} else {
				header.setRightEnable(false);
			}
		}
	};
	// 请求结果
	@Override
	protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
		if (requestIds.contains(requestId)) {
			// The loading dialog is closed for every matched reply, whether it succeeded or not.
			hideLoadingDialog();
			// Success is judged only by success; the response object is not inspected.
			if (success) {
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

		readIntent();
		initViews();
	}


	//返回按键埋点：
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ReportController.getInstance().reportEvent("e_departmentAddBack");
			finish();
			// The back key is handled here: the event is reported, the screen is finished, and
			// false is returned instead of passing the key on.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
