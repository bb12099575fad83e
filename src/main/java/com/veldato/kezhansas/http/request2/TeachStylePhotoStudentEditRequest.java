/*
 * Links a photo to a student and class, adding albumid, photoid, studentid and class_id each only
 * when non-empty, so an unset field drops its key rather than sending null.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class TeachStylePhotoStudentEditRequest extends BaseRequest {

    public String albumId;
    public String photoId;
    public String studentId;
    public String classId;

    @Override
    public String getApiPath() {
        return "/app/teachstyle/photostudentedit";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        if(!TextUtils.isEmpty(albumId)) {
            params.put("albumid", albumId);
        }
        if(!TextUtils.isEmpty(photoId)) {
            params.put("photoid", photoId);
        }
        if(!TextUtils.isEmpty(studentId)) {
            // studentid has no underscore while class_id does; the key spellings are fixed strings
            // and do not follow the field names.
            params.put("studentid", studentId);
        }
        if(!TextUtils.isEmpty(classId)) {
            params.put("class_id", classId);
        }
        return params;
    }
}
