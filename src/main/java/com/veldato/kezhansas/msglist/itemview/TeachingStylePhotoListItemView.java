/*
 * Renders one dated group of an album's photos: an optional album header, a selectable date title
 * and a grid of thumbnails. setAlblumInfo stores the album texts, and setMsg shows them on the
 * first group and fills the grid. The click handlers pass the tapped photo, together with this
 * group's entity, up to callbacks set through the three setters. Those stored values must be set
 * before they are needed, because setMsg and the handlers only read them.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.TeachingStylePhotoAdapter;
import com.veldato.kezhansas.component.MGirdView;
import com.veldato.kezhansas.listener.ObjectAdapter;
import com.veldato.kezhansas.listener.PairResultAdapter;
import com.veldato.kezhansas.listener.ValueAdapter;
import com.veldato.kezhansas.entityv2.PTeachingStylePhotoListEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class TeachingStylePhotoListItemView extends BaseItemView<PTeachingStylePhotoListEntity> implements View.OnClickListener{

    private PTeachingStylePhotoListEntity entity;

    private RelativeLayout titleBar, titleLayout;
    private TextView titleText, introText, numText, dateText;
    private ImageView selectIcon;

    private MGirdView gridView;
    private TeachingStylePhotoAdapter adapter;

    private ObjectAdapter itemClickListener;
    private PairResultAdapter itemLongClickListener;

    /**
     * Receives this group's entity when the date title row is tapped.
     */
    private ValueAdapter titleDateListener;// 标题日期监听

    /**
     * Header texts kept by setAlblumInfo; setMsg only reads them, so they must be set before
     * setMsg for the header to show them.
     */
    private String albumName, albumIntro, albumNum;

    public TeachingStylePhotoListItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.teaching_style_photo_list_itemview_layout, this, true);

        titleBar = (RelativeLayout) this.findViewById(R.id.rl_teaching_style_photo_title);
        titleText = (TextView) this.findViewById(R.id.txt_photo_title);
        introText = (TextView) this.findViewById(R.id.txt_photo_intro);
        numText = (TextView) this.findViewById(R.id.txt_num);

        titleLayout = (RelativeLayout) this.findViewById(R.id.rl_title);
        titleLayout.setOnClickListener(this);
        selectIcon = (ImageView) this.findViewById(R.id.img_select_status);
        dateText = (TextView) this.findViewById(R.id.txt_title_date);

        gridView = (MGirdView) this.findViewById(R.id.grid_view);
    }

    @Override
    public PTeachingStylePhotoListEntity getMsg() {
        return this.entity;
    }

    @Override
    public void onClick(View v) {
        // Only the title row is registered with this listener in initView, so this check is the
        // title-tap path.
        if (v == titleLayout) {
            if (titleDateListener != null) {
                titleDateListener.onValue(entity);
            }
        }
    }

    public void setAlblumInfo(String title, String intro, String num) {
        this.albumName = title;
        this.albumIntro = intro;
        this.albumNum = num;
    }

    /**
     * Shared grid click handler: it looks up the tapped photo in the adapter and reports it with
     * this group's entity. It does nothing until setMsg has created the adapter.
     */
    private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (adapter != null) {
                Object item = adapter.getItem(position);
                if (TeachingStylePhotoListItemView.this.itemClickListener != null) {
                    TeachingStylePhotoListItemView.this.itemClickListener.onObjectPair(item, entity);
                }
            }
        }
    };

    private AdapterView.OnItemLongClickListener itemLongClick = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (adapter != null) {
                Object item = adapter.getItem(position);
                if (TeachingStylePhotoListItemView.this.itemLongClickListener != null) {
                    TeachingStylePhotoListItemView.this.itemLongClickListener.onPairResult(item, entity);
                }
            }
            // Returning true consumes the long press even when no listener is set, so the grid
            // does not also fire a normal click for it.
            return true;
        }
    };

    public void setIItemListener(ObjectAdapter l) {
        this.itemClickListener = l;
    }

    public void setILongItemListener(PairResultAdapter l) {
        this.itemLongClickListener = l;
    }

    @Override
    public void setMsg(PTeachingStylePhotoListEntity msg) {
        this.entity = msg;

        boolean vIsSelectTitleDate = this.entity.vIsSelectTitleDate;
        boolean vIsShowSelectBtn = this.entity.vIsShowSelectBtn;
        boolean vIsFirst = this.entity.vIsFirst;

        // Visibility and drawable are set on every call, so the icon always reflects the current
        // vIsShowSelectBtn and vIsSelectTitleDate flags.
        if (vIsShowSelectBtn) {
            selectIcon.setVisibility(VISIBLE);
            if (vIsSelectTitleDate) {
                //选中状态
                selectIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.department_item_select));
            } else {
                selectIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.department_item_normal));
            }
        } else {
            selectIcon.setVisibility(GONE);
        }

        // Only a group flagged vIsFirst shows the album header; an empty album text leaves that
        // header field's earlier text in place.
        if (vIsFirst) {
            titleBar.setVisibility(VISIBLE);

            if (!TextUtils.isEmpty(this.albumName)) {
                titleText.setText(this.albumName);
            }
            if (!TextUtils.isEmpty(this.albumIntro)) {
                introText.setText(this.albumIntro);
            }
            if (!TextUtils.isEmpty(this.albumNum)) {
                numText.setText(this.albumNum);
            }

        } else {
            titleBar.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(this.entity.ctime_en)) {
            dateText.setText(this.entity.ctime_en);
        }

        // The adapter is built once, on the first non-empty list, and only then are the grid's
        // click handlers attached; later calls just pass in the new list. A null or empty list
        // changes nothing, so the grid keeps any earlier photos.
        if (this.entity.list != null && this.entity.list.size() > 0) {
            if (adapter == null) {
                adapter = new TeachingStylePhotoAdapter(this.entity.list);
                adapter.setFooterMode(11);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(itemClick);
                gridView.setOnItemLongClickListener(itemLongClick);
            } else {
                adapter.setData(this.entity.list);
            }
        }

    }

    /**
     * Sets the callback that onClick uses for the title row.
     */
    public void setiPhotoTitleDateItemListener(ValueAdapter l) {
        this.titleDateListener = l;
    }
}
