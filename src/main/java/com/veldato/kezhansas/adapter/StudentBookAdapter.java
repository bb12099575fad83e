/*
 * Lists students with StudentBookItemView rows. Each view gets the type given at construction, the
 * value false, and the bottom click listener held when the view is made.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entity.PStudentItemEntity;
import com.veldato.kezhansas.listener.StudentStatusCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.StudentBookItemView;

import java.util.List;

public class StudentBookAdapter extends BaseListAdapter<PStudentItemEntity> {
    private int type;
    public StudentBookAdapter(List<PStudentItemEntity> datas,int type) {
        super(datas);
        this.type = type;
    }

    private StudentStatusCallback bottomClickListener;

    @Override
    protected BaseItemView<PStudentItemEntity> createItemView(PStudentItemEntity reqItemEntity) {
        // The mixed student list builds this same view with -1 and true; here the constructor type
        // and false are used instead.
        StudentBookItemView mixedStudentItemView= new StudentBookItemView(Global.getContext(), type,false);
        mixedStudentItemView.setBottomClickListener(bottomClickListener);
        return mixedStudentItemView;
    }

    public void setBottomClickListener(StudentStatusCallback mListener) {
        this.bottomClickListener = mListener;
    }

}
