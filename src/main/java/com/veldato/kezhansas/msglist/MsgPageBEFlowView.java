/*
 * Placeholder view for a list with nothing to show: it inflates its empty-state layout directly
 * into itself and keeps a reference to the text view inside it.
 */
package com.veldato.kezhansas.msglist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;

public class MsgPageBEFlowView extends LinearLayout {

    private TextView emptyText;

    public MsgPageBEFlowView(Context context) {
        super(context);
        initView();
    }

    public MsgPageBEFlowView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
        // Passing this view with attachToRoot true makes the inflated layout a child of this
        // LinearLayout.
        inflater.inflate(R.layout.msgitem_view_noflow, this, true);
        emptyText = (TextView)findViewById(R.id.empty_txtview);
    }


}
