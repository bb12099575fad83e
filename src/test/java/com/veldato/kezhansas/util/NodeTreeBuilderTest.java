/*
 * Checks NodeTreeBuilder.buildTree, which links department nodes into a tree by matching each
 * node's pid to another node's id and returns only the roots.
 */
package com.veldato.kezhansas.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.Node;
import com.veldato.kezhansas.entityv2.PDepartmentEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class NodeTreeBuilderTest {

    /**
     * Builds one node; a pid that matches no id in the list, as "0" does here, leaves the node a
     * root.
     */
    private static PDepartmentEntity dept(String id, String pid, String name) {
        PDepartmentEntity d = new PDepartmentEntity();
        d.id = id;
        d.pid = pid;
        d.name = name;
        return d;
    }

    /** 部门列表（DepartmentListV2Activity）：按 id/pid 连成树，只返回根节点，并按是否有下级设图标 */
    @Test
    public void buildsDepartmentTreeFromIds() {
        PDepartmentEntity sales = dept("1", "0", "销售部");
        PDepartmentEntity teamA = dept("11", "1", "一组");
        PDepartmentEntity teach = dept("2", "0", "教学部");
        PDepartmentEntity teamB = dept("12", "1", "二组");
        List<Node> flat = new ArrayList<Node>();
        // 子部门排在父部门前面也能连上
        flat.add(teamA);
        flat.add(sales);
        flat.add(teach);
        flat.add(teamB);

        // The roots come back in their input order, sales before teach, and the call empties the
        // input list.
        List<Node> roots = NodeTreeBuilder.buildTree(flat);

        assertEquals(2, roots.size());
        assertSame(sales, roots.get(0));
        assertSame(teach, roots.get(1));
        assertTrue(flat.isEmpty());
        assertEquals(2, sales.get_childrenList().size());
        assertTrue(sales.get_childrenList().contains(teamA) && sales.get_childrenList().contains(teamB));
        assertSame(sales, teamB.get_parent());
        assertNull(teach.get_parent());
        // teamA, one level under a root, reports level 2.
        assertEquals(2, teamA.get_level());
        // Icons follow children and depth: a root with children gets the collapse drawable, and a
        // root without any gets the expand drawable. A leaf child gets -1.
        assertEquals(R.drawable.department_list_collapse, sales.get_icon());
        assertEquals(R.drawable.department_list_expand, teach.get_icon());
        assertEquals(-1, teamA.get_icon());
    }
}
