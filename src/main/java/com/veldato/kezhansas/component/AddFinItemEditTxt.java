/*
 * Wraps one input field of an add-finance form and reconfigures it through setType. Type 1 is a
 * bold decimal amount shown in green or red, type 2 is a taller multi-line note limited to 50
 * characters, and type 3 is a bold whole-number field prefilled with 0.00. The layout is inflated
 * in the constructor, so setType can change the editText and, for type 2, its container.
 * getInputTxt and setInputTxt read and write the raw text.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.veldato.kezhansas.R;

public class AddFinItemEditTxt extends RelativeLayout {

    private EditText editText;
    /**
     * Last value passed to setType; any other value than 1, 2 or 3 leaves the field as the layout
     * defines it.
     */
    private int type;
    private Context context;
    private RelativeLayout container;

    public AddFinItemEditTxt(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public AddFinItemEditTxt(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();

    }

    public AddFinItemEditTxt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        this.context=context;
    }

    private void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.addfin_edittxt_layout, this, true);

        editText = (EditText) findViewById(R.id.edittxt);
        container= (RelativeLayout) findViewById(R.id.rl_addfinc);
    }

    public String getInputTxt(){
        return editText.getText().toString();
    }

    public void setInputTxt(String txt){
        // A null or empty string leaves the current text, so this method cannot clear the field.
        if (!TextUtils.isEmpty(txt))
           editText.setText(txt);
    }

    public void setType(int type,boolean isSpend){
        this.type=type;
        switch (type){
            case 1:
                int text_size=getResources().getDimensionPixelSize(R.dimen.addfin_txtsize_l);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
                editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Accepts digits and a decimal point but no sign, so negative amounts cannot be
                // typed; this key listener also decides which keyboard appears.
                editText.setKeyListener(new DigitsKeyListener(false,true));
                editText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                editText.setHint("0.00");
                // isSpend picks green colours for text and hint; otherwise both are red.
                if (isSpend) {
                    editText.setHintTextColor(getResources().getColor(R.color.common_green_hint));
                    int hintcolor=getResources().getColor(R.color.common_font_geen);
                    editText.setTextColor(hintcolor);
                }else{
                    editText.setHintTextColor(getResources().getColor(R.color.common_red_hint));
                    int hintcolor=getResources().getColor(R.color.common_red);
                    editText.setTextColor(hintcolor);
                }

                editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // hide the hint while focused, restore it from the tag afterwards
                        EditText editText = (EditText) v;
                        if(!hasFocus){
                            editText.setHint(editText.getTag().toString());
                        }else{
                            // Keeping the hint in the view's own tag makes it per field, so
                            // several instances never share one saved hint.
                            editText.setTag(editText.getHint().toString());
                            editText.setHint(null);
                        }
                    }
                });

                break;
            case 2:
                int text_size2=getResources().getDimensionPixelSize(R.dimen.addfin_txtsize_m);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size2);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                //设置高度
                RelativeLayout.LayoutParams lp= (LayoutParams) container.getLayoutParams();
                // A fixed 200 pixels, because LayoutParams.height is in pixels; requestLayout then
                // applies the new height.
                int setHeight=200;
                lp.height= setHeight;
                container.setLayoutParams(lp);
                requestLayout();

                // This input type adds the multi-line flag to the TYPE_CLASS_TEXT set a few lines above.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                editText.setGravity(Gravity.TOP);

                // With single-line off and no horizontal scrolling, long notes wrap inside the
                // taller box, starting at the top because of the gravity set above.
                editText.setSingleLine(false);
                editText.setHorizontallyScrolling(false);
                // Replaces any earlier filters; the limit counts characters, matching the 50 named
                // in the hint.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});

                editText.setHint("最多可输入50个汉字");
                int hintcolor=getResources().getColor(R.color.common_font_grey_hint);
                editText.setHintTextColor(hintcolor);

                int tColor=getResources().getColor(R.color.common_font_black);
                editText.setTextColor(tColor);

                float paddingInt=getResources().getDimension(R.dimen.common_left_margin);
                // Left padding comes from the common margin dimension, the top padding is 15
                // pixels, and the right and bottom padding are zero.
                editText.setPadding((int)paddingInt, 15, 0, 0);
                break;

            case 3:
                int text_size3=getResources().getDimensionPixelSize(R.dimen.addfin_txtsize_l);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size3);
                editText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The field starts with 0.00 as real text rather than as a hint, so getInputTxt
                // returns 0.00 until the user edits it.
                editText.setText("0.00");
                break;

        }

    }


}
