/*
 * Drives a contenteditable page inside a WebView from Java and mirrors its HTML back. Every
 * command goes through exec, which runs the script at once after onPageFinished and queues it
 * before then, so calls made right after construction still apply, in order. Edits in the page
 * call the Bridge object. Bridge posts onto the view's thread before updating contents and the
 * listener, because JavaScript interface methods run on a separate WebView thread.
 */
package com.veldato.kezhansas.component.richEditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于 WebView 的富文本编辑器：页面里是一个 contenteditable 的 div，格式命令通过
 * document.execCommand 执行。内容每次变化都通过 JS 接口回传，getHtml 返回最近一次的内容；
 * 只剩空白(且没有图片)时回传空串。页面加载完之前的调用排队，加载完依次执行。
 */
public class RichEditor extends WebView {

    /**
     * Name the page script uses to reach Bridge; it must match the identifier written into PAGE.
     */
    private static final String BRIDGE = "RichEditorBridge";
    /**
     * The :empty rule shows the placeholder attribute only while the editor div has no child
     * nodes. img max-width keeps inserted images within the view width.
     */
    private static final String PAGE = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\">"
            + "<style>body{margin:0}#editor{outline:0;min-height:100%;word-wrap:break-word}"
            + "#editor:empty:before{content:attr(placeholder);color:#aaaaaa}img{max-width:100%}</style>"
            + "</head><body><div id=\"editor\" contenteditable=\"true\"></div><script>"
            + "var ed=document.getElementById('editor');"
            + "ed.addEventListener('input',function(){var h=ed.innerHTML;"
            + "if(ed.textContent.trim().length==0&&!ed.querySelector('img')){h='';}"
            + BRIDGE + ".onTextChange(h);});"
            + "</script></body></html>";

    /**
     * Last known HTML. It starts empty and is never null, because both writers turn null into an
     * empty string.
     */
    private String contents = "";
    private boolean pageReady;
    private List<String> pendingScripts = new ArrayList<String>();
    private OnTextChangeListener textChangeListener;

    public RichEditor(Context context) {
        super(context);
        initEditor();
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditor();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initEditor() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), BRIDGE);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageReady = true;
                // Scripts run in the order they were queued, and the queue is then cleared so none
                // run twice.
                for (String script : pendingScripts) {
                    evaluateJavascript(script, null);
                }
                pendingScripts.clear();
            }
        });
        // The asset base URL lets relative paths in the content resolve against the app's assets.
        loadDataWithBaseURL("file:///android_asset/", PAGE, "text/html", "utf-8", null);
    }

    private void exec(String script) {
        if (pageReady) {
            evaluateJavascript(script, null);
        } else {
            pendingScripts.add(script);
        }
    }

    /** 转成 JS 字符串字面量 */
    static String quote(String s) {
        if (s == null) {
            s = "";
        }
        // Backslashes are escaped first, so the ones added for quotes and line breaks are not
        // doubled. Example: a'b becomes 'a\'b'.
        return "'" + s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n")
                .replace("\r", "\\r").replace("</", "<\\/") + "'";
    }

    public void setHtml(String html) {
        // Stored right away, because setting innerHTML from script fires no input event and the
        // bridge would not report it.
        contents = html == null ? "" : html;
        exec("ed.innerHTML=" + quote(contents) + ";");
    }

    public String getHtml() {
        return contents;
    }

    public void clearEditor() {
        setHtml("");
    }

    public void setPlaceholder(String placeholder) {
        exec("ed.setAttribute('placeholder'," + quote(placeholder) + ");");
    }

    public void setBold() {
        exec("document.execCommand('bold',false,null);");
    }

    public void setAlignLeft() {
        exec("document.execCommand('justifyLeft',false,null);");
    }

    public void setEditorFontColor(int color) {
        // Masks off alpha and formats six hex digits, so 0xFF336699 becomes #336699. It styles the
        // whole editor, not just the selection.
        exec("ed.style.color=" + quote(String.format("#%06X", color & 0xFFFFFF)) + ";");
    }

    public void setEditorFontSize(int px) {
        // Like the color, this styles the whole editor element.
        exec("ed.style.fontSize='" + px + "px';");
    }

    public void setEditorHeight(int px) {
        exec("ed.style.minHeight='" + px + "px';");
    }

    public void insertImage(String url, String alt) {
        // Double quotes in url and alt become &quot; so they stay inside their attributes; the
        // whole tag is then quoted as a JS string.
        String img = "<img src=\"" + url.replace("\"", "&quot;") + "\" alt=\""
                + alt.replace("\"", "&quot;") + "\"/><br>";
        // Focuses first, so insertHTML acts on the editor's selection.
        exec("ed.focus();document.execCommand('insertHTML',false," + quote(img) + ");");
    }

    public void focusEditor() {
        // Gives focus to the WebView itself, then to the div inside the page.
        requestFocus();
        exec("ed.focus();");
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.textChangeListener = listener;
    }

    /** 内容变化，运行在主线程 */
    void onTextChanged(String html) {
        contents = html == null ? "" : html;
        if (textChangeListener != null) {
            textChangeListener.onTextChange(contents);
        }
    }

    private class Bridge {
        @JavascriptInterface
        public void onTextChange(final String html) {
            // Moves onto the view's thread before touching contents or calling the listener.
            post(new Runnable() {
                @Override
                public void run() {
                    onTextChanged(html);
                }
            });
        }
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }
}
