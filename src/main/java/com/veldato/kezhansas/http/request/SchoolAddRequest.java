/*
 * Submits a new school. Each non-empty text field goes under its server key, such as
 * schoolShortName as sbname, schoolName as name and trainType as train_type. The license and
 * photos become type 1 UploadFile parts, which BaseTask compresses before sending and whose
 * compressed copies it deletes afterwards.
 */
package com.veldato.kezhansas.http.request;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolAddRequest extends BaseRequest {

    public String schoolShortName;// 学校简称
    public String schoolName;// 学校名称
    public String trainType;// 培训类型
    public String city;
    public String city2;
    public String address; // 地址
    public String contacts; // 联系人名字
    public String phone; // 联系电话
    public String licensePic; // 执照图片路径
    public List<String> photos; // 图片路径


    @Override
    public String getApiPath() {
        return "/saasschool/default/add";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(schoolShortName)) {
            params.put("sbname", schoolShortName);
        }
        if (!TextUtils.isEmpty(schoolName)) {
            params.put("name", schoolName);
        }
        if (!TextUtils.isEmpty(trainType)) {
            params.put("train_type", trainType);
        }
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        if (!TextUtils.isEmpty(city2)) {
            params.put("city2", city2);
        }
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }
        if (!TextUtils.isEmpty(contacts)) {
            params.put("contacts", contacts);
        }
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }

        // The license uses the fixed key pic_license, which also serves as its fileName.
        if (!TextUtils.isEmpty(licensePic)) {
            String picKey = "pic_license";
            UploadFile uf = new UploadFile();
            uf.fileName = picKey;
            uf.filePath = licensePic;
            uf.type = 1;
            params.put(picKey, uf);
        }

        // 图片依次作为 photos_1、photos_2 ... 上传
        if (photos != null) {
            // A null photos list skips this loop and adds no photo parts.
            for (int i = 0; i < photos.size(); i++) {
                String picKey = "photos_" + (i + 1);
                String filePath = photos.get(i);
                UploadFile uf = new UploadFile();
                uf.fileName = picKey;
                uf.filePath = filePath;
                uf.type = 1;
                params.put(picKey, uf);
            }
        }
        return params;
    }
}
