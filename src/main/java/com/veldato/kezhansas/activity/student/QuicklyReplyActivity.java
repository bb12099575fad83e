/*
 * Shows a fixed list of canned reply texts and returns the tapped one to the calling screen.
 * onCreate sets the layout, then initPage builds the header and the list with its adapter, then
 * loadReplies turns the replies array into entities and appends them to that adapter. That order
 * matters, because loadReplies uses the adapter that initPage creates. A tap puts the entry's id
 * and text into a result Intent with RESULT_OK and closes the activity.
 */
package com.veldato.kezhansas.activity.student;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.QuicklyReplyAdapter;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.entityv2.HQuicklyReplyEntity;
import com.veldato.kezhansas.util.DensityUtils;
import com.veldato.kezhansas.msglist.MsgPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷回复。
 */
public class QuicklyReplyActivity extends BaseTaskActivity {

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

    }

    /**
     * Created in initPage and filled by loadReplies; the click listener reads entries back from it
     * by position.
     */
    private QuicklyReplyAdapter adapter;

    private void initViews() {

    }

    private void initPage() {
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header_quickly_reply);
        header.setMode(1);
        header.setTitle("快捷回复");
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onBtnLeftClick() {
                super.onBtnLeftClick();
                finish();
            }
        });

        MsgPage msgPage = (MsgPage) findViewById(R.id.lv_container);
        msgPage.setAutoLoadMore(false);
        msgPage.setEnablePullDown(false);
        msgPage.setDivider(new ColorDrawable(getResources().getColor(R.color.common_bg_light_blue)));
        msgPage.setDividerHeight(DensityUtils.dip2px(this, 12.0F));

        // Reuses an adapter that already exists instead of creating a new one, so entries added
        // earlier are kept when the page is set up again.
        if (adapter == null) {
            adapter = new QuicklyReplyAdapter(null);
            adapter.setFooterMode(11);
            msgPage.setListAdapter(adapter);
        } else {
            msgPage.setListAdapter(adapter);
        }
        msgPage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position with no entry yields null, and the tap is then ignored without
                // setting a result.
                HQuicklyReplyEntity entity = (HQuicklyReplyEntity) adapter.getItem(position);
                if (entity == null) {
                    return;
                }

                // The caller reads the chosen reply under "key_id_new" for its id and "key_data"
                // for its text.
                Intent data = new Intent();
                data.putExtra("key_id_new", entity.id);
                data.putExtra("key_data", entity.content);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Array order fixes the ids: index 0 becomes id "1" and the last of the six entries becomes id
     * "6".
     */
    private String[] replies = {
            "您好，非常感谢您选择我们课程，我们将尽快与您取得联系。",
            "家长您好，预约已确认，我们会尽快给您安排试听时间。",
            "家长您好，我们已收到您的预约，稍后老师给您回电话确认具体上课时间，谢谢！",
            "亲~~让你久等了，稍后我们顾问会电话联系您帮你预约课程，期待您的到来。",
            "您好，营业时间内都可来上课，请提前15分钟到校，欢迎您和宝贝的到来。",
            "抱歉！课程孩子年龄不合适，请联系示例课堂客服400-000-000更换预约。", };

    private void loadReplies() {
        List<HQuicklyReplyEntity> list = new ArrayList<HQuicklyReplyEntity>();
        for (int i = 0; i < replies.length; i++) {
            HQuicklyReplyEntity entity = new HQuicklyReplyEntity();
            // Ids are one-based strings, so i = 2 gives "3".
            entity.id = (i + 1) + "";
            entity.content = replies[i];
            list.add(entity);
        }

        // The whole list is appended at once, after initPage has created the adapter.
        adapter.appendData(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickly_reply);

        initViews();

        initPage();

        loadReplies();
    }
}
