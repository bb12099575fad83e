/*
 * Decodes a JSON array of teacher entries with Gson and turns each one into a branch school entity
 * that carries the entry's id and, as sb_short_name, its name. The constructor creates
 * selectSchool and branchSchools up front, so both are non-null even for an empty array. Parsing
 * appends into that list and hangs it on selectSchool, so both fields share one list.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.kezhansas.entityv2.PBranchSchoolEntity;
import com.veldato.kezhansas.entityv2.PSelectBranchSchoolEntity;
import com.veldato.kezhansas.entityv2.PTeacherListEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * school list response
 */

public class BranchSchoolListResponse extends BaseResponse {

    private String tag = getClass().getSimpleName();

    public List<PTeacherListEntity> teacherList;

    public PSelectBranchSchoolEntity selectSchool;

    public List<PBranchSchoolEntity> branchSchools;

    public BranchSchoolListResponse(){
        selectSchool = new PSelectBranchSchoolEntity();
        branchSchools = new ArrayList<>();
    }
    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        String body = jsonArray.toString();
        Type objectType = new TypeToken<List<PTeacherListEntity>>(){}.getType();
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the element type, which a plain List class
        // literal would lose.
        teacherList	= gson.fromJson(body, objectType);

        if(null != teacherList && teacherList.size()>0){
            for(int i=0;i<teacherList.size(); i++){
                PBranchSchoolEntity entity = new PBranchSchoolEntity();
                PTeacherListEntity item = teacherList.get(i);
                entity.id = item.id;
                entity.sb_short_name = item.name;
                // Appends rather than replaces, so a second parseData call on the same instance
                // adds the entries again.
                branchSchools.add(entity);
            }
        }

        selectSchool.list = branchSchools;

    }
}
