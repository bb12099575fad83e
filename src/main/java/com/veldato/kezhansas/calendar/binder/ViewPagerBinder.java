/*
 * Contract for objects that attach themselves to a given ViewPager.
 */
package com.veldato.kezhansas.calendar.binder;

import android.support.v4.view.ViewPager;

public interface ViewPagerBinder {

	void bind(ViewPager viewPager);
	
}
