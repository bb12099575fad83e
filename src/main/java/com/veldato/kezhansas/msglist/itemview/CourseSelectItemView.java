/*
 * One expandable course row in a course picker: the header shows the name and an expand or
 * collapse icon, and while the entity's isExpand flag is set a nested ListView lists the course's
 * SKU options through a CourseSelectChildAdapter. A tap on an option reports the course, the
 * option and its position to the OnChildItemClickListener set through setOnChildItemClickListener.
 * Expansion lives only in the entity, so a change to isExpand shows only after the row is rebound.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.CourseSelectAdapter;
import com.veldato.kezhansas.adapter.CourseSelectChildAdapter;
import com.veldato.kezhansas.entityv2.HCourseSelectEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

import java.util.List;

public class CourseSelectItemView extends BaseItemView<HCourseSelectEntity.CourseListInfo> {


	private HCourseSelectEntity.CourseListInfo msg;
	private View lineView;
	private ImageView expandIcon;
	private TextView nameView;
	private ListView childList;
	private CourseSelectChildAdapter childAdapter;

	private CourseSelectAdapter.OnChildItemClickListener childClickListener;

	public CourseSelectItemView(Context context) {
		super(context);
	}

	@Override
	public void initView() {

		View.inflate(getContext(), R.layout.item_course_select, this);

		expandIcon = (ImageView) findViewById(R.id.iv_expand);
		nameView = (TextView) findViewById(R.id.tv_course_name);
		childList = (ListView) findViewById(R.id.lv_child);
		lineView = findViewById(R.id.v_line2);
	}

	@Override
	public HCourseSelectEntity.CourseListInfo getMsg() {
		return msg;
	}

	@Override
	public void setMsg(final HCourseSelectEntity.CourseListInfo msg) {
		this.msg = msg;

		// The icon, child list and divider all follow isExpand together, and the check below reads
		// the list visibility set here, so this block must come first.
		if(msg.isExpand){
			expandIcon.setImageResource(R.drawable.department_list_expand);
			childList.setVisibility(VISIBLE);
			lineView.setVisibility(VISIBLE);
		}else{
			expandIcon.setImageResource(R.drawable.department_list_collapse);
			childList.setVisibility(GONE);
			lineView.setVisibility(GONE);
		}

		nameView.setText(msg.name);

		// The adapter is rebuilt only for expanded rows with at least one SKU. Collapsed or empty
		// rows have the previous adapter and click handler cleared.
		if(childList.getVisibility() == View.VISIBLE
				&& msg.sku_list != null && msg.sku_list.size() > 0){
			// Captured for the click handler so it indexes the same list the adapter was built
			// from.
			final List<HCourseSelectEntity.CourseInfo> skuList = msg.sku_list;

			childAdapter = new CourseSelectChildAdapter(msg.sku_list);
			childAdapter.setFooterMode(11);

			childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					//点击树 item
					LogUtils.logInfo("ttsy","position:"+position);
					// Positions past the last SKU are dropped, and the listener is read at click
					// time, so it may be set after setMsg.
					if(position <= skuList.size() -1 && childClickListener != null){
						childClickListener.onChildItemClick(CourseSelectItemView.this.msg,skuList.get(position),position);
					}
				}
			});
			childList.setAdapter(childAdapter);
		}else{
			childList.setOnItemClickListener(null);
			childList.setAdapter(null);
		}
	}


	public void setOnChildItemClickListener(CourseSelectAdapter.OnChildItemClickListener listener){
		this.childClickListener = listener;
	}
}
