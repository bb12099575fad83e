/*
 * Backs a list of PJobEntity records with the shared BaseListAdapter, which keeps the data; each
 * row is drawn by a JobItemView.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entity.PJobEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.JobItemView;

import java.util.ArrayList;

public class JobAdapter extends BaseListAdapter<PJobEntity> {
  public JobAdapter(ArrayList<PJobEntity> data) {
    super(data);
  }

  /**
   * Ignores the record argument and creates the view from the application-wide Global context, not
   * from an activity.
   */
  @Override
  protected BaseItemView<PJobEntity> createItemView(PJobEntity data) {
    return new JobItemView(Global.getContext());
  }
}
