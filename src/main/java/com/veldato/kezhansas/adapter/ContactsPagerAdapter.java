/*
 * Builds one ContactsView page per entry in infoTypes, giving each page its info type and wiring
 * in the item-click and refresh-tab listeners. The listeners are read only when a page is
 * instantiated, so the setters reach only pages built afterwards. Because getItemPosition returns
 * POSITION_NONE, notifyDataSetChanged rebuilds every page instead of reusing it. defaultInfoTypes
 * supplies types 0, 1 and 2, which gives three pages.
 */
package com.veldato.kezhansas.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.veldato.kezhansas.component.ContactsView;
import com.veldato.kezhansas.listener.ContactsCallback;
import com.veldato.kezhansas.listener.MultiValueAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContactsPagerAdapter extends PagerAdapter {
	private Context context;
    private ContactsCallback contactsItemClickListener;
    private MultiValueAdapter refreshTabListener;
    private List<Integer> infoTypes;
    private String TAG = this.getClass().getSimpleName();
	public ContactsPagerAdapter(Context context, List<Integer> infoTypes){
		this.infoTypes = infoTypes;
        this.context = context;
	}

	@Override
	public int getCount() {
		// A null type list yields zero pages.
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
		ContactsView contactsView = new ContactsView(context);
        contactsView.setInfoType(infoType);
        contactsView.setIContactsItemClickListener(this.contactsItemClickListener);
        contactsView.setIRefreshTabListener(this.refreshTabListener);
		container.addView(contactsView);
		return contactsView;
	}

    /**
     * Returns a new mutable list on each call, so a caller can edit it without affecting any other
     * pager.
     */
    public static  final List<Integer> defaultInfoTypes(){
        List<Integer> infoTypes = new ArrayList<Integer>();
        infoTypes.add(0);
        infoTypes.add(1);
        infoTypes.add(2);
        return infoTypes;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setRefreshTabListener(MultiValueAdapter refreshTabListener){
        this.refreshTabListener = refreshTabListener;
    }

    public void setContactsItemClickListener(ContactsCallback contactsItemClickListener){
        this.contactsItemClickListener = contactsItemClickListener;
    }
}
