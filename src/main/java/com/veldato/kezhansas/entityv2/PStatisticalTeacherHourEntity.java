/*
 * Serializable page of teacher class hour records plus its paging data.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

/**
 * entity:老师课时
 */
public class PStatisticalTeacherHourEntity implements Serializable {
	public PPageEntity page;
	public List<PTeacherHourEntity> result;
}
