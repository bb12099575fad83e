package com.veldato.kezhansas.component;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.SelectCallback;

/**
 * A labelled form row for staff and student details, configured by setItemType with a numeric type
 * that picks the title and hint. Most types make the text box unfocusable, so a tap reaches the
 * click listener and reports onSelected to the SelectCallback; the caller can then open a picker
 * and write the result back with setContent. Type 3 shows a TextView in place of the text box, and
 * setContent and getInputTxt follow the same switch. Type 12 is the row for typed input.
 */
public class StaffItemView extends RelativeLayout implements View.OnClickListener{

    private Context context;

    /**
     * Set by setItemType and read by setContent and getInputTxt, so setItemType should be called
     * before them.
     */
    private int type;
    /** 是否有红色星星*/
    private boolean redStart = true;

    private TextView txtTitle;
    private TextView txtRedStart;
    private EditText editTxt;
    private TextView txtDisplay;
    private ImageView imgArrow;

    private View viewLine;

    private SelectCallback staffListener;

    public StaffItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }
    public StaffItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }
    public StaffItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vEntry = inflater.inflate(R.layout.staff_itemview_layout, this, true);
        // Because inflate is given this as root with attachToRoot true, it returns this view
        // itself, which is why onClick matches v == this.
        vEntry.setOnClickListener(this);

        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtRedStart = (TextView) findViewById(R.id.txt_redstart);
        imgArrow = (ImageView) findViewById(R.id.img_arrow);

        editTxt = (EditText) findViewById(R.id.edit_txt);
        txtDisplay = (TextView)findViewById(R.id.textView_txt);
        viewLine = findViewById(R.id.line);
        editTxt.setOnClickListener(this);
        txtDisplay.setOnClickListener(this);
    }

    /**
     * 隐藏掉分隔线
     */
    public void hideLine(){
        viewLine.setVisibility(View.INVISIBLE);
    }

    public void setItemType(int type){
        this.type = type;

        String strTitle = null;
        String strHint = null;

        // Every case except 12 calls setEditAble(false). Type 12 stays editable, hides the arrow
        // and caps input at 15 characters. Unknown types change nothing and keep the layout's
        // title and hint.
        switch (type){
            case 1:
                strTitle = "所属部门";
                strHint = "请选择";
                setEditAble(false);
                break;
            case 2:
                strTitle = "所属职务";
                strHint = "请选择";
                setEditAble(false);
                break;
            case 3:
                strTitle = "所教科目";
                strHint = "请选择";
                setEditAble(false);
                editTxt.setVisibility(INVISIBLE);
                txtDisplay.setVisibility(VISIBLE);
                break;
            case 4:
                strTitle = "员工状态";
                strHint = "请选择";
                setEditAble(false);
                break;
            case 5:
                strTitle = "教师级别";
                strHint = "请选择";
                setEditAble(false);
                break;
            case 6:
                strTitle = "教龄";
                strHint = "请选择";
                setEditAble(false);
                break;
            case 7:
                strTitle = "教龄时间";
                strHint = "开始时间";
                setEditAble(false);
                break;
            case 8:
                strTitle = "开始时间";
                strHint = "请选择";
                setEditAble(false);
                break;
            case 9:
                strTitle = "结束时间";
                strHint = "请选择";
                setEditAble(false);
                break;
            case 10:
                strTitle = "分校";
                strHint = "请选择";
                setEditAble(false);
                break;
            case 11:
                strTitle = "教师姓名";
                strHint = "请选择";
                setEditAble(false);
                break;
            case 12:
                strTitle = "学生姓名";
                strHint = "请输入";
                setImgArrow(false);
                setEditMaxNum(15);
                break;
            case 13:
                strTitle = "选择学员";
                strHint = "请选择";
                setEditAble(false);
                break;
        }

        if (!TextUtils.isEmpty(strTitle)) {
            txtTitle.setText(strTitle);
        }

        if(!TextUtils.isEmpty(strHint)){
            editTxt.setHint(strHint);
            txtDisplay.setHint(strHint);
        }
    }

    public void setContent(String txt){
        // The text turns black whenever content is set, including when it is cleared.
        int color = getResources().getColor(R.color.common_font_black);
        editTxt.setTextColor(color);
        txtDisplay.setTextColor(color);
        if(txt != null){
            if(type == 3){
                txtDisplay.setText(txt);
            }else{
                editTxt.setText(txt);
            }
        }

        // Null or empty content clears editTxt and sets a stock hint: hint_staff_item2 for type 7,
        // hint_staff_choose_job otherwise. txtDisplay is not touched on this path.
        if(TextUtils.isEmpty(txt)){
            editTxt.setText("");
            if (type == 7) {
                editTxt.setHint(R.string.hint_staff_item2);
            } else {
                editTxt.setHint(R.string.hint_staff_choose_job);
            }
        }
    }

    public String getInputTxt(){
        // Reads whichever widget setContent wrote to, chosen by whether type is 3.
        return type==3 ? txtDisplay.getText().toString() : editTxt.getText().toString();
    }


    @Override
    public void onClick(View v) {
        if(staffListener != null){
            // Taps on the row, the text box or the display text all make the same selection
            // request.
            if(v == this || v == editTxt || v == txtDisplay){
                staffListener.onSelected();
            }
        }
    }

    /**
     * @param edit 编辑框是否可编辑
     */
    public void setEditAble(boolean edit){
        // Both flags are switched because focusable alone does not govern touch focus; with both
        // off, a tap on the box fires its click listener instead of opening the keyboard.
        if(!edit){
            editTxt.setFocusable(false);
            editTxt.setFocusableInTouchMode(false);
        }else{
            editTxt.setFocusable(true);
            editTxt.setFocusableInTouchMode(true);
        }
    }

    public void setEditMaxNum(int maxLength){
        // Zero or negative lengths are ignored; a positive value replaces any earlier filters with
        // a single length limit.
        if(maxLength > 0){
            editTxt.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(maxLength)});
        }
    }
    /**
     * @param visible 右边箭头是否可显示
     */
    public void setImgArrow(boolean visible){
        if(!visible){
            imgArrow.setVisibility(GONE);
        }else{
            imgArrow.setVisibility(VISIBLE);
        }
    }

    /**
     * 是否显示 前面的 红色*号
     * @param redStart
     */
    public void setRedStart(boolean redStart){
        // This only hides the star; passing true stores the flag but does not show a hidden star
        // again.
        this.redStart = redStart;
        if(!this.redStart){
            txtRedStart.setVisibility(GONE);
        }
    }

    public void setStaffListener(SelectCallback listener) {
        this.staffListener = listener;
    }
}
