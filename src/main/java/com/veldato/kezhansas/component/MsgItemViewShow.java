/*
 * A row view that inflates itemview_show_layout and shows a title with a trailing text.
 * setTitleAndTail fills both texts, and setTxtTitleColor recolours the title.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;

public class MsgItemViewShow extends RelativeLayout {

    private TextView title;
    private TextView tailText;

    public MsgItemViewShow(Context context) {
        super(context);
        initViews();
    }

    public MsgItemViewShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.itemview_show_layout, this, true);

        this.title = (TextView)findViewById(R.id.title);
        this.tailText = (TextView)findViewById(R.id.txt_tail);
    }

    /**
     * An empty or null title keeps the title already shown. An empty or null tail clears the tail
     * text, so a reused row does not keep an old tail.
     */
    public void setTitleAndTail(String titleStr,String tailStr) {

        if(!TextUtils.isEmpty(titleStr)) {
            this.title.setText(titleStr);
        }

        if(!TextUtils.isEmpty(tailStr)) {
            this.tailText.setText(tailStr);
        }else{
            this.tailText.setText("");
        }

    }

    /**
     * Takes a resolved colour int, not a colour resource id.
     */
    public void setTxtTitleColor(int color){
        this.title.setTextColor(color);
    }
}
