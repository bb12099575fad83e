/*
 * Binds a student search result to a row with an avatar, a name, an added-date line, a course line
 * and a phone number. setMsg expects initView's lookups to be done. Name and phone are written
 * every time, while the avatar is loaded through PicListViewManager only when a picture URL is
 * present.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.CircleImageView;
import com.veldato.kezhansas.entity.PStudentItemEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class SearchStudentItemView extends BaseItemView<PStudentItemEntity> {

    private TextView nameText,dateText,courseText,telText;
    private CircleImageView iconImage;

    private PStudentItemEntity msg;
    public SearchStudentItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_student_item_view, this, true);

        nameText = (TextView) findViewById(R.id.txt_name);
        dateText = (TextView) findViewById(R.id.txt_date);
        courseText = (TextView) findViewById(R.id.txt_course);
        telText = (TextView) findViewById(R.id.txt_tel);
        iconImage = (CircleImageView) findViewById(R.id.img_icon);
    }

    @Override
    public PStudentItemEntity getMsg() {
        return this.msg;
    }

    @Override
    public void setMsg(PStudentItemEntity msg) {
        this.msg = msg;

        String imgUrl = msg.stu_pic;
        // With no URL, the avatar keeps whatever image the view last showed. The final argument 2
        // is passed to the loader as is.
        if(!TextUtils.isEmpty(imgUrl)){
            PicListViewManager.getInstance().loadWithPlaceholder(getContext(),iconImage,imgUrl,2);
        }

        String name = msg.stu_name;
        nameText.setText(name);

        // The date and course lines come from format string resources with the raw addtime and
        // coursename values inserted.
        String date = getResources().getString(R.string.search_student_item_date,msg.addtime);
        dateText.setText(date);

        String course = getResources().getString(R.string.search_student_item_course,msg.coursename);
        courseText.setText(course);

        String tel = msg.phone;
        telText.setText(tel);
    }
}
