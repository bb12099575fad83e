/*
 * Shows and edits one photo album. The album passed in the intent triggers an info request, and
 * its reply fills the name and intro views. The bottom button sends a save with the current name
 * and intro text, and the header's right button opens a confirm dialog that sends a delete. Every
 * request id is kept in requestIds, and onHttpResult dispatches on the response type; a successful
 * save or delete returns RESULT_OK and closes the screen.
 */
package com.veldato.kezhansas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.DeletePhotoDialog;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entityv2.PPhotoAlbumIndexEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.DeletePhotoAlbumResponse;
import com.veldato.kezhansas.http.response.SavePhotoAlbumResponse;
import com.veldato.kezhansas.http.response.PhotoAlbumIndexResponse;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:编辑快拍专辑
 */
public class TeachingStyleEditPhotoAlblumActivity extends BaseTaskActivity implements View.OnClickListener {

    private KeZhanHeader header;
    private TextView nameText;
    private EditText descriptionEdit;
    private Button deleteButton;
    private PPhotoAlbumIndexEntity albumEntity;
    private DeletePhotoDialog deleteDialog;
    /**
     * Ids of this screen's requests; results carrying any other id are ignored.
     */
    private List<Integer> requestIds = new ArrayList<Integer>();

    /**
     * Sends the info request only when the intent carries an album with a non-empty id. Otherwise
     * the views keep their layout content and no loading dialog is shown.
     */
    private void loadAlbum() {
        albumEntity = (PPhotoAlbumIndexEntity)getIntent().getSerializableExtra("key_public");
        if(albumEntity != null && !TextUtils.isEmpty(albumEntity.albumid)) {
            showLoadingDialog(getResources().getString(R.string.common_sending));
            int requestId = RequestSender.getInstance().requestPhotoAlbumInfo(albumEntity.albumid, getHttpCallback());
            requestIds.add(requestId);
        }
    }

    /**
     * An empty name or intro leaves that view unchanged rather than clearing it.
     */
    private void fillAlbumInfo(PPhotoAlbumIndexEntity albumEntity) {
        if( ! TextUtils.isEmpty(albumEntity.name)) {
            nameText.setText(albumEntity.name);
        }
        if(!TextUtils.isEmpty(albumEntity.intro)) {
            descriptionEdit.setText(albumEntity.intro);
        }
    }

    private void initViews() {
        header = (KeZhanHeader)findViewById(R.id.teaching_style_edit_photo_alblum);
        header.setTitle(getResources().getString(R.string.teaching_style_edit_photo_alblum_header));
        header.setMode(2);
        header.setTxtRight(getResources().getString(R.string.del));
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            // The right header button never deletes directly; it only opens the confirmation
            // dialog.
            @Override
            public void onRightClick() {
                showDeleteDialog();
            }
        });
        nameText = (TextView)findViewById(R.id.photo_alblum_name);
        descriptionEdit = (EditText)findViewById(R.id.et_photo_alblum_description);
        deleteButton = (Button)findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Any open dialog is dismissed first, so deleteDialog holds at most one instance. The dialog
     * cannot be closed by the back key or by an outside touch, so it can only close through its
     * own controls.
     */
    private void showDeleteDialog() {
        dismissDeleteDialog();
        deleteDialog = new DeletePhotoDialog(this, R.style.MyDialogBg);
        deleteDialog.show();
        deleteDialog.setType(1);
        deleteDialog.setCancelable(false);
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.setListener(new ResultCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onData(Object data) {
                if(albumEntity != null && !TextUtils.isEmpty(albumEntity.albumid)) {
                    showLoadingDialog(getResources().getString(R.string.common_sending));
                    int requestId = RequestSender.getInstance().requestDeletePhotoAlbum(albumEntity.albumid, getHttpCallback());
                    requestIds.add(requestId);
                }
            }
        });
    }

    private void dismissDeleteDialog() {
        if(deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teaching_style_edit_photo_alblum_layout);
        loadAlbum();
        initViews();
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if(requestIds.contains(requestId)) {
            hideLoadingDialog();
            if(result instanceof PhotoAlbumIndexResponse) {
                PhotoAlbumIndexResponse albumResponse = (PhotoAlbumIndexResponse)result;
                if(albumResponse != null) {
                    String errorMsg = "";
                    if(!TextUtils.isEmpty(albumResponse.message)) {
                        errorMsg = albumResponse.message;
                    }
                    if(albumResponse != null && albumResponse.success) {
                        if(albumResponse.album != null) {
                            fillAlbumInfo(albumResponse.album);
                        }
                    }
                    else {
                        if(!TextUtils.isEmpty(errorMsg)) {
                            showToast(errorMsg);
                        }
                        else {
                            showToast(getResources().getString(R.string.common_str_request_error));
                        }
                    }
                }
            }
            else if(result instanceof SavePhotoAlbumResponse){
                SavePhotoAlbumResponse saveResponse = (SavePhotoAlbumResponse)result;
                if(saveResponse != null) {
                    String errorMsg = "";
                    if(!TextUtils.isEmpty(saveResponse.message)) {
                        errorMsg = saveResponse.message;
                    }
                    if(saveResponse != null && saveResponse.success) {
                        showToast(getResources().getString(R.string.agencyinfo_save_succ));
                        setResult(RESULT_OK);
                        finish();
                    }
                    else {
                        if(!TextUtils.isEmpty(errorMsg)) {
                            showToast(errorMsg);
                        }
                        else {
                            showToast(getResources().getString(R.string.common_str_request_error));
                        }
                    }
                }
            }
            else if(result instanceof DeletePhotoAlbumResponse) {
                DeletePhotoAlbumResponse deleteResponse = (DeletePhotoAlbumResponse)result;
                if(deleteResponse != null) {
                    String errorMsg = "";
                    if(!TextUtils.isEmpty(deleteResponse.message)) {
                        errorMsg = deleteResponse.message;
                    }
                    if(deleteResponse != null && deleteResponse.success) {
                        showToast(getResources().getString(R.string.teaching_style_delete_photo_alblum_success));
                        setResult(RESULT_OK);
                        finish();
                    }
                    else {
                        if(!TextUtils.isEmpty(errorMsg)) {
                            showToast(errorMsg);
                        }
                        else {
                            showToast(getResources().getString(R.string.common_str_request_error));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // This button sends a save, not a delete: the current name text and description are posted
        // together with the album id, and nothing is sent without an id.
        if(v == deleteButton) {
            if(albumEntity != null && !TextUtils.isEmpty(albumEntity.albumid)) {
                String nameStr = nameText.getText().toString();
                String descriptionStr = descriptionEdit.getText().toString();
                int requestId = RequestSender.getInstance().requestSavePhotoAlbum(albumEntity.albumid, nameStr, descriptionStr, getHttpCallback());
                requestIds.add(requestId);
                showLoadingDialog(getResources().getString(R.string.common_sending));
            }
        }
    }
}
