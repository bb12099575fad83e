/*
 * Shows one message. The item passed in the "key_public" extra gives an immediate preview of type,
 * time and title, while the header and body stay hidden behind a loading view. Its msg_id is then
 * sent to requestMessageInfo. The matching response either fills in and reveals the fields, or
 * switches to an error view whose retry repeats the request.
 */
package com.veldato.kezhansas.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.entityv2.PMsgDetailEntity;
import com.veldato.kezhansas.entityv2.PMsgItemEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.MsgDetailResponse;

import java.util.ArrayList;
import java.util.List;

public class SysMsgDetailActivity extends BaseTaskActivity {
    /**
     * Item from the caller's intent; loadDetail finishes the screen when it is null.
     */
    private PMsgItemEntity msgItem;

    private RelativeLayout headerLayout;
    private TextView typeText;
    private TextView timeText;

    private RelativeLayout bodyLayout;
    private TextView titleText;
    private TextView contentText;

    private BlankEmptyView emptyView;
    /**
     * Ids of every detail request sent, including retries; responses with other ids are ignored.
     */
    private List<Integer> requestIds = new ArrayList<>();
    /**
     * Maps types 1, 2 and 3 to fixed labels; any other value gives null, and callers then leave
     * typeText unchanged. For example, type 4 keeps whatever label is already shown.
     */
    private String getTypeName(int type){
        String typeName = null;
        switch (type){
            case 1:
                typeName = "【系统消息】";
                break;
            case 2:
                typeName = "【服务消息】";
                break;
            case 3:
                typeName = "【活动消息】";
                break;
        }
        return typeName;
    }

    private void loadDetail(){
        if(msgItem != null){
            String msgId = msgItem.msg_id;
            int requestId = RequestSender.getInstance().requestMessageInfo(msgId,getHttpCallback());
            requestIds.add(requestId);
        }else{
            finish();
        }
    }

    /**
     * Overwrites the preview with server data. Title and time are cleared to empty text when the
     * server sends none, while an empty type label or empty content leaves the current text in
     * place.
     */
    private void fillDetail(PMsgDetailEntity detail){
        String type = getTypeName(detail.type);
        if(!TextUtils.isEmpty(type)){
            typeText.setText(type);
        }
        String title = detail.title;
        if(!TextUtils.isEmpty(title)){
            titleText.setText(title);
        }else{
            titleText.setText("");
        }
        String time = detail.time;
        if(!TextUtils.isEmpty(time)){
            timeText.setText(time);
        }else{
            timeText.setText("");
        }
        String content = detail.content;
        if(!TextUtils.isEmpty(content)){
            contentText.setText(content);
        }
    }

    /**
     * Switches emptyView to its error state and replaces its default tip only when a non-empty
     * text is given. The retry listener shows loading again and reruns loadDetail, which registers
     * a new request id.
     */
    private void showEmpty(String revealError){
        emptyView.showError();
        if(!TextUtils.isEmpty(revealError)){
            emptyView.setErrorTips(revealError);
        }
        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onRetry() {
                emptyView.showLoading();
                loadDetail();
            }
        });
    }

    private void readIntent() {
        msgItem = (PMsgItemEntity) getIntent().getSerializableExtra("key_public");
    }

    private void initViews() {
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header);
        header.setMode(1);
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onBackClick() {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        header.setTitle("消息详情");

        headerLayout = (RelativeLayout) findViewById(R.id.rela_header);
        typeText = (TextView) findViewById(R.id.txt_type);
        // Preview from the intent item, seen once a detail response reveals these layouts.
        String type = getTypeName(msgItem.type);
        if(!TextUtils.isEmpty(type)){
            typeText.setText(type);
        }
        timeText = (TextView) findViewById(R.id.txt_time);
        String time = msgItem.time;
        if(!TextUtils.isEmpty(time)){
            timeText.setText(time);
        }

        bodyLayout = (RelativeLayout) findViewById(R.id.rela_body);
        titleText = (TextView) findViewById(R.id.txt_title);
        String title = msgItem.title;
        if(!TextUtils.isEmpty(title)){
            titleText.setText(title);
        }
        contentText = (TextView) findViewById(R.id.txt_content);

        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);

        // Header and body stay hidden until a successful response brings a non-null msgDetail.
        headerLayout.setVisibility(View.GONE);
        bodyLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // Only MsgDetailResponse results for ids in requestIds are handled.
        if(requestIds.contains(requestId) && result instanceof MsgDetailResponse){
            MsgDetailResponse detailResponse = (MsgDetailResponse)result;
            if(success){
                if(detailResponse.msgDetail != null){
                    headerLayout.setVisibility(View.VISIBLE);
                    bodyLayout.setVisibility(View.VISIBLE);
                    emptyView.hideLoading();
                    fillDetail(detailResponse.msgDetail);
                }else{
                    // A successful call with no detail object shows a fixed error text; a failed
                    // call keeps the view's default tip.
                    showEmpty("获取数据失败~");
                }
            }else{
                showEmpty(null);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sysmsg_detail_layout);
        // Order matters: readIntent sets msgItem, initViews reads its type, time and title, and
        // loadDetail then requests the full detail.
        readIntent();
        initViews();
        loadDetail();
    }
}
