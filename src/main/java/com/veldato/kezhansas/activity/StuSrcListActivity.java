/*
 * Lets the user pick one value in a student attribute category, loaded over HTTP, and returns it
 * to the caller. The "key_public" extra chooses the category, which sets the title and is sent
 * with the request. An empty view shows loading, then either a failure with tap-to-retry or
 * nothing once the list arrives. Tapping a row finishes with RESULT_OK and puts the chosen entity
 * under the same extra key.
 */
package com.veldato.kezhansas.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.adapter.StuSrcAdapter;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.PStuTypeEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.StuTypeListResponse;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.msglist.MsgPage;

import java.util.ArrayList;
import java.util.List;

public class StuSrcListActivity extends BaseTaskActivity {

    private MsgPage msgPage;
    private BlankEmptyView emptyView;
    /**
     * Ids of the requests this screen started; onHttpResult drops any result whose id is missing
     * here. Each retry adds a new id, and none are removed.
     */
    private List<Integer> requestIds = new ArrayList<Integer>();
    private StuSrcAdapter adapter;

    /**
     * Category from the "key_public" extra, default 0. Values 1 to 4 have titles; any other value
     * leaves the title empty but is still sent with the request.
     */
    public int sourceType;

    private void readExtras() {
        Intent i = getIntent();
        sourceType = i.getIntExtra("key_public", 0);
    }

    private void initViews() {
        KeZhanHeader mHeader = (KeZhanHeader) findViewById(R.id.header);
        mHeader.setMode(1);
        mHeader.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onIBtnClick() {
                finish();
            }
        });
        String title = "";
        switch (sourceType) {
            case 1:
                title = "学员来源";
                break;
            case 2:
                title = "意向度";
                break;
            case 3:
                title = "销售进展";
                break;
            case 4:
                title = "学习目的";
                break;
            default:
                break;
        }
        mHeader.setTitle(title);


        msgPage = (MsgPage) findViewById(R.id.msgpage);
        // The list is a single load with no paging or pull-down refresh, and it stays hidden until
        // the first successful result.
        msgPage.setAutoLoadMore(false);
        msgPage.setEnablePullDown(false);
        msgPage.setVisibility(View.GONE);
        msgPage.setOnItemClickListener(itemClickListener);

        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();

        // The request starts as soon as the views exist, and its id is recorded so the result can
        // be matched to it.
        int reqId = RequestSender.getInstance().requestStuTypeList(sourceType, getHttpCallback());
        requestIds.add(reqId);
    }

    /**
     * Each failure installs a fresh listener; a tap shows loading again and sends a new request
     * whose id joins requestIds.
     */
    private void setBlankRetry() {
        emptyView.showLoadFailed();
        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {
                // 重试
                emptyView.showLoading();
                int reqId = RequestSender.getInstance().requestStuTypeList(sourceType, getHttpCallback());
                requestIds.add(reqId);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_list_layout);
        readExtras();
        initViews();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (null != adapter) {
                PStuTypeEntity entity = (PStuTypeEntity) adapter.getItem(i);
                if (null != entity) {
                    Intent intent = new Intent();
                    // The result carries the entity itself under "key_public", the same key the
                    // caller used to pass the category.
                    intent.putExtra("key_public", entity);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }
    };

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if (!requestIds.contains(requestId)) {
            return;
        }
        // A result of any other type is ignored even when its id matches, and the empty view is
        // left as it was.
        if (result instanceof StuTypeListResponse) {
            StuTypeListResponse response = (StuTypeListResponse) result;
            if (success) {
                // The first successful load creates the adapter and attaches it; later ones, for
                // example after a retry, only replace its data.
                if (adapter == null) {
                    adapter = new StuSrcAdapter(response.stuTypeList);
                    adapter.setFooterMode(11);
                    msgPage.setListAdapter(adapter);
                } else {
                    adapter.setData(response.stuTypeList);
                }
                emptyView.hideAll();
                msgPage.setVisibility(View.VISIBLE);
            } else {
                // A failed load switches the empty view from loading to failed, with a tap to
                // retry.
                setBlankRetry();
            }

        }
    }
}
