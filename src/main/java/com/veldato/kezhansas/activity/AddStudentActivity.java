/*
 * Shows a form for adding a student or, in edit mode, changing one loaded from the server, and
 * sends the form to the server. onCreate reads the launch extras and any saved picker state,
 * builds the fields, and in edit mode requests the record, which onHttpResult passes to
 * fillStudent. Field listeners, picker results and date picks all feed updateSubmitState, which
 * decides whether the header's right button may submit. The right button gathers the fields into
 * an add or edit request, and every request id is kept so only responses to this screen's requests
 * are handled.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.ReportController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.DatePickerDialog;
import com.veldato.kezhansas.activity.dialog.TipsConfirmDialog;
import com.veldato.kezhansas.component.AddStudentEditText;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.MRadioView;
import com.veldato.kezhansas.component.PStuTypeEntity;
import com.veldato.kezhansas.entity.ImageTextEntity;
import com.veldato.kezhansas.entity.PStudentItemEntity;
import com.veldato.kezhansas.entity.VDateEntity;
import com.veldato.kezhansas.entity.VStudentDeatilEntity;
import com.veldato.kezhansas.entityv2.PCourseEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.StudentEditResponse;
import com.veldato.kezhansas.http.response.AddPotentialStudentResponse;
import com.veldato.kezhansas.http.response.StudentEditInfoResponse;
import com.veldato.kezhansas.listener.DateCallback;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.listener.TitleCallback;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.ArrayList;

public class AddStudentActivity extends BaseTaskActivity{

	/**
	 * Student id from the "key_public" extra; in edit mode it names the record to load and to
	 * update.
	 */
	private String publicId;
	/**
	 * Mode from the "key_type" extra: 1 adds a student and 2 edits one. Any value other than 1
	 * gets the edit title and the save label.
	 */
	private int type;
	/**
	 * From the "key_isintent" extra. When filling the form and when checking for changes, it picks
	 * the record's advisory time (true) or sign-up time (false) for the date field.
	 */
	private boolean isIntent;

	private KeZhanHeader header;
	private TipsConfirmDialog dialog;

	private VStudentDeatilEntity detailEntity = new VStudentDeatilEntity();
	private AddStudentEditText nameEdit;
	private AddStudentEditText phoneEdit;
	private MRadioView sexRadio;
	private AddStudentEditText adTimeEdit;
	private MRadioView basicRadio;
	private AddStudentEditText sourceEdit;
	private AddStudentEditText courseEdit;
	private AddStudentEditText aimsEdit;

	/**
	 * These values serve as radio selections, activity request codes and a message code, so they
	 * must stay distinct for the switch cases in onActivityResult and handleMsg.
	 */
	private final int optionMale = 256;
	private final int optionFemale = 257;
	private final int requestAims = 258;
	private final int requestCourse = 259;
	private final int requestTags = 260;
	private final int requestSource = 261;
	/**
	 * Ids of requests sent from this screen; onHttpResult ignores any response whose id is not in
	 * this list.
	 */
	private ArrayList<Integer> requestIds = new ArrayList<Integer>();
	/**
	 * Courses picked in the course list. When non-empty they replace selectedCourse on submit, and
	 * they are kept across recreation.
	 */
	private ArrayList<PCourseEntity> courses;
	/**
	 * Course built from the loaded record by fillStudent; used as the fallback course id when
	 * editing.
	 */
	private PCourseEntity selectedCourse;
	/**
	 * Picker choices for source and goal; on submit they take priority over sourceEntity and
	 * goalEntity from the loaded record.
	 */
	private PStuTypeEntity selectedSource;
	private PStuTypeEntity selectedGoal;
	private DatePickerDialog timeDialog;
	private PStudentItemEntity studentItem;
	private PStuTypeEntity sourceEntity,goalEntity;
	/**
	 * Admission date: getReqTime supplies what is sent and getShowTime what the field shows. It is
	 * replaced on each pick and restored from saved state.
	 */
	private VDateEntity dateEntity = new VDateEntity();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_student);
		// Must run before initViews so that a restored date is the one shown in the date field.
		readArguments(savedInstanceState);
		initViews();
		// Only edit mode with an id loads the existing record; the loading dialog is hidden when
		// the tracked response reaches onHttpResult.
		if(type == 2 && !TextUtils.isEmpty(publicId)) {
			showLoadingDialog(getString(R.string.common_loading));
			int reqId = RequestSender.getInstance().requestStudentEditInfo(publicId, getHttpCallback());
			requestIds.add(reqId);
		}
	}

	private void readArguments(Bundle saveData) {
		Intent intent = getIntent();
		publicId = getIntent().getStringExtra("key_public");
		type = intent.getIntExtra("key_type", 0);
		isIntent = intent.getBooleanExtra("key_isintent", false);
		// Picker choices and the date come back under the same keys onSaveInstanceState writes.
		if(saveData != null) {
			selectedSource = (PStuTypeEntity) saveData.getSerializable("src");
			selectedGoal = (PStuTypeEntity) saveData.getSerializable("goal");
			courses = (ArrayList<PCourseEntity>) saveData.getSerializable("course");
			dateEntity = (VDateEntity) saveData.getSerializable("time");
		}
	}

	private void initViews() {
		header = (KeZhanHeader) findViewById(R.id.addStudent_header);
		header.setMode(2);
		if(type == 1) {
			header.setTitle(getString(R.string.student_add_title));
			header.setTxtRight(getString(R.string.student_header_right));
		} else {
			header.setTitle(getString(R.string.student_edit_title));
			header.setTxtRight(getString(R.string.save));
		}
		// The right button starts disabled; updateSubmitState turns it on once there is something
		// to send.
		header.setRightEnable(false);
		header.setIBtnListener(new HeaderButtonListener() {
			@Override
			public void onLeftClick() {
				super.onLeftClick();
				// An enabled right button means there is input to send, so leaving asks for
				// confirmation; otherwise the screen just closes.
				if(header.getRightEnable()) {
					showExitDialog(false);
				} else {
					finish();
				}
			}

			@Override
			public void onRightClick() {
				super.onRightClick();
				String name = nameEdit.getEditInfo();
				String phone = phoneEdit.getEditInfo();
				int sex = sexRadio.getSelected();
				String adTime = dateEntity.getReqTime();
				// foundate is 1 only when the basic radio reports 1, otherwise 0; for example a
				// selection of 257 sends 0.
				int foundate = 0;
				if(basicRadio.getSelected() == 1) {
					foundate = 1;
				}
				String courseString= null,aimsIds = null,sourcesId = null;
				// When editing, fall back to the values loaded from the server
				if(type == 2) {
					if(sourceEntity != null) {
						sourcesId = sourceEntity.id;
					}
					if(goalEntity != null) {
						aimsIds = goalEntity.id;
					}
					if (selectedCourse != null) {
						courseString = selectedCourse.id;
					}
				}
				// Fresh picks override the loaded values; for example a newly picked source
				// replaces the record's source_id.
				if(selectedSource != null) {
					sourcesId = selectedSource.id;
				}
				if(selectedGoal != null) {
					aimsIds = "" + selectedGoal.id;
				}
				// A non-empty picked list wins over selectedCourse, and its ids are comma-joined,
				// so ids 3 and 7 give "3,7".
				if(courses != null && courses.size() > 0) {
					courseString = joinCourses(courses, false);
				}

				showLoadingDialog(getString(R.string.common_sending), false);
				int reqId = -1;
				if(type == 1) {
					reqId = RequestSender.getInstance().requestAddPotentialStudent(name, phone, sex, adTime, foundate, courseString, aimsIds, sourcesId,
					getHttpCallback());
				} else if(type == 2) {
					reqId = RequestSender.getInstance().requestStudentEdit(publicId, name, phone, sex, adTime, foundate, courseString, aimsIds, sourcesId,
					getHttpCallback());
				}
				requestIds.add(reqId);
			}
		});
		nameEdit = (AddStudentEditText) findViewById(R.id.item_sname);
		nameEdit.setItemType(1);
		// Every name change re-checks whether the form can be submitted.
		nameEdit.setTextChangListener(new TitleCallback() {
			@Override
			public void onTitle(String title) {
				updateSubmitState();
			}
		});
		if(type == 1) {
			nameEdit.setTail("请输入学员姓名");
		}

		phoneEdit = (AddStudentEditText) findViewById(R.id.item_phone);
		phoneEdit.setItemType(2);
		// The phone cannot be changed when editing, so it is greyed out and gets no change
		// listener.
		if(type == 2) {
			phoneEdit.setEditTxtEnable(false);
			int color = getResources().getColor(R.color.common_font_grey_98);
			phoneEdit.setEditInfoColor(color);
		} else {
			phoneEdit.setTextChangListener(new TitleCallback() {
				@Override
				public void onTitle(String title) {
					updateSubmitState();
				}
			});
		}
		phoneEdit.setTail("请输入手机号码");

		sexRadio = (MRadioView) findViewById(R.id.item_sex);
		sexRadio.setMode(1);
		sexRadio.setListener(new ViewAdapter() {
			@Override
			public void onViewClick(View view) {
				updateSubmitState();
			}

			@Override
			public void onViewLongClick(View view) {
				super.onViewLongClick(view);
			}
		});

		adTimeEdit = (AddStudentEditText) findViewById(R.id.item_adtime);
		// Tapping the date field opens the picker, whose callback replaces dateEntity and updates
		// this field.
		adTimeEdit.setItemType(101);
		adTimeEdit.setIBtnListener(new ViewAdapter(){
			@Override
			public void onViewClick(View view) {
				showTimeDialog();
			}
		});
		// Shows the initial or restored date before any pick is made.
		String showTime = dateEntity.getShowTime();
		adTimeEdit.setEditInfo(showTime);

		basicRadio = (MRadioView) findViewById(R.id.item_basic);
		basicRadio.setMode(4);
		// Basic level starts on optionFemale; fillStudent moves it to optionMale when the record's
		// foundation is above 0.
		basicRadio.setSelected(optionFemale);
		basicRadio.setListener(new ViewAdapter(){
			@Override
			public void onViewClick(View view) {
				updateSubmitState();
			}
		});

		sourceEdit = (AddStudentEditText) findViewById(R.id.item_src);
		sourceEdit.setItemType(103);
		sourceEdit.setIBtnListener(new ViewAdapter(){
			@Override
			public void onViewClick(View view) {
				// The answer comes back to onActivityResult under requestSource.
				IntentUtil.startStuSrcList(AddStudentActivity.this,1,requestSource);
			}
		});

		courseEdit = (AddStudentEditText) findViewById(R.id.item_course);
		courseEdit.setItemType(3);
		courseEdit.setIBtnListener(new ViewAdapter(){
			@Override
			public void onViewClick(View view) {
				super.onViewClick(view);
				// Passes the currently picked ids as a comma string, which is empty when nothing
				// is picked yet.
				String ids = joinCourses(courses, false);
				IntentUtil.startHasShelveCourseList(AddStudentActivity.this, requestCourse, 3, ids);
			}
		});

		aimsEdit = (AddStudentEditText) findViewById(R.id.item_aims);
		aimsEdit.setItemType(4);
		aimsEdit.setIBtnListener(new ViewAdapter(){
			@Override
			public void onViewClick(View view) {
				super.onViewClick(view);
				// Same list screen as the source field but in mode 4; the answer comes back under
				// requestAims.
				IntentUtil.startStuSrcList(AddStudentActivity.this,4,requestAims);
			}
		});
	}

	// Joins the course names or ids with commas
	private String joinCourses(ArrayList<PCourseEntity> list, boolean isName) {
		String ids = "";
		if(list != null) {
			for(int i = 0;i < list.size();i++) {
				PCourseEntity e = list.get(i);
				// The last item gets no trailing comma, so names A, B and C give "A,B,C"; a null
				// or empty list gives an empty string.
				if(i >= list.size() - 1) {
					if(isName) {
						ids += e.name;
					} else {
						ids += e.id;
					}
				} else {
					if(isName) {
						ids += e.name + ",";
					} else {
						ids += e.id + ",";
					}
				}
			}
		}
		return ids;
	}

	@Override
	protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
		// Drops responses to requests not sent from this screen and leaves its loading dialog
		// alone.
		if (!requestIds.contains(requestId)) {
			return;
		}
		hideLoadingDialog();
		// AddPotentialStudentResponse answers the add request, StudentEditResponse answers the edit request, and
		// StudentEditInfoResponse carries the record loaded in onCreate.
		if(result instanceof AddPotentialStudentResponse) {
			AddPotentialStudentResponse o = (AddPotentialStudentResponse) result;
			// On failure the server's message is shown if there is one, otherwise a generic error.
			if(o != null && success) {
				showToast(getString(R.string.student_add_succ));
				setResult(RESULT_OK);
				finish();
			} else if(o != null && !TextUtils.isEmpty(o.message)) {
				showToast(o.message);
			} else {
				showToast(getString(R.string.student_add_err));
			}
		} else if(result instanceof StudentEditResponse) {
			StudentEditResponse o = (StudentEditResponse) result;
			if(o != null && success) {
				showToast(getString(R.string.student_edit_succ));
				setResult(RESULT_OK);
				finish();
			} else if(o != null && !TextUtils.isEmpty(o.message)) {
				showToast(o.message);
			} else {
				showToast(getString(R.string.student_edit_err));
			}
		} else if(result instanceof StudentEditInfoResponse) {
			StudentEditInfoResponse o = (StudentEditInfoResponse) result;
			// The record fills the form with force set, which builds the fallback source, course
			// and goal. The button is then disabled because nothing has changed yet.
			if(o != null && success && o.entity != null) {
				fillStudent(o.entity, true);
				// From here on updateSubmitState compares the fields against this record instead
				// of checking the required fields.
				studentItem = o.entity;
				header.setRightEnable(false);
			}
		}
	}

	/**
	 * Copies the record into the fields and skips empty texts, so those fields keep what they had.
	 * With force set, it also turns the source, course and goal into entities that submit uses as
	 * fallbacks.
	 */
	private void fillStudent(PStudentItemEntity o, boolean force) {
		String name = o.name;
		if(!TextUtils.isEmpty(name)) {
			nameEdit.setEditInfo(name);
		}
		String phone = o.phone;
		if(!TextUtils.isEmpty(phone)) {
			phoneEdit.setEditInfo(phone);
		}

		// Sex 1 selects optionMale; any other value selects optionFemale.
		if(o.sex == 1) {
			sexRadio.setSelected(optionMale);
		} else {
			sexRadio.setSelected(optionFemale);
		}

		String ailverTime;
		if(isIntent) {
			ailverTime = o.advisory_time;
		} else {
			ailverTime = o.signup_time;
		}

		if(!TextUtils.isEmpty(ailverTime)) {
			adTimeEdit.setEditInfo(ailverTime);
		}

		if(o.foundation > 0) {
			basicRadio.setSelected(optionMale);
		} else {
			basicRadio.setSelected(optionFemale);
		}

		String sourceText = o.source_text;
		if (!TextUtils.isEmpty(sourceText)) {
			sourceEdit.setEditInfo(sourceText);
			if(force) {
				sourceEntity = new PStuTypeEntity();
				sourceEntity.id = o.source_id;
				sourceEntity.name = sourceText;
			}
		}

		String cname = o.course_name;
		if(!TextUtils.isEmpty(cname)) {
			courseEdit.setEditInfo(cname);
			if(force) {
				selectedCourse = new PCourseEntity();
				selectedCourse.name = cname;
				selectedCourse.id = o.advisory_cid;
			}
		}

		String goal = o.goal_text;
		if(!TextUtils.isEmpty(goal)) {
			aimsEdit.setEditInfo(goal);
			if(force) {
				goalEntity = new PStuTypeEntity();
				goalEntity.id = o.goal_id;
				goalEntity.name = goal;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing both dialogs here keeps them from outliving the activity's window.
		dismissDialog();
		dismissTimeDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers change nothing.
		if(resultCode == RESULT_OK) {
			switch (requestCode) {
				case requestCourse:
					// The course list returns its picks under "key_public". The names go to the
					// field, and the list itself is kept for the ids.
					ArrayList<PCourseEntity> coures = (ArrayList<PCourseEntity>) data.getSerializableExtra("key_public");
					if(coures != null) {
						String name = joinCourses(coures, true);
						courseEdit.setEditInfo(name);
						courses = coures;
						updateSubmitState();
					}
					break;
				case requestSource:
					// The picked source is kept for submit and for saved state, and its name is
					// shown.
					selectedSource = (PStuTypeEntity) data.getSerializableExtra("key_public");
					String sourceName = selectedSource.name;
					sourceEdit.setEditInfo(sourceName);
					updateSubmitState();
					break;
				case requestAims:
					selectedGoal = (PStuTypeEntity) data.getSerializableExtra("key_public");
					String goalName = selectedGoal.name;
					aimsEdit.setEditInfo(goalName);
					updateSubmitState();
					break;
				case requestTags:
					// These results only re-check the submit state.
					ArrayList<String> tags = data.getStringArrayListExtra("key_public");
					updateSubmitState();
					break;
				case optionFemale:
					String tempPuid = data.getStringExtra("key_public");
					updateSubmitState();
					break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key reports an event and closes the screen at once, without the exit dialog
			// that the header's left button may show.
			ReportController.getInstance().reportEvent("e_newAddStudentBack");
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode,event);
		}
	}

	/**
	 * Replaces any open confirm dialog. Its onComplete only closes the dialog, while onData closes
	 * the screen.
	 */
	private void showExitDialog(boolean b) {
		dismissDialog();
		dialog = new TipsConfirmDialog(this,R.style.MyDialogBg);
		dialog.show();
		dialog.setType(102);
		dialog.setCallback(new ResultCallback() {
			@Override
			public void onComplete() {
				dismissDialog();
			}
			@Override
			public void onData(Object data) {
				finish();
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only non-null values are stored; readArguments reads the same keys back.
		if(selectedSource != null) {
			outState.putSerializable("src", selectedSource);
		}
		if(selectedGoal != null) {
			outState.putSerializable("goal", selectedGoal);
		}
		if(courses != null) {
			outState.putSerializable("course", courses);
		}
		if(dateEntity != null) {
			outState.putSerializable("time", dateEntity);
		}
	}

	/**
	 * Opens a new date picker after closing any earlier one; a pick replaces dateEntity, shows its
	 * display text and re-checks the submit state.
	 */
	private void showTimeDialog() {
		dismissTimeDialog();
		timeDialog = new DatePickerDialog(this,R.style.MyDialogBg);
		timeDialog.show();
		timeDialog.setMode(2);

		timeDialog.setCallback(new DateCallback() {
			@Override
			public void onDatePicked(VDateEntity des) {
				dateEntity = des;
				String strTime = des.getShowTime();
				LogUtils.logInfo(TAG, "[showDialogTime] strTime:" + strTime);
				adTimeEdit.setEditInfo(strTime);
				updateSubmitState();
			}
		});
	}

	@Override
	protected void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
			// A message whose what equals optionMale re-checks the submit state.
			case optionMale:
				ImageTextEntity item = (ImageTextEntity) msg.obj;
				updateSubmitState();
				break;
		}
	}

	private void dismissDialog() {
		// Nulling after dismiss lets later calls skip it and lets a new dialog be created.
		if(dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	private void dismissTimeDialog() {
		if(timeDialog != null) {
			timeDialog.dismiss();
			timeDialog = null;
		}
	}

	// Enables the right header button when editing and something changed, or when adding and the required fields are filled
	private void updateSubmitState() {
		// A loaded record means edit mode and a change check; without one, the add-mode check on
		// required fields applies.
		if(studentItem != null) {
			boolean bEnable = false;
			String name = nameEdit.getEditInfo();
			String ref_name = studentItem.name;
			String phone = phoneEdit.getEditInfo();
			String ref_phone = studentItem.phone;
			String cname = courseEdit.getEditInfo();
			String ref_cname = studentItem.coursename;

			String sex = studentItem.sex + "";
			String ref_sex = "" + sexRadio.getSelected();
			int foundate = studentItem.foundation;
			int iSelected = basicRadio.getSelected();
			String source_text = studentItem.source_text;
			String etSource = sourceEdit.getEditInfo();
			String course_name = studentItem.course_name;
			String etCoure = courseEdit.getEditInfo();
			String goal = studentItem.goal_text;
			String etGoal = aimsEdit.getEditInfo();
			String etTime = adTimeEdit.getEditInfo();
			// Uses the same time field that fillStudent chose, so an untouched date compares
			// equal.
			String ref_time = isIntent ? studentItem.advisory_time : studentItem.signup_time;

			// The first differing field enables the button. isSameText treats null and empty as
			// equal, so an untouched empty goal does not count as a change.
			if(!isSameText(name, ref_name)) {
				bEnable = true;
			} else if(!isSameText(phone, ref_phone)) {
				bEnable = true;
			} else if(!isSameText(cname, ref_cname)) {
				bEnable = true;
			} else if(!isSameText(sex, ref_sex)) {
				bEnable = true;
			} else if(iSelected != foundate) {
				bEnable = true;
			} else if (!isSameText(source_text, etSource)) {
				bEnable = true;
			} else if (!isSameText(course_name, etCoure)) {
				bEnable = true;
			} else if (!isSameText(goal, etGoal)) {
				bEnable = true;
			} else if (!isSameText(etTime, ref_time)) {
				bEnable = true;
			}
			header.setRightEnable(bEnable);
		} else {
			String name = nameEdit.getEditInfo();
			String phone = phoneEdit.getEditInfo();
			String adTime = adTimeEdit.getEditInfo();

			String sex = "" + sexRadio.getSelected();
			String foundate = "" + basicRadio.getSelected();
			boolean bEnable = true;
			// Adding needs name, phone and date text; sex, basic level, source, course and goal
			// may stay as they are.
			if(TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(adTime)) {
				bEnable = false;
			}
			header.setRightEnable(bEnable);
		}
	}

	// Null and empty texts count as equal
	private boolean isSameText(String newText,String oldText) {
		// Same reference, including both null, is equal; then equals is tried from either side;
		// finally two empty or null values match. For example null and "" give true, while "a" and
		// "" give false.
		if(newText == oldText) {
			return true;
		}
		if(!TextUtils.isEmpty(oldText) && oldText.equals(newText)) {
			return true;
		}
		if(!TextUtils.isEmpty(newText) && newText.equals(oldText)) {
			return true;
		}
		if(TextUtils.isEmpty(newText) && TextUtils.isEmpty(oldText)) {
			return true;
		}
		return false;
	}
}
