/*
 * Turns touch input into item changes for a wheel picker. Slow drags go from the GestureDetector
 * straight into doScroll as pixel deltas. Flings and the final snap run through a Scroller, and
 * computeScroll turns its positions into deltas for the same doScroll. doScroll adds pixels to
 * scrollingOffset and moves currentItem through setCurrentItem once a full row height is passed;
 * onDraw paints from just those two values. isScrollingPerformed brackets a gesture, and justify
 * ends it once the offset is back to zero.
 */
package com.veldato.kezhansas.component.datepicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.veldato.kezhansas.component.datepicker.adapter.AbstractWheelTextAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择器。竖直拖动或快速滑动改变当前项，松手后停在最近的一项上。
 * 循环模式(setCyclic)下越过两端会从另一端接上；否则停在首项 / 末项，
 * 越界的 setCurrentItem 被忽略。
 */
public class WheelView extends View {

    /**
     * Number of rows in the default height; onDraw paints one extra row beyond each edge.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Length in milliseconds of the snap animation that justify starts.
     */
    private static final int SCROLL_DURATION = 400;

    private AbstractWheelTextAdapter adapter;
    /**
     * Index of the row drawn at the center. Whenever items exist, it is kept within 0 to count -
     * 1.
     */
    private int currentItem;
    private boolean cyclic;
    private boolean drawShadows = true;

    /** 拖动中相对当前项的偏移(像素)，正数表示内容向下移 */
    private int scrollingOffset;
    /**
     * True from the first drag or fling until justify settles. It makes the start and finish
     * callbacks fire once each.
     */
    private boolean isScrollingPerformed;
    /**
     * Last Scroller y read by computeScroll, used to turn absolute positions into deltas. It is
     * reset to 0 because each fling and each snap starts at y 0.
     */
    private int lastScrollY;

    private Scroller scroller;
    private GestureDetector gestureDetector;
    private Paint textPaint;
    private Paint linePaint;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    /**
     * Row height in pixels, twice the text size; all offset arithmetic and the default height are
     * based on it.
     */
    private int itemHeight;

    private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private List<WheelChangeListener> scrollingListeners = new LinkedList<WheelChangeListener>();

    public WheelView(Context context) {
        super(context);
        initView();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // 18sp is converted to pixels for the current display, so the text follows the user's font
        // scale.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint = new Paint();
        linePaint.setColor(Color.LTGRAY);
        itemHeight = (int) (textSize * 2);
        // Mostly opaque white fading to transparent, so rows fade toward the top and bottom edges.
        int[] colors = new int[]{0xEEFFFFFF, 0x00FFFFFF};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch during a fling or snap stops the animation where it is; the next drag
                // continues from the current offset.
                if (isScrollingPerformed) {
                    scroller.forceFinished(true);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // The detector reports distance as previous minus current position. Negating it
                // gives a positive delta when the finger moves down, matching the offset's sign.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollY = 0;
                // Starts an unbounded fling from y 0. computeScroll feeds its progress to
                // doScroll, and in non-cyclic mode the edge check stops it at the first or last
                // item.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                invalidate();
                return true;
            }
        });
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        // A new adapter starts with no partial scroll. If the new list is shorter, currentItem
        // moves back to its last item and change listeners are notified; an empty adapter leaves
        // currentItem as it was.
        scrollingOffset = 0;
        int count = getItemsCount();
        if (count > 0 && currentItem >= count) {
            setCurrentItem(count - 1);
        }
        invalidate();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps into range: with 12 items, -1 becomes 11 and 13 becomes 1.
            index = ((index % count) + count) % count;
        }
        // Setting the same index does nothing, so listeners hear only real changes; a change also
        // drops any partial offset.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            scrollingOffset = 0;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(WheelChangeListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (WheelChangeListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (WheelChangeListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /** 按像素滚动：每滚过一项的高度当前项就前进 / 后退一项 */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        scrollingOffset += delta;
        // Integer division truncates toward zero: with itemHeight 100, an offset of 250 passes 2
        // rows and -250 passes -2.
        int passed = scrollingOffset / itemHeight;
        // A positive offset means the content moved down, so earlier items come to the center.
        int pos = currentItem - passed;
        if (cyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // Clamped to the first item. passed becomes the number of rows really moved, so the
            // leftover offset is measured from the clamped position.
            passed = currentItem;
            pos = 0;
        } else if (pos >= count) {
            passed = currentItem - count + 1;
            pos = count - 1;
        }
        // Saved because setCurrentItem resets scrollingOffset to 0. Example: at item 5 with
        // itemHeight 100, an offset of 250 moves to item 3 and keeps 50.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        }
        scrollingOffset = offset - passed * itemHeight;
        // 非循环时首项之上 / 末项之下不再留偏移
        if (!cyclic && ((currentItem == 0 && scrollingOffset > 0)
                || (currentItem == count - 1 && scrollingOffset < 0))) {
            scrollingOffset = 0;
        }
        invalidate();
    }

    /** 松手后对齐到最近的一项 */
    private void justify() {
        // By default the wheel slides back to the current row; past half a row it completes the
        // move instead. With itemHeight 100, an offset of 70 gives delta 30 and reaches the
        // previous row, 30 gives -30, and exactly 50 also slides back.
        int delta = -scrollingOffset;
        if (scrollingOffset > itemHeight / 2) {
            delta = itemHeight - scrollingOffset;
        } else if (scrollingOffset < -itemHeight / 2) {
            delta = -itemHeight - scrollingOffset;
        }
        // Any leftover offset is animated away. When that animation ends, computeScroll calls
        // justify again with offset 0, which finishes the gesture.
        if (delta != 0 && Math.abs(scrollingOffset) > 0) {
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, delta, SCROLL_DURATION);
            invalidate();
        } else {
            scrollingOffset = 0;
            finishScrolling();
        }
    }

    @Override
    public void computeScroll() {
        // Runs each frame while the Scroller is active; the invalidate at the end asks for the
        // next frame.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Scroller reports an absolute y, so only the change since the last frame is applied.
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // 非循环时滚到头就停
            if (!cyclic && scrollingOffset == 0 && isAtEdge(delta)) {
                scroller.forceFinished(true);
            }
            // When a fling or snap ends, justify either starts a snap or finishes the gesture.
            if (scroller.isFinished()) {
                justify();
            }
            invalidate();
        }
    }

    private boolean isAtEdge(int delta) {
        // At the first item only downward movement is blocked, and at the last item only upward;
        // movement away from an edge is allowed.
        return (currentItem == 0 && delta > 0) || (currentItem == getItemsCount() - 1 && delta < 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing to scroll, touches are consumed but ignored.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // Stops a surrounding scroll container from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // A release the detector does not consume, such as a slow drag with no fling, snaps to the
        // nearest row. A release during an animation is left to computeScroll.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            if (scroller.isFinished()) {
                justify();
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The default height shows five rows: at 36px text, each row is 72px and the wheel is
        // 360px. EXACTLY uses the given height, and AT_MOST caps the default.
        int height = itemHeight * VISIBLE_ITEMS;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int centerY = getHeight() / 2;
        if (count > 0) {
            // VISIBLE_ITEMS / 2 + 1 is 3, so seven rows are drawn, one past each edge, to paint
            // rows as they slide in.
            int half = VISIBLE_ITEMS / 2 + 1;
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Moves the baseline by half of ascent plus descent, so each line is centered
            // vertically on its row position.
            float baseline = -(fm.ascent + fm.descent) / 2;
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                if (cyclic) {
                    index = ((index % count) + count) % count;
                } else if (index < 0 || index >= count) {
                    continue;
                }
                CharSequence text = adapter.getItemText(index);
                if (text == null) {
                    continue;
                }
                // The center row is black only at rest; while scrolling, every row is gray.
                textPaint.setColor(i == 0 && scrollingOffset == 0 ? Color.BLACK : Color.GRAY);
                // Example with itemHeight 72 and offset 20: the row above center sits 72 - 20 = 52
                // pixels above the middle.
                float y = centerY + i * itemHeight + scrollingOffset + baseline;
                canvas.drawText(text.toString(), getWidth() / 2f, y, textPaint);
            }
        }
        // Two lines mark the center row, half a row above and below the middle.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        if (drawShadows) {
            // The shadows cover everything outside the center row; max keeps the height at zero or
            // more when the view is shorter than one row.
            int shadowHeight = Math.max(0, centerY - itemHeight / 2);
            topShadow.setBounds(0, 0, getWidth(), shadowHeight);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }
}
