/*
 * Shows images in list-row views through a lazily created singleton. Each request tags the view
 * with its URL. A pool thread then tries the local file cache, else downloads with ImageLoader,
 * optionally shapes the bitmap and stores it in an 80-entry cache. It posts the bitmap to a
 * main-looper Handler only if the view's tag still equals that URL, so reused rows skip stale
 * images. The handler sets the bitmap according to view type and fires the caller's onPathLoaded.
 * A separate 30-entry cache holds scaled local thumbnails, and two methods delegate to Glide.
 */
package com.veldato.common.pic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.veldato.common.app.Global;
import com.veldato.common.component.AnimationImageView;
import com.veldato.common.component.GradualImageView;
import com.veldato.common.component.RoundImageView;
import com.veldato.common.log.BitmapUtil;
import com.veldato.common.log.LogUtils;
import com.veldato.common.pic.callback.ImageCallback;
import com.veldato.common.storage.ImageFileUtil;
import com.veldato.common.storage.StoragePaths;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.routes.IdSequence;

import java.io.File;
import java.util.Vector;

public class PicListViewManager {

    private static PicListViewManager instance = null;
    private final String logTag = "PicListViewManager";
    /**
     * Capacity of the cache for full-size and shaped bitmaps from displayAsync.
     */
    private final int largeCacheSize = 80;
    /**
     * Capacity of the thumbnail cache filled by loadThumbnail.
     */
    private final int smallCacheSize = 30;
    /**
     * Logo bitmap shown for load type 2. It is static, so it is shared across callers and is
     * recreated whenever it is found null or recycled.
     */
    private static Bitmap defaultBitmap;
    private static Drawable rectBorderDefault;
    private static Drawable roundBorderDefault;
    private Drawable circleBackground;
    private static Drawable rectBorderAlt;
    private static Drawable roundBorderAlt;
    private ImageCache smallCache;
    private ImageCache largeCache;
    private Handler handler = null;
    /**
     * The only message code the handler acts on; every display path posts its ImageItem under it.
     */
    private final int MSG_IMAGE_LOADED = 0x100;
    /**
     * URLs whose download is under way. Adding, downloading and removing all happen inside one
     * synchronized block on this vector, so downloads from different pool threads run one at a
     * time.
     */
    private Vector<String> downloadingUrls = new Vector<>();
    private final byte roundCode = 10;
    /**
     * Passing this key to getCached or putCached selects largeCache; smallCacheKey selects
     * smallCache.
     */
    private final byte largeCacheKey = 11;
    private final byte smallCacheKey = 12;

    private PicListViewManager() {
        super();
        largeCache = new ImageCache(largeCacheSize);
        smallCache = new ImageCache(smallCacheSize);
        this.initHandler();
        defaultBitmap = this.createDefaultBitmap();
    }

    /**
     * Maps a load type to a placeholder. Types -1 and 3 share the rect border drawable, and 1 and
     * 4 the round border, each created once and reused. Type 2 gives a reused grey circle, types 8
     * to 11 give a fresh drawable per call, and types 5 to 7 give null, meaning no placeholder.
     * Any other value falls back to the rect border.
     */
    private Drawable getDefaultDrawable(int loadType) {
        Drawable d = null;
        switch (loadType) {
            case -1:
                if (rectBorderDefault == null) {
                    rectBorderDefault = Global.getContext().getResources().getDrawable(R.drawable.bg_img_rect_border);
                }
                d = rectBorderDefault;
                break;

            case 1:
                if (roundBorderDefault == null) {
                    roundBorderDefault = Global.getContext().getResources().getDrawable(R.drawable.bg_img_round_border);
                }
                d = roundBorderDefault;
                break;
            case 2:
                if (circleBackground == null) {
                    circleBackground = Global.getContext().getResources().getDrawable(R.drawable.circle_grey_bg_color);
                }
                d = circleBackground;
                break;
            case 3:
                if (rectBorderAlt == null) {
                    rectBorderAlt = Global.getContext().getResources().getDrawable(R.drawable.bg_img_rect_border);
                }
                d = rectBorderAlt;
                break;
            case 4:
                if (roundBorderAlt == null) {
                    roundBorderAlt = Global.getContext().getResources().getDrawable(R.drawable.bg_img_round_border);
                }
                d = roundBorderAlt;
                break;
            case 5:
            case 6:
            case 7:
                break;
            case 8:
                d = Global.getContext().getResources().getDrawable(R.drawable.teaching_style_photo_default);
                break;
            case 9:
                d = Global.getContext().getResources().getDrawable(R.drawable.user_icon_defaul);
                break;
            case 10:
                d = Global.getContext().getResources().getDrawable(R.drawable.icon_course_img);
                break;
            case 11:
                d = Global.getContext().getResources().getDrawable(R.drawable.icon_order_default);
                break;
            default:
                if (rectBorderDefault == null) {
                    rectBorderDefault = Global.getContext().getResources().getDrawable(R.drawable.bg_img_rect_border);
                }
                d = rectBorderDefault;
                break;
        }
        return d;
    }

    /**
     * loadType does not influence the lookup. A cacheType other than the two cache keys returns
     * null. Reads are not made under the lock that putCached takes.
     */
    private ImageItem getCached(String url, int loadType, int cacheType) {
        ImageItem item = null;
        switch (cacheType) {
            case largeCacheKey:
                item = largeCache.get(url);
                break;
            case smallCacheKey:
                item = smallCache.get(url);
                break;
        }
        return item;
    }

    /**
     * Created on first use; the constructor also builds both caches, the handler and the default
     * bitmap.
     */
    public static PicListViewManager getInstance() {
        if (instance == null) {
            instance = new PicListViewManager();
        }
        return instance;
    }

    /**
     * Synchronized so pool threads do not insert concurrently. An unknown cacheType stores
     * nothing, and a put past capacity evicts the oldest entry through ImageCache.
     */
    private synchronized void putCached(String url, ImageItem item, int cacheType) {
        switch (cacheType) {
            case largeCacheKey: {
                largeCache.put(url, item);
                break;
            }
            case smallCacheKey: {
                smallCache.put(url, item);
                break;
            }
        }
    }

    private Bitmap createDefaultBitmap() {
        return BitmapFactory.decodeResource(Global.context.getResources(), R.drawable.icon_logo);
    }

    /**
     * Binding the handler to the main looper lets worker threads hand bitmaps over so view updates
     * happen on the UI thread.
     */
    private void initHandler() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                if (what == MSG_IMAGE_LOADED) {
                    ImageItem item = (ImageItem) msg.obj;
                    // With a missing or recycled bitmap, the view's image is left unchanged, but
                    // the URL is still recorded under img_url_id and the callback still fires.
                    if ((item.bitmap != null) && (!item.bitmap.isRecycled())) {
                        View v = item.view;
                        // The order of these instanceof checks decides which setter runs if a view
                        // matches more than one type, and a view matching none gets only the tag.
                        if (v instanceof RoundImageView) {
                            RoundImageView iv = (RoundImageView) v;
                            int loadType = item.loadType;
                            iv.setBackgroundDrawable(null);

                            // Items from the disk and download paths carry loadType 10 and pass
                            // true. Cache hits in displayAsync carry 0 and pass false.
                            if (loadType == 10) {
                                iv.setImageBitmap(item.bitmap, true, item.url);
                            } else {
                                iv.setImageBitmap(item.bitmap, false, item.url);
                            }
                        } else if (v instanceof GradualImageView) {
                            GradualImageView iv = (GradualImageView) v;
                            int loadType = item.loadType;
                            iv.setBackgroundDrawable(null);

                            if (loadType == 10) {
                                iv.setImageBitmap(item.bitmap, true, item.url);
                            } else {
                                iv.setImageBitmap(item.bitmap, false, item.url);
                            }
                        } else if (v instanceof AnimationImageView) {
                            AnimationImageView iv = (AnimationImageView) v;
                            iv.setImageBitmap(item.bitmap);
                        } else if (v instanceof ImageView) {
                            ImageView iv = (ImageView) v;
                            iv.setBackgroundDrawable(null);
                            iv.setImageBitmap(item.bitmap);
                        }
                        item.view.setTag(R.id.img_url_id, item.url);
                    } else {
                        // no bitmap to show, only remember the url on the view
                        item.view.setTag(R.id.img_url_id, item.url);
                    }
                    // onPathLoaded receives the URL, not the bitmap, and runs on the main thread
                    // after the view was updated.
                    if (item != null && item.callback != null) {
                        item.callback.onPathLoaded(item.url);
                    }
                    // For disk, download and thumbnail results, this same object is the one stored
                    // in a cache. Clearing view and url therefore leaves the cached entry holding
                    // only its bitmap and releases the view reference.
                    item.view = null;
                    item.url = null;
                }
            }
        };
    }

    /**
     * Only the large cache is consulted. The returned bitmap may already be recycled if an item
     * was evicted and recycled elsewhere.
     */
    public Bitmap getCachedBitmap(String url) {
        ImageItem item = getCached(url, -1, largeCacheKey);
        return (item != null) ? item.bitmap : null;
    }

    /**
     * Hands a local file straight to Glide, center-cropped, bypassing this class's caches and
     * handler.
     */
    public void loadFile(Context context, ImageView view, String path) {
        File imgFile  = new File(path);
        DrawableTypeRequest<File> load = Glide.with(context).load(imgFile);
        load.centerCrop();
        load.into(view);
    }

    /**
     * holder is a load type for getDefaultDrawable. Types 5 to 7 yield null, so Glide loads with
     * no placeholder and no cross-fade.
     */
    public void loadWithPlaceholder(Context context, final ImageView viewImage, String url, int holder) {

        Drawable drawable = getDefaultDrawable(holder);
        DrawableRequestBuilder load = Glide.with(context).load(url);
        load.centerCrop();
        if (drawable != null) {
            load.placeholder(drawable).crossFade();
        }
        load.into(viewImage);
    }

    /**
     * 异步的显示图片
     *
     * @param d         默认背景
     * @param view      显示控件
     * @param url       图片路径
     * @param extra     额外参数， 可为空
     * @param loadType  分类
     * @param highRes   是否压缩过大的图片
     * @param callback  回调
     */
    public synchronized void displayAsync(
            final Drawable d, final View view,
            final String url, final String extra,
            final int loadType, final boolean highRes,
            final ImageCallback callback) {
        // The URL tag is what workers compare against before posting. If the view is rebound to
        // another URL meanwhile, the older result is cached but not shown.
        view.setTag(url);
        ImageItem item = getCached(url, loadType, largeCacheKey);
        // A usable cached bitmap is shown via the handler, wrapped in a fresh item with loadType
        // 0, so the cached entry itself is not cleared by the handler.
        if ((item != null) && (item.bitmap != null) && (!item.bitmap.isRecycled())) {
            ImageItem si = new ImageItem();
            si.view = view;
            si.bitmap = item.bitmap;
            si.url = url;
            si.loadType = 0;
            si.callback = callback;
            Message msg = Message.obtain();
            msg.what = MSG_IMAGE_LOADED;
            msg.obj = si;
            handler.sendMessage(msg);
        } else {
            // The placeholder stays as the background until the handler clears it when a bitmap
            // arrives.
            view.setBackgroundDrawable(d);
            // Only shape 2 needs the default logo bitmap, so it is re-decoded here if an earlier
            // one was lost or recycled.
            if ((loadType == 2)
                    && (defaultBitmap == null || defaultBitmap.isRecycled())) {
                defaultBitmap = this.createDefaultBitmap();
            }
            ThreadPoolManager.getInstance().submit(new Runnable() {
                public void run() {
                    Bitmap originalBitmap;
                    Bitmap bitmap;
                    // Without ready storage, the worker returns silently: no download, no message
                    // and no error callback.
                    if (!StoragePaths.isStorageReady()) {
                        return;
                    }
                    // A file-cache hit skips the network entirely.
                    originalBitmap = ImageFileUtil.loadCachedBitmap(url);
                    if (originalBitmap != null) {
                        // Shapes 1 and 2 are converted via CameraPathHelper. Every other load type
                        // displays the bitmap unchanged.
                        if (loadType == 2) {
                            bitmap = CameraPathHelper.toShape(
                                    originalBitmap, 2);
                        } else if (loadType == 1) {
                            bitmap = CameraPathHelper.toShape(originalBitmap, 1);
                        } else {
                            bitmap = originalBitmap;
                        }
                        ImageItem item = new ImageItem();
                        item.url = url;
                        item.view = view;
                        item.bitmap = bitmap;
                        item.extra = extra;
                        item.shape = loadType;
                        // 0x0a equals 10, the same marker the download path uses, so the handler
                        // passes true for both.
                        item.loadType = 0x0a;
                        item.callback = callback;
                        if ((view.getTag() != null)
                                && (view.getTag().toString().equals(url))) {
                            Message msg = Message.obtain();
                            msg.what = MSG_IMAGE_LOADED;
                            msg.obj = item;
                            handler.sendMessage(msg);
                        } else {
                            item.view = null;
                        }
                        // The item is cached even when the view moved on, so a later request for
                        // the URL hits the cache.
                        putCached(url, item, largeCacheKey);
                        return;
                    }
                    if (LogUtils.isErrorEnabled()) {
                        LogUtils.logInfo(logTag, "[onListStop] Netshow... "
                                + "url:"
                                + url
                                + " downloading size:"
                                + downloadingUrls.size());
                    }
                    // Holding this lock across the whole download makes the contains check, add,
                    // load and remove one atomic step per URL.
                    synchronized (downloadingUrls) {
                        if (downloadingUrls.contains(url)) {
                            if (LogUtils.isErrorEnabled()) {
                                LogUtils.logInfo(logTag,
                                        "[onListStop] isDownloading now...return");
                            }
                            return;
                        }
                        downloadingUrls.add(url);
                        // highRes is passed as ImageLoader's shrinkLarge flag, so true scales
                        // images wider or taller than 1000 down to width 600.
                        ImageLoader loader = new ImageLoader(url, highRes);
                        loader.setCallback(new ImageCallback() {
                            @Override
                            public void onBitmapLoaded(
                                    Bitmap bmp) {
                                if (LogUtils.isErrorEnabled()) {
                                    LogUtils.logInfo(logTag,
                                            "[downloadSucc] bitmap:"
                                                    + bmp);

                                }
                                // Set only for shaped types. The raw download is recycled after
                                // being written to disk, while the shaped copy b2 is what gets
                                // shown and cached.
                                boolean needRecycle = false;
                                Message msg = Message.obtain();
                                msg.what = MSG_IMAGE_LOADED;
                                Bitmap b2;
                                if (loadType == 2) {
                                    b2 = CameraPathHelper.toShape(
                                            bmp, 2);

                                    needRecycle = true;
                                } else if (loadType == 1) {
                                    b2 = CameraPathHelper.toShape(bmp, 1);
                                    needRecycle = true;
                                } else {
                                    b2 = bmp;
                                }

                                ImageItem item = new ImageItem();
                                item.bitmap = b2;
                                item.view = view;
                                item.url = url;
                                item.extra = extra;
                                item.shape = loadType;
                                item.loadType = 10;
                                item.callback = callback;
                                // The tag check reads the view from the pool thread at download
                                // completion, so a row rebound during the download does not
                                // receive this image.
                                if ((view.getTag() != null)
                                        && (view.getTag().toString().equals(url))) {
                                    msg.obj = item;
                                    handler.sendMessage(msg);
                                } else {
                                    item.view = null;
                                }
                                putCached(url, item, largeCacheKey);

                                try {
                                    Thread.sleep(0x5L);
                                } catch (InterruptedException e) {
                                    LogUtils.logError(
                                            logTag, e);
                                }
                                // The file cache stores the unshaped original, so a later disk hit
                                // reshapes it according to that request's load type.
                                ImageFileUtil.saveBitmap(bmp, url);

                                if ((needRecycle) && (bmp != null)
                                        && (!bmp.isRecycled())) {
                                    bmp.recycle();
                                }
                            }
                            @Override
                            public void onLoadError(String error) {
                                if (callback != null) {
                                    callback.onLoadError(error);
                                }
                            }
                        });

                        // load runs synchronously on this pool thread and invokes the callback
                        // above before returning. The URL is then cleared from the in-progress
                        // set.
                        loader.load();
                        loader.clearCallback();
                        downloadingUrls
                                .remove(loader.getUrl());
                    }
                }
            });
        }
    }

    /**
     * 显示本地缓存的图片
     *
     * @param d 默认的图片
     * @param view View
     * @param url Url
     * @param loadType loadType
     */
    public synchronized void displayCached(Drawable d,
                                           ImageView view, String url,
                                           int loadType) {
        // Never goes to disk or network; only the large cache or a fallback image is used.
        view.setTag(url);
        ImageItem item = getCached(url, loadType, largeCacheKey);
        // The posted item has no url or callback, so the handler stores a null img_url_id tag and
        // fires nothing.
        if ((item != null) && (item.bitmap != null) && (!item.bitmap.isRecycled())) {
            Message msg = Message.obtain();
            ImageItem si = new ImageItem();
            si.view = view;
            si.bitmap = item.bitmap;
            msg.what = MSG_IMAGE_LOADED;
            msg.obj = si;
            handler.sendMessage(msg);
        } else if (loadType == 2) {
            if (defaultBitmap == null || defaultBitmap.isRecycled()) {
                defaultBitmap = this.createDefaultBitmap();
            }
            view.setImageBitmap(defaultBitmap);
        } else {
            view.setBackgroundDrawable(d);
            view.setImageBitmap(null);
        }
    }

    /**
     * Only http URLs proceed. Anything else is dropped without calling the callback. Load type -1
     * means no shaping, and shrinking is on.
     */
    public synchronized void displayWithCallback(final View view,
                                                 final String pathUrl, final String extra, final ImageCallback callback) {
        if (BitmapUtil.isHttpUrl(pathUrl)) {
            displayAsync(null, view, pathUrl, extra,
                    -0x1, true, callback);
        }
    }

    /**
     * Shows a thumbnail only if it is already in the small cache; a miss does nothing and starts
     * no decode.
     */
    public void showCachedThumb(final ImageView view, final String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageItem si = this.getCached(url, -1, smallCacheKey);
            view.setTag(url);
            if (si != null) {
                ImageItem item = new ImageItem();
                item.bitmap = si.bitmap;
                item.url = url;
                item.view = view;
                Message msg = Message.obtain();
                msg.what = MSG_IMAGE_LOADED;
                msg.obj = item;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Load type -1 resolves to the rect border placeholder.
     */
    public void displayDefault(final ImageView view, final String url, final String extra) {
        displayWithType(view, url, extra, -1);
    }

    /**
     * loadType only picks the placeholder here. Both branches below pass -1, so the image is never
     * shaped. Non-http URLs are ignored.
     */
    public void displayWithType(final ImageView view, final String url, final String extra, final int loadType) {
        if (BitmapUtil.isHttpUrl(url)) {
            Drawable d = getDefaultDrawable(loadType);

            // The cast relies on these methods having set the tag to a URL string.
            String s = (String) view.getTag();
            // Clears the previous image when a reused view was bound to a different URL, so it
            // doesn't show the old picture while loading.
            if (s != null && !s.equals(url)) {
                view.setImageBitmap(null);
            }
            // When IdSequence.enabled is false, only the large cache is used and nothing is
            // downloaded.
            if (IdSequence.enabled) {
                displayAsync(d, view, url, extra, -0x1, true, null);
            } else {
                displayCached(d, view, url, -1);
            }
        }
    }

    /**
     * url is a local file path here, decoded and scaled into a small RGB_565 thumbnail cached
     * under that path.
     */
    public void loadThumbnail(final ImageView view, final String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageItem si = this.getCached(url, -1, smallCacheKey);
            view.setTag(url);
            if (si == null) {
                ThreadPoolManager.getInstance().submit(new Runnable() {
                    public void run() {
                        // RGB_565 uses two bytes per pixel. BitmapFactory rounds inSampleSize down
                        // to a power of two, so 5 acts as 4; for example, a 4000x3000 file decodes
                        // at 1000x750.
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        opt.inPreferredConfig = Bitmap.Config.RGB_565;
                        opt.inInputShareable = true;
                        opt.inSampleSize = 0x5;
                        Bitmap b = BitmapFactory.decodeFile(url, opt);
                        // 0x64 is 100, so every thumbnail is scaled toward a 100 by 100 target.
                        int tw = 0x64;
                        int th = 0x64;
                        Bitmap nb = BitmapUtil.scaleBitmap(b, tw, th, null);
                        // Unlike displayAsync, the thumbnail is cached only if the view still
                        // shows this path, so a rebound view causes the decode to be discarded.
                        if ((view.getTag() != null)
                                && (view.getTag().equals(url))) {
                            ImageItem si = new ImageItem();
                            si.bitmap = nb;
                            si.view = view;
                            si.url = url;
                            si.extra = "";
                            putCached(url, si, smallCacheKey);
                            Message msg = Message.obtain();
                            msg.what = MSG_IMAGE_LOADED;
                            msg.obj = si;
                            handler.sendMessage(msg);
                        }
                    }
                });

            } else {
                // A cache hit is posted as a copy, so the handler clears fields on the copy rather
                // than on the cached item.
                ImageItem item = new ImageItem();
                item.view = view;
                item.url = url;
                item.bitmap = si.bitmap;
                Message msg = Message.obtain();
                msg.what = MSG_IMAGE_LOADED;
                msg.obj = item;
                handler.sendMessage(msg);
            }
        }
    }
}
