/*
 * Shows a letter-indexed pick list of bank provinces or, for one given province, its cities, and
 * returns the picked pair to the caller. The mode comes from the incoming intent in loadArguments,
 * which must run before initViews because initViews picks the title and the request from it.
 * onHttpResult fills or refreshes the adapter only for ids recorded in requestIds, and a failed
 * reply goes through retryRequest, whose tap-to-retry repeats the same request. A province tap
 * opens a child pick under requestCode, and onActivityResult passes any non-cancelled result
 * straight back up.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.veldato.common.component.LetterListView;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.BankProvinceAdapter;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.entity.PBankProviceEntity;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.http.RequestManager;
import com.veldato.kezhansas.http.category.BankProvinceListHandler;
import com.veldato.kezhansas.http.category.BankProvinceSortHandler;
import com.veldato.kezhansas.msglist.MsgPage;

import java.util.ArrayList;
import java.util.List;

public class BankProvinceListActivity extends BaseTaskActivity {

    private MsgPage msgPage;
    private BlankEmptyView emptyView;

    /**
     * 100 means province mode; any other value is city mode, which relies on selectedProvince.
     */
    private int pageMode;     // 100 省份选择

    // 展示的省份列表
    private BankProvinceAdapter adapter;
    private LetterListView letterListView;
    /**
     * Province whose cities are listed in city mode; read from the "key_data" extra and echoed
     * back as "key_province" together with the picked city.
     */
    private PBankProviceEntity selectedProvince;

    /**
     * The constant initializer makes this final field a compile-time constant, which lets
     * onActivityResult use it as a switch case label.
     */
    private  final int requestCode = 0x100;
    /**
     * Ids of every request this page has sent, the first load plus each retry; nothing is removed,
     * so a late reply to an earlier attempt is still accepted.
     */
    private List<Integer> requestIds = new ArrayList<>();
    // 字母索引监听器
    private LetterListView.LetterTouchListener letterListener = new LetterListView.LetterTouchListener() {
        @Override
        public void onTouchEnd() {

        }

        @Override
        public void onLetterChanged(String overlay) {
            // Dragging and tapping on the index both jump the list to the first row for that
            // letter.
            scrollToLetter(overlay);
        }

        @Override
        public void onLetterTouched(String overlay) {
            scrollToLetter(overlay);
        }
    };

    // 城市/省份点击监听器
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 用户点击的是省份
            if ( pageMode == 100 ) {
                // In province mode the tapped province is handed to a child screen started for a
                // result under requestCode.
                PBankProviceEntity bankProviceEntity = (PBankProviceEntity) adapter.getItem(position);
                IntentUtil.startBankProvinceList(BankProvinceListActivity.this, requestCode, bankProviceEntity);
            }
            else { // 用户点击的是"城市",返回上一页
                PBankProviceEntity selected = (PBankProviceEntity) adapter.getItem(position);
                // The result carries the province received on entry under "key_province" and the
                // tapped entry under "key_public", the same key that carried the mode on the way
                // in.
                Intent intent = new Intent();
                intent.putExtra("key_province", selectedProvince);
                intent.putExtra("key_public", selected);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    private void loadArguments(){
        Intent intent = getIntent();
        // A missing mode extra defaults to 100, so a launch without extras lists provinces.
        pageMode = intent.getIntExtra("key_public", 100);
        selectedProvince = (PBankProviceEntity)intent.getSerializableExtra("key_data");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankprovincelist_layout);

        loadArguments();
        initViews();
    }

    private void scrollToLetter(String overlay) {
        if ( adapter != null){
            // Only the first character is used, upper-cased so lower-case index labels match the
            // adapter lookup; the adapter is null until the first successful load, so touches
            // before then do nothing.
            char upperLetter = overlay.toUpperCase().charAt(0);
            int position = adapter.getPositionForChar(upperLetter);
            // A negative position means no row starts with that letter, and the list stays where
            // it is.
            if ( position >= 0 )
                msgPage.getListView().setSelection(position);
        }
    }

    private void initViews(){
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header_province);
        header.setMode(1);
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        String title = pageMode == 100 ? getResources().getString(R.string.bank_province_title):getResources().getString(R.string.bank_city_title);
        header.setTitle(title);


        msgPage = (MsgPage) findViewById(R.id.msgpage);
        msgPage.setEnablePullDown(false);
        msgPage.setListViewScrollBar(true);
        msgPage.setOnItemClickListener(itemClickListener);

        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        letterListView = (LetterListView) findViewById(R.id.letter_listview);
        letterListView.setOnTouchingLetterChangedListener(letterListener);


        // The list stays hidden behind the loading view until onHttpResult gets a successful
        // reply.
        msgPage.setVisibility(View.GONE);
        emptyView.showLoading();
        int requestId;

        if ( pageMode == 100 ) {
            requestId = RequestManager.getInstance().getBankProvinces(getHttpCallback());
        }
        else {
            // City mode sends the id of the province passed in, so it needs the "key_data" extra.
            String provinceId = selectedProvince.id;
            requestId = RequestManager.getInstance().getBankCity(getHttpCallback(), provinceId);
        }

        requestIds.add(requestId);
    }

    private void retryRequest(){
        emptyView.showError();
        // Each failure installs a fresh listener that repeats this mode's request and records its
        // id, so several taps can leave several requests in flight, all of them accepted.
        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {
                emptyView.showLoading();

                int requestId;
                if ( pageMode == 100 )
                    requestId = RequestManager.getInstance().getBankProvinces(getHttpCallback());
                else {
                    String provinceId = selectedProvince.id;
                    requestId = RequestManager.getInstance().getBankCity(getHttpCallback(), provinceId);
                }

                requestIds.add(requestId);
            }
        });
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // Replies to requests this page did not send are ignored.
        if ( !requestIds.contains(requestId) )
            return;

        if ( success ) {
            // The list is revealed before the null check, so a null result still shows the list
            // with whatever adapter it already had.
            msgPage.setVisibility(View.VISIBLE);
            emptyView.hide();

            if ( result == null )
                return;

            // Both reply types carry a bankProvinceList; the first reply creates and attaches the
            // adapter, and later ones from retries swap its data.
            if ( result instanceof BankProvinceSortHandler ) {
                BankProvinceSortHandler rsp = (BankProvinceSortHandler)result;
                LogUtils.logInfo(TAG, "[onRsp] mRsp:" + rsp);

                if ( adapter == null ) {
                    adapter = new BankProvinceAdapter(rsp.bankProvinceList);
                    adapter.setFooterMode(11);
                    msgPage.setListAdapter(adapter);
                }
                else {
                    adapter.setData(rsp.bankProvinceList);
                }
            }
            else if ( result instanceof BankProvinceListHandler ) {
                BankProvinceListHandler rsp = (BankProvinceListHandler) result;
                if ( adapter == null ) {
                    adapter = new BankProvinceAdapter(rsp.bankProvinceList);
                    adapter.setFooterMode(11);
                    msgPage.setListAdapter(adapter);
                }
                else {
                    adapter.setData(rsp.bankProvinceList);
                }
            }
        }
        else {
            retryRequest();
        }
    }

    @Override
    protected void onActivityResult(int req, int result, Intent data) {
        super.onActivityResult(req, result, data);

        // A cancelled child keeps this page open for another pick.
        if ( result == RESULT_CANCELED  )
            return;

        switch (req) {
            case requestCode:
                // The child's data is passed up unchanged and this page closes, so the original
                // caller receives the final choice directly.
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
