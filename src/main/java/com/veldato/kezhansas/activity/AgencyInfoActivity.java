/*
 * Loads an institution's stored base profile, fills an editable form with it, and saves the edited
 * values back. onCreate issues the load request, and onHttpResult keeps the response as
 * originalInfo, the baseline for change detection, before filling the views. Every edit path calls
 * refreshSaveButton, which compares the current values with that baseline to enable Save and set
 * hasChanged. These paths are the text watcher, the pickers and dialogs, and the results of child
 * screens in onActivityResult. Save runs validateAndCollect on the UI thread, which copies the
 * form into baseInfo, then submits saveTask to send the edit request. requestIds makes
 * onHttpResult ignore responses to requests this screen did not issue.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldato.common.log.LogUtils;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.ReportController;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.CityDatePickerDialog;
import com.veldato.kezhansas.activity.dialog.FitAgeDialog;
import com.veldato.kezhansas.activity.dialog.TimeRangeDialog;
import com.veldato.kezhansas.activity.dialog.TipsConfirmDialog;
import com.veldato.kezhansas.component.AgencyInfoItemView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entity.PTrainType;
import com.veldato.kezhansas.entity.VAgencyInfoEntity;
import com.veldato.kezhansas.entity.VDateEntity;
import com.veldato.kezhansas.entity.VTrainEntity;
import com.veldato.kezhansas.entityv2.PCatChildEntity;
import com.veldato.kezhansas.entityv2.PSchoolBaseInfoEntity;
import com.veldato.kezhansas.entityv2.VAgencyBaseInfoEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.SchoolBaseInfoEditResponse;
import com.veldato.kezhansas.http.response.SchoolBaseInfoResponse;
import com.veldato.kezhansas.listener.DateAdapter;
import com.veldato.kezhansas.listener.EditableCallback;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.StrUtils;
import com.veldato.kezhansas.util.TimeUtils;

import java.util.ArrayList;

public class AgencyInfoActivity extends BaseTaskActivity {

	private KeZhanHeader header;
	private TipsConfirmDialog exitDialog;
	private CityDatePickerDialog dateDialog;
	private CityDatePickerDialog areaDialog;
	private TimeRangeDialog workTimeDialog;
	private FitAgeDialog ageDialog;

	private AgencyInfoItemView shortNameView; // 机构名称
	private AgencyInfoItemView fullNameView; // 法定机构全称
	private AgencyInfoItemView foundDateView; // 创办时间
	private AgencyInfoItemView mainTypeView; // 机构主营
	private AgencyInfoItemView nonMainTypeView; // 机构非主营
	private AgencyInfoItemView cityView; // 所在城市
	private AgencyInfoItemView addressView; // 机构所在地址
	private AgencyInfoItemView telView; // 手机号
	private AgencyInfoItemView contactView; // 联系人
	private AgencyInfoItemView contactTelView; // 招生电话
	private AgencyInfoItemView introduceView; // 机构简介
	private AgencyInfoItemView telServiceView; // 客服电话
	private AgencyInfoItemView picView; // 机构图片
	private AgencyInfoItemView bankAccView; // 银行账户
	private AgencyInfoItemView workDaysView, workTimeView; // 营业日, 营业时间
	private AgencyInfoItemView fitAgeView; // 适合年龄

	/**
	 * Outgoing edit payload. The dialogs and child screens write business hours, ages, address and
	 * description here as they return. validateAndCollect fills the remaining fields just before a
	 * save.
	 */
	private VAgencyBaseInfoEntity baseInfo = new VAgencyBaseInfoEntity();

	/**
	 * Combined id and name strings of the non-main categories, built by StrUtils.toTrainEntity;
	 * its strId is copied into slaveCatId.
	 */
	private VTrainEntity trainInfo = new VTrainEntity();

	// 认证状态
	private int auditStatus = -1;

	/**
	 * Only the first element is used: its name is shown and compared, and its id is what gets
	 * saved.
	 */
	private ArrayList<PCatChildEntity> mainCats;
	private VAgencyInfoEntity agencyInfo;
	// 机构简介
	private String introduce;

	// 行政区域编码
	private String districtAreaId;
	// 城市编码
	private String areaId;
	// 上级区域编码
	private String parentAreaId;

	/**
	 * Baseline from the successful load; it stays null until then, and refreshSaveButton does
	 * nothing while it is null.
	 */
	private PSchoolBaseInfoEntity originalInfo;
	/**
	 * Starts as the same object as originalInfo. The picture screen result replaces it, and logo
	 * and license are read from it for both comparison and saving.
	 */
	private PSchoolBaseInfoEntity picInfo;
	/**
	 * Non-main category id string sent as slave_cid2; it is set from the load result or from the
	 * category picker result.
	 */
	private String slaveCatId;

	/**
	 * Set only by refreshSaveButton; the header back button asks for confirmation when it is true.
	 */
	private boolean hasChanged;

	private RelativeLayout rootView;

	/**
	 * Posted messages reach handleMsg; MSG_TOAST expects a String in msg.obj.
	 */
	private final int MSG_TOAST = 0x101;
	private final int MSG_NOTIFY = 0x102;

	/**
	 * Codes passed to startActivityForResult-style helpers and matched in onActivityResult;
	 * REQ_FOUND_DATE is only used to pick the date picker mode.
	 */
	private final int REQ_MAIN_TYPE_ALT = 10000;
	private final int REQ_INTRODUCE = 10001;
	private final int REQ_PIC = 10002;
	private final int REQ_BANK_ACC = 10003;
	private final int REQ_FOUND_DATE = 10004;
	private final int REQ_ADDRESS = 10005;
	private final int REQ_WORK_HOURS = 10006;
	private final int REQ_MAIN_TYPE = 10007;

	/**
	 * Ids of requests sent by this screen. saveTask adds to it on a pool thread, so additions and
	 * the lookup in onHttpResult both lock on the list.
	 */
	private ArrayList<Integer> requestIds = new ArrayList<Integer>();

	private boolean isLoading = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The views must exist before the load response arrives, because fillForm writes into
		// them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agencyinfo_layout);

		initViews();

		// The returned id is recorded so onHttpResult accepts this response; the loading dialog is
		// hidden there.
		int requestId = RequestSender.getInstance().requestSchoolBaseInfo(getHttpCallback());
		requestIds.add(requestId);
		showLoadingDialog(getString(R.string.common_loading));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any other result code is ignored, so the field keeps its previous value.
		if (resultCode == RESULT_OK) {

			if (LogUtils.isInfoEnabled()) {
				LogUtils.logInfo(TAG, "[onActivityResult] resultCode:" + resultCode + " requestCode:" + requestCode);
			}
			if (requestCode == REQ_MAIN_TYPE_ALT) {
				// The selected list rebuilds trainTypeNames, the preselection for the next picker
				// launch, and the combined name and id. When the combined name is empty, the shown
				// text and slaveCatId keep their old values.
				if (data.getSerializableExtra("key_public") != null) {

					ArrayList trainType = (ArrayList) data.getSerializableExtra("key_public");
					trainTypeNames = StrUtils.distinctCatChildIds(trainType);
					LogUtils.logInfo(TAG,"[onActivityResult]:trainType.size()"+trainTypeNames.size());
					trainInfo = StrUtils.toTrainEntity(trainType);
					LogUtils.logInfo(TAG,"[onActivityResult]:vTrainEntity"+trainInfo.strId);
					LogUtils.logInfo(TAG,"[onActivityResult]:vTrainEntity"+trainInfo.strName);
					if(!TextUtils.isEmpty(trainInfo.strName)){
						nonMainTypeView.setEditTxtInfo(trainInfo.strName);
						slaveCatId =trainInfo.strId;
					}
                    refreshSaveButton();
                }
			}else if(requestCode == REQ_INTRODUCE) {

				// The description is kept both in baseInfo.desp and in introduce;
				// refreshSaveButton and validateAndCollect read introduce.
				baseInfo.desp = data.getStringExtra("key_public");
				introduce = baseInfo.desp;
				if (!TextUtils.isEmpty(introduce)) {
					introduceView.setEditHint(getResources().getString(R.string.agency_info_introduce_edit_hint_edit));
				}else{
					introduceView.setEditHint(getResources().getString(R.string.agency_info_introduce_edit_hint_add));
				}
				refreshSaveButton();
			}else if (requestCode == REQ_PIC) {
				// The whole picture entity is replaced, so logo and license comparisons in
				// refreshSaveButton now use the new values.
				picInfo = (PSchoolBaseInfoEntity) data.getSerializableExtra("key_public");
				updatePicHint(picInfo);
				refreshSaveButton();
			}else if (requestCode == REQ_ADDRESS) {
				// An empty address from the search screen is ignored and the old address stays.
				String address = data.getStringExtra("key_address");
				if(!TextUtils.isEmpty(address)) {
					baseInfo.address = address;
					addressView.setEditTxtInfo(address);
					refreshSaveButton();
				}
			}else if(requestCode == REQ_WORK_HOURS) {
				if(data != null) {
					// The work-day string becomes business_hours and is shown as-is by
					// setWorkDays.
					String result = data.getStringExtra("work_time");
					refreshSaveButton();
					baseInfo.business_hours = result;
					setWorkDays(result);
				}
			}else if (requestCode == REQ_MAIN_TYPE) {
				// mainCats is replaced even by an empty list; the view then keeps its old text,
				// but validateAndCollect will reject the save.
				mainCats = (ArrayList<PCatChildEntity>) data.getSerializableExtra("key_public");
				if (mainCats != null && mainCats.size() > 0) {
					mainTypeView.setEditTxtInfo(mainCats.get(0).name);
				}
				refreshSaveButton();
			}
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		// Only MSG_TOAST is acted on here; any other what falls through to the default case.
		super.handleMsg(msg);

		switch (msg.what) {
			case MSG_TOAST:
				showToast((String) msg.obj);
				break;
			default:
				break;
		}
	}

	private void initViews() {
		header = (KeZhanHeader) findViewById(R.id.header_agencyinfo);

		header.setMode(2);
		header.setTxtRight(getString(R.string.save));
		header.setIBtnListener(new HeaderButtonListener() {

			@Override
			public void onLeftClick() {
				// Leaving with unsaved changes needs confirmation; otherwise the screen closes at
				// once.
				ReportController.getInstance().reportEvent("e_organizationInfoBack");
				if (hasChanged) {
					showExitDialog();
				} else {
					finish();
				}
			}

			@Override
			public void onRightClick() {
				super.onRightClick();
				// Validation and copying into baseInfo happen on the UI thread; the pooled task
				// only sends the request.
				if (validateAndCollect()) {
					ThreadPoolManager.getInstance().submit(saveTask);
					ReportController.getInstance().reportEvent("e_organizationInfoSave");
				}
			}
		});
		String title = getResources().getString(R.string.agencyinfo_title);
		header.setTitle(title);

		rootView = (RelativeLayout) findViewById(R.id.rl_agency_info_rootview);
		// Returning false leaves touch events on the root layout to normal handling.
		rootView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return false;
			}
		});

		shortNameView = (AgencyInfoItemView) findViewById(R.id.item_name_short);
		shortNameView.setItemType(13);
		// The item views receive their character limits here: 50 for the short name, 100 for the
		// full name, 10 for the contact and 20 for the phone.
		shortNameView.setMaxEditNum(50);

		fullNameView = (AgencyInfoItemView) findViewById(R.id.item_name_full);
		fullNameView.setItemType(14);
		fullNameView.setMaxEditNum(100);

		foundDateView = (AgencyInfoItemView) findViewById(R.id.item_found_time);
		foundDateView.setItemType(15);
		foundDateView.setIBtnListener(new ViewAdapter() {

			@Override
			public void onViewClick(View v) {
				// While the audit status is 2 or 10, this field shows a toast instead of opening
				// its picker; the same check guards every other picker below.
				if (auditStatus == 2||auditStatus==10) {
					showToast(getString(R.string.agency_info_checking));
				}else{
					showDatePicker(REQ_FOUND_DATE);
				}
			}
		});

		mainTypeView = (AgencyInfoItemView) findViewById(R.id.item_main_type);
		mainTypeView.setItemType(3);
		mainTypeView.setIBtnListener(new ViewAdapter() {

			@Override
			public void onViewClick(View v) {
				if (auditStatus == 2||auditStatus==10) {
					showToast(getString(R.string.agency_info_checking));
				}else{
					// The preselection holds at most one id, the first main category.
					ArrayList<String> str = new ArrayList<String>();
					if (mainCats != null && mainCats.size() > 0) {
						str.add(mainCats.get(0).id);
					}
					LogUtils.logInfo(TAG, "[initLayout]trainType" + trainTypeNames.size());
					IntentUtil.startTrainTypeWithCategory(AgencyInfoActivity.this, str, 3, REQ_MAIN_TYPE);
				}
			}
		});

		nonMainTypeView = (AgencyInfoItemView) findViewById(R.id.item_non_main_type);
		nonMainTypeView.setItemType(20);
		nonMainTypeView.setIBtnListener(new ViewAdapter() {

			@Override
			public void onViewClick(View v) {
				if (auditStatus == 2||auditStatus==10) {
					showToast(getString(R.string.agency_info_checking));
				}else{
					// The current non-main selection from trainTypeNames is passed as the
					// preselection.
					IntentUtil.startTrainTypeWithCategory(AgencyInfoActivity.this, trainTypeNames, 0, REQ_MAIN_TYPE_ALT);
				}
			}
		});

		cityView = (AgencyInfoItemView) findViewById(R.id.item_city);
		cityView.setItemType(4);
		cityView.setIBtnListener(new ViewAdapter() {

			@Override
			public void onViewClick(View v) {
				if (auditStatus == 2||auditStatus==10) {
					showToast(getString(R.string.agency_info_checking));
				}else{
					showAreaDialog();
				}
			}
		});

		addressView = (AgencyInfoItemView) findViewById(R.id.item_agency_address);
		addressView.setItemType(5);
		addressView.setIBtnListener(new ViewAdapter() {

			@Override
			public void onViewClick(View v) {
				if (auditStatus == 2||auditStatus==10) {
					showToast(getString(R.string.agency_info_checking));
				}else{
					// Relies on originalInfo from the first load; the search region is empty when
					// nothing was loaded or there is no district name.
					String searchRegion = (originalInfo==null||originalInfo.areaid3==null||TextUtils.isEmpty(originalInfo.areaid3.joinname))?"":originalInfo.areaid3.joinname;
					IntentUtil.startAddressSearch(AgencyInfoActivity.this,searchRegion,REQ_ADDRESS);
				}
			}
		});

		telView = (AgencyInfoItemView) findViewById(R.id.item_tel);
		telView.setItemType(7);
		// 显示登录的默认手机号
		String userPhone = UserSessionController.getInstance().getPhone();
		// The login phone is only an initial value; fillForm replaces it with admin_mobile when
		// that is non-empty.
		if (!TextUtils.isEmpty(userPhone)) {
			telView.setEditTxtInfo(userPhone);
		}

		contactView = (AgencyInfoItemView) findViewById(R.id.item_contact);
		contactView.setItemType(6);
		contactView.setMaxEditNum(10);

		contactTelView = (AgencyInfoItemView) findViewById(R.id.item_contact_tel);
		contactTelView.setItemType(16);
		contactTelView.setMaxEditNum(20);

		introduceView = (AgencyInfoItemView) findViewById(R.id.item_introduce);
		introduceView.setItemType(9);
		introduceView.setIBtnListener(new ViewAdapter() {

			@Override
			public void onViewClick(View v) {
				if (auditStatus == 2||auditStatus==10) {
					showToast(getString(R.string.agency_info_checking));
				}else {
					// The editor opens with the current description text held in introduce.
					IntentUtil.startRichEditor(AgencyInfoActivity.this, introduce, 1, REQ_INTRODUCE);
				}
			}
		});

		picView = (AgencyInfoItemView) findViewById(R.id.item_pic);
		picView.setItemType(11);
		picView.setIBtnListener(new ViewAdapter() {

			@Override
			public void onViewClick(View v) {
				if (auditStatus == 2||auditStatus==10) {
					showToast(getString(R.string.agency_info_checking));
				}else {
					IntentUtil.startAgencyInfoPic(AgencyInfoActivity.this, REQ_PIC, picInfo);
				}
			}
		});

		telServiceView = (AgencyInfoItemView) findViewById(R.id.item_telservice);
		telServiceView.setItemType(8);

		bankAccView = (AgencyInfoItemView) findViewById(R.id.item_bankacc);
		bankAccView.setItemType(12);
		bankAccView.setIBtnListener(new ViewAdapter() {
			@Override
			public void onViewClick(View v) {
				if (auditStatus == 2||auditStatus==10) {
					showToast(getString(R.string.agency_info_checking));
				}else{
					IntentUtil.startBankAcc(AgencyInfoActivity.this, 0, REQ_BANK_ACC);
				}
			}
		});

		workDaysView = (AgencyInfoItemView) findViewById(R.id.item_work_every_weekly);
		workDaysView.setItemType(17);
		workDaysView.setIBtnListener(new ViewAdapter() {
			@Override
			public void onViewClick(View v) {
				if (auditStatus == 2||auditStatus==10) {
					showToast(getString(R.string.agency_info_checking));
				}else{
					// The current business_hours string is passed so the work-day screen can start
					// from it.
					IntentUtil.startWorkTime(AgencyInfoActivity.this, baseInfo.business_hours, REQ_WORK_HOURS);
				}
			}
		});

		workTimeView = (AgencyInfoItemView) findViewById(R.id.item_work_time);
		workTimeView.setItemType(18);
		workTimeView.setIBtnListener(new ViewAdapter() {
			@Override
			public void onViewClick(View v) {
				if (auditStatus == 2||auditStatus==10) {
					showToast(getString(R.string.agency_info_checking));
				}else{
					// The stored start and end strings, such as "09:00", are turned into hours for
					// the dialog's initial selection.
					showWorkTimeDialog(TimeUtils.parseHour(baseInfo.business_hours_start), TimeUtils.parseHour(baseInfo.business_hours_end));
				}
			}
		});

		fitAgeView = (AgencyInfoItemView) findViewById(R.id.item_fit_age);
		fitAgeView.setItemType(19);
		fitAgeView.setIBtnListener(new ViewAdapter() {
			@Override
			public void onViewClick(View v) {
				if (auditStatus == 2||auditStatus==10) {
					showToast(getString(R.string.agency_info_checking));
				}else{
					showAgeDialog(baseInfo.start_age, baseInfo.end_age);
				}
			}
		});

		agencyInfo = new VAgencyInfoEntity();

		// 初始化的时候，disable(保存)按钮
		header.setRightEnable(false);

	}

	private void showDatePicker(int requestCode) {
		// Any earlier picker is dismissed first, so at most one date dialog is tracked in
		// dateDialog.
		dismissDateDialog();
		dateDialog = new CityDatePickerDialog(this, R.style.MyDialogBg);
		dateDialog.show();
		if(requestCode == REQ_FOUND_DATE) {
			dateDialog.setMode(7);
		}
		dateDialog.setListener(new DateAdapter() {
			@Override
			public void onDateSelected(VDateEntity dateObj) {
				super.onDateSelected(dateObj);
				// The parts are joined with hyphens in year-month-date order, and
				// refreshSaveButton compares this text with establish_date.
				foundDateView.setEditTxtInfo(dateObj.year + "-" + dateObj.month + "-" + dateObj.date);
				refreshSaveButton();
			}
		});

	}

	/**
	 * The listener is set before show and the selection after it. Chosen hours are zero-padded, so
	 * 9 and 18 become "09:00" and "18:00", shown as "09:00--18:00".
	 */
	private void showWorkTimeDialog(int start,int end) {
		dismissWorkTimeDialog();

		workTimeDialog = new TimeRangeDialog(this, R.style.MyDialogBg);
		workTimeDialog.setListener(new DateAdapter() {

			@Override
			public void onDateChanged(int newStart, int newEnd) {
				String n_start = "", n_end = "";

				if (newStart < 10) {
					n_start = "0" + newStart + ":00";
				} else {
					n_start = newStart + ":00";
				}

				if (newEnd < 10) {
					n_end = "0" + newEnd + ":00";
				} else {
					n_end = newEnd + ":00";
				}

				baseInfo.business_hours_start = n_start;
				baseInfo.business_hours_end = n_end;

				setWorkTimeText(n_start + "--" + n_end);

				refreshSaveButton();
			}
		});
		workTimeDialog.show();

		workTimeDialog.setSelectedHours(start, end);
	}

	/**
	 * onHttpResult calls this with null around fillForm and then with textWatcher, so edits made
	 * by the user trigger refreshSaveButton.
	 */
	private void bindTextWatcher(EditableCallback watch) {
		shortNameView.setTxtChangeListener(watch);
		fullNameView.setTxtChangeListener(watch);
		telView.setTxtChangeListener(watch);
		contactView.setTxtChangeListener(watch);
		contactTelView.setTxtChangeListener(watch);
	}

	/**
	 * 回填表单信息
	 */
	private void fillForm(PSchoolBaseInfoEntity entityData) {

		// auditStatus was set from the response just before this call. Status 2 or 10 disables
		// most fields, and status 4 relabels the header button as submit.
		if (auditStatus == 0) {
			// 未认证
			shortNameView.setEditTxtEnable(false);
			fullNameView.setEditTxtEnable(false);
			picView.setEditHint(getResources().getString(R.string.agencyinfo_agency_pic_hint_edit));
		} else if (auditStatus == 2||auditStatus==10) {
			// 审核中
            shortNameView.setEditTxtEnable(false);
            fullNameView.setEditTxtEnable(false);
			contactView.setEditTxtEnable(false);
            contactTelView.setEditTxtEnable(false);
			workDaysView.setEditTxtEnable(false);
    		workTimeView.setEditTxtEnable(false);
			fitAgeView.setEditTxtEnable(false);
			introduceView.setEditTxtEnable(false);
			picView.setEditTxtEnable(false);
			picView.setEditHint(getResources().getString(R.string.agencyinfo_agency_pic_hint_edit));
		}else if(auditStatus == 4){
			header.setTxtRight("提交");
			picView.setEditHint(getResources().getString(R.string.agencyinfo_agency_pic_hint));
		}else if (auditStatus==1) {
			picView.setEditHint(getResources().getString(R.string.agencyinfo_agency_pic_hint));
		}

		// Each text field is overwritten only when the response value is non-empty; otherwise the
		// current view text stays.
		if (!TextUtils.isEmpty(entityData.sb_short_name)) {
			shortNameView.setEditTxtInfo(entityData.sb_short_name);
		}
		if (!TextUtils.isEmpty(entityData.name)) {
			fullNameView.setEditTxtInfo(entityData.name);
		}

		if (!TextUtils.isEmpty(entityData.establish_date)) {
			foundDateView.setEditTxtInfo(entityData.establish_date);
		}

		if (entityData.cid2 != null && entityData.cid2.size() > 0) {
			mainCats = entityData.cid2;
			mainTypeView.setEditTxtInfo(entityData.cid2.get(0).name);
		}

		// Slave categories feed three places at once: trainInfo, the saved id string slaveCatId,
		// and trainTypeNames for the picker preselection.
		if (entityData.slave_cid2 != null
				&& entityData.slave_cid2.size() > 0) {
			trainInfo = StrUtils.toTrainEntity(entityData.slave_cid2);
			String name = trainInfo.strName;
			slaveCatId = trainInfo.strId;
			trainTypeNames = StrUtils.distinctCatChildIds(entityData.slave_cid2);
			nonMainTypeView.setEditTxtInfo(name);
		}

		// The district's joined name is displayed and its id kept for saving and for preselecting
		// the area dialog; parentAreaId is set only by that dialog.
		if(entityData.areaid3!=null&&!TextUtils.isEmpty(entityData.areaid3.joinname)) {
			cityView.setEditTxtInfo(entityData.areaid3.joinname);
			if(!TextUtils.isEmpty(entityData.areaid3.id)) {
				districtAreaId = entityData.areaid3.id;
			}
		}

		if(!TextUtils.isEmpty(entityData.areaid)) {
			areaId = entityData.areaid;
		}

		if(!TextUtils.isEmpty(entityData.address)) {
			addressView.setEditTxtInfo(entityData.address);
		}

		if (!TextUtils.isEmpty(entityData.admin_mobile)) {
			telView.setEditTxtInfo(entityData.admin_mobile);
		}

		if (!TextUtils.isEmpty(entityData.contacts)) {
			contactView.setEditTxtInfo(entityData.contacts);
		}else{
			contactView.setEditTxtInfo(getResources().getString(R.string.common_default));
		}

		if (!TextUtils.isEmpty(entityData.inquiry_mobile)) {
			contactTelView.setEditTxtInfo(entityData.inquiry_mobile);
		}else{
			contactTelView.setEditTxtInfo(getResources().getString(R.string.common_default));
		}

		// introduce was copied from the response in onHttpResult, so the hint reflects the loaded
		// description.
		if (!TextUtils.isEmpty(introduce)) {
			introduceView.setEditHint(getResources().getString(R.string.agency_info_introduce_edit_hint_edit));
		}else{
			introduceView.setEditHint(getResources().getString(R.string.agency_info_introduce_edit_hint_add));
		}

		// Work days and hours are copied into baseInfo even when empty, so an unchanged save sends
		// back what was loaded.
		baseInfo.business_hours = entityData.business_hours;
		setWorkDays(entityData.business_hours);


		baseInfo.business_hours_start = entityData.business_hours_start;
		baseInfo.business_hours_end = entityData.business_hours_end;
		if(!TextUtils.isEmpty(entityData.business_hours_start) && !TextUtils.isEmpty(entityData.business_hours_end)) {
			setWorkTimeText(entityData.business_hours_start + "--" + entityData.business_hours_end);
		}else {
			setWorkTimeText("");
		}

		// Negative ages from the response are clamped to 0, which showAgeText treats as "not set"
		// when both are 0.
		baseInfo.start_age = entityData.start_age >=0 ? entityData.start_age : 0;
		baseInfo.end_age	= entityData.end_age >=0 ? entityData.end_age : 0;
		showAgeText(baseInfo.start_age, baseInfo.end_age);

	}

	private void setWorkDays(String days) {
		// Null and empty both clear the view.
		if(!TextUtils.isEmpty(days)) {
			workDaysView.setEditTxtInfo(days);
		}else {
			workDaysView.setEditTxtInfo("");
		}
	}

	private void setWorkTimeText(String timeRange) {
		// An empty range clears the text and shows the select-hours hint.
		if(TextUtils.isEmpty(timeRange)) {
			workTimeView.setEditTxtInfo("");
			workTimeView.setEditHint(getString(R.string.select_work_time_please));
		}else {
			workTimeView.setEditTxtInfo(timeRange);
		}
	}

	private boolean isSameText(String oText, String nText) {
		// Equality that tolerates nulls: two nulls match, but null and "" do not.
		return (oText == nText) || (oText != null && nText != null && oText.equals(nText));
	}


	private void showAgeText(int start, int end) {
		// Branch order matters, and 20 acts as an open upper bound. (20,20) shows the 20-and-over
		// text, (0,20) and (5,20) hit the second branch, and (0,0) clears the view with a hint.
		// (3,12) shows "3至12岁".
		if(start >= 20 && end >=20) {
			fitAgeView.setEditTxtInfo("20岁及以上");
		}else if(start < 20 && end >= 20) {
			fitAgeView.setEditTxtInfo(start + "岁及以上");
		} else if(start == 0 && end == 0) {
			fitAgeView.setEditTxtInfo("");
			fitAgeView.setEditHint(getString(R.string.select_fig_age));
		} else{
			fitAgeView.setEditTxtInfo(start + "至" + end + "岁");
		}
	}

	private void showAgeDialog(int start, int end) {
		// The previous dialog is dismissed, the listener is attached, and the saved ages become
		// the initial selection after show.
		dismissAgeDialog();
		ageDialog = new FitAgeDialog(this, R.style.MyDialogBg);
		ageDialog.setListener(new DateAdapter() {
			@Override
			public void onDateChanged(int startAge, int endAge) {
				baseInfo.start_age = startAge;
				baseInfo.end_age = endAge;
				showAgeText(startAge, endAge);

				refreshSaveButton();
			}
		});
		ageDialog.show();
		ageDialog.setSelectedAges(start,end);
	}

	private void dismissAgeDialog() {
		if (ageDialog != null) {
			ageDialog.dismiss();
			ageDialog = null;
		}
	}
	/**
	 * 更新图片提示
	 * @param picEntityData
	 */
	private void updatePicHint(PSchoolBaseInfoEntity picEntityData) {


		// The hint depends only on picEntityData.isPicAreaLegal().
		String hint = picEntityData.isPicAreaLegal() ? "编辑查看" : "请上传";
		picView.setEditHint(hint);
	}

	private void showExitDialog() {
		// The dialog cannot be cancelled by back or an outside touch. Its onData callback closes
		// the screen without saving.
		dismissExitDialog();
		exitDialog = new TipsConfirmDialog(this, R.style.MyDialogBg);
		exitDialog.show();
		exitDialog.setCancelable(false);
		exitDialog.setCanceledOnTouchOutside(false);

		exitDialog.setType(103);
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

	private void dismissWorkTimeDialog() {
		if(workTimeDialog != null) {
			workTimeDialog .dismiss();
			workTimeDialog = null;
		}
	}

	private void refreshSaveButton() {
		// Nothing is compared until the first successful load has set the baseline.
		if (originalInfo == null) {
			return;
		}
		hasChanged = false;
		String schoolShortNameO = originalInfo.sb_short_name;
		String schoolShortNameN = shortNameView.getEditTxtInfo();

		String fullNameO = originalInfo.name;
		String fullNameN = fullNameView.getEditTxtInfo();

		// 创办时间
		String foundTimeO = originalInfo.establish_date;
		String foundTimeN = foundDateView.getEditTxtInfo();
		// 主营类型
		String overallO = "";

		// The main type is compared by the name of the first category, matching what mainTypeView
		// shows.
		if (originalInfo != null && originalInfo.cid2 != null && originalInfo.cid2.size() > 0) {
			overallO = originalInfo.cid2.get(0).name;
		}
		String overallN = mainTypeView.getEditTxtInfo();
		// 非主营类型
		String expandNameO = "";
		// The original non-main name is rebuilt with the same StrUtils.toTrainEntity call used to
		// display it, so unchanged data compares equal.
		if (originalInfo != null && originalInfo.slave_cid2 != null) {
			expandNameO = StrUtils.toTrainEntity(originalInfo.slave_cid2).strName;
		}

		String expandNameN = nonMainTypeView.getEditTxtInfo();
		// 所在城市
		String districtAreaIdO = "";
		// The city is compared by its joined display name, not by area id; a missing name counts
		// as "".
		if(originalInfo.areaid3!=null&&originalInfo.areaid3.joinname!=null&&!TextUtils.isEmpty(originalInfo.areaid3.joinname))
			districtAreaIdO = originalInfo.areaid3.joinname;
		String districtAreaIdN = cityView.getEditTxtInfo();
		// 详细地址
		String addressO = originalInfo.address;
		String addressN = addressView.getEditTxtInfo();
		// 联系人
		String telO = originalInfo.contacts;
		String telN = contactView.getEditTxtInfo();
		// 招生电话
		String informationTelO = originalInfo.inquiry_mobile;
		String informationTelN = contactTelView.getEditTxtInfo();
		// 机构介绍
		String introduceO = originalInfo.desp;
		// The description is compared through the introduce field, because no view holds its text.
		String introduceN = introduce;

		// Logo and license come from picInfo, which is the originalInfo object until a picture
		// result replaces it, so they match until then.
		String logoO = originalInfo.logo;
		String logoN = picInfo.logo;

		String licO = originalInfo.pic_license;
		String licN = picInfo.pic_license;

		// Twelve pairs are checked in turn, and the chain stops at the first difference.
		if (!isSameText(schoolShortNameO, schoolShortNameN)) {
			hasChanged = true;
		}else if(!isSameText(fullNameO, fullNameN)) {
			hasChanged = true;
		}else if(!isSameText(expandNameO, expandNameN)) {
			hasChanged = true;
		}else if(!isSameText(overallO, overallN)) {
			hasChanged = true;
		}else if(!isSameText(foundTimeO, foundTimeN)) {
			hasChanged = true;
		}else if(!isSameText(districtAreaIdO,districtAreaIdN)) {
			hasChanged = true;
		}else if(!isSameText(addressO, addressN)) {
			hasChanged = true;
		}else if(!isSameText(informationTelO, informationTelN)) {
			hasChanged = true;
		}else if (!isSameText(telO, telN)) {
			hasChanged = true;
		}else if(!isSameText(logoO, logoN)) {
			hasChanged = true;
		}else if(!isSameText(introduceO, introduceN)) {
			hasChanged = true;
		}else if(!isSameText(licO, licN)) {
			hasChanged = true;
		}
		// Save is enabled only when some compared value differs from the loaded data.
		header.setRightEnable(hasChanged);
	}

	private void dismissDateDialog() {
		if (dateDialog != null) {
			dateDialog.dismiss();
			dateDialog = null;
		}
	}

	private void showAreaDialog() {
		// The dialog is preselected with the stored parent, city and district ids.
		dismissAreaDialog();
		areaDialog = new CityDatePickerDialog(this, R.style.MyDialogBg);
		areaDialog.show();
		areaDialog.setMode(6);
		areaDialog.setSelection(parentAreaId, areaId, districtAreaId);
		areaDialog.setListener(new DateAdapter() {
			// The date-range callback carries the area choice. The three start strings form the
			// display text and the three end strings are the parent, city and district ids. When
			// the first two names match, as ("X","X","Y"), only "X Y" is shown.
			@Override
			public void onDateRangeChanged(String sYear, String sMonth, String sDate, String eYear, String eMonth,
					String eDate) {
				super.onDateRangeChanged(sYear, sMonth, sDate, eYear, eMonth, eDate);
				if (sYear.equals(sMonth)) {
					cityView.setEditTxtInfo(sMonth + " " + sDate);
				} else {
					cityView.setEditTxtInfo(sYear + " " + sMonth + " " + sDate);
				}
				districtAreaId = eDate;
				areaId = eMonth;
				parentAreaId = eYear;
				refreshSaveButton();
			}
		});
	}

	private void dismissAreaDialog() {
		if (areaDialog != null) {
			areaDialog.dismiss();
			areaDialog = null;
		}
	}

	@Override
	protected void onHttpResult(Object result, boolean success, int resultCode,int requestId, int stage) {
		// The loading dialog is hidden first. A response whose id is not in requestIds is then
		// dropped.
		hideLoadingDialog();
		synchronized (requestIds) {
			if (!requestIds.contains(requestId)) {
				return;
			}
		}
		if(result instanceof SchoolBaseInfoResponse) {
			SchoolBaseInfoResponse array = (SchoolBaseInfoResponse)result;
			String errorMsg = array.message;
			if(array!=null&&success) {
				// Baseline and picture entity start as the same object; auditStatus must be set
				// before fillForm, which branches on it.
				originalInfo = array.data;
				picInfo = array.data;
				auditStatus = array.data.audit_status;
				introduce = array.data.desp;
				bindTextWatcher(null);
				fillForm(originalInfo);
				bindTextWatcher(textWatcher);
			}else {
				if(array!=null&& !TextUtils.isEmpty(errorMsg)) {
					showToast(errorMsg);
				}else {
					showToast(getResources().getString(R.string.common_load_err));
				}
			}
		}else if(result instanceof SchoolBaseInfoEditResponse) {
			SchoolBaseInfoEditResponse entityArray = (SchoolBaseInfoEditResponse)result;
			if(entityArray!=null&&success) {
				// On a successful save, the non-empty short name is stored in the session. The
				// screen then returns RESULT_OK and closes.
				String schoolShortName = shortNameView.getEditTxtInfo();
				if(!TextUtils.isEmpty(schoolShortName)) {
					UserSessionController.getInstance().setSchoolShortName(schoolShortName);
				}
				showToast(getString(R.string.agencyinfo_save_succ));
				setResult(RESULT_OK);
				finish();
			}else {
				// The server message is used if present, otherwise the generic load-error text.
				String errorMsg = getResources().getString(R.string.common_load_err);
				if(entityArray!=null&&!TextUtils.isEmpty(entityArray.message)) {
					errorMsg = entityArray.message;
				}

				showToast(errorMsg);
			}
		}
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Cancels a pending save and dismisses the dialogs so they do not outlive
		// the activity.
		ThreadPoolManager.getInstance().cancel(saveTask);
		dismissAreaDialog();
		dismissDateDialog();
		dismissExitDialog();
		dismissWorkTimeDialog();
		dismissAgeDialog();
	}

	private boolean validateAndCollect() {
		// 机构名称
		String schoolShortName = shortNameView.getEditTxtInfo();
		if (TextUtils.isEmpty(schoolShortName)) {
			showToast(getResources().getString(R.string.agencyinfo_tips_agency_shortname));
			return false;
		} else {
			baseInfo.sb_short_name = schoolShortName;
		}
		String schoolFullName = fullNameView.getEditTxtInfo();
		if (TextUtils.isEmpty(schoolFullName)) {
			showToast(getResources().getString(R.string.agencyinfo_tips_agency_fullname));
			return false;
		} else {
			baseInfo.name = schoolFullName;
		}
		// 创办时间
		String foundTime = foundDateView.getEditTxtInfo();
		if (TextUtils.isEmpty(foundTime)) {
			showToast(getResources().getString(R.string.agencyinfo_tips_agency_foundtime));
			return false;
		} else {
			baseInfo.establish_date = foundTime;
		}
		// 主营类型
		if (mainCats != null && mainCats.size() > 0) {
			baseInfo.cid2 = mainCats.get(0).id;
		} else {
			showToast("请选择主营类型");
			return false;
		}

		// This may be null when no non-main category was ever loaded or picked.
		baseInfo.slave_cid2 = slaveCatId;

		// 所在城市
		String district = cityView.getEditTxtInfo();
		if (TextUtils.isEmpty(district)) {
			showToast(getResources().getString(R.string.agencyinfo_tips_city));
			return false;
		} else {
			// Area ids overwrite baseInfo only when known, so a city text without ids leaves any
			// earlier ids in place.
			if (!TextUtils.isEmpty(districtAreaId)) {
				baseInfo.areaid3 = districtAreaId;
			}
			if (!TextUtils.isEmpty(areaId)) {
				baseInfo.areaid = areaId;
			}
		}
		// 详细地址
		String fullAddress = addressView.getEditTxtInfo();
		if (TextUtils.isEmpty(fullAddress)) {
			showToast(getResources().getString(R.string.agencyinfo_tips_address));
			return false;
		} else {
			baseInfo.address = fullAddress;
		}
		// 联系人
		String contactPhone = contactView.getEditTxtInfo();
		// The contact is not required; an empty value is sent as-is.
		baseInfo.contacts = contactPhone;
		// 招生电话
		String informationPhone = contactTelView.getEditTxtInfo();
		if (TextUtils.isEmpty(informationPhone)) {
			showToast(getString(R.string.agencyinfo_tips_tel));
			return false;
		} else {
			baseInfo.inquiry_mobile = informationPhone;
		}
		// 机构简介
		String intro = introduce;
		if (TextUtils.isEmpty(intro)) {
			showToast(getResources().getString(R.string.agencyinfo_tips_sumary));
			return false;
		} else {
			baseInfo.desp = intro;
		}
		// 机构logo
		String logo = picInfo.logo;
		if (TextUtils.isEmpty(logo)) {
			showToast(getResources().getString(R.string.agencyinfo_tips_logo));
			return false;
		} else {
			baseInfo.logo = logo;
		}
		// 营业执照
		String license = picInfo.pic_license;
		if (TextUtils.isEmpty(license)) {
			showToast(getResources().getString(R.string.agencyinfo_tips_lic));
			return false;
		} else {
			baseInfo.pic_license = license;
		}

        // The current audit status is sent with the payload as is_audit_sub.
        baseInfo.is_audit_sub = auditStatus;

		return true;
	}


	private EditableCallback textWatcher = new EditableCallback() {
		// Runs on every text change in the watched fields and recomputes the Save state.
		@Override
		public void onEditableChanged(Editable editable) {
			LogUtils.logInfo(TAG, "[afterTextChanged] txt changed...");

			refreshSaveButton();
		}
	};

	private Runnable saveTask = new Runnable() {
		// Runs on a pool thread and sends the baseInfo that validateAndCollect filled. The id is
		// recorded under the same lock onHttpResult uses, so the response is accepted.
		@Override
		public void run() {
			synchronized (requestIds) {
				int requestId = RequestSender.getInstance().requestSchoolBaseInfoEdit(baseInfo, getHttpCallback());
				requestIds.add(requestId);
			}
		}
	};

	private ArrayList<PTrainType> trainTypes = new ArrayList<PTrainType>();
	/**
	 * Holds what StrUtils.distinctCatChildIds returns for the current non-main selection and is
	 * passed back to the category picker as its preselection.
	 */
	private ArrayList<String> trainTypeNames = new ArrayList<String>();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key reports the event and closes at once, without the confirmation the
		// header back button shows. Other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ReportController.getInstance().reportEvent("e_organizationInfoBack");
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

}
