/*
 * Runs the second step of a school registration form, where the user enters the name, brand, city,
 * address, contact and phone of a school held in a VSchoolInfoEntity. The entity comes from the
 * launching intent or from saved state, and is pushed into the item views through a delayed
 * message (what 259) that handleMsg passes to fillFromEntity. The Next button runs checkInput,
 * which copies valid fields into the same entity, then starts the third step with request code
 * 512. A RESULT_OK reply to that code finishes this screen with RESULT_OK as well. The province,
 * city and district fields are shared between the city picker callback and checkInput.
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
import com.veldato.kezhansas.account.AnalyticsController;
import com.veldato.kezhansas.account.CityListController;
import com.veldato.kezhansas.account.ReportController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.CityDatePickerDialog;
import com.veldato.kezhansas.component.FillSchoolInfoItemView;
import com.veldato.kezhansas.component.HeaderViewFillInfo;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entity.VSchoolInfoEntity;
import com.veldato.kezhansas.listener.DateAdapter;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.StrUtils;

import java.util.ArrayList;

/**
 * 填写第二个页面，机构名称
 */
public class FillInfoSecondActivity extends BaseTaskActivity {
    private static int defaultLimit = 100;

    /**
     * Each item view is set to its role by applyType in initViews; getTxt and setTxt are the only
     * way text moves between these views and the entity.
     */
    private FillSchoolInfoItemView nameItemView;
    private FillSchoolInfoItemView brandItemView;
    private FillSchoolInfoItemView cityItemView;
    private FillSchoolInfoItemView addressItemView;
    private FillSchoolInfoItemView contactItemView;
    private FillSchoolInfoItemView telItemView;

    private HeaderViewFillInfo headerView;

    private CityDatePickerDialog cityPickerDialog;
    /**
     * Last selection from the city picker, kept so a reopened picker starts at it and so
     * checkInput can copy it into the entity; all stay null until a selection arrives.
     */
    private String cityName, districtName, provinceName;
    private VSchoolInfoEntity schoolInfo;


    private ArrayList<Integer> requestCodes = new ArrayList<>();


    /**
     * A non-null bundle means the activity is being recreated, so the entity is read from the
     * "key_data" entry written by onSaveInstanceState; a fresh launch reads the "key_entity"
     * intent extra instead. schoolInfo stays null if neither holds one.
     */
    private void initExtra(Bundle bundle) {
        LogUtils.logInfo(TAG, "[initExtra] bundle:"+ bundle);
        if (bundle != null) {
            schoolInfo = (VSchoolInfoEntity) bundle.getSerializable("key_data");
            LogUtils.logInfo(TAG, "[initExtra] bundle:"+ bundle+" mEntity:"+schoolInfo);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                schoolInfo = (VSchoolInfoEntity)intent.getSerializableExtra("key_entity");
            }
        }
    }

    /**
     * Copies six entity fields into the matching item views; a null entity leaves the views
     * untouched. Called from handleMsg and onRestoreInstanceState, so a restore can fill the views
     * twice.
     */
    private void fillFromEntity(VSchoolInfoEntity schoolInfo) {

        if (schoolInfo != null) {
            String sbname = schoolInfo.sbname;
            nameItemView.setTxt(sbname);
            LogUtils.logInfo(TAG, "[initExtra] set name:"+sbname);
            String name = schoolInfo.name;
            brandItemView.setTxt(name);
            LogUtils.logInfo(TAG, "[initExtra] set bName:"+name);
            String city = schoolInfo.city;
            cityItemView.setTxt(city);
            LogUtils.logInfo(TAG, "[initExtra] set city:"+city);
            String address = schoolInfo.address;
            addressItemView.setTxt(address);
            String contacts = schoolInfo.contacts;
            contactItemView.setTxt(contacts);
            String phone = schoolInfo.phone;
            telItemView.setTxt(phone);
        }
    }

    /**
     * Validates fields in a fixed order and stops at the first failure with one toast, so only one
     * problem is reported per tap. Each field that passes is written into schoolInfo before the
     * next check, so a failed check still leaves earlier fields updated. schoolInfo must be
     * non-null here. Returns true only when every check passes, ending with the phone.
     */
    private boolean checkInput() {
        boolean ret = false;

        String sbname = nameItemView.getTxt();
        String name = brandItemView.getTxt();


        String address = addressItemView.getTxt();
        String tel = telItemView.getTxt();
        String cityTxt = cityItemView.getTxt();
        String contact = contactItemView.getTxt();

        if (TextUtils.isEmpty(sbname)) {
            showToast(getString(R.string.fillInfo_second_sbname_empty));
        } else {
            schoolInfo.sbname = sbname;
            if (TextUtils.isEmpty(name)) {
                showToast(getString(R.string.fillInfo_second_name_empty));
            } else {
                schoolInfo.name = name;
                if (TextUtils.isEmpty(cityTxt)) {
                    showToast(getString(R.string.fillInfo_second_city_empty));
                } else {
                    // city receives the district and city2 receives the city, both from the last
                    // picker selection held in the fields, once a selection has been made.
                    if (districtName != null || cityName != null) {
                        schoolInfo.city = districtName;
                        schoolInfo.city2 = cityName;
                    }
                    if (TextUtils.isEmpty(address)) {
                        showToast(getString(R.string.fillInfo_second_address_empty));
                    } else {
                        schoolInfo.address = address;
                        if (TextUtils.isEmpty(contact)) {
                            showToast(getString(R.string.fillInfo_second_contact_empty));
                        } else {
                            schoolInfo.contacts = contact;
                            // The phone passes only when StrUtils.isMobileNumber accepts it; an
                            // empty string reaches this check and gets the same toast.
                            if (!StrUtils.isMobileNumber(tel)) {
                                showToast(getString(R.string.fillInfo_second_tel_empty));
                            } else {
                                schoolInfo.phone = tel;
                                ret = true;
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Looks up the header and item views, wires the header and city buttons, then posts the stored
     * entity as a message so the views are filled after this method returns.
     */
    private void initViews(Bundle savedInstanceState) {
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header_infoSecond);
        header.setMode(2);
        header.setTxtRight(getResources().getString(R.string.fillInfo_next));
        header.setTitle(getResources().getString(R.string.fillInfo_title));
        header.setIBtnListener(headerListener);

        headerView = (HeaderViewFillInfo) findViewById(R.id.topView);
        // Marks this screen as step 2 in the shared progress header.
        headerView.setStep(2);

        nameItemView = (FillSchoolInfoItemView) findViewById(R.id.itemView_name);
        nameItemView.applyType(1);

        brandItemView = (FillSchoolInfoItemView) findViewById(R.id.itemView_brand);
        brandItemView.applyType(2);


        cityItemView = (FillSchoolInfoItemView) findViewById(R.id.itemView_city);
        cityItemView.applyType(3);
        cityItemView.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View view) {
                super.onViewClick(view);
                showCityPicker();
            }
        });

        addressItemView = (FillSchoolInfoItemView) findViewById(R.id.itemView_address);
        addressItemView.applyType(5);
        addressItemView.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View view) {

            }
        });

        contactItemView = (FillSchoolInfoItemView) findViewById(R.id.itemView_contact);
        contactItemView.applyType(6);

        telItemView = (FillSchoolInfoItemView) findViewById(R.id.itemView_tel);
        telItemView.applyType(7);

        // msg.obj is the schoolInfo reference held now, so the fill uses whatever initExtra
        // loaded. The delay is 600 ms when recreating from saved state and 200 ms on a fresh
        // launch.
        Message msg = Message.obtain();
        msg.what = 259;
        msg.obj = schoolInfo;


        if (savedInstanceState != null) {
            sendMsgDelay(msg, 600L);
        } else {
            sendMsgDelay(msg, 200L);
        }

    }

    /**
     * 顶部键的Listener
     */
    private HeaderButtonListener headerListener = new HeaderButtonListener() {
        @Override
        public void onBack() {
            ReportController.getInstance().reportEvent("e_registerOrgNameBack");
            finish();
        }

        @Override
        public void onNext() {
            super.onNext();
            if (checkInput()) {
                IntentUtil.startFillInfoThird(FillInfoSecondActivity.this, schoolInfo, 512);

                ReportController.getInstance().reportEvent("e_registerOrgNameNext");
            }
        }
    };


    /**
     * Any open picker is dismissed first, so at most one dialog is held in cityPickerDialog. The
     * previous province, city and district are passed as the starting selection.
     */
    private void showCityPicker() {
        dismissCityPicker();

        cityPickerDialog = new CityDatePickerDialog(this, R.style.MyDialogBg);
        cityPickerDialog.show();
        cityPickerDialog.setMode(6);
        cityPickerDialog.setSelection(provinceName, cityName, districtName);
        cityPickerDialog.setListener(new DateAdapter() {
            @Override
            public void onDateRangeChanged(String startYear, String startMonth, String startDay, String province, String city, String district) {
                super.onDateRangeChanged(startYear, startMonth, startDay, province, city, district);

                // When the first two labels match, only the second and third are shown: for labels
                // "X", "X", "Y" the item reads "X Y"; otherwise all three are joined with single
                // spaces.
                if (startYear.equals(startMonth))
                    cityItemView.setTxt(startMonth + " " + startDay);
                else
                    cityItemView.setTxt(startYear+" " + startMonth + " " + startDay);
                provinceName = province;
                cityName = city;
                districtName = district;
                // The selection is also written straight into the entity, so it is kept even if
                // validation later fails at a later field.
                if (schoolInfo != null) {
                    schoolInfo.city = districtName;
                    schoolInfo.city2 = cityName;
                }
            }
        });
    }

    /**
     * Clears the reference after dismissing so a repeated call, such as from onDestroy, does
     * nothing.
     */
    private void dismissCityPicker() {
        if (cityPickerDialog != null) {
            cityPickerDialog.dismiss();
            cityPickerDialog = null;
        }

    }


    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if (requestCodes.contains(requestId)) {

        }

    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        hideLoadingDialog();
        switch (msg.what) {
            case 258:
                showToast("配置信息拉取失败！");
                finish();
                break;
            case 259:
                VSchoolInfoEntity infoEntity = (VSchoolInfoEntity)msg.obj;
                if (infoEntity != null) {
                    fillFromEntity(infoEntity);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 512:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_info_second);

        initExtra(savedInstanceState);

        initViews(savedInstanceState);
        CityListController.getInstance().requestCities();

        LogUtils.logInfo(TAG, "[onCreate]....");
    }



    /**
     * endPage here and startPage in onResume bracket the visible time of this screen under TAG.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsController.getInstance().endPage(TAG, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsController.getInstance().startPage(TAG, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing on destroy keeps the dialog from outliving its activity.
        dismissCityPicker();

        LogUtils.logInfo(TAG, "[onDestroy]...");
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under "key_data", the same key initExtra and onRestoreInstanceState read back.
        if (schoolInfo != null)
            outState.putSerializable("key_data", schoolInfo);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Re-reads the saved entity and fills the views at once, ahead of the delayed 259 message
        // posted in initViews.
        schoolInfo = (VSchoolInfoEntity)savedInstanceState.getSerializable("key_data");
        if (schoolInfo != null) {
            fillFromEntity(schoolInfo);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key reports the same event as the header back button, finishes, and returns
        // false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            ReportController.getInstance().reportEvent("e_registerOrgNameBack");
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
