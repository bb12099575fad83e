/*
 * Lists PProductQrcodeEntity records as ProductQrcodeItemView rows. Each row gets the
 * QrcodeAdapter listener stored here when it is created, so setProductQrcodeListener must run
 * before the rows are built.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PProductQrcodeEntity;
import com.veldato.kezhansas.listener.QrcodeAdapter;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.ProductQrcodeItemView;

import java.util.List;

public class ProductQrcodeAdapter extends BaseListAdapter<PProductQrcodeEntity> {
    private QrcodeAdapter productQrcodeListener;
    public ProductQrcodeAdapter(List<PProductQrcodeEntity> data) {
        super(data);
    }
    @Override
    protected BaseItemView<PProductQrcodeEntity> createItemView(PProductQrcodeEntity data) {
        ProductQrcodeItemView ress = new ProductQrcodeItemView(Global.getContext());
        ress.setIProductQrcodeListener(productQrcodeListener);
        return ress;
    }

    /**
     * Changes only rows made after the call; earlier rows keep the earlier value, which may be
     * null.
     */
    public void setProductQrcodeListener(QrcodeAdapter productQrcodeListener) {
        this.productQrcodeListener = productQrcodeListener;
    }
}
