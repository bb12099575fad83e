package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entityv2.PContactsItemEntity;

/**
 * One-method callback receiving the selected contacts item entity.
 */
public interface ContactsCallback {
    void onContactSelected(PContactsItemEntity entity);
}
