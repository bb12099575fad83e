/*
 * Shows one quick reply's content in a list row: initView inflates the layout into this view and
 * keeps its text view, and setMsg stores the entity and copies the content.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.HQuicklyReplyEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * com.veldato.kezhansas.msglist.itemview.QuicklyReplyItemView
 *
 */
public class QuicklyReplyItemView extends BaseItemView<HQuicklyReplyEntity> {

    private TextView contentText;

    private HQuicklyReplyEntity msg;

    public QuicklyReplyItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        contentText = (TextView) View.inflate(getContext(), R.layout.item_quickly_reply, this)
                .findViewById(R.id.tv_quickly_reply_content);
    }

    @Override
    public HQuicklyReplyEntity getMsg() {
        return msg;
    }

    @Override
    public void setMsg(HQuicklyReplyEntity msg) {
        this.msg = msg;
        // Set even when empty or null, so a reused row never shows the previous reply.
        contentText.setText(msg.content);
    }
}
