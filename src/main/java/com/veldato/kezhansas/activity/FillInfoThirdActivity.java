/*
 * Third step of a multi-step school info form: it collects one logo picture and up to six display
 * pictures in two SelectPicView widgets, then compresses and uploads them with the rest of
 * schoolInfo. Pictures come from the album, the camera or the picture preview screen. Each is
 * loaded in a pool task or a posted runnable and handed to handleMsg as an MSG_PIC_READY message.
 * handleMsg routes it by arg1 or by the shared type field, which the widget's click callback sets
 * before a picker opens. The right header button starts compressTask, which calls saveSchoolInfo,
 * and onHttpResult finishes the step. The type, schoolInfo, logoPic, picList and picPos fields are
 * saved in the instance state so onCreate can reload the pictures.
 */
package com.veldato.kezhansas.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.veldato.common.app.Global;
import com.veldato.common.log.BitmapUtil;
import com.veldato.common.log.LogUtils;
import com.veldato.common.pic.CameraPathHelper;
import com.veldato.common.storage.ImageFileUtil;
import com.veldato.common.storage.StoragePaths;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.AnalyticsController;
import com.veldato.kezhansas.account.ReportController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.ModifyDialog;
import com.veldato.kezhansas.adapter.PicSelectAdapter;
import com.veldato.kezhansas.component.HeaderViewFillInfo;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.SelectPicView;
import com.veldato.kezhansas.entity.VPicFileEntity;
import com.veldato.kezhansas.entity.VSchoolInfoEntity;
import com.veldato.kezhansas.http.RequestManager;
import com.veldato.kezhansas.http.category.SchoolAddParser;
import com.veldato.kezhansas.listener.ActionHandler;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.PicsCallback;
import com.veldato.kezhansas.util.IntentUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FillInfoThirdActivity extends BaseTaskActivity {
	/**
	 * Comes from the "key_entity" extra; the submit step and compressTask fill in the original and
	 * compressed paths before the upload.
	 */
	private VSchoolInfoEntity schoolInfo;

	/**
	 * Cap for display pictures: used as the removeAt index after each add and to count the
	 * remaining album slots.
	 */
	private final int maxArrPicCount = 6;

	/**
	 * Result code for the picture preview screen, kept apart from the literal 256 (album) and 512
	 * (camera) codes.
	 */
	private final int REQUEST_PIC_SELECT = 0x101;
    /**
     * Message codes read by handleMsg; the two error codes are derived from MSG_PIC_READY so all
     * three differ.
     */
    private final int MSG_PIC_READY = 0x102;
    private final int MSG_PIC_ERROR = MSG_PIC_READY + 1;

    private final int MSG_COMPRESS_ERROR = MSG_PIC_ERROR + 1;


	private SelectPicView logoPicView;
	private SelectPicView arrPicView;
	
	/**
	 * 1 means the logo view and 2 means the display view; picItemListener sets it before a picker
	 * opens, so later results know their destination.
	 */
	private int type;

	private ModifyDialog picSourceDialog;

	/**
	 * Set to the current time in milliseconds plus ".jpg" each time the camera is launched.
	 */
	private String cameraFileName;
	
	/**
	 * Last entity routed to the logo view; it is saved without its bitmap and reloaded in onCreate
	 * after recreation.
	 */
	private VPicFileEntity logoPic;
	/**
	 * Bitmap-free copies of the display entities, rebuilt after each type-2 pick so they can be
	 * saved in the instance state.
	 */
	private List<VPicFileEntity> picList;
	/**
	 * Display slot to replace with the next type-2 picture; -1 means append, and it is reset to -1
	 * after one replacement.
	 */
	private int picPos = -1;
	/**
	 * Extras must be read before the views exist and the restored pictures are reloaded.
	 * loadPicBitmap passes arg1 1 or 2 so each restored entity lands in its own view whatever type
	 * holds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fill_info_third);
		initExtras(savedInstanceState);
		initViews();
		LogUtils.logInfo(TAG, "[onCreate]...");
		
		if(logoPic != null){
			loadPicBitmap(logoPic, 1);
		}
		
		if(picList != null){
			for (int i = 0; i < picList.size(); i++) {
				VPicFileEntity entity = picList.get(i);
				loadPicBitmap(entity, 2);
				if(LogUtils.isInfoEnabled()){
					LogUtils.logInfo(TAG, "[onCreate] check bitmap file path:"+entity.filePath+" index:"+i);
				}
			}
		}
	}

	/**
	 * Header mode 2 shows right-hand text that acts as the submit button. Both picture views share
	 * picItemListener, which learns from its type argument which view fired.
	 */
	private void initViews() {
		KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header_infoThird);
		header.setMode(2);
		header.setTitle(getResources().getString(R.string.fillInfo_title));
		header.setTxtRight(getResources().getString(R.string.fillInfo_sub));
		header.setIBtnListener(headerListener);

		HeaderViewFillInfo topView = (HeaderViewFillInfo) findViewById(R.id.topView_third);
		topView.setStep(3);

		logoPicView = (SelectPicView) findViewById(R.id.selectPic_logo);
		logoPicView.setupForType(1);
		logoPicView.setOnItemClickListener(picItemListener);

		arrPicView  = (SelectPicView) findViewById(R.id.selectPic_arr);
		arrPicView.setupForType(2);
		arrPicView.setOnItemClickListener(picItemListener);
	}

	/**
	 * Decodes with sample size 3 in RGB_565, scales to width 480 keeping the aspect ratio, and
	 * writes a new file whose path is returned. Any exception is logged and "" is returned, and
	 * callers treat an empty path as failure.
	 */
	private String compressImage(String picPath){
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		opts.inSampleSize = 3;

		String compressPath = "";
		Bitmap bmp = null, scaleBmp = null;
		try {
			bmp = BitmapFactory.decodeFile(picPath, opts);

			// Height is multiplied before the integer division to keep precision: a 1000x750
			// decode gives a height of 750*480/1000 = 360.
			scaleBmp = BitmapUtil.scaleBitmap(bmp, 480, (bmp.getHeight() * 480) / bmp.getWidth(), picPath, false);

			compressPath = ImageFileUtil.saveBitmapAndGetPath(scaleBmp, null);
			// Only the saved file path is needed afterwards, so both bitmaps are recycled.
			if(bmp != null && !bmp.isRecycled()){
				bmp.recycle();
			}

			if(scaleBmp != null && !scaleBmp.isRecycled()){
				scaleBmp.recycle();
			}

		} catch (Exception e) {
			LogUtils.logError(TAG, e);
		}

		return compressPath;
	}

	/**
	 * Runs on the thread pool. It compresses the logo, then each display picture in order. The
	 * first empty result posts MSG_COMPRESS_ERROR and returns before any request is made.
	 * compressPicList is assigned only after the loop completes, so a partial list never reaches
	 * schoolInfo. On success the upload answer arrives in onHttpResult.
	 */
	private Runnable compressTask = new Runnable(){
        @Override
        public void run() {
            if(schoolInfo.logo != null){
                String compressLogo = compressImage(schoolInfo.logo);
                if(TextUtils.isEmpty(compressLogo)){
                    Message mssg = Message.obtain();
                    mssg.what = MSG_COMPRESS_ERROR;
                    sendMsg(mssg);
                    return ;
                }
                schoolInfo.compressLogo = compressLogo;
            }

            if(schoolInfo.picList != null && schoolInfo.picList.size() > 0){
                ArrayList<String> compressPicList = new ArrayList<String>();
                for(int i = 0; i< schoolInfo.picList.size(); i++){
                    String picPath = compressImage(schoolInfo.picList.get(i));
                    if(TextUtils.isEmpty(picPath)){
                        Message mssg = Message.obtain();
                        mssg.what = MSG_COMPRESS_ERROR;
                        sendMsg(mssg);
                        return ;
                    }
                    compressPicList.add(picPath);
                }
                schoolInfo.compressPicList = compressPicList;
            }

            RequestManager.getInstance().saveSchoolInfo(schoolInfo, getHttpCallback());
        }
    };

    /**
     * Runs after a successful upload. It deletes only the compressed temp files, skipping paths
     * that do not exist or are not regular files; the user's original pictures are left alone.
     */
    private Runnable deleteTempTask = new Runnable(){
        @Override
        public void run() {
            if(!TextUtils.isEmpty(schoolInfo.compressLogo)){
                File f = new File(schoolInfo.compressLogo);
                if(f.exists() && f.isFile()){
                    boolean logDel = f.delete();
                    if(LogUtils.isInfoEnabled()){
                        LogUtils.logInfo(TAG, "[rDel]  logDel:"+logDel);
                    }
                }
            }

            if(schoolInfo.compressPicList != null && schoolInfo.compressPicList.size() > 0){
                for(int i = 0; i < schoolInfo.compressPicList.size(); i++){
                    File f = new File(schoolInfo.compressPicList.get(i));
                    if(f.exists() && f.isFile()){
                        boolean picDel = f.delete();
                        if(LogUtils.isInfoEnabled()){
                            LogUtils.logInfo(TAG, "[rDel]  picListDel:"+(picDel)+"  "+i);
                        }
                    }
                }
            }
        }
    };

	/**
	 * Hides the loading dialog shown at submit and handles only SchoolAddParser results. On
	 * success it deletes the temp files in the background and ends the step with RESULT_OK. On
	 * failure it shows the server message, or a fallback that carries the result code.
	 */
	@Override
	protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
		hideLoadingDialog();
		if(result instanceof SchoolAddParser){
			SchoolAddParser rsp = (SchoolAddParser)result;
			if(rsp != null){
				if(success){// 请求成功
					ThreadPoolManager.getInstance().submit(deleteTempTask);
					showToast(getResources().getString(R.string.fillInfo_succ));
					this.setResult(Activity.RESULT_OK);
					finish();
				}else{
					showToast(!TextUtils.isEmpty(rsp.message) ? rsp.message : "资料提交失败["+resultCode+"]");
				}

			}else{
				showToast("mRsp为空");
			}
		}
	}

    private HeaderButtonListener headerListener = new HeaderButtonListener(){
		@Override
		public void onLeftClick() {
			// Same event name and effect as the back key: the step closes without setting a
			// result.
			ReportController.getInstance().reportEvent("e_registerImproveInfoBack ");
			finish();
		}
		@Override
		public void onRightClick() {
			// Submit needs at least one logo and one display picture. The logo is checked first,
			// so its toast wins when both are empty. The loading dialog stays up until
			// onHttpResult or MSG_COMPRESS_ERROR hides it.
			super.onRightClick();

			if(logoPicView.getPublishList() != null && logoPicView.getPublishList().size() > 0){
                if(arrPicView.getPublishList() != null && arrPicView.getPublishList().size() > 0){
                    // Only the first logo entry is sent.
                    String logoPic = logoPicView.getPublishList().get(0);
                    ArrayList<String> picList = (ArrayList<String>)arrPicView.getPublishList();

                    schoolInfo.logo = logoPic;
                    schoolInfo.picList = picList;

                    showLoadingDialog(getResources().getString(R.string.fillInfo_third_loading));
                    ThreadPoolManager.getInstance().submit(compressTask);

                    ReportController.getInstance().reportEvent("e_registerImproveInfoDone");
                }else{
                    showToast(getString(R.string.fillInf_third_arrEmpty));
                }
            }else{
                showToast(getString(R.string.fillInfo_third_logoEmpty));
            }
		}
	};

    /**
     * Both callbacks store the caller's type first. onPicsChanged opens the preview of the
     * existing pictures at pos, whose answer comes back under REQUEST_PIC_SELECT. onPicIndex asks
     * for a new picture source.
     */
    private PicsCallback picItemListener = new PicsCallback() {
        @Override
        public void onPicsChanged(int type, ArrayList<VPicFileEntity> list,
                                  int pos) {
            FillInfoThirdActivity.this.type = type;
            IntentUtil.startPicScanV2(FillInfoThirdActivity.this, REQUEST_PIC_SELECT, list, pos);
        }

		@Override
		public void onPicIndex(int type) {
			FillInfoThirdActivity.this.type = type;
			showPicSourceDialog();
		}

	};

	/**
	 * Runs on the thread pool. For each selected path, an over-limit file posts its own
	 * MSG_PIC_ERROR and is skipped. Any other file gets a scaled bitmap and posts MSG_PIC_READY
	 * with arg1 left at 0, so routing follows type.
	 */
	private void loadPicsFromIntent(final Intent intent) {
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                ArrayList<Object> obtainResult = CameraPathHelper.getSelectedPaths(FillInfoThirdActivity.this, intent);
                LogUtils.logInfo(TAG, "[onActivityResult] size:" + obtainResult.size());
                List<VPicFileEntity> vPicFileEntities = new ArrayList<VPicFileEntity>();

                for (int i = 0; i < obtainResult.size(); i++) {
                    String filePath = (String) obtainResult.get(i);
                    boolean overLimit = CameraPathHelper.isOverLimit(filePath);

                    if (!overLimit) {
                        Bitmap mBitmap = ImageFileUtil.loadScaledBitmap(filePath);
                        VPicFileEntity entity = new VPicFileEntity();
                        entity.filePath = filePath;
                        entity.isAddPic = false;
                        entity.mBitmap = mBitmap;
                        vPicFileEntities.add(entity);

                        Message mssg = Message.obtain();
                        mssg.what = MSG_PIC_READY;
                        mssg.obj = entity;
                        sendMsg(mssg);
                    } else {
                        Message mssg = Message.obtain();
                        mssg.what = MSG_PIC_ERROR;
                        sendMsg(mssg);
                    }
                }
            }
        });
    }
	
	/**
	 * A recreated activity reads its fields back from the bundle. A fresh one reads only
	 * schoolInfo from the intent, under "key_entity" rather than the "key_public" key used for
	 * saved state.
	 */
	private void initExtras(Bundle savedInstanceState){
		if (savedInstanceState != null) {
			type = savedInstanceState.getInt("type");
			schoolInfo = (VSchoolInfoEntity)savedInstanceState.getSerializable("key_public");
			logoPic = (VPicFileEntity) savedInstanceState.getSerializable("logo");
			picPos = savedInstanceState.getInt("pos");
			picList = (List<VPicFileEntity>) savedInstanceState.getSerializable("list");
		} else {
			LogUtils.logInfo(TAG, "[initExtra] mType:" + type + " bundle:"
					+ savedInstanceState);
			Intent intent = this.getIntent();
			if (intent != null) {
				schoolInfo = (VSchoolInfoEntity)intent.getSerializableExtra("key_entity");
			}
		}
	}
	
	/**
	 * Called only from onCreate for restored entities. After 100 ms it loads the scaled bitmap
	 * into the entity and posts it with arg1 as the destination: 1 for the logo, 2 for the display
	 * view.
	 */
	private void loadPicBitmap(final VPicFileEntity entity, final int arg1){
		Global.postDelayed(new Runnable() {
			@Override
			public void run() {
				Bitmap mBitmap = ImageFileUtil.loadScaledBitmap(entity.filePath);

				Message mssg = Message.obtain();
				mssg.what = MSG_PIC_READY;
				entity.mBitmap = mBitmap;
				mssg.obj = entity;
				mssg.arg1 = arg1;
				sendMsg(mssg);
			}
		}, 100);
	}
	
	private void loadCameraPic(final Intent intent){
		Global.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The path comes from CameraPathHelper, not from the result intent. An empty path
                // posts nothing and shows no message.
                String camerFilePath = CameraPathHelper.getCapturePath();
                if (!TextUtils.isEmpty(camerFilePath)) {
                    Bitmap mBitmap = ImageFileUtil.loadScaledBitmap(camerFilePath);
                    LogUtils.logInfo(TAG, "[onActivityResult] camerFilePath:" + camerFilePath
                            + " bitmap:" + mBitmap);

                    VPicFileEntity entity = new VPicFileEntity();
                    entity.filePath = camerFilePath;
                    entity.isAddPic = false;
                    entity.mBitmap = mBitmap;

                    Message mssg = Message.obtain();
                    mssg.what = MSG_PIC_READY;
                    mssg.obj = entity;
                    sendMsg(mssg);
                }
            }
        },0L);
	}
	
	/**
	 * Any open dialog is dismissed first, so at most one exists. The album limit is the free slots
	 * for the current type: 1 minus the logo count, or 6 minus the display count. For example, 4
	 * display pictures leave 2. Any other type asks for 0.
	 */
	private void showPicSourceDialog(){
		dismissPicSourceDialog();
		picSourceDialog = new ModifyDialog(this, R.style.MyDialogBg);
		picSourceDialog.applyStyle(1);
		picSourceDialog.setListener(new ActionHandler() {
			@Override
			public void onStart() {
				cameraFileName = System.currentTimeMillis() + ".jpg";
				String filePath = StoragePaths.getCameraDir() + "/" + cameraFileName;
				// 512: camera capture request
				IntentUtil.startImageCapture(FillInfoThirdActivity.this, 512, filePath);
			}

			@Override
			public void onStop() {
				int maxCount = 0;
				if(type == 1){
					maxCount = 1 - logoPicView.getPicSize();
				}else if (type == 2){
					maxCount = maxArrPicCount - arrPicView.getPicSize();
				}
				// 256: album selection request
				IntentUtil.startPhotoAlbumWithSelection(FillInfoThirdActivity.this, maxCount, 256, null);
			}
		});
		picSourceDialog.show();
	}
	
	private void dismissPicSourceDialog() {
		if (picSourceDialog != null) {
			picSourceDialog.dismiss();
			picSourceDialog = null;
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		super.handleMsg(msg);
		// Runs on the thread that handles the activity's messages; every loader above reports
		// here.
		switch (msg.what) {
		case MSG_PIC_READY:

			int arg = msg.arg1;

			VPicFileEntity obj = (VPicFileEntity)msg.obj;
			if (obj != null) {
				LogUtils.logInfo(TAG, "[handleMsg]  filePath:"+obj.filePath);

				// arg1 is set only by loadPicBitmap (1 logo, 2 display). Every other sender leaves
				// it 0, so type decides. A non-zero arg1 wins over type.
				if(1 == arg || (0 == arg && 1 == type)){
					logoPic = obj;
					LogUtils.logInfo(TAG, "[handleMsg]  filePath 1");
					logoPicView.addEntity(obj);
					// Each add is followed by removeAt at the view's cap index, 1 for the logo and
					// maxArrPicCount for the display view.
					logoPicView.removeAt(1);
					LogUtils.logInfo(TAG, "[handleMsg]  insertLastBefore bitmap:"+obj.mBitmap);
				} else if (2 == arg) {
					arrPicView.addEntity(obj);
					arrPicView.removeAt(maxArrPicCount);
				} else if(2 == type){
					LogUtils.logInfo(TAG, "[handleMsg]  filePath 2");
					if (picPos >= 0) {
						arrPicView.replaceEntity(obj, picPos);
						picPos = -1;
					} else {
						arrPicView.addEntity(obj);
						arrPicView.removeAt(maxArrPicCount);
					}
					if (arrPicView != null) {
						// The snapshot copies each adapter item except the last one and drops the
						// bitmaps, so 4 items yield 3 copies holding path, url and add flag.
						PicSelectAdapter adapter = arrPicView.getAdapter();
						if (adapter != null) {
							List<VPicFileEntity> picList = adapter.getData();
							if (picList != null) {
								List<VPicFileEntity> entities = new ArrayList<VPicFileEntity>();
								for (int i = 0; i < picList.size() - 1; i++) {
									VPicFileEntity entity = picList.get(i);
									VPicFileEntity entity1 = new VPicFileEntity();
									entity1.filePath = entity.filePath;
									entity1.url = entity.url;
									entity1.isAddPic = entity.isAddPic;
									entities.add(entity1);
								}
								FillInfoThirdActivity.this.picList = entities;
							}
						}
					}
				}
 
			}
			break;
		case MSG_PIC_ERROR:
			// Posted once for each rejected album file, so several rejected files give several
			// toasts.
			showToast(getString(R.string.fillInfo_third_picErr));
			break;
		case MSG_COMPRESS_ERROR:
			// The loading dialog from submit is closed so the user can edit the pictures and
			// submit again.
			hideLoadingDialog();
			showToast(getString(R.string.fillInfo_third_picComErr));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.logInfo(TAG, "[onActivityResult]...");
		if (resultCode == RESULT_OK) {
			// 在这里整理后，统一处理图片；
			if (requestCode == 256) {
				// 从相册返回；
				loadPicsFromIntent(data);
			} else if (requestCode == 512) {
				// 拍摄返回;
				loadCameraPic(data);
			}else if(requestCode == REQUEST_PIC_SELECT){
				if(data != null){
					if (data.getSerializableExtra("key_public") != null) {
						ArrayList<VPicFileEntity> list = (ArrayList<VPicFileEntity>) data.getSerializableExtra("key_public");

						if(list != null){
                            if(type == 1){// logo图片
                                logoPicView.setupForType(1);
                                for (int i = 0; i < list.size(); i++) {
                                    logoPicView.addEntity(list.get(i));
                                    logoPicView.removeAt(1);
                                }
                            }else{// 展示图片
                                arrPicView.setupForType(2);
                                for (int i = 0; i < list.size(); i++) {
                                    arrPicView.addEntity(list.get(i));
                                    arrPicView.removeAt(maxArrPicCount);
                                }
                            }
						}
					}
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissPicSourceDialog();
        ThreadPoolManager.getInstance().cancel(compressTask);
		LogUtils.logInfo(TAG, "[onDestroy]...");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if( keyCode == KeyEvent.KEYCODE_BACK ){
			ReportController.getInstance().reportEvent("e_registerImproveInfoBack ");
			finish();
		}else{
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsController.getInstance().endPage(TAG, this);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		type = savedInstanceState.getInt("type");
		schoolInfo = (VSchoolInfoEntity)savedInstanceState.getSerializable("key_public");
		logoPic = (VPicFileEntity) savedInstanceState.getSerializable("logo");
		picPos = savedInstanceState.getInt("pos");
		picList = (List<VPicFileEntity>) savedInstanceState.getSerializable("list");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsController.getInstance().startPage(TAG, this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("type", type);
		outState.putSerializable("key_public", schoolInfo);
		outState.putInt("pos", picPos);

		if(logoPic != null){
			// the bitmap is not kept in the saved state
			logoPic.mBitmap = null;
			outState.putSerializable("logo", logoPic);
		}
		if(picList != null){
			outState.putSerializable("list", (Serializable)picList);
		}
	}
	
	
 
}
