/*
 * Bottom-anchored action sheet with up to three tappable rows and a cancel row, sliding in with
 * the popwin animation. Callers pick a preset with applyStyle and may override the second and
 * third labels with setButtonTexts. Both must happen before the dialog is created, because
 * onCreate copies the stored texts, colours and size onto the views only once. A colour or size
 * left at 0 keeps the layout's own styling. Taps on the first three rows call onReset, onStart or
 * onStop on the ActionHandler when one is set, and every row, cancel included, then dismisses the
 * dialog.
 */
package com.veldato.kezhansas.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.veldato.common.app.Global;
import com.veldato.common.log.DeviceUtil;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.ActionHandler;

/**
 * 提示框
 */
public class ModifyDialog extends Dialog implements View.OnClickListener{

    private final String tag = "ModifyDialog";

    /**
     * Activity handed to the constructor; the shown code only stores it.
     */
    private Activity	mAy;

    private			String		mTitle;
    private String mSecond;
    private String mThird;
    private TextView mFirstText;
    private TextView mSecondText;
    private TextView mThiedText;
    private TextView mCancelText;

    /**
     * When true, the third row is removed and the second row takes the bottom-row background.
     */
    private boolean mHideThreeItem;

    /**
     * Colour fields stay 0 unless applyStyle sets them, and onCreate treats 0 as unset, so the
     * layout colour is kept.
     */
    private int mTittleColor;
    private int mSecondColor;
    private int mThirdColor;
    private int mCancelColor;
    /**
     * Replaces mTittleColor for the first row only when mHighlightTitle is true, and only style 5
     * sets that flag.
     */
    private int mHighlightColor;
    private boolean mHighlightTitle = false;
    /**
     * Pixel size from getDimension, cast to int; 0 means the first row keeps its layout size and
     * background.
     */
    private int textSize;

    private ActionHandler mListener;

    public ModifyDialog(Activity context, int theme) {
        super(context, theme);
        this.textSize = 0;
        this.mAy = context;
        configureWindow();
    }

    private void configureWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_animation);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Values other than 1, 3, 4, 5, 6 and 7 change nothing. Fields are only written, never
     * cleared, so a second call keeps whatever the new style does not set, such as mHighlightTitle
     * or textSize from an earlier style. Styles 3, 4, 6 and 7 leave mThird untouched and hide the
     * third row.
     */
    public void applyStyle(int style) {
        switch (style) {
            case 1:
                mTittleColor = Global.context.getResources().getColor(R.color.dialog_modify_txt_grey);
                mSecondColor = Global.context.getResources().getColor(R.color.common_font_geen);
                mThirdColor  = mSecondColor;
                mCancelColor = mSecondColor;
                mTitle  = "亲，图片要及时上传哦！";
                mSecond = Global.context.getResources().getString(R.string.modify_photo_camera);
                mThird  = Global.context.getResources().getString(R.string.modify_photo_select);
                mHideThreeItem = false;
                textSize = (int)Global.context.getResources().getDimension(R.dimen
                        .modifyDialog_textSize_small);
                break;
            case 3:
                mTittleColor = Global.context.getResources().getColor(R.color.dialog_modify_txt_grey);
                mSecondColor = Global.context.getResources().getColor(R.color.common_font_geen);
                mThirdColor  = mSecondColor;
                mCancelColor = mSecondColor;
                mTitle  = Global.context.getResources().getString(R.string.setting_tel_title);
                mSecond = Global.context.getResources().getString(R.string.setting_tel_call);
                textSize = (int)Global.context.getResources().getDimension(R.dimen
                        .modifyDialog_textSize_small);
                mHideThreeItem = true;
                break;
            case 4:
                mTittleColor = Global.context.getResources().getColor(R.color.dialog_modify_txt_grey);
                mSecondColor = Global.context.getResources().getColor(R.color.common_font_geen);
                mThirdColor  = mSecondColor;
                mCancelColor = mSecondColor;
                mTitle  = Global.context.getResources().getString(R.string.order_item_telTitle);
                mSecond = Global.context.getResources().getString(R.string.setting_tel_call);
                textSize = (int)Global.context.getResources().getDimension(R.dimen
                        .modifyDialog_textSize_small);
                mHideThreeItem = true;
                break;
            // Style 5 uses black for every row but shows the first row in the green highlight
            // colour, and it sets no text size.
            case 5:
                mTittleColor = Global.context.getResources().getColor(R.color.common_font_black);
                mSecondColor = mTittleColor;
                mThirdColor  = mTittleColor;
                mCancelColor = mTittleColor;
                mHighlightColor = Global.context.getResources().getColor(R.color.common_font_geen);
                mTitle  = getContext().getResources().getString(R.string.add_department);
                mSecond = getContext().getResources().getString(R.string.edit_department);
                mThird  = getContext().getResources().getString(R.string.delete_department);
                mHideThreeItem = false;
                mHighlightTitle = true;
                break;
            // Styles 6 and 7 set only texts, so the rows keep the layout colours and size unless
            // an earlier call set them.
            case 6:
                mTitle  = getContext().getResources().getString(R.string.edit_department);
                mSecond = getContext().getResources().getString(R.string.delete_department);
                mHideThreeItem = true;
                break;
            case 7:
                mTitle  = getContext().getResources().getString(R.string.bank_type_public);
                mSecond = getContext().getResources().getString(R.string.bank_type_private);
                mHideThreeItem = true;
                break;
            default:
                break;
        }
    }

    public void setListener(ActionHandler listener) {
        this.mListener = listener;
    }

    /**
     * Overwrites the texts applyStyle chose, so call it after applyStyle. A later applyStyle call
     * replaces the second text again, and for styles 1 and 5 the third text as well.
     */
    public void setButtonTexts(String second, String third) {
        mSecond = second;
        mThird = third;
    }

    @Override
    public void onClick(View v) {
        // Each row calls its handler method before dismissing, so the handler runs while the
        // dialog is still showing; with no listener the row only dismisses.
        if (v == mFirstText) {
            if(mListener != null){
                mListener.onReset();
            }
            dismiss();
        }else if (v == mSecondText) {
            if(mListener != null){
                mListener.onStart();
            }
            dismiss();
        }else if (v == mThiedText) {
            if(mListener != null){
                mListener.onStop();
            }
            dismiss();
        }else if (v == mCancelText) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.dialog_modify, null);

        mFirstText = (TextView)rootView.findViewById(R.id.textView_dialog_modify_item1);
        mFirstText.setText(mTitle);
        // The highlight is applied only when mTittleColor is also non-zero; style 5 sets both.
        if(mTittleColor != 0){
            if(mHighlightTitle){
                mFirstText.setTextColor(mHighlightColor);
            }else{
                mFirstText.setTextColor(mTittleColor);
            }
        }
        // Pixel units match the raw pixel value from getDimension, so the size is not scaled a
        // second time. The flot_but_1 background comes only with a custom size, as in styles 1, 3
        // and 4.
        if(textSize != 0){
            mFirstText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mFirstText.setBackgroundResource(R.drawable.flot_but_1);
        }
        mFirstText.setOnClickListener(this);

        mSecondText = (TextView)rootView.findViewById(R.id.textView_dialog_modify_item2);
        mSecondText.setText(mSecond);
        if(mSecondColor != 0){
            mSecondText.setTextColor(mSecondColor);
        }
        mSecondText.setOnClickListener(this);

        mThiedText = (TextView)rootView.findViewById(R.id.textView_dialog_modify_item3);
        mThiedText.setText(mThird);
        if(mThirdColor != 0){
            mThiedText.setTextColor(mThirdColor);
        }
        mThiedText.setOnClickListener(this);
        // GONE frees the third row's space, and the bottom selector background makes the second
        // row look like the last one.
        if(mHideThreeItem){
            mThiedText.setVisibility(View.GONE);
            mSecondText.setBackgroundResource(R.drawable.menu_btn_item_bottom_selector);
        }
        mCancelText = (TextView)rootView.findViewById(R.id.textView_dialog_modify_cancel);
        mCancelText.setOnClickListener(this);
        if(mCancelColor != 0){
            mCancelText.setTextColor(mCancelColor);
        }
        // Leaves 50 px of the screen width unused, so a 1080 px screen gives 1030; height is
        // MATCH_PARENT with bottom gravity.
        int width = DeviceUtil.screenWidth - 50;

        setContentView(rootView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
