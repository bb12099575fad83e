/*
 * Lets a manager build a list of rows, each pairing a staff member with a chosen address and its
 * coordinates, and send them for one event in a single request. The list starts with one row for
 * the signed-in user. The add button appends blank rows and swiping removes one. A row's callbacks
 * open the staff picker (request code 1) or the address search (request code 2), and
 * onActivityResult writes the result into the row at selectedPosition. Saving joins all rows into
 * four comma-separated strings and sends them; onHttpResult accepts only ids held in requestIds
 * and, on success, shows the returned list and closes with RESULT_OK.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veldato.common.log.LogUtils;
import com.veldato.common.storage.ImageFileUtil;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.MarketingSaveQrcodeAdapter;
import com.veldato.kezhansas.adapter.ProductQrcodeAdapter;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.QrcodeAdapter;
import com.veldato.kezhansas.entity.VAddressEntity;
import com.veldato.kezhansas.entityv2.PMarketingStaffEntity;
import com.veldato.kezhansas.entityv2.PProductQrcodeEntity;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.ProductQrcodeListResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.swipe.SwipeMenuListView;
import com.veldato.kezhansas.msglist.swipe.SwipeMenu;

import java.util.ArrayList;
import java.util.List;

public class MarketingManagerProductQrcodeActivity extends BaseTaskActivity implements View.OnClickListener {

    private KeZhanHeader header;
    private TextView addButton;
    private ListView qrcodeListView;
    private MsgPage msgPage;
    private ProductQrcodeAdapter productAdapter;
    private MarketingSaveQrcodeAdapter qrcodeListAdapter;
    private List<PProductQrcodeEntity> productList;
    /**
     * Index of the row whose picker was last opened; onActivityResult writes the picked staff or
     * address into this index, so it must be set before each picker starts.
     */
    private int selectedPosition;
    /**
     * Event id read from the launching intent's "key_public" extra and sent with every save
     * request.
     */
    private String eventId;
    private String logTag = getClass().getSimpleName();
    private Bitmap qrcodeBitmap;
    /**
     * Ids of the save requests sent from this screen; onHttpResult drops any result whose id is
     * not in this list.
     */
    private List<Integer> requestIds = new ArrayList<>();
    /**
     * Parallel comma-joined request fields, rebuilt by fillRequestParams before each save; the
     * n-th value in each string belongs to the n-th row.
     */
    private StringBuilder staffIds;
    private StringBuilder longitudes;
    private StringBuilder latitudes;
    private StringBuilder addresses;
    /**
     * Signed-in user's name and id, filled in onCreate and copied into the first default row.
     */
    private String userName = "";
    private String userId = "";

    private QrcodeAdapter productQrcodeListener = new QrcodeAdapter() {

        @Override
        public void onQrcodeAdded(int position, PProductQrcodeEntity dbQrcodeEntity) {
            // Stored before launching so that the returned address lands on this row.
            selectedPosition = position;
            // Request code 2 routes the returned address to the second branch of onActivityResult.
            IntentUtil.startAddressSearch(MarketingManagerProductQrcodeActivity.this, "", 2);
        }

        @Override
        public void onQrcodeRemoved(int position, PProductQrcodeEntity dbQrcodeEntity) {
            selectedPosition = position;
            // Request code 1 routes the picked staff member to the first branch of
            // onActivityResult.
            IntentUtil.startMarketingSelectStaff(MarketingManagerProductQrcodeActivity.this, 1);
        }
    };

    private SwipeMenuListView.OnMenuItemClickListener swipeMenuListener = new SwipeMenuListView.OnMenuItemClickListener() {


        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            // Drops the swiped row from the shared list, so it is left out of the next save.
            productList.remove(position);
            if(productAdapter != null) {
                productAdapter.notifyDataSetChanged();
            }
            return true;
        }
    };

    private HeaderButtonListener headerListener = new HeaderButtonListener() {
        @Override
        public void onLeftClick() {
            // Closes with RESULT_OK without sending anything.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onRightClick() {
            // Disabled so that a second tap cannot send another request while this one is pending;
            // onHttpResult enables it again when the matching result arrives.
            header.setRightEnable(false);
            // Must run before the send below, because the four builders hold the current rows only
            // after this call.
            fillRequestParams(productList);
            showLoadingDialog(getResources().getString(R.string.common_sending));
            int requestId = RequestSender.getInstance().requestQrCodeAdd(staffIds.toString(), eventId, longitudes.toString(), latitudes.toString(), addresses.toString(), getHttpCallback());
            // Recorded so that onHttpResult recognises this response.
            requestIds.add(requestId);
        }
    };

    private void initExtra() {
        eventId = getIntent().getStringExtra("key_public");
        LogUtils.logInfo(logTag, "[initExtra]eventId:" + eventId);
    }

    // Builds the comma-separated request parameters from the entries
    private void fillRequestParams(List<PProductQrcodeEntity> list){
        // Fresh builders on each call, so a retried save does not append to the previous attempt's
        // values.
        staffIds = new StringBuilder();
        longitudes = new StringBuilder();
        latitudes = new StringBuilder();
        addresses = new StringBuilder();
        if(list != null && list.size() > 0){
            for(int i=0; i<list.size(); i++){
                PProductQrcodeEntity entity = list.get(i);
                if(entity != null){
                    String staffId = "";
                    double lng = 0;
                    double lat = 0;
                    String address = "";
                    // An empty staff id still yields an empty field between commas, which keeps
                    // each row at the same position in all four strings; for example, rows with
                    // ids "7", "" and "9" give "7,,9".
                    if(!TextUtils.isEmpty(entity.ss_uid)){
                        staffId = entity.ss_uid;
                    }
                    lng = entity.lng;
                    lat = entity.lat;
                    if(!TextUtils.isEmpty(entity.address)){
                        // A comma inside the text would split one row's field into two, so it is
                        // swapped for the full-width comma.
                        address = entity.address.replace(",", "，");
                    }
                    // The last row gets no trailing comma. Two rows at longitudes 120.5 and 121.0
                    // give "120.5,121.0", and addresses "A, B" and "C" give "A， B,C".
                    if(i == list.size() - 1){
                        staffIds.append(staffId);
                        longitudes.append("" + lng);
                        latitudes.append("" + lat);
                        addresses.append(address);
                    }else {
                        staffIds.append(staffId + ",");
                        longitudes.append(lng + ",");
                        latitudes.append(lat + ",");
                        addresses.append(address + ",");
                    }
                }
            }
        }
    }

    private void initView() {
        header = (KeZhanHeader) findViewById(R.id.product_qrcode_header);
        header.setMode(2);
        header.setTitle(getResources().getString(R.string.product_qrcode_header_title));
        header.setTxtRight(getResources().getString(R.string.product_qrcode_header_save));
        header.setRightEnable(true);
        header.setIBtnListener(headerListener);
        addButton = (TextView) findViewById(R.id.txt_add);
        addButton.setOnClickListener(this);
        msgPage = (MsgPage) findViewById(R.id.msgpage);
        msgPage.setDivider(new ColorDrawable(getResources().getColor(R.color.common_bg_light_blue)));
        msgPage.setDividerHeight(18);
        // Swipe menus report to swipeMenuListener, which deletes the swiped row.
        msgPage.enableSwipeMenu();
        msgPage.setOnMenuItemClickListener(swipeMenuListener);
        msgPage.setAutoLoadMore(true);
        msgPage.setEnablePullDown(false);
        // Starts with one row for the signed-in user; this relies on onCreate having read the
        // session first.
        productList = createDefaultProducts();
        if (productAdapter == null) {
            productAdapter = new ProductQrcodeAdapter(productList);
            productAdapter.setFooterMode(11);
            // Routes every row's picker callbacks to productQrcodeListener.
            productAdapter.setProductQrcodeListener(productQrcodeListener);
            msgPage.setListAdapter(productAdapter);
        } else {
            productAdapter.setData(productList);
        }
        // Second list, filled only after a successful save by showSuccessAndFinish.
        qrcodeListView = (ListView) findViewById(R.id.qrcodemsgpage);
    }

    /**
     * Returns a one-element list whose row carries only the current user's name and id; the
     * address and coordinates stay at the entity's defaults until an address is picked.
     */
    private List createDefaultProducts(){
        List<PProductQrcodeEntity> items = new ArrayList<>();
        PProductQrcodeEntity entity = new PProductQrcodeEntity();
        entity.uname = userName;
        entity.ss_uid = userId;
        items.add(entity);
        return items;
    }


    /**
     * Binds the server's list to the second list view, creating its adapter the first time. It
     * then confirms success and closes with RESULT_OK.
     */
    private void showSuccessAndFinish(){
        if(qrcodeListAdapter == null) {
            qrcodeListAdapter = new MarketingSaveQrcodeAdapter(this, productList);
            qrcodeListAdapter.setFooterMode(11);
            qrcodeListView.setAdapter(qrcodeListAdapter);
        }else {
            qrcodeListAdapter.setData(productList);
        }
        if(qrcodeListAdapter != null) {
            qrcodeListAdapter.getFlowView();
        }
        showToast(getResources().getString(R.string.gather_information_product_qr_code_sucess));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // Results for requests not sent from this screen are ignored, which leaves the button and
        // the dialog as they are.
        if(!requestIds.contains(requestId)) {
            return;
        }
        // Runs for both success and failure, so the user can retry after an error.
        header.setRightEnable(true);
        hideLoadingDialog();
        if(result instanceof ProductQrcodeListResponse){
            ProductQrcodeListResponse response = (ProductQrcodeListResponse)result;
            String msg = "";
            if(response != null && !TextUtils.isEmpty(response.message)){
                msg = response.message;
            }
            if(response != null && response.success){
                // On success the server's rows replace the local list. An empty list is not pushed
                // to the row adapter, but the screen still closes. A success with no data only
                // re-enables saving and leaves the screen open.
                if(response.data != null){
                    productList.clear();
                    productList = response.data;
                    if(productList != null && productList.size() > 0){
                        productAdapter.setData(productList);
                    }
                    showSuccessAndFinish();
                }
            }else {// 请求错误
                // Shows the server's message when there is one, otherwise the generic request
                // error text.
                if(!TextUtils.isEmpty(msg)){
                    showToast(msg);
                }else {
                    showToast(getResources().getString(R.string.common_str_request_error));
                }
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                PMarketingStaffEntity staffEntity = (PMarketingStaffEntity) data.getSerializableExtra("key_public");
                // A staff result with an empty name is ignored, so the row keeps its previous
                // staff.
                if (staffEntity != null && !TextUtils.isEmpty(staffEntity.name)) {
                    if(productAdapter != null){
                        // Updates the row chosen in onQrcodeRemoved, using the index saved in
                        // selectedPosition.
                        PProductQrcodeEntity entity = (PProductQrcodeEntity) productAdapter.getItem(selectedPosition);
                        entity.uname = staffEntity.name;
                        entity.ss_uid = staffEntity.id;
                        productList.set(selectedPosition, entity);
                        productAdapter.setData(productList);
                    }
                }
            }else if(requestCode == 2) {
                VAddressEntity entity = (VAddressEntity) data.getSerializableExtra("key_entity");
                if (entity != null ) {
                    // Only a named address is accepted. Its name, latitude and longitude are
                    // copied together, so the three fields of a row always come from the same
                    // pick.
                    if(!TextUtils.isEmpty(entity.name)){
                        PProductQrcodeEntity menuEntity = (PProductQrcodeEntity) productAdapter.getItem(selectedPosition);
                        menuEntity.address = entity.name;
                        menuEntity.lat = entity.lat;
                        menuEntity.lng = entity.lng;
                        productList.set(selectedPosition, menuEntity);
                        productAdapter.setData(productList);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Appends a row with empty strings, so fillRequestParams sends empty fields for it until
        // staff and an address are picked.
        if(view == addButton){
            PProductQrcodeEntity entity = new PProductQrcodeEntity();
            entity.uname = "";
            entity.ss_uid = "";
            entity.address = "";
            entity.qrcode = "";
            productList.add(entity);
            if(productAdapter != null){
                productAdapter.setData(productList);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing_product_qrcode_layout);
        // Read before initView because createDefaultProducts copies these values into the first
        // row.
        userName = UserSessionController.getInstance().getName();
        userId = UserSessionController.getInstance().getId();
        // The event id is set before the views exist, so it is in place for any save.
        initExtra();
        initView();
    }

    private Runnable saveQrcodeRunnable =  new Runnable() {
        @Override
        public void run() {
            if(qrcodeBitmap != null) {
                String path = ImageFileUtil.saveBitmapAndGetPath(qrcodeBitmap, "");
                if(IntentUtil.scanMediaFile(MarketingManagerProductQrcodeActivity.this, path)){
                    Message message = Message.obtain();
                    message.what = 260;
                    message.obj = path;
                    handler.sendMessage(message);
                }
            }
        }
    };

    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 260:
                    LogUtils.logInfo(logTag, "[handleMessage]");
                    break;
            }
        }
    };
}
