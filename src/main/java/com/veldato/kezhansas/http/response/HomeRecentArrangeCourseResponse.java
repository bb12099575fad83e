/*
 * Binds the reply's data object to a PHomeRecentArrangeCourseEntity, then flattens its course list
 * into courseItems for display. Courses are walked in order and grouped by their date field: each
 * run of equal dates starts with a vType 2 header entry, followed by one vType 1 entry per course.
 * Each vType 1 entry's vIsNext says whether the following course shares its date, and only the
 * first header is given isShowHomeTitle. Only neighbouring items are compared, so equal dates that
 * are not adjacent start separate groups.
 */
package com.veldato.kezhansas.http.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PHomeRecentArrangeCourseEntity;
import com.veldato.kezhansas.entityv2.PHomeRecentArrangeCourseItemEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeRecentArrangeCourseResponse extends BaseResponse {
    /**
     * Raw entity as Gson built it; its list is left untouched by the flattening.
     */
    public PHomeRecentArrangeCourseEntity recentArrangeCourse;

    /**
     * Flattened header and course rows; stays null if the entity parsed to null, and is an empty
     * list when the entity has a null or empty course list.
     */
    public List<PHomeRecentArrangeCourseItemEntity> courseItems;
    public HomeRecentArrangeCourseResponse() {

    }

    @Override
    public void parseData(JSONObject jbData, JSONArray jbArray, int requestTypeId) {
        Gson gson = new Gson();
        recentArrangeCourse = gson.fromJson(jbData.toString(), PHomeRecentArrangeCourseEntity.class);
        if(recentArrangeCourse != null){
            courseItems = new ArrayList<PHomeRecentArrangeCourseItemEntity>();
            if(recentArrangeCourse.list != null && recentArrangeCourse.list.size() > 0){

               List<PHomeRecentArrangeCourseItemEntity> dataSet = recentArrangeCourse.list;

                PHomeRecentArrangeCourseItemEntity item = null;
                PHomeRecentArrangeCourseItemEntity item_pre = null;
                PHomeRecentArrangeCourseItemEntity item_d = null;
                PHomeRecentArrangeCourseItemEntity item_next = null;

                String curDate = "";//当前的日期
                String preDate = "";//前一个的日期
                String nextDate = "";//后一个的日期
                // Example: dates A, A, B give five entries: titled header, row with vIsNext true,
                // row with vIsNext false, header, row with vIsNext false.
                for(int i=0;i<dataSet.size();i++){

                    if(i == 0){// 第一个

                        item = dataSet.get(i);
                        // An empty date leaves curDate unchanged; for the first item that is the
                        // empty string.
                        if(!TextUtils.isEmpty(item.date)){
                            curDate = item.date;
                        }

                        // The first item always opens a group, so its header is added
                        // unconditionally and is the only one this method flags with
                        // isShowHomeTitle; it carries the course's start and end time, not its
                        // date.
                        item_pre = new PHomeRecentArrangeCourseItemEntity();
                        item_pre.vType = 2;
                        item_pre.etime = item.etime;
                        item_pre.stime = item.stime;
                        item_pre.isShowHomeTitle = true;
                        courseItems.add(item_pre);


                        item_pre = new PHomeRecentArrangeCourseItemEntity();//时间段
                        item_pre.vType = 1;
                        item_pre.class_id = item.class_id;
                        item_pre.class_name = item.class_name;
                        item_pre.course_name = item.course_name;
                        item_pre.etime = item.etime;
                        item_pre.stime = item.stime;
                        item_pre.student_num = item.student_num;
                        item_pre.room_name = item.room_name;
                        item_pre.teacher_name = item.teacher_name;
                        // vIsNext compares the next item's date with curDate; when the next date
                        // is empty, nextDate keeps whatever was stored before, and the last item
                        // always gets false.
                        if(i+1 < recentArrangeCourse.list.size()){
                            item_next = dataSet.get(i+1);
                            if(!TextUtils.isEmpty(item_next.date)){
                                nextDate = item_next.date;
                            }
                            item_pre.vIsNext = TextUtils.equals(nextDate,curDate);
                        }else{
                            item_pre.vIsNext = false;
                        }
                        courseItems.add(item_pre);

                    }else{
                        // preDate comes from the previous list item, not from the previous output
                        // entry; an empty previous date keeps the value stored earlier.
                        item_d = dataSet.get(i-1);
                        if(!TextUtils.isEmpty(item_d.date)){
                            preDate = item_d.date;
                        }

                        item = dataSet.get(i);
                        if(!TextUtils.isEmpty(item.date)){
                            curDate = item.date;
                        }

                        // Same date as the previous course: the group continues, so only a course
                        // row is added without a new header.
                        if(TextUtils.equals(preDate,curDate)){
                            item_pre = new PHomeRecentArrangeCourseItemEntity();//时间段
                            item_pre.vType = 1;
                            item_pre.class_id = item.class_id;
                            item_pre.class_name = item.class_name;
                            item_pre.course_name = item.course_name;
                            item_pre.etime = item.etime;
                            item_pre.stime = item.stime;
                            item_pre.student_num = item.student_num;
                            item_pre.room_name = item.room_name;
                            item_pre.teacher_name = item.teacher_name;

                            if(i+1 < recentArrangeCourse.list.size()){
                                item_next = dataSet.get(i+1);
                                if(!TextUtils.isEmpty(item_next.date)){
                                    nextDate = item_next.date;
                                }
                                item_pre.vIsNext = TextUtils.equals(nextDate,curDate);
                            }else{
                                item_pre.vIsNext = false;
                            }
                            courseItems.add(item_pre);

                        }else{

                            // A date change opens a new group with its own header, which unlike
                            // the first header leaves isShowHomeTitle unset.
                            item_pre = new PHomeRecentArrangeCourseItemEntity();
                            item_pre.vType = 2;
                            item_pre.etime = item.etime;
                            item_pre.stime = item.stime;
                            courseItems.add(item_pre);



                            item_pre = new PHomeRecentArrangeCourseItemEntity();//时间段
                            item_pre.vType = 1;
                            item_pre.class_id = item.class_id;
                            item_pre.class_name = item.class_name;
                            item_pre.course_name = item.course_name;
                            item_pre.etime = item.etime;
                            item_pre.stime = item.stime;
                            item_pre.student_num = item.student_num;
                            item_pre.room_name = item.room_name;
                            item_pre.teacher_name = item.teacher_name;

                            if(i+1 < recentArrangeCourse.list.size()){
                                item_next = dataSet.get(i+1);
                                if(!TextUtils.isEmpty(item_next.date)){
                                    nextDate = item_next.date;
                                }
                                item_pre.vIsNext = TextUtils.equals(nextDate,curDate);
                            }else{
                                item_pre.vIsNext = false;
                            }

                            courseItems.add(item_pre);
                        }
                    }
                }
            }

        }
    }
}
