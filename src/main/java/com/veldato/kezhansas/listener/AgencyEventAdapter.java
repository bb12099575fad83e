/*
 * Optional hook, empty by default, receiving a selected agency inner event entity.
 */
package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entityv2.PAgencyInnerEventEntity;

public abstract class AgencyEventAdapter {
    public void onEventSelected(PAgencyInnerEventEntity entity) {}
}
