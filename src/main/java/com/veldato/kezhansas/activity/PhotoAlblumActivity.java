/*
 * Lets the user pick images from device storage, up to a maximum count. onCreate reads the intent,
 * sets up the header and button area, and starts a ThreadPoolManager task that queries MediaStore.
 * The path list comes back through sendMsg, and handleMsg puts an AlbumAdapter on the grid. Taps
 * toggle entries in selectedItems, which the button area mirrors; preview opens one of two scan
 * screens chosen by pickType, and their results shrink or resync the selection. The button area's
 * cancel callback returns selectedItems with RESULT_OK, while the header's left button returns
 * RESULT_CANCELED.
 */
package com.veldato.kezhansas.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.AbsListView;
import android.widget.GridView;

import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseHandlerActivity;
import com.veldato.kezhansas.adapter.AlbumAdapter;
import com.veldato.kezhansas.component.AblumButtonArea;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entity.VAblumItemEntity;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ItemClickAdapter;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:	相册查询与选择
 */

public class PhotoAlblumActivity extends BaseHandlerActivity {
    private KeZhanHeader header;
    private GridView gridView;

    private AlbumAdapter photoAdapter;

    private AblumButtonArea buttonArea;

    /**
     * Read from "key_size" with a default of 9; new selections are refused once selectedItems
     * reaches it.
     */
    private int maxSelectCount;
    private ArrayList<String> selectedUrls;

    /**
     * Selected entities, appended in tap order until an entity-preview result replaces the list
     * with the adapter's selection; this is what returnSelection sends back.
     */
    private ArrayList<VAblumItemEntity> selectedItems;
    /**
     * Read from "key_type" with a default of -1; only 513 picks the entity-based preview.
     */
    private int pickType;

    /**
     * Tags the loaded list message so handleMsg can recognize it.
     */
    private final int loadWhat = 256;

    /**
     * 512 is used for the URL preview and 514 (512 + 2) for the entity preview; onActivityResult
     * tells them apart by these codes.
     */
    private final int pickRequestCode = 512;

    /**
     * selectedItems is created here so it exists before any callback runs.
     */
    public PhotoAlblumActivity(){
        selectedItems = new ArrayList<>();
    }

    private void startLoad(){
        // The MediaStore query runs on a pool thread, not the caller's; onDestroy cancels the same
        // runnable.
        ThreadPoolManager.getInstance().submit(loadRunnable);
    }

    /**
     * Also looks up the grid and wires its scroll listener, so it must run after setContentView.
     */
    private void readIntent(){
        Intent intent = getIntent();
        maxSelectCount = intent.getIntExtra("key_size", 9);
        selectedUrls = intent.getStringArrayListExtra("key_public");
        pickType = intent.getIntExtra("key_type", -1);

        gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Selection is turned off while the grid scrolls; on idle, the visible items are
                // refreshed and selection is turned back on.
                if (scrollState == SCROLL_STATE_IDLE){
                    photoAdapter.refreshVisibleItems(view);
                    photoAdapter.setSelectable(true);
                } else {
                    photoAdapter.setSelectable(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    private void initHeader(){
        header = (KeZhanHeader) findViewById(R.id.header);
        String txt = getResources().getString(R.string.alblum);
        header.setTitle(txt);
        header.setMode(1);
        header.setIBtnListener(new HeaderButtonListener(){
            @Override
            public void onLeftClick() {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        buttonArea = (AblumButtonArea) findViewById(R.id.btn_area);
        buttonArea.setIAblumBtnListener(itemListener);
    }

    // 点击条目，以及回调
    private ItemClickAdapter itemListener = new ItemClickAdapter(){

        // Preview builds a URL list from the selection. With pickType 513 it opens the entity
        // preview with code 514 and the max count; otherwise it opens the URL preview with code
        // 512. With nothing selected it does nothing.
        @Override
        public void onClick() {
            // 点预览
            if (selectedItems != null && selectedItems.size() > 0){
                ArrayList<String> selectedUrls = new ArrayList<>();
                for(int i=0; i<selectedItems.size(); i++){
                    selectedUrls.add(selectedItems.get(i).url);
                }
                if (pickType == 513){
                    IntentUtil.startLocalPicScanTeachingDefault(PhotoAlblumActivity.this, pickRequestCode + 2, selectedItems, 0, maxSelectCount, true);
                } else {
                    IntentUtil.startPicScanWithType3(PhotoAlblumActivity.this, pickRequestCode, selectedUrls, 0, true);
                }
            }
        }

        @Override
        public void onClickPosition(int position) {
            VAblumItemEntity entity = (VAblumItemEntity) photoAdapter.getItem(position);
            if (!entity.isSelect){
                int selectedCount = selectedItems.size();
                if (selectedCount >= maxSelectCount){
                    String tips = getResources().getString(R.string.pic_scanne_tips_tips_more, selectedCount);
                    showToast(tips);
                    return;
                }
            }

            entity.isSelect = !entity.isSelect;
            photoAdapter.notifyDataSetChanged();
            if (entity.isSelect){
                selectedItems.add(entity);
            } else {
                selectedItems.remove(entity);
            }
            refreshButtons();
        }

        @Override
        public void onCancel() {
            // Despite the callback's name, this returns the selection with RESULT_OK.
            returnSelection();
            finish();
        }
    };

    private void returnSelection(){
        Intent intent = new Intent();
        // The caller reads the selected entities under "key_public".
        intent.putExtra("key_public", selectedItems);
        setResult(RESULT_OK, intent);
    }

    /**
     * Buttons are enabled only when something is selected, and the label is set from the count,
     * for example 3.
     */
    private void refreshButtons(){
        int length = selectedItems.size();
        if (length > 0){
            buttonArea.setBtnEnable(true);
        } else {
            buttonArea.setBtnEnable(false);
        }
        buttonArea.setButtonTxt(length);
    }

    protected String[] queryImagePaths(){
        String data = MediaStore.MediaColumns.DATA;
        String[] columns = {MediaStore.Images.Media._ID, data};

        String orderBy = MediaStore.Images.Media.DATE_MODIFIED;
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Queries _ID and DATA for external images sorted by DATE_MODIFIED in SQL's default
        // ascending order; a null cursor gives an empty array.
        Cursor cursor = getContentResolver().query(contentUri, columns, null, null, orderBy);

        String[] imagePaths = null;
        if (cursor != null){
            imagePaths = new String[cursor.getCount()];
            for(int i=0; i<cursor.getCount(); i++){
                cursor.moveToPosition(i);
                String path = cursor.getString(cursor.getColumnIndex(data));
                imagePaths[i] = path;
            }
            cursor.close();
        }else {
            imagePaths = new String[0];
        }
        return imagePaths;
    }

    private Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            String[] imagePaths = queryImagePaths();

            List<VAblumItemEntity> albums = new ArrayList<>();

            // Walking backwards puts the most recently modified images first: paths a, b, c
            // (oldest to newest) become c, b, a.
            for(int i=imagePaths.length-1; i>=0; i--){
                VAblumItemEntity entity = new VAblumItemEntity();
                entity.isSelect = false;
                entity.url = imagePaths[i];
                albums.add(entity);
            }
            Message msg = Message.obtain();
            msg.what = loadWhat;
            msg.obj = albums;
            sendMsg(msg);
        }
    };

    @Override
    protected void handleMsg(Message msg) {
        if (msg.what == loadWhat){
            List<VAblumItemEntity> albums = (List<VAblumItemEntity>) msg.obj;
            photoAdapter = new AlbumAdapter(albums);
            photoAdapter.setListener(itemListener);

            gridView.setAdapter(photoAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The URL preview returns the URLs that stayed selected; a null list, or one the same size
        // as the selection, leaves everything as it is.
        if (requestCode == pickRequestCode){
            if (resultCode == RESULT_OK){
                ArrayList<String> unSelestedUrls = data.getStringArrayListExtra("key_public");
                if (unSelestedUrls == null || unSelestedUrls.size() == selectedItems.size()){
                    return;
                }
                List<String> list = new ArrayList<>();
                for(int i=0; i<selectedItems.size(); i++){
                    VAblumItemEntity entity = selectedItems.get(i);
                    String selectedUrl = entity.url;
                    // With a, b and c selected and [a, c] returned, b is removed from
                    // selectedItems and passed to deselectUrls.
                    if (!unSelestedUrls.contains(selectedUrl)){
                        // 移除预览中被取消选择的图片
                        list.add(selectedUrl);
                        selectedItems.remove(entity);
                        // Stepping back after a removal keeps the next element from being skipped.
                        i--;
                    }
                }

                photoAdapter.deselectUrls(list);
                refreshButtons();
            }
        } else if (requestCode == pickRequestCode + 2) {
            // The entity preview result is pushed into the adapter, and selectedItems is replaced
            // by the adapter's selected list; this is skipped if the adapter has not been created
            // yet.
            if (resultCode == RESULT_OK) {
                ArrayList<VAblumItemEntity> ablumItemEntities = (ArrayList<VAblumItemEntity>) data.getSerializableExtra("key_public");
                if (photoAdapter != null) {
                    photoAdapter.syncSelection(ablumItemEntities);
                    selectedItems = photoAdapter.getSelectedItems();
                    refreshButtons();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_ablum_activity);

        // readIntent looks up gridView, which handleMsg fills later, so it must run before
        // startLoad.
        readIntent();
        initHeader();
        startLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The load task is handed to ThreadPoolManager to cancel when the screen is destroyed.
        ThreadPoolManager.getInstance().cancel(loadRunnable);
    }
}
