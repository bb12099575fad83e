/*
 * Parses a course detail reply into courseDetail and derives skuItems, a flat list that pairs a
 * header item (vType 2) with each SKU (vType 1). skuItems is rebuilt only when courseDetail is
 * non-null. With SKUs it holds twice their count; with none it holds one header and one blank SKU.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PCourseDetailEntity;
import com.veldato.kezhansas.entityv2.PCourseSKUItemEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseDetailResponse extends BaseResponse {
    public PCourseDetailEntity courseDetail;
    public ArrayList<PCourseSKUItemEntity> skuItems;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        Gson mGson = new Gson();
        courseDetail = mGson.fromJson(jsonObject.toString(), PCourseDetailEntity.class);
        if (courseDetail != null) {
            skuItems = new ArrayList<>();
            List<PCourseSKUItemEntity> mCus = courseDetail.skus;
            if (mCus != null && mCus.size() > 0) {
                // Example: two SKUs give header "0", SKU 0, header "1", SKU 1. The SKUs are the
                // same objects as in courseDetail.skus, so their new vType and realPosition show
                // there too.
                for (int i=0; i<mCus.size(); i++) {
                    PCourseSKUItemEntity headerSkuItem = new PCourseSKUItemEntity();
                    headerSkuItem.id = "" + i;
                    headerSkuItem.vType = 2;
                    headerSkuItem.vIsSlideType = false;
                    skuItems.add(headerSkuItem);

                    PCourseSKUItemEntity skuItem = mCus.get(i);
                    skuItem.vType = 1;
                    skuItem.realPosition = i;
                    skuItems.add(skuItem);
                }
            } else {
                // 头部item
                PCourseSKUItemEntity headerSkuItem = new PCourseSKUItemEntity();
                headerSkuItem.id = "0";
                headerSkuItem.vType = 2;
                headerSkuItem.vIsSlideType = false;
                skuItems.add(headerSkuItem);

                // A blank SKU at realPosition 0 keeps the list at two entries when the course has
                // no SKUs.
                PCourseSKUItemEntity skuItem = new PCourseSKUItemEntity();
                skuItem.vType = 1;
                skuItem.realPosition = 0;

                skuItems.add(skuItem);

            }

        }
    }
}
