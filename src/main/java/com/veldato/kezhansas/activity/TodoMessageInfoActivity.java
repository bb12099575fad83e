package com.veldato.kezhansas.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.entityv2.PTodoMsgInfoEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.TodoMsgInfoResponse;

import java.util.ArrayList;

public class TodoMessageInfoActivity extends BaseTaskActivity {


    private KeZhanHeader headerView;

    private TextView titleView;
    private TextView timeView;
    private TextView contentView;
    private BlankEmptyView emptyView;

    private String tag = getClass().getSimpleName();

    /**
     * Read from the "key_public" extra and passed as-is to the info request.
     */
    private String entityId;
    /**
     * Holds the ids of requests this screen sent, so onHttpResult can skip results that belong to
     * other request ids.
     */
    private ArrayList<Integer> requestIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo_message_info_layout);

        // Order matters: entityId must be set before the request below uses it, and initViews must
        // run first so emptyView exists when a result arrives.
        loadExtras();
        initViews();

        int requestId = RequestSender.getInstance().requestTodoMsgInfo(entityId, getHttpCallback());
        requestIds.add(requestId);
    }

    private void loadExtras() {
        entityId = getIntent().getStringExtra("key_public");
        LogUtils.logInfo(tag, "[initExtra]:id" + entityId);
    }

    /**
     * Each field is written only when it is non-empty, so a missing value leaves whatever the
     * layout already shows.
     */
    private void showInfo(PTodoMsgInfoEntity msgInfoEntity) {
        if (!TextUtils.isEmpty(msgInfoEntity.title)) {
            titleView.setText(msgInfoEntity.title);
        }
        if (!TextUtils.isEmpty(msgInfoEntity.add_time)) {
            timeView.setText(msgInfoEntity.add_time);
        }
        if (!TextUtils.isEmpty(msgInfoEntity.content)) {
            // The content is parsed as HTML before display.
            contentView.setText(Html.fromHtml(msgInfoEntity.content));
        }
    }

    private void initViews() {
        headerView = (KeZhanHeader) findViewById(R.id.todo_msg_info_header);
        headerView.setMode(1);
        headerView.setTitle(getResources().getString(R.string.todo_message_info_title));
        headerView.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        titleView = (TextView) findViewById(R.id.txt_title);
        timeView = (TextView) findViewById(R.id.txt_time);
        contentView = (TextView) findViewById(R.id.txt_content);

        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        // The placeholder starts in the loading state and is hidden only by a successful response.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if (requestIds.contains(requestId)) {
            if (result instanceof TodoMsgInfoResponse) {
                TodoMsgInfoResponse msgInfoResponse = (TodoMsgInfoResponse) result;
                // An unsuccessful response changes nothing here, so the loading placeholder stays
                // up.
                if (msgInfoResponse != null && msgInfoResponse.success) {
                    emptyView.setVisibility(View.GONE);
                    emptyView.hideLoading();
                    if (msgInfoResponse.msgInfo != null) {
                        showInfo(msgInfoResponse.msgInfo);
                    }
                }
            }
        }
    }
}
