/*
 * Fetches one image URL into a bitmap and reports the result through a single callback. load opens
 * an HTTP GET stream via openStream and buffers the whole body in memory. It then decodes it,
 * optionally scales large results down, keeps the bitmap in a field and calls onBitmapLoaded. A
 * failed connection or decode calls onLoadError instead. setCallback must be called before load,
 * because load invokes the callback synchronously on the calling thread.
 */
package com.veldato.common.pic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.veldato.common.log.BitmapUtil;
import com.veldato.common.log.LogUtils;
import com.veldato.common.pic.callback.ImageCallback;
import com.veldato.common.storage.ImageFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageLoader {
	private String url;
	private boolean fromDisk;
	private boolean shrinkLarge;
	
	/**
	 * Tag passed with every logged error from this class.
	 */
	private final String logTag="ImgLoaderUtil";
	private ImageCallback callback;

	private Bitmap bitmap;
	
	/**
	 * Caps connection attempts in openStream at two.
	 */
	private final int MAX_RETRY=2;
	
	public ImageLoader(String url, boolean shrinkLarge){
		this.url=url;
		this.shrinkLarge=shrinkLarge;
	}
	
	/**
	 * Returns the body stream of the first attempt that answers 200. Any other status disconnects
	 * and retries. After two failed or non-200 attempts it returns null, which load reports as a
	 * load error.
	 */
	private InputStream openStream(String pathurl){
		InputStream inputStream=null;
		for(int i=0; i<MAX_RETRY; i++){
			try {
				URL url=new URL(pathurl);
				HttpURLConnection con=(HttpURLConnection)url.openConnection();
				// Only the connect phase is limited to three seconds; reads use the connection's
				// default timeout.
				con.setConnectTimeout(3000);
				con.setRequestMethod("GET");
				int code=con.getResponseCode();
				if(code==200){
					inputStream=con.getInputStream();
					break;
				}
				con.disconnect();
			} catch (MalformedURLException e) {
				LogUtils.logError(logTag, e);
				if(i>=MAX_RETRY){
					break;
				}
			} catch (IOException e) {
				LogUtils.logError(logTag, e);
				if(i>=MAX_RETRY){
					break;
				}
			}
		}
		return inputStream;
	}

	public String getUrl() {
		return url;
	}

	public void setCallback(ImageCallback callback){
		this.callback=callback;
	}
	
	public void clearCallback(){
		callback=null;
	}

	public void load() {
		// The disk-cache shortcut runs only while fromDisk is true. On a hit, the bitmap is
		// delivered without any network access.
		if (fromDisk) {
			Bitmap localBitmap = ImageFileUtil
					.loadCachedBitmap(url);
			if (localBitmap != null) {
				bitmap = localBitmap;
				if (callback != null) {
					callback.onBitmapLoaded(localBitmap);
				}
				return;
			}
		}
		InputStream is = openStream(url);
		if(is==null){
			if(callback!=null){
				callback.onLoadError(url);
			}
			return;
		}
		ByteArrayOutputStream os=null;
		Bitmap b = null;
		try {
			os = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			// Copies the stream in 1 KB chunks until read returns -1, so the full image is held in
			// memory before decoding.
			while ((len = is.read(buffer, 0, buffer.length)) != -1) {
				os.write(buffer, 0, len);
			}
			byte[] data = os.toByteArray();
			b = BitmapFactory.decodeByteArray(data,0,data.length);
			// Shrinks to a fixed width of 600 with proportional height. For example, 2000x1500
			// becomes 600 by 1500*600/2000 = 450; an 800x1200 image also qualifies because its
			// height exceeds 1000.
			if(shrinkLarge && ((b.getWidth()>1000)||(b.getHeight()>1000))){
				int w=600;
				int h=b.getHeight()*w/b.getWidth();
				b = BitmapUtil.scaleBitmap(b, w, h, null,true);
			}
		} catch (Exception e) {
			LogUtils.logError(logTag, e);
		} catch (OutOfMemoryError e) {
			LogUtils.logError(logTag, e);
			// Requests a collection after running out of memory. b may still be null here and is
			// then reported as an error below.
			System.gc();
		} finally{
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
					LogUtils.logError(logTag, e);
				}
			}
			if(os!=null){
				try {
					os.close();
				} catch (IOException e) {
					LogUtils.logError(logTag, e);
				}
			}
		}
		
		// b is null when the bytes could not be read or decoded, and that outcome goes to
		// onLoadError rather than onBitmapLoaded.
		bitmap=b;
		if (this.bitmap != null) {
			if (callback != null) {
				callback.onBitmapLoaded(bitmap);
			}
		}else {
			if (callback != null) {
				callback.onLoadError(this.url);
			}
		}
	}
}
