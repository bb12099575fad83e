/*
 * Combines an event's overall totals with per-QR-code statistics in parse and collected sign-up
 * details in stat. The totals arrive as strings.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

/**
 * 票数统计 & 信息 汇总
 */
public class PMarketingEventQrcodeStatisticalAndGatherEntity implements Serializable {

    public String apply_total; // 报名数目
    public String total; // 扫码总数
    public String calc; // 获取票数
    public List<PMarketingEventRegisterNumStatisticalEntity> parse; // 票数统计
    public List<PMarketingEventGatherInformationEntity> stat; // 信息汇总
}
