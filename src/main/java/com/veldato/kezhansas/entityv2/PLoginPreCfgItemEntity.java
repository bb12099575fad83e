/*
 * Describes one welcome page, with an image given as a remote iconImg or a bundled drawable imgId,
 * plus title and body text. buildList supplies three built-in pages.
 */
package com.veldato.kezhansas.entityv2;

import com.veldato.kezhansas.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录配置项
 */
public class PLoginPreCfgItemEntity implements Serializable {

    /**
     * Zero-based position of the page. buildList assigns 0, 1 and 2 in list order.
     */
    public int index;
    public String iconImg;
    public int imgId;
    public String titleText;
    public String contentText;


    /**
     * Builds a new list of the three default pages on each call. They use bundled drawables and
     * leave iconImg null.
     */
    public static final List<PLoginPreCfgItemEntity> buildList() {
        List<PLoginPreCfgItemEntity> list = new ArrayList<PLoginPreCfgItemEntity>();

        PLoginPreCfgItemEntity firstItem = new PLoginPreCfgItemEntity();
        firstItem.index = 0;
        firstItem.titleText = "好课多";
        firstItem.contentText = "一站式招生、学员分期、教务管理解决方案";
        firstItem.imgId = R.drawable.login_pre_first;
        list.add(firstItem);

        PLoginPreCfgItemEntity secondItem = new PLoginPreCfgItemEntity();
        secondItem.index = 1;
        secondItem.titleText = "专业服务";
        secondItem.contentText = "已有6596家教育培训机构入驻";
        secondItem.imgId = R.drawable.login_pre_second;
        list.add(secondItem);

        PLoginPreCfgItemEntity thirdItem = new PLoginPreCfgItemEntity();
        thirdItem.index = 2;
        thirdItem.titleText = "尽在掌握";
        thirdItem.contentText = "随时随地查看学员、课程、销售、财务数据变化";
        thirdItem.imgId = R.drawable.login_pre_third;
        list.add(thirdItem);

        return list;
    }
}
