/*
 * Share info response that combines the grouped photo lists with a single share info record.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

public class PTeachingStyleGetShareInfoEntity implements Serializable {

    public List<PTeachingStylePhotoListEntity> photo;
    public PTeachingStyleShareInfoEntity shareInfo;
}
