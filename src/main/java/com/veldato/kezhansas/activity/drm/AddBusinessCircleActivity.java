/*
 * Screen for adding a business circle (type 1) or editing one (type 2), chosen by the key_type
 * intent extra with the circle id in key_pos. In edit mode onCreate requests the circle details;
 * when they arrive, originalInfo is stored and the name, address and description fields are
 * filled. Text edits and region picks call updateSaveButton, and the save click validates the form
 * into circleInfo and sends an add or update request. Only responses to ids recorded in requestIds
 * are handled, and a successful save sets RESULT_OK and finishes.
 */
package com.veldato.kezhansas.activity.drm;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.dialog.CityDatePickerDialog;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.AddCourseInfoItemView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.EditableCallback;
import com.veldato.kezhansas.listener.DateAdapter;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.entityv2.HBusinessCircleInfo;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.BusinessCircleOpResponse;
import com.veldato.kezhansas.http.response.BusinessCircleInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:添加/修改商圈
 */
public class AddBusinessCircleActivity extends BaseTaskActivity implements View.OnClickListener {
	private KeZhanHeader header;
	private AddCourseInfoItemView nameItem,addressItem,descItem;

	private CityDatePickerDialog regionDialog;
	private Button saveButton;
	/**
	 * circleInfo collects the form values to send; originalInfo is the loaded copy in edit mode
	 * and stays null until the detail request succeeds.
	 */
	private HBusinessCircleInfo circleInfo,originalInfo;

	/**
	 * Ids of requests sent from this screen; since the HTTP callback is shared, results with other
	 * ids are ignored.
	 */
	private List<Integer> requestIds = new ArrayList<Integer>();

	/**
	 * Region ids from the picker or the loaded circle, copied into circleInfo by validateInput.
	 */
	private String areaId1,areaId2,areaId3;

	/**
	 * 1 adds, 2 edits; the default -1 gives an empty title and a save button that does nothing
	 * when clicked.
	 */
	private int type;
	private String circleId;
	private EditText descEdit;

	private HeaderButtonListener headerListener = new HeaderButtonListener() {
		@Override
		public void onLeftClick() {
			AddBusinessCircleActivity.this.finish();
		}

		@Override
		public void onRightClick() {
			super.onRightClick();
		}
	};

	private void readIntent(){
		type = getIntent().getIntExtra("key_type",-1);
		circleId = getIntent().getStringExtra("key_pos");

		LogUtils.logInfo(TAG, "mType==" + type + "==mCircleId==" + circleId);

		circleInfo = new HBusinessCircleInfo();
	}

	private void showError(String message) {
		if (!TextUtils.isEmpty(message)) {
			showToast(message);
		} else {
			showToast(getResources().getString(R.string.common_str_request_error));
		}
	}

	private void initViews(){
		header = (KeZhanHeader) findViewById(R.id.header_add_circle);
		header.setMode(1);

		String headerTitle = "";
		if(type == 1){
			headerTitle = getString(R.string.drm_add_business_circle);
		}else if(type == 2){
			headerTitle = getString(R.string.drm_edit_business_cirlce);
		}
		header.setTitle(headerTitle);

		header.setIBtnListener(headerListener);

		nameItem = (AddCourseInfoItemView) findViewById(R.id.item_circle_name);
		nameItem.setItemType(47);
		nameItem.setEditFocus();
		// Caps the circle name at 10 characters; validateInput separately requires at least 2.
		nameItem.setEditMaxNum(10);
		nameItem.setTxtChangeListener(new EditableCallback() {
			@Override
			public void onEditableChanged(Editable editable) {
				updateSaveButton();
			}
		});

		addressItem = (AddCourseInfoItemView) findViewById(R.id.item_circle_address);
		addressItem.setItemType(48);
		addressItem.setIBtnListener(new ViewAdapter() {
			@Override
			public void onViewClick(View view) {
				showRegionPicker();
			}
		});

		descItem = (AddCourseInfoItemView) findViewById(R.id.item_circle_desc);
		descItem.setItemType(49);

		descEdit = (EditText)findViewById(R.id.et_circle_desc);

		saveButton = (Button) findViewById(R.id.bt_save);
		saveButton.setOnClickListener(this);
		// Starts disabled; only updateSaveButton enables it.
		saveButton.setEnabled(false);
	}

	private void loadCircle() {
		int requestId = RequestSender.getInstance().requestBusiDetail(circleId, getHttpCallback());
		requestIds.add(requestId);
	}

	/**
	 * Writes the current name, address and trimmed description into circleInfo as a side effect,
	 * then compares them with originalInfo; TextUtils.equals counts two nulls as equal.
	 */
	private boolean isUnchanged() {
		circleInfo.busi_name = nameItem.getEditTxtInfo();
		circleInfo.busi_address = addressItem.getEditTxtInfo();
		circleInfo.busi_desp = descEdit.getText().toString().trim();
		return TextUtils.equals(circleInfo.busi_name, originalInfo.busi_name)&&
				TextUtils.equals(circleInfo.busi_address, originalInfo.busi_address)&&
				TextUtils.equals(circleInfo.busi_desp, originalInfo.busi_desp);
	}

	/**
	 * Returns false with a toast on the first failing field: a one-character name such as "A"
	 * fails, as does an empty address. On success circleInfo holds the name, region ids, address
	 * and trimmed description.
	 */
	private boolean validateInput() {
		String name = nameItem.getEditTxtInfo();
		if (TextUtils.isEmpty(name) || name.length() < 2) {
			showToast(getString(R.string.drm_circle_name_is_empty));
			return false;
		}
		circleInfo.busi_name = name;

		String address = addressItem.getEditTxtInfo();
		if (TextUtils.isEmpty(address)) {
			showToast(getString(R.string.drm_circle_address_is_empty));
			return false;
		}

		circleInfo.areaid1 = areaId1;
		circleInfo.areaid2 = areaId2;
		circleInfo.areaid3 = areaId3;

		circleInfo.busi_address = address;
		circleInfo.busi_desp = descEdit.getText().toString().trim();

		return true;
	}

	private void showRegionPicker() {
		dismissRegionDialog();
		regionDialog = new CityDatePickerDialog(this, R.style.MyDialogBg);
		regionDialog.show();
		regionDialog.setMode(6);
		// Preselects the region last chosen in the picker or taken from the loaded circle.
		regionDialog.setSelection(areaId1, areaId2, areaId3);
		regionDialog.setListener(new DateAdapter() {
			@Override
			public void onDateRangeChanged(String city1Info, String city2Info, String city3Info,
					String area1, String area2, String area3) {
				super.onDateRangeChanged(city1Info, city2Info, city3Info, area1, area2, area3);
				// A repeated first name is dropped: names "X", "X", "Y" give the address "X Y",
				// while "X", "Z", "Y" give "X Z Y".
				if(city1Info.equals(city2Info)){
					addressItem.setEditTxtInfo(city2Info + " " + city3Info);
				}else{
					addressItem.setEditTxtInfo(city1Info + " " +city2Info + " " + city3Info);
				}

				areaId3 = area3;
				areaId2 = area2;
				areaId1 = area1;
				updateSaveButton();
			}
		});
	}

	/**
	 * Without originalInfo, saving needs a non-empty name and address. Once details are loaded,
	 * the button is enabled exactly when something differs from originalInfo, even if a field is
	 * empty; validateInput still checks the values on click.
	 */
	private void updateSaveButton() {
		if (!TextUtils.isEmpty(nameItem.getEditTxtInfo()) &&
				!TextUtils.isEmpty(addressItem.getEditTxtInfo())) {
			saveButton.setEnabled(true);
		} else {
			saveButton.setEnabled(false);
		}
		if (originalInfo != null) {
			LogUtils.logInfo(TAG, "isSame==" + isUnchanged());
			if (isUnchanged()) {
				saveButton.setEnabled(false);
			} else{
				saveButton.setEnabled(true);
			}
		}
	}

	private void dismissRegionDialog() {
		if (null != regionDialog) {
			regionDialog.dismiss();
			regionDialog = null;
		}
	}

	/**
	 * The address is rebuilt by joining area names with no separator and stored back into
	 * originalInfo.busi_address, which isUnchanged later compares against. A region chosen in the
	 * picker yields space-separated text and so counts as a change. Region ids are taken only when
	 * the second and third area names are both present.
	 */
	private void fillFromCircle(){
		if(!TextUtils.isEmpty(originalInfo.busi_name)){
			nameItem.setEditTxtInfo(originalInfo.busi_name);
		}
		if(!TextUtils.isEmpty(originalInfo.area2_name) && !TextUtils.isEmpty(originalInfo.area3_name)){
			String area1Name = "";
			if(!TextUtils.isEmpty(originalInfo.area1_name)){
				area1Name = originalInfo.area1_name;
			}
			originalInfo.busi_address = area1Name + originalInfo.area2_name + originalInfo.area3_name;
			addressItem.setEditTxtInfo(originalInfo.busi_address);

			areaId1 = originalInfo.areaid1;
			areaId2 = originalInfo.areaid2;
			areaId3 = originalInfo.areaid3;
		}
		if(!TextUtils.isEmpty(originalInfo.busi_desp)){
			descEdit.setText(originalInfo.busi_desp);
		}
	}

	@Override
	protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
		if (requestIds.contains(requestId)) {
			// Add and update replies share this type; on success the toast text depends on type,
			// and RESULT_OK is set before the screen finishes.
			if (result instanceof BusinessCircleOpResponse) {
				BusinessCircleOpResponse rsp = (BusinessCircleOpResponse) result;
				String errorMessage = "";
				if (rsp != null) {
					errorMessage = rsp.message;
				}
				if (rsp != null && rsp.success) {
					String toastText = "";
					if(this.type == 1){
						toastText = "添加成功";
					}else if(this.type == 2){
						toastText = getString(R.string.modifyPwd_modify_succ);
					}
					if (!TextUtils.isEmpty(toastText)) {
						showToast(toastText);
					}
					setResult(Activity.RESULT_OK);
					finish();
				} else {
					showError(errorMessage);
				}
			}else if(result instanceof BusinessCircleInfoResponse){
				BusinessCircleInfoResponse rsp = (BusinessCircleInfoResponse)result;
				String errorMessage = "";
				if(rsp!=null){
					errorMessage = rsp.message;
				}
				if(rsp!=null && rsp.success){
					// A successful reply without circle data is treated as a request error,
					// leaving originalInfo null so a later save shows the same error.
					if (rsp.businessCircleInfo != null) {
						originalInfo = rsp.businessCircleInfo;
						fillFromCircle();
					} else {
						LogUtils.logInfo(TAG, "RspEntity==" + rsp.message);
						showToast(getResources().getString(R.string.common_str_request_error));
					}
				} else{
					showError(errorMessage);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(v == saveButton){
			if(type == 1){
				if(validateInput()){
					int requestId = RequestSender.getInstance().uploadBusinessCircle(circleInfo,getHttpCallback());
					requestIds.add(requestId);
				}
			} else if (type == 2) {
				// In edit mode saving is refused until the details have loaded.
				if (originalInfo == null) {
					showToast(getResources().getString(R.string.common_str_request_error));
				} else if (validateInput()) {
					// The update carries the loaded circle's id, since circleInfo was created
					// empty in readIntent.
					circleInfo.id = originalInfo.id;
					int requestId = RequestSender.getInstance().requestBusiUpdate(circleInfo, getHttpCallback());
					requestIds.add(requestId);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_business_circle);
		readIntent();
		initViews();
		// Details are requested only for an edit with a circle id; without one, originalInfo stays
		// null and save reports a request error.
		if (type == 2 && !TextUtils.isEmpty(circleId)) {
			loadCircle();
		}
	}
}
