/*
 * Uploads photos for a class. The text fields become plain string entries, and each photo path
 * becomes an UploadFile entry in the same map, so callers read one mixed map of strings and file
 * descriptors.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;
import com.veldato.kezhansas.http.request.UploadFile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeachStyleUploadRequest extends BaseRequest {

    public String classId;
    public String studentIds;
    public String themeId;
    /**
     * Each path is copied into an UploadFile's filePath in list order; a null list leaves out
     * every photo key.
     */
    public List<String> photoUrls;

    @Override
    public String getApiPath() {
        return "/app/teachstyle/upload";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        if(!TextUtils.isEmpty(classId)) {
            params.put("class_id", classId);
        }
        if(!TextUtils.isEmpty(studentIds)) {
            params.put("student_ids", studentIds);
        }
        if(!TextUtils.isEmpty(themeId)) {
            params.put("theme_id", themeId);
        }
        if(photoUrls != null) {
            for (int i = 0; i < photoUrls.size(); i++) {
                // Keys are numbered from 1, so a list of two paths yields photos_1 and photos_2,
                // each with fileName equal to its key. An empty list adds nothing.
                String key = "photos" + "_" + (i + 1);
                // The element is used as-is, so a null path still produces an entry.
                String fileUrl = photoUrls.get(i);
                UploadFile uf = new UploadFile();
                uf.fileName = key;
                uf.filePath = fileUrl;
                uf.type = 1;
                params.put(key, uf);
            }
        }
        return params;
    }
}
