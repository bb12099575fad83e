/*
 * Runs one background worker that uploads queued pictures one at a time and reports the results to
 * a single listener. Callers hand entries to enqueue, which wakes the worker waiting on the
 * pending queue. The worker takes the oldest entry, compresses any file of 6 MB or more into a
 * temporary copy, uploads it through FileUploader, and forwards progress, success or failure to
 * the listener. A delayed Handler message acts as a watchdog: if the upload call has not returned
 * within two minutes, the listener gets a timeout notice on the handler's looper thread.
 */
package com.veldato.kezhansas.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.veldato.common.app.Global;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.entityv2.FlagTextEntity;
import com.veldato.kezhansas.entityv2.LabelCountEntity;
import com.veldato.kezhansas.entityv2.PicEntity;
import com.veldato.kezhansas.listener.PicAdapter;
import com.veldato.kezhansas.util.BitmapUtil;
import com.veldato.kezhansas.util.FileUploader;
import com.veldato.kezhansas.util.ImageSaver;

import java.io.File;
import java.util.Vector;

public class PicUploadThread extends Thread 
{

	private static PicUploadThread instance = null;
	
	private final String tag = "UploadPicController";
	
	/**
	 * Message code used both to post the watchdog and to clear it after each upload; only one such
	 * message is pending at a time because the single worker posts and clears it around every
	 * upload.
	 */
	private final int timeoutWhat = 16;
	private final int retryCount = 6;
	/**
	 * Two minutes (2*60*1000 = 120000 ms), counted from just before the upload call starts.
	 */
	private final int timeoutMillis = 2*60*1000;

	/**
	 * Shared between callers of enqueue and the worker; its monitor is both the lock and the
	 * wait/notify object for the queue.
	 */
	private Vector<PicEntity> pendingPics;
	private Vector<PicEntity> uploadedPics;

	private PicAdapter listener;

	/**
	 * Bound to the looper from Global, so the timeout callback reaches the listener on that thread
	 * rather than the worker, and it can fire while the upload is still running.
	 */
	private Handler handler = new Handler(Global.getLooper())
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch(msg.what)
			{
				case timeoutWhat:
				{
					PicEntity entity = (PicEntity)msg.obj;
					if(entity != null && listener != null)
					{
						listener.onPicUpdated(entity.mType, entity.mNetPath, "网络超时~");
					}
				}
				break;
			}
		}
	};
	
	public static final PicUploadThread getInstance()
	{
		if( instance == null )
		{
			// The first call creates the object and, through the constructor, starts the worker
			// thread.
			instance = new PicUploadThread();  
		}
		return instance;
	}
	
	private PicUploadThread(){
		pendingPics = new Vector<PicEntity>();
		uploadedPics = new Vector<PicEntity>();
		// Called last so that both queues exist before run reads them.
		start();
	}
	
	

	/**
	 * Downscales the picture to a width of 720 and saves it to a temporary file.
	 * On failure the count holds the given base value plus an error offset.
	 */
	private LabelCountEntity compressPic( String path , int retryCount) {
		LabelCountEntity ret = new LabelCountEntity();
		String  compressLabel = null;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;

		// Decodes at half width and height, so a 4000x3000 file becomes 2000x1500, and the height
		// computed below is then 1500*720/2000 = 540.
		options.inSampleSize = 2;
		Bitmap bitmap = null;
		try {
			try {

				bitmap = BitmapFactory.decodeFile(path, options);
			} catch (OutOfMemoryError e) {
				LogUtils.logError(tag, e);
				ret.count = retryCount + 1;
			}

			if (bitmap != null) {
				int width = 720;
				// Keeps the aspect ratio in integer arithmetic; multiplying before dividing avoids
				// losing the fraction.
				int height = bitmap.getHeight() * width / bitmap.getWidth();

				Bitmap newBitmap = BitmapUtil.resizeBitmap(bitmap, width,
						height, path, false);
				if(newBitmap == null){
					ret.count = retryCount + 4;
				}
				compressLabel = ImageSaver.saveBitmap(newBitmap, null);
				if (TextUtils.isEmpty(compressLabel)) {
					ret.count = retryCount + 5;
				}
				// Both bitmaps are recycled once the saved copy exists, because the returned
				// entity carries only the file path.
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				if (newBitmap != null && !newBitmap.isRecycled()) {
					newBitmap.recycle();
				}

			} else {
				ret.count = retryCount + 2;
			}
		} catch (OutOfMemoryError e) {
			LogUtils.logError(tag, e);
			ret.count = retryCount + 3;
			System.gc();
		}
		// A null or empty label makes run upload the original file instead.
		ret.label = compressLabel;

		return ret;
	}
	
	public void setListener(PicAdapter listener) {
		this.listener = listener;
	}

	/**
	 * Can be called from any thread; notifyAll wakes the worker if it is blocked waiting for an
	 * entry.
	 */
	public void enqueue(PicEntity entity) {
		synchronized(pendingPics)
		{
			pendingPics.add(entity);
			pendingPics.notifyAll();
		}
	}
	
	@Override
	public void run() {
		boolean allowNext = true;
		LabelCountEntity pair = null;
		FlagTextEntity flag = null;
		while (allowNext) {
			// The lock is held only while taking the next entry, so enqueue calls do not wait
			// for compression or upload.
			PicEntity specData = null;
			synchronized (pendingPics) {
				// Loops because a wakeup can happen with no new entry; an interrupt is only
				// logged, and waiting resumes.
				while (pendingPics.size() <= 0) {
					try {
						pendingPics.wait();
					} catch (InterruptedException ex) {
						LogUtils.logError(tag, ex);
					}
				}
				if (pendingPics.size() > 0) 
				{
					specData = pendingPics.remove(0);
				}
			}
			if (specData != null)
			{
				{
					String filePath = specData.path;
					int picType = specData.mType;
					
					// Entries with no path, or whose file is missing, are dropped without any
					// listener call.
					if (TextUtils.isEmpty(filePath)) {
						continue;
					}
					File file = new File(filePath);
					if(!file.exists()){
						continue;
					}
					long len = file.length();
					pair = null;
					// files of 6 MB or more are compressed before upload
					if (len >= 6 * 1024 * 1024L) {
						pair = compressPic(filePath, picType);
						if (LogUtils.isInfoEnabled())
						{
							LogUtils.logInfo(tag, "[run] compress:"+pair.label + " size:"+len);
						}
					}
					
					FileUploader uploader = new FileUploader();
					
					String key = PicEntity.getFileName(filePath);
					
					Message msg = Message.obtain();  
					msg.what = timeoutWhat;  
					msg.obj = specData;
					handler.sendMessageDelayed(msg, timeoutMillis);
			
					flag = null;
					// Sends the compressed copy only when compression produced a label and that
					// file still exists; otherwise the original file is uploaded.
					if(pair != null && !TextUtils.isEmpty(pair.label)){
						File tmpFile = new File(pair.label);
						if(tmpFile.exists()){
							flag = uploader.upload(tmpFile, specData.key, key,specData.mType, uploadCallback);
						}else{
							flag = uploader.upload(file, specData.key, key,specData.mType, uploadCallback);
						}
					}else{
						flag = uploader.upload(file, specData.key, key,specData.mType, uploadCallback);
					}
					
					// Cancels the watchdog once upload returns; if it already fired, the listener
					// may see the timeout notice followed by this entry's real result.
					handler.removeMessages(timeoutWhat);
					if (pair != null && !TextUtils.isEmpty(pair.label)) {
						File fileTmp = new File(pair.label);
						if(fileTmp.exists()){
							len = fileTmp.length();
							// The temporary copy is deleted after every upload, successful or not;
							// len is reused here only for the log.
							fileTmp.delete();
							if (LogUtils.isInfoEnabled())
							{
								LogUtils.logInfo(tag, "[run] file del:"+pair.label + " len:"+len);
							}
						}
					}
					LogUtils.logInfo(tag, "[run] upload reusult:" + flag.selected );
					// On success, extra becomes the network path and desc the URL before the entry
					// is recorded and announced. On failure, name is passed as the message along
					// with the existing network path.
					if (flag.selected) {
						specData.mNetPath = flag.extra;
						specData.mUrl = flag.desc;
						uploadedPics.add(specData);
						if (listener != null) {
							listener.onPicChanged(specData.mType, specData);
						}
					} else {
						if (listener != null) {
							listener.onPicUpdated(specData.mType, specData.mNetPath, flag.name);
						}
					}
					
				}
			}
		}
	}

	/**
	 * Forwards upload progress to whichever listener is set at the moment each callback arrives.
	 */
	private PicAdapter uploadCallback = new PicAdapter() {
		
		@Override
		public void onPicUploaded(long uploadedSize, long totalSize, String keyName, int picType)
		{
			if(listener != null){
				listener.onPicUploaded(uploadedSize, totalSize, keyName, picType);
			}
		}
	};
	
}
