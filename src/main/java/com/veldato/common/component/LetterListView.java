/*
 * Draws A to Z evenly spaced in a vertical strip and maps the touch y to a letter. onTouchEvent
 * stores the pressed index in chosen, which onDraw draws in bold. It reports the press, each move
 * onto a new letter, and the release or cancel to the listener. Text size, color and paddings come
 * from the LetterList styled attributes when the view is inflated from XML.
 */
package com.veldato.common.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.veldato.kezhansas.StyleableIds;

/**
 * 列表右侧的 A-Z 字母索引。按下、滑到另一个字母、抬起时分别通知 LetterTouchListener。
 */
public class LetterListView extends View {

    public interface LetterTouchListener {
        /** 手指滑到了另一个字母 */
        void onLetterChanged(String letter);

        /** 按下时所在的字母 */
        void onLetterTouched(String letter);

        /**
         * Called on both up and cancel, after chosen has been reset to -1.
         */
        void onTouchEnd();
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private LetterTouchListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textColor = 0xFF666666;
    /**
     * startPadding and endPadding shrink the letter column at the top and bottom; rightPadding
     * moves the drawing centre left by half its value.
     */
    private float startPadding;
    private float endPadding;
    private float rightPadding;
    /** 当前按住的字母下标，-1 表示没有按住 */
    private int chosen = -1;

    public LetterListView(Context context) {
        // Passes null attrs, which skips the styled attribute read and keeps the defaults.
        this(context, null);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default is 12sp converted to pixels, used when no textSize attribute is given.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.Styleable.LetterList);
            textColor = a.getColor(StyleableIds.Styleable.LetterList_textColor, textColor);
            textSize = a.getDimension(StyleableIds.Styleable.LetterList_textSize, textSize);
            startPadding = a.getDimension(StyleableIds.Styleable.LetterList_startPadding, 0);
            endPadding = a.getDimension(StyleableIds.Styleable.LetterList_endPadding, 0);
            rightPadding = a.getDimension(StyleableIds.Styleable.LetterList_rightPadding, 0);
            a.recycle();
        }
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(LetterTouchListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // Each letter gets an equal share of the height left after the top and bottom padding.
        // Before layout, getHeight is 0, so the result can be zero or negative.
        return (getHeight() - startPadding - endPadding) / LETTERS.length;
    }

    /**
     * y 坐标对应的字母下标，超出上下边界时取第一个或最后一个
     */
    private int letterIndexAt(float y) {
        float h = itemHeight();
        // Example: height 560 with no padding gives an item height of about 21.54, and y 100 gives
        // index 4 (E). A non-positive item height maps every y to A. The clamp keeps drags above
        // or below the strip on A or Z.
        int index = (h > 0) ? (int) ((y - startPadding) / h) : 0;
        return Math.max(0, Math.min(LETTERS.length - 1, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        float x = (getWidth() - rightPadding) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this baseline places the middle of the glyph at h/2 within each
        // slot.
        float baselineOffset = (h - fm.ascent - fm.descent) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(textColor);
            paint.setTypeface(i == chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            canvas.drawText(LETTERS[i], x, startPadding + h * i + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = letterIndexAt(event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                chosen = index;
                if (listener != null) {
                    listener.onLetterTouched(LETTERS[index]);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move notifies only when the finger crosses into a different letter, not on
                // every move event.
                if (index != chosen) {
                    chosen = index;
                    if (listener != null) {
                        listener.onLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chosen = -1;
                if (listener != null) {
                    listener.onTouchEnd();
                }
                invalidate();
                break;
            default:
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture after
        // the down.
        return true;
    }
}
