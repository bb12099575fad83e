/*
 * Uploads one image file as a multipart/form-data POST to the upload URL from ApiRoutes and turns
 * the JSON reply into a FlagTextEntity. upload writes the part header, streams the file while
 * reporting progress to the PicAdapter stored in the listener field, closes the multipart body,
 * then reads and parses the response. On success, selected is true, name holds the server message,
 * desc holds the value under data.url for the key, and extra holds the value under data.photo. Any
 * failure leaves selected false. closeQuietly releases the streams and the connection is
 * disconnected on every path.
 */
package com.veldato.kezhansas.util;

import android.text.TextUtils;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.entityv2.FlagTextEntity;
import com.veldato.kezhansas.listener.PicAdapter;
import com.veldato.kezhansas.routes.ApiRoutes;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class FileUploader {

    private final String url      = ApiRoutes.getUploadPicUrl();
    private final int    timeout  = 10 * 1000;                    // 设置超时时间10秒钟
    private final int    READ_OUT = 10 * 1000;
    private String CHARSET  = "UTF-8";                  // 设置编码
    /**
     * The boundary must match the one in the Content-Type header and the closing delimiter written
     * after the file.
     */
    private String BOUNDARY = "*****";                  // 部分间分隔符
    private String PREFIX   = "--";                     // 前缀
    private String LINE_END = "\r\n";                   // 换行:13(回车),10(换行)
    private PicAdapter listener;

    public FlagTextEntity upload(final File file, final String pic_key_name, final String pic_file_name,final int position, PicAdapter listptr) {
        listener = listptr;
        final long file_length = file.length();
        FlagTextEntity uploadFile = new FlagTextEntity();
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        InputStream is = null;
        InputStream isInput = null;
        try {

            URL urlPath = new URL(this.url);

            conn = (HttpURLConnection) urlPath.openConnection();
            conn.setReadTimeout(READ_OUT);
            conn.setConnectTimeout(timeout);
            // 允许输出输入流
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // 使用POST方法
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", CHARSET);
            // 设置边界
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

            dos = new DataOutputStream(conn.getOutputStream());
            StringBuilder sb = new StringBuilder();
            sb.append(PREFIX);
            sb.append(BOUNDARY);
            sb.append(LINE_END);
            // writeBytes keeps only the low byte of each char, so the key and file name arrive
            // intact only when they use single-byte characters.
            sb.append("Content-Disposition: form-data; name=\"" + pic_key_name + "\";filename=\"" + pic_file_name + "\"" + LINE_END);
            sb.append("Content-Type: image/jpeg" + LINE_END);
            sb.append(LINE_END);
            dos.writeBytes(sb.toString());

            is = new FileInputStream(file);
            byte[] bytes = new byte[1024];
            int len = 0;
            int curLen = 0;
            // Progress is reported after each chunk with the running total; if every read fills
            // the 1024-byte buffer, a 2500-byte file reports 1024, 2048 and 2500 against 2500.
            while ((len = is.read(bytes)) != -1) {
                curLen += len;
                dos.write(bytes, 0, len);
                if (listener != null) {
                    listener.onPicUploaded(curLen, file_length, pic_key_name,position);
                }
            }
            is.close();
            // The part ends with CRLF, then the boundary followed by "--" marks the end of the
            // whole multipart body.
            dos.writeBytes(LINE_END);
            dos.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END);
            dos.flush();

            // 获取服务返回信息
            isInput = conn.getInputStream();
            // getInputStream above throws on an HTTP error status, which lands in the catch block
            // with selected false; otherwise the body is collected whole before being decoded as
            // UTF-8.
            ByteArrayOutputStream sbInput = new ByteArrayOutputStream();
            int ch;
            while ((ch = isInput.read()) != -1) {
                sbInput.write(ch);
            }
            // 响应体
            byte[] data = sbInput.toByteArray();
            String res = new String(data, "UTF-8");
            JSONObject json;
            if (!TextUtils.isEmpty(res)) {
                json = new JSONObject(res);
                uploadFile.name = json.getString("msg");
                String code = json.getString("code");
                // Success requires the code field to equal the string "10000" exactly.
                uploadFile.selected = !TextUtils.isEmpty(code) && code.equals("10000");
                // If "data" is missing, this throws. The entity is then returned as failed, with
                // only its name set.
                JSONObject obj = json.getJSONObject("data");
                if (uploadFile.selected) {
                    JSONObject fileobj = null;
                    // getJSONObject throws if url is present but not an object, which also ends in
                    // the catch block.
                    if (obj.has("url")) {
                        fileobj = obj.getJSONObject("url");

                        if(fileobj != null && fileobj.has(pic_key_name)){
                            uploadFile.desc = fileobj.getString(pic_key_name);
                        }
                    }
                    if (obj.has("photo")) {
                        fileobj = obj.getJSONObject("photo");

                        if(fileobj != null && fileobj.has(pic_key_name)){
                            uploadFile.extra = fileobj.getString(pic_key_name);
                        }
                    }
                }


                // A reply without a URL for this key counts as failed even when the code was
                // 10000, and it gets a fallback message if the server sent none.
                if(TextUtils.isEmpty(uploadFile.desc)){
                    uploadFile.selected = false;
                    if(TextUtils.isEmpty(uploadFile.name)){
                        uploadFile.name = "上传图片获取图片链接异常~";
                    }
                }

                if(LogUtils.isInfoEnabled())
                    LogUtils.logInfo("uploadFile", "[upload]"+obj.toString()+" key:"+uploadFile.value+" val:"+uploadFile.desc);
            }else {
                // An empty body yields a fresh entity marked failed with a generic failure
                // message.
                uploadFile = new FlagTextEntity();
                uploadFile.selected = false;
                uploadFile.name = "上传图片失败~";
            }
            dos.close();
        } catch (Exception e) {
            // Fields set before the exception, such as name from msg, stay on the returned entity.
            uploadFile.selected = false;
            LogUtils.logInfo("uploadFile", "[uploadFile]文件上传失败:" + e.getMessage());
        } finally {
            closeQuietly(is);
            closeQuietly(dos);
            closeQuietly(isInput);
            if (conn != null) {
                conn.disconnect();
            }
        }

        return uploadFile;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
