/*
 * Groups teaching style photo items under one month's time strings. The v-prefixed flags all start
 * false and hold list view state.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

public class PTeachingStylePhotoListEntity implements Serializable {
    /**
     * 获取的风采照片列表信息
     * 当前列表的月份信息
     * 当前月份的风采风采照片列表
     */
    public String ctime;
    public String ctime_en;
    public List<TeachingStylePhotoItemEntity> list;
    public boolean vIsSelectTitleDate = false;  //是否全选 初始化默认不选
    public boolean vIsShowSelectBtn = false;    //是否显示选择按钮 默认不显示
    public boolean vIsFirst = false;            //老师端本地使用，让最近上传的第一个item显示时间
}
