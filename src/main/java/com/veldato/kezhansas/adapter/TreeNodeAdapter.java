/*
 * Presents a tree of Node objects as a flat ListView. The nodes list holds only the visible rows
 * in display order, with each expanded node followed directly by its visible descendants. Tapping
 * a row expands or collapses it by inserting or removing those children. The checkbox area toggles
 * vIsSelect and pushes a selection to the parent. selectByIds marks and opens the nodes whose ids
 * match, getSelectedNodes collects the selected nodes among the visible rows, and each row is
 * indented by its level times one margin.
 */
package com.veldato.kezhansas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.Node;
import com.veldato.kezhansas.listener.BooleanCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TreeNodeAdapter extends BaseAdapter {
    private String TAG = this.getClass().getSimpleName();
    private LayoutInflater inflater;
    /**
     * The caller's list is kept by reference and edited in place on every expand and collapse.
     */
    private LinkedList<Node> nodes;
    /**
     * A reused result buffer: each getSelectedNodes call clears and refills it, so an earlier
     * returned list changes too.
     */
    private LinkedList<Node> selectedNodes = new LinkedList<Node>();
    private Context context;
    private ListView listView;
    /**
     * Left padding in pixels per tree level.
     */
    private int indent;
    private BooleanCallback selectListener;
    private boolean isSelected ;

    public TreeNodeAdapter(Context context,ListView listView, LinkedList<Node> allNodes) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.nodes = allNodes;
        this.listView = listView;
        // The adapter takes over the ListView's item click listener, so row taps go to
        // toggleExpand; setAdapter is not called here.
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                toggleExpand(position);
            }
        });
        // getDimension already returns pixels, so this only rounds by adding 0.5.
        // Example: 24 px gives 24.5, so indent is 24.
        indent = (int)(context.getResources().getDimension(R.dimen.fill_info_common_margin) + 0.5F);
    }
    private void toggleExpand(int position){
        Node node = nodes.get(position);
        if(node != null && !node.isLeaf()){
            boolean curExpand = node.isExpand();
            if(curExpand){
                List<Node> children = node.get_childrenList();
                int len = children.size();
                for(int i = 0 ; i < len ; i ++){
                    Node child = children.get(i);
                    //是否展开？
                    if(child.isExpand()){
                        collapseNode(child,position+1);
                    }
                    /*
                     * position+1 :因 position是索引,要移除子节点,需 +1
                     */
                    if(position+1 <= nodes.size()-1)
                        nodes.remove(position+1);
                }
            }else{
                // Only direct children are inserted, right after the node; deeper levels appear as
                // each child is toggled.
                nodes.addAll(position + 1, node.get_childrenList());
            }
            node.setIsExpand(!curExpand);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Hides every visible descendant of root, which sits at index pos, and marks each one visited
     * as collapsed. This relies on the descendants following pos contiguously in depth-first
     * order: each removal at pos+1 pulls the next row up. Example: for [P, C1, G1, G2, C2],
     * collapsing C1 at index 1 removes index 2 twice, taking G1 and then G2.
     */
    private void collapseNode(Node root, int pos){
        root.setIsExpand(false);
        List<Node> childrenNodes = root.get_childrenList();
        int len = childrenNodes.size();
        for(int i = 0 ; i < len ; i ++){
            Node node = childrenNodes.get(i);
            //是否展开？
            if(node.isExpand()){
                collapseNode(node, pos+1);
            }
            /*
             * pos+1 :因 pos是索引,要移除子节点,需 +1
             */
            nodes.remove(pos+1);
        }
    }
    /**
     * Only visible rows are scanned, so a selected node under a collapsed parent is not returned.
     */
    public LinkedList<Node> getSelectedNodes(){
        if(selectedNodes!=null && selectedNodes.size()>0){
            selectedNodes.clear();
        }
        if (nodes != null && nodes.size()>0) {
            for (int i = 0; i< nodes.size(); i++) {
                Node node = nodes.get(i);
                if(node.vIsSelect){
                    selectedNodes.add(node);
                }
            }
        }
        return selectedNodes;
    }

    public void setSelectListener(BooleanCallback selectListener){
        this.selectListener = selectListener;
    }
    /**
     * For each id, scans the visible rows and marks any match selected and expanded, inserting its
     * children after it. The scan reads the growing list, so nodes revealed by an earlier id can
     * match later ids. Example: with ids 1 then 5, where node 5 is a child of node 1, both are
     * found; in the order 5 then 1, node 5 is still hidden when its id is checked and is skipped.
     */
    public void selectByIds(ArrayList<String> gidIds){
        LogUtils.logInfo(TAG , "[setSelect]:gidIds.size()" + (gidIds != null ? gidIds.size() : 0));
        if(gidIds!=null && gidIds.size()>0){
            int len = gidIds.size();
            for(int i=0 ; i< len ; i++){
                String gid = gidIds.get(i);
                // the count grows while children get expanded, so it is re-read on every pass
                for(int j=0; j< getCount() ; j++){
                    Node item = (Node) getItem(j);
                    if(item!=null){
                        String strId = item.get_id()+"";
                        if(TextUtils.equals(strId,gid)){
                            int index = nodes.indexOf(item);
                            // Children are inserted only for a collapsed inner node with a
                            // non-empty child list, so an open node does not get its rows added
                            // twice.
                            if(!item.isLeaf() && !item.isExpand() && item.get_childrenList()!=null && item.get_childrenList().size()>0){
                                nodes.addAll(index+1,item.get_childrenList());//expand
                            }
                            item.setIsExpand(true);
                            item.vIsSelect = true;
                        }
                        notifyDataSetChanged();
                    }
                    notifyDataSetChanged();
                }
            }

        }
    }
    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public Object getItem(int position) {
        return nodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.tree_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.iconView = ( ImageView ) convertView.findViewById(R.id.id_treenode_icon);
            viewHolder.labelView = ( TextView ) convertView.findViewById(R.id.id_treenode_label);
            viewHolder.checkContainer = ( LinearLayout ) convertView.findViewById(R.id.id_confirm);
            viewHolder.checkBox = ( ImageView ) convertView.findViewById(R.id.btn_select);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Node node = nodes.get(position);
        viewHolder.labelView.setText(node.get_label());
        // An icon of -1 means no icon; INVISIBLE rather than GONE keeps the label aligned with
        // rows that do have one.
        if( node.get_icon() == -1){
            viewHolder.iconView.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.iconView.setVisibility(View.VISIBLE);
            viewHolder.iconView.setImageResource(node.get_icon());
        }

        // The background is set in both branches because a recycled row still shows the previous
        // node's state.
        if(node.vIsSelect == false)
            viewHolder.checkBox.setBackgroundResource(R.drawable.department_item_normal);
        else
            viewHolder.checkBox.setBackgroundResource(R.drawable.department_item_select);

        viewHolder.checkContainer.setTag(position);
        // A new listener is built on each bind and captures this row's node, so a recycled view
        // acts on the node it currently shows.
        viewHolder.checkContainer.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The listener is told true on every tap, before the flag changes, whether the tap
                // selects or deselects.
                if(selectListener!=null) selectListener.onResult(true);

                isSelected = node.vIsSelect;
                isSelected = !isSelected;
                node.vIsSelect = isSelected;

                // Selecting a node also selects its direct parent, but deselecting leaves the
                // parent unchanged; grandparents are never touched.
                if(node.get_parent()!=null){
                    Node parentNode = node.get_parent();
                    if(node.vIsSelect) parentNode.vIsSelect = true;
                }
                // a node with any selected child stays selected
                boolean needSelectParent = false;
                if(node.get_childrenList()!=null && node.get_childrenList().size()>0){
                    for(int i=0 ; i < node.get_childrenList().size() ; i++){
                        Node child = (Node) node.get_childrenList().get(i);
                        if(child.vIsSelect) needSelectParent = true;
                    }
                }
                // Example: tapping a selected node that has a selected child flips it to false and
                // then back to true, so it cannot be cleared until its children are.
                if(needSelectParent) node.vIsSelect = true;
                notifyDataSetChanged();
            }
        });
        // Level 1 rows get no left padding; level 3 with an indent of 24 gets 48 px.
        convertView.setPadding(indent * (node.get_level() - 1) , 5, 5, 5);
        return convertView;
    }
    static class ViewHolder{
        public ImageView checkBox;
        public LinearLayout checkContainer;
        public ImageView iconView;
        public TextView labelView;
    }
}
