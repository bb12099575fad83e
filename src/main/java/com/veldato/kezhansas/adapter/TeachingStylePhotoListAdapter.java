/*
 * Drives a list of photo groups. Each PTeachingStylePhotoListEntity holds its photos in list,
 * along with its ctime dates and view flags. The adapter also manages a multi-select mode over
 * these groups. showSelectButtons and hideSelectButtons switch the mode for every group and photo.
 * toggleTitleDateSelection, deselectTitleDate and selectTitleDateIfAllSelected keep a group's
 * header flag, vIsSelectTitleDate, in step with its photos' vIsSelect flags. All of this state
 * lives on the shared entities, so these methods change the data in place and then redraw.
 * countSelectedPhotos, getSelectedPhotos and getSelectedItems read the state back;
 * getSelectedItems returns copied groups.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PTeachingStylePhotoListEntity;
import com.veldato.kezhansas.entityv2.TeachingStylePhotoItemEntity;
import com.veldato.kezhansas.listener.ObjectAdapter;
import com.veldato.kezhansas.listener.PairResultAdapter;
import com.veldato.kezhansas.listener.ValueAdapter;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.TeachingStylePhotoListItemView;

import java.util.ArrayList;
import java.util.List;

public class TeachingStylePhotoListAdapter extends BaseListAdapter<PTeachingStylePhotoListEntity> {

    /**
     * Three row listeners that createItemView attaches to each row at creation time. Set them
     * before rows are built.
     */
    private ObjectAdapter itemListener;
    private PairResultAdapter longItemListener;
    private ValueAdapter photoTitleDateListener;
    /**
     * The album name, class and theme strings are fixed in the constructor and given unchanged to
     * every row.
     */
    private String albumName;
    private String albumClass;
    private String albumTheme;


    public TeachingStylePhotoListAdapter(List<PTeachingStylePhotoListEntity> list, String name, String classinfo, String themeinfo) {
        super(list);

        albumName = name;
        albumClass = classinfo;
        albumTheme = themeinfo;

    }

    /**
     * Builds a new entity by copying each listed field, or returns null for a null input. Object
     * fields are assigned, not cloned, so the copy shares those objects. The view flags vIsSelect
     * and vIsShowSelectBtn are not among the copied fields, so the copy keeps whatever a new
     * entity starts with.
     */
    private TeachingStylePhotoItemEntity copyPhotoItem(TeachingStylePhotoItemEntity item) {
        TeachingStylePhotoItemEntity photoItemEntity = null;
        if (item != null) {
            photoItemEntity = new TeachingStylePhotoItemEntity();
            photoItemEntity.photoid     = item.photoid;
            photoItemEntity.albumid     = item.albumid;
            photoItemEntity.sid         = item.sid;
            photoItemEntity.class_id    = item.class_id;
            photoItemEntity.themeid     = item.themeid;
            photoItemEntity.filesize    = item.filesize;
            photoItemEntity.filename    = item.filename;
            photoItemEntity.extension   = item.extension;
            photoItemEntity.mime        = item.mime;
            photoItemEntity.width       = item.width;
            photoItemEntity.height      = item.height;
            photoItemEntity.filepath    = item.filepath;
            photoItemEntity.thumbnail   = item.thumbnail;
            photoItemEntity.thumb       = item.thumb;
            photoItemEntity.status      = item.status;
            photoItemEntity.ctime       = item.ctime;
            photoItemEntity.etime       = item.etime;
            photoItemEntity.student_id  = item.student_id;
            photoItemEntity.student_name= item.student_name;
            photoItemEntity.themename   = item.themename;
        }
        return photoItemEntity;
    }

    /**
     * Returns the last group in the data, or null when the data is null or empty.
     */
    public PTeachingStylePhotoListEntity getFlowView() {
        PTeachingStylePhotoListEntity item       = null;
        List<PTeachingStylePhotoListEntity> lst = getData();
        if(lst != null && lst.size() > 0) {
            item = lst.get(lst.size() - 1);
        }

        return item;
    }

    /**
     * Indexes from the end of the list. With 5 groups, i = 0 gives index 4 (the last group), i = 4
     * gives index 0, and i = 5 gives index -1, which returns null. An empty list also gives null.
     */
    public PTeachingStylePhotoListEntity createViewForType(int i) {
        PTeachingStylePhotoListEntity item = null;

        int nCount = getCount();
        if (nCount > 0) {
            int index = nCount - 1 - i;
            if (index >= 0) {
                item = (PTeachingStylePhotoListEntity) getItem(index);
            }
        }

        return item;

    }

    @Override
    protected BaseItemView<PTeachingStylePhotoListEntity> createItemView(PTeachingStylePhotoListEntity tpt) {

        TeachingStylePhotoListItemView itemView = new TeachingStylePhotoListItemView(Global.getContext());
        itemView.setIItemListener(itemListener);
        itemView.setILongItemListener(longItemListener);
        itemView.setiPhotoTitleDateItemListener(photoTitleDateListener);
        // Each row receives the listeners and album strings held at the moment of creation.
        itemView.setAlblumInfo(albumName, albumClass, albumTheme);
        return itemView;
    }

    public void setItemListener(ObjectAdapter itemListener) {
        this.itemListener = itemListener;
    }

    public void setLongItemListener(PairResultAdapter longItemListener) {
        this.longItemListener = longItemListener;
    }

    public void setPhotoTitleDateListener(ValueAdapter photoTitleDateListener) {
        this.photoTitleDateListener = photoTitleDateListener;
    }

    /**
     * Returns true unless a non-null photo in group f is unselected, and stops at the first one it
     * finds. A null group, a missing list or an empty list counts as all selected.
     */
    public boolean isAllItemsSelected(TeachingStylePhotoItemEntity itemEn, PTeachingStylePhotoListEntity f)
    {
        boolean bAllSelected = true;
        if (f != null && f.list != null && f.list.size() > 0) {
            for (int y = 0; y < f.list.size(); ++y) {
                TeachingStylePhotoItemEntity selectItemEn = f.list.get(y);
                if (selectItemEn != null) {
                    if (selectItemEn.vIsSelect == false) {
                        bAllSelected = false;
                        break;
                    }
                }
            }
        }

        return bAllSelected;
    }

    /**
     * Counts selected photos in every group, whether or not the group's select buttons are shown.
     * This differs from getSelectedPhotos, which skips groups whose vIsShowSelectBtn is false.
     */
    public int countSelectedPhotos() {

        int n = 0;

        for (int i = 0; i < getCount(); ++i) {
            PTeachingStylePhotoListEntity f = (PTeachingStylePhotoListEntity) getItem(i);
            if (f != null && f.list != null) {
                for (int y = 0; y < f.list.size(); ++y) {
                    TeachingStylePhotoItemEntity itemEn = f.list.get(y);
                    if (itemEn != null && itemEn.vIsSelect == true) {
                        n++;
                    }
                }
            }
        }

        return n;
    }

    /**
     * Flips the group's header flag. Turning it on marks every photo in the group as selected;
     * turning it off leaves the photo flags as they are, while deselectTitleDate clears them. f
     * must not be null, and when the flag turns on its photo entries must not be null, because
     * both are dereferenced without a guard.
     */
    public void toggleTitleDateSelection(PTeachingStylePhotoListEntity f) {

        f.vIsSelectTitleDate = !f.vIsSelectTitleDate;
        if (f.vIsSelectTitleDate == true && f != null && f.list != null && f.list.size() > 0) {
            for(int y = 0; y < f.list.size(); ++ y) {
                TeachingStylePhotoItemEntity itemEn = f.list.get(y);
                itemEn.vIsSelect = true;

                notifyDataSetChanged();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only ever turns the header flag on. For a group of 3 photos, the flag is set once the third
     * photo is selected. An empty group also switches it on, because isAllItemsSelected treats
     * that case as all selected.
     */
    public void selectTitleDateIfAllSelected(TeachingStylePhotoItemEntity itemEn, PTeachingStylePhotoListEntity f) {
        if (isAllItemsSelected(itemEn, f)) {
            f.vIsSelectTitleDate = true;
            notifyDataSetChanged();
        }
    }

    /**
     * Enters select mode by setting vIsShowSelectBtn on every group and each of its photos.
     * Existing vIsSelect values stay as they are. Every photo entry in a non-empty list must be
     * non-null.
     */
    public void showSelectButtons() {

        for (int i = 0; i < getCount(); ++i) {
            PTeachingStylePhotoListEntity f = (PTeachingStylePhotoListEntity) getItem(i);
            if (f != null) {
                f.vIsShowSelectBtn = true;
                if (f.list != null && f.list.size() > 0) {
                    for (int y = 0; y < f.list.size(); ++y) {

                        TeachingStylePhotoItemEntity itemEn = f.list.get(y);
                        itemEn.vIsShowSelectBtn = true;

                        notifyDataSetChanged();
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the header flag and the selection of every photo in group f, then redraws. A null
     * group changes nothing and only triggers the redraw.
     */
    public void deselectTitleDate(PTeachingStylePhotoListEntity f) {
        if (f != null) {
            f.vIsSelectTitleDate = false;
            notifyDataSetChanged();

            if (f != null && f.list != null && f.list.size() > 0) {
                for(int y = 0; y < f.list.size(); ++ y) {
                    TeachingStylePhotoItemEntity itemEn = f.list.get(y);
                    itemEn.vIsSelect = false;
                    notifyDataSetChanged();
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Leaves select mode completely. For every group and photo it clears the show-button flag, the
     * header flag and the selection, then redraws once at the end.
     */
    public void hideSelectButtons() {
        for (int i=0; i<getCount(); ++i) {
            PTeachingStylePhotoListEntity f = (PTeachingStylePhotoListEntity) getItem(i);
            if (f != null) {
                f.vIsShowSelectBtn = false;
                f.vIsSelectTitleDate = false;
                if (f != null && f.list != null && f.list.size() > 0) {
                    for (int y=0; y<f.list.size(); ++y) {

                        TeachingStylePhotoItemEntity itemEn = f.list.get(y);
                        itemEn.vIsShowSelectBtn = false;
                        itemEn.vIsSelect = false;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the original photo objects, not copies, in group order and then photo order. It
     * includes only selected photos from groups whose select buttons are shown, and returns an
     * empty list when nothing matches.
     */
    public List<TeachingStylePhotoItemEntity> getSelectedPhotos() {

        List<TeachingStylePhotoItemEntity> selectedPhotoList = new ArrayList<TeachingStylePhotoItemEntity>();

        if (getCount() > 0) {
            for (int i=0; i < getCount(); ++i) {
                PTeachingStylePhotoListEntity f = (PTeachingStylePhotoListEntity) getItem(i);
                if (f==null || f.vIsShowSelectBtn == false)
                    continue;

                if (f != null && f.list != null && f.list.size() > 0) {
                    for (int y=0; y<f.list.size(); ++y) {
                        TeachingStylePhotoItemEntity itemEn = f.list.get(y);
                        if (itemEn != null && itemEn.vIsSelect == true)
                            selectedPhotoList.add(itemEn);
                    }
                }
            }
        }
        return selectedPhotoList;
    }

    /**
     * Returns new group objects filled with copied photos, leaving the adapter's data untouched. A
     * group whose header is selected is copied whole, including unselected photos and null
     * entries, which copy as null. Otherwise only its selected photos are copied. Example: group A
     * with its header on and 3 photos gives a copy with 3 photos; group B with 2 of 5 photos
     * selected gives a copy with those 2; group C with none selected is left out.
     */
    public List<PTeachingStylePhotoListEntity> getSelectedItems() {
        List<PTeachingStylePhotoListEntity> selectedItemList = new ArrayList<PTeachingStylePhotoListEntity>();

        int nCount = getCount();
        for (int i=0; i<nCount; ++i) {
            PTeachingStylePhotoListEntity f = (PTeachingStylePhotoListEntity)getItem(i);

            if (f == null)
                continue;

            if (f.vIsSelectTitleDate == true) {
                PTeachingStylePhotoListEntity newItemSelect = new PTeachingStylePhotoListEntity();
                newItemSelect.list = new ArrayList<TeachingStylePhotoItemEntity>();
                // A header-selected group with a null list is left out. One with an empty list is
                // added empty, with no dates, because the dates are only assigned inside the loop.
                if (f != null && f.list != null) {
                    for (int y=0; y<f.list.size(); ++y) {
                        TeachingStylePhotoItemEntity itemEn = f.list.get(y);
                        TeachingStylePhotoItemEntity photoItemEnClone = copyPhotoItem(itemEn);
                        newItemSelect.list.add(photoItemEnClone);
                        newItemSelect.ctime_en = f.ctime_en;
                        newItemSelect.ctime = f.ctime;
                    }

                    selectedItemList.add(newItemSelect);
                }

            } else {
                // Despite its name, this flag becomes true at the first selected photo, and the
                // group is added only when it is true.
                boolean bDontHaveSelectItem = false;
                PTeachingStylePhotoListEntity newItemSelect = new PTeachingStylePhotoListEntity();
                newItemSelect.list = new ArrayList<TeachingStylePhotoItemEntity>();
                for (int y=0; f.list != null && y<f.list.size(); ++y) {

                    TeachingStylePhotoItemEntity itemEn = f.list.get(y);
                    if (itemEn != null && itemEn.vIsSelect == true) {
                        bDontHaveSelectItem = true;

                        TeachingStylePhotoItemEntity photoItemEnClone = copyPhotoItem(itemEn);
                        newItemSelect.list.add(photoItemEnClone);
                        // copy the group's date
                        newItemSelect.ctime_en = f.ctime_en;
                        newItemSelect.ctime = f.ctime;

                    }
                }
                if (bDontHaveSelectItem == true)
                    selectedItemList.add(newItemSelect);
            }
        }

        return selectedItemList;
    }
}
