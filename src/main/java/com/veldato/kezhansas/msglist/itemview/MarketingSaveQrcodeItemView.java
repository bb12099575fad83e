/*
 * Shows a product QR code image together with its code text and staff name, and can save a
 * snapshot of the card to the device gallery. setMsg queues qrcodeLoader on the shared thread
 * pool, which fetches the image with Glide and posts it to the main-thread handler tagged with the
 * current loadGeneration. The handler drops results whose generation no longer matches, shows the
 * bitmap, and, for a selected entity, captures saveLayout into savedBitmap and queues
 * saveRunnable. saveRunnable writes that bitmap to a file, asks for a media scan, and on success
 * posts message 257, which is only logged. initView must run before setMsg because setMsg writes
 * to the views it looks up.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.veldato.common.app.Global;
import com.veldato.common.log.BitmapUtils;
import com.veldato.common.log.LogUtils;
import com.veldato.common.storage.ImageFileUtil;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PProductQrcodeEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.concurrent.ExecutionException;

public class MarketingSaveQrcodeItemView extends BaseItemView<PProductQrcodeEntity> {

    private String className = this.getClass().getSimpleName();
    private Activity activity;


    private PProductQrcodeEntity qrcodeEntity;
    private ImageView qrcodeImage;
    private RelativeLayout saveLayout;
    private TextView codeText;
    private TextView staffNameText;
    private Bitmap savedBitmap;
    /**
     * Incremented by every setMsg; each load carries the value it started with, and the handler
     * ignores a result whose value is older. Example: setMsg(A) makes it 1, setMsg(B) makes it 2
     * before A's image arrives, so A's message has arg1 1, 1 != 2, and it is dropped. It is
     * volatile because the pool thread reads it while the main thread changes it.
     */
    private volatile int loadGeneration;

    public MarketingSaveQrcodeItemView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.qrcode_save_item, this, true);

        saveLayout = (RelativeLayout) findViewById(R.id.rl_save);
        qrcodeImage = (ImageView) findViewById(R.id.img_qrcode_save);
        codeText = (TextView) findViewById(R.id.txt_qrcode_code);
        staffNameText = (TextView) findViewById(R.id.txt_qrcode_staff_name);
    }

    @Override
    public PProductQrcodeEntity getMsg() {
        return qrcodeEntity;
    }

    public View getView() {
        return saveLayout;
    }

    @Override
    public void setMsg(PProductQrcodeEntity msg) {
        qrcodeEntity = msg;
        loadGeneration++;
        // Clears the previous row's QR image so it is not shown while the new one loads.
        qrcodeImage.setImageBitmap(null);
        // The single loader Runnable is shared between binds, so it is cancelled before being
        // queued again; any result that still arrives from an older run is filtered by the
        // generation check in the handler.
        ThreadPoolManager.getInstance().cancel(qrcodeLoader);
        ThreadPoolManager.getInstance().submit(qrcodeLoader);

        // An empty code or name leaves the text view with whatever it showed before.
        if (!TextUtils.isEmpty(msg.code)) {
            codeText.setText(msg.code);
        }

        if (!TextUtils.isEmpty(msg.uname)) {
            staffNameText.setText(msg.uname);
        }
    }

    private Runnable qrcodeLoader = new Runnable() {
        @Override
        public void run() {
            try {
                // Generation and entity are read together at the start so the posted bitmap is
                // tagged with the request it was fetched for, even if setMsg runs again mid-load.
                int generation = loadGeneration;
                PProductQrcodeEntity entity = qrcodeEntity;
                // get() blocks until Glide finishes, which is why this runs on the pool thread;
                // SIZE_ORIGINAL with centerCrop requests the image at its own size.
                Bitmap bitmap = Glide.with(Global.getContext())
                        .load(entity.qrcode)
                        .asBitmap()
                        .centerCrop()
                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();

                if (bitmap != null) {
                    // 图片有效, 发送图片
                    Message msg = Message.obtain();
                    msg.what = 256;
                    msg.arg1 = generation;
                    msg.obj = bitmap;
                    handler.sendMessage(msg);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

        }
    };

    // 主线程 处理
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 256:
                    if (msg.arg1 != loadGeneration) {
                        break;
                    }
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if (null != bitmap) {
                        qrcodeImage.setImageBitmap(bitmap);
                    }

                    // The snapshot is taken right after the new bitmap is set; savedBitmap is then
                    // read by saveRunnable on the pool thread.
                    if (qrcodeEntity.vIsSelect) {
                        // 如果是选择中的 则要保存图片到相册
                        savedBitmap = BitmapUtils.drawViewToBitmap(saveLayout);
                        ThreadPoolManager.getInstance().cancel(saveRunnable);
                        ThreadPoolManager.getInstance().submit(saveRunnable);
                    }

                    break;
                case 257:
                    // Message 257 is posted only after a successful scan; the file path in obj is
                    // not used here.
                    LogUtils.logInfo(className, "[handleMessage]保存成功");
                    break;
            }
        }
    };

    private Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != savedBitmap) {
                // The save and scan run on the pool thread; only a true result from scanMediaFile
                // produces a message.
                String filePath = ImageFileUtil.saveBitmapAndGetPath(savedBitmap, "");
                boolean isSuccess = IntentUtil.scanMediaFile(activity, filePath);
                if (isSuccess) {
                    Message msg = Message.obtain();
                    msg.what = 257;
                    msg.obj = filePath;
                    handler.sendMessage(msg);
                }
            }
        }
    };
}
