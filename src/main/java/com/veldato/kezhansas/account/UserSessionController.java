/*
 * Owns the signed-in user's LoginResponse in memory, mirrors its login part to LoginStore as JSON,
 * and tells ConfirmCallback listeners about changes. loadUser restores the user at start, login
 * and updateUser set it, and the setters change single fields, each persisting through a task
 * posted to Global. updateUser also starts a permission fetch every time it runs, and logout
 * clears both copies.
 */
package com.veldato.kezhansas.account;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldato.common.app.Global;
import com.veldato.kezhansas.prefs.LoginStore;
import com.veldato.kezhansas.entityv2.PHttpHeader;
import com.veldato.kezhansas.entityv2.PLoginEntity;
import com.veldato.kezhansas.http.response.LoginResponse;
import com.veldato.kezhansas.listener.ConfirmCallback;

import java.util.HashSet;
import java.util.Set;

/**
 * 用户会话管理
 */
public class UserSessionController {

    private static UserSessionController instance = null;

    /**
     * 当前登录用户信息
     */
    private LoginResponse userInfo;

    private Set<ConfirmCallback> listeners;
    private PHttpHeader header;
    private final String tag = this.getClass().getSimpleName();

    public static final UserSessionController getInstance() {
        if (instance == null) {
            instance = new UserSessionController();
        }
        return instance;
    }

    private UserSessionController() {
        listeners = new HashSet<>();
    }

    /**
     * 持久化用户信息
     *
     * @param response
     */
    private void persistUser(LoginResponse response) {
        if (response == null) {
            return;
        }
        Gson gson = new Gson();
        // Only response.login is serialized, which is why loadUser wraps the stored JSON back into
        // a fresh LoginResponse; an empty result is not written.
        String userJson = gson.toJson(response.login);
        if (!TextUtils.isEmpty(userJson)) {
            new LoginStore().setLoginData(userJson);
        }
    }

    /**
     * 注册监听
     *
     * @param listener
     */
    public void addListener(ConfirmCallback listener) {
        // No null check here, unlike JPushController; notifyListeners skips nulls instead.
        listeners.add(listener);
    }

    public void setHeader(PHttpHeader header) {
        this.header = header;
    }

    /**
     * 设置新的用户数据
     *
     * @param response 登录接口
     */
    public void updateUser(final LoginResponse response, boolean isBroadCast) {
        if (response == null || response.login == null) {
            return;
        }
        // The field holds the caller's object itself, so later changes made through response are
        // seen here too.
        userInfo = response;
        // 持久化用户数据
        Global.post(new Runnable() {
            @Override
            public void run() {
                // persistUser receives the response captured now, not whatever userInfo holds when
                // the task runs.
                persistUser(response);
            }

        });
        if (response.login.service != null && userInfo != null && userInfo.login != null
                && userInfo.login.service != null) {
            userInfo.login.service.audition = response.login.service.audition;
        }

        // 请求拉取权限 ...
        PermissionController.getInstance().fetchPermissions();
        // Listeners hear about the change only when isBroadCast is true; the permission fetch
        // above runs either way.
        if (isBroadCast == true) {
            notifyListeners();
        }
    }

    public void setSid(String sid) {
        if (userInfo != null && userInfo.login != null) {
            userInfo.login.sid = sid;
            // Re-runs updateUser without broadcasting, so changing the sid also saves the user
            // again and fetches permissions again; with no user loaded, nothing happens.
            updateUser(userInfo, false);
        }
    }

    public void login(String cookie, String uid) {
        // With no user yet, an empty login is created, so login works before loadUser or after
        // logout; fields other than cookie and id stay at their defaults.
        if (userInfo == null) {
            userInfo = new LoginResponse();
            userInfo.login = new PLoginEntity();
        }
        PLoginEntity loginEntity = userInfo.login;
        loginEntity.cookie = cookie;
        loginEntity.id = uid;
        updateUser(userInfo, false);
    }

    public void setAudition(boolean aud) {
        if (userInfo != null && userInfo.login != null) {
            if (userInfo.login.service != null) {
                userInfo.login.service.audition = aud;
            }
        }
        // Listeners are told even when there is no service object to change.
        notifyListeners();

        Global.post(new Runnable() {
            @Override
            public void run() {
                // This task reads userInfo when it runs, so if logout has cleared it by then,
                // persistUser returns without writing.
                persistUser(userInfo);
            }
        });
    }

    /**
     * 加载用户信息
     */
    public void loadUser() {
        String userInfoStr = new LoginStore().getLoginData();
        if (!TextUtils.isEmpty(userInfoStr)) {
            Gson gson = new Gson();
            LoginResponse response = new LoginResponse();
            // Gson fills a PLoginEntity from the stored text; the rest of LoginResponse stays at
            // its defaults.
            response.login = gson.fromJson(userInfoStr, PLoginEntity.class);
            this.userInfo = response;
        }
    }

    /**
     * 注销监听
     *
     * @param listener
     */
    public void removeListener(ConfirmCallback listener) {
        listeners.remove(listener);
    }

    /**
     * 更新机构简称
     */
    public void setSchoolShortName(final String school_short_name) {
        if (userInfo != null && userInfo.login != null) {
            userInfo.login.school_short_name = school_short_name;
        }
        getInstance().notifyListeners();
        Global.post(new Runnable() {
            @Override
            public void run() {
                persistUser(userInfo);
            }
        });
    }

    /**
     * 通知监听
     */
    public void notifyListeners() {
        // The set is iterated directly, so a listener must not add or remove listeners from inside
        // onConfirm.
        for (ConfirmCallback listener : listeners) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    /**
     * 退出登录
     */
    public void logout() {
        // Listeners are not notified and the header is kept; the store is overwritten with an
        // empty string, which loadUser then skips.
        userInfo = null;
        new LoginStore().setLoginData("");
    }

    /**
     * 是否已经登录
     */
    public boolean isLoggedIn() {
        return userInfo != null && userInfo.login != null;
    }

    /**
     * 获取用户ID
     *
     * @return
     */
    public String getId() {
        if (userInfo == null || userInfo.login == null) {
            // Getters return an empty string when signed out, but for a signed-in user the field
            // is returned as stored and may be null.
            return "";
        }
        return userInfo.login.id;
    }

    public String getSid() {
        if (userInfo == null || userInfo.login == null) {
            return "";
        }
        return userInfo.login.sid;
    }

    public PHttpHeader getHeader() {
        return header;
    }

    public String getCookie() {
        if (userInfo == null || userInfo.login == null) {
            return "";
        }
        return userInfo.login.cookie;
    }

    public String getSchoolShortName() {
        if (userInfo == null || userInfo.login == null) {
            return "";
        }
        return userInfo.login.school_short_name;
    }

    public String getName() {
        if (userInfo == null || userInfo.login == null) {
            return "";
        }
        return userInfo.login.name;
    }

    public String getSchoolLogo() {
        if (userInfo == null || userInfo.login == null) {
            return "";
        }
        return userInfo.login.school_logo;
    }

    /**
     * False when there is no user or no service object; isShowKzwTab follows the same rule.
     */
    public boolean isAudition() {
        if (userInfo == null || userInfo.login == null) {
            return false;
        }
        if (userInfo.login.service != null) {
            return userInfo.login.service.audition;
        }
        return false;
    }

    public boolean isShowKzwTab() {
        if (userInfo == null || userInfo.login == null) {
            return false;
        }
        if (userInfo.login.service != null) {
            return userInfo.login.service.show_kzw_tab;
        }
        return false;
    }

    public String getPhone() {
        if (userInfo == null || userInfo.login == null) {
            return "";
        }
        return userInfo.login.phone;
    }
}
