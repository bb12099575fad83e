/*
 * Shows a swipeable pager of picture paths handed in by the launching Intent, and lets the user
 * delete the current picture or long-press a picture to copy it into the save directory.
 * readIntent must run before initView, because the adapter, the starting page and the header's
 * delete button all come from the extras. A delete confirmation shows a toast at once, but the
 * page removal is posted to handleMsg with a one-second delay, and the activity finishes once no
 * pictures remain. Saving runs on the thread pool: confirmed paths are queued in pendingPaths
 * under its lock, and the shared saveRunnable drains them and posts a toast message back. Every
 * exit calls returnResult before finish, so the caller gets the adapter's remaining list.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.veldato.common.log.FileUtil;
import com.veldato.common.log.LogUtils;
import com.veldato.common.storage.StoragePaths;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseHandlerActivity;
import com.veldato.kezhansas.activity.dialog.ConfirmDialog2;
import com.veldato.kezhansas.adapter.PicPagerAdapter;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.TextOrEmptyAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicScanActivity extends BaseHandlerActivity implements View.OnClickListener {

    /**
     * Stays null until readIntent fills it from the extras; initView hands the same list to the
     * adapter.
     */
    private List<String> picList = null;
    private List<String> selectedPics = new ArrayList<String>();

    private boolean flag = true;
    private boolean showDeleteButton;

    private int currentPos;
    private int picType;

    private KeZhanHeader header;
    private ViewPager viewPager;
    private Button confirmButton;
    private PicPagerAdapter picAdapter;

    private ConfirmDialog2 deleteDialog;

    private ConfirmDialog2 saveDialog;
    private String picPath;
    private final List<String> pendingPaths = new ArrayList<String>();

    /**
     * When an extra is absent the defaults apply: start page 0, picture type 1, and the delete
     * button shown.
     */
    private void readIntent() {
        Intent it = getIntent();
        picList = it.getStringArrayListExtra("key_public");
        currentPos = it.getIntExtra("key_pos", 0);
        picType = it.getIntExtra("key_type", 1);
        showDeleteButton = it.getBooleanExtra("key_state", true);
    }

    /**
     * The adapter reports a long-pressed picture through onTextChanged with its path, which opens
     * the save dialog; onClear is ignored.
     */
    private TextOrEmptyAdapter longClickListener = new TextOrEmptyAdapter() {
        @Override
        public void onClear() {
        }

        @Override
        public void onTextChanged(String path) {
            LogUtils.logInfo(TAG, "[onPicLongClick] path:" + path);

            showSaveDialog(path);
        }
    };

    /**
     * Any earlier save dialog is dismissed first, so saveDialog refers only to the one now on
     * screen and onDestroy can close it.
     */
    private void showSaveDialog(final String path) {
        dismissSaveDialog();

        saveDialog = new ConfirmDialog2(this, R.style.MyDialogBg);
        saveDialog.setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                // saveRunnable is one shared instance, so each confirmed path is queued and the
                // runnable copies every queued path when it runs.
                picPath = path;
                synchronized (pendingPaths) {
                    pendingPaths.add(path);
                }

                // If several submissions overlap, each run takes paths out under the lock, so each
                // queued path is copied by exactly one run.
                ThreadPoolManager.getInstance().submit(saveRunnable);
            }
        });
        saveDialog.show();
        saveDialog.setType(11);
    }

    private void initView() {
        header = (KeZhanHeader) findViewById(R.id.header);
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                returnResult();
                finish();
            }

            @Override
            public void onRightClick() {
                showDeleteDialog();
            }
        });
        String title = getResources().getString(R.string.title);
        header.setTitle(title);
        // Without delete permission the right header button is disabled instead of getting the
        // delete icon.
        if (showDeleteButton) {
            header.setRightImage(R.drawable.icon_del);
        } else {
            header.setRightEnable(false);
        }
        header.setMode(4);

        viewPager = (ViewPager) findViewById(R.id.mviewpager);
        picAdapter = new PicPagerAdapter(PicScanActivity.this, picList, picType);
        picAdapter.setPublishListener(longClickListener);
        viewPager.setAdapter(picAdapter);
        // Keeping currentPos in step with the visible page is what lets the title and the delete
        // dialog act on the picture being shown.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                currentPos = arg0;
                updateTitle();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });

        // The starting page comes from the intent, and the title built below uses the same
        // currentPos.
        viewPager.setCurrentItem(currentPos);

        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        updateTitle();
        // The confirm button is hidden right after it is wired, so leaving normally goes through
        // the header or the back key.
        hideConfirmButton();
    }

    private void hideConfirmButton() {
        confirmButton.setVisibility(View.GONE);
    }

    /**
     * Builds a one-based counter from the adapter's current size; for example, currentPos 2 with 5
     * pictures gives "3/5".
     */
    private void updateTitle() {
        int size = picAdapter.getCount();
        String title = (currentPos + 1) + "/" + size;
        header.setTitle(title);
    }

    /**
     * The cast requires getPictures to return an ArrayList, since putStringArrayListExtra takes
     * only that type.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("key_public", (ArrayList<String>) picAdapter.getPictures());
        setResult(RESULT_OK, intent);
    }

    /**
     * Both dialogs are closed so they do not outlive the window, and the pool is asked to cancel
     * any pending save.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDeleteDialog();
        dismissSaveDialog();

        ThreadPoolManager.getInstance().cancel(saveRunnable);
    }

    /**
     * Back is handled like the header's left button and consumed by returning true; other keys go
     * to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResult();
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    private void dismissDeleteDialog() {
        if (null != deleteDialog) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }

    private void dismissSaveDialog() {
        if (null != saveDialog) {
            saveDialog.dismiss();
            saveDialog = null;
        }
    }

    /**
     * 删除图片
     */
    private void showDeleteDialog() {
        // The success toast is shown at confirm time, before the page is actually removed.
        dismissDeleteDialog();

        deleteDialog = new ConfirmDialog2(this, R.style.MyDialogBg);
        deleteDialog.setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                int size = picAdapter.getCount();
                String content = getResources().getString(R.string.pic_scanne_tips_del_succ);
                showToast(content, 100);

                // With one picture left (size 1), it is removed at once and MSG_FINISH closes the
                // screen a second later; handleMsg never reads arg1.
                if (size - 1 <= 0) {
                    picAdapter.removePage(currentPos);
                    updateTitle();

                    Message msg = Message.obtain();
                    msg.what = MSG_FINISH;
                    msg.arg1 = currentPos;
                    sendMsgDelay(msg, 1000);
                } else {
                    Message msg = Message.obtain();
                    msg.what = MSG_REFRESH;
                    // The path is captured now, so swiping during the one-second delay does not
                    // change which picture is removed.
                    msg.obj = picAdapter.getPictures().get(currentPos);
                    sendMsgDelay(msg, 1000);
                }
            }
        });
        deleteDialog.show();
        deleteDialog.setType(10);
    }

    /**
     * These codes select the branches of handleMsg, so each must differ from the others.
     */
    private final int MSG_FINISH = 0x0100;
    private final int MSG_REFRESH = 0x0101;
    private final int MSG_TOAST = 0x0102;

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
        case MSG_FINISH:
            returnResult();
            finish();
            break;

        case MSG_REFRESH:
            hideLoadingDialog();
            hideToast();
            // Removes the picture captured at confirm time, not the page shown now; a picture
            // already removed by an earlier message is not found, so nothing else is removed.
            picAdapter.removePage(picAdapter.getPictures().indexOf(msg.obj));
            updateTitle();
            // Deleting the last picture through this delayed path also returns the empty list and
            // closes the screen.
            if (picAdapter.getCount() == 0) {
                returnResult();
                finish();
            }
            break;

        // Save results arrive here from saveRunnable, which builds the success or failure text on
        // the pool thread.
        case MSG_TOAST:
            String content = (String) msg.obj;
            showToast(content);
            break;

        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            returnResult();
            finish();
        }
    }

    /**
     * The layout must be set before initView looks up the header, pager and button by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_scan_layout);

        readIntent();
        initView();
    }

    /**
     * Loops until the queue is empty, holding the lock only while taking one path, so new
     * confirmations can be queued during a copy.
     */
    private Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            while (true) {
            String path;
            synchronized (pendingPaths) {
                if (pendingPaths.isEmpty()) {
                    return;
                }
                path = pendingPaths.remove(0);
            }
            // Each copy is named from the current time in milliseconds, e.g. kezhanmsg followed by
            // that number and .jpg, under the save directory.
            String dir = StoragePaths.getSaveDir() + "/kezhanmsg" + System.currentTimeMillis() + ".jpg";
            // The boolean result of copyFile chooses between the success and failure toast texts.
            boolean isSucc = FileUtil.copyFile(path, dir);
            Message message = Message.obtain();
            message.what = MSG_TOAST;
            if(isSucc) {
                message.obj = getResources().getString(R.string.save) + getResources().getString(R.string.succ);
            } else {
                message.obj = getResources().getString(R.string.save) + getResources().getString(R.string.failure);
            }
            sendMsg(message);

            // The broadcast asks the media scanner to index the new file so that gallery apps can
            // list it.
            File file = new File(dir);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            sendBroadcast(intent);
            }
        }
    };
}
