/*
 * Shows one tree node row with a label, an optional icon, a selection indicator and a tappable
 * confirm area. setMsg copies the node's label, icon resource and vIsSelect flag onto the views.
 * onClick forwards only taps on the confirm area to the NodeCallback, passing the node from the
 * last setMsg. A tap before any setMsg passes null.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.NodeCallback;
import com.veldato.kezhansas.entityv2.Node;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 树节点
 */
public class TreeNodeItemView extends BaseItemView<Node> implements View.OnClickListener {

    private ImageView iconView;
    private TextView  labelView;
    private LinearLayout confirmView;
    private ImageView selectView;

    private Node msg;

    private NodeCallback clickListener;

    public TreeNodeItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.tree_listview_item, this, true);

        iconView = (ImageView) findViewById(R.id.id_treenode_icon);
        labelView = (TextView) findViewById(R.id.id_treenode_label);

        confirmView = (LinearLayout) findViewById(R.id.id_confirm);
        // Only the confirm area has this view as its click listener, so taps elsewhere on the row
        // do not reach onClick.
        confirmView.setOnClickListener(this);
        selectView = (ImageView) findViewById(R.id.btn_select);
    }

    @Override
    public Node getMsg() {
        return this.msg;
    }

    @Override
    public void onClick(View v) {
        // The identity check ignores any other view that might share this listener.
        if(null != clickListener && v == confirmView){
            clickListener.onNodeSelected(this.msg);
        }
    }

    public void setITreeNodeItemClickListener(NodeCallback clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setMsg(Node msg) {
        this.msg = msg;

        labelView.setText(msg.get_label());

        // An icon value of -1 means no icon; INVISIBLE rather than GONE keeps the icon's space in
        // the layout.
        if(msg.get_icon()== -1){
            iconView.setVisibility(View.INVISIBLE);
        }else{
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(msg.get_icon());
        }

        // Selection is shown by swapping the indicator's background drawable, not its image.
        if(msg.vIsSelect){
            selectView.setBackgroundResource(R.drawable.department_item_select);
        }else{
            selectView.setBackgroundResource(R.drawable.department_item_normal);
        }
    }
}
