/*
 * SwipeMenuListView's adapter wrapper checks this for each row as it binds the row's view.
 */
package com.veldato.kezhansas.msglist.swipe;

/**
 * 列表项实体实现它来决定该行能否侧滑出菜单；未实现的行默认可以侧滑。
 */
public interface SwipeEnableItem {
    boolean getIsEnable();
}
