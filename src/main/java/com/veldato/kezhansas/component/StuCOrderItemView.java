/*
 * Shows a title next to a content text in one inflated row. The content can be forced onto a
 * single line, and empty content is shown as blank.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;

public class StuCOrderItemView extends RelativeLayout {
    private TextView contentText;
    private TextView titleText;


    /**
     * 构造方法
     */
    public StuCOrderItemView(Context context) {
        super(context);

        initViews();
    }

    /**
     * 构造方法
     */
    public StuCOrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.stucorder_itemview_layout, this, true);

        contentText = (TextView) findViewById(R.id.txt_content);
        titleText = (TextView) findViewById(R.id.txt_title);
    }

    /**
     * Passing true limits the content to one line. Passing false lets long content wrap.
     */
    public void setNeedSingleLine(boolean isSingleLine){

        contentText.setSingleLine(isSingleLine);
    }

    /**
     * null and "" both clear the content, so no previous text remains.
     */
    public void setTextContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        } else {
            contentText.setText("");
        }
    }


    public void setTitle(String title) {

        titleText.setText(title);
    }
}
