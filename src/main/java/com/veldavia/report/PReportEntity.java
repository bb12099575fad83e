/*
 * Serializable holder for one stored event row, filled by loadAllReports and read by toJson.
 */
package com.veldavia.report;

import java.io.Serializable;

// 数据实体
public class PReportEntity implements Serializable {
    public String uid;
    public String eventName;
    public String eventDate;
    public String params;   // format:  key=value;key=value;...
}
