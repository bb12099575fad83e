/*
 * Shows one category tile: an inflated layout with a background image, a name label and a
 * selection marker. The tile is filled from either a second-level or a third-level entity through
 * the two setInfo overloads, and the overload called last sets isLevelTwo, which decides how a tap
 * on the background image is handled. On a second-level tile a tap toggles the entity's isSeleced
 * flag and the marker and reports onCate2Selected or onCate2Changed. On a third-level tile a tap
 * reports onCate3Selected. onClick works on the entity stored by the last setInfo call.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.Cate2Adapter;
import com.veldato.kezhansas.entity.PCate2Entity;
import com.veldato.kezhansas.entity.PCate3Entity;

/**
 *  分类图片
 */
public class CatImageView extends RelativeLayout implements View.OnClickListener
{
    private final String logTag = "CatImageView";

    private ImageView bgImageView, selectedImage;
    private TextView catNameText;

    private PCate2Entity cate2Info;
    private PCate3Entity cate3Info;

    private boolean isLevelTwo; // 是否是二级分类

    private Cate2Adapter clickListener;

    public CatImageView(Context context) {
        super(context);
        initView();
    }

    public CatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CatImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView()
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.cat_image_view, this, true);

        bgImageView = (ImageView) findViewById(R.id.image_bg);

        // Only the background image gets this listener, so onClick compares against it.
        bgImageView.setOnClickListener(this);

        selectedImage = (ImageView) findViewById(R.id.img_selected);
        // The marker starts hidden; setInfo then sets it from the entity.
        selectedImage.setVisibility(GONE);

        catNameText = (TextView) findViewById(R.id.text_catName);

    }

    @Override
    public void onClick(View v) {
        // With no listener a tap does nothing, not even toggling the marker or the entity flag.
        if(clickListener == null){
            return;
        }

        if(v == bgImageView)
        {
            if(isLevelTwo)
            {
                // A selected tile is deselected (marker hidden, onCate2Changed); an unselected one
                // is selected (marker shown, onCate2Selected).
                if(cate2Info.isSeleced == true)// 选中
                {
                    // 取消选中
                    selectedImage.setVisibility(GONE);
                    if(clickListener != null)
                        clickListener.onCate2Changed(cate2Info);
                }
                else// 没有选中
                {
                    // 选择2级菜单
                    selectedImage.setVisibility(VISIBLE);

                    if(clickListener != null)
                        clickListener.onCate2Selected(cate2Info);
                }
                // The flag flips after the listener is called, so the listener sees the entity's
                // state from before the tap.
                cate2Info.isSeleced = !cate2Info.isSeleced;
            }
            else//三级菜单的点击
            {
                if(clickListener != null)
                    clickListener.onCate3Selected(cate3Info);
            }
        }

    }

    public void setClickListener(Cate2Adapter listener){
        clickListener = listener;
    }

    /**
     * Marker visibility mirrors isSeleced, so a reused view shows the state stored on the entity.
     */
    public void setInfo(PCate2Entity cateInfo)
    {
        isLevelTwo = true;
        cate2Info = cateInfo;
        catNameText.setText(cateInfo.name);
        if(cate2Info.isSeleced == true)
        {
            selectedImage.setVisibility(VISIBLE);
        }
        else
        {
            selectedImage.setVisibility(GONE);
        }

        String imgUrl = cate2Info.logo;
        // An empty or null logo leaves whatever image bgImageView already shows.
        if(!TextUtils.isEmpty(imgUrl))
        {
            PicListViewManager.getInstance().loadWithPlaceholder(getContext(), bgImageView, imgUrl, -1);
        }
    }

    /**
     * Third-level tiles never show the selection marker.
     */
    public void setInfo(PCate3Entity cateInfo)
    {
        isLevelTwo = false;
        cate3Info = cateInfo;
        catNameText.setText(cateInfo.name);
        selectedImage.setVisibility(GONE);

        String imgUrl = cate3Info.logo;
        if(!TextUtils.isEmpty(imgUrl))
        {
            PicListViewManager.getInstance().loadWithPlaceholder(getContext(), bgImageView, imgUrl, -1);
        }
    }
}
