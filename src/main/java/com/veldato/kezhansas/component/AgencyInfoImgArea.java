/*
 * Shows one titled picture slot that the user taps to pick a picture. setType sets the title, the
 * optional tips and the star mark for each type. setBitmapEntity or setUrlImage then fill the
 * image, and reset returns it to the add placeholder. The current entity and url are kept so the
 * caller can read back what the slot holds, and taps on the picture go to the ViewAdapter.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.ImageTextEntity;
import com.veldato.kezhansas.listener.ViewAdapter;

public class AgencyInfoImgArea extends RelativeLayout implements View.OnClickListener{

    private TextView titleText;
    private TextView tipsText;
    private TextView starText;
    private ImageView picImage;

    /**
     * Null until first set and empty after reset; setBitmapEntity copies entity.text here even
     * when that is empty.
     */
    private String url;
    private ViewAdapter listener;
    private ImageTextEntity picEntity;
    private int type;

    public AgencyInfoImgArea(Context context) {
        super(context);
        initView();
    }

    public AgencyInfoImgArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AgencyInfoImgArea(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.agencyinfo_imgarea_layout, this, true);

        titleText = (TextView) findViewById(R.id.txt_title);

        picImage = (ImageView) findViewById(R.id.img_pic);
        picImage.setOnClickListener(this);
        tipsText = (TextView) findViewById(R.id.txt_tips);

        starText = (TextView) findViewById(R.id.txt_star);
    }

    /**
     * Clears both the entity and the url, so getPicEntity returns null and getUrl returns an empty
     * string.
     */
    public void reset(){
        picImage.setImageDrawable(getResources().getDrawable(R.drawable.pic_add));
        url="";
        picEntity=null;
    }

    public void setType(int type){
        this.type=type;
        String title="";
        String tips="";
        switch (type){
            case 1:
                // 营业执照
                title= getResources().getString(R.string.agencyinfo_imgarea_licence);
                // Types 1, 4, 7 and 8 hide the star; the others leave it as the layout sets it.
                starText.setVisibility(INVISIBLE);

                break;
            case 2:
                // 身份证
                title= getResources().getString(R.string.agencyinfo_imgarea_id);
                tips= getResources().getString(R.string.agencyinfo_imgarea_id_tips);
                break;

            case 3:
                title= getResources().getString(R.string.agencyinfo_imgarea_design);
                tips= getResources().getString(R.string.agencyinfo_imgarea_design_tips);
                break;

            case 4:
                title= getResources().getString(R.string.agencyinfo_imgarea_logo);
                starText.setVisibility(INVISIBLE);
                break;

            case 6:
                // 学生照片
                title="学生照片";
                break;

            case 7:
                // 员工 照片
                title=getResources().getString(R.string.agencyinfo_agency_staff_pic);
                starText.setVisibility(INVISIBLE);
                break;
            case 8:
                // 课程
                title=getResources().getString(R.string.addCourse_course_pic_title);
                starText.setVisibility(INVISIBLE);
                break;
        }
        // Types without a case, such as 5, keep the layout's title; tips that were shown once stay
        // visible on later calls.
        if (!TextUtils.isEmpty(title))titleText.setText(title);
        if (!TextUtils.isEmpty(tips)){
            tipsText.setVisibility(VISIBLE);
            tipsText.setText(tips);
        }
    }

    public ImageTextEntity getPicEntity(){
        return picEntity;
    }

    public String getUrl(){
        return url;
    }

    @Override
    public void onClick(View v) {
        if (null != listener){
            if (v == picImage){
                listener.onViewClick(v);
            }
        }
    }

    public void setBitmapEntity(ImageTextEntity entity){
        picEntity = entity;
        // A null entity only clears picEntity; the shown picture and url stay as they were.
        if (picEntity != null){
            Bitmap bm = picEntity.bitmap;
            if (null != bm){
                picImage.setImageBitmap(bm);
            }

            // A non-empty address is then loaded into the same view after the bitmap shown above.
            url = entity.text;
            if (!TextUtils.isEmpty(url)){
                PicListViewManager.getInstance().loadWithPlaceholder(getContext(), picImage, url,-1);
            }
        }
    }

    public void setIBtnListener(ViewAdapter callback){
        this.listener = callback;
    }

    public void setUrlImage(String url){
        // An empty address changes nothing, and picEntity is kept either way, so getPicEntity can
        // still return an entity from an earlier setBitmapEntity.
        if (!TextUtils.isEmpty(url)){
            PicListViewManager.getInstance().loadWithPlaceholder(getContext(), picImage, url,-1);
            this.url = url;
        }
    }
}
