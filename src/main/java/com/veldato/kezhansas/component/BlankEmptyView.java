/*
 * Shows one of three placeholder states (loading, error or empty) in a centered column holding a
 * progress bar and a text, or hides itself. Each show method records the state, makes the view
 * visible and sets the bar and the text. onClick then checks the state, so only the error and
 * empty states reach the listener. Many alias methods forward to the four basic ones, and the
 * nested listener classes let a page react by overriding onBlankClick, onRetry or onClick.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中 / 加载失败 / 无数据 三种状态的缺省视图。失败和无数据状态下点击整个视图回调
 * BlankListener.onBlankClick()；加载中不响应点击。其余同义方法都转到这四个状态之一。
 */
public class BlankEmptyView extends LinearLayout implements View.OnClickListener {

    /**
     * These are the values getState reports, and onClick reacts only to STATE_ERROR and
     * STATE_EMPTY.
     */
    public static final int STATE_HIDE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_EMPTY = 3;

    private static final String DEFAULT_ERROR_TIPS = "加载失败，点击重试";

    private ProgressBar progressBar;
    private TextView tipsText;
    /**
     * Kept across calls, so every later showError shows the last tips that were set.
     */
    private String errorTips = DEFAULT_ERROR_TIPS;
    private int state = STATE_HIDE;
    private BlankListener listener;

    public BlankEmptyView(Context context) {
        super(context);
        initView();
    }

    public BlankEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(getContext());
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tipsText = new TextView(getContext());
        tipsText.setGravity(Gravity.CENTER);
        addView(tipsText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The whole view is the click target, not just the text.
        setOnClickListener(this);
    }

    public void showLoading() {
        state = STATE_LOADING;
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // The progress bar is visible only in this state; the other states set it to GONE.
        tipsText.setText("正在加载...");
    }

    public void showError() {
        state = STATE_ERROR;
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        tipsText.setText(errorTips);
    }

    public void showEmpty() {
        state = STATE_EMPTY;
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        tipsText.setText("暂无数据");
    }

    public void hide() {
        state = STATE_HIDE;
        progressBar.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    /** 设置失败提示并显示失败状态；空串恢复默认提示 */
    public void setErrorTips(String tips) {
        // Null is treated like the empty string. The view switches to the error state even if it
        // was loading or hidden.
        errorTips = TextUtils.isEmpty(tips) ? DEFAULT_ERROR_TIPS : tips;
        showError();
    }

    public int getState() {
        return state;
    }

    public void setBlankListener(BlankListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks in STATE_LOADING or STATE_HIDE are ignored.
        if (listener != null && (state == STATE_ERROR || state == STATE_EMPTY)) {
            listener.onBlankClick();
        }
    }

    /**
     * Each alias below just forwards to one of the four state methods, so the behavior lives only
     * there.
     */
    public void startLoading() { showLoading(); }
    public void showLoadingView() { showLoading(); }

    public void showErrorState() { showError(); }
    public void showErrorView() { showError(); }
    public void showLoadFailed() { showError(); }
    public void showLoadError() { showError(); }
    public void showRetry() { showError(); }

    public void showBlank() { showEmpty(); }
    public void showEmptyHint() { showEmpty(); }

    public void hideLoading() { hide(); }
    public void stopLoading() { hide(); }
    public void hideAll() { hide(); }
    public void hideEmpty() { hide(); }
    public void hideEmptyView() { hide(); }
    public void hideLoadingView() { hide(); }
    public void dismiss() { hide(); }
    public void loadSuccess() { hide(); }
    public void reset() { hide(); }
    public void resetState() { hide(); }

    /** 点击失败/无数据视图的回调；页面重写 onBlankClick 或 onRetry 之一 */
    public static abstract class BlankListener {
        /**
         * By default a click is passed on to onRetry, so a page may override either method; if it
         * overrides neither, nothing happens.
         */
        public void onBlankClick() {
            onRetry();
        }

        public void onRetry() {
        }
    }

    /**
     * Adds nothing, so it behaves exactly like BlankListener.
     */
    public static abstract class OnBlankListener extends BlankListener {
    }

    public static abstract class IBlankClickListener extends BlankListener {
        public void onClick() {
        }

        /**
         * Routes clicks to onClick() instead, so onRetry runs only if onClick calls it.
         */
        @Override
        public void onBlankClick() {
            onClick();
        }
    }
}
