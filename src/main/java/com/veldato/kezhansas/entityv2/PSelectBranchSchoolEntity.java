/*
 * Serializable wrapper that holds only a list of branch schools.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

public class PSelectBranchSchoolEntity implements Serializable
{
    public List<PBranchSchoolEntity> list; // 校区列表
}
