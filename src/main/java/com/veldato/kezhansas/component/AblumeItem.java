/*
 * Builds one square cell of a three-column picture grid, holding the picture and a selection flag
 * on its right. setInfo must run before clicks do anything, because it stores the position and
 * listener that onClick reports. It also sizes the cell from the screen width and loads the
 * thumbnail, either from the local path or from the cached thumbnail. Finally it picks the
 * selected or normal flag from the entity.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldato.common.app.Global;
import com.veldato.common.log.DeviceUtil;
import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.VAblumItemEntity;
import com.veldato.kezhansas.listener.ItemClickAdapter;

public class AblumeItem extends RelativeLayout implements View.OnClickListener{

     // content
    private RelativeLayout contentLayout;
    private ImageView image;

    // select
    private RelativeLayout rightLayout;
    private ImageView selectIcon;
    private ItemClickAdapter selectListener;
    /**
     * Index handed back to the listener on a tap; set by setInfo, so an item that is given a new
     * entry reports its latest position.
     */
    private int position ;

    public AblumeItem(Context context) {
        super(context);
        initView();
    }

    public AblumeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AblumeItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ablum_item_layout, this, true);

        contentLayout = (RelativeLayout) findViewById(R.id.rela_main);
        image = (ImageView) findViewById(R.id.img);

        rightLayout = (RelativeLayout) findViewById(R.id.rela_right);
        // The right area and the icon both route to onClick, so a tap on either reports the same
        // position.
        rightLayout.setOnClickListener(this);
        selectIcon = (ImageView) findViewById(R.id.img_select);
        selectIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that come before setInfo, or after setInfo with a null listener, are dropped.
        if (null != selectListener){
            if (v == rightLayout || v == selectIcon){
                selectListener.onClickPosition(position);
            }
        }
    }

    public void setInfo(boolean useLocalView,int pos,VAblumItemEntity ablumItemEntity, ItemClickAdapter listener){
        position = pos;
        selectListener = listener;
        String url = ablumItemEntity.url;
        int margin = (int) Global.context.getResources().getDimension(R.dimen.pic_local_imgview_margin);
        // Four margins around three cells across the screen width; for example, width 1080 and
        // margin 12 give (1080 - 48) / 3 = 344 pixels, used for both sides so the cell is square.
        int imgh = (DeviceUtil.getScreenWidth() - margin * 4) / 3;
        LayoutParams params = new LayoutParams(imgh, imgh);
        contentLayout.setLayoutParams(params);

        if (useLocalView){
            // local 选取
            PicListViewManager.getInstance().loadThumbnail(image, url);
        }else {
            // Clears the earlier picture first, so an item given a new entry does not keep showing
            // the previous one.
            image.setImageBitmap(null);
            PicListViewManager.getInstance().showCachedThumb(image, url);
        }

        Drawable drawable;
        // The flag is recomputed from isSelect on every call, so the caller changes the shown
        // selection by updating the entity and calling setInfo again.
        if (ablumItemEntity.isSelect){
            drawable = Global.context.getResources().getDrawable(R.drawable.pic_ablum_flag_selected);
        }else {
            drawable = Global.context.getResources().getDrawable(R.drawable.pic_ablum_flag_nor);
        }
        selectIcon.setBackgroundDrawable(drawable);
    }

}
