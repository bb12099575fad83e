/*
 * A confirmation dialog with a title, body text and one button that neither the back key nor an
 * outside tap can close. setType chooses the body and button text, and the public message field
 * replaces the title when it is non-empty. Both must be set before the first show, because
 * onCreate copies them into the views only once, when it builds the layout. A click on the button
 * goes to the listener when one is set, and every click handled here then dismisses the dialog.
 */
package com.veldato.kezhansas.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldato.common.log.DeviceUtil;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.ViewAdapter;

public class TipsDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private TextView contentView;
    private TextView okView;

    private String contentText;

    private String okText;

    public String message;

    private int type;

    private ViewAdapter listener;

    public TipsDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }


    private void init() {
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Only type 1 fills the texts. Any other value leaves contentText and okText as they were,
     * which is null for a new dialog, so both views show no text.
     */
    public void setType(int type) {
        this.type = type;
        switch (type) {
            case 1: {
                contentText = "您的机构还未与示例平台签订合同,欲了解更多请联系您的专属商务人员!";
                okText = "知道了";
            }
        }
    }

    /**
     * The listener hears only clicks on okView. The dismiss runs for every click, even when no
     * listener is set.
     */
    @Override
    public void onClick(View v) {
        if(listener != null) {
            if(v == okView) {
                listener.onViewClick(v);
            }
        }
        dismiss();
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.dialog_tips, null);

        titleView = (TextView) view.findViewById(R.id.tv_tips);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        okView = (TextView) view.findViewById(R.id.tv_ok);
        okView.setOnClickListener(this);

        // A null or empty message keeps the title that the layout defines.
        if(!TextUtils.isEmpty(message)) {
            titleView.setText(message);
        }
        contentView.setText(contentText);
        okView.setText(okText);

        // Dialog takes three quarters of the screen width
        int width = (int) (DeviceUtil.screenWidth * 0.75);

        // For a screen that DeviceUtil reports as 1080 pixels wide, width is (int)(1080 * 0.75) =
        // 810. The height is MATCH_PARENT.
        setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
