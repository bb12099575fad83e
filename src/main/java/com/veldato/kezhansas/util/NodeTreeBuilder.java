/*
 * Links a flat list of Node objects into parent-child trees and returns the roots. Each pair is
 * compared once, in both directions. Roots are then collected and icons assigned, and the caller's
 * input list is emptied before returning.
 */
package com.veldato.kezhansas.util;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.Node;

import java.util.ArrayList;
import java.util.List;

public class NodeTreeBuilder {
	public static List<Node> buildTree(List<Node> nodes) {
		List<Node> topNodes = new ArrayList<Node>();
		for (int i = 0,count=nodes.size(); i < count; i++) {
			Node nodeA = nodes.get(i);
			for (int j = i + 1; j < count; j++) {
				Node nodeB = nodes.get(j);
				if (nodeA.parent(nodeB)) {
					nodeA.get_childrenList().add(nodeB);
					nodeB.set_parent(nodeA);
				} else if (nodeA.child(nodeB)) {
					nodeB.get_childrenList().add(nodeA);
					nodeA.set_parent(nodeB);
				}
			}
		}
		// Icons are set only after all links exist, because updateIcon reads the parent that the
		// first loop sets.
		for (int i = 0,count=nodes.size(); i < count; i++) {
			Node n = nodes.get(i);
			if (n.isRoot()) {
				topNodes.add(n);
			}
			updateIcon(n);
		}
		nodes.clear();
		return topNodes;
	}


	private static void updateIcon(Node node){
		if(!node.isLeaf()){
			if(node.isExpand()){
				node.set_icon(R.drawable.department_list_expand);
			}else{
				node.set_icon(R.drawable.department_list_collapse);
			}
		}else{
			// A leaf with no parent still gets the expand icon; a leaf with a parent gets -1.
			if(node.get_parent() == null){
				node.set_icon(R.drawable.department_list_expand);
			}else{
				node.set_icon(-1);
			}
		}
	}
}
