/*
 * Lists contact entities with one ContactsItemView per row. Every row is built with the same
 * viewType fixed at construction and with the click callback the adapter holds at that moment.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PContactsItemEntity;
import com.veldato.kezhansas.listener.ContactsCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.ContactsItemView;

import java.util.List;

public class ContactsAdapter extends BaseListAdapter<PContactsItemEntity> {

    private ContactsCallback contactsItemClickListener;
    /**
     * Fixed for the adapter's life and passed unchanged to every row view.
     */
    private int viewType;

    public ContactsAdapter(List<PContactsItemEntity> data, int viewType) {
        super(data);
        this.viewType = viewType;
    }

    @Override
    protected BaseItemView<PContactsItemEntity> createItemView(PContactsItemEntity entity) {
        ContactsItemView itemV2 = new ContactsItemView(Global.getContext(), viewType);
        itemV2.setIContactsItemClickListener(contactsItemClickListener);

        return itemV2;
    }

    /**
     * Only rows created after this call receive the new listener.
     */
    public void setContactsItemClickListener(ContactsCallback listener) {
        this.contactsItemClickListener = listener;
    }
}
