/*
 * Serializable picture item holding a URL and a flag that marks the last item.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class BTeachingStylePicUploadPhotoEntity implements Serializable {
    public boolean vIsLast; // 是否是最后一个item
    public String url; // pic url
}
