package com.veldato.kezhansas.entityv2;

import com.veldato.kezhansas.msglist.listener.TypedItem;
import com.veldato.kezhansas.msglist.swipe.SwipeEnableItem;

import java.io.Serializable;

/**
 * 功能描述: 班级收费 -- 计费规则 item
 */
public class PCourseSKUItemEntity implements TypedItem,SwipeEnableItem, Serializable{

    /**
     * getType reports one of these through vType.
     */
    public static final int TYPE_NORMAL = 1; // 普通
    public static final int TYPE_TIME = 2; // 时间段

    /**
     * Starts at -1, which is never a valid list index.
     */
    public int realPosition = -1;
    /**
     * Items swipe by default; getIsEnable returns this flag, so set it false to block swiping.
     */
    public boolean vIsSlideType = true; // 是否能侧滑

    /**
     * Starts at 0, which is neither TYPE_NORMAL nor TYPE_TIME, until set.
     */
    public int vType;

    public String id;
    public String course_id;
    public String sid;
    public String ctime;
    public String utime;
    public String status;  //(状态 0正常 1被删除)
    public String sku_desc; //计费项描述
    public String sku_tuition; //计费项单价
    public String sku_month; //计费项月数
    public String sku_unit_nums; // 计费项总次数
    public String sku_shelf_status; // 0:上架  1 ： 下架
    /**
     * Compare as a number: "0.00" also means no discount but is not equal to "0".
     */
    public String sku_promotion_price; // 优惠价格  如果为0 代表没优惠 如果不为0 代表有优惠


    public String kzorgaid;//被共享的总sid
    public String kzcid;    //被共享的课程id
    public String kzskuid;  //被共享的sku课程id

    @Override
    public int getType() {
        return vType;
    }

    @Override
    public boolean getIsEnable() {
        return vIsSlideType;
    }
}
