/*
 * Holds a picture list whose last entry is normally the "add" tile. addPic inserts new pictures
 * just before the last item, setPicAt replaces one in place, and createViewForType removes one.
 * getUrls and getFlowView read the entries back as remote urls and as local file paths, skipping
 * the add tile and blank values.
 */
package com.veldato.kezhansas.adapter;

import android.text.TextUtils;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entity.VPicFileEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.SelectPicItemView;

import java.util.ArrayList;
import java.util.List;

public class PicSelectAdapter extends BaseListAdapter<VPicFileEntity> {

    public PicSelectAdapter(ArrayList<VPicFileEntity> datas) {
        super(datas);
    }

    @Override
    protected BaseItemView<VPicFileEntity> createItemView(VPicFileEntity reqItemEntity) {
        SelectPicItemView selectPicItemView = new SelectPicItemView(Global.context);
        return selectPicItemView;
    }

    public void createViewForType(int itemType) {
        // Removes the item at itemType when there is one. For example, [logo, add] and itemType 1
        // give [logo].
        if (getCount() > itemType) {
            // itemType must not be negative: a negative value passes the size check, and remove
            // then throws IndexOutOfBoundsException.
            getData().remove(itemType);
            notifyDataSetChanged();
        }
    }

    /**
     * Collects the url of each real picture in list order and leaves out entries with a null or
     * empty url.
     */
    public List<String> getUrls() {
        List<String> urlList = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            VPicFileEntity vPicFileEntity = (VPicFileEntity) getItem(i);
            // ignore "add" picture
            if (!vPicFileEntity.isAddPic) {
                String url = vPicFileEntity.url;
                if (!TextUtils.isEmpty(url)) {
                    urlList.add(url);
                }
            }
        }
        return urlList;
    }

    /**
     * Walks the list the same way as getUrls but reads filePath; for example, [a.jpg, add] gives
     * [a.jpg].
     */
    public List<String> getFlowView() {
        List<String> filePathList = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            VPicFileEntity vPicFileEntity = (VPicFileEntity) getItem(i);
            // ignore "add" picture
            if (!vPicFileEntity.isAddPic) {
                String filePath = vPicFileEntity.filePath;
                if (!TextUtils.isEmpty(filePath)) {
                    filePathList.add(filePath);
                }
            }
        }
        return filePathList;
    }

    public void addPic(VPicFileEntity selectedPicEntity) {
        List<VPicFileEntity> datas = getData();
        if (datas.size() > 0) {
            // insert before the last item
            datas.add(datas.size() - 1, selectedPicEntity);
        } else {
            // An empty list gets the picture as its only item.
            datas.add(selectedPicEntity);
        }
        notifyDataSetChanged();
    }

    public void setPicAt(VPicFileEntity selectedPicEntity, int index) {
        List<VPicFileEntity> datas = getData();
        // index must be within the list, or set throws IndexOutOfBoundsException.
        datas.set(index, selectedPicEntity);
        notifyDataSetChanged();
    }
}
