/*
 * Centred, cancelable dialog that pages through an order's refunded products in a ViewPager.
 * onCreate inflates the layout and sizes the window. showProducts needs the pager, so it must be
 * called after that. The pager adapter receives dismissCallback so that its pages can close the
 * dialog.
 */
package com.veldato.kezhansas.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.veldato.common.log.DeviceUtil;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.RefundMoneyPagerAdapter;
import com.veldato.kezhansas.entityv2.POrderProducts;
import com.veldato.kezhansas.listener.SimpleTapAdapter;

import java.util.List;

public class RefundMoneyDialog extends Dialog implements View.OnClickListener{

    private Context context;
    // 视图
    private ViewPager viewPager;
    private Button closeButton;
    /**
     * Handed to each adapter that showProducts builds; its onTap closes this dialog.
     */
    private SimpleTapAdapter dismissCallback = new SimpleTapAdapter() {
        @Override
        public void onTap() {
            RefundMoneyDialog.this.dismiss();
        }
    };


    public RefundMoneyDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        configureWindow();
    }

    private void configureWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Builds a fresh adapter on every call, replacing any earlier one, and passes the list to it
     * as given.
     */
    public void showProducts(List<POrderProducts> products){
        RefundMoneyPagerAdapter adapter = new RefundMoneyPagerAdapter(getContext(), products);
        viewPager.setAdapter(adapter);
        adapter.setRefundMoneyDialogListener(dismissCallback);
    }

    @Override
    public void onClick(View v) {
        if(v == closeButton){
            this.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.order_info_refundmoney_view_dialog, null);
        viewPager = (ViewPager)rootView.findViewById(R.id.viewpager);
        // The width margin is 150 px above 720 and 100 px otherwise, so 1080 gives 930 and 720
        // gives 620. Height always loses 150, so 1920 gives 1770.
        int mWidth = DeviceUtil.screenWidth;
        if(mWidth>720){
            mWidth = mWidth-150;
        }else{
            mWidth = mWidth-100;
        }

        int mHeight = DeviceUtil.screenHeight;
        if(mHeight>=1080){
            mHeight = mHeight-150;
        }else{
            mHeight = mHeight-150;
        }

        setContentView(rootView, new ViewGroup.LayoutParams(mWidth, mHeight));
        getWindow().setGravity(Gravity.CENTER);
    }
}
