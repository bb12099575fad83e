/*
 * Binds one product QR code entity to a list row, showing its 1-based position, staff name,
 * address and QR image. The image is loaded through the shared picture manager, or replaced by a
 * default background when there is no code. Touch listeners on the two arrow rows pass the
 * position field pos and the bound entity to the QrcodeAdapter.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.QrcodeAdapter;
import com.veldato.kezhansas.entityv2.PProductQrcodeEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * List item showing one product QR code with staff and address rows. Taps on either row are
 * reported to the listener.
 */
public class ProductQrcodeItemView extends BaseItemView<PProductQrcodeEntity> implements View.OnTouchListener {

    private QrcodeAdapter qrcodeListener;
    private PProductQrcodeEntity msg;
    private TextView positionText;
    private ImageView qrcodeImage;
    private RelativeLayout staffArrowLayout;
    private RelativeLayout addressArrowLayout;
    private TextView staffText;
    private TextView addressText;
    private String tag=getClass().getSimpleName();

    public ProductQrcodeItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.itemview_product_qrcode, this, true);
        positionText = (TextView) findViewById(R.id.txt_qrcode_position);
        qrcodeImage = (ImageView) findViewById(R.id.img_qrcode);
        staffArrowLayout = (RelativeLayout) findViewById(R.id.rl_staff_arrow_right);
        staffArrowLayout.setOnTouchListener(this);
        addressArrowLayout = (RelativeLayout) findViewById(R.id.rl_address_arrow_right);
        addressArrowLayout.setOnTouchListener(this);
        staffText = (TextView) findViewById(R.id.txt_event_staff);
        addressText = (TextView) findViewById(R.id.txt_event_address);
    }

    @Override
    public PProductQrcodeEntity getMsg() {
        return msg;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The down is kept so that a tap's up comes here; a scroll or a swipe takes the touch away
        // with a cancel, so only a tap reaches the listener.
        if (qrcodeListener != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (v == staffArrowLayout) {
                qrcodeListener.onQrcodeRemoved(pos, msg);
            } else if (v == addressArrowLayout) {
                qrcodeListener.onQrcodeAdded(pos, msg);
            }
        }
        // Returning true only for the down claims the gesture so the later up or cancel arrives
        // here; every other action returns false.
        return event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    public void setIProductQrcodeListener(QrcodeAdapter lis) {
        qrcodeListener = lis;
    }

    @Override
    public void setMsg(PProductQrcodeEntity msg) {
        this.msg = msg;
        // pos is shown 1-based, so pos 0 shows "1". pos must already be set when setMsg runs.
        positionText.setText(pos + 1 + "");
        // Empty staff or address fields are cleared explicitly, so a reused row never keeps the
        // previous entity's text.
        if (!TextUtils.isEmpty(this.msg.uname)) {
            staffText.setText(this.msg.uname);
        } else {
            String staff = "";
            staffText.setText(staff);
        }
        if (!TextUtils.isEmpty(this.msg.address)) {
            addressText.setText(this.msg.address);
        } else {
            addressText.setText("");
        }
        if (!TextUtils.isEmpty(this.msg.qrcode)) {
            // The image is loaded asynchronously into qrcodeImage by the manager, with -1 passed
            // as its last argument.
            PicListViewManager.getInstance().loadWithPlaceholder(this.getContext(), qrcodeImage, this.msg.qrcode, -1);
        } else {
            // The drawable is cleared first so an earlier QR image is not drawn over the default
            // background.
            qrcodeImage.setImageDrawable(null);
            qrcodeImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.product_qrcode_default));
        }
    }
}
