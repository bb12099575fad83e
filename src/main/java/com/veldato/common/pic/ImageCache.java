/*
 * A size-bounded, insertion-ordered map of image items. Once it grows past its limit, it drops the
 * oldest entry and nulls out that entry's bitmap reference.
 */
package com.veldato.common.pic;

import java.util.LinkedHashMap;
import java.util.Map;

public class ImageCache extends LinkedHashMap<String, ImageItem> {

	private static final long serialVersionUID = 1L;
	private int maxSize;

	public ImageCache(int maxSize) {
		super();
		this.maxSize = maxSize;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<String, ImageItem> eldest) {
		// Runs after each put. With a limit of 80, the 81st distinct insert returns true and
		// removes the first key inserted.
		boolean needRemove = size() > maxSize ? true : false;
		if(needRemove){
			ImageItem item=eldest.getValue();
			if(item!=null && item.bitmap!=null && !item.bitmap.isRecycled()){
				item.bitmap = null;
			}
		}
		return needRemove;
	}

}
