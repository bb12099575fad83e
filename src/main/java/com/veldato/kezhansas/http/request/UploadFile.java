/*
 * Plain holder for one file to upload and the listener for its request events; toString shows only
 * the name and path.
 */
package com.veldato.kezhansas.http.request;

import com.veldato.kezhansas.http.callback.RequestListener;

/**
 * 上传文件的描述信息
 */

public class UploadFile {
    public String filePath;    //文件路径
    public String url;      //请求地址
    public String fileName;//上传文件的名称
    public int type;          //上传文件的类型
    public RequestListener listener;  //请求状态回调

    @Override
    public String toString() {
        return "filename:" + fileName + " path:" + filePath;
    }
}
