/*
 * Holds the permission names granted to the signed-in user and answers yes-or-no checks for single
 * permissions. fetchPermissions asks the server for the list, replaces the in-memory copy on a
 * successful non-empty reply and saves it as JSON through LoginStore. Until such a reply arrives,
 * each check falls back to a fixed default.
 */
package com.veldato.kezhansas.account;

import com.google.gson.Gson;
import com.veldato.common.app.Global;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.prefs.LoginStore;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.http.response.StringListResponse;

import java.util.ArrayList;

/**
 * 权限拉取
 */
public class PermissionController {

    private static PermissionController instance = null;

    public static final synchronized PermissionController getInstance() {
        if (instance == null) {
            instance = new PermissionController();
        }
        return instance;
    }

    private PermissionController() {
    }

    private final String tag = this.getClass().getSimpleName();
    /**
     * Starts empty rather than null, so the checks use their defaults until the first accepted
     * reply.
     */
    private ArrayList<String> names = new ArrayList<>();

    /**
     * 是否有 q_sch_info_list 权限
     *
     * @return
     */
    public boolean hasSchInfoList() {
        // With no list yet, every check except hasDist returns true. Once a list exists the answer
        // is plain membership; for example, a list holding only q_stu makes this return false.
        if (names != null && names.size() > 0) {
            return names.contains("q_sch_info_list");
        }
        return true;
    }

    /**
     * 是否有 q_co_co 权限
     *
     * @return
     */
    public boolean hasCoCo() {
        if (names != null && names.size() > 0) {
            return names.contains("q_co_co");
        }
        return true;
    }

    /**
     * 是否有部门列表的权限
     *
     * @return
     */
    public boolean hasSchGroup() {
        if (names != null && names.size() > 0) {
            return names.contains("q_sch_group");
        }
        return true;
    }

    /**
     * 是否有员工列表的权限
     *
     * @return
     */
    public boolean hasSchEmp() {
        if (names != null && names.size() > 0) {
            return names.contains("q_sch_emp");
        }
        return true;
    }

    /**
     * 是否有岗位列表的权限
     *
     * @return
     */
    public boolean hasSchRole() {
        if (names != null && names.size() > 0) {
            return names.contains("q_sch_role");
        }
        return true;
    }

    /**
     * 是否有订单模块的权限
     *
     * @return
     */
    public boolean hasSaleOrder() {
        if (names != null && names.size() > 0) {
            return names.contains("q_sale_order");
        }
        return true;
    }

    /**
     * 是否有 q_co_sch 权限
     *
     * @return
     */
    public boolean hasCoSch() {
        if (names != null && names.size() > 0) {
            return names.contains("q_co_sch");
        }
        return true;
    }

    /**
     * 是否有 q_co_sign 权限
     *
     * @return
     */
    public boolean hasCoSign() {
        if (names != null && names.size() > 0) {
            return names.contains("q_co_sign");
        }
        return true;
    }

    /**
     * 是否有学生管理的权限
     *
     * @return
     */
    public boolean hasStu() {
        if (names != null && names.size() > 0) {
            return names.contains("q_stu");
        }
        return true;
    }

    /**
     * 是否有渠道管理的权限
     *
     * @return
     */
    public boolean hasDist() {
        // Unlike the other checks, this one defaults to false when no list has been loaded.
        if (names != null && names.size() > 0) {
            return names.contains("q_dist");
        }
        return false;
    }

    public void fetchPermissions() {
        // http 请求
        ResultCallback<Object> callback = new ResultCallback<Object>() {
            @Override
            public void onResult(Object result, boolean success, int resultCode, int requestId, int stage) {
                StringListResponse rspEntity = (StringListResponse) result;
                // Failed or empty replies return early and leave any earlier list in place rather
                // than clearing it; success is tested first, so the list is read only after a
                // success.
                if (!success || rspEntity.stringList == null || rspEntity.stringList.size() <= 0) {
                    return;
                }
                // The reply's own list object is kept, and that same object is handed to
                // savePermissions.
                names = rspEntity.stringList;
                LogUtils.logInfo(tag, "[getResponse]:mMap.size()" + names.size());
                LogUtils.logInfo(tag, "[getResponse]:rspEntity.mList" + rspEntity.stringList);
                savePermissions(rspEntity.stringList);
            }
        };
        RequestSender.getInstance().requestPublicGetPriList(callback);
    }

    /**
     * 异步存储权限
     */
    public void savePermissions(final ArrayList<String> p) {
        // A task posted through Global, not this call, writes the Gson JSON array of names, for
        // example ["q_stu","q_dist"], to LoginStore.
        Global.post(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                String pStr = gson.toJson(p);
                new LoginStore().setPermissions(pStr);
            }
        });
    }

}
