/*
 * Sends the schedule-students request the way a screen does, against a recording local server. It
 * then checks both what the server received and how the reply was parsed and delivered. The looper
 * is paused, so the callback runs only when the test idles the main looper.
 */
package com.veldato.kezhansas.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veldato.kezhansas.RecordingServer;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.http.response.ArrangeCourseStuResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * 排课学生列表：按界面的方式经 RequestSender 发到本机 127.0.0.1 上的小服务器（经 kezhansas.api.base）。
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RequestSenderTest {

    @Test
    public void scheduleStudentsGoToLocalServerAndParseIntoTheRoutedClass() throws Exception {
        // The server answers only this path, with code 10000 and a one-student list. The test
        // expects this body to count as success.
        RecordingServer server = RecordingServer.start().reply("/app/course/schedulestudent",
                "{\"code\":10000,\"data\":{\"student\":[{\"id\":\"s1\",\"name\":\"张三\"}]}}");
        try {
            final Object[] result = new Object[2];
            int requestId = RequestSender.getInstance().getScheduleStudents("sch9", new ResultCallback<Object>() {
                @Override
                public void onResult(Object response, boolean success, int resultCode, int requestId, int stage) {
                    result[0] = response;
                    result[1] = success;
                }
            });
            // Polls at most 500 times with a 20 ms sleep, about 10 seconds in all, and stops as
            // soon as the callback has stored a response.
            for (int i = 0; i < 500 && result[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            // 路径按 App 发出的形式（小写），参数在 multipart 表单里
            assertEquals("sch9", server.fields("/app/course/schedulestudent").get("schedule_id"));
            ArrangeCourseStuResponse response = (ArrangeCourseStuResponse) result[0];
            assertEquals(Boolean.TRUE, result[1]);
            assertTrue(response.success);
            assertEquals(requestId, response.requestType);
            assertEquals("张三", response.data.student.get(0).name);
        } finally {
            // The server is stopped in finally, so it is closed even when an assertion fails.
            server.stop();
        }
    }
}
