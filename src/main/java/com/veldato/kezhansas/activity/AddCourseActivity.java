/*
 * Runs a screen for adding, editing or viewing one course and its price options (SKUs), then sends
 * the result to the server. The mode read from the launching intent picks the title, whether the
 * course detail is fetched, and whether the fields can be edited. Field values are gathered into
 * courseEntity by checkInput and syncSkuData before each add or edit request, and pendingRequests
 * ties each reply in onHttpResult to the action that sent it. Picture loading and uploading run
 * off the main thread and post messages that handleMsg turns into view updates. The Save button is
 * re-enabled by comparing the form against the loaded courseDetail, or by any SKU change.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldato.common.log.KeyboardUtils;
import com.veldato.common.log.LogUtils;
import com.veldato.common.pic.CameraPathHelper;
import com.veldato.common.storage.ImageFileUtil;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.PicUploadThread;
import com.veldato.kezhansas.account.ReportController;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.CityDatePickerDialog;
import com.veldato.kezhansas.activity.dialog.FitAgeDialog;
import com.veldato.kezhansas.activity.dialog.ModifyDialog;
import com.veldato.kezhansas.activity.dialog.TipsConfirmDialog;
import com.veldato.kezhansas.adapter.CourseSkuAdapter;
import com.veldato.kezhansas.component.AddCourseInfoItemView;
import com.veldato.kezhansas.component.AgencyInfoImgArea;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.MyScrollView;
import com.veldato.kezhansas.component.ResizeRelativeLayout;
import com.veldato.kezhansas.listener.ActionHandler;
import com.veldato.kezhansas.listener.BoolCallback;
import com.veldato.kezhansas.listener.BoolResultCallback;
import com.veldato.kezhansas.listener.DateAdapter;
import com.veldato.kezhansas.listener.EditableCallback;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.IntCallback;
import com.veldato.kezhansas.listener.PicAdapter;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.listener.StateAdapter;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.entity.ImageTextEntity;
import com.veldato.kezhansas.entity.VAblumItemEntity;
import com.veldato.kezhansas.entity.VDateEntity;
import com.veldato.kezhansas.entity.VTrainEntity;
import com.veldato.kezhansas.entityv2.PCatChildEntity;
import com.veldato.kezhansas.entityv2.PCourseDetailEntity;
import com.veldato.kezhansas.entityv2.PCourseSKUItemEntity;
import com.veldato.kezhansas.entityv2.PicEntity;
import com.veldato.kezhansas.entityv2.VAddCourseEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.CourseDetailResponse;
import com.veldato.kezhansas.http.response.CourseEditResponse;
import com.veldato.kezhansas.http.response.AddCourseResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.swipe.SwipeMenu;
import com.veldato.kezhansas.msglist.swipe.SwipeMenuListView;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.StrUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class is its own click listener, but onClick only reacts to the add-SKU row.
 */
public class AddCourseActivity extends BaseTaskActivity implements View.OnClickListener {
    private String logTag = getClass().getSimpleName();

    /**
     * REQ_PICK_PIC is the request code for the picture viewer; the MSG_ values are what codes
     * posted from worker tasks and upload callbacks and switched on in handleMsg.
     */
    private final int REQ_PICK_PIC = 257;
    private final int MSG_PIC_UNSUPPORTED_FORMAT = 259;
    private final int MSG_PIC_COMPRESS_ERROR = 260;
    private final int MSG_ON_KEYBOARD_SHOW = 261;
    private final int MSG_ON_KEYBOARD_HIDE = 262;
    private final int MSG_LOAD_PIC_BITMAP = 263;
    private final int MSG_PIC_UPLOAD_PROGRESS = 265;
    private final int MSG_PIC_UPLOAD_COMPLETE = 272;
    private final int MSG_PIC_UPLOAD_ERROR = 273;

    private KeZhanHeader header;
    private AgencyInfoImgArea picArea;
    private AddCourseInfoItemView timeItem;
    private AddCourseInfoItemView tuitionItem;
    private AddCourseInfoItemView typeItem;
    private AddCourseInfoItemView nameItem;
    private AddCourseInfoItemView fitAgeItem;
    private AddCourseInfoItemView courseInfoItem;
    private AddCourseInfoItemView statusItem;
    private AddCourseInfoItemView listenTestItem;
    private AddCourseInfoItemView listenInfoItem;
    private AddCourseInfoItemView categoryItem;
    private ResizeRelativeLayout resizeLayout;
    private MyScrollView scrollView;
    private RelativeLayout addSkuLayout;
    private CourseSkuAdapter skuAdapter;
    /**
     * Adapter rows come in pairs per SKU. addDefaultSkus and fillForm replace this list, while
     * onClick appends new rows to the adapter directly.
     */
    private List<PCourseSKUItemEntity> skuList = new ArrayList<PCourseSKUItemEntity>();
    /**
     * Fixed 100-slot buffers, indexed by SKU number, that syncSkuData fills from the adapter and
     * then hands by reference to courseEntity for the request.
     */
    public String[] skuTuitions = new String[100];
    public String[] skuUnitNums = new String[100];
    public String[] skuPromotionPrices = new String[100];
    public String[] skuIds = new String[100];
    public String[] skuMonths = new String[100];
    /**
     * Holds the id of the most recent saved SKU chosen for removal; syncSkuData copies it into
     * courseEntity.del_skuids for type 4 requests.
     */
    public String deletedSkuIds;
    private MsgPage msgPage;
    private View dashLine;

    @Override
    protected void handleMsg(Message msg) {
        // The base handler runs first, so codes it also handles are dealt with there before this
        // switch.
        super.handleMsg(msg);

        int msgCode = msg.what;
        switch (msgCode) {
            case MSG_PIC_UNSUPPORTED_FORMAT:
                this.showToast("不支持的图片格式");
                break;

            case MSG_LOAD_PIC_BITMAP:
                // Posted by loadCameraPhoto or loadPhotoFromPath once a scaled bitmap is ready;
                // nothing is posted when decoding returns null.
                ImageTextEntity entity = (ImageTextEntity) msg.obj;
                picArea.setBitmapEntity(entity);
                break;

            case MSG_PIC_COMPRESS_ERROR:
                this.hideLoadingDialog();
                this.showToast("图片压缩失败");
                break;

            case MSG_PIC_UPLOAD_PROGRESS:
                String str = (String)msg.obj;
                // The text already carries the percentage built in onPicUploaded, for example
                // "图片正在上传中42%".
                this.setLoadingDialog(str, false);
                break;

            case MSG_PIC_UPLOAD_COMPLETE:
                this.hideLoadingDialog();
                // By now uploadListener has stored the new URL in logoUrl, so the comparison in
                // updateSaveEnabled sees the new picture.
                updateSaveEnabled();
                break;

            case MSG_PIC_UPLOAD_ERROR:
                this.hideLoadingDialog();
                String err = (String) msg.obj;
                // showUploadError also clears the picture area and logoUrl, so checkInput will ask
                // for a picture again.
                this.showUploadError(err);
                break;
        }
    }

    /**
     * Request payload: checkInput, syncSkuData, the age dialog, setCategory and the category
     * picker all write into it before a request is sent.
     */
    private VAddCourseEntity courseEntity = new VAddCourseEntity();
    /**
     * Server snapshot used by updateSaveEnabled as the baseline; until the detail reply arrives it
     * is an empty entity.
     */
    private PCourseDetailEntity courseDetail = new PCourseDetailEntity();
    private String courseId;
    private boolean payEnabled;
    private ModifyDialog skuDialog;
    /**
     * Read from the "key_public" extra. 0 shows the add title and default SKUs, 1 the edit title
     * with a detail fetch, and 7 the detail title with a detail fetch and all fields locked.
     */
    private int courseMode;
    private CityDatePickerDialog timeDialog;
    private PCourseSKUItemEntity selectedSku;
    /**
     * Set only by updateSaveEnabled; the header back button asks for confirmation in mode 1 when
     * it is true.
     */
    private boolean hasChanges;
    private TipsConfirmDialog exitDialog;
    private FitAgeDialog ageDialog;
    private String categoryId;
    private String courseDesc;
    private static final int saveCreateType = 6;

    /**
     * Maps each request id from RequestSender to the action type: -1 for detail or add, 5 for
     * save-edit, 4 for SKU removal. onHttpResult ignores replies whose id is missing here.
     */
    private Map<Integer, Integer> pendingRequests = new HashMap<Integer, Integer>();
    /**
     * URL of the course picture, from the loaded detail or a finished upload. An empty value means
     * no picture, which checkInput rejects.
     */
    private String logoUrl;
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_add_course);

        // Must come before initViews, which reads courseMode and editable to set the title and
        // lock the fields.
        this.readIntentExtras();

        payEnabled = UserSessionController.getInstance().isAudition();
        payEnabled = false;
        initViews();

        // Modes 1 and 7 load the existing course and fill the form when the reply arrives; mode 0
        // starts with one empty SKU; any other mode starts with an empty SKU list.
        if (!(courseMode == 1 || courseMode == 7)) {
            if (courseMode == 0) {
                this.addDefaultSkus();
            }
        } else {
            int requestId = RequestSender.getInstance().requestCourseDetail(courseId, this.getHttpCallback());
            // -1 marks this as a detail request; onHttpResult tells it apart by the reply class,
            // not by this value.
            pendingRequests.put(requestId, -1);
        }
    }

    /**
     * Seeds one SKU as two rows: a first row with id "0" and a second, data-bearing row. Neither
     * row starts in slide state.
     */
    private void addDefaultSkus() {
        PCourseSKUItemEntity sku1 = new PCourseSKUItemEntity();
        PCourseSKUItemEntity sku2 = new PCourseSKUItemEntity();
        sku2.vIsSlideType = false;
        sku1.vIsSlideType = false;
        sku1.id = "0";
        skuList.add(sku1);
        skuList.add(sku2);
        // The first call creates the adapter and attaches skuChangeListener so SKU edits can
        // re-enable Save; later calls only swap the items.
        if (skuAdapter == null) {
            if (skuList != null) {
                skuAdapter = new CourseSkuAdapter(this, skuList);
                skuAdapter.setListener(skuChangeListener);
            } else {
                skuAdapter = new CourseSkuAdapter(this, null);
                skuAdapter.setListener(skuChangeListener);
            }
            msgPage.setListAdapter(skuAdapter);
        } else {
            skuAdapter.setItems(skuList);
            msgPage.setListAdapter(skuAdapter);
        }
    }

    /**
     * Decodes the file at the shared capture path on the thread pool, then posts
     * MSG_LOAD_PIC_BITMAP with the path and bitmap so the picture area is updated in handleMsg.
     */
    private void loadCameraPhoto(final int requestCode) {
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                String path = CameraPathHelper.getCapturePath();
                final Bitmap bitmap = ImageFileUtil.loadScaledBitmap(path);
                if (bitmap != null) {
                    Message msg = Message.obtain();
                    ImageTextEntity entity = new ImageTextEntity();
                    entity.text = path;
                    entity.bitmap = bitmap;
                    msg.what = MSG_LOAD_PIC_BITMAP;
                    msg.obj = entity;
                    sendMsg(msg);
                }
            }
        });
    }

    /**
     * Turns an age range into display text, testing in order: both at least 20 gives "20岁及以上"; for
     * example 3 and 25 gives "3岁及以上"; 0 and 0 clears the text and shows the hint; any other range,
     * for example 3 and 6, gives "3至6岁".
     */
    private void showFitAge(int minAge, int maxAge) {
        if (minAge >= 20 && maxAge >= 20) {
            fitAgeItem.setEditTxtInfo("20岁及以上");
        } else if (minAge < 20 && maxAge >= 20) {
            fitAgeItem.setEditTxtInfo(minAge + "岁及以上");
        } else if (minAge == 0 && maxAge == 0) {
            fitAgeItem.setEditTxtInfo("");
            fitAgeItem.setEditHint(getString(R.string.select_fig_age));
        } else {
            fitAgeItem.setEditTxtInfo(minAge + "至" + maxAge + "岁");
        }
    }

    /**
     * Attached to the name, tuition and listen-info fields, so each edit re-runs
     * updateSaveEnabled.
     */
    private EditableCallback textWatcher = new EditableCallback() {

        @Override
        public void onEditableChanged(Editable arg0) {
            LogUtils.logInfo(logTag, "[afterTextChanged] txt changed...");
            updateSaveEnabled();
        }
    };

    /**
     * Passing null detaches the watcher; onHttpResult does this around fillForm so text set by
     * code does not run updateSaveEnabled.
     */
    private void bindTextWatcher(EditableCallback listener) {
        nameItem.setTxtChangeListener(listener);
        tuitionItem.setTxtChangeListener(listener);
        listenInfoItem.setTxtChangeListener(listener);
    }

    /**
     * Only ever enables Save; a false value from the adapter is ignored, so SKU changes never turn
     * Save off.
     */
    private BoolCallback skuChangeListener = new BoolCallback() {

        @Override
        public void onEnabled(boolean enabled) {
            if (enabled) {
                header.setRightEnable(true);
            }
        }
    };

    /**
     * Copies the loaded course into the form fields and courseEntity, then builds or refreshes the
     * SKU list from the reply.
     */
    private void fillForm(PCourseDetailEntity info, CourseDetailResponse detailResponse) {
        String name = info.name;
        if (!TextUtils.isEmpty(name)) {
            nameItem.setEditTxtInfo(name);
        }

        String cours_time = info.logo;
        if (!TextUtils.isEmpty(cours_time)) {
            picArea.setUrlImage(cours_time);
        }
        // Stored even when empty, so a course without a logo fails the picture check until one is
        // uploaded.
        logoUrl = cours_time;

        int cour_time = info.class_minutes;
        // The raw minute count is shown without the "分钟" suffix that the time dialog adds;
        // checkInput strips that suffix only when it is present.
        timeItem.setEditTxtInfo(cour_time + "");

        String tuit = info.unit_price;
        if (!TextUtils.isEmpty(tuit)) {
            tuitionItem.setEditTxtInfo(tuit);
        }

        String type = info.cate3name;
        if (!TextUtils.isEmpty(type)) {
            typeItem.setEditTxtInfo(type);
        }
        courseEntity.cate3 = info.cate3;

        int minAge = info.start_age;
        int maxAge = info.end_age;
        // Negative ages from the server are clamped to 0, so 0 and 0 takes the empty-text branch
        // in showFitAge.
        courseEntity.start_age = minAge >= 0 ? minAge : 0;
        courseEntity.end_age = maxAge >= 0 ? maxAge : 0;
        LogUtils.logInfo(logTag, "maxAge==" + maxAge + "==minAge==" + minAge);

        this.showFitAge(courseEntity.start_age, courseEntity.end_age);

        courseDesc = info.desc;
        if (!TextUtils.isEmpty(courseDesc)) {
            // The description text itself lives in courseDesc and is edited in the rich editor;
            // only a hint is put on the row here.
            courseInfoItem.setEditHint(this.getResources().getString(R.string.addCourse_course_desc_hint));
        }

        this.setCategory(info.ctype_desc);

        String listenInfo = info.listen_info;
        listenInfoItem.setEditTxtInfo(listenInfo);

        int status = info.status;
        LogUtils.logInfo(logTag, "[initParam]status:" + status);
        // Server status 0 means selected; checkInput writes back 0 for selected and 2 otherwise.
        if (status == 0) {
            statusItem.setSelected(true);
        } else {
            statusItem.setSelected(false);
        }

        // A missing SKU list becomes an empty list, which falls through to addDefaultSkus below.
        skuList = detailResponse.skuItems != null ? detailResponse.skuItems : new ArrayList<PCourseSKUItemEntity>();

        LogUtils.logInfo(logTag, "[initParam]skus.size():" + (skuList == null ? null : skuList.size()));

        if (skuAdapter == null) {
            if (skuList != null && skuList.size() > 0) {
                // With exactly one SKU (two rows), its data row is kept out of slide state;
                // showSkuSlide only turns it on once there are at least four rows.
                if (skuList.size() == 2 && skuList.get(1) != null) {
                    skuAdapter = new CourseSkuAdapter(this, skuList);
                    skuAdapter.setListener(skuChangeListener);
                    PCourseSKUItemEntity entity = skuList.get(1);
                    LogUtils.logInfo(logTag, "[initParam]skus.size():" + entity.sku_tuition);
                    entity.vIsSlideType = false;

                } else {
                    skuAdapter = new CourseSkuAdapter(this, skuList);
                    skuAdapter.setListener(skuChangeListener);
                }
                msgPage.setListAdapter(skuAdapter);
            } else {
                addDefaultSkus();
            }
        } else {
            // When an adapter already exists and the reply has no SKUs, the current adapter items
            // are kept.
            if (skuList != null && skuList.size() > 0) {
                skuAdapter.setItems(skuList);
            }
        }
    }

    private void setCategory(String category) {
        // An empty category falls back to the add_course_category string, so the row never shows
        // blank text after this call.
        courseEntity.ctype_desc = TextUtils.isEmpty(category) ? getString(R.string.add_course_category) : category;
        categoryItem.setEditTxtInfo(courseEntity.ctype_desc);
        // Passes the raw argument, so an empty category hides the listen-info row even though the
        // default text is shown.
        this.updateListenVisibility(category);
    }

    /**
     * Same as loadCameraPhoto, but decodes a given path such as an album pick.
     */
    private void loadPhotoFromPath(final String path, final int requestCode) {
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ImageFileUtil.loadScaledBitmap(path);

                if (bitmap != null) {
                    ImageTextEntity entity = new ImageTextEntity();
                    entity.text = path;
                    entity.bitmap = bitmap;
                    Message msg = Message.obtain();
                    msg.what = MSG_LOAD_PIC_BITMAP;
                    msg.obj = entity;
                    sendMsg(msg);
                }
            }
        });
    }

    /**
     * Null-safe equality: two nulls are equal, and one null with one non-null is not.
     */
    private boolean isSameText(String str1, String str2) {
        return str1 == str2 || (str1 != null && str2 != null && str1.equals(str2));
    }

    /**
     * Opens a fresh picker, closing any earlier one. Type 2 switches it to mode 1 and writes the
     * pick into the time row as minutes; for example 1 hour 30 minutes gives "90分钟".
     */
    private void showTimeDialog(final int type) {
        dismissTimeDialog();
        timeDialog = new CityDatePickerDialog(this, R.style.MyDialogBg);
        timeDialog.show();
        if (type == 2) {
            timeDialog.setMode(1);
        }
        timeDialog.setListener(new DateAdapter() {
            @Override
            public void onDateSelected(VDateEntity entity) {
                if (type == 2) {
                    int cour_time = entity.hour * 60 + entity.minute;
                    timeItem.setEditTxtInfo(cour_time + "分钟");
                    updateSaveEnabled();
                }
            }
        });
    }

    /**
     * Ages picked in the dialog go straight into courseEntity and the row text; the current range
     * is pre-selected once the dialog is shown.
     */
    private void showAgeDialog(int minAge, int maxAge) {
        dismissAgeDialog();
        ageDialog = new FitAgeDialog(this, R.style.MyDialogBg);
        ageDialog.setListener(new DateAdapter() {
            @Override
            public void onDateChanged(int startAge, int endAge) {
                courseEntity.start_age = startAge;
                courseEntity.end_age = endAge;
                showFitAge(startAge, endAge);
            }
        });
        ageDialog.show();
        ageDialog.setSelectedAges(minAge, maxAge);
    }

    /**
     * The listen-info row is shown and listen_once set to 1 only when the category text contains
     * the home_page_title_listen string; checkInput then requires listen info.
     */
    private void updateListenVisibility(String category) {
        if (!TextUtils.isEmpty(category) && category.contains(this.getString(R.string.home_page_title_listen))) {
            listenInfoItem.setVisibility(View.VISIBLE);
            courseEntity.listen_once = 1;
        } else {
            listenInfoItem.setVisibility(View.GONE);
            courseEntity.listen_once = 0;
        }
    }

    /**
     * Defaults to true when the extra is absent; initViews forces it to false in mode 7.
     */
    private boolean editable;
    private static final int REQ_PICK_CATEGORY = 264;

    /**
     * Ids pre-selected in the category picker; onActivityResult and the detail reply keep at most
     * one id in it.
     */
    private ArrayList<String> categoryIds = new ArrayList<String>();

    private void readIntentExtras() {
        Intent intent = this.getIntent();
        courseMode = intent.getIntExtra("key_public", 0);
        courseId = intent.getStringExtra("key_id");
        editable = intent.getBooleanExtra("key_type", true);
    }

    /**
     * Resets the picture and logoUrl, then shows the server message if there is one, or the
     * default upload-failure text.
     */
    private void showUploadError(String err) {
        String defMsg = this.getResources().getString(R.string.addCourse_course_pic_upload_faile);
        picArea.reset();
        logoUrl = "";
        if (!TextUtils.isEmpty(err)) {
            showToast(err);
        } else {
            showToast(defMsg);
        }

    }

    private HeaderButtonListener headerListener = new HeaderButtonListener() {
        @Override
        public void onBackClick() {
            ReportController.getInstance().reportEvent("e_addCourseBack");
            // The confirmation only appears in edit mode after updateSaveEnabled has found a
            // difference; in other cases the screen closes at once.
            if (courseMode == 1 && hasChanges) {
                showExitDialog();
            } else {
                finish();
            }
        }

        @Override
        public void onRightClick() {
            super.onRightClick();

            // checkInput fills courseEntity field by field and returns false at the first problem,
            // so no request is sent for an incomplete form.
            if (checkInput()) {
                showLoadingDialog(getString(R.string.common_sending));
                if (courseMode == 1) {
                    // Type 5 copies every SKU, including its server id, into the arrays before the
                    // edit request.
                    syncSkuData(5, null, -1);
                    int requestId = RequestSender.getInstance()
                            .requestCourseEdit(courseEntity, 5, AddCourseActivity.this.getHttpCallback());
                    pendingRequests.put(requestId, 5);
                } else {
                    // The create path (type 6) copies prices, counts and months, but not SKU ids.
                    syncSkuData(saveCreateType, null, -1);
                    int requestId = RequestSender.getInstance()
                            .addCourse(courseEntity, AddCourseActivity.this.getHttpCallback());
                    pendingRequests.put(requestId, -1);
                }
            }
        }
    };

    private void initViews() {
        header = (KeZhanHeader) this.findViewById(R.id.header_addCourse);
        // Mode 7 gives the header mode 1; every other mode uses mode 2.
        if (courseMode == 7) {
            header.setMode(1);
        } else {
            header.setMode(2);
        }

        String title = "";
        if (courseMode == 0) {
            title = this.getResources().getString(R.string.addCourse_title);
        } else if (courseMode == 1) {
            title = this.getResources().getString(R.string.editCourse_title);
        } else if (courseMode == 7) {
            title = this.getResources().getString(R.string.editCourse_detail);
            editable = false;
        }
        header.setTitle(title);
        header.setTxtRight("保存");
        header.setIBtnListener(headerListener);

        nameItem = (AddCourseInfoItemView) this.findViewById(R.id.item_name);
        nameItem.setItemType(1);
        nameItem.setEditFocus();
        nameItem.setEmojFilter();

        picArea = (AgencyInfoImgArea) this.findViewById(R.id.selectPic);
        picArea.setType(8);

        picArea.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View view) {
                super.onViewClick(view);
                // With no picture yet, the tap offers camera or album; with a picture, the tap
                // opens a viewer, remote for URLs containing "http" and local otherwise. The
                // viewer can remove the picture, which is handled under REQ_PICK_PIC.
                String imgUrl = picArea.getUrl();
                if (TextUtils.isEmpty(imgUrl)) {
                    String path = ImageFileUtil.createPhotoPath();
                    showPhotoDialog(path);
                } else {
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(imgUrl);
                    if (imgUrl.contains("http")) {
                        IntentUtil.startPicScanWithType2(AddCourseActivity.this, REQ_PICK_PIC, list, 0, true);
                    } else {
                        IntentUtil.startPicScanWithPaths(AddCourseActivity.this, REQ_PICK_PIC, list, 0, true);
                    }
                }
            }
        });

        timeItem = (AddCourseInfoItemView) this.findViewById(R.id.item_time);
        timeItem.setItemType(7);
        timeItem.setIBtnListener(new ViewAdapter() {

            @Override
            public void onViewClick(View view) {
                showTimeDialog(2);
            }
        });

        tuitionItem = (AddCourseInfoItemView) this.findViewById(R.id.item_tuition_one_jie);
        tuitionItem.setItemType(26);
        tuitionItem.setEditMaxNum(10);

        typeItem = (AddCourseInfoItemView) this.findViewById(R.id.item_type);
        typeItem.setItemType(2);
        typeItem.setIBtnListener(new ViewAdapter() {

            @Override
            public void onViewClick(View view) {
                IntentUtil.startTrainTypeWithPublic2(AddCourseActivity.this, REQ_PICK_CATEGORY, categoryIds);
            }
        });

        fitAgeItem = (AddCourseInfoItemView) this.findViewById(R.id.item_fit_age);
        fitAgeItem.setItemType(45);
        fitAgeItem.setIBtnListener(new ViewAdapter() {

            @Override
            public void onViewClick(View view) {
                showAgeDialog(courseEntity.start_age, courseEntity.end_age);
            }
        });

        courseInfoItem = (AddCourseInfoItemView) this.findViewById(R.id.item_course_info);
        courseInfoItem.setItemType(9);
        courseInfoItem.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View view) {
                // The description is edited on another screen and comes back under request code
                // 1024 with the "key_public" extra.
                IntentUtil.startRichEditor(AddCourseActivity.this, courseDesc, 2, 1024);
            }
        });

        categoryItem = (AddCourseInfoItemView) this.findViewById(R.id.item_course_category);
        categoryItem.setItemType(46);
        categoryItem.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View view) {
                // The category screen returns under request code 1280 with the
                // "content_course_category" extra.
                IntentUtil.startCourseCategory(AddCourseActivity.this, courseEntity.ctype_desc, 1280);
            }
        });

        statusItem = (AddCourseInfoItemView) this.findViewById(R.id.item_course_status);
        statusItem.setItemType(34);
        // The toggle only flips the row's selected state; checkInput reads it when building the
        // request.
        statusItem.setSupportListenClickListener(new BoolResultCallback() {
            @Override
            public void onResult(boolean enabled) {
                statusItem.setSelected(enabled);
            }
        });
        // New courses start as selected (status 0); edit modes take the state from the loaded
        // detail.
        if (courseMode == 0) {
            statusItem.setSelected(true);
        }

        listenTestItem = (AddCourseInfoItemView) this.findViewById(R.id.item_support_listen_test);
        listenTestItem.setItemType(27);

        listenInfoItem = (AddCourseInfoItemView) this.findViewById(R.id.item_support_listen_info);
        listenInfoItem.setItemType(28);

        resizeLayout = (ResizeRelativeLayout) this.findViewById(R.id.resize_rela);
        scrollView = (MyScrollView) this.findViewById(R.id.scroll);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                LogUtils.logInfo(logTag, "setOnTouchListener==");
                // Any touch on the scroll area hides the soft keyboard. Returning false lets
                // scrolling go on as usual.
                KeyboardUtils.hideKeyboard(AddCourseActivity.this, view);
                return false;
            }
        });

        resizeLayout.setOnKeyBoardListener(new StateAdapter() {
            @Override
            public void onShow() {
                super.onShow();
                Message msg = Message.obtain();
                msg.what = MSG_ON_KEYBOARD_SHOW;
                sendMsg(msg);
            }

            @Override
            public void onHide() {
                super.onHide();
                Message msg = Message.obtain();
                msg.what = MSG_ON_KEYBOARD_HIDE;
                sendMsg(msg);
            }
        });

        dashLine = this.findViewById(R.id.dash_line);
        // Software layer type on the dash line, a common way to get a dashed drawable to render on
        // hardware-accelerated views.
        dashLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        addSkuLayout = (RelativeLayout) this.findViewById(R.id.rl_add_course_sku);
        addSkuLayout.setOnClickListener(this);

        msgPage = (MsgPage) this.findViewById(R.id.listView);
        msgPage.setupListView();

        msgPage.setOnMenuItemClickListener(swipeMenuListener);
        msgPage.setAutoLoadMore(true);
        msgPage.setEnablePullDown(false);

        // Save starts disabled and is turned on only by updateSaveEnabled or SKU changes.
        header.setRightEnable(false);

        if (courseMode == 0) {
            // In edit modes the watcher is attached only after the detail reply has filled the
            // form.
            bindTextWatcher(textWatcher);
        }

        // Read-only setup: removing the row listeners and the add-SKU click stops every way of
        // opening an editor or picker.
        if (!editable) {
            header.setRightEnable(false);
            nameItem.setEditTxtEnable(false);
            typeItem.setEditTxtEnable(false);
            typeItem.setItemEnable(false);
            typeItem.setIBtnListener(null);
            timeItem.setEditTxtEnable(false);
            timeItem.setItemEnable(false);
            timeItem.setIBtnListener(null);
            tuitionItem.setEditTxtEnable(false);
            courseInfoItem.setEditTxtEnable(false);
            courseInfoItem.setItemEnable(false);
            courseInfoItem.setIBtnListener(null);
            listenTestItem.setEditTxtEnable(false);
            listenTestItem.setSupportListenClickListener(null);
            listenTestItem.setItemEnable(false);
            listenInfoItem.setEditTxtEnable(false);
            picArea.setIBtnListener(null);
            fitAgeItem.setEditTxtEnable(false);
            fitAgeItem.setIBtnListener(null);
            categoryItem.setEditTxtEnable(false);
            categoryItem.setIBtnListener(null);
            addSkuLayout.setOnClickListener(null);
        }
        scrollView.setIScrollListener(new IntCallback() {
            @Override
            public void onIntValue(int scrollY) {
                // Scrolling more than 5 pixels tells the SKU list that its parent has moved.
                if (scrollY > 5 && msgPage != null) {
                    msgPage.onParentScroll();
                }
            }
        });
    }

    /**
     * Both options use REQ_CAMERA_IMAGE_CAPTURE. The camera writes to the given path, and the
     * album returns at most one item; onActivityResult tells them apart by whether a result list
     * is present.
     */
    private void showPhotoDialog(final String path) {
        dismissSkuDialog();
        skuDialog = new ModifyDialog(this, R.style.MyDialogBg);
        skuDialog.applyStyle(1);
        skuDialog.setListener(new ActionHandler() {
            @Override
            public void onStart() {
                IntentUtil.startImageCapture(AddCourseActivity.this, REQ_CAMERA_IMAGE_CAPTURE, path);
            }

            @Override
            public void onStop() {
                IntentUtil.startPhotoAlbumWithLimit(AddCourseActivity.this, 1, REQ_CAMERA_IMAGE_CAPTURE);
            }
        });
        skuDialog.show();
    }

    /**
     * Compares each field against the loaded courseDetail in a fixed order and stops at the first
     * difference. hasChanges and the Save button end up true if any field differs.
     */
    private void updateSaveEnabled() {
        hasChanges = false;
        String name = courseDetail.name;
        String nameStr = nameItem.getEditTxtInfo();

        String category = courseDetail.cate3name;
        String categoryStr = typeItem.getEditTxtInfo();

        // class_minutes is an int, so it is compared as its decimal text, for example 45 becomes
        // "45".
        String time = courseDetail.class_minutes + "";
        String timeStr = timeItem.getEditTxtInfo();

        String tuition = courseDetail.unit_price;
        String tuitionStr = tuitionItem.getEditTxtInfo();

        String des = courseDetail.desc;
        // The description is compared with courseDesc, the text from the rich editor, not with a
        // row's visible text.
        String desStr = courseDesc;

        String three = courseDetail.listen_once + "";
        String threeStr = listenTestItem.getEditTxtInfo();

        String listen = courseDetail.listen_info;
        String listenStr = listenInfoItem.getEditTxtInfo();

        String pic = courseDetail.logo;
        String picStr = logoUrl;

        if (!isSameText(name, nameStr)) {
            hasChanges = true;
        } else if (!isSameText(category, categoryStr)) {
            hasChanges = true;
        } else if (!isSameText(time, timeStr)) {
            hasChanges = true;
        } else if (!isSameText(tuition, tuitionStr)) {
            hasChanges = true;
        } else if (!isSameText(des, desStr)) {
            hasChanges = true;
        } else if (!isSameText(three, threeStr)) {
            hasChanges = true;
        } else if (!isSameText(listen, listenStr)) {
            hasChanges = true;
        } else if (!isSameText(pic, picStr)) {
            hasChanges = true;
        }

        header.setRightEnable(hasChanges);
    }

    /**
     * Validates in screen order: name, picture, time, tuition, type, age, description, then listen
     * info when needed. The first failure shows a toast and returns false, leaving earlier fields
     * already written into courseEntity.
     */
    private boolean checkInput() {
        boolean pass = false;

        // The id is set even when adding; in mode 0 it holds whatever the "key_id" extra gave,
        // possibly null.
        courseEntity.id = courseId;

        String nameStr = nameItem.getEditTxtInfo();
        if (TextUtils.isEmpty(nameStr)) {
            showToast(getString(R.string.addCourse_nameEmpty));
            return pass;
        }
        courseEntity.name = nameStr;

        String pic = logoUrl;
        if (TextUtils.isEmpty(pic)) {
            showToast(getString(R.string.addCourse_course_pic));
            return pass;
        }
        courseEntity.logo = pic;

        String timeStr = timeItem.getEditTxtInfo();
        if (TextUtils.isEmpty(timeStr)) {
            showToast(getString(R.string.addCourse_timeEmpty));
            return pass;
        } else {
            // Rejects the dialog's zero value; other values have the suffix removed before
            // parsing, for example "90分钟" becomes 90.
            if (timeStr.equals("0分钟")) {
                showToast("每节时长大于0");
                return pass;
            } else {
                if (timeStr.contains("分钟")) {
                    timeStr = timeStr.replaceAll("分钟", "");
                }
                int cour_time = Integer.parseInt(timeStr);
                courseEntity.class_minutes = cour_time;
            }
        }

        String remark3 = tuitionItem.getEditTxtInfo();
        if (TextUtils.isEmpty(remark3)) {
            showToast(getString(R.string.addCourse_unit_tuition));
            return pass;
        } else {
            float remarkInt = Float.parseFloat(remark3);
            // The unit tuition limit is 100000, so "120000" is rejected while "99999.5" passes.
            if (remarkInt > 100000.0F) {
                showToast(getString(R.string.addCourse_unit_tuition_more));
                return pass;
            }
        }
        courseEntity.unit_price = remark3;

        String typeStr = typeItem.getEditTxtInfo();
        if (TextUtils.isEmpty(typeStr)) {
            showToast(getString(R.string.addCourse_typeEmpty));
            return pass;
        }

        String fitAgeStr = fitAgeItem.getEditTxtInfo();
        if (TextUtils.isEmpty(fitAgeStr)) {
            showToast(getString(R.string.add_course_fit_age));
            return pass;
        }

        if (TextUtils.isEmpty(courseDesc)) {
            showToast(getString(R.string.addCourse_despEmpty));
            return pass;
        }

        courseEntity.desc = courseDesc;

        // An empty category counts as local. Otherwise is_local and is_pay come from whether the
        // text contains the add_course_category and add_course_is_pay strings; is_pay is left
        // unchanged when the text is empty.
        String categoryStr = categoryItem.getEditTxtInfo();
        if (TextUtils.isEmpty(categoryStr)) {
            courseEntity.ctype_desc = getString(R.string.add_course_category);
            courseEntity.is_local = 1;

        } else {
            if (categoryStr.contains(getString(R.string.add_course_category))) {
                courseEntity.is_local = 1;
            } else {
                courseEntity.is_local = 0;
            }

            if (categoryStr.contains(getString(R.string.add_course_is_pay))) {
                courseEntity.is_pay = 1;
            } else {
                courseEntity.is_pay = 0;
            }
        }

        boolean onLine = statusItem.isSelected();
        LogUtils.logInfo(logTag, "[setParams]course_status:" + onLine);
        if (onLine) {
            courseEntity.status = 0;
        } else {
            courseEntity.status = 2;
        }

        String listenStr = listenInfoItem.getEditTxtInfo();
        // listen_once was set by updateListenVisibility, so listen info is needed only for listen
        // categories, but it is copied into the entity in all cases.
        if (courseEntity.listen_once == 1) {
            if (TextUtils.isEmpty(listenStr)) {
                showToast(getString(R.string.addCourse_support_listen_info));
                return pass;
            }
        }
        courseEntity.listen_info = listenStr;

        pass = true;
        return pass;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key reports the same event as the header button but finishes at once,
        // without the mode 1 confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ReportController.getInstance().reportEvent("e_addCourseBack");
            this.finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The photo-source dialog is kept in skuDialog; each show first closes and clears the previous
     * instance.
     */
    private void dismissSkuDialog() {
        if (skuDialog != null) {
            skuDialog.dismiss();
            skuDialog = null;
        }
    }

    private void dismissAgeDialog() {
        if (ageDialog != null) {
            ageDialog.dismiss();
            ageDialog = null;
        }
    }

    private void dismissTimeDialog() {
        if (timeDialog != null) {
            timeDialog.dismiss();
            timeDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closing the exit dialog here keeps it from staying attached to a destroyed activity.
        dismissExitDialog();
    }

    private void showExitDialog() {
        this.dismissExitDialog();
        exitDialog = new TipsConfirmDialog(this, R.style.MyDialogBg);
        exitDialog.show();
        // The prompt cannot be dismissed by the back key or an outside tap; confirming through
        // onData closes the screen, and onComplete does nothing.
        exitDialog.setCancelable(false);
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.setType(103);
        exitDialog.setCallback(new ResultCallback() {
            @Override
            public void onData(Object response) {
                AddCourseActivity.this.finish();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void dismissExitDialog() {
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not RESULT_OK, such as a cancelled picker, are ignored for every
        // request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_PICK_CATEGORY) {
                List<PCatChildEntity> list = (List<PCatChildEntity>) data.getSerializableExtra("key_public");
                VTrainEntity train = StrUtils.toTrainEntity(list);

                // The picker's selection replaces the stored id, so the list holds one id; the
                // name goes to the row and the id to courseEntity.cate3.
                if (!categoryIds.contains(train.strId)) {
                    categoryIds.clear();
                    categoryIds.add(train.strId);
                }
                categoryId = train.strId;
                typeItem.setEditTxtInfo(train.strName);
                courseEntity.cate3 = train.strId;

                updateSaveEnabled();

            } else if (requestCode == 1024) {
                courseDesc = data.getStringExtra("key_public");
                updateSaveEnabled();
                if (!TextUtils.isEmpty(courseDesc)) {
                    courseInfoItem.setEditHint(this.getResources().getString(R.string.addCourse_course_desc_hint));
                }
            } else if (requestCode == REQ_PICK_PIC) {
                List<String> list = data.getStringArrayListExtra("key_public");
                // An empty or missing list means the picture was removed in the viewer, so the
                // area and logoUrl are cleared; a non-empty list leaves the current picture alone.
                if (list == null || list.size() <= 0) {
                    picArea.reset();
                    logoUrl = "";
                }
                updateSaveEnabled();
            } else if (requestCode == REQ_CAMERA_IMAGE_CAPTURE) {
                // an album pick returns the chosen items; a camera capture returns no list
                if (data != null && data.getSerializableExtra("key_public") != null) {
                    List<VAblumItemEntity> list = (ArrayList<VAblumItemEntity>) data
                            .getSerializableExtra("key_public");
                    if (list != null && list.size() > 0) {
                        VAblumItemEntity item = list.get(0);
                        String filePath = item.url;

                        LogUtils.logInfo(logTag, "[onActivityResult] filePath:" + filePath);

                        // The upload job carries the local path, type 100 and key "pic". The
                        // listener is set on the shared upload thread before the job is queued, so
                        // its callbacks reach this screen.
                        PicEntity degEntity = new PicEntity();
                        degEntity.path = filePath;
                        degEntity.mType = 100;
                        degEntity.key = "pic";

                        PicUploadThread.getInstance().setListener(uploadListener);
                        PicUploadThread.getInstance().enqueue(degEntity);

                        // The local preview is decoded at the same time as the upload, so the
                        // picture shows before its URL is known.
                        loadPhotoFromPath(filePath, requestCode);
                    }
                } else {
                    // The camera wrote to the shared capture path, which is both decoded for
                    // preview and uploaded.
                    photoPath = CameraPathHelper.getCapturePath();
                    loadCameraPhoto(requestCode);

                    PicEntity degEntity = new PicEntity();
                    degEntity.path = photoPath;
                    degEntity.mType = 100;
                    degEntity.key = "pic";

                    PicUploadThread.getInstance().setListener(uploadListener);
                    PicUploadThread.getInstance().enqueue(degEntity);
                }

                // Runs before the upload finishes, so logoUrl still holds its old value here;
                // MSG_PIC_UPLOAD_COMPLETE runs the check again with the new URL.
                updateSaveEnabled();
            } else if (requestCode == 1280) {
                if (data != null) {
                    String str = data.getStringExtra("content_course_category");
                    this.setCategory(str);
                    updateSaveEnabled();
                }
            }
        }
    }


    /**
     * Upload callbacks never touch views directly: each one stores data and posts a message, and
     * handleMsg updates the screen.
     */
    private PicAdapter uploadListener = new PicAdapter() {

        @Override
        public void onPicChanged(int picType, PicEntity entity) {
            // The uploaded URL becomes logoUrl, which checkInput sends as courseEntity.logo.
            logoUrl = entity.mUrl;
            Message msg1 = Message.obtain();
            msg1.what = MSG_PIC_UPLOAD_COMPLETE;
            sendMsg(msg1);

            LogUtils.logInfo(logTag, "[uploadItemSucc] mType:" + picType
                    + " url:" + entity.mUrl
                    + " photo:" + entity.mNetPath);
        }

        @Override
        public void onPicUpdated(int picType, String netPath, String message) {
            Message msg4 = Message.obtain();
            msg4.what = MSG_PIC_UPLOAD_ERROR;
            msg4.obj = message;
            // This callback posts the upload-error message with a 200 ms delay and the server's
            // message text.
            sendMsgDelay(msg4, 200L);

            LogUtils.logInfo(logTag, "[uploadError] mType:" + picType + " netUrl:" + netPath);
        }

        @Override
        public void onPicUploaded(long uploadedSize, long totalSize, String keyName, int picType) {
            String txt = "图片正在上传中";
            // calcPercent is given the total size first, then the uploaded size.
            txt += StrUtils.calcPercent(totalSize, uploadedSize) + "%";

            Message msg1 = Message.obtain();
            msg1.what = MSG_PIC_UPLOAD_PROGRESS;
            msg1.obj = txt;
            sendMsg(msg1);
        }
    };

    private SwipeMenuListView.OnMenuItemClickListener swipeMenuListener = new SwipeMenuListView.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            // Nothing is removed when the list has a single row.
            int count = skuAdapter.getCount();
            LogUtils.logInfo(logTag, "[onMenuItemClick]:" + count);
            if (count > 1) {
                selectedSku = (PCourseSKUItemEntity) skuAdapter.getItem(position);
                if (selectedSku == null || TextUtils.isEmpty(selectedSku.id)) {
                    // not saved on the server yet: drop the SKU rows locally
                    PCourseSKUItemEntity entity = (PCourseSKUItemEntity) skuAdapter.getItem(position);
                    skuList.remove(entity);
                    // Also drops the row just above the chosen one, so both rows of a pair go. For
                    // example, a swipe on position 3 removes rows 3 and 2.
                    if ((position - 1) > -1 && (position - 1) < count) {
                        PCourseSKUItemEntity entity2 = (PCourseSKUItemEntity) skuAdapter.getItem(position - 1);
                        skuList.remove(entity2);
                    }
                    skuAdapter.notifyDataSetChanged();
                    // hideSkuSlide only changes state when exactly two rows are left, clearing the
                    // slide flag on the last SKU.
                    hideSkuSlide();
                    header.setRightEnable(true);
                } else {
                    // Refreshes courseEntity from the form before the removal request; its return
                    // value is not checked.
                    checkInput();
                    syncSkuData(4, selectedSku, position);
                    int requestId = RequestSender.getInstance().requestCourseEdit(courseEntity, 4, getHttpCallback());
                    pendingRequests.put(requestId, 4);
                }

            }

            return true;
        }
    };

    private static final int REQ_CAMERA_IMAGE_CAPTURE = 8;

    /**
     * With two or more SKUs (four or more rows), the data row of the first SKU is marked as
     * swipeable.
     */
    private void showSkuSlide() {
        if (skuAdapter != null && skuAdapter.getCount() >= 4) {
            if (skuAdapter.getItem(1) != null) {
                PCourseSKUItemEntity sku = (PCourseSKUItemEntity) skuAdapter.getItem(1);
                sku.vIsSlideType = true;
            }
            skuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Back to one SKU (exactly two rows): the remaining data row is no longer marked as swipeable.
     */
    private void hideSkuSlide() {
        if (skuAdapter != null && skuAdapter.getCount() == 2) {
            if (skuAdapter.getItem(1) != null) {
                PCourseSKUItemEntity sku = (PCourseSKUItemEntity) skuAdapter.getItem(1);
                sku.vIsSlideType = false;
            }
            skuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == addSkuLayout) {
            // Each new SKU is two rows, like addDefaultSkus; the new rows have no id, so a swipe
            // removes them locally.
            PCourseSKUItemEntity entity1 = new PCourseSKUItemEntity();
            entity1.vIsSlideType = false;
            PCourseSKUItemEntity entity2 = new PCourseSKUItemEntity();
            ArrayList<PCourseSKUItemEntity> skuList = new ArrayList<PCourseSKUItemEntity>();
            if (skuList != null) {
                skuList.add(entity1);
                skuList.add(entity2);
            }
            if (skuAdapter != null) {
                // The pair is appended to the adapter's own items, and showSkuSlide runs once
                // there are at least four rows.
                skuAdapter.appendItems(skuList);
                skuAdapter.notifyDataSetChanged();
                showSkuSlide();
            }
            header.setRightEnable(true);
        }
    }

    /**
     * Copies SKU fields from the adapter's data rows (1, 3, 5, ...) into the index arrays and
     * attaches them to courseEntity. Type 5 or 6 copies every SKU; type 4 also records the chosen
     * SKU to remove.
     */
    public void syncSkuData(int type, PCourseSKUItemEntity selectedSku, int position) {
        if (skuAdapter != null) {
            int count = skuAdapter.getCount();
            // each SKU takes two rows in the adapter; the second row carries its data
            courseEntity.courseSKUCount = count / 2;
            if (count > 0) {
                if (type == 5 || type == 6) {
                    for (int i = 0; i < count / 2; i++) {
                        PCourseSKUItemEntity entity = (PCourseSKUItemEntity) skuAdapter.getItem(i * 2 + 1);
                        // A stored realPosition picks the slot; otherwise the SKU's order is used.
                        // For example, the third SKU without a realPosition goes to slot 2.
                        int realPos = entity.realPosition != -1 ? entity.realPosition : i;
                        if (skuTuitions != null) {
                            skuTuitions[realPos] = entity.sku_tuition;
                        }
                        if (skuUnitNums != null) {
                            skuUnitNums[realPos] = entity.sku_unit_nums;
                        }
                        if (skuPromotionPrices != null) {
                            skuPromotionPrices[realPos] = entity.sku_promotion_price;
                        }
                        if (skuMonths != null) {
                            skuMonths[realPos] = entity.sku_month;
                        }

                        // Server ids are sent only in edit mode, where SKUs already exist on the
                        // server.
                        if (courseMode == 1) {
                            skuIds[realPos] = entity.id;
                        }
                    }
                }
                if (courseMode == 1 && type == 4
                        && selectedSku != null && position > -1) {

                    if (!TextUtils.isEmpty(selectedSku.id)) {
                        deletedSkuIds = selectedSku.id;
                    }
                    if (!TextUtils.isEmpty(selectedSku.sku_tuition)) {
                        // A data row's list position maps to its slot as (position - 1) / 2, for
                        // example position 3 goes to slot 1; this slot is also sent as
                        // deletePosition.
                        skuTuitions[(position - 1) / 2] = selectedSku.sku_tuition;
                    }
                    if (selectedSku.sku_promotion_price != null) {
                        skuPromotionPrices[(position - 1) / 2] = selectedSku.sku_promotion_price;
                    }
                    if (!TextUtils.isEmpty(selectedSku.sku_unit_nums)) {
                        skuUnitNums[(position - 1) / 2] = selectedSku.sku_unit_nums;
                    }
                    if (!TextUtils.isEmpty(selectedSku.sku_month)) {
                        skuMonths[(position - 1) / 2] = selectedSku.sku_month;
                    }
                    if (!TextUtils.isEmpty(selectedSku.id)) {
                        skuIds[(position - 1) / 2] = selectedSku.id;
                    }
                }
            }
            // Type 4 sends the full arrays plus the removed id and slot; type 5 also sends ids;
            // type 6 and any other type send prices, counts and months only.
            if (type == 4) {
                this.courseEntity.sku_tuition = skuTuitions;
                this.courseEntity.sku_promotion_price = skuPromotionPrices;
                this.courseEntity.sku_unit_nums = skuUnitNums;
                this.courseEntity.sku_month = skuMonths;
                this.courseEntity.skuid = skuIds;
                this.courseEntity.del_skuids = deletedSkuIds;
                this.courseEntity.deletePosition = (position - 1) / 2;
            } else if (type == 5) {
                this.courseEntity.skuid = skuIds;
                this.courseEntity.sku_tuition = skuTuitions;
                this.courseEntity.sku_promotion_price = skuPromotionPrices;
                this.courseEntity.sku_unit_nums = skuUnitNums;
                this.courseEntity.sku_month = skuMonths;

            } else {
                this.courseEntity.sku_tuition = skuTuitions;
                this.courseEntity.sku_promotion_price = skuPromotionPrices;
                this.courseEntity.sku_unit_nums = skuUnitNums;
                this.courseEntity.sku_month = skuMonths;
            }
        }
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // Only replies to requests sent from this screen are handled, and each one hides the
        // loading dialog first.
        if (pendingRequests.containsKey(requestId)) {
            this.hideLoadingDialog();
            if (result instanceof AddCourseResponse) {
                AddCourseResponse response = (AddCourseResponse) result;
                if (response != null) {
                    if (success) {
                        // After a successful add or save, RESULT_OK is set before finishing so the
                        // caller can act on it.
                        if (this.courseMode == 0) {
                            this.showToast("添加成功");
                        } else if (this.courseMode == 1) {
                            this.showToast("保存成功");
                        }
                        this.setResult(RESULT_OK);
                        this.finish();
                    } else {
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        } else {
                            showToast("请求失败");
                        }
                    }
                }
            } else if (result instanceof CourseDetailResponse) {
                CourseDetailResponse detailResponse = (CourseDetailResponse) result;
                if (detailResponse != null) {
                    if (detailResponse.success) {
                        courseDetail = detailResponse.courseDetail; // 获取课程详情
                        if (!categoryIds.contains(courseDetail.cate3)) {
                            categoryIds.clear();
                            categoryIds.add(courseDetail.cate3);
                        }
                        // categoryId takes the course id here, while categoryIds holds cate3.
                        categoryId = courseDetail.id;
                        bindTextWatcher(null);
                        this.fillForm(courseDetail, detailResponse);
                        bindTextWatcher(textWatcher);

                    } else {
                        if (!TextUtils.isEmpty(detailResponse.message)) {
                            showToast(detailResponse.message);
                        } else {
                            showToast("请求失败");
                        }
                    }
                }
            } else if (result instanceof CourseEditResponse) {
                CourseEditResponse response = (CourseEditResponse) result;

                if (response != null) {
                    if (response.success) {
                        // The stored type decides what a successful edit reply means: 4 finishes a
                        // SKU removal and stays on the screen, while 5 finishes a save and closes
                        // it.
                        int type = this.pendingRequests.get(requestId);
                        if (type == 4) {
                            this.showToast("删除成功");
                            // Removes the SKU by its id, then the row at realPosition * 2 when one
                            // is still there, for example realPosition 1 gives row 2.
                            int pos = selectedSku.realPosition * 2;
                            skuAdapter.removeItemById(selectedSku.id);
                            if (pos < skuAdapter.getCount() && skuAdapter.getItem(pos) != null) {
                                PCourseSKUItemEntity entity2 = (PCourseSKUItemEntity) skuAdapter.getItem(pos);
                                skuAdapter.removeItemById(entity2.id);
                            }
                            skuAdapter.notifyDataSetChanged();
                            // After a removal the slide state is cleared if one SKU is left, and
                            // Save is enabled.
                            hideSkuSlide();
                            header.setRightEnable(true);
                        } else if (type == 5) {
                            this.showToast("保存成功");
                            this.setResult(RESULT_OK);
                            this.finish();
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        } else {
                            showToast("请求失败");
                        }
                    }
                }
            }
        }
    }
}
