/*
 * Shows a web page described by the launching intent: URL, title, share flag, title mode and page
 * type. parseIntent must run before initView, which reads those fields. Links load inside the same
 * view, progress drives the progress bar, and the page's own title replaces the header title when
 * isNoTitle is set. Load errors travel as message errorWhat to handleMsg, which swaps the page for
 * an error view whose tap reloads url. The bottom buttons move through history, reload the
 * starting url, open a share dialog or start another screen depending on type.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.veldato.common.log.DeviceUtil;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseHandlerActivity;
import com.veldato.kezhansas.activity.dialog.ShareDialog;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.MWebView;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.PageCallback;
import com.veldato.kezhansas.share.ShareEntity;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.StrUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 通用 浏览器类
 */
public class WebViewActivity extends BaseHandlerActivity implements View.OnClickListener {
    /**
     * Set from key_type, default -1. 8 and 9 choose where goTeachinBtn leads, and only 9 keeps the
     * bottom bar visible.
     */
    private int type; //页面类型
    private MWebView webView;
    private KeZhanHeader header;
    private BlankEmptyView emptyView;

    private LinearLayout shareLayout; //分享按钮布局
    private RelativeLayout bottomLayout; //底部布局
    private ImageView lastStepBtn;
    private ImageView nextStepBtn;
    private ImageView refreshBtn;
    private ImageView shareBtn;
    private Button goTeachinBtn; //去招生/去教学

    private String url;
    /**
     * From key_share, default true; it chooses between the share bar and goTeachinBtn.
     */
    private boolean showShare; //需要分享
    private String title; //标题
    private String picUrl;
    private String contents;

    private View bottomLine;
    /**
     * When true (the default), onReceivedTitle replaces the header title with the page's own
     * title.
     */
    private boolean isNoTitle; //获取h5标题
    private ProgressBar progressBar;
    private ShareDialog shareDialog;

    /**
     * Message code that carries load errors from webViewClient to handleMsg.
     */
    private final int errorWhat = 10;

    /**
     * The header fades in as the page scrolls and is fully opaque from twice its height. Example:
     * header 60 gives count 120, and curTop 30 gives alpha 30/120 = 0.25.
     */
    private PageCallback scrollListener = new PageCallback() {
        @Override
        public void onPageChanged(int curTop) {
            int headeHeight = header.getHeaderHeight();
            int count = headeHeight * 2;

            if (LogUtils.isInfoEnabled()) {
                LogUtils.logInfo(TAG, "[onWebViewScroll]curTop:" + curTop + " sum:" + count);
            }
            if (curTop >= count) {
                header.setAlpha(1.0F);
            } else {
                header.setAlpha(curTop / (float) count);
            }
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtils.logInfo(TAG, "[onReceivedError] errorCode:" + errorCode);
            Message msg = Message.obtain();
            msg.what = errorWhat;
            msg.arg1 = errorCode;
            msg.obj = description;
            sendMsg(msg);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every navigation inside this view.
            if (null != webView) {
                webView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides any loading dialog once a page finishes.
            hideLoadingDialog();
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
            // The bar hides at 100 and shows for any value from 1 to 99; progress 0 leaves its
            // visibility unchanged.
            if (progress >= 100) { // 网页访问完成
                progressBar.setVisibility(View.GONE);
            } else if (progress > 0) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String titleText) {
            // Page titles apply only when isNoTitle is set; otherwise the title from the intent
            // stays.
            if (null != header && isNoTitle) {
                header.setTitle(titleText);
            }
        }
    };

    /**
     * Swaps the page for the empty view with the text description[code]. For example, a code of -2
     * yields the description followed by [-2]. A tap restores the page and reloads the starting
     * url, not the URL that failed.
     */
    private void showError(int errorcode, String discription) {
        emptyView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);

        String des = discription == null ? "" : discription;
        String error = des + "[" + errorcode + "]";

        emptyView.setErrorTips(error);
        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {
                emptyView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);

                if (null != webView && !TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                }
            }
        });
    }

    /**
     * Builds the share data from url and title. Empty fields fall back to the app name, the app
     * description string and a fixed image address. Any open share dialog is dismissed first.
     */
    private void showShareDialog() {
        dismissShareDialog();
        ShareEntity entity = new ShareEntity();
        entity.targetUrl = url;
        if (!TextUtils.isEmpty(title)) {
            entity.title = title;
        } else {
            entity.title = getResources().getString(R.string.app_name);
        }
        if (!TextUtils.isEmpty(contents)) {
            entity.contents = contents;
        } else {
            entity.contents = getResources().getString(R.string.app_content);
        }
        if (!TextUtils.isEmpty(picUrl)) {
            entity.picUrl = picUrl;
        } else {
            entity.picUrl = "http://res.sample.example/static/saasm/images/app_enjoy_logo_0ce133.png";
        }

        shareDialog = new ShareDialog(this, R.style.MyDialogBg);
        shareDialog.setShareEntity(entity);
        shareDialog.show();
    }

    private void dismissShareDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    private void initView() {
        header = (KeZhanHeader) findViewById(R.id.webview_header);
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onBtnClick() {
                finish();
            }
        });
        // With isNoTitle, a placeholder or the intent title shows until the page reports its own
        // title. Otherwise the intent title is set only when present.
        if (isNoTitle) {
            String defaultTitleText = "标题";
            String titleText = TextUtils.isEmpty(title) ? defaultTitleText : title;
            header.setTitle(titleText);
        } else {
            if (!TextUtils.isEmpty(title)) {
                header.setTitle(title);
            }
        }

        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        webView = (MWebView) findViewById(R.id.webview);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        // s is the same settings object, so the calls through s and through getSettings() act
        // together.
        WebSettings s = webView.getSettings();
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        webView.getSettings().setSupportMultipleWindows(true);

        s.setLoadWithOverviewMode(true);
        s.setAppCacheEnabled(true);
        s.setDatabaseEnabled(true);
        s.setDomStorageEnabled(true);
        s.setGeolocationEnabled(true);
        s.setAppCacheMaxSize(Long.MAX_VALUE);
        s.setPluginState(WebSettings.PluginState.ON_DEMAND);
        s.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Caching is set to LOAD_NO_CACHE even though app cache and database storage are enabled
        // above.
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);

        String orginUa = webView.getSettings().getUserAgentString();
        // Appends andr_ and the SDK version straight onto the default user agent with no
        // separator; a version of 23 ends the string with andr_23.
        String ua = orginUa + "andr_" + DeviceUtil.getSdkVersion();
        webView.getSettings().setUserAgentString(ua);

        emptyView = (BlankEmptyView) findViewById(R.id.blank_emptyview);

        lastStepBtn = (ImageView) findViewById(R.id.img_lastStep);
        lastStepBtn.setOnClickListener(this);

        nextStepBtn = (ImageView) findViewById(R.id.img_nextStep);
        nextStepBtn.setOnClickListener(this);

        refreshBtn = (ImageView) findViewById(R.id.img_refresh);
        refreshBtn.setOnClickListener(this);

        shareBtn = (ImageView) findViewById(R.id.img_share);
        shareBtn.setOnClickListener(this);

        shareLayout = (LinearLayout) findViewById(R.id.ll_share);
        bottomLayout = (RelativeLayout) findViewById(R.id.layout_bottom);
        bottomLine = findViewById(R.id.view_line_bottom);

        goTeachinBtn = (Button)findViewById(R.id.btn_go_teachin_style);
        goTeachinBtn.setOnClickListener(this);

        // The share bar and the go button are shown one at a time, never together.
        if (showShare) {
            shareLayout.setVisibility(View.VISIBLE);
            goTeachinBtn.setVisibility(View.GONE);
        } else {
            shareLayout.setVisibility(View.GONE);
            goTeachinBtn.setVisibility(View.VISIBLE);
        }

        if(type == 8){
            bottomLayout.setVisibility(View.GONE);
        }
        // Only type 9 keeps the bottom bar; every other type, including 8 and the default -1,
        // hides it.
        if(type != 9){
            bottomLayout.setVisibility(View.GONE);
        }
    }

    private void parseIntent() {
        Intent intent = this.getIntent();
        if (intent != null) {
            url = intent.getStringExtra("key_url");
            title = intent.getStringExtra("key_title");
            // Missing extras leave url and title null, show sharing, and use the page's own title.
            showShare = intent.getBooleanExtra("key_share", true);
            isNoTitle = intent.getBooleanExtra("key_isNoTitle", true); //默认获取h5标题
            type = intent.getIntExtra("key_type", -1);
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            // The text shown is the fixed resource string with the error code appended by
            // showError.
            case errorWhat: {
                int error = msg.arg1;
                String des = (String) msg.obj;
                String errorTips = getResources().getString(R.string.webview_error_tips);
                showError(error, errorTips);
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == lastStepBtn) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        } else if (v == nextStepBtn) {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        } else if (v == refreshBtn) {
            // Refresh reloads the starting url rather than the page currently shown.
            if (null != webView && !TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        } else if (v == shareBtn) {
            // Sharing requires url to pass StrUtils.isHttpUrl; otherwise a toast is shown instead
            // of the dialog.
            if (StrUtils.isHttpUrl(url)) {
                showShareDialog();
            } else {
                showToast("url链接不合法!");
            }
        } else if (v == goTeachinBtn) { //去招生 type == 8; 去教学 type == 9
            // Any type other than 8 or 9 makes this button do nothing.
            if(type == 8){
                IntentUtil.startMarketingManager(WebViewActivity.this);
            } else if(type == 9){
                IntentUtil.startTeachingStyle(WebViewActivity.this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        parseIntent();
        initView();
    }

    @Override
    protected void onDestroy() {
        dismissShareDialog();
        if (null != webView) {
            // The web view is destroyed before the base class teardown runs.
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history. With no history left, the activity calls
        // finish, and the event still goes on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != webView && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
