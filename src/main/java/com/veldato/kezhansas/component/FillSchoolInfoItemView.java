/*
 * Builds one labelled row of a form for an institution's details; applyType picks the title, hint
 * and input rules for type codes 1 to 7. Depending on the type, the row hides its bottom divider,
 * caps the text length, switches to a numeric keyboard, or makes the field unfocusable. Type 3 is
 * the unfocusable one, so taps on it reach iBtnListener through onClick instead of opening a
 * keyboard. Callers read and write the text with getTxt and setTxt.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.ViewAdapter;

/**
 * 填写机构信息项
 */
public class FillSchoolInfoItemView extends RelativeLayout implements View.OnClickListener{

    private final String TAG = "FillShcoolInfoItemView";

    private TextView titleView;
    private EditText editText;
    private ImageView arrowView;
    private View bottomLine;

    private int infoType;

    private ViewAdapter iBtnListener;

    public FillSchoolInfoItemView(Context context) {
        super(context);
        initView();
    }

    public FillSchoolInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public FillSchoolInfoItemView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    private void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.agencyinfo_msgitem_layout, this, true);

        titleView = (TextView)findViewById(R.id.txt_title);
        editText = (EditText)findViewById(R.id.edit_txt);
        editText.setOnClickListener(this);
        arrowView = (ImageView)findViewById(R.id.img_arrow);

        bottomLine = (View)findViewById(R.id.view_bottomLine);
    }

    /**
     * Passing true changes nothing, so this can only turn focus off.
     */
    private void setEditTxtEnable(boolean b){
        if(!b){
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
    }

    /**
     * 类型为256时使用数字键盘
     */
    private void setInputType(int type){
        // Any other value leaves the current input type as it is.
        if(type == 256){
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    /**
     * 配置不同类型的id
     * @param type
     */
    public void applyType(int type){
        // Each call only adds settings and never undoes them, so calling 2 and then 1 leaves the
        // divider invisible.
        this.infoType = type;
        String title = "";
        String hint = "";
        switch(infoType){
            case 1:
                //机构名称
                title = getResources().getString(R.string.agencyinfo_name);
                hint = getResources().getString(R.string.agencyinfo_name_hint);
                break;
            case 2:
                //品牌
                title = getResources().getString(R.string.agencyinfo_brand);
                hint = getResources().getString(R.string.agencyinfo_brand_hint);
                bottomLine.setVisibility(View.INVISIBLE);
                break;
            case 3:
                //城市
                title = getResources().getString(R.string.agencyinfo_city);
                hint = getResources().getString(R.string.agencyinfo_city_hint);
                // With focus off, the field shows text but cannot be typed into, and taps go to
                // onClick.
                setEditTxtEnable(false);
                break;
            case 4:
                //区域
                title = getResources().getString(R.string.agencyinfo_area);
                hint = getResources().getString(R.string.agencyinfo_area_hint);
                break;
            case 5:
                //地址
                title = getResources().getString(R.string.agencyinfo_address);
                hint = getResources().getString(R.string.agencyinfo_address_hint);
                bottomLine.setVisibility(View.INVISIBLE);
                InputFilter[] filters0 = new InputFilter[1];
                // Addresses are capped at 36 characters.
                filters0[0] = new InputFilter.LengthFilter(36);
                editText.setFilters(filters0);
                break;
            case 6:
                //联系人
                title = getResources().getString(R.string.agencyinfo_contact);
                hint = getResources().getString(R.string.agencyinfo_contact_hint);
                InputFilter[] filters1 = new InputFilter[1];
                // Contact names are capped at 12 characters.
                filters1[0] = new InputFilter.LengthFilter(12);
                editText.setFilters(filters1);
                break;
            case 7:
                //联系电话
                title = getResources().getString(R.string.agencyinfo_tel);
                hint = getResources().getString(R.string.agencyinfo_tel_hint);
                setInputType(256);
                bottomLine.setVisibility(View.INVISIBLE);
                break;

            // An unknown type leaves the title empty, so the check below sets neither the title
            // nor the hint.
            default:
                break;

        }

        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
            editText.setHint(hint);
        }
    }

    public String getTxt(){
        return editText.getText().toString();
    }

    @Override
    public void onClick(View view) {
        // Only taps on the edit field are passed on; in touch mode, Android turns the tap that
        // first focuses an editable field into focus rather than a click.
        if(view==editText){
            if(iBtnListener!=null){
                iBtnListener.onViewClick(view);
            }
        }
    }

    public void setIBtnListener(ViewAdapter listener){
        this.iBtnListener = listener;
    }
    public void setTxt(String txt){
        editText.setText(txt);
    }
}
