/*
 * A settings-style row with an icon, a title, a trailing text, an arrow and a divider line.
 * setItemType turns an integer type code into the title, icon, arrow, line and title colour.
 * Clicks on the row go to the ViewAdapter given to setIBtnListener. The trailing area is filled
 * separately by setTailStr, setServiceTel or setTextImg, and the boolean overload of setTailStr
 * can put an icon to the right of that text.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.ViewAdapter;

public class MyInfoItemView extends RelativeLayout implements OnClickListener {

    private TextView titleText;
    private ImageView arrowView;
    private ImageView iconView;
    private TextView tailText;
    /**
     * May be null, and clicks are then ignored.
     */
    private ViewAdapter clickListener;

    private String tailStr;
    private int itemType;
    /**
     * Starts true. Types 13, 14, 17 and 18 set it to false, and nothing in this class sets it back
     * to true, so later setItemType calls keep the arrow hidden.
     */
    private boolean arrowVisible = true;
    private View lineView;

    public MyInfoItemView(Context context) {
        super(context);
        initViews();
    }

    public MyInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MyInfoItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view itself, so the click listener covers
        // the whole row.
        inflater.inflate(R.layout.itemview_myinf_layout, this, true).setOnClickListener(this);

        this.titleText = (TextView)findViewById(R.id.txt_title);
        this.tailText = (TextView)findViewById(R.id.txt_tail);
        this.iconView = (ImageView)findViewById(R.id.img_icon);
        this.arrowView = (ImageView)findViewById(R.id.img_arrow);
        this.lineView = findViewById(R.id.v_line);
    }

    /**
     * The switch only sets locals, which are applied after it. An unlisted type leaves the title
     * text unchanged, hides the icon and shows the line. For example, type 6 sets the about title
     * and icon and hides the divider line.
     */
    public void setItemType(int type){

        String title = "";
        Drawable drawable = null;
        Resources res = getResources();
        boolean lineVisible = true;

        // Zero means the layout's own title colour is kept. Only types 17 to 20 set a colour,
        // which is resolved from common_font_black.
        int titleColor = 0;
        this.itemType = type;

        switch (this.itemType) {
            case 6:

                title = res.getString(R.string.myinfo_item_about);
                drawable = res.getDrawable(R.drawable.icon_about_us);
                lineVisible = false;
                break;
            case 8:

                title = res.getString(R.string.myinfo_item_agency_manager);
                drawable = res.getDrawable(R.drawable.icon_agency_manager);
                break;
            case 7:

                title = res.getString(R.string.myinfo_item_contacts);
                drawable = res.getDrawable(R.drawable.icon_my_contacts);
                break;
            case 2:

                title = res.getString(R.string.myinfo_item_msg_notify);
                drawable = res.getDrawable(R.drawable.icon_my_message);
                break;
            case 1:

                title = res.getString(R.string.myinfo_item_pwd_modify);
                break;
            case 4:
                drawable = res.getDrawable(R.drawable.icon_contactus);
                // Type 4 uses a fixed literal title instead of a string resource.
                title = "专属商务";
                break;
            case 3:

                title = res.getString(R.string.myinfo_item_advice);
                break;
            case 5:

                title = res.getString(R.string.myinfo_item_update_check);
                break;
            case 9:

                title = res.getString(R.string.myinfo_share);
                drawable = res.getDrawable(R.drawable.icon_share_friend);
                lineVisible = false;
                break;
            case 10:

                title = res.getString(R.string.myinfo_qrcode_save);
                drawable = res.getDrawable(R.drawable.icon_my_qr_code);
                break;
            case 11:

                title = res.getString(R.string.myinfo_my_course);
                drawable = res.getDrawable(R.drawable.icon_my_course);
                lineVisible = false;
                break;
            case 12:

                title = res.getString(R.string.setting_message_push);
                lineVisible = false;
                break;

            case 13:

                this.arrowVisible = false;
                title = res.getString(R.string.my_info_current_version);
                break;
            case 14:
                this.arrowVisible = false;
                title = res.getString(R.string.my_info_new_version);
                lineVisible = false;
                break;
            case 15:
                title = res.getString(R.string.my_info_about_more);
                lineVisible = false;
                break;
            case 16:
                title = res.getString(R.string.my_info_market_manager);
                drawable = res.getDrawable(R.drawable.icon_market_manager);
                lineVisible = false;
                break;
            case 17:
                title = res.getString(R.string.drm_new_num);
                this.arrowVisible = false;
                titleColor = res.getColor(R.color.common_font_black);
                break;
            case 18:
                title = res.getString(R.string.drm_register_num);
                this.arrowVisible = false;
                titleColor = res.getColor(R.color.common_font_black);

                break;
            case 19:
                title = res.getString(R.string.drm_buy_num);
                titleColor = res.getColor(R.color.common_font_black);
                lineVisible = false;
                break;
            case 20:
                title = res.getString(R.string.drm_booking_num);
                titleColor = res.getColor(R.color.common_font_black);
                break;
        }

        if(!TextUtils.isEmpty(title)) {
            this.titleText.setText(title);
        }

        // tailStr is only read here, so the tail text is written only if that field is non-empty
        // when setItemType runs.
        if(!TextUtils.isEmpty(this.tailStr)) {
            this.tailText.setText(this.tailStr);
        }

        // When the type has no icon, the icon view is removed from layout with GONE, so the title
        // takes its place.
        if(drawable != null){
            this.iconView.setBackgroundDrawable(drawable);
        }else{
            this.iconView.setVisibility(View.GONE);
        }

        this.arrowView.setVisibility(this.arrowVisible ? View.VISIBLE : View.GONE);
        this.lineView.setVisibility(lineVisible ? View.VISIBLE : View.GONE);

        if (titleColor != 0){
            titleText.setTextColor(titleColor);
        }
    }

    public void setArrowVisible(boolean visible){
        this.arrowView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if(this.clickListener != null){
            this.clickListener.onViewClick(v);
        }
    }

    public void setIBtnListener(ViewAdapter adapter){
        this.clickListener = adapter;
    }

    /**
     * An empty or null number clears the tail instead of keeping the old text.
     */
    public void setServiceTel(String tel) {
        if(!TextUtils.isEmpty(tel)) {
            this.tailText.setText(tel);
        }else{
            this.tailText.setText("");
        }
    }

    public void setTailStr(String tailStr) {
        if(!TextUtils.isEmpty(tailStr)) {
            this.tailText.setText(tailStr);
        }else{
            this.tailText.setText("");
        }
    }

    /**
     * True clears the tail text and puts the new-version icon to its right. False changes nothing,
     * so any earlier text or icon stays.
     */
    public void setTailStr(boolean ifNewVersion){
        if (ifNewVersion){
            setTailStr("");
            Drawable drawable = getResources().getDrawable(R.drawable.icon_new_version);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.tailText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    /**
     * Replaces the tail text with the drawable from resId, shown to the right of the emptied text.
     * resId must name a drawable resource.
     */
    public void setTextImg(int resId){
        setTailStr("");
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.tailText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }
}
