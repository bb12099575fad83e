/*
 * A titled picture grid set up by setupForType, which builds the backing list with one add-picture
 * placeholder, creates the PicSelectAdapter and sets the label for the given type. Grid taps go
 * through itemClickListener: the placeholder asks the PicsCallback to add a picture for this type,
 * and any other cell hands over the list of real pictures along with the tapped position. The add,
 * replace, remove and query methods all call picAdapter directly, so setupForType has to run
 * before them. setType is a separate styling step that only responds to type 256.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.PicSelectAdapter;
import com.veldato.kezhansas.entity.VPicFileEntity;
import com.veldato.kezhansas.listener.PicsCallback;

import java.util.ArrayList;
import java.util.List;

public class SelectPicView extends RelativeLayout {

    private final String tag = "SelectPicView";

    private GridView picGrid;
    private TextView txtName;
    private View viewLine;
    private TextView txtTip;
    private TextView txtDot;

    /**
     * Backing list shared with picAdapter; clearPics empties it and puts a single placeholder
     * back.
     */
    private ArrayList<VPicFileEntity> picList;
    private PicSelectAdapter picAdapter;
    private PicsCallback picClickListener;

    /**
     * Picture group id set by setupForType and passed back with every callback, so one listener
     * can serve several of these views.
     */
    private int type;

    public SelectPicView(Context context) {
        super(context);
        initViews();
    }

    public SelectPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SelectPicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.select_pic_view, this, true);
        picGrid = (GridView) findViewById(R.id.gridView);
        picGrid.setOnItemClickListener(itemClickListener);
        txtName = (TextView) findViewById(R.id.text_name);
        viewLine = (View) findViewById(R.id.viewline);
        viewLine.setVisibility(INVISIBLE);
        txtTip = (TextView) findViewById(R.id.text_tip);
        txtDot = (TextView)findViewById(R.id.txt_dot);
    }

    /**
     * 清空图片列表
     */
    public void clearPics() {
        // Does nothing before setupForType, because picList is still null; afterwards the grid is
        // left with only the add cell.
        if(picList != null) {
            picList.clear();
            VPicFileEntity entity1 = new VPicFileEntity();
            entity1.isAddPic = true;
            picList.add(entity1);
            picAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 图片添加新的图片
     */
    public void addEntity(VPicFileEntity vVPicFileEntity){
        picAdapter.addPic(vVPicFileEntity);
    }

    /**
     * 替换掉指定位置的图片
     * @param vVPicFileEntity VPicFileEntity
     * @param index 指定位置
     */
    public void replaceEntity(VPicFileEntity vVPicFileEntity,int index){
        picAdapter.setPicAt(vVPicFileEntity,index);
    }

    //删除指定位置的图片
    public void removeAt(int index){
        picAdapter.createViewForType(index);
    }

    /**
     * 返回图片适配器
     */
    public PicSelectAdapter getAdapter(){
        return picAdapter;
    }

    /**
     * 返回网络URL图片的URL
     */
    public List<String> getNetUrlList(){
        PicSelectAdapter adapter = picAdapter;
        return adapter.getUrls();
    }

    /**
     * 数据发布的图片列表个数
     */
    public int getPicSize(){
        // Treats one adapter entry as the add-picture placeholder, so an adapter count of 3
        // reports 2 pictures.
        return picAdapter.getCount() - 1;
    }

    /**
     * 发布的图片列表
     */
    public List<String> getPublishList(){
        return picAdapter.getFlowView();
    }

    /**
     * 设置类型
     * @param type
     */
    public void setupForType(int type){
        // Replaces any earlier list and adapter, so calling this again discards pictures already
        // chosen.
        this.type = type;
        ArrayList<VPicFileEntity> list = new ArrayList<VPicFileEntity>();
        this.picList = list;
        VPicFileEntity entity1 = new VPicFileEntity();
        entity1.isAddPic = true;
        list.add(entity1);
        picAdapter = new PicSelectAdapter(list);
        picAdapter.setFooterMode(11);
        picGrid.setAdapter(picAdapter);

        // Types 1 and 4 use fixed labels, 2 and 256 show the tip, and 3 hides the tip while
        // keeping the dot's space; other types keep the label from the layout.
        switch (type){
            case 1://企业Logo
                txtName.setText("企业LOGO");
                txtDot.setVisibility(GONE);
                break;
            case 2:
                txtName.setText(getResources().getString(R.string.fillInfo_third_tipArr));
                txtTip.setVisibility(VISIBLE);
                break;
            case 3://照片
                txtName.setText(getResources().getString(R.string.addCourse_item_pic));
                txtTip.setVisibility(GONE);
                txtDot.setVisibility(INVISIBLE);
                break;
            case 4://营业执照
                txtTip.setVisibility(GONE);
                txtName.setText("营业执照");
                txtDot.setVisibility(GONE);
                break;
            case 256: {
                String strTip = getResources().getString(R.string.agencyinfo_agencypic);
                txtTip.setVisibility(VISIBLE);
                txtName.setText(strTip);
            }
            break;
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Unwraps a HeaderViewListAdapter so the cast below reaches the PicSelectAdapter
            // itself.
            ListAdapter adp = (ListAdapter) parent.getAdapter();
            if (adp instanceof HeaderViewListAdapter) {
                adp = ((HeaderViewListAdapter) adp).getWrappedAdapter();
            }
            if (adp == null) return;

            PicSelectAdapter adapter = (PicSelectAdapter) adp;
            VPicFileEntity vPicFileEntity = (VPicFileEntity) adapter.getItem(position);
            // The placeholder cell starts a pick for this type instead of opening a preview.
            if (vPicFileEntity.isAddPic) {
                if (picClickListener != null) {
                    picClickListener.onPicIndex(type);
                }
            } else {
                // Collects the non-placeholder entries in adapter order; position is the raw grid
                // position, passed on without adjusting for the placeholder.
                ArrayList<VPicFileEntity> list = new ArrayList<VPicFileEntity>();
                PicSelectAdapter source = adapter;
                if (source != null) {
                    for (int i = 0; i < source.getCount(); i++) {
                        VPicFileEntity picEntity = (VPicFileEntity) source.getItem(i);
                        if (vPicFileEntity != null && !picEntity.isAddPic) {
                            list.add(picEntity);
                        }
                    }
                }

                if (picClickListener != null) {
                    picClickListener.onPicsChanged(type, list, position);
                }
            }
        }
    };

    public void setOnItemClickListener(PicsCallback listener){
        this.picClickListener = listener;
    }

    public void setTxt(String txt) {
        txtName.setText(txt);
    }

    /**
     * Only 256 has an effect: a grey label, the agency_pic_left_margin left margin on the grid,
     * and a visible divider. Other values are ignored, and the stored type is not changed.
     */
    public void setType(int type){
        if (type == 256) {
            String strTip = getResources().getString(R.string.agencyinfo_agencypic);
            txtName.setText(strTip);
            int color = getResources().getColor(R.color.common_font_grey);
            txtName.setTextColor(color);

            int leftMargin = (int) getResources().getDimension(R.dimen.agency_pic_left_margin);
            LayoutParams param = (LayoutParams) picGrid.getLayoutParams();
            param.leftMargin = leftMargin;
            picGrid.setLayoutParams(param);
            viewLine.setVisibility(VISIBLE);
        }
    }
}
