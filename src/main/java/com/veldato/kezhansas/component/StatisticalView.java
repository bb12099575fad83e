/*
 * Renders one statistics entry as an icon, a title and a content line, and reports taps on the
 * whole entry to a ViewAdapter. setType chooses the icon from three fixed type codes, setTitle and
 * setContent fill the texts, and onClick passes only taps on the view itself to the listener.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.ViewAdapter;

/**
 * 统计项
 */
public class StatisticalView extends RelativeLayout implements View.OnClickListener {


    // 销售统计
    private final int SALE = 0;
    // 老师统计
    private final int TEACHER = 1;
    // 学生统计
    private final int STUDENT = 2;

    /**
     * inflate with attachToRoot true returns the root, so this field holds this view itself. That
     * is why the listener registered on it receives taps on the whole entry.
     */
    private View itemView;
    private ImageView icon;
    private TextView titleText;
    private TextView contentText;

    private ViewAdapter listener;

    /**
     * Expected to be SALE (0), TEACHER (1) or STUDENT (2).
     */
    private int type;


    /**
     * 构造方法
     */
    public StatisticalView(Context context) {
        super(context);

        initViews();
    }

    /**
     * 构造方法
     */
    public StatisticalView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = inflater.inflate(R.layout.statistical_info_itemview, this, true);
        itemView.setOnClickListener(this);

        icon = (ImageView) findViewById(R.id.iv_img);
        titleText = (TextView) findViewById(R.id.txt_title);
        contentText = (TextView) findViewById(R.id.txt_content);

    }

    public void setType(int type) {
        this.type = type;
        Drawable icondrawable = null;
        // Any other code leaves icondrawable null, so setting it as the background removes the
        // icon image.
        switch (this.type) {
            case SALE:
                icondrawable = getResources().getDrawable(R.drawable.sale_statistical);
                break;
            case TEACHER:
                icondrawable = getResources().getDrawable(R.drawable.teacher_statistical);
                break;
            case STUDENT:
                icondrawable = getResources().getDrawable(R.drawable.student_statistical);
                break;
        }
        icon.setBackgroundDrawable(icondrawable);
    }

    @Override
    public void onClick(View v) {

        if (listener != null) {
            // v is this view, because the click listener was registered on the inflate result, so
            // any tap on the entry reaches onViewClick when a listener is set.
            if (v == this) {
                listener.onViewClick(v);
            }
        }
    }


    /**
     * Unlike the header's setters, a null or empty value clears the text rather than keeping the
     * old one.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        } else {
            contentText.setText("");
        }

    }

    public void setIBtnListener(ViewAdapter listener) {
        this.listener = listener;
    }


    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        } else {
            titleText.setText("");
        }
    }
}
