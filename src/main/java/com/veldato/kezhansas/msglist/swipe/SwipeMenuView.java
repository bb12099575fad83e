/*
 * Shows the buttons revealed when a list row is swiped: one 80dp-wide, full-height white-on-colour
 * text button for each menu entry, laid out in a row. Each button's view id is set to its menu
 * index, so a tap reports which entry was hit. A tap reaches SwipeMenuListView only after
 * setLayout has supplied the row's SwipeMenuLayout and while that layout reports itself open.
 * setPosition records the list row whose callback the tap reports.
 */
package com.veldato.kezhansas.msglist.swipe;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 侧滑后露出的菜单按钮条，点击第 index 个按钮时交给 SwipeMenuListView 回调。
 */
public class SwipeMenuView extends LinearLayout implements View.OnClickListener {

    private SwipeMenuListView listView;
    private SwipeMenuLayout layout;
    private SwipeMenu menu;
    private int position;

    public SwipeMenuView(Context context, SwipeMenu menu, SwipeMenuListView listView) {
        super(context);
        this.menu = menu;
        this.listView = listView;
        setOrientation(HORIZONTAL);
        // Converts 80dp to pixels for the current screen. On a density-2 screen this gives 160 px
        // per button.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                getResources().getDisplayMetrics());
        for (int i = 0; i < menu.size(); i++) {
            TextView item = new TextView(context);
            // The id is the entry's index, and onClick reads it back through v.getId(). Ids
            // therefore run 0..size-1.
            item.setId(i);
            item.setGravity(Gravity.CENTER);
            item.setText(menu.getTitle(i));
            item.setTextColor(Color.WHITE);
            item.setBackgroundColor(menu.getColor(i));
            item.setOnClickListener(this);
            addView(item, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onClick(View v) {
        // With no layout set, or a layout that is closed, the tap does nothing.
        if (layout != null && layout.isOpen()) {
            listView.onMenuItemClick(this, position, menu, v.getId());
        }
    }

    public SwipeMenuLayout getLayout() {
        return layout;
    }

    public void setLayout(SwipeMenuLayout layout) {
        this.layout = layout;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
