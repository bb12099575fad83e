package com.veldato.kezhansas.listener;

/**
 * 首页头部的入口点击。每个方法默认什么都不做，子类只覆盖需要的入口。
 */
public class HomeGridListener {
    /** 宫格入口，index 是入口类型 */
    public void onGridItemClick(int index) {}

    /** 待确认 */
    public void onDoConfirm() {}

    /** 积分兑换 */
    public void onActivityExchange() {}

    /** 收据列表 */
    public void onReceiptList() {}

    /** 二维码 */
    public void onQrCode() {}
}
