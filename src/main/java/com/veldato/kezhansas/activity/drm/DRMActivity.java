/*
 * Entry menu with two items, one for market group management and one for business circle
 * management. Each item view gets a type, 9 or 10, and both share one CountCallback. The callback
 * switches on the int it receives, matching those types, to choose which screen to open. The
 * screen sends no requests, so onHttpResult has nothing to handle.
 */
package com.veldato.kezhansas.activity.drm;

import android.os.Bundle;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.AgencyManagerItemView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.CountCallback;
import com.veldato.kezhansas.util.IntentUtil;

public class DRMActivity extends BaseTaskActivity {

    private AgencyManagerItemView marketGroupItem;
    private AgencyManagerItemView businessCircleItem;

    /**
     * Header mode 1; the left button only closes the screen.
     */
    private void initViews() {
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header_drm);
        header.setMode(1);
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        header.setTitle(getString(R.string.drm_title));

        marketGroupItem = (AgencyManagerItemView) findViewById(R.id.item_market_group_manage);
        marketGroupItem.setType(9);
        marketGroupItem.setIAgencyItemListener(listener);

        businessCircleItem = (AgencyManagerItemView) findViewById(R.id.item_business_circle_manage);
        businessCircleItem.setType(10);
        businessCircleItem.setIAgencyItemListener(listener);
    }

    private CountCallback listener = new CountCallback(){
        @Override
        public void onCountChanged(int count) {
            // Any value other than 9 or 10 does nothing.
            switch (count){
                case 9:
                    IntentUtil.startMarketGroupManage(DRMActivity.this);
                    break;
                case 10:
                    IntentUtil.startBusinessCircleManage(DRMActivity.this);
                    break;
            }
        }
    };

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drm);
        initViews();
    }
}
