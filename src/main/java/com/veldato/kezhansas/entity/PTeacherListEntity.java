/*
 * Holds one page of teacher records together with its paging info.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PTeacherListEntity implements Serializable {
	public PPageEntity page = null;
	public ArrayList<PTeacherEntity> list;
}
