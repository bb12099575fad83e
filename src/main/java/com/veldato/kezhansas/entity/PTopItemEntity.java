package com.veldato.kezhansas.entity;

import java.io.Serializable;

/**
 * 类说明：流水历史top5项目
 */
public class PTopItemEntity implements Serializable{

    // 最高(1)最低(-1)
    public int vFlag;

    // 总金额
    public String sum;

    // 进账
    public String in;

    // 出账
    public String out;

    // 时间
    public String time;

    /**
     * sum, in and out stay strings; only pos, vFlag and vOffset are numeric.
     */
    public int pos;

    //vOffset计算字段 top5 带x轴y轴坐标数据
    public int vOffset ;

}
