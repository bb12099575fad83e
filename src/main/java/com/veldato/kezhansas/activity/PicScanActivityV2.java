/*
 * Browses a list of VPicFileEntity objects passed as a serializable extra, with a delete button on
 * every page and no save option. readIntent runs before initView so the adapter and starting page
 * come from the extras. Confirming a delete shows a toast at once; the last picture is removed
 * immediately and a finish message is posted a second later, while in any other case the current
 * entity is captured and removed by handleMsg after a one-second delay. The header's back button
 * and the confirm button return the adapter's remaining entities before finishing.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseHandlerActivity;
import com.veldato.kezhansas.activity.dialog.ConfirmDialog2;
import com.veldato.kezhansas.adapter.PicFilePagerAdapter;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entity.VPicFileEntity;
import com.veldato.kezhansas.listener.HeaderButtonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览(支持删除)
 */
public class PicScanActivityV2 extends BaseHandlerActivity implements View.OnClickListener {

    /**
     * The unchecked cast in readIntent assumes the extra holds a list of VPicFileEntity.
     */
    private List<VPicFileEntity> picList = null;
    private List<String> selectedPics = new ArrayList<String>();

    private int currentPos;

    private KeZhanHeader header;
    private ViewPager viewPager;
    private Button confirmButton;
    private PicFilePagerAdapter picAdapter;

    private ConfirmDialog2 deleteDialog;

    /**
     * The starting page defaults to 0 when no position extra is given.
     */
    private void readIntent() {
        Intent it = getIntent();
        picList = (List<VPicFileEntity>) it.getSerializableExtra("key_public");
        currentPos = it.getIntExtra("key_pos", 0);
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
        header.setMode(4);
        // The delete icon is always set, so every picture in this screen can be removed.
        header.setRightImage(R.drawable.icon_del);

        viewPager = (ViewPager) findViewById(R.id.mviewpager);
        picAdapter = new PicFilePagerAdapter(PicScanActivityV2.this, picList);
        viewPager.setAdapter(picAdapter);
        // onPageSelected keeps currentPos on the visible page, which both the title and the delete
        // confirmation read.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                currentPos = pos;
                updateTitle();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });

        // The page is taken from the intent, and updateTitle below uses the same currentPos.
        viewPager.setCurrentItem(currentPos);

        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        updateTitle();
    }

    /**
     * The counter is one-based: currentPos 0 with 4 entities shows "1/4".
     */
    private void updateTitle() {
        int size = picAdapter.getCount();
        String title = (currentPos + 1) + "/" + size;
        header.setTitle(title);
    }

    /**
     * 删除图片
     */
    private void showDeleteDialog() {
        dismissDeleteDialog();

        deleteDialog = new ConfirmDialog2(this, R.style.MyDialogBg);
        deleteDialog.setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                int size = picAdapter.getCount();
                String content = getResources().getString(R.string.pic_scanne_tips_del_succ);
                showToast(content, 100);

                // With one entity left (size 1) it is removed now, and MSG_FINISH closes the
                // screen after a second; arg1 is not read.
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
                    // The entity, not the index, is captured, so pages changing during the delay
                    // do not change which one is removed.
                    msg.obj = picAdapter.getFiles().get(currentPos);
                    sendMsgDelay(msg, 1000);
                }
            }
        });
        deleteDialog.show();
        deleteDialog.setType(10);
    }

    private void dismissDeleteDialog() {
        if (null != deleteDialog) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }

    /**
     * The cast to ArrayList selects the Serializable overload of putExtra, since List itself is
     * not Serializable.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("key_public", (ArrayList<VPicFileEntity>) picAdapter.getFiles());
        setResult(RESULT_OK, intent);
    }

    private final int MSG_FINISH = 0x0100;
    private final int MSG_REFRESH = 0x0101;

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
            // The entity is looked up again at delivery time; pos is -1 when it is no longer in
            // the list, and then nothing is removed.
            int pos = picAdapter.getFiles().indexOf(msg.obj);
            // Removes the picture captured at confirm time, not the page shown now.
            if (pos >= 0) {
                picAdapter.removePage(pos);
            }
            updateTitle();

            // The logged pos shows which index was removed, or -1 when none was.
            LogUtils.logInfo(TAG, "[handleMsg]  pos:" + pos);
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
     * The layout must be set before readIntent and initView, because initView looks up its views
     * by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_scan_layout);

        readIntent();
        initView();

        // The check skips the log call entirely when info logging is off.
        if (LogUtils.isInfoEnabled()) {
            LogUtils.logInfo(TAG, "[onCreate]...");
        }
    }
}
