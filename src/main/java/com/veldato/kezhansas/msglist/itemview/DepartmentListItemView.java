/*
 * Renders a top-level department row with its name and head count, and below it a NoScrollListView
 * of second-level departments fed by a DepartmentLevelTwoAdapter. Clicks on the level-one layout
 * go to the DepartmentCallbackAdapter as onDepartmentSelected. Level-two and level-three clicks
 * come from the adapter through levelListener and are relayed to that same listener. The adapter
 * is created on the first bind with a non-empty list and is reused by later binds, so each item
 * view keeps a single adapter. initView has to run before setMsg.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.DepartmentLevelTwoAdapter;
import com.veldato.kezhansas.component.NoScrollListView;
import com.veldato.kezhansas.listener.DepartmentCallbackAdapter;
import com.veldato.kezhansas.listener.DepartmentLevelCallback;
import com.veldato.kezhansas.entity.PDepartmentEntity;
import com.veldato.kezhansas.entity.PDepartmentLevelThreeEntity;
import com.veldato.kezhansas.entity.PDepartmentLevelTwoEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

import java.util.ArrayList;

public class DepartmentListItemView extends BaseItemView<PDepartmentEntity> implements View.OnClickListener {

    private PDepartmentEntity msg;
    private TextView nameText;
    private TextView numText;
    private NoScrollListView levelTwoListView;
    /**
     * Stays null until the first bind whose list is non-empty, then is kept for every later bind.
     */
    private DepartmentLevelTwoAdapter levelTwoAdapter;
    /**
     * Receives clicks from all three department levels; while it is null, clicks are dropped.
     */
    private DepartmentCallbackAdapter levelOneListener;
    private ArrayList<PDepartmentLevelTwoEntity> levelTwoList;

    private LinearLayout levelOneLayout;
    public DepartmentListItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.department_list_item_view, this, true);

            nameText = (TextView)findViewById(R.id.txt_department_name11);
            numText = (TextView) findViewById(R.id.txt_departmnet_num11);
            levelTwoListView = (NoScrollListView) findViewById(R.id.listview_level_two);

        levelOneLayout=(LinearLayout)findViewById(R.id.ll_department_level_one);
        levelOneLayout.setOnClickListener(this);


    }

    @Override
    public PDepartmentEntity getMsg() {
        return msg;
    }



    @Override
    public void onClick(View v) {
        if(v==levelOneLayout) {
            if(levelOneListener!=null) {
                levelOneListener.onDepartmentSelected(msg);
            }
        }

    }

    public void  setDepartmentLevelOneItemClickListener(DepartmentCallbackAdapter listener){
        levelOneListener=listener;
    }
    @Override
    public void setMsg(PDepartmentEntity msg) {
        this.msg = msg;
        levelTwoList=this.msg.list;
        nameText.setText(msg.name);
        numText.setText(msg.num + "人");
        // A null or empty list detaches the adapter as well as hiding the list, so a recycled row
        // shows no level-two entries from its previous binding.
        if(msg.list==null||msg.list.size()<=0) {

            levelTwoListView.setAdapter(null);
            levelTwoListView.setVisibility(GONE);
        } else {
            levelTwoListView.setVisibility(VISIBLE);
            if(levelTwoAdapter==null){
                levelTwoAdapter = new DepartmentLevelTwoAdapter(msg.list);
                // The footer mode is applied only once, when the adapter is first created.
                levelTwoAdapter.setFooterMode(11);
                levelTwoListView.setAdapter(levelTwoAdapter);
            } else {
                levelTwoAdapter.setData(msg.list);
                // Attaching the adapter again after setData also restores it after an earlier
                // empty bind set the list's adapter to null.
                levelTwoListView.setAdapter(levelTwoAdapter);
            }

            // The same levelListener instance is passed on every non-empty bind.
            levelTwoAdapter.setDepartmentLevelTwoClickListener(levelListener);
        }
    }


    /**
     * Writes the same field as setDepartmentLevelOneItemClickListener, so whichever of the two is
     * called last wins.
     */
    public void setmDepartmentLevelOneItemClickListener(DepartmentCallbackAdapter levelOneListener1) {
        levelOneListener=levelOneListener1;
    }

    /**
     * Relays adapter clicks to levelOneListener; the field is read at click time, so its value
     * when the click happens is what counts.
     */
    private DepartmentLevelCallback levelListener=new DepartmentLevelCallback() {
        @Override
        public void onLevelTwoSelected(PDepartmentLevelTwoEntity msg) {
            super.onLevelTwoSelected(msg);
            if(levelOneListener!=null){
                levelOneListener.onLevelTwoSelected(msg);
            }
        }
        @Override
        public void onLevelThreeSelected(PDepartmentLevelThreeEntity msg) {
            super.onLevelThreeSelected(msg);
            if(levelOneListener!=null){
                levelOneListener.onLevelThreeSelected(msg);
            }
        }
    };
}
