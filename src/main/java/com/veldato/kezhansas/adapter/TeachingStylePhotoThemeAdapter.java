/*
 * Holds photo theme filter entries whose vIsSelect flag marks selection, rendered by
 * TeachingStylePhotoFilterThemeItemView. Helpers either read the flags (first selected entry, all
 * selected entries) or change them (clear all, or clear all except one theme id). Only
 * clearSelection calls notifyDataSetChanged; after deselectOthers, any refresh is left to the
 * caller.
 */
package com.veldato.kezhansas.adapter;

import android.text.TextUtils;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PTeachingStylePhotoThemeEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.TeachingStylePhotoFilterThemeItemView;

import java.util.ArrayList;
import java.util.List;

public class TeachingStylePhotoThemeAdapter extends BaseListAdapter<PTeachingStylePhotoThemeEntity> {

    /**
     * Returns the first entry by position with vIsSelect set, skipping null items. It returns null
     * when nothing is selected or the list is empty; when several are selected, only the earliest
     * is returned.
     */
    public PTeachingStylePhotoThemeEntity getFlowView() {
        if (getCount() > 0) {
            for (int i = 0; i < getCount(); i++) {
                PTeachingStylePhotoThemeEntity photoThemeEntity = (PTeachingStylePhotoThemeEntity) getItem(i);
                if (photoThemeEntity != null && photoThemeEntity.vIsSelect) {
                    return photoThemeEntity;
                }
            }

        }
        return null;
    }
    public TeachingStylePhotoThemeAdapter(List<PTeachingStylePhotoThemeEntity> dataList) {
        super(dataList);
    }

    @Override
    protected BaseItemView<PTeachingStylePhotoThemeEntity> createItemView(PTeachingStylePhotoThemeEntity photoThemeEntity) {
        return new TeachingStylePhotoFilterThemeItemView(Global.getContext());
    }

    public List<PTeachingStylePhotoThemeEntity> getSelectedThemes(){
        // Collects every selected entry in list order. An empty list, or one with nothing
        // selected, yields an empty list, never null.
        List<PTeachingStylePhotoThemeEntity> selectedThemes=new ArrayList<>();
        if (getCount() > 0) {
            for (int i = 0; i < getCount(); i++) {
                PTeachingStylePhotoThemeEntity photoThemeEntity = (PTeachingStylePhotoThemeEntity) getItem(i);
                if (photoThemeEntity != null && photoThemeEntity.vIsSelect) {
                    selectedThemes.add(photoThemeEntity);
                }
            }

        }
        return selectedThemes;
    }

    public void deselectOthers(PTeachingStylePhotoThemeEntity currentTheme) {

        // Clears vIsSelect on each entry whose non-empty themeid differs from currentTheme's, and
        // the entry with the matching id keeps its flag. If currentTheme is null or has an empty
        // themeid, nothing changes, and entries with empty themeids are never touched. Example:
        // with A and B selected, deselectOthers(B) sets A to false and leaves B true.
        if (getCount() > 0) {
            for (int i = 0; i < getCount(); i++) {
                PTeachingStylePhotoThemeEntity photoThemeEntity = (PTeachingStylePhotoThemeEntity) getItem(i);
                if (photoThemeEntity != null && !TextUtils.isEmpty(photoThemeEntity.themeid) && currentTheme != null && !TextUtils.isEmpty(currentTheme.themeid)) {
                    if (!TextUtils.equals(currentTheme.themeid, photoThemeEntity.themeid)) {
                        photoThemeEntity.vIsSelect = false;
                    }
                }
            }

        }
    }

    public void clearSelection() {

        // Sets the flag to false on every non-null entry, then refreshes; for an empty list
        // neither happens.
        if (getCount() > 0) {
            for (int i = 0; i < getCount(); i++) {
                PTeachingStylePhotoThemeEntity photoThemeEntity = (PTeachingStylePhotoThemeEntity) getItem(i);
                if (photoThemeEntity != null ) {
                    photoThemeEntity.vIsSelect=false;
                }
            }
            notifyDataSetChanged();
        }
    }
}
