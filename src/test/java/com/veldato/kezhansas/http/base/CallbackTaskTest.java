/*
 * Feeds CallbackTask a body with code 10100 while the transport reports success. It checks that a
 * logged-in session is cleared, that the LoginPre screen is started, and that the caller's
 * callback gets a failed BaseResponse. The main looper is paused, so these effects show only after
 * it is idled.
 */
package com.veldato.kezhansas.http.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.activity.LoginPreActivity;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.http.request2.LogoutRequest;
import com.veldato.kezhansas.prefs.LoginStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * 服务器返回 10100（登录身份失效）：退出登录并打开 LoginPre，回调收到失败与服务器的 msg。
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CallbackTaskTest {

    @Test
    public void sessionExpiredCodeLogsOutAndStartsLoginPre() throws Exception {
        Global.context = RuntimeEnvironment.getApplication();
        // MApp's start loads the saved session on the Global thread: let it finish first, as on a device
        shadowOf(Global.getLooper()).idle();
        // A saved login with an id and cookie is loaded so the session starts logged in. Without
        // this step the logout below could not be observed.
        new LoginStore().setLoginData("{\"id\":\"42\",\"cookie\":\"k=v\"}");
        UserSessionController.getInstance().loadUser();
        assertTrue(UserSessionController.getInstance().isLoggedIn());

        final Object[] result = new Object[2];
        LogoutRequest request = new LogoutRequest();
        // The request id 7 matches the id passed to onResult below.
        request.requestId = 7;
        CallbackTask<Object> task = new CallbackTask<Object>(request, new ResultCallback<Object>() {
            @Override
            public void onResult(Object response, boolean success, int resultCode, int requestId, int stage) {
                result[0] = response;
                result[1] = success;
            }
        });
        // The success flag is true here, so the failure comes only from the code inside the JSON
        // body.
        task.onResult(new JSONObject("{\"code\":10100,\"msg\":\"登录失效\"}"), true, 10000, 7, 100, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UserSessionController.getInstance().isLoggedIn());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginPreActivity.class.getName(), next.getComponent().getClassName());
        // The body's msg field arrives as response.message, and the code is kept unchanged.
        BaseResponse response = (BaseResponse) result[0];
        assertEquals(Boolean.FALSE, result[1]);
        assertEquals(10100, response.code);
        assertEquals("登录失效", response.message);
    }
}
