package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class VAddCourseEntity implements Serializable {
    public String id;   //课程id  批量导入多选
    public String name; //课程名称
    public String logo; //logo地址
    public String desc; //功能介绍   课程描述
    public String tuition; //学费范围
    public String unit_price; //单价
    public int is_pay; //售卖状态  1：售卖 0：不售卖
    public int is_local;     //是否可修改状态--> 1:代表主校区课程    0:代表继承总校课程
    public String cate3;     //三级分类
    public int status;          //课程状态 1:上架  2：下架
    public int class_minutes;  //单节课分钟
    public int class_period;    //总课时数
    /**
     * Starts at 1, while the other int fields here start at 0.
     */
    public int class_type = 1;  //课程类型 1：封闭式 2：阶梯式
    public int start_age;
    public int end_age;
    public String listen_info;  //试听信息
    public int listen_once;  //试听课时
    public String ctype_desc;//分类全路径
    public int courseSKUCount;//课程SKU数量(课程列表返回)
    public String del_skuids;     //编辑课程准备删除阶梯数据ID(逗号分割)

    public int deletePosition;  //删除课程的position
    /**
     * Each of these five arrays has 100 slots, all null at first; index 100 or higher throws
     * ArrayIndexOutOfBoundsException.
     */
    public String[] sku_tuition = new String[100];  //课程 sku 价格
    public String[] sku_unit_nums = new String[100];    // 授课单位
    public String[] sku_promotion_price = new String[100];  // 促销价格
    public String[] sku_month = new String[100];
    public String[] skuid = new String[100];

}
