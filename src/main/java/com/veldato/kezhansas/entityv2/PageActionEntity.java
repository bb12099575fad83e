/*
 * Pairs a PageAction with an integer index and display text.
 */
package com.veldato.kezhansas.entityv2;

import com.veldato.kezhansas.msglist.PageAction;

public class PageActionEntity {

    public PageAction action;

    public int index;

    public String text;
}
