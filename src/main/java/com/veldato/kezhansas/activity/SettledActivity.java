/*
 * Form for registering an agency: property, short and full names, main training types, city and
 * address are gathered, checked in order in onClick, and sent with requestSchoolBaseInfoAdd.
 * Property and city come from dialogs on this screen. Training types and address come back from
 * other screens through onActivityResult with codes 256 and 257. Picked values live in fields, are
 * written to the saved-state Bundle, and are read back by restoreState before initViews and
 * fillForm draw them again. A successful submit stores the returned sid in the session and
 * finishes with RESULT_OK; the back button also returns RESULT_OK, with "key_public" set to true.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.dialog.AgencyPropertyDialog;
import com.veldato.kezhansas.activity.dialog.CityDatePickerDialog;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.component.AddStudentEditText;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ObjectAdapter;
import com.veldato.kezhansas.listener.DateAdapter;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.entityv2.PCatChildEntity;
import com.veldato.kezhansas.entityv2.VAgenPropertyEntity;
import com.veldato.kezhansas.entityv2.VCityEntity;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.AgencyInfoSubmitResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:入驻
 */
public class SettledActivity extends BaseTaskActivity implements View.OnClickListener {

    private AddStudentEditText agencyPropertyEdit;
    private AddStudentEditText agencyShortNameEdit;
    private AddStudentEditText agencyFullNameEdit;
    private AddStudentEditText trainTypeEdit;
    private AddStudentEditText cityEdit;
    private AddStudentEditText addressEdit;
    private Button okButton;

    private AgencyPropertyDialog propertyDialog;
    private CityDatePickerDialog cityDialog;

    private final String propertyKey = "key_property";
    /**
     * Starts as the main-agency entity so the property field has a value. When a saved state
     * exists, restoreState replaces it with the saved value, or with null if none was stored.
     */
    private VAgenPropertyEntity agencyProperty = VAgenPropertyEntity.buildMainAgency();
    /**
     * Only restoreState assigns this; onClick reads the short name from its edit view instead.
     */
    private String shortName;
    private final String shortNameKey = "key_shortname";
    /**
     * Only restoreState assigns this; onClick reads the full name from its edit view.
     */
    private String fullName;
    private final String fullNameKey = "key_fullname";
    /**
     * Types picked on the training-type screen; their names are shown joined with commas, and
     * their ids are joined the same way for the submit.
     */
    private ArrayList<PCatChildEntity> trainTypes;
    private final String trainTypeKey = "key_train_type";
    private VCityEntity city;
    private final String cityKey = "key_city";
    private String address;
    private final String addressKey = "key_addr";

    /**
     * Ids of submit requests; onHttpResult reacts only to these.
     */
    private List<Integer> pendingRequestIds = new ArrayList<Integer>();
    /**
     * onActivityResult switches on the literal values 256 and 257, which must stay equal to these
     * two codes.
     */
    private final int trainTypeRequestCode = 256;
    private final int addressRequestCode = 257;

    /**
     * 填充表单
     */
    private void fillForm() {
        // The property field is always rewritten when an entity exists, and a blank name clears
        // it. The other fields are written only when they hold a value, so otherwise their view
        // content is left as it is.
        if (agencyProperty != null) {
            String text = agencyProperty.name;
            if (!TextUtils.isEmpty(text)) agencyPropertyEdit.setEditInfo(text);
            else agencyPropertyEdit.setEditInfo("");
        }

        if (!TextUtils.isEmpty(shortName)) agencyShortNameEdit.setEditInfo(shortName);
        if (!TextUtils.isEmpty(fullName)) agencyFullNameEdit.setEditInfo(fullName);
        if (trainTypes != null && trainTypes.size() > 0) {
            String label = joinTrainTypeNames(trainTypes);
            trainTypeEdit.setEditInfo(label);
        }
        if (city != null) {
            String text = city.toString();
            cityEdit.setEditInfo(text);
        }
        if (!TextUtils.isEmpty(address)) addressEdit.setEditInfo(address);

    }

    private void restoreState(Bundle savedState) {
        // Only non-empty values replace the fields, except the property, which is copied as
        // stored, null included.
        if (savedState == null) return;

        VAgenPropertyEntity property = (VAgenPropertyEntity) savedState.getSerializable(propertyKey);
        agencyProperty = property;

        // Unchecked cast of the Serializable saved in onSaveInstanceState.
        ArrayList<PCatChildEntity> trainTypes = (ArrayList<PCatChildEntity>) savedState.getSerializable(trainTypeKey);
        if (trainTypes != null && trainTypes.size() > 0) this.trainTypes = trainTypes;

        String shortName = savedState.getString(this.shortNameKey);
        if (!TextUtils.isEmpty(shortName)) this.shortName = shortName;

        String fullName = savedState.getString(this.fullNameKey);
        if (!TextUtils.isEmpty(fullName)) this.fullName = fullName;

        VCityEntity city = (VCityEntity) savedState.getSerializable(cityKey);
        if (city != null) this.city = city;

        String address = savedState.getString(addressKey);
        if (!TextUtils.isEmpty(address)) this.address = address;
    }

    /**
     * 拼装主营类型
     */
    private String joinTrainTypeNames(ArrayList<PCatChildEntity> trainTypes) {
        String label = "";
        if (trainTypes != null && trainTypes.size() > 0) {
            for (int i = 0; i < trainTypes.size(); i++) {
                PCatChildEntity entity = trainTypes.get(i);
                // The last entry is appended without a comma; for example, names "A" and "B" give
                // "A,B". A null or empty list gives "".
                if (i >= trainTypes.size() - 1) {
                    label += entity.name;
                } else {
                    label += entity.name + ",";
                }
            }
        }
        return label;
    }

    private void initViews() {
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header);
        header.setMode(1);
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                Intent intent = new Intent();
                // Back returns RESULT_OK with "key_public" true rather than a cancelled result.
                intent.putExtra("key_public", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        String title = getResources().getString(R.string.settle_title);
        header.setTitle(title);

        agencyPropertyEdit = (AddStudentEditText) this.findViewById(R.id.item_agency_property);
        agencyPropertyEdit.setTitle("机构性质");
        agencyPropertyEdit.setTail("请选择");
        agencyPropertyEdit.setArrowVisible(true);
        agencyPropertyEdit.setEditTxtEnable(false);
        agencyPropertyEdit.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View v) {
                showPropertyDialog();
            }
        });

        agencyShortNameEdit = (AddStudentEditText) this.findViewById(R.id.item_agency_introduct);
        agencyShortNameEdit.setTitle("机构简称");
        agencyShortNameEdit.setTail("机构对外宣传的名称");
        agencyShortNameEdit.setEditTxtEnable(true);
        agencyShortNameEdit.setArrowVisible(false);
        // The short name is limited to 50 characters and the full name to 100.
        agencyShortNameEdit.setEditMaxNum(50);

        agencyFullNameEdit = (AddStudentEditText) this.findViewById(R.id.item_agency_fullname);
        agencyFullNameEdit.setEditMaxNum(100);
        agencyFullNameEdit.setTitle("机构全称");
        agencyFullNameEdit.setTail("营业执照上的名称");
        agencyFullNameEdit.setArrowVisible(false);

        trainTypeEdit = (AddStudentEditText) this.findViewById(R.id.item_agency_traintype);
        trainTypeEdit.setItemType(205);
        trainTypeEdit.setTitle("主营类型");
        trainTypeEdit.setTail("请选择主营类型");
        trainTypeEdit.setEditTxtEnable(false);
        trainTypeEdit.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View v) {
                // Only the first chosen type's id is passed to the training-type screen, together
                // with 3 and request code 256.
                ArrayList<String> ids = new ArrayList<String>();
                if (trainTypes != null && trainTypes.size() > 0) {
                    PCatChildEntity info = trainTypes.get(0);
                    ids.add(info.id);
                }
                IntentUtil.startTrainTypeWithCategory(SettledActivity.this, ids, 3, trainTypeRequestCode);
            }
        });
        trainTypeEdit.setArrowVisible(true);

        cityEdit = (AddStudentEditText) this.findViewById(R.id.item_agency_city);
        cityEdit.setTitle("所在城市");
        cityEdit.setTail("请选择");
        cityEdit.setEditTxtEnable(false);
        cityEdit.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View v) {
                showCityDialog();
            }
        });
        cityEdit.setArrowVisible(true);

        addressEdit = (AddStudentEditText) this.findViewById(R.id.item_agency_addr);
        addressEdit.setTitle("机构地址");
        addressEdit.setTail("请选择");
        addressEdit.setEditTxtEnable(false);
        addressEdit.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View v) {
                // The address search is scoped by city name, so a city must be chosen first.
                if (city == null) {
                    showToast("请选择所在城市~");
                    return;
                }
                String cityName = city.cName;
                IntentUtil.startAddressSearch(SettledActivity.this,cityName,addressRequestCode);
            }
        });
        addressEdit.setArrowVisible(true);

        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
    }

    private void showPropertyDialog() {
        dismissPropertyDialog();
        propertyDialog = new AgencyPropertyDialog(this, R.style.MyDialogBg);
        propertyDialog.show();
        propertyDialog.setListener(new ObjectAdapter() {
            @Override
            public void onObject(Object o) {
                // The dialog reports an Integer. 0 closes the dialog, and 1 to 3 map to types 0 to
                // 2 with their names. For 0 or any other value, type stays -1 and agencyProperty
                // is left untouched.
                Integer id = (Integer) o;
                int type = -1;
                String name = "";
                switch (id.intValue()) {
                    case 0:
                        dismissPropertyDialog();
                        break;
                    case 1:
                        type = 0;
                        name = "总校";
                        agencyPropertyEdit.setEditInfo("总校");
                        break;
                    case 2:
                        type = 1;
                        name = "分校";
                        agencyPropertyEdit.setEditInfo("分校");
                        break;
                    case 3:
                        type = 2;
                        name = "加盟";
                        agencyPropertyEdit.setEditInfo("加盟");
                    default:
                        break;
                }
                if (type >= 0) {
                    // Created here when restoreState left the property null.
                    if (agencyProperty == null) agencyProperty = new VAgenPropertyEntity();
                    agencyProperty.type = type;
                    agencyProperty.name = name;
                }
            }
        });
    }

    private void dismissPropertyDialog() {
        if (propertyDialog != null) {
            propertyDialog.dismiss();
            propertyDialog = null;
        }
    }

    private void dismissCityDialog() {

        if (cityDialog != null) {
            cityDialog.dismiss();
            cityDialog = null;
        }
    }

    /**
     * 显示城市选择界面
     */
    private void showCityDialog() {
        dismissCityDialog();
        cityDialog = new CityDatePickerDialog(this, R.style.MyDialogBg);
        cityDialog.show();
        cityDialog.setMode(6);
        cityDialog.setListener(new DateAdapter() {
            @Override
            public void onDateRangeChanged(String pname, String cname, String areaName, String pId, String cId, String aId) {
                // The field shows the three names joined by "-". After a state restore, fillForm
                // shows city.toString() instead.
                String text = pname + "-" + cname + "-" + areaName;
                cityEdit.setEditInfo(text);

                VCityEntity addrEntity = new VCityEntity();
                addrEntity.pName = pname;
                addrEntity.cName = cname;
                addrEntity.areaName = areaName;
                addrEntity.provinceId = pId;
                addrEntity.cityId = cId;
                addrEntity.areaId = aId;
                city = addrEntity;
            }
        });
    }

    public String joinTrainTypeIds(ArrayList<PCatChildEntity> trainTypes) {
        String ids = "";
        if (trainTypes != null) {
            for (int i = 0; i < trainTypes.size(); i++) {
                PCatChildEntity entity = trainTypes.get(i);
                // Same joining as the names; for example, ids "3" and "7" give "3,7". A null or
                // empty list gives "".
                if (i >= trainTypes.size() - 1) {
                    ids += entity.id;
                } else {
                    ids += entity.id + ",";
                }
            }
        }
        return ids;
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // Any response with a submit requestId hides the loading dialog, even when it is not an
        // AgencyInfoSubmitResponse.
        if (pendingRequestIds.contains(requestId)) {
            hideLoadingDialog();
            if (success) {
                if(result instanceof AgencyInfoSubmitResponse){
                    AgencyInfoSubmitResponse rsp = (AgencyInfoSubmitResponse)result;
                    // The sid from the response is stored in the session before the toast and
                    // finish.
                    if(rsp != null && rsp.submitInfo != null){
                        UserSessionController mSessionController = UserSessionController.getInstance();
                        mSessionController.setSid(rsp.submitInfo.sid);
                    }

                    showToast("提交成功~");
                    this.setResult(RESULT_OK);
                    finish();
                }

            } else {
                if (result instanceof AgencyInfoSubmitResponse) {
                    AgencyInfoSubmitResponse rsp = (AgencyInfoSubmitResponse)result;
                    String tips = "提交失败~";
                    // The server message replaces the default failure text when it is non-empty.
                    if (!TextUtils.isEmpty(rsp.message)) tips = rsp.message;
                    showToast(tips);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 256:
                    ArrayList<PCatChildEntity> trainTypes = (ArrayList<PCatChildEntity>) data.getSerializableExtra("key_public");
                    // An empty returned list keeps the previous selection and label.
                    if (trainTypes != null && trainTypes.size() > 0) {
                        this.trainTypes = trainTypes;
                        String label = joinTrainTypeNames(trainTypes);
                        trainTypeEdit.setEditInfo(label);
                    }
                    break;
                case 257:
                    String address = data.getStringExtra("key_address");
                    // An empty address keeps the previous one.
                    if (!TextUtils.isEmpty(address)) {
                        this.address = address;
                        addressEdit.setEditInfo(address);
                    }
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            String tips = "";
            // Checks run in form order and stop at the first failure with a toast. The property
            // and the names are read from the edit views; the types, city and address are read
            // from the fields.
            if (TextUtils.isEmpty(agencyPropertyEdit.getEditInfo())) {
                tips = "请选择机构性质";
                showToast(tips);
                return;
            }

            String shortName = agencyShortNameEdit.getEditInfo();
            if (TextUtils.isEmpty(shortName)) {
                tips = "请填写机构简称";
                showToast(tips);
                return;
            }

            String fullName = agencyFullNameEdit.getEditInfo();
            if (TextUtils.isEmpty(fullName)) {
                tips = "请填写机构全称";
                showToast(tips);
                return;
            }

            if (trainTypes == null) {
                tips = "请选择主营类型";
                showToast(tips);
                return;
            }

            if (city == null) {
                tips = "请选择所在城市";
                showToast(tips);
                return;
            }

            if (TextUtils.isEmpty(address)) {
                tips = "请选择机构地址";
                showToast(tips);
                return;
            }

            showLoadingDialog(getResources().getString(R.string.common_sending));
            String trainTypesStr = joinTrainTypeIds(trainTypes);
            // The property type, the joined type ids and the city and area ids are sent, not the
            // display names; the returned id is kept for onHttpResult.
            int cookie = RequestSender.getInstance().requestSchoolBaseInfoAdd(agencyProperty.type, shortName, fullName, trainTypesStr, city.cityId, city.areaId, address, getHttpCallback());
            pendingRequestIds.add(cookie);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_settled_layout);
        // Fields are restored before initViews and fillForm, so the new views show the saved
        // values.
        restoreState(savedInstanceState);
        initViews();
        fillForm();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open property or city dialog as the screen is destroyed.
        dismissPropertyDialog();
        dismissCityDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-empty values are saved, which matches what restoreState accepts.
        if (agencyProperty != null) outState.putSerializable(propertyKey, agencyProperty);
        if (!TextUtils.isEmpty(shortName)) outState.putString(shortNameKey, shortName);
        if (!TextUtils.isEmpty(fullName)) outState.putString(fullNameKey, fullName);
        if (trainTypes != null && trainTypes.size() > 0) outState.putSerializable(trainTypeKey, trainTypes);
        if (city != null) outState.putSerializable(cityKey, city);
        if (!TextUtils.isEmpty(address)) outState.putString(addressKey, address);
    }
}
