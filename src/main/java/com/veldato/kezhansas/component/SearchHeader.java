/*
 * A search bar that switches between two header layouts: rlHeader1 holds the input box with a
 * cancel text, and rlHeader2 holds a count title with close, delete and share icons. Text changes,
 * keyboard search actions and icon taps all go to a single SixActionAdapter set through
 * setSearchListener; until it is set, those events are dropped. showHeader1 and showHeader2 keep
 * the public header2Shown flag in step with whichever layout is visible. setHintType chooses the
 * hint and may hide the cancel controls, so it belongs after construction, once initViews has
 * inflated the layout.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.common.log.KeyboardUtils;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.CheckedCallback;
import com.veldato.kezhansas.listener.SixActionAdapter;
import com.veldato.kezhansas.listener.ViewAdapter;

public class SearchHeader extends RelativeLayout implements View.OnClickListener {

    private ImageView imgSearch;
    private TextView txtCancel;
    private View viewDivider;
    private ExtendEditText editFind;
    private int type;

    private RelativeLayout rlHeader1;
    private RelativeLayout rlHeader2;

    private RelativeLayout rlClose;
    private ImageView imgClose;
    private TextView txtNumTitle;
    private ImageView imgDelete;
    private ImageView imgShare;

    /**
     * Receives every user event; each forward checks it for null, so anything before
     * setSearchListener is called is lost.
     */
    private SixActionAdapter searchListener;
    /**
     * Kept so it can be handed to editFind; setBtnCloseListener stores it and pushes the new value
     * to editFind as well.
     */
    private ViewAdapter btnCloseListener;

    /**
     * Mirrors which header is visible; only showHeader1 and showHeader2 write it.
     */
    public boolean header2Shown = false;
    /**
     * When true, the onClick branch for taps on the inner edit text skips onAcceptText.
     */
    public boolean inputLocked; //输入内容锁定

    public SearchHeader(Context context) {
        this(context, null);
    }

    public SearchHeader(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_header_layout, this, true);

        imgSearch = (ImageView) findViewById(R.id.img_search);
        txtCancel = (TextView)findViewById(R.id.txt_cancel);
        txtCancel.setOnClickListener(this);

        viewDivider = findViewById(R.id.view_divider);
        editFind = (ExtendEditText) findViewById(R.id.edit_find);
        // Ignores isChecked and forwards the full current text to onRejectText each time
        // ExtendEditText fires this callback.
        editFind.setTxtChangeListener(new CheckedCallback() {
            @Override
            public void onChecked(boolean isChecked) {
                String str = editFind.getText().toString();
                if(searchListener != null){
                    searchListener.onRejectText(str);
                }
            }
        });
        // During construction btnCloseListener is still null here, so a real listener reaches
        // editFind only through setBtnCloseListener.
        editFind.setBtnCloseListener(btnCloseListener);
        editFind.updateMargin();
        editFind.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the search action, so other keyboard actions keep their
                // default handling; search is consumed even when no listener is set.
                boolean bSearch =false;
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(searchListener != null) {
                        String str = editFind.getText().toString();
                        searchListener.onAcceptText(str);
                    }
                    bSearch = true;
                }
                return bSearch;
            }
        });

        // Gives the keyboard a search key, which produces the IME_ACTION_SEARCH handled above.
        editFind.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Requests the keyboard as soon as the header is built, before the lower header views are
        // looked up.
        showKeyboard();

        rlHeader1 = (RelativeLayout) findViewById(R.id.rl_header1);
        rlHeader2 = (RelativeLayout) findViewById(R.id.rl_header2);

        rlClose = (RelativeLayout) findViewById(R.id.rl_close);
        rlClose.setOnClickListener(this);

        imgClose = (ImageView) findViewById(R.id.img_close);
        imgClose.setOnClickListener(this);

        txtNumTitle = (TextView) findViewById(R.id.txt_num_title);

        imgDelete = (ImageView) findViewById(R.id.img_delete);
        imgDelete.setOnClickListener(this);

        imgShare = (ImageView) findViewById(R.id.img_share);
        imgShare.setOnClickListener(this);

    }

    /**
     * 展示搜索 editView的键盘
     */
    public void showKeyboard(){
        EditText editText = editFind.getEditTxt();
        KeyboardUtils.showKeyboard(getContext(), editText);
    }

    /**
     * Stores type and sets the input hint from it; for example, type 2 shows the order hint. Types
     * 5, 6 and 7 also hide the divider and the cancel text, and no branch makes them visible
     * again. Any type outside 0 to 7 leaves hintTxt empty, which clears the hint.
     */
    public void setHintType(int type){
        this.type = type;
        String hintTxt = "";
        switch (type){
            case 1:
                hintTxt = getResources().getString(R.string.stu_search_header_hint);
                break;
            case 2:
                hintTxt = getResources().getString(R.string.search_header_order_hint);
                break;
            case 3:
                hintTxt = getResources().getString(R.string.contacts_search_keyword);
                break;
            case 4:
                hintTxt = getResources().getString(R.string.student_itemName);
                break;
            case 5:
                hintTxt = getResources().getString(R.string.student_itemName);
                viewDivider.setVisibility(GONE);
                txtCancel.setVisibility(GONE);
                break;
            case 6:
                hintTxt = getResources().getString(R.string.marketing_manager_search_staff);
                viewDivider.setVisibility(GONE);
                txtCancel.setVisibility(GONE);
                break;
            case 7:
               hintTxt = getResources().getString(R.string.drm_circle_name);
                viewDivider.setVisibility(GONE);
                txtCancel.setVisibility(GONE);
                break;
            case 0:
                hintTxt = getResources().getString(R.string.search_header_sign_hint);
                break;
        }
        editFind.setHint(hintTxt);
    }

    /**
     * 显示header2内容
     */
    public void showHeader2(){
        header2Shown = true;
        rlHeader1.setVisibility(GONE);
        rlHeader2.setVisibility(VISIBLE);
    }

    /**
     * 显示header1内容
     */
    public void showHeader1(){
        header2Shown = false;
        rlHeader1.setVisibility(VISIBLE);
        rlHeader2.setVisibility(GONE);
    }

    /**
     * 清空输入内容
     */
    public void clearInput() {
        if (editFind != null) {
            editFind.setText("");
        }
    }

    public String getStrContent() {
        String str=editFind.getText().toString();
        return str;
    }

    @Override
    public void onClick(View view) {
        if(searchListener != null){
            if(view == txtCancel){
                // Cancel reports onAccept and then asks for the keyboard again so the user can
                // keep typing.
                searchListener.onAccept();
                showKeyboard();
            }else if(view == editFind.getEditTxt() && !inputLocked){
                searchListener.onAcceptText(getStrContent());
            }else if(view == imgClose || view == rlClose){
                // showHeader1 clears header2Shown first, so onAcceptFlag receives false here.
                this.showHeader1();
                searchListener.onAcceptFlag(header2Shown);
            }else if(view == imgShare){
                searchListener.onReject();
            }else if(view == imgDelete){
                searchListener.onCancelled();
            }
        }
    }

    public void setBtnCloseListener(ViewAdapter btnCloseListener){
        this.btnCloseListener=btnCloseListener;
        editFind.setBtnCloseListener(btnCloseListener);
        LogUtils.logInfo("dnd","SearchHeader***********************"+btnCloseListener);
    }

    /**
     * Null or empty input is ignored, so this cannot empty the box; clearInput does that.
     */
    public void setInputTxt(String str){
        if (!TextUtils.isEmpty(str)) {
            editFind.setText(str);
        }
    }

    public void setSearchListener(SixActionAdapter searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * 设置可输入的最大长度
     * @param maxLength 最大长度
     */
    public void setSearchMaxLength(int maxLength){
        editFind.setMaxLength(maxLength);
    }

    /**
     * Positive sizes are shown as text, so 3 gives "3"; zero or negative sizes blank the title.
     */
    public void setTxtNumTitle(int size){
        if(size>0){
            txtNumTitle.setText(size + "");
        }else {
            txtNumTitle.setText("");
        }
    }
}
