/*
 * Builds the course create or edit call: the caller fills the public fields, including parallel
 * sku arrays indexed by sku position, then getParams turns them into one flat map. Fixed fields
 * use snake_case keys, the logo becomes either a URL string or an UploadFile, and skuMode picks
 * whether all skus up to skuCount or only the one at skuIndex are added as indexed keys such as
 * sku_tuition[0].
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;
import com.veldato.kezhansas.http.request.UploadFile;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程编辑请求
 */
public class CourseEditRequest extends BaseRequest{

	public String id; /** 课程ID **/
	public String name;    /** 课程名 **/
	public String cate3;/** 课程三级分类id **/
	public int classType = 1;/** 课时类型 **/
	public int classMinutes; /** 每节课分钟数 **/
	public String ctypeDesc;

	public int startAge;
	public int endAge;
	public String unitPrice;/** 课程单价 **/
	public String logo;/** 图片(url,或本地图片路径) **/
	public String desc;/** 课程描述 **/
	public int listenOnce;/** 是否可以使用一次体验课 **/
	public String listenInfo;/** 体验课程描述 **/
	public int status;
	/**
	 * Sent as api_version whenever non-empty; setting it to null or empty drops the key.
	 */
	public String apiVersion = "v131";

	public int isLocal;
	public int isPay; /** 是否需要缴费 **/

	public int skuMode;/** 4：只提交skuIndex处的sku，5：提交前skuCount个sku **/
	public int skuCount;/** sku数量 **/
	public int skuIndex;/** skuMode为4时提交的sku索引 **/
	/**
	 * Each sku array has 100 slots, so skuCount may be at most 100 and skuIndex at most 99, or
	 * getParams throws ArrayIndexOutOfBoundsException.
	 */
	public String[] skuTuition = new String[100]; //学费
	public String[] skuUnitNums = new String[100];
	public String[] skuPromotionPrice = new String[100];
	public String[] skuIds = new String[100];
	public String[] skuMonth = new String[100];
	public String[] skuNames = new String[100];
	public String skuDelIds;/** 删除的skuid **/

	@Override
	public String getApiPath() {
		return "/app/course/edit";
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		
		if(!TextUtils.isEmpty(id))params.put("id", id);
		if(!TextUtils.isEmpty(name))params.put("name", name);
		if(!TextUtils.isEmpty(cate3))params.put("cate3", cate3);
		params.put("class_type", classType);
		params.put("class_minutes", classMinutes);
		if(!TextUtils.isEmpty(unitPrice))params.put("unit_price", unitPrice);
		if(!TextUtils.isEmpty(desc))params.put("desc", desc);
		if(!TextUtils.isEmpty(listenInfo))params.put("listen_info", listenInfo);
		params.put("listen_once", listenOnce);
		if(!TextUtils.isEmpty(logo)){
			// Any value containing "http" is sent as a text URL; anything else, such as a local
			// file path, is wrapped for upload under the same logo key.
			if(logo.contains("http")){
				params.put("logo", logo);
			}else{
				UploadFile imgFile = new UploadFile();
				imgFile.fileName = "logo";
				imgFile.filePath = logo;
				params.put("logo", imgFile);
			}
		}
		// status defaults to 0, so it is sent unless the caller sets it negative.
		if(status>=0)params.put("status", status);
		if(!TextUtils.isEmpty(apiVersion)){
			params.put("api_version", apiVersion);
		}

		// Mode 5 sends indices 0 to skuCount-1; for example skuCount 2 produces sku_tuition[0] and
		// sku_tuition[1] plus the matching keys of the other arrays. Any mode other than 4 or 5
		// adds no sku keys.
		if(skuMode==5){
			if(skuTuition!=null && skuCount>0){
				for(int i=0;i<skuCount;i++){
					String key = "sku_tuition["+i+"]";
					String value = skuTuition[i];
					// Empty slots are skipped, so a sku with no tuition sends no sku_tuition key
					// for that index.
					if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(value))
						params.put(key, value);
				}
			}

			if(skuPromotionPrice!=null && skuCount>0){
				for(int i=0;i<skuCount;i++){
					String key = "sku_promotion_price["+i+"]";
					String value = skuPromotionPrice[i];
					// The key is never empty, so every index up to skuCount gets a
					// sku_promotion_price key, even when its slot is null.
					if(!TextUtils.isEmpty(key))
						params.put(key, value);
				}
			}

			if(skuUnitNums!=null && skuCount>0){
				for(int i=0;i<skuCount;i++){
					String key = "sku_unit_nums["+i+"]";
					String value = skuUnitNums[i];
					if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(value))
						params.put(key, value);
				}
			}

			if(skuIds!=null && skuCount>0){
				for(int i=0;i<skuCount;i++){
					String key = "skuid["+i+"]";
					String value = skuIds[i];
					if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(value))
						params.put(key, value);
				}
			}

			if(skuMonth!=null && skuCount>0){
				for(int i=0;i<skuCount;i++){
					String key = "sku_month["+i+"]";
					String value = skuMonth[i];
					if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(value))
						params.put(key, value);
				}
			}
		}else if(skuMode==4 && skuIndex>-1){
			if(skuTuition!=null && skuTuition[skuIndex]!=null && !TextUtils.isEmpty(skuTuition[skuIndex]) && skuCount>0){
				String key = "sku_tuition["+skuIndex+"]";
				String value = skuTuition[skuIndex];
				if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(value))
					params.put(key, value);
			}

			if(skuPromotionPrice!=null && skuPromotionPrice[skuIndex]!=null && !TextUtils.isEmpty(skuPromotionPrice[skuIndex]) && skuCount>0){
				String key = "sku_promotion_price["+skuIndex+"]";
				String value = skuPromotionPrice[skuIndex];
				if(!TextUtils.isEmpty(key))
					params.put(key, value);
			}

			if(skuUnitNums!=null && skuUnitNums[skuIndex]!=null && !TextUtils.isEmpty(skuUnitNums[skuIndex]) && skuCount>0){
				String key = "sku_unit_nums["+skuIndex+"]";
				String value = skuUnitNums[skuIndex];
				if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(value))
					params.put(key, value);
			}

			if(skuIds!=null && skuIds[skuIndex]!=null && !TextUtils.isEmpty(skuIds[skuIndex]) && skuCount>0){
				String key = "skuid["+skuIndex+"]";
				String value = skuIds[skuIndex];
				if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(value))
					params.put(key, value);
			}


			if(skuMonth!=null && skuMonth[skuIndex]!=null && !TextUtils.isEmpty(skuMonth[skuIndex]) && skuCount>0){
				String key = "sku_month["+skuIndex+"]";
				String value = skuMonth[skuIndex];
				if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(value))
					params.put(key, value);
			}

			// Deleted sku ids are sent only in mode 4.
			if(!TextUtils.isEmpty(skuDelIds))params.put("del_skuids", skuDelIds);
		}

		// These fields are put last and unconditionally, so ctype_desc may be null and unset ints
		// go out as 0.
		params.put("start_age",startAge);
		params.put("end_age",endAge);
		params.put("ctype_desc",ctypeDesc);
		params.put("is_local",isLocal);
		params.put("is_pay",isPay);;

		return params;
	}
}
