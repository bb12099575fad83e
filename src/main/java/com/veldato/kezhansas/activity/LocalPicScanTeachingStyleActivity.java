/*
 * Shows the pictures passed in the launching intent as swipeable pages and lets the user mark each
 * one as selected or not, then hands the list back with its updated flags. `items` and `picPaths`
 * share one order, so the ViewPager's current index picks the entity whose flag the header's right
 * button toggles. The adapter reports a picture path through `picListener`, which asks for
 * confirmation and then copies that file on the thread pool. The copy's outcome comes back as a
 * handler message. The result is set before every finish path: header back, confirm button, back
 * key and `msgFinish`.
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
import com.veldato.kezhansas.entity.VAblumItemEntity;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.TextOrEmptyAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalPicScanTeachingStyleActivity extends BaseHandlerActivity implements View.OnClickListener {

    private KeZhanHeader header;
    private Button confirmButton;
    private List<String> pathList = new ArrayList<String>();
    private ArrayList<VAblumItemEntity> items;
    private int initialPosition;
    private int pickType;
    private int maxSize;
    /**
     * Starts as the number of incoming items in loadIntentData, whatever their flags, and is
     * replaced by countSelected after each toggle.
     */
    private int selectedCount;
    private ViewPager viewPager;
    private PicPagerAdapter adapter;
    private boolean autoSelect = true;
    private boolean stateFlag;
    private ConfirmDialog2 loadingDialog;
    private ArrayList<String> picPaths;
    private String picPath;
    private ConfirmDialog2 saveDialog;

    /**
     * Handler message codes 256, 257 and 258 for handleMsg; within this class only saveRunnable
     * sends one, `msgToast`.
     */
    private final int msgFinish = 0x100;
    private final int msgRefresh = msgFinish + 1;
    private final int msgToast = msgFinish + 2;

    /**
     * Receives a picture path from PicPagerAdapter and opens the save confirmation for it; onClear
     * has no action here.
     */
    private TextOrEmptyAdapter picListener = new TextOrEmptyAdapter() {
        @Override
        public void onTextChanged(String path) {
            LogUtils.logInfo(TAG,"[onPicLongClick] path:"+ path);
            showSaveConfirm(path);
        }

        @Override
        public void onClear() {

        }
    };


    /**
     * Switches the header's right icon between the selected and normal drawables and writes the
     * flag onto the item at the pager's current position.
     */
    private void updateItemSelect(VAblumItemEntity entity, boolean isSelect) {
        if (isSelect) {
            header.setRightImage( R.drawable.department_item_select);
        } else {
            header.setRightImage(R.drawable.department_item_normal);
        }

        int pos = viewPager.getCurrentItem();
        if(items.size()-1 > pos) {
            items.get(pos).isSelect = isSelect;
        }

    }

    /**
     * Any earlier dialog is dismissed first, so at most one is open. On confirm, the path goes
     * into the shared `picPath` field that saveRunnable reads, so a later confirm replaces it.
     */
    private void showSaveConfirm(final String path) {
        dismissSaveDialog();
        saveDialog = new ConfirmDialog2(this, R.style.MyDialogBg);
        saveDialog.setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                picPath = path;
                ThreadPoolManager.getInstance().submit(saveRunnable);
            }
        });
        saveDialog.show();
        saveDialog.setType(11);
    }

    /**
     * Defaults when an extra is absent are position 0, type 1, max size 9 and state true. For
     * example, three incoming items give selectedCount 3 and three urls in picPaths, in the same
     * order as items. A null or empty list leaves picPaths null and selectedCount 0.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        items = (ArrayList<VAblumItemEntity>)intent.getSerializableExtra("key_public");
        initialPosition = intent.getIntExtra("key_pos",0);
        pickType = intent.getIntExtra("key_type", 1);
        maxSize = intent.getIntExtra("key_size", 9);
        stateFlag = intent.getBooleanExtra("key_state",true);

        if(items!=null && items.size()>0) {
            selectedCount = items.size();
            picPaths = new ArrayList<String>();
            for (int i = 0; i < items.size(); i++) {
                VAblumItemEntity entity = items.get(i);
                picPaths.add(entity.url);
            }
        }

    }

    /**
     * The adapter is built from picPaths and set on the pager before setCurrentItem and
     * updateTitle run, because updateTitle reads adapter.getCount().
     */
    private void initView() {
        header = (KeZhanHeader) findViewById(R.id.header);
        header.setMode(4);
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                returnResult();
                finish();
            }

            @Override
            public void onRightClick() {
                // Flips the current entity's flag, redraws the pages and recounts the selection,
                // so the button shows "完成" followed by selected/max, for example 2 of 9 as 完成2/9.
                VAblumItemEntity entity = getCurrentEntity();
                    if(entity!=null) {
                        boolean isSelect = !entity.isSelect;
                        entity.isSelect = isSelect;
                        updateItemSelect(entity, isSelect);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    selectedCount = countSelected();
                    confirmButton.setText("完成"+selectedCount+"/"+maxSize);
            }
        });

        String title = getResources().getString(R.string.title);
        header.setTitle(title);
        viewPager = (ViewPager) findViewById(R.id.mviewpager);

        adapter = new PicPagerAdapter(this, picPaths, pickType);
        adapter.setPublishListener(picListener);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // After setup, initialPosition is reused as the index of the page currently shown,
                // and updateTitle reads it.
                initialPosition = position;
                updateTitle();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(initialPosition);

        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        updateTitle();
        VAblumItemEntity entity = getCurrentEntity();
        if(entity!=null) {
            updateItemSelect(entity, entity.isSelect);
        }

        confirmButton.setText("完成"+selectedCount+"/"+maxSize);
    }

    /**
     * Shows the 1-based page number over the page count, so index 2 of 5 pages gives "3/5". It
     * then syncs the header icon with the current item's flag.
     */
    private void updateTitle() {
        int size = adapter.getCount();
        String title = (initialPosition+1) +"/"+ size;
        header.setTitle(title);
        VAblumItemEntity entity = getCurrentEntity();
        if(entity!=null) {
            updateItemSelect(entity, entity.isSelect);
        }
    }

    /**
     * Returns the same items list, carrying any flags changed here, under key_public with
     * RESULT_OK; callers finish right after.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("key_public",items);
        setResult(RESULT_OK,intent);
    }

    private void dismissLoadingDialog() {
        if(loadingDialog!=null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void dismissSaveDialog() {
        if(saveDialog!=null) {
            saveDialog.dismiss();
            saveDialog = null;
        }
    }

    /**
     * Runs on the thread pool. The target name is built from the save directory and the current
     * time in milliseconds. The save+succ or save+failure text goes to handleMsg as `msgToast` so
     * the toast shows on the handler, and then a media-scanner broadcast is sent for the new file.
     */
    private Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            String url= StoragePaths.getSaveDir()+"/kezhanmsg"+System.currentTimeMillis()+".jpg";
            boolean result = FileUtil.copyFile(picPath,url);
            Message m = Message.obtain();
            m.what = msgToast;
            m.obj = result ? getResources().getString(R.string.save)+getResources().getString(R.string.succ):
                    getResources().getString(R.string.save)+getResources().getString(R.string.failure);
            sendMsg(m);

            final File file = new File(url);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);
        }
    };
    /**
     * Returns the item at the pager's index, or null before the pager exists or while items is
     * null or empty.
     */
    public VAblumItemEntity getCurrentEntity() {
        if(viewPager!=null) {
            int index = viewPager.getCurrentItem();
            if(items!=null && items.size()>0 && items.get(index)!=null) {
                return items.get(index);
            }
        }

        return null;
    }
    /**
     * Counts non-null items whose isSelect is true; a null or empty list gives 0.
     */
    public int countSelected() {
        int count = 0;
        if(items!=null && items.size()>0) {
            for(int i=0;i<items.size();i++) {
                VAblumItemEntity entity = items.get(i);
                if(entity!=null && entity.isSelect) {
                    count++;
                }

            }
        }

        return count;
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case msgFinish:
                returnResult();
                finish();
                break;
            case msgRefresh:
                hideLoadingDialog();
                hideToast();
                int pos = msg.arg1;
                adapter.notifyDataSetChanged();
                updateTitle();
                break;
            case msgToast:
                showToast((String)msg.obj);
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


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets the result before finishing so the caller still gets the selection flags, and
        // returns true so the default back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResult();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_pic_scan_teachingstyle_layout);
        loadIntentData();
        initView();
    }
    @Override
    protected void onDestroy() {
        // Dismisses both dialogs and cancels a save that is still pending in ThreadPoolManager.
        super.onDestroy();
        dismissLoadingDialog();
        dismissSaveDialog();
        ThreadPoolManager.getInstance().cancel(saveRunnable);
    }
}
