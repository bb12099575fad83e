/*
 * Footer view for a paged message list that shows a status text, with a progress bar for one of
 * its states, and passes taps on its inner container to a listener set through setListener. The
 * caller drives it with numeric codes through setState and can read the last code back with
 * getState.
 */
package com.veldato.kezhansas.msglist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldato.kezhansas.R;

public class MsgPageBottomView extends LinearLayout implements View.OnClickListener {

    private ProgressBar progressBar;
    private TextView bottomText;

    /**
     * Tap target for the footer; onClick forwards only clicks that come from this view.
     */
    private LinearLayout container;

    private int state;

    private OnClickListener listener;

    public MsgPageBottomView(Context context) {
        super(context);
        initView();
    }

    public MsgPageBottomView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.msgitem_view_bottom_grey, this, true);
        progressBar = (ProgressBar)findViewById(R.id.pagination_progress_bar);
        bottomText = (TextView)findViewById(R.id.msgitem_bottom_view);

        container = (LinearLayout) findViewById(R.id.linear_main);
        container.setOnClickListener(this);

        // Starts in the init state so the text is set before the footer is first shown.
        setState(3);
    }

    /**
     * States: 3 init, 1 loading, 2 no more data, 5 error.
     */
    public void setState(int state) {
        // The code is stored even when it matches no branch below; the progress bar and text then
        // keep whatever they showed before. Only state 1 makes the progress bar visible.
        this.state = state;
        if (state == 3) {
            this.progressBar.setVisibility(GONE);
            String msg = this.getContext().getResources().getString(R.string.msgitem_bottom_init);
            this.bottomText.setText(msg);
        } else if (state == 1) {
            this.progressBar.setVisibility(VISIBLE);
            String msg = this.getContext().getResources().getString(R.string.msgitem_bottom_loading);
            this.bottomText.setText(msg);
        } else if (state == 2) {
            this.progressBar.setVisibility(GONE);
            String msg = this.getContext().getResources().getString(R.string.msgitem_bottom_nomore);
            this.bottomText.setText(msg);
        } else if (state == 5) {
            this.progressBar.setVisibility(GONE);
            String msg = this.getContext().getResources().getString(R.string.msgitem_bottom_error_tips);
            this.bottomText.setText(msg);
        }
    }

    public int getState() {
        return this.state;
    }

    @Override
    public void onClick(final View v) {
        // Clicks are dropped when no listener has been set.
        if (v == this.container) {
            if (this.listener != null) {
                this.listener.onClick(v);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns forwarding off.
     */
    public void setListener(final OnClickListener listener) {
        this.listener = listener;
    }
}
