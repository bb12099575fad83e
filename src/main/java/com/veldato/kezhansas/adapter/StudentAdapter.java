/*
 * Lists students with StudentItemView rows configured by the mode and flag fixed at construction,
 * and wires each row to the bottom click listener. removeById deletes one student from the backing
 * list by id.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entity.PStudentItemEntity;
import com.veldato.kezhansas.listener.StudentStatusCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.StudentItemView;

import java.util.ArrayList;
import java.util.List;

public class StudentAdapter extends BaseListAdapter<PStudentItemEntity> {

    private int mode;
    private int flag;

    public StudentAdapter(ArrayList<PStudentItemEntity> datas,int mode,int flag) {
        super(datas);
        this.mode = mode;
        this.flag=flag;
    }

    /**
     * Copied into each view as it is created, so set it before rows are built.
     */
    private StudentStatusCallback bottomClickListener;

    @Override
    protected BaseItemView<PStudentItemEntity> createItemView(PStudentItemEntity reqItemEntity) {
        StudentItemView o = new StudentItemView(Global.getContext(), mode,flag);
        o.setBottomClickListener(bottomClickListener);
        return o;
    }

    public void setBottomClickListener(StudentStatusCallback mListener) {
        this.bottomClickListener = mListener;
    }

    /**
     * Removes only the first entry whose id equals sid and returns true. Returns false if no entry
     * matches or the data is null. It does not call notifyDataSetChanged, so the caller must
     * refresh the list. Each entity's id must be non-null.
     */
    public boolean removeById(String sid) {

        List<PStudentItemEntity> datas = getData();
        if (datas != null) {

            for (int i = 0; i < datas.size(); i++) {

                PStudentItemEntity vStudentEntity = datas.get(i);
                if (vStudentEntity.id.equals(sid)) {
                    datas.remove(i);
                    return true;
                }
            }
        }

        return false;
    }
}
