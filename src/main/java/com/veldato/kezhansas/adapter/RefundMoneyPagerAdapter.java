/*
 * Shows one RefundMoneyInfoView per POrderProducts entry, each page filled from its product and
 * wired to the shared refund dialog listener. The listener is copied into a page only when the
 * page is built. POSITION_NONE makes notifyDataSetChanged rebuild all pages.
 */
package com.veldato.kezhansas.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.veldato.kezhansas.component.RefundMoneyInfoView;
import com.veldato.kezhansas.entityv2.POrderProducts;
import com.veldato.kezhansas.listener.SimpleTapAdapter;

import java.util.List;

public class RefundMoneyPagerAdapter extends PagerAdapter {
	private Context context;
    private List<POrderProducts> products ;
    private SimpleTapAdapter refundMoneyDialogListener;
    private String TAG = this.getClass().getSimpleName();
	public RefundMoneyPagerAdapter(Context context, List<POrderProducts> products){
		this.products = products;
        this.context = context;
	}

	@Override
	public int getCount() {
		// A null product list gives an empty pager.
		return this.products!=null? this.products.size():0;
	}

	@Override
	public int getItemPosition(Object item) {
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		POrderProducts product = products.get(position);
        RefundMoneyInfoView infoView = new RefundMoneyInfoView(context);
        infoView.setInfo(product);
        infoView.setIRefundMoneyDialogListener(this.refundMoneyDialogListener);
		container.addView(infoView);
		return infoView;
	}

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    /**
     * Call before the pager creates pages; existing pages keep the listener they received.
     */
    public void setRefundMoneyDialogListener(SimpleTapAdapter refundMoneyDialogListener){
        this.refundMoneyDialogListener = refundMoneyDialogListener;
    }

}
