package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.veldato.common.log.LogUtils;
import com.veldato.common.pic.CameraPathHelper;
import com.veldato.common.storage.ImageFileUtil;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.ReportController;
import com.veldato.kezhansas.activity.base.BaseHandlerActivity;
import com.veldato.kezhansas.activity.dialog.ModifyDialog;
import com.veldato.kezhansas.component.AgencyInfoImgArea;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.SelectPicView;
import com.veldato.kezhansas.entity.ImageTextEntity;
import com.veldato.kezhansas.entity.PSchoolInfoEntity;
import com.veldato.kezhansas.entity.VAblumItemEntity;
import com.veldato.kezhansas.entity.VPicFileEntity;
import com.veldato.kezhansas.listener.ActionHandler;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.PicsCallback;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：补充资料(图片)
 */
public class AgencyInfoPicActivity extends BaseHandlerActivity {

    private KeZhanHeader header;

    private AgencyInfoImgArea logoArea;
    private AgencyInfoImgArea licenseArea;
    private AgencyInfoImgArea idArea;
    private AgencyInfoImgArea designArea;
    private SelectPicView multiPicView;

    private PSchoolInfoEntity schoolInfo;

    private final int MSG_ADD_PIC = 0x102;
    private final int MSG_SET_AREA_PIC = 0x100;
    private final int MSG_MULTI_PICS_SELECTED = 0x101;
    private final int MSG_ADD_MULTI_PIC = 0x103;

    private final int REQ_LICENSE_PIC = 0x104;
    private final int REQ_ID_PIC = 0x105;
    private final int REQ_DESIGN_PIC = 0x106;
    private final int REQ_LOGO_PIC = 0x107;

    private final int MAX_PIC_COUNT = 6;

    private ModifyDialog picSourceDialog; // 图片来源

    /**
     * Maps area type to view: 1 license, 2 id, 3 design, 4 logo. Any other value returns null.
     */
    private AgencyInfoImgArea getImgArea(int type) {
        AgencyInfoImgArea view = null;
        switch (type) {
        case 1:
            view = licenseArea;
            break;
        case 2:
            view = idArea;
            break;
        case 3:
            view = designArea;
            break;
        case 4:
            view = logoArea;
            break;
        }
        return view;
    }

    /**
     * 初始化views
     */
    private void initViews() {
        header = (KeZhanHeader) this.findViewById(R.id.header);
        header.setMode(2);
        header.setIBtnListener(new HeaderButtonListener() {

            @Override
            public void onLeftClick() {
                Intent intent = new Intent();
                AgencyInfoPicActivity.this.setResult(RESULT_CANCELED, intent);
                ReportController.getInstance().reportEvent("e_orgPhotoBack");
                AgencyInfoPicActivity.this.finish();
            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent();
                // Area URLs are copied into schoolInfo only on save. Local file paths go to
                // mUrlList and network URLs to mNetList, and fillImgAreas reads them back from
                // these fields next time.
                String licePic = getImgArea(1).getUrl();
                schoolInfo.pic_license = licePic;
                String idPic = getImgArea(2).getUrl();
                schoolInfo.pic_represent = idPic;
                String designPic = getImgArea(3).getUrl();
                schoolInfo.banner = designPic;
                List<String> localPics = multiPicView.getPublishList();
                List<String> netPics = multiPicView.getNetUrlList();
                schoolInfo.mNetList = netPics;
                schoolInfo.mUrlList = localPics;
                String logoPic = getImgArea(4).getUrl();
                schoolInfo.logo = logoPic;

                // The updated entity goes back to the caller under the same "key_public" key it
                // was read from.
                intent.putExtra("key_public", schoolInfo);
                AgencyInfoPicActivity.this.setResult(RESULT_OK, intent);
                ReportController.getInstance().reportEvent("e_orgPhotoSave");
                AgencyInfoPicActivity.this.finish();
            }
        });

        header.setTitle("机构照片");
        String save = this.getResources().getString(R.string.save);
        header.setTxtRight(save);

        // logo
        logoArea = (AgencyInfoImgArea)findViewById(R.id.imgarea_logo);
        logoArea.setType(4);
        logoArea.setIBtnListener(new ViewAdapter() {
            @Override
            public void onBtnClick(View btn) {
                String url = logoArea.getUrl();
                if (TextUtils.isEmpty(url)) {
                    showPicSourceDialog(4, 1);
                } else {
                    ArrayList<String> pics = new ArrayList<String>();
                    pics.add(url);
                    // Any URL containing "http" opens the network browser. Everything else is
                    // treated as a local file path.
                    if (url.contains("http")) {
                        IntentUtil.startPicScanWithType2(AgencyInfoPicActivity.this, REQ_LOGO_PIC, pics, 0, false);
                    } else {
                        IntentUtil.startPicScanWithPaths(AgencyInfoPicActivity.this, REQ_LOGO_PIC, pics, 0, false);
                    }
                }
            }
        });

        // license pic
        licenseArea = (AgencyInfoImgArea) this.findViewById(R.id.img_license);
        licenseArea.setType(1);
        licenseArea.setIBtnListener(new ViewAdapter() {
            @Override
            public void onBtnClick(View btn) {
                String url = licenseArea.getUrl();
                if (TextUtils.isEmpty(url)) {
                    showPicSourceDialog(1, 1);
                } else {
                    ArrayList<String> pics = new ArrayList<String>();
                    pics.add(url);
                    if (url.contains("http")) {
                        IntentUtil.startPicScanWithType2(AgencyInfoPicActivity.this, REQ_LICENSE_PIC, pics, 0, false);
                    } else {
                        IntentUtil.startPicScanWithPaths(AgencyInfoPicActivity.this, REQ_LICENSE_PIC, pics, 0, false);
                    }
                }
            }
        });
        // id pic
        idArea = (AgencyInfoImgArea)findViewById(R.id.imgarea_id);
        idArea.setType(2);
        idArea.setIBtnListener(new ViewAdapter() {
            @Override
            public void onBtnClick(View btn) {
                String url = idArea.getUrl();
                if (TextUtils.isEmpty(url)) {
                    showPicSourceDialog(2, 1);
                } else {
                    ArrayList<String> pics = new ArrayList<String>();
                    pics.add(url);
                    if (url.contains("http")) {
                        IntentUtil.startPicScanWithType2(AgencyInfoPicActivity.this, REQ_ID_PIC, pics, 0, true);
                    } else {
                        IntentUtil.startPicScanWithPaths(AgencyInfoPicActivity.this, REQ_ID_PIC, pics, 0, true);
                    }
                }
            }
        });

        // 机构形象
        designArea = (AgencyInfoImgArea)findViewById(R.id.imgarea_design);
        designArea.setType(3);
        designArea.setIBtnListener(new ViewAdapter() {

            @Override
            public void onBtnClick(View btn) {
                String url = designArea.getUrl();
                if (TextUtils.isEmpty(url)) {
                    showPicSourceDialog(3, 1);
                } else {
                    ArrayList<String> pics = new ArrayList<String>();
                    pics.add(url);
                    if (url.contains("http")) {
                        IntentUtil.startPicScanWithType2(AgencyInfoPicActivity.this, REQ_DESIGN_PIC, pics, 0, true);
                    } else {
                        IntentUtil.startPicScanWithPaths(AgencyInfoPicActivity.this, REQ_DESIGN_PIC, pics, 0, true);
                    }
                }
            }
        });

        // 上课环境
        multiPicView = (SelectPicView) this.findViewById(R.id.imgarea_muti);
        multiPicView.setupForType(MSG_SET_AREA_PIC);
        multiPicView.setOnItemClickListener(new PicsCallback() {

            @Override
            public void onPicIndex(int index) {
                // remainSize caps how many pictures the album may return. For example, with 4
                // pictures already shown, limit = 6 - 4 = 2.
                int remainSize = MAX_PIC_COUNT - multiPicView.getPicSize();
                showPicSourceDialog(index, remainSize);
            }

            @Override
            public void onPicsChanged(int plusId, ArrayList<VPicFileEntity> entities, int limit) {
                IntentUtil.startPicScanV2(AgencyInfoPicActivity.this, MSG_MULTI_PICS_SELECTED, entities, limit);
            }
        });
        multiPicView.setType(MSG_SET_AREA_PIC);

        // The areas must already exist before fillImgAreas runs. A null schoolInfo is replaced
        // with an empty one so onRightClick can always write into it.
        if (schoolInfo != null) {
            this.fillImgAreas(schoolInfo);
        } else {
            schoolInfo = new PSchoolInfoEntity();
        }

        // Save starts disabled unless the passed-in data already satisfies canSave.
        boolean b = canSave();
        header.setRightEnable(b);
    }

    /**
     * msgType becomes the request code for camera or album, and limit is the most album pictures
     * that may be picked. Single areas always pass 1.
     */
    private void showPicSourceDialog(final int msgType, final int limit) {
        // Only one source dialog is kept. An earlier one is dismissed before a new one is shown.
        dismissPicSourceDialog();
        picSourceDialog = new ModifyDialog(this, R.style.MyDialogBg);
        picSourceDialog.applyStyle(1);
        picSourceDialog.show();
        picSourceDialog.setListener(new ActionHandler() {
            @Override
            public void onStart() {
                // 拍照
                IntentUtil.takePhoto(AgencyInfoPicActivity.this, msgType);
            }

            @Override
            public void onStop() {
                // 相册
                IntentUtil.startPhotoAlbumWithLimit(AgencyInfoPicActivity.this, limit, msgType);
            }
        });
    }

    /**
     * 读取传递过来的数据
     */
    private void readIntentData(Bundle bundle) {
        Intent intent = this.getIntent();
        if (intent != null) {
            schoolInfo = (PSchoolInfoEntity) intent.getSerializableExtra("key_public");
        }

        if (bundle != null) {
            schoolInfo = (PSchoolInfoEntity) intent.getSerializableExtra("key_public");
        }
    }

    private void fillImgAreas(final PSchoolInfoEntity schoolInfo) {
        ImageTextEntity licenseEntity = new ImageTextEntity();
        licenseEntity.text = schoolInfo.pic_license;
        licenseArea.setBitmapEntity(licenseEntity);

        ImageTextEntity idEntity = new ImageTextEntity();
        idEntity.text = schoolInfo.pic_represent;
        idArea.setBitmapEntity(idEntity);

        ImageTextEntity designEntity = new ImageTextEntity();
        designEntity.text = schoolInfo.banner;
        designArea.setBitmapEntity(designEntity);

        ImageTextEntity logoEntity = new ImageTextEntity();
        logoEntity.text = schoolInfo.logo;
        logoArea.setBitmapEntity(logoEntity);

        // Set to false once a saved list (mNetList or mUrlList) has entries. pic_place is then
        // skipped, so pictures the user already edited take the place of the original ones.
        boolean b = true;

        if (schoolInfo.mNetList != null && schoolInfo.mNetList.size() > 0) {
            b = false;
            for (int i = 0; i < schoolInfo.mNetList.size(); i++) {
                String path = schoolInfo.mNetList.get(i);
                if (!TextUtils.isEmpty(path)) {
                    VPicFileEntity entity = new VPicFileEntity();
                    entity.url = path;
                    // Every add path in this class follows addEntity with removeAt(MAX_PIC_COUNT).
                    // Keep the pair together when adding new paths.
                    multiPicView.addEntity(entity);
                    multiPicView.removeAt(MAX_PIC_COUNT);
                }
            }
        }

        if (schoolInfo.mUrlList != null && schoolInfo.mUrlList.size() > 0) {
            b = false;
            // Local files are decoded off the main thread and posted one at a time as
            // MSG_ADD_MULTI_PIC. They appear after the network pictures added above, in list
            // order. An entity is posted even if its bitmap fails to load, so mBitmap may be null.
            ThreadPoolManager.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < schoolInfo.mUrlList.size(); i++) {
                        String path = schoolInfo.mUrlList.get(i);
                        if (!TextUtils.isEmpty(path)) {
                            VPicFileEntity entity = new VPicFileEntity();
                            entity.mBitmap = ImageFileUtil.loadScaledBitmap(path);
                            entity.filePath = path;

                            Message message = Message.obtain();
                            message.what = MSG_ADD_MULTI_PIC;
                            message.obj = entity;
                            AgencyInfoPicActivity.this.sendMsg(message);
                        }
                    }
                }
            });
        }

        if (schoolInfo.pic_place != null && b) {
            for (int i = 0; i < schoolInfo.pic_place.size(); i++) {
                String path = schoolInfo.pic_place.get(i);
                if (!TextUtils.isEmpty(path)) {
                    VPicFileEntity entity = new VPicFileEntity();
                    entity.url = path;
                    multiPicView.addEntity(entity);
                    multiPicView.removeAt(MAX_PIC_COUNT);
                }
            }
        }
    }

    private void loadAndSetAreaPic(final String path, final int msgType) {

        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = ImageFileUtil.loadScaledBitmap(path);
                // A file that fails to decode leaves the area unchanged, and the save button state
                // is not touched.
                if (bmp != null) {
                    ImageTextEntity entity = new ImageTextEntity();
                    entity.text = path;
                    entity.bitmap = bmp;
                    Message message = Message.obtain();
                    message.what = MSG_SET_AREA_PIC;
                    message.obj = entity;
                    message.arg1 = msgType;
                    AgencyInfoPicActivity.this.sendMsg(message);
                }
            }
        });
    }

    /**
     * Each album item is decoded off the main thread and posted separately as MSG_ADD_PIC. Items
     * that are null or fail to decode are skipped.
     */
    private void loadAlbumPics(final List<VAblumItemEntity> albumItems) {
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {

                for (int i = 0; i < albumItems.size(); i++) {
                    VAblumItemEntity entity = albumItems.get(i);
                    if (entity != null) {
                        String filePath = entity.url;

                        Bitmap bmp = ImageFileUtil.loadScaledBitmap(filePath);
                        if (bmp != null) {
                            VPicFileEntity fileEntity = new VPicFileEntity();
                            fileEntity.filePath = filePath;
                            fileEntity.isAddPic = false;
                            fileEntity.mBitmap = bmp;
                            Message message = Message.obtain();
                            message.what = MSG_ADD_PIC;
                            message.obj = fileEntity;
                            AgencyInfoPicActivity.this.sendMsg(message);
                        }
                    }
                }
            }
        });
    }

    private void loadCameraPic(final int msgType) {
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // No picture data comes back from the camera, so the photo is read from the path
                // createPhotoPath() returns. If it cannot be decoded, no message is sent and
                // nothing changes.
                String filePath = CameraPathHelper.getCapturePath();
                LogUtils.logInfo(TAG, "[onCarmeraCallBack] filePath:" + filePath);
                Bitmap bmp = ImageFileUtil.loadScaledBitmap(filePath);
                if (bmp != null) {
                    Message message = Message.obtain();
                    // 256: multi pic view, otherwise a single image area
                    if (msgType == 256) {
                        message.what = MSG_ADD_PIC;
                        VPicFileEntity fileEntity = new VPicFileEntity();
                        fileEntity.filePath = filePath;
                        fileEntity.mBitmap = bmp;
                        fileEntity.isAddPic = false;
                        message.obj = fileEntity;
                    } else {
                        ImageTextEntity entity = new ImageTextEntity();
                        entity.text = filePath;
                        entity.bitmap = bmp;
                        message.what = MSG_SET_AREA_PIC;
                        message.obj = entity;
                    }
                    message.arg1 = msgType;
                    AgencyInfoPicActivity.this.sendMsg(message);
                }
            }
        });
    }

    /**
     * Save needs all four single areas to have a path or URL, and at least one picture in the
     * multi view.
     */
    private boolean canSave() {
        boolean b = false;

        // logo 必须设置
        ImageTextEntity logoEntity = getImgArea(4).getPicEntity();
        if (logoEntity == null || TextUtils.isEmpty(logoEntity.text)) {
            return false;
        }

        ImageTextEntity licenseEntity = getImgArea(1).getPicEntity();
        if (licenseEntity == null || TextUtils.isEmpty(licenseEntity.text)) {
            return false;
        }

        ImageTextEntity idEntity = getImgArea(2).getPicEntity();
        if (idEntity == null || TextUtils.isEmpty(idEntity.text)) {
            return false;
        }

        ImageTextEntity designEntity = getImgArea(3).getPicEntity();
        if (designEntity == null || TextUtils.isEmpty(designEntity.text)) {
            return false;
        }

        int size = multiPicView.getPicSize();
        if (size > 0) {
            b = true;
        }

        return b;
    }

    private void dismissPicSourceDialog() {
        if (picSourceDialog != null) {
            picSourceDialog.dismiss();
            picSourceDialog = null;
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
        case MSG_SET_AREA_PIC: {
            // arg1 is the area type. Any value outside 1 to 4 gives a null area and the message is
            // dropped.
            int type = msg.arg1;
            AgencyInfoImgArea area = getImgArea(type);
            if (area != null) {
                ImageTextEntity entity = (ImageTextEntity) msg.obj;
                area.setBitmapEntity(entity);
                boolean b = canSave();
                header.setRightEnable(b);
            }
        } break;
        case MSG_ADD_PIC: {
            VPicFileEntity entity = (VPicFileEntity) msg.obj;
            if (entity != null) {
                multiPicView.addEntity(entity);
                multiPicView.removeAt(MAX_PIC_COUNT);
                boolean b = canSave();
                header.setRightEnable(b);
            }
        } break;
        // Unlike MSG_ADD_PIC, this case does not recompute the save button state. The entity is
        // never null here because fillImgAreas always sends one.
        case MSG_ADD_MULTI_PIC: {
            VPicFileEntity entity = (VPicFileEntity) msg.obj;
            multiPicView.addEntity(entity);
            multiPicView.removeAt(MAX_PIC_COUNT);
        } break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // Request code 256 is the multi picture view: it equals MSG_SET_AREA_PIC (0x100), the
            // type given to multiPicView. Album and camera results both arrive here and are told
            // apart by whether the "key_public" extra is present.
            case 256: {
                if (intent != null && intent.getSerializableExtra("key_public") != null) {
                    List<VAblumItemEntity> pics = (List<VAblumItemEntity>) intent.getSerializableExtra("key_public");

                    this.loadAlbumPics(pics);

                } else {
                    loadCameraPic(requestCode);
                }
            } break;
            case 1:
            case 2:
            case 3:
            // Request codes 1 to 4 are the area types from getImgArea, passed as msgType through
            // showPicSourceDialog. The REQ_* browser codes start at 0x104 so they cannot collide
            // with these or with 256.
            case 4: {
                if (intent != null && intent.getSerializableExtra("key_public") != null) {
                    ArrayList<VAblumItemEntity> items = (ArrayList<VAblumItemEntity>) intent.getSerializableExtra("key_public");
                    if (items != null && items.size() > 0) {
                        VAblumItemEntity entity = items.get(0);
                        String picPath = entity.url;

                        loadAndSetAreaPic(picPath, requestCode);
                    }
                } else {
                    loadCameraPic(requestCode);
                }
            } break;
            case MSG_MULTI_PICS_SELECTED: {
                ArrayList<VPicFileEntity> entities = (ArrayList<VPicFileEntity>) intent.getSerializableExtra("key_public");
                // The view is set up again with the same type as in initViews before the edited
                // list is added back.
                multiPicView.setupForType(MSG_SET_AREA_PIC);
                if (entities != null && entities.size() > 0) {
                    for (int i = 0; i < entities.size(); i++) {
                        multiPicView.addEntity(entities.get(i));
                    }
                }
                multiPicView.removeAt(MAX_PIC_COUNT);
            } break;
            case REQ_LICENSE_PIC: {
                ArrayList<String> pics = intent.getStringArrayListExtra("key_public");
                // An empty list from the browser means the single picture was removed there, so
                // the area is cleared. A non-empty list leaves it as it was.
                if (pics == null || pics.size() <= 0) {
                    licenseArea.reset();
                }
            } break;
            case REQ_ID_PIC: {
                ArrayList<String> pics = intent.getStringArrayListExtra("key_public");
                if (pics == null || pics.size() <= 0) {
                    idArea.reset();
                }
            } break;
            case REQ_DESIGN_PIC: {
                ArrayList<String> pics = intent.getStringArrayListExtra("key_public");
                if (pics == null || pics.size() <= 0) {
                    designArea.reset();
                }
            } break;
            case REQ_LOGO_PIC: {
                ArrayList<String> pics = intent.getStringArrayListExtra("key_public");
                if (pics == null || pics.size() <= 0) {
                    logoArea.reset();
                }
            } break;
            default:
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_agency_picarea_layout);
        readIntentData(savedInstanceState);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity window.
        dismissPicSourceDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;

        // Reports the same event as the header back button. No result is set here, so the caller
        // receives RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ReportController.getInstance().reportEvent("e_orgPhotoBack");
            finish();
            ret = false;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the same trim again when the view is full, after returning from another screen.
        if (multiPicView.getPicSize() >= MAX_PIC_COUNT) {
            multiPicView.removeAt(MAX_PIC_COUNT);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that readIntentData reads.
        outState.putSerializable("key_public", schoolInfo);
    }
}
