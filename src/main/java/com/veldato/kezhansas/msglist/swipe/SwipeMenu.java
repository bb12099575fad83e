/*
 * Holds menu items in two parallel lists, the title at index i with the color at index i; addItem
 * is the only writer, so both lists stay the same length.
 */
package com.veldato.kezhansas.msglist.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单：按顺序排列的菜单项(文字 + 背景色)，点击时以下标 index 回调。
 */
public class SwipeMenu {

    private List<String> titles = new ArrayList<String>();
    private List<Integer> colors = new ArrayList<Integer>();

    public void addItem(String title, int color) {
        titles.add(title);
        colors.add(color);
    }

    public int size() {
        return titles.size();
    }

    /**
     * An index outside 0 to size() minus 1 throws, as List.get does.
     */
    public String getTitle(int index) {
        return titles.get(index);
    }

    public int getColor(int index) {
        return colors.get(index);
    }
}
