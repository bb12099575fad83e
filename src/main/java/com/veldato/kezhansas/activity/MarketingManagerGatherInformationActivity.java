/*
 * Collects a new marketing event's name, linked page and which student fields (sex, birthday,
 * message) are gathered and whether each is required, then submits it and opens the resulting
 * event's QR screen. Field choices come back from a settings screen (request code 1) and the link
 * from a browse screen (code 2), and they are kept in fields until submit. onClick builds the add
 * request from whatever those results left; before any result, the field strings are empty and
 * linkUrl is null. When the QR screen (code 3) returns OK, this activity finishes with RESULT_OK
 * for its caller.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.AddCourseInfoItemView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.entityv2.PAddMarketingEventEntity;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.MarketingEventResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 营销管理
 */
public class MarketingManagerGatherInformationActivity extends BaseTaskActivity implements View.OnClickListener {

    private KeZhanHeader header;
    private AddCourseInfoItemView eventNameItem,browsePageItem;
    private RelativeLayout sexLayout,birthdayLayout,messageLayout,otherItemLayout;
    private TextView firstNameView,secondNameView,thirdNameView;
    private Button qrButton;
    private String tag = getClass().getSimpleName();
    /**
     * Ids of submitted add requests; onHttpResult ignores any response whose id is not listed.
     */
    private List<Integer> requestIds = new ArrayList<>();

    /**
     * Last values returned by the settings screen; they stay false and 0 until code 1 returns OK.
     */
    private boolean sexEnabled,birthdayEnabled,messageEnabled;
    private int sexNecessary,birthdayNecessary,messageNecessary;
    private String linkUrl;

    private HeaderButtonListener headerListener = new HeaderButtonListener() {
        @Override
        public void onLeftBtnClick() {
            finish();
        }
    };

    private void initViews() {
        header = (KeZhanHeader) findViewById(R.id.gather_information_header);
        header.setMode(1);
        header.setTitle(getResources().getString(R.string.marketing_manager_gather_information_header_title));
        header.setIBtnListener(headerListener);
        eventNameItem = (AddCourseInfoItemView) findViewById(R.id.event_name);
        eventNameItem.setItemType(40);
        eventNameItem.setEditFocus();
        // Limits the event name to 50 characters through the item view.
        eventNameItem.setEditMaxNum(50);
        sexLayout = (RelativeLayout) findViewById(R.id.rl_nessary_first);
        firstNameView = (TextView) findViewById(R.id.txt_nessary_first_name);
        secondNameView = (TextView) findViewById(R.id.txt_nessary_second_name);
        thirdNameView = (TextView) findViewById(R.id.txt_nessary_third_name);
        birthdayLayout = (RelativeLayout) findViewById(R.id.rl_nessary_second);
        messageLayout = (RelativeLayout) findViewById(R.id.rl_nessary_third);
        otherItemLayout = (RelativeLayout) findViewById(R.id.rl_settting_other_item);
        otherItemLayout.setOnClickListener(this);
        browsePageItem = (AddCourseInfoItemView) findViewById(R.id.browse_page);
        browsePageItem.setItemType(41);
        browsePageItem.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View v) {
                // Opens the page chooser with request code 2; its chosen link and name arrive in
                // onActivityResult.
                IntentUtil.startMarketingUserBrowse(MarketingManagerGatherInformationActivity.this,2);
            }
        });
        qrButton = (Button) findViewById(R.id.btn_product_qr_code);
        qrButton.setOnClickListener(this);
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if(requestIds.contains(requestId)){
            if(result instanceof MarketingEventResponse){
                MarketingEventResponse response = (MarketingEventResponse) result;
                String meesage = "";
                if(response!=null&&!TextUtils.isEmpty(response.message)){
                    meesage=response.message;
                }
                if(response!=null&&response.success){
                    if(response!=null&&response.entity!=null){
                        PAddMarketingEventEntity entity = response.entity;
                        // A successful response with no entity or an empty id does nothing
                        // visible; otherwise the QR screen opens with code 3.
                        if(entity!=null&&!TextUtils.isEmpty(entity.id)){
                            IntentUtil.startMarketingProductQrcode(MarketingManagerGatherInformationActivity.this,entity.id,3);
                        }
                    }
                }else {
                    if(!TextUtils.isEmpty(meesage)){
                        showToast(meesage);
                    }else {
                        showToast(getResources().getString(R.string.common_str_request_error));
                    }
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            if(requestCode==1){
                sexEnabled = data.getBooleanExtra("key_student_sex", false);
                birthdayEnabled = data.getBooleanExtra("key_student_birthday", false);
                messageEnabled = data.getBooleanExtra("key_student_message", false);
                sexNecessary = data.getIntExtra("key_student_sex_nessary", 0);
                birthdayNecessary = data.getIntExtra("key_student_birthday_nessary",0);
                messageNecessary = data.getIntExtra("key_student_message_nessary",0);
                // Each row's visibility mirrors its enabled flag, and onClick passes those
                // visibilities back to the settings screen so it reopens with the current choices.
                if(sexEnabled){
                    sexLayout.setVisibility(View.VISIBLE);
                }else {
                    sexLayout.setVisibility(View.GONE);
                }

                if(birthdayEnabled){
                    birthdayLayout.setVisibility(View.VISIBLE);
                }else {
                    birthdayLayout.setVisibility(View.GONE);
                }

                if (messageEnabled){
                    messageLayout.setVisibility(View.VISIBLE);
                }else {
                    messageLayout.setVisibility(View.GONE);
                }

            }else if(requestCode ==2){
                // linkUrl is overwritten even when the extra is absent, becoming null, while the
                // displayed name changes only for a non-empty value.
                linkUrl = data.getStringExtra("key_data");
                String name = data.getStringExtra("key_name");
                if(!TextUtils.isEmpty(name)){
                    browsePageItem.setEditTxtInfo(name);
                }
                LogUtils.logInfo(tag, "[onActivityResult]linkUrl:" + linkUrl);

            }else if(requestCode ==3){
                // The QR screen returning OK ends this flow and passes OK back to whoever started
                // this activity.
                setResult(RESULT_OK);
                finish();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing_gather_infomation_layout);
        initViews();
    }

    @Override
    public void onClick(View v) {
        if(v==otherItemLayout){
            // The three current row visibilities are sent with request code 1, matching the branch
            // that reads the reply.
            IntentUtil.startSettingInformation(MarketingManagerGatherInformationActivity.this,
                    sexLayout.getVisibility(),birthdayLayout.getVisibility(),messageLayout.getVisibility(),1);
        }else if(v==qrButton){
            String eventName = eventNameItem.getEditTxtInfo();
            String sex = "";
            String birthday ="";
            String message ="";
            // A field is sent as its required value in text only when enabled, otherwise as an
            // empty string; for example, sex enabled with necessary 1 gives "1", and birthday
            // disabled gives "".
            if(sexEnabled){
                sex=sex+sexNecessary;
            }
            if (birthdayEnabled){
                birthday=birthday+birthdayNecessary;
            }
            if(messageEnabled){
                message=message+messageNecessary;
            }
            // Every tap sends a separate add request and records its id, so each reply is accepted
            // by onHttpResult.
            int requestId = RequestSender.getInstance().requestDiTuiAdd(eventName,linkUrl,sex,birthday,message,getHttpCallback());
            requestIds.add(requestId);
        }
    }
}
