/*
 * Renders one teacher row of a list. initView inflates the row layout and caches the avatar, name,
 * phone, role and divider views, and setMsg then copies a PTeacherEntity into them. setMsg depends
 * on initView having run first, because it writes into those cached views. It also reads the pos
 * and size fields supplied by BaseItemView to adjust the divider.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.CircleImageView;
import com.veldato.kezhansas.entity.PTeacherEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * TeacherItemView
 * <p/>
 * 老师列表
 */
public class TeacherItemView extends BaseItemView<PTeacherEntity> {

    // 头像
    private CircleImageView avatarView;
    // 姓名
    private TextView nameView;
    // 电话
    private TextView phoneView;
    // 职位
    private TextView jobView;

    private View lineView;

    /**
     * Entity last passed to setMsg; getMsg returns it so callers can tell which teacher this row
     * shows.
     */
    private PTeacherEntity teacher;


    public TeacherItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {

        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.teacher_item_view, this, true);

        avatarView = (CircleImageView) this.findViewById(R.id.img_icon);
        nameView = (TextView) this.findViewById(R.id.txt_name);
        phoneView = (TextView) this.findViewById(R.id.txt_tel);
        jobView = (TextView) this.findViewById(R.id.txt_job);
        lineView = this.findViewById(R.id.viewLine);
    }


    @Override
    public PTeacherEntity getMsg() {
        return this.teacher;
    }

    @Override
    public void setMsg(PTeacherEntity t) {

        this.teacher = t;
        // name
        String name = teacher.name;
        // Each text is set only when it is non-empty, so an empty or null value leaves the
        // TextView showing what it held before.
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
        //  job
        if (!TextUtils.isEmpty(teacher.roles)) {
            jobView.setText(teacher.roles);
        }

        // phone
        String phone = teacher.phone;
        if (!TextUtils.isEmpty(phone)) {
            phoneView.setText(phone);
        }

        // url
        String url = teacher.smallpic;
        if (!TextUtils.isEmpty(url)) {
            // The avatar is loaded only when smallpic is non-empty; otherwise the image view keeps
            // its current content.
            PicListViewManager.getInstance().loadWithPlaceholder(getContext(), avatarView, url, 2);
        }

        // With size 10, only pos 8 takes this branch and has the divider's left margin set to 0.
        // The cast assumes the divider sits in a RelativeLayout, and no branch here sets the
        // margin back.
        if (pos == size - 2) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
            params.leftMargin = 0;
            lineView.setLayoutParams(params);
        }
    }


}
