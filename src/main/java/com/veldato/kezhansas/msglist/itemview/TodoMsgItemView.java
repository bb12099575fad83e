/*
 * Renders one to-do entry with a title, a time and HTML content, and reports the entry when its
 * row is tapped. initView wires the root layout's click to onClick. onClick hands the current
 * entity to the ObjectAdapter registered through either setter.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.ObjectAdapter;
import com.veldato.kezhansas.entityv2.PTodoMsgEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 待办列表
 */
public class TodoMsgItemView extends BaseItemView<PTodoMsgEntity> implements View.OnClickListener {

    // 标题
    private TextView titleText;
    // 时间
    private TextView timeText;
    // 内容
    private TextView contentText;

    private PTodoMsgEntity entity;

    private RelativeLayout rootLayout;

    private ObjectAdapter listener;

    /**
     * Both colours are resolved from resources as field initializers, which Java runs after the
     * superclass constructor returns.
     */
    private int normalColor = getResources().getColor(R.color.common_font_black);
    private int greyColor = getResources().getColor(R.color.common_font_grey_98);


    public TodoMsgItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.itemview_todomsg_layout, this, true);

        titleText = (TextView) this.findViewById(R.id.txt_title);
        timeText = (TextView) this.findViewById(R.id.txt_time);
        contentText = (TextView) this.findViewById(R.id.txt_content);

        rootLayout = (RelativeLayout) this.findViewById(R.id.rl_todo_msg_item);
        rootLayout.setOnClickListener(this);
    }

    @Override
    public PTodoMsgEntity getMsg() {
        return this.entity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is reported until a listener is set; the entity passed is the one from the
        // latest setMsg.
        if (v == rootLayout) {
            if (listener != null) {
                listener.onObject(entity);
            }
        }
    }

    /**
     * This setter and setIItemListener write the same field, so whichever runs last decides the
     * callback.
     */
    public void setIItemClickListener(ObjectAdapter l) {
        this.listener = l;
    }

    public void setIItemListener(ObjectAdapter l) {
        this.listener = l;
    }

    @Override
    public void setMsg(PTodoMsgEntity msg) {
        // Each of title, content and time is written only when non-empty; an empty value leaves
        // that TextView's earlier text unchanged.
        this.entity = msg;

        //  title
        if (!TextUtils.isEmpty(entity.title)) {
            titleText.setText(entity.title);
        }

        if (!TextUtils.isEmpty(entity.content)) {
            // Content is parsed as HTML, so tags in it are rendered as formatting rather than
            // shown as text.
            contentText.setText(Html.fromHtml(entity.content));
        }

        if (!TextUtils.isEmpty(entity.add_time)) {
            timeText.setText(entity.add_time);
        }
    }

}
