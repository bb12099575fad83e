/*
 * Single-choice list row for a PPayType. In normal mode it shows a radio image whose drawable
 * follows vIsSelect; when vIsEdit is set it hides the image and shows an editable field watched by
 * a TextWatcher built with this view. The two radio drawables are static, so the first instance
 * loads them and every later instance shares them.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.PPayType;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 单选框。item.vIsEdit 是否编辑
 */
public class RadioItemView extends BaseItemView<PPayType> {

    /**
     * Loaded once from the first instance's resources; later instances skip loading because the
     * fields are no longer null.
     */
    private static Drawable normalDrawable;
    private static Drawable pressedDrawable;

    private TextView titleText;
    private ImageView radioButton;

    PPayType payType;
    EditText editText;


    /**
     * The same watcher instance is reused on every bind, so removeTextChangedListener can find it
     * by identity.
     */
    private TextWatcher textWatcher = new EditWatcher(this);

    public RadioItemView(Context context) {
        super(context);
        initDrawables();
    }

    private void initDrawables() {
        if (normalDrawable == null) {
            normalDrawable = this.getResources().getDrawable(R.drawable.radio_btn_nor);
        }
        if (pressedDrawable == null) {
            pressedDrawable = this.getResources().getDrawable(R.drawable.radio_btn_press);
        }
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.radio_itemview_layout, this, true);

        titleText = (TextView) this.findViewById(R.id.txt_title);
        radioButton = (ImageView) this.findViewById(R.id.radio_btn);
        editText = (EditText) this.findViewById(R.id.edit_txt);
    }

    @Override
    public PPayType getMsg() {
        return payType;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching removes the watcher, so the edit field stops reporting to this row once it
        // leaves the window.
        editText.removeTextChangedListener(textWatcher);
    }

    @Override
    public void setMsg(PPayType msg) {

        this.payType = msg;

        if (this.payType.vIsEdit) {
            radioButton.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            // Removing before adding keeps at most one copy registered, since EditText keeps a
            // list of watchers and would call a watcher twice if it were added twice on a rebind.
            editText.removeTextChangedListener(textWatcher);
            editText.addTextChangedListener(textWatcher);
        } else {
            // In normal mode a watcher added by an earlier edit-mode bind stays attached; only the
            // field's visibility changes.
            radioButton.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);

            if (msg.vIsSelect) {
                radioButton.setBackgroundDrawable(pressedDrawable);
            } else {

                radioButton.setBackgroundDrawable(normalDrawable);
            }
        }

        String userName = this.payType.type_name;
        // An empty type_name clears the title from the previous bind.
        if (!TextUtils.isEmpty(userName))
            titleText.setText(userName);
        else
            titleText.setText("");
    }
}
