/*
 * Runs a one-screen form for an organisation's profile and sends it to the server as a single
 * request. onCreate reads the intent type, builds the rows and registers a listener on the shared
 * PicUploadThread. A logo or licence picked from the camera or album goes through
 * onActivityResult: the bitmap is decoded on a pool thread, and the file is queued for upload.
 * Worker threads and upload callbacks never touch views directly; they post Messages that
 * handleMsg applies. A finished upload fills logoPic or licensePic, which the submit methods
 * require. Form state is saved in onSaveInstanceState and replayed through a delayed msgRestore
 * message.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.veldato.common.log.LogUtils;
import com.veldato.common.pic.CameraPathHelper;
import com.veldato.common.storage.ImageFileUtil;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.PicUploadThread;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.CityDatePickerDialog;
import com.veldato.kezhansas.activity.dialog.ModifyDialog;
import com.veldato.kezhansas.activity.dialog.TipsConfirmDialog;
import com.veldato.kezhansas.component.AddStudentEditText;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.SelectPicView;
import com.veldato.kezhansas.entity.VAblumItemEntity;
import com.veldato.kezhansas.entity.VDateEntity;
import com.veldato.kezhansas.entity.VPicFileEntity;
import com.veldato.kezhansas.entityv2.PKZBizEntity;
import com.veldato.kezhansas.entityv2.PicEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.TaskStepOneResponse;
import com.veldato.kezhansas.listener.ActionHandler;
import com.veldato.kezhansas.listener.DateAdapter;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.PicAdapter;
import com.veldato.kezhansas.listener.PicsCallback;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.listener.TitleCallback;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects an organisation's profile (founding date, working time, volume, counts, person in
 * charge, logo, licence, introduction, business) and submits it through requestTaskStepOne. When
 * intentType is 1 only founding date, logo, licence and introduction are shown and sent.
 */
public class NewerTaskActivity extends BaseTaskActivity implements View.OnClickListener {

    /**
     * Taken from the runtime class, so a subclass would log under its own name.
     */
    private String logTag = getClass().getSimpleName();
    /**
     * Message what codes. Worker threads and upload callbacks post these through sendMsg, and
     * handleMsg dispatches on them.
     */
    private final int msgPicLoaded = 0x10;
    private final int msgUploadProgress = 0x11;
    private final int msgHideLoading = 0x12;
    private final int msgUploadFailed = 0x13;
    private final int msgRestore = 0x15;

    /**
     * Request codes for the editor, business and preview screens. They sit at 0x100 and above, so
     * they cannot clash with codes 1 and 4, which onActivityResult treats as logo and licence
     * photo picks.
     */
    private final int requestIntroduce = 0x100;
    private final int requestBiz = 0x101;
    private final int requestLogo = 0x102;
    private final int requestLicense = 0x103;

    /**
     * Read from the "key_type" extra, with -1 when it is absent; any value other than 1 takes the
     * full form and submitTask.
     */
    private int intentType; // 1: only the basic fields are shown and submitted
    private CityDatePickerDialog dateDialog;
    private ModifyDialog optionDialog;
    private TipsConfirmDialog exitDialog;
    private Button okButton;
    private KeZhanHeader header;
    private AddStudentEditText foundTimeEdit;    //创立时间
    private AddStudentEditText workTimeEdit; // 从业时间
    private AddStudentEditText yearVolumeEdit;   // 年业务量
    private AddStudentEditText teacherCountEdit; // 教师总数
    private AddStudentEditText trainCountEdit;// 年培训人次
    private AddStudentEditText chargeNameEdit;   // 负责人名字
    private AddStudentEditText chargeIdEdit;     // 负责人身份证
    private AddStudentEditText chargeTelEdit;    // 负责人电话号码
    private SelectPicView logoPicView;     // 机构logo
    private SelectPicView licensePicView;  // 营业执照
    private AddStudentEditText introduceEdit;    // 机构介绍
    private AddStudentEditText bizEdit;  // 课栈业务
    /**
     * The introduction text returned by the rich editor. The introduction row itself shows only an
     * add/edit hint, so this field is the only copy that gets submitted and saved.
     */
    private String introduce;
    /**
     * Optional business selection. Only its id is sent, and an empty string is sent when nothing
     * was chosen.
     */
    private PKZBizEntity bizEntity;
    /**
     * Set by the upload listener once an upload succeeds, or restored from saved state. The submit
     * methods send their mNetPath, so a null here blocks submission.
     */
    private PicEntity logoPic, licensePic;
    /**
     * Ids of the requests this screen sent. onHttpResult drops replies whose id is not in this
     * list.
     */
    private List<Integer> requestIds = new ArrayList<>();

    /**
     * Bundle keys shared by onSaveInstanceState and restoreFields; each key must stay identical in
     * both places or that field is lost on restore.
     */
    private final String keyLogo = "key_logo";
    private final String keyLicense = "key_license";
    private final String keyBiz = "key_biz";
    private final String keyContent = "key_content";
    private final String keyTime = "key_time";
    private final String keyTimeFound = "key_time_found";
    private final String keyYearIncome = "key_year_income";
    private final String keyTeacherCnt = "key_teacher_cnt";
    private final String keyTrainCnt = "key_train_cnt";
    private final String keyChargeName = "key_charge_name";
    private final String keyChargeId = "key_charge_id";
    private final String keyChargeTel = "key_chage_tel";
    /**
     * Holds the value chosen in the working-time picker (type 2), not the founding date.
     * submitTask sends its year and month fields.
     */
    private VDateEntity foundDate;


    /**
     * Must run before initViews, which hides rows according to intentType.
     */
    private void readIntentType() {
        intentType = getIntent().getIntExtra("key_type", -1);
    }

    /**
     * Type 1 edits the founding date and type 2 the working time. Any open picker is dismissed
     * first, so only one dialog is live and referenced at a time.
     */
    private void showDatePicker(final int type) {
        dismissDatePicker();
        dateDialog = new CityDatePickerDialog(this, R.style.MyDialogBg);
        dateDialog.show();

        if (type == 1) {
            dateDialog.setMode(7);
        } else if (type == 2) {
            dateDialog.setMode(8);
        }
        dateDialog.setListener(new DateAdapter() {
            @Override
            public void onDateSelected(VDateEntity vDateEntity) {
                String date = vDateEntity.getDate();
                // Rejects a founding date later than the current moment by comparing epoch
                // milliseconds. The row keeps its previous value and only a toast is shown.
                if (type == 1) {
                    if (vDateEntity.getLongMilli() > System.currentTimeMillis()) {
                        showToast("选择的时间有误，请重新选择~");
                    } else {
                        foundTimeEdit.setEditInfo(date);
                    }
                } else if (type == 2) {
                    // Requires at least one of year or month to be positive. For example, 0 years
                    // 0 months is ignored silently, while 2 years 0 months is shown through
                    // getRunTime and stored in foundDate for submission.
                    if (vDateEntity.year > 0 || vDateEntity.month > 0) {
                        String time = vDateEntity.getRunTime();
                        workTimeEdit.setEditInfo(time);
                        foundDate = vDateEntity;
                    }
                }
            }
        });
    }

    /**
     * The same requestCode is passed to both the camera and the album launch, so either result
     * comes back to onActivityResult under one code. onStart takes a photo and onStop opens the
     * album, limited to maxCount items.
     */
    private void showPhotoOptions(final int requestCode, final int maxCount) {
        dismissPhotoOptions();
        optionDialog = new ModifyDialog(this, R.style.MyDialogBg);
        optionDialog.applyStyle(1);
        optionDialog.show();
        optionDialog.setListener(new ActionHandler() {
            @Override
            public void onStart() {
                IntentUtil.takePhoto(NewerTaskActivity.this, requestCode);
            }

            @Override
            public void onStop() {
                IntentUtil.startPhotoAlbumWithLimit(NewerTaskActivity.this, maxCount, requestCode);
            }
        });
    }

    /**
     * Called from handleMsg through msgRestore, after initViews has created every row. A missing
     * key writes an empty string into its row, so the form ends up matching the bundle exactly.
     * Saved pictures are reloaded from their mUrl, and the type (1 or 4) picks the target view.
     */
    private void restoreFields(Bundle savedInstanceState) {
        // logo pic
        PicEntity logoTemp = (PicEntity) savedInstanceState.getSerializable(keyLogo);
        if (null != logoTemp) {
            this.logoPic = logoTemp;
            loadRemotePic(logoPic.mUrl, 1);
        }

        // license pic
        PicEntity license = (PicEntity) savedInstanceState.getSerializable(keyLicense);
        if (null != license) {
            licensePic = license;
            loadRemotePic(license.mUrl, 4);
        }

        // biz entity
        PKZBizEntity biz = (PKZBizEntity) savedInstanceState.getSerializable(keyBiz);
        if (null != biz) {
            // Only the entity is restored here; bizEdit's displayed name is not rewritten.
            this.bizEntity = biz;
        }

        // content
        String content = savedInstanceState.getString(keyContent);
        // The introduction row displays a hint string only; the restored text itself lives in the
        // introduce field.
        if (!TextUtils.isEmpty(content)) {
            introduce = content;
            introduceEdit.setEditInfo(getResources().getString(R.string.agency_info_introduce_edit_hint_edit));
        } else {
            introduceEdit.setEditInfo(getResources().getString(R.string.agency_info_introduce_edit_hint_add));
        }

        // run time
        VDateEntity vDateEntity = (VDateEntity) savedInstanceState.getSerializable(keyTime);
        if (null != vDateEntity) {
            this.foundDate = vDateEntity;
            String info = foundDate.getRunTime();
            workTimeEdit.setEditInfo(info);
        } else {
            workTimeEdit.setEditInfo("");
        }

        // found time
        String foundTime = savedInstanceState.getString(keyTimeFound);
        if (!TextUtils.isEmpty(foundTime)) {
            foundTimeEdit.setEditInfo(foundTime);
        } else {
            foundTimeEdit.setEditInfo("");
        }


        // year income
        String yearIncome = savedInstanceState.getString(keyYearIncome);
        if (!TextUtils.isEmpty(yearIncome)) {
            yearVolumeEdit.setEditInfo(yearIncome);
        } else {
            yearVolumeEdit.setEditInfo("");
        }


        // teacher count
        String teacherCount = savedInstanceState.getString(keyTeacherCnt);
        if (!TextUtils.isEmpty(teacherCount)) {
            teacherCountEdit.setEditInfo(teacherCount);
        } else {
            teacherCountEdit.setEditInfo("");
        }


        // train count
        String trainCount = savedInstanceState.getString(keyTrainCnt);
        if (!TextUtils.isEmpty(trainCount)) {
            trainCountEdit.setEditInfo(trainCount);
        } else {
            trainCountEdit.setEditInfo("");
        }


        // charge name
        String chargeName = savedInstanceState.getString(keyChargeName);
        if (!TextUtils.isEmpty(chargeName)) {
            chargeNameEdit.setEditInfo(chargeName);
        } else {
            chargeNameEdit.setEditInfo("");
        }


        // charge id
        String chargeId = savedInstanceState.getString(keyChargeId);
        if (!TextUtils.isEmpty(chargeId)) {
            chargeIdEdit.setEditInfo(chargeId);
        } else {
            chargeIdEdit.setEditInfo("");
        }


        // charge tel
        String chargeTel = savedInstanceState.getString(keyChargeTel);
        if (!TextUtils.isEmpty(chargeTel)) {
            chargeTelEdit.setEditInfo(chargeTel);
        } else {
            chargeTelEdit.setEditInfo("");
        }
    }

    /**
     * Decodes a scaled bitmap on a pool thread and returns it through sendMsg as msgPicLoaded,
     * with arg1 carrying the type. handleMsg, not the pool thread, then updates the picture view.
     * When decoding yields null, nothing is posted and the view stays unchanged.
     */
    private void loadRemotePic(final String url, final int type) {
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ImageFileUtil.loadScaledBitmap(url);
                if (null != bitmap) {
                    VPicFileEntity entity = new VPicFileEntity();
                    entity.url = url;
                    entity.mBitmap = bitmap;
                    Message message = Message.obtain();
                    message.what = msgPicLoaded;
                    message.obj = entity;
                    message.arg1 = type;
                    sendMsg(message);
                }
            }
        });
    }

    /**
     * Reads the camera output from CameraPathHelper.getCapturePath(). This expects that call to
     * give the path the camera wrote to.
     */
    private void loadLocalPic(final int type) {
        // Works like loadRemotePic, except that the entity's url holds the local capture path
        // rather than the path handed in by the album.
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                String path = CameraPathHelper.getCapturePath();
                Bitmap bitmap = ImageFileUtil.loadScaledBitmap(path);

                if (null != bitmap) {
                    Message message = Message.obtain();
                    VPicFileEntity entity = new VPicFileEntity();
                    entity.url = path;
                    entity.mBitmap = bitmap;
                    message.what = msgPicLoaded;
                    message.obj = entity;
                    message.arg1 = type;
                    sendMsg(message);
                }
            }
        });
    }

    /**
     * Needs setContentView to have run first, because every row is looked up by id from that
     * layout.
     */
    private void initViews() {
        header = (KeZhanHeader) findViewById(R.id.header);
        header.setMode(1);
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onBackClick() {
                showExitConfirm();
            }
        });
        header.setTitle("新手任务");

        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);

        // 创立时间
        foundTimeEdit = (AddStudentEditText) findViewById(R.id.item_found_time);
        foundTimeEdit.setTitle("创立时间");
        foundTimeEdit.setTail("请选择创立时间");
        foundTimeEdit.setArrowVisible(true);
        // Date rows cannot be typed into; only the picker in showDatePicker writes their text.
        foundTimeEdit.setEditTxtEnable(false);
        foundTimeEdit.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View view) {
                showDatePicker(1);
            }
        });

        // 从业时间
        workTimeEdit = (AddStudentEditText) findViewById(R.id.item_time);
        workTimeEdit.setTitle("实际控股人/股东从业时间");
        workTimeEdit.setTail("请输入时间");
        workTimeEdit.setArrowVisible(true);
        workTimeEdit.setEditTxtEnable(false);
        workTimeEdit.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View view) {
                showDatePicker(2);
            }
        });

        // 年业务量
        yearVolumeEdit = (AddStudentEditText) findViewById(R.id.item_year_volum);
        yearVolumeEdit.setTitle("年业务量");
        yearVolumeEdit.setTail("请输入");
        yearVolumeEdit.setArrowVisible(false);
        yearVolumeEdit.setRightTips("万元");
        // Accepts a decimal amount of at most 13 characters. The text listener attached here does
        // nothing.
        yearVolumeEdit.setInputTypeNumberAndDecimal();
        yearVolumeEdit.setEditMaxNum(13);
        yearVolumeEdit.setTextChangListener(textChangeListener);

        // 教师总数
        teacherCountEdit = (AddStudentEditText) findViewById(R.id.item_teacher);
        teacherCountEdit.setTitle("教师总数");
        teacherCountEdit.setTail("请输入");
        teacherCountEdit.setArrowVisible(false);
        teacherCountEdit.setRightTips("人");
        teacherCountEdit.setInputType(true);
        // Count rows accept at most 10 characters.
        teacherCountEdit.setEditMaxNum(10);

        // 年培训人次
        trainCountEdit = (AddStudentEditText) findViewById(R.id.item_train_cnt);
        trainCountEdit.setTitle("年培训人次");
        trainCountEdit.setTail("请输入");
        trainCountEdit.setArrowVisible(false);
        trainCountEdit.setRightTips("人");
        trainCountEdit.setInputType(true);
        trainCountEdit.setEditMaxNum(10);

        // 负责人姓名
        chargeNameEdit = (AddStudentEditText) findViewById(R.id.item_charge_name);
        chargeNameEdit.setTitle("机构负责人姓名");
        chargeNameEdit.setTail("请输入");
        chargeNameEdit.setArrowVisible(false);
        // Name is capped at 48 characters, the ID number at 18 and the phone at 11.
        chargeNameEdit.setEditMaxNum(48);

        // 负责人身份证号
        chargeIdEdit = (AddStudentEditText) findViewById(R.id.item_charge_id);
        chargeIdEdit.setTitle("机构负责人身份证号");
        chargeIdEdit.setTail("请输入");
        chargeIdEdit.setArrowVisible(false);
        chargeIdEdit.setEditMaxNum(18);

        // 负责人联络方式
        chargeTelEdit = (AddStudentEditText) findViewById(R.id.item_charge_tel);
        chargeTelEdit.setTitle("机构负责人手机号");
        chargeTelEdit.setTail("请输入");
        chargeTelEdit.setArrowVisible(false);
        chargeTelEdit.setInputType(true);
        chargeTelEdit.setEditMaxNum(11);

        // 机构logo
        logoPicView = (SelectPicView) findViewById(R.id.selectPic_logo);
        // Type 1 links this view to the logo. The same number is used by handleMsg, uploadListener
        // and the photo-result branch in onActivityResult, while the licence uses 4 throughout.
        logoPicView.setupForType(1);
        logoPicView.setOnItemClickListener(new PicsCallback() {
            @Override
            public void onPicIndex(int index) {
                // The index reported by the view becomes the request code for the camera or album.
                // onActivityResult acts only on codes 1 and 4.
                showPhotoOptions(index, 1);
            }

            @Override
            public void onPicsChanged(int index, ArrayList<VPicFileEntity> imglist, int totalSize) {
                // Opens a preview of the first picture. The network url is preferred and filePath
                // is the fallback. A path containing "http" selects the network preview, and
                // anything else the local one. The preview reports back under requestLogo.
                if (null != imglist && imglist.size() > 0) {
                    ArrayList<String> paths = new ArrayList<String>();
                    VPicFileEntity fileEntity = imglist.get(0);
                    String path = "";
                    if (!TextUtils.isEmpty(fileEntity.url)) {
                        path = fileEntity.url;
                    } else {
                        path = fileEntity.filePath;
                    }
                    if (!paths.contains(path)) {
                        paths.add(path);
                    }

                    if (!TextUtils.isEmpty(path) && path.contains("http")) {
                        IntentUtil.startPicScanWithType2(NewerTaskActivity.this, requestLogo, paths, 0, true);
                    } else {
                        IntentUtil.startPicScanWithPaths(NewerTaskActivity.this, requestLogo, paths, 0, true);
                    }

                }
            }
        });


        // 营业执照
        licensePicView = (SelectPicView) findViewById(R.id.selectPic_licence);
        licensePicView.setupForType(4);
        licensePicView.setOnItemClickListener(new PicsCallback() {
            @Override
            public void onPicIndex(int index) {
                // Same flow as the logo view, but the preview reports back under requestLicense.
                showPhotoOptions(index, 1);
            }

            @Override
            public void onPicsChanged(int index, ArrayList<VPicFileEntity> imglist, int totalSize) {
                if (null != imglist && imglist.size() > 0) {
                    ArrayList<String> paths = new ArrayList<String>();
                    VPicFileEntity fileEntity = imglist.get(0);
                    String path = "";
                    if (!TextUtils.isEmpty(fileEntity.url)) {
                        path = fileEntity.url;
                    } else {
                        path = fileEntity.filePath;
                    }
                    if (!paths.contains(path)) {
                        paths.add(path);
                    }
                    if (!TextUtils.isEmpty(path) && path.contains("http")) {
                        IntentUtil.startPicScanWithType2(NewerTaskActivity.this, requestLicense, paths, 0, true);
                    } else {
                        IntentUtil.startPicScanWithPaths(NewerTaskActivity.this, requestLicense, paths, 0, true);
                    }
                }
            }
        });

        // 机构简介
        introduceEdit = (AddStudentEditText) findViewById(R.id.item_agency_introduce);
        introduceEdit.setTitle("机构介绍");
        introduceEdit.setTail("请添加机构介绍");
        introduceEdit.setArrowVisible(true);
        introduceEdit.setEditTxtEnable(false);
        introduceEdit.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View view) {
                // The current introduce text is passed in, so the editor opens on the saved
                // content; the result returns under requestIntroduce.
                IntentUtil.startRichEditor(NewerTaskActivity.this, introduce, 1, requestIntroduce);
            }
        });


        // 课栈业务
        bizEdit = (AddStudentEditText) findViewById(R.id.item_kz_biz);
        bizEdit.setTitle("课栈商务");
        bizEdit.setTail("非必填");
        bizEdit.setArrowVisible(true);
        bizEdit.setEditTxtEnable(false);
        bizEdit.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View view) {
                IntentUtil.startKzBiz(NewerTaskActivity.this, requestBiz);
            }
        });

        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);

        // In the short form, every row that submitQuick neither checks nor sends is hidden.
        if (intentType == 1) {
            workTimeEdit.setVisibility(View.GONE);
            yearVolumeEdit.setVisibility(View.GONE);
            teacherCountEdit.setVisibility(View.GONE);
            trainCountEdit.setVisibility(View.GONE);
            chargeNameEdit.setVisibility(View.GONE);
            chargeTelEdit.setVisibility(View.GONE);
            chargeIdEdit.setVisibility(View.GONE);
            bizEdit.setVisibility(View.GONE);
        }
        // Scrolls to the top after setup.
        scrollView.scrollTo(0, 0);
    }

    private void dismissDatePicker() {
        if (null != dateDialog) {
            dateDialog.dismiss();
            dateDialog = null;
        }
    }

    private void dismissPhotoOptions() {
        if (null != optionDialog) {
            optionDialog.dismiss();
            optionDialog = null;
        }
    }

    /**
     * Attached to the yearly volume row; it ignores every change.
     */
    private TitleCallback textChangeListener = new TitleCallback() {
        @Override
        public void onTitle(String s) {
        }
    };

    /**
     * Confirming through onData cancels the screen with RESULT_CANCELED. onComplete does nothing,
     * so closing the dialog any other way leaves the form open.
     */
    private void showExitConfirm() {
        dismissExitConfirm();
        exitDialog = new TipsConfirmDialog(this, R.style.MyDialogBg);
        exitDialog.show();
        exitDialog.setCallback(new ResultCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onData(Object obj) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        exitDialog.setType(104);
    }

    private void dismissExitConfirm() {
        if (null != exitDialog) {
            exitDialog.dismiss();
            exitDialog = null;
        }
    }


    /**
     * Checks each required item in on-screen order and stops at the first missing one, so the user
     * sees only one toast per tap. A null logoPic or licensePic means that upload has not
     * succeeded yet.
     */
    private void submitTask() {
        String foundTime = foundTimeEdit.getEditInfo();
        if (TextUtils.isEmpty(foundTime)) {
            showToast("请选择创立时间~");
            return;
        }

        String workTime = workTimeEdit.getEditInfo();
        if (TextUtils.isEmpty(workTime)) {
            showToast("请选择从业时间~");
            return;
        }

        String yearVolume = yearVolumeEdit.getEditInfo();
        if (TextUtils.isEmpty(yearVolume)) {
            showToast("请输入年业务量~");
            return;
        }

        String teacher = teacherCountEdit.getEditInfo();
        if (TextUtils.isEmpty(teacher)) {
            showToast("请输入教师总数~");
            return;
        }

        String train = trainCountEdit.getEditInfo();
        if (TextUtils.isEmpty(train)) {
            showToast("请输入年培训人次~");
            return;
        }

        String chargeName = chargeNameEdit.getEditInfo();
        if (TextUtils.isEmpty(chargeName)) {
            showToast("请输入机构负责人姓名~");
            return;
        }

        String chargeId = chargeIdEdit.getEditInfo();
        if (TextUtils.isEmpty(chargeId)) {
            showToast("请输入机构负责人身份证号码~");
            return;
        }

        String chargeTel = chargeTelEdit.getEditInfo();
        if (TextUtils.isEmpty(chargeTel)) {
            showToast("请输入机构负责人手机号码~");
            return;
        }

        if (null == logoPic) {
            showToast("请选择企业LOGO~");
            return;
        }

        if (null == licensePic) {
            showToast("请选择营业执照~");
            return;
        }

        if (TextUtils.isEmpty(introduce)) {
            showToast("请添加机构简介~");
            return;
        }

        String biz = bizEntity != null ? bizEntity.id : "";

        // The loading dialog stays up until onHttpResult hides it. The working-time check above
        // keeps foundDate set here, because the shown code writes that row only together with
        // foundDate. Year and month are turned into strings; for example, year 3 and month 6 are
        // sent as "3" and "6".
        showLoadingDialog(getResources().getString(R.string.common_sending), false);
        int requestId = RequestSender.getInstance().requestTaskStepOne(foundTime, foundDate.year + "", foundDate.month + "", yearVolume,
                teacher, train, chargeName, chargeId, chargeTel, logoPic.mNetPath, licensePic.mNetPath, introduce, biz,
                getHttpCallback());

        // Recorded so onHttpResult accepts the reply to this request.
        requestIds.add(requestId);
    }

    /**
     * The short form checks only the founding date, both pictures and the introduction. Every
     * hidden field, including business, is sent as null.
     */
    private void submitQuick() {
        String foundTime = foundTimeEdit.getEditInfo();
        if (TextUtils.isEmpty(foundTime)) {
            showToast("请选择创立时间~");
            return;
        }


        if (null == logoPic) {
            showToast("请选择企业LOGO~");
            return;
        }

        if (null == licensePic) {
            showToast("请选择营业执照~");
            return;
        }

        if (TextUtils.isEmpty(introduce)) {
            showToast("请添加机构简介~");
            return;
        }


        showLoadingDialog(getResources().getString(R.string.common_sending), false);
        int requestId = RequestSender.getInstance().requestTaskStepOne(foundTime, null, null, null,
                null, null, null, null, null, logoPic.mNetPath, licensePic.mNetPath, introduce, null, getHttpCallback());

        requestIds.add(requestId);
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // Replies to requests this screen did not send are ignored without touching the loading
        // dialog.
        boolean isValid = requestIds.contains(requestId);
        if (!isValid) return;
        // Any reply to one of our requests hides the dialog, even when the result is not a
        // TaskStepOneResponse.
        hideLoadingDialog();
        if (success) {
            if (result instanceof TaskStepOneResponse) {
                TaskStepOneResponse response = (TaskStepOneResponse) result;
                // Success returns RESULT_OK to the caller and closes the screen.
                setResult(RESULT_OK);
                finish();
            }
        } else {
            if (result instanceof TaskStepOneResponse) {
                TaskStepOneResponse response = (TaskStepOneResponse) result;
                // On failure, the server's message is shown, or a default text when it is empty.
                // The form stays open for another try.
                String msg = !TextUtils.isEmpty(response.message) ? response.message : "提交失败~";
                showToast(msg);
            }
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            case msgPicLoaded: {
                int type = msg.arg1;
                VPicFileEntity fileEntity = (VPicFileEntity) msg.obj;
                // Types 1 and 4 match the codes used in loadRemotePic and loadLocalPic. Any other
                // type is dropped.
                if (type == 1) {
                    logoPicView.addEntity(fileEntity);
                    logoPicView.removeAt(1);
                } else if (type == 4) {
                    licensePicView.addEntity(fileEntity);
                    licensePicView.removeAt(1);
                }
                break;
            }
            case msgUploadProgress: {
                String text = (String) msg.obj;
                setLoadingDialog(text, false);
                break;
            }
            case msgHideLoading: {
                hideLoadingDialog();
                break;
            }
            // An upload failure shows the callback's text, or a default when it is empty, and
            // clears the matching picture view so a new one can be chosen.
            case msgUploadFailed: {
                int type = msg.arg1;
                String text = (String) msg.obj;
                if (TextUtils.isEmpty(text)) {
                    text = "上传失败~";
                }
                showToast(text);
                if (type == 1) {
                    logoPicView.clearPics();
                } else if (type == 4) {
                    licensePicView.clearPics();
                }
                break;
            }
            // The delayed restore posted by onRestoreInstanceState arrives here and refills the
            // form.
            case msgRestore: {
                Bundle bundle = (Bundle) msg.obj;
                restoreFields(bundle);
                break;
            }

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled editor, picker or preview leaves the form
        // unchanged.
        if (resultCode == RESULT_OK) {
            LogUtils.logInfo(logTag, "[onActivityResult] request code:" + requestCode);
            switch (requestCode) {
                case requestIntroduce: {
                    // An empty result leaves the previous introduction in place.
                    String content = data.getStringExtra("key_public");
                    if (!TextUtils.isEmpty(content)) {
                        introduce = content;
                        if (!TextUtils.isEmpty(introduce)) {
                            introduceEdit.setEditInfo(getResources().getString(R.string.agency_info_introduce_edit_hint_edit));
                        } else {
                            introduceEdit.setEditInfo(getResources().getString(R.string.agency_info_introduce_edit_hint_add));
                        }
                    }
                    break;
                }
                case requestBiz: {
                    // The new selection replaces any previous one, and its name is shown when it
                    // is non-empty.
                    PKZBizEntity biz = (PKZBizEntity) data.getSerializableExtra("key_public");
                    bizEntity = biz;
                    String name = bizEntity.name;
                    if (!TextUtils.isEmpty(name)) {
                        bizEdit.setEditInfo(name);
                    }
                    break;
                }
                case requestLogo: {
                    // The preview returns the pictures that remain. An empty or missing list means
                    // the user removed the picture, so the view is cleared.
                    ArrayList<String> paths = data.getStringArrayListExtra("key_public");
                    if (null == paths || paths.size() <= 0) {
                        logoPicView.clearPics();
                        return;
                    }
                    break;
                }
                case requestLicense: {
                    ArrayList<String> paths = data.getStringArrayListExtra("key_public");
                    if (null == paths || paths.size() <= 0) {
                        licensePicView.clearPics();
                        return;
                    }
                    break;
                }
                // Photo results come back under the code passed to showPhotoOptions. An album pick
                // carries a list under "key_public"; without one, the photo is taken to come from
                // the camera. In both branches the picture is shown and queued for upload with
                // mType set to the request code, so uploadListener knows which field to fill.
                case 1:
                case 4: {
                    // picked from the album; otherwise the photo was just taken with the camera
                    if (null != data && null != data.getSerializableExtra("key_public")) {
                        ArrayList<VAblumItemEntity> selectedList = (ArrayList<VAblumItemEntity>) data
                                .getSerializableExtra("key_public");
                        if (null != selectedList && selectedList.size() > 0) {
                            String path = selectedList.get(0).url;
                            loadRemotePic(path, requestCode);

                            PicEntity picEntity = new PicEntity();
                            picEntity.mType = requestCode;
                            picEntity.path = path;

                            PicUploadThread.getInstance().enqueue(picEntity);
                        }

                    } else {
                        loadLocalPic(requestCode);
                        String newPath = CameraPathHelper.getCapturePath();
                        PicEntity picEntity = new PicEntity();
                        picEntity.mType = requestCode;
                        picEntity.path = newPath;
                        PicUploadThread.getInstance().enqueue(picEntity);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The short form is submitted when intentType is 1, and the full form otherwise.
        if (view == okButton) {
            if (intentType == 1) {
                submitQuick();
            } else {
                submitTask();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newertask_layout);

        readIntentType();

        initViews();

        // PicUploadThread is a shared instance, so onDestroy clears this listener again.
        PicUploadThread.getInstance().setListener(uploadListener);
    }

    /**
     * Callbacks from PicUploadThread. Each one reports back through Messages so that handleMsg
     * applies the change.
     */
    private PicAdapter uploadListener = new PicAdapter() {
        @Override
        public void onPicChanged(int picType, PicEntity entity) {
            // upload succ
            boolean isResChanged = true;
            switch (picType) {
                case 1: // 机构LOGO
                    logoPic = entity;
                    break;
                case 4: // 营业执照
                    licensePic = entity;
                    break;

                default:
                    isResChanged = false;
                    break;
            }

            if (isResChanged) {
                Message message = Message.obtain();
                message.what = msgHideLoading;
                sendMsg(message);
            }

            if (LogUtils.isInfoEnabled()) {
                LogUtils.logInfo(logTag, "[uploadItemSucc] upload succ:" + picType);
            }
        }

        @Override
        public void onPicUpdated(int picType, String netPath, String msg) {
            Message message = Message.obtain();
            message.what = msgUploadFailed;
            message.obj = msg;
            message.arg1 = picType;
            sendMsgDelay(message, 200L);
        }

        @Override
        public void onPicUploaded(long uploadedSize, long totalSize, String keyName, int picType) {
            // report progress
            String text = "图片正在上传中" + StrUtils.calcPercent(totalSize, uploadedSize) + "%";
            Message message = Message.obtain();
            message.what = msgUploadProgress;
            message.obj = text;
            sendMsg(message);

            if (LogUtils.isInfoEnabled()) {
                LogUtils.logInfo(logTag, "[upload]" + text);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PicUploadThread.getInstance().setListener(null);
        dismissPhotoOptions();
        dismissDatePicker();
        dismissExitConfirm();
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        Message message = Message.obtain();
        message.what = msgRestore;
        message.obj = savedInstanceState;
        sendMsgDelay(message, 100L);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != logoPic) {
            outState.putSerializable(keyLogo, logoPic);
        }
        if (null != licensePic) {
            outState.putSerializable(keyLicense, licensePic);
        }
        if (null != bizEntity) {
            outState.putSerializable(keyBiz, bizEntity);
        }
        if (!TextUtils.isEmpty(introduce)) {
            outState.putString(keyContent, introduce);
        }
        if (null != foundDate) {
            outState.putSerializable(keyTime, foundDate);
        }
        String foundTime = foundTimeEdit.getEditInfo();
        if (!TextUtils.isEmpty(foundTime)) {
            outState.putString(keyTimeFound, foundTime);
        }
        String yearIncome = yearVolumeEdit.getEditInfo();
        if (!TextUtils.isEmpty(yearIncome)) {
            outState.putString(keyYearIncome, yearIncome);
        }
        String teacherCount = teacherCountEdit.getEditInfo();
        if (!TextUtils.isEmpty(teacherCount)) {
            outState.putString(keyTeacherCnt, teacherCount);
        }
        String trainCount = trainCountEdit.getEditInfo();
        if (!TextUtils.isEmpty(trainCount)) {
            outState.putString(keyTrainCnt, trainCount);
        }
        String chargeName = chargeNameEdit.getEditInfo();
        if (!TextUtils.isEmpty(chargeName)) {
            outState.putString(keyChargeName, chargeName);
        }
        String chargeId = chargeIdEdit.getEditInfo();
        if (!TextUtils.isEmpty(chargeId)) {
            outState.putString(keyChargeId, chargeId);
        }
        String chargeTel = chargeTelEdit.getEditInfo();
        if (!TextUtils.isEmpty(chargeTel)) {
            outState.putString(keyChargeTel, chargeTel);
        }
    }
}
