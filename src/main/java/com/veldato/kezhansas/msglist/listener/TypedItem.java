/*
 * Gives BaseTypedListAdapter each row's view type; 0 shows the footer.
 */
package com.veldato.kezhansas.msglist.listener;

public interface TypedItem {

	public int getType();
}
