/*
 * Renders one second-level department row: its name, a head count followed by "人", and a nested
 * column of third-level department views that is rebuilt on every setMsg. Clicks on the row's own
 * layout are reported as onLevelTwoSelected. Clicks inside any child view reach
 * levelThreeListener, which forwards them as onLevelThreeSelected to the same
 * DepartmentLevelCallback. initView must run before setMsg, because setMsg writes into the views
 * that initView looks up.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.DepartmentLevelThreeView;
import com.veldato.kezhansas.listener.DepartmentLevelCallback;
import com.veldato.kezhansas.listener.LevelThreeDepartmentCallback;
import com.veldato.kezhansas.entity.PDepartmentLevelThreeEntity;
import com.veldato.kezhansas.entity.PDepartmentLevelTwoEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

import java.util.ArrayList;

public class DepartmentLevelTwoListItemView extends BaseItemView<PDepartmentLevelTwoEntity> implements View.OnClickListener {

    private PDepartmentLevelTwoEntity msg;
    private TextView nameText;
    private TextView numText;
    private LinearLayout levelTwoLayout;
    private LinearLayout levelThreeLayout;
    private ArrayList<PDepartmentLevelThreeEntity> levelThreeList;
    /**
     * One callback receives clicks from both levels; while it is null, every click is dropped.
     */
    private DepartmentLevelCallback itemClickListener;
    public DepartmentLevelTwoListItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.department_level_two_list_item_view, this, true);

        nameText = (TextView)findViewById(R.id.txt_department_name_level_two);
        numText = (TextView) findViewById(R.id.txt_departmnet_num_level_two);
        levelTwoLayout=(LinearLayout)findViewById(R.id.ll_department_two);
        // Only the level-two header is wired here; level-three clicks arrive through each child
        // view's own listener.
        levelTwoLayout.setOnClickListener(this);

        levelThreeLayout=(LinearLayout)findViewById(R.id.ll_department_three);


    }

    @Override
    public PDepartmentLevelTwoEntity getMsg() {
        return msg;
    }



    @Override
    public void onClick(View v) {
        if(v==levelTwoLayout) {
            if(itemClickListener!=null) {
                itemClickListener.onLevelTwoSelected(msg);
            }
        }

    }

    public void  setDepartmentLevelTwoItemClickListener(DepartmentLevelCallback listener){
        itemClickListener=listener;
    }

    @Override
    public void setMsg(PDepartmentLevelTwoEntity msg) {
        this.msg = msg;
        levelThreeList=msg.list;

        nameText.setText(this.msg.name);
        numText.setText(this.msg.num+"人");
        // Clearing first stops a rebound view from stacking old children on top of the new ones;
        // three entries bound twice would otherwise show six rows.
        if(levelThreeLayout!=null && levelThreeLayout.getChildCount()>0){
            levelThreeLayout.removeAllViews();
        }
        if(levelThreeList!=null && levelThreeList.size()>0){
            levelThreeLayout.setVisibility(VISIBLE);
            for(int i=0;i<levelThreeList.size();i++){
                DepartmentLevelThreeView departmentLevelThreeView =new DepartmentLevelThreeView(getContext());
                // pos comes from BaseItemView, since this class does not declare it; getTop is
                // this view's current top edge inside its parent, passed along with each entry.
                departmentLevelThreeView.setData(levelThreeList.get(i),pos, getTop());
                departmentLevelThreeView.setDepartmentLevelThreeItemClickListener(levelThreeListener);
                levelThreeLayout.addView(departmentLevelThreeView);
            }

        }else{
            // A null or empty list hides the container so it leaves no blank space.
            levelThreeLayout.setVisibility(GONE);
        }
    }



    /**
     * Created once per item view and shared by every child view; it reads itemClickListener at
     * click time, so a listener set after setMsg still receives level-three clicks.
     */
    private LevelThreeDepartmentCallback levelThreeListener=new LevelThreeDepartmentCallback() {
        @Override
        public void onLevelThreeSelected(PDepartmentLevelThreeEntity msg) {
            super.onLevelThreeSelected(msg);
            if(itemClickListener!=null){
                itemClickListener.onLevelThreeSelected(msg);
            }
        }
    };


}
