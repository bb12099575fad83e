/*
 * Shows one permission category: its name plus a nested non-scrolling list of its permissions.
 * Each setMsg with a non-empty list builds a fresh PerAdapter for that list, gives it the stored
 * change listener and sets it on the list view. setSeletesChangeListener must therefore be called
 * before setMsg, or that adapter gets the old or a null listener.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.PerAdapter;
import com.veldato.kezhansas.component.NoScrollListView;
import com.veldato.kezhansas.entity.PPermissionListEntity;
import com.veldato.kezhansas.entity.PpermissionEntity;
import com.veldato.kezhansas.listener.PerformCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;

import java.util.ArrayList;

/**
 * 权限分类的item，内含该分类的权限列表
 */
public class PerCatListItem extends BaseItemView<PPermissionListEntity> {

    private PPermissionListEntity entity;
    private NoScrollListView listView;
    private PerAdapter adapter;
    private TextView catNameText;
    /**
     * Only read in setMsg, when it is copied into the new adapter. Setting it later does not reach
     * an adapter that already exists.
     */
    private PerformCallback changeListener;

    public PerCatListItem(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_permission_list, this, true);

        catNameText = (TextView) findViewById(R.id.txtCatName);
        listView = (NoScrollListView) findViewById(R.id.mListView);

    }

    @Override
    public PPermissionListEntity getMsg() {
        return this.entity;
    }

    @Override
    public void setMsg(PPermissionListEntity arg0) {
        this.entity = arg0;

        String name = this.entity.name;
        if (!TextUtils.isEmpty(name)) {
            catNameText.setText(name);
        }

        ArrayList<PpermissionEntity> list = this.entity.list;

        // A null or empty list skips this block, so the list view keeps the adapter from the
        // previous bind, if there was one.
        if (list != null && list.size() > 0) {
            adapter = new PerAdapter(list);
            adapter.setChangeListener(changeListener);
            // Footer mode 11 is set on every adapter built here.
            adapter.setFooterMode(11);
            listView.setAdapter(adapter);
        }

    }

    /**
     * Takes effect on the next setMsg, not on the adapter already in place.
     */
    public void setSeletesChangeListener(PerformCallback arg0) {
        this.changeListener = arg0;
    }

}
