/*
 * Adds no fields or methods, so it carries exactly the data of PFlowMonthItemEntity under a
 * separate type.
 */
package com.veldato.kezhansas.entity;

public class PFlowWeekItemEntity extends PFlowMonthItemEntity{

}
