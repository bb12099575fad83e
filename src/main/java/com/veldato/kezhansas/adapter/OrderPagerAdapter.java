/*
 * Builds the order list pages of a ViewPager: one OrderView per info type, each given its info
 * type together with the adapter's order type. Each page is also wired to four callbacks: order
 * clicks, product clicks, generic item events and tab refreshes. defaultInfoTypes yields three
 * pages, types 0, 1 and 2. The order type and callbacks are read only in instantiateItem, so they
 * must be set before the pager creates pages. Since getItemPosition returns POSITION_NONE, calling
 * notifyDataSetChanged after setOrderType rebuilds every page with the new type.
 */
package com.veldato.kezhansas.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.veldato.kezhansas.component.OrderView;
import com.veldato.kezhansas.listener.MultiValueAdapter;
import com.veldato.kezhansas.listener.ObjectAdapter;
import com.veldato.kezhansas.listener.OrderOptionCallback;
import com.veldato.kezhansas.listener.ProductOptionCallback;

import java.util.ArrayList;
import java.util.List;

public class OrderPagerAdapter extends PagerAdapter {

    private Context context;
    private List<Integer> infoTypes;

    private ProductOptionCallback orderProductItemClickListener;
    private OrderOptionCallback orderItemClickListener;
    private ObjectAdapter itemListener;
    private MultiValueAdapter refreshTabListener;
    private String TAG = this.getClass().getSimpleName();

    /**
     * -1 is the order type pages receive when setOrderType has not been called.
     */
    private int orderType = -1;


    public OrderPagerAdapter(Context context, List<Integer> infoTypes){
        this.infoTypes = infoTypes;
        this.context = context;
    }

    public static final List<Integer> defaultInfoTypes(){
        List<Integer> infoTypes = new ArrayList<Integer>();
        infoTypes.add(0);
        infoTypes.add(1);
        infoTypes.add(2);
        return infoTypes;
    }

    @Override
    public int getCount() {
        return this.infoTypes!=null? this.infoTypes.size():0;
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
        int infoType = infoTypes.get(position);
        OrderView orderView = new OrderView(context);
        // Pages take whatever orderType holds at this moment; a later setOrderType does not reach
        // pages already built.
        orderView.setInfoType(infoType,this.orderType);
        orderView.setOrderItemClickListener(orderItemClickListener);
        orderView.setItemListener(itemListener);
        orderView.setIOrderListProductItemClickListener(orderProductItemClickListener);
        orderView.setIRefreshTabListener(refreshTabListener);
        container.addView(orderView);
        return orderView;
    }

    /**
     * Only stores the value; pages pick it up when they are next instantiated.
     */
    public void setOrderType(int orderType){
        this.orderType  = orderType;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setItemListener(ObjectAdapter itemListener){ this.itemListener = itemListener;}
    public void setOrderItemClickListener(OrderOptionCallback orderItemClickListener){
        this.orderItemClickListener = orderItemClickListener;
    }
    public void setOrderProductItemClickListener(ProductOptionCallback orderProductItemClickListener){
        this.orderProductItemClickListener = orderProductItemClickListener;
    }
    public void setRefreshTabListener(MultiValueAdapter refreshTabListener){
        this.refreshTabListener = refreshTabListener;
    }
}
