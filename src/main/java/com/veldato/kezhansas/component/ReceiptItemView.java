/*
 * A form row for a receipt that shows a title, a note, an optional arrow label and image, an
 * editable field and a divider, all configured from XML attributes. The three-argument constructor
 * reads the attributes into fields. initViews then inflates the layout and pushes each field onto
 * its child view, so the attributes must be read before inflation. The default content is put into
 * the field as grey text and is put back when the field loses focus while empty. In input type 2
 * (amount), a text watcher removes any keystroke that breaks the two-decimal amount pattern, but
 * that watcher is only registered once setTxtChangeListener has been called.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.StyleableIds;
import com.veldato.kezhansas.listener.EditableCallback;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.util.DensityUtils;

import java.util.regex.Pattern;

/**
 * 收款单
 */
public class ReceiptItemView extends RelativeLayout implements View.OnClickListener {

    private TextView titleView;
    private TextView maskView;
    private TextView arrowView;
    private ImageView arrowImage;
    private EditText editView;
    private View lineView;

    private String title;
    private int titleColor;
    private String maskTitle;
    private String hintTitle;
    private String defaultContent;
    private String arrowTitle;

    private boolean showArrow;
    private boolean showLine;
    private int inputType;

    private ViewAdapter iBtnListener;
    private EditableCallback txtChangeListener;


    public ReceiptItemView(Context context) {
        this(context, null);
    }


    public ReceiptItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ReceiptItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by index, so 0 to 8 must follow the order of the ReceiptItemView
        // styleable array. Missing ones fall back to a grey title, a visible arrow and line, and
        // input type 0.
        TypedArray typedarray = context.obtainStyledAttributes(attrs, StyleableIds.Styleable.ReceiptItemView);
        title = typedarray.getString(0);
        titleColor = typedarray.getColor(1,getResources().getColor(R.color.color_999999));
        maskTitle = typedarray.getString(2);
        hintTitle = typedarray.getString(3);
        defaultContent = typedarray.getString(4);
        arrowTitle = typedarray.getString(5);
        showArrow = typedarray.getBoolean(6,true);
        showLine = typedarray.getBoolean(7,true);
        inputType = typedarray.getInteger(8,0);

        // The TypedArray can be recycled before initViews because every value needed later has
        // already been copied into fields.
        typedarray.recycle();
        initViews();
    }


    private void initViews() {
        inflate(getContext(), R.layout.view_receipt_item, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        maskView = (TextView) findViewById(R.id.tv_mark);
        arrowView = (TextView) findViewById(R.id.tv_arrow);
        editView = (EditText) findViewById(R.id.et_content);
        arrowImage = (ImageView)findViewById(R.id.iv_arrow);
        lineView = findViewById(R.id.v_line);

        // The whole row is clickable, and taps go through onClick to the ViewAdapter set with
        // setIBtnListener.
        setOnClickListener(this);

        setArrowVisible(showArrow);
        setLineVisible(showLine);

        setTitle(title);
        setTitleColor(titleColor);
        setMaskTitle(maskTitle);
        setArrowTitle(arrowTitle);
        setInputType(inputType);

        // On blur with nothing typed, the default content is put back in grey. Any other focus
        // change turns the text black, so typed text never looks like the placeholder.
        editView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean focus) {
                if ((!focus) && TextUtils.isEmpty(editView.getText())) {
                    setDefaultContent(defaultContent);
                } else {
                    editView.setTextColor(ReceiptItemView.this.getResources().getColor(R.color.common_font_black));
                }
            }
        });
        // The default content is real text in the field, so getEditTxt returns it until the user
        // replaces it.
        setDefaultContent(defaultContent);
    }

    private void setLineVisible(boolean visible ){
        lineView.setVisibility(visible?VISIBLE:GONE);
    }


    //本地方法检验输入金额
    public static boolean isValidAmount(final String amount) {
        // The pattern needs at least one leading digit, then an optional dot and at most two
        // digits. "12", "12." and "12.34" match, while "12.345", ".5" and "" do not.
        final String pattern = "^\\d+\\.?\\d{0,2}$";
        return Pattern.matches(pattern, amount);
    }

    private void setArrowVisible(boolean visble){
        arrowImage.setVisibility(visble ? VISIBLE:GONE);
        // The arrow label keeps a 28dp right margin when the arrow image is shown, so it sits left
        // of the image, and a 14dp margin when the image is gone.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)arrowView.getLayoutParams();
        if(visble){
            layoutParams.rightMargin= DensityUtils.dip2px(getContext(),28.0F);
        }else{
            layoutParams.rightMargin= DensityUtils.dip2px(getContext(),14.0F);
        }
    }


    private void setArrowTitle(String arrowTitle){
        arrowView.setText(arrowTitle);
    }


    private void setDefaultContent(String defaultValue) {
        if (!TextUtils.isEmpty(defaultValue)) {
            // A non-empty default is written as text and greyed. An empty or null default only
            // sets the colour to black and leaves the text as it is.
            editView.setText(defaultValue);
            editView.setTextColor(getResources().getColor(R.color.color_999999));

        } else {
            editView.setTextColor(getResources().getColor(R.color.common_font_black));

        }
    }

    private void setInputType(int type) {
        // 0 is plain text, 1 is whole numbers and 2 is decimal amounts capped at 8 characters. Any
        // other value keeps the input type from the layout.
        if (type == 0) {
            editView.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (type == 1) {
            editView.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (type == 2) {
            editView.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            // 长度
            setMaxEditNum(8);

        }
    }

    private void setMaskTitle(String maskTitle) {
        maskView.setText(maskTitle);
    }

    private void setTitle(String title) {
        titleView.setText(title);
    }

    private void setTitleColor(int textColor) {
        titleView.setTextColor(textColor);
    }



    public EditText getEditTextView() {
        return editView;
    }


    public String getEditTxt() {
        // The text is trimmed, so surrounding spaces never reach callers.
        return editView.getText().toString().trim();
    }


    @Override
    public void onClick(View v) {
        if (iBtnListener != null) {
            iBtnListener.onViewClick(v);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers the watcher dropped on detach.
        if (txtChangeListener != null) {
            editView.removeTextChangedListener(textWatcher);
            editView.addTextChangedListener(textWatcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching removes the watcher; onAttachedToWindow adds it back.
        editView.removeTextChangedListener(textWatcher);
    }

    public void setEditFocus(boolean focus) {
        // Clearing both flags stops the field from taking focus by touch or keyboard, so the user
        // cannot type into it.
        editView.setFocusable(focus);
        editView.setFocusableInTouchMode(focus);
    }


    public void setEditTxt(String txt) {
        editView.setText(txt);
    }


    public void setIBtnListener(ViewAdapter iBtnListener) {
        this.iBtnListener = iBtnListener;
    }


    public void setMaxEditNum(int numEditTxt) {
        // This replaces every existing filter on the field with a single length limit.
        editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(numEditTxt)});
    }


    /** 输入框改变监听 */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable et) {
            // Only amount mode is checked, and a bad keystroke is removed rather than rejecting
            // the whole text.
            if(inputType == 2){
                if(!isValidAmount(editView.getText().toString())){
                    // Empty text also fails the pattern, but this guard leaves it alone so the
                    // field can be cleared.
                    if(et.length()>0){
                        if((editView.getSelectionStart()-1)>=0){
                            // This removes the character just before the cursor, the one just
                            // typed. Typing 5 at the end of "12.34" puts the selection at 6, so
                            // delete(5, 6) gives back "12.34".
                            et.delete(editView.getSelectionStart()-1, editView.getSelectionEnd());
                            editView.setText(et);
                            // After the text is written back, the cursor is placed at the end,
                            // even if the edit was made in the middle.
                            editView.setSelection(et.length());
                        }
                    }
                }
            }
            // The callback sees the text after any correction made above.
            if (txtChangeListener != null)
                txtChangeListener.onEditableChanged(et);
        }
    };


    public void setTxtChangeListener(EditableCallback listener) {
        // Removing before adding means calling this twice does not register the watcher twice or
        // run the amount check twice per change.
        txtChangeListener = listener;
        editView.removeTextChangedListener(textWatcher);
        editView.addTextChangedListener(textWatcher);
    }
}
