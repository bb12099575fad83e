/*
 * Provides one labelled form row that shows either a typed EditText or a tap-to-choose TextView.
 * setItemType uses a numeric type to choose which of the two is live, and also sets the title,
 * hint, length limit, keyboard and arrow. Types 3, 4, 8, 205 and 302 use infoText and the rest use
 * editText. getEditInfo, setEditInfo and setTail follow the same split, so setItemType must run
 * before them. Text edits go to the TitleCallback, taps on either field go to the ViewAdapter, and
 * the row saves and restores its own value across recreation.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.TitleCallback;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.util.EmojiFilter;

public class AddStudentEditText extends LinearLayout implements TextWatcher, View.OnClickListener {

    private TextView tipsText;
    private TextView titleText;
    private TextView rightTipsText;
    private EditText editText;

    private TextView infoText;
    private ImageView arrowImage;
    private TitleCallback textChangeListener;
    private ViewAdapter clickListener;
    /**
     * Chooses which child holds the value in getEditInfo, setEditInfo and setTail; it is 0 until
     * setItemType runs, which means editText.
     */
    private int itemType;

    public AddStudentEditText(Context context) {
        super(context);
        initView();
    }

    public AddStudentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.addstudent_edit_text, this, true);

        tipsText = (TextView) findViewById(R.id.txt_tips);

        titleText = (TextView) findViewById(R.id.txt_title);
        editText = (EditText) findViewById(R.id.edit_info);
        editText.setOnClickListener(this);
        editText.addTextChangedListener(this);

        arrowImage = (ImageView) findViewById(R.id.img_arrow);
        infoText = (TextView) findViewById(R.id.text_info);
        infoText.setOnClickListener(this);
        // Filters emoji out of typed text; later setFilters calls replace this whole array rather
        // than adding to it.
        editText.setFilters(new InputFilter[]{EmojiFilter.emojiFilter()});

        // The tips line starts hidden, and nothing in this class shows it again.
        tipsText.setVisibility(GONE);

        rightTipsText = (TextView) findViewById(R.id.txt_right_tips);
    }

    public void setItemType(int type) {
        itemType = type;
        String title="";
        String hint="";
        switch (type) {
            case 1:
                title = getResources().getString(R.string.student_itemName);
                hint = getResources().getString(R.string.student_itemName_hint);
                // setFilters replaces the emoji filter from initView with a 12-character limit;
                // types 2, 5 and 7 do the same with their own limits.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                arrowImage.setVisibility(View.INVISIBLE);
                break;
            case 2:
                title = getResources().getString(R.string.student_itemPhone);
                hint = getResources().getString(R.string.student_itemPhone_hint);
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                arrowImage.setVisibility(View.INVISIBLE);
                break;
            case 3:
                title = getResources().getString(R.string.student_itemCourse);
                hint = "非必选";
                // Choice rows make editText non-focusable so a tap reaches onClick and the
                // listener instead of opening the keyboard; type 3 also hides editText, and
                // getEditInfo reads infoText for it.
                setEditTxtEnable(false);
                infoText.setVisibility(View.VISIBLE);
                editText.setVisibility(GONE);
                break;
            case 4:
                title = getResources().getString(R.string.student_itemAims);
                hint = "非必选";
                tipsText.setVisibility(View.GONE);
                setEditTxtEnable(false);
                infoText.setVisibility(View.VISIBLE);
                editText.setVisibility(GONE);
                break;
            case 5:
                title = getResources().getString(R.string.student_itemSchool);
                hint = getResources().getString(R.string.student_itemSchool_hint);
                tipsText.setVisibility(View.GONE);
                arrowImage.setVisibility(View.INVISIBLE);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                break;
            case 6:
                title = getResources().getString(R.string.student_itemParentTel);
                hint = getResources().getString(R.string.student_itemParentTel_hint);
                tipsText.setVisibility(View.GONE);
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                arrowImage.setVisibility(View.INVISIBLE);
                break;
            case 7:
                title = getResources().getString(R.string.student_itemCompany);
                hint = getResources().getString(R.string.student_itemCompany_hint);
                tipsText.setVisibility(View.GONE);
                arrowImage.setVisibility(View.INVISIBLE);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                break;
            case 8:
                title = getResources().getString(R.string.student_itemTip);
                hint = getResources().getString(R.string.student_itemTip_hint);
                tipsText.setVisibility(View.GONE);
                setEditTxtEnable(false);
                infoText.setVisibility(View.VISIBLE);
                editText.setVisibility(GONE);
                break;

            // Types 100 to 104, 201 to 204, 206 and 301 keep editText visible but non-focusable,
            // so its hint shows and taps still reach the click listener.
            case 100:
                title = "性别";
                hint = "请选择";
                setEditTxtEnable(false);
                break;
            case 101:
                title = "咨询时间";
                hint = "请选择";
                setEditTxtEnable(false);
                break;
            case 102:
                title = "是有基础";
                hint = "请选择";
                setEditTxtEnable(false);
                break;

            case 103:
                title = "学生来源";
                hint = "非必选";
                setEditTxtEnable(false);
                break;
            case 104:
                title = "咨询课程";
                hint = "请选择";
                setEditTxtEnable(false);
                break;
            // Type 200 is the only type from 200 to 206 whose visible editText stays typeable; it
            // shows no arrow.
            case 200:
                title = "沟通结果";
                hint = "请输入";
                arrowImage.setVisibility(INVISIBLE);
                break;
            case 201:
                title = "跟进人";
                hint = "请输入";
                setEditTxtEnable(false);
                arrowImage.setVisibility(INVISIBLE);
                break;
            case 202:
                title = "意向度";
                hint = "请选择";
                setEditTxtEnable(false);
                break;
            case 203:
                title = "销售进展";
                hint = "请选择";
                setEditTxtEnable(false);
                break;
            case 204:
                title = "沟通时间";
                hint = "请选择";
                setEditTxtEnable(false);
                break;
            case 205:
                // Type 205 sets no title or hint, so the empty strings below clear both; setTitle
                // and setTail can fill them afterwards.
                editText.setVisibility(GONE);
                infoText.setVisibility(View.VISIBLE);
                break;
            case 206:
                title = "下次跟进时间";
                hint = "请选择下次跟进时间";
                setEditTxtEnable(false);
                break;
            case 301:
                title="具体时间";
                hint="请选择";
                setEditTxtEnable(false);
                break;
            case 302:
                title="快捷回复";
                hint="请选择快捷回复";
                infoText.setVisibility(View.VISIBLE);
                editText.setVisibility(GONE);
                setEditTxtEnable(false);
                break;
            default:
                break;
        }
        // Runs for every type, including the default case, so an unknown type leaves an empty
        // title and empty hints.
        titleText.setText(title);
        editText.setHint(hint);
        infoText.setHint(hint);
    }

    /**
     * 添加箭头
     */
    public void setArrowVisible(boolean visibility){
        // INVISIBLE rather than GONE keeps the arrow's space, so rows stay aligned whether or not
        // they show it.
        if (visibility){
            arrowImage.setVisibility(VISIBLE);
        }else{
            arrowImage.setVisibility(INVISIBLE);
        }
    }

    /**
     * 编辑监听
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // setText inside setEditInfo also triggers this for rows that use editText, so the
        // callback sees programmatic changes too; changes to infoText never reach it.
        if (textChangeListener != null) {
            textChangeListener.onTitle(editable.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public String getEditInfo() {
        // This type list must match the lists in setEditInfo and setTail; a type added to one list
        // but not the others would read and write different views.
        if (itemType == 4 || itemType == 8 || itemType == 3
                || itemType == 205 || itemType == 302) {
            return infoText.getText().toString();
        } else {
            return editText.getText().toString();
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // A focusable editText takes the first tap as focus rather than as a click, so rows
            // meant to open a chooser make it non-focusable first.
            if (v == editText || v == infoText) {
                clickListener.onViewClick(v);
            }
        }
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void setEditInfo(String info) {
        if (itemType == 4 || itemType == 8  || itemType == 3
                || itemType == 205 || itemType == 302) {
            infoText.setText(info);
        } else {
            editText.setText(info);
        }
    }

    public void setEditInfoColor(int color){
        editText.setTextColor(color);
    }

    /**
     * 设置输入的最大值
     */
    public void setEditMaxNum(int maxNum){
        // Replaces all filters, including the emoji filter added in initView.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNum)});
    }

    /**
     * 设置edit的可输入状态
     */
    public void setEditTxtEnable(boolean isEnable) {
        // Passing true changes nothing; setFocusable below is what makes the field typeable again.
        if (!isEnable) {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
    }

    /**
     * 获取焦点
     */
    public void setFocusable() {
        // Undoes setEditTxtEnable(false) and moves focus into the field.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.findFocus();
    }

    public void setIBtnListener(ViewAdapter listener) {
        this.clickListener = listener;
    }

    /**
     * Replaces the whole input type, overriding the one that setItemType chose.
     */
    public void setInputType(boolean flag) {
        if (flag) {
            // 数字
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            // 汉字 ,字符
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * 设置输入格式 数字和小数点
     */
    public void setInputTypeNumberAndDecimal(){
        // Combining the number class with the decimal flag allows a decimal point on the number
        // keyboard.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * 设置右侧提示信息
     */
    public void setRightTips(String info){
        // A null or empty string hides the right tip instead of showing an empty one.
        if (!TextUtils.isEmpty(info)){
            rightTipsText.setVisibility(VISIBLE);
            rightTipsText.setText(info);
        }else{
            rightTipsText.setVisibility(GONE);
        }
    }

    public void setTail(String info) {
        // A null or empty value keeps the current hint. Types 3, 4, 8, 205 and 302 put the hint on
        // infoText because their editText is hidden.
        if (!TextUtils.isEmpty(info)) {
            if (itemType == 4 || itemType == 8 || itemType == 3
                    || itemType == 205 || itemType == 302) {
                infoText.setHint(info);
            } else {
                editText.setHint(info);
            }
        }
    }

    public void setTextChangListener(TitleCallback callback){
        this.textChangeListener = callback;
    }

    public void setTitle(String info) {
        // An empty string keeps the current title, so this method cannot clear it.
        if (!TextUtils.isEmpty(info)) {
            titleText.setText(info);
        }
    }

    /**
     * Every row holds the same child ids (edit_info, ...), so their states would overwrite one
     * another on a rotation. The row saves its own text under its own id instead.
     */
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Stores the superclass state and the current value under fixed keys, and restore reads
        // the same keys back.
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putString("info", getEditInfo());
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast holds because onSaveInstanceState above always returns a Bundle; Android saves
        // view state only for views that have an id.
        Bundle saved = (Bundle) state;
        super.onRestoreInstanceState(saved.getParcelable("super"));
        // Goes through setEditInfo, so setItemType must already have run when state is restored;
        // otherwise the value lands in editText instead of infoText.
        setEditInfo(saved.getString("info"));
    }
}
