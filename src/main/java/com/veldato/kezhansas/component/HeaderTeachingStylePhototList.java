/*
 * Shows the header of a photo list: a thumbnail, a title, an intro, a count and a class name.
 * setData overwrites only those fields whose argument is non-empty, so passing null or "" keeps
 * the text already shown. hideThumbnail removes the image and the space it takes.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.R;

/**
 * 教学风采照片列表头部
 */
public class HeaderTeachingStylePhototList extends LinearLayout{

    private ImageView thumbnailView;
    private TextView titleView;
    private TextView introView;
    private TextView numView;
    private TextView classNameView;

    private Context context;

    public HeaderTeachingStylePhototList(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HeaderTeachingStylePhototList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView(){
        // Inflates through the inflater of Global's context, not the constructor's context.
        LayoutInflater inflater = (LayoutInflater) Global.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_teaching_style_photo_list_header, this, true);

        thumbnailView = (ImageView) findViewById(R.id.img_class_name);
        titleView = (TextView) findViewById(R.id.txt_photo_title);
        introView = (TextView) findViewById(R.id.txt_photo_intro);
        numView = (TextView) findViewById(R.id.txt_num);
        classNameView = (TextView) findViewById(R.id.txt_class_name);
    }

    /**
     * 隐藏图片缩略图
     */
    public void hideThumbnail(){
        thumbnailView.setVisibility(View.GONE);
    }

    /**
     * The count arrives as an already formatted string; an empty or null argument leaves that
     * view's current text in place.
     */
    public void setData(String title,String intro,String num, String className){
        if(!TextUtils.isEmpty(title))
            titleView.setText(title);
        if(!TextUtils.isEmpty(intro))
            introView.setText(intro);
        if(!TextUtils.isEmpty(num))
            numView.setText(num);
        if(!TextUtils.isEmpty(className))
            classNameView.setText(className);
    }
}
