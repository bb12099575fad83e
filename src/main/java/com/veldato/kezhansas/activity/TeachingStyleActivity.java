/*
 * Manages a grid of photo albums. Each album-list request is registered in pendingActions under
 * its request id. onHttpResult builds the adapter on the first non-empty list, later replaces or
 * appends its data, and shows the no-photo layout when the list is empty. Adding a photo opens a
 * dialog offering capture or album selection, and the chosen images go to the upload filter screen
 * with request code 257. A RESULT_OK from upload (257), album editing (256) or the photo list
 * (258) reloads the album list.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.veldato.common.pic.CameraPathHelper;
import com.veldato.common.storage.ImageFileUtil;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.PhotoAlbumIndexAdapter;
import com.veldato.kezhansas.activity.dialog.ModifyDialog;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.listener.ActionHandler;
import com.veldato.kezhansas.entityv2.PPhotoAlbumIndexEntity;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.PhotoAlbumIndexListResponse;
import com.veldato.kezhansas.msglist.PageAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//风采集锦
public class TeachingStyleActivity extends BaseTaskActivity implements View.OnClickListener{
    private KeZhanHeader header;

    private LinearLayout noPhotoLayout;
    private LinearLayout addPhotoLayout;
    private GridView gridView;
    private BlankEmptyView emptyView;

    /**
     * Created on the first successful non-empty response and reused afterwards.
     */
    private PhotoAlbumIndexAdapter albumAdapter;

    /**
     * Maps each request id to the action it was sent for; onHttpResult ignores ids that are not in
     * this map.
     */
    private Map<Integer, PageAction> pendingActions = new HashMap<>();

    /**
     * At most one dialog is kept: showPhotoDialog dismisses the previous one and onDestroy
     * dismisses the last.
     */
    private ModifyDialog photoDialog;

    /**
     * Starts with the grid hidden and the empty view loading until the first tracked response
     * arrives.
     */
    private void initViews(){
        header = (KeZhanHeader) findViewById(R.id.teaching_style);
        header.setTitle(getResources().getString(R.string.teaching_style_header_title));
        header.setMode(10);
        header.setRightImage(getResources().getDrawable(R.drawable.teaching_style_add_btn));
        header.setIBtnListener(headerListener);

        noPhotoLayout = (LinearLayout) findViewById(R.id.rl_no_photo_msg);
        addPhotoLayout = (LinearLayout) findViewById(R.id.rl_no_photo_msg1);
        // Tapping this layout opens the same photo dialog as the header's add button, through
        // onClick.
        addPhotoLayout.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.girdview);

        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        gridView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
    }

    /**
     * photoPath is created by the caller for each opening and is used only for the capture choice.
     */
    private void showPhotoDialog(final String photoPath){
        dismissPhotoDialog();
        photoDialog = new ModifyDialog(TeachingStyleActivity.this,R.style.MyDialogBg);
        photoDialog.applyStyle(1);
        photoDialog.setListener(new ActionHandler() {
            @Override
            public void onStart() {
                // Request code 8 leads to onActivityResult case 8. With no "key_public" list in
                // the result, the photo is taken from CameraPathHelper.getCapturePath().
                IntentUtil.startImageCapture(TeachingStyleActivity.this,8,photoPath);
            }

            // Album choice: if its result comes back with request code 8 and a "key_public" list,
            // onActivityResult passes that list to the upload filter.
            @Override
            public void onStop() {
                IntentUtil.startPhotoAlbumWithType(TeachingStyleActivity.this,
                        9,513
                        ,8);
            }
        });
        photoDialog.show();
    }

    private void dismissPhotoDialog(){
        if(photoDialog != null){
            photoDialog.dismiss();
            photoDialog = null;
        }
    }

    /**
     * Shows the error state with a retry that resends the album-list request tagged TYPE_REFRESH,
     * so the reply goes through onHttpResult like the first load.
     */
    private void retryLoad(){
        emptyView.showError();
        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onRetry() {
                emptyView.showLoading();
                int requestId = RequestSender.getInstance().requestTeachStyleAlbumList(getHttpCallback());
                pendingActions.put(requestId, PageAction.TYPE_REFRESH);
            }
        });
    }

    private HeaderButtonListener headerListener = new HeaderButtonListener() {
        @Override
        public void onBackClick() {
            TeachingStyleActivity.this.finish();
        }

        @Override
        public void onAddClick() {
            // The path is created before the dialog opens and handed to its capture choice.
            String photoPath = ImageFileUtil.createPhotoPath();
            showPhotoDialog(photoPath);
        }

        @Override
        public void onSearchClick() {
            IntentUtil.startSearchPhoto(TeachingStyleActivity.this);
        }
    };

    /**
     * Opens the tapped album's photo list with request code 258; a RESULT_OK from it reloads the
     * albums.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if(albumAdapter != null){
                PPhotoAlbumIndexEntity albumIndex = (PPhotoAlbumIndexEntity)albumAdapter.getItem(i);
                if(albumIndex != null){
                    IntentUtil.startTeachingStylePhotoList(TeachingStyleActivity.this,
                            albumIndex,258);
                }
            }
        }
    };

    private ViewAdapter albumClickListener = new ViewAdapter() {
        @Override
        public void onObjectSelected(Object object) {
            PPhotoAlbumIndexEntity albumIndex = (PPhotoAlbumIndexEntity)object;
            if(albumIndex != null){
                // Albums with isdefault equal to 1 are not opened for editing; others open the
                // editor with request code 256.
                if(albumIndex.isdefault != 1){
                    IntentUtil.startTeachingStyleEditPhotoAlbum(TeachingStyleActivity.this,albumIndex,
                            256);
                }
            }
        }
    };

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // For any tracked id, the empty view is hidden and the grid shown first; the branches
        // below then choose between the grid and the no-photo layout.
        if(pendingActions.containsKey(requestId)){
            emptyView.setVisibility(View.GONE);
            emptyView.hideLoading();
            gridView.setVisibility(View.VISIBLE);

            if(result instanceof PhotoAlbumIndexListResponse){
                gridView.setVisibility(View.VISIBLE);
                PhotoAlbumIndexListResponse indexListResponse = (PhotoAlbumIndexListResponse)result;
                String errorMsg = indexListResponse.message;
                PageAction action = pendingActions.get(requestId);
                // Uses the success flag inside the response rather than the success argument.
                if(indexListResponse != null && indexListResponse.success){
                    // On the first successful load, a non-empty list creates the adapter and wires
                    // grid clicks and album buttons. An empty list shows the no-photo layout and
                    // leaves albumAdapter null, so the next load is treated as a first load again.
                    if(albumAdapter == null){
                        if(indexListResponse.albums != null && indexListResponse.albums.size() > 0){
                            noPhotoLayout.setVisibility(View.GONE);
                            gridView.setVisibility(View.VISIBLE);
                            albumAdapter = new PhotoAlbumIndexAdapter(indexListResponse.albums);
                            albumAdapter.setFooterMode(11);
                            albumAdapter.setPhotoAlbumIndexBtnListener(albumClickListener);
                            gridView.setAdapter(albumAdapter);
                            gridView.setOnItemClickListener(itemClickListener);
                        }else{
                            noPhotoLayout.setVisibility(View.VISIBLE);
                            gridView.setVisibility(View.GONE);
                        }
                    }else {
                        if(indexListResponse.albums != null && indexListResponse.albums.size() > 0){
                            noPhotoLayout.setVisibility(View.GONE);
                            gridView.setVisibility(View.VISIBLE);
                            // TYPE_REFRESH replaces the adapter's albums; TYPE_LOAD_MORE appends
                            // them.
                            if(action == PageAction.TYPE_REFRESH){
                                albumAdapter.setData(indexListResponse.albums);
                            }else if(action == PageAction.TYPE_LOAD_MORE){
                                albumAdapter.appendData(indexListResponse.albums);
                            }
                        }else {
                            noPhotoLayout.setVisibility(View.VISIBLE);
                            gridView.setVisibility(View.GONE);
                        }
                    }
                }else{
                    // A server message is shown as a toast; without one, retryLoad puts the empty
                    // view into its error state with a retry.
                    if(!TextUtils.isEmpty(errorMsg)){
                        showToast(errorMsg);
                    }else{
                        retryLoad();
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are acted on.
        if(resultCode == RESULT_OK){

            switch (requestCode){
                // After editing an album (256) or visiting its photo list (258), the album list is
                // requested again.
                case 256:
                case 258:
                {
                    int requestId = RequestSender.getInstance().requestTeachStyleAlbumList(getHttpCallback());
                    pendingActions.put(requestId, PageAction.TYPE_REFRESH);
                }
                break;
                // Both branches start the upload filter with request code 257.
                case 8:
                {
                    // A "key_public" list means images were picked; the list goes to the upload
                    // filter without a file path.
                    if(data != null && data.getSerializableExtra("key_public") != null){
                        if(data != null && data.getSerializableExtra("key_public") != null){
                            IntentUtil.startTeachingStylePicUploadFilter(this,
                                    (ArrayList)data.getSerializableExtra("key_public"),
                                    null,null,257);
                        }
                    }else{
                        IntentUtil.startTeachingStylePicUploadFilter(this,(ArrayList)null, CameraPathHelper.getCapturePath(),(String)null,
                                257);
                    }
                }
                break;
                // Returning from the upload filter reloads the albums so the new photos appear.
                case 257:
                {
                    int requestId = RequestSender.getInstance().requestTeachStyleAlbumList(getHttpCallback());
                    pendingActions.put(requestId, PageAction.TYPE_REFRESH);
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only addPhotoLayout is registered with this listener.
        if(v == addPhotoLayout){
            String photoPath = ImageFileUtil.createPhotoPath();
            showPhotoDialog(photoPath);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teaching_style_layout);
        initViews();
        // First album-list request; its reply replaces the loading state set in initViews.
        int requestId = RequestSender.getInstance().requestTeachStyleAlbumList(getHttpCallback());
        pendingActions.put(requestId, PageAction.TYPE_REFRESH);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving its window.
        dismissPhotoDialog();
        super.onDestroy();
    }
}
