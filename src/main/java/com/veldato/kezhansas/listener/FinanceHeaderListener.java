/*
 * Callbacks for the three tap targets in the finance header.
 */
package com.veldato.kezhansas.listener;

/**
 * 财务头部的点击：记一笔、第一行、最后一笔流水
 */
public interface FinanceHeaderListener {
    void onAddClick();

    void onFirstItemClick();

    void onLastItemClick();
}
