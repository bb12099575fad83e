/*
 * Home-page ad or banner slot whose server fields describe an ad, while vType picks the kind of
 * slot; buildDefaulList makes placeholder slots before any data arrives.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PHomeAdItemEntity implements Serializable {
    public static final int TYPE_NEWERGUIDE = 2;

    public String id;
    public String url;
    public String picurl;
    public String status;
    public String title;
    public String addtime;

    public int vType;

    /**
     * Always returns a list with a vType 1 slot first; when hasNewerGuide is true a vType 2 slot
     * (same value as TYPE_NEWERGUIDE) follows, giving two entries instead of one.
     */
    public static final List<PHomeAdItemEntity> buildDefaulList(boolean hasNewerGuide) {
        List<PHomeAdItemEntity> list = new ArrayList<PHomeAdItemEntity>();

        // 默认有图片广告
        PHomeAdItemEntity rotationImgAd = new PHomeAdItemEntity();
        rotationImgAd.vType = 1;
        list.add(rotationImgAd);

        if (hasNewerGuide) {
            PHomeAdItemEntity newerGuide = new PHomeAdItemEntity();
            newerGuide.vType = 2;
            list.add(newerGuide);
        }

        return list;
    }
}
