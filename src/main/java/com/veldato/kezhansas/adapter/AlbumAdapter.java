/*
 * Backs an album grid or list with picture entries that each carry a URL and a selection flag.
 * Rows are AblumeItem views, reused when the list hands back a recycled view, and bound with the
 * entry, its position and the shared click listener. Selection lives on the entries themselves:
 * callers read it back with getSelectedItems, copy it in from another list with syncSelection,
 * clear it by URL with deselectUrls, or push it into on-screen rows without a full refresh through
 * refreshVisibleItems.
 */
package com.veldato.kezhansas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.component.AblumeItem;
import com.veldato.kezhansas.entity.VAblumItemEntity;
import com.veldato.kezhansas.listener.ItemClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends BaseAdapter {

    private List<VAblumItemEntity> items;
    private LayoutInflater inflater;
    private Context context;
    private ItemClickAdapter listener;
    /**
     * Passed to every row bound in getView, so setting it to false before the next refresh makes
     * newly bound rows non-selectable.
     */
    private boolean selectable = true;

    /**
     * Takes the application-wide context from Global rather than a caller's context, and keeps the
     * given list itself so that selection changes made here are seen by whoever else holds it.
     */
    public AlbumAdapter(List<VAblumItemEntity> items) {
        this.items = items;
        inflater = (LayoutInflater) Global.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = Global.context;
    }

    /**
     * Returns a new list holding the entries whose isSelect is set, in list order; it is empty
     * when the list is null or empty.
     */
    public ArrayList<VAblumItemEntity> getSelectedItems() {
        ArrayList<VAblumItemEntity> _items = new ArrayList<VAblumItemEntity>();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                VAblumItemEntity item = items.get(i);
                if (item.isSelect) {
                    _items.add(item);
                }
            }
        }
        return _items;
    }

    /**
     * Rebinds only the rows now on screen, in place, without notifyDataSetChanged. Child index i
     * maps to adapter position firstPos + i, e.g. with first visible position 12, child 3 is bound
     * to item 15. Rows are rebound with true as the selectable flag.
     */
    public void refreshVisibleItems(AbsListView view) {
        if (view == null) {
            return;
        }
        int firstPos = view.getFirstVisiblePosition();
        int itemCount = view.getChildCount();
        int idx = 0;
        View  v;
        while (idx < itemCount) {
            v = view.getChildAt(idx);
            if (v instanceof AblumeItem) {
                VAblumItemEntity item = (VAblumItemEntity) getItem(firstPos + idx);
                ((AblumeItem)v).setInfo(true, firstPos + idx, item, listener);
            }
            ++idx;
        }
    }

    public void setListener(ItemClickAdapter listener) {
        this.listener = listener;
    }

    /**
     * 同步选择数据
     *
     * @param _items
     */
    public void syncSelection(ArrayList<VAblumItemEntity> _items) {
        // Matches entries by equal url and copies the incoming isSelect onto every local entry
        // with that url. The work is one pass over the local list per incoming entry. A null or
        // empty argument changes nothing and skips the refresh.
        if (_items != null && _items.size() > 0) {
            for (int i = 0; i < _items.size(); i++) {
                VAblumItemEntity item1 = _items.get(i);
                for (int j = 0; j < items.size(); j++) {
                    VAblumItemEntity item2 = items.get(j);
                    if (item2.url.equals(item1.url)) {
                        item2.isSelect = (item1.isSelect);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Clears isSelect on every local entry whose url is in the given list, then refreshes the list
     * once.
     */
    public void deselectUrls(List<String> urls) {
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);

            for (int j = 0; j < items.size(); j++) {
                VAblumItemEntity item = items.get(j);
                if (item.url.equals(url)) {
                    item.isSelect = (false);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VAblumItemEntity entity = (VAblumItemEntity) getItem(position);
        AblumeItem ablumeItem;
        // A null convertView means nothing to recycle, so a new row is built; otherwise the
        // recycled view is cast back to AblumeItem, the only kind of view this adapter returns.
        if (convertView == null) {
            ablumeItem = new AblumeItem(context);
        } else {
            ablumeItem = (AblumeItem) convertView;
        }
        ablumeItem.setInfo(selectable, position, entity, listener);
        return ablumeItem;
    }
}
