/*
 * List adapter for course groups: each CourseListInfo row is drawn by a CourseSelectItemView that
 * receives the adapter's child-click listener. OnChildItemClickListener reports a click with the
 * group, the chosen CourseInfo and a position, so the handler knows which group the course belongs
 * to.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.HCourseSelectEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.CourseSelectItemView;

import java.util.List;

public class CourseSelectAdapter extends BaseListAdapter<HCourseSelectEntity.CourseListInfo> {

    private OnChildItemClickListener childItemClickListener;

    /**
     * Stores the child-click listener; each item view copies it when created, so later calls do
     * not reach rows already built.
     */
    public void setLoadListener(OnChildItemClickListener childItemClickListener){
        this.childItemClickListener = childItemClickListener;
    }

    public CourseSelectAdapter(List<HCourseSelectEntity.CourseListInfo> items) {
        super(items);
    }

    @Override
    protected BaseItemView createItemView(HCourseSelectEntity.CourseListInfo data) {
        CourseSelectItemView view = new CourseSelectItemView(Global.getContext());
        view.setOnChildItemClickListener(childItemClickListener);
        return view;
    }

    public interface OnChildItemClickListener {
        void onChildItemClick(HCourseSelectEntity.CourseListInfo listInfo,HCourseSelectEntity.CourseInfo courseInfo, int position);
    }

}
