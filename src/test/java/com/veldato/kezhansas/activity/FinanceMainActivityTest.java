package com.veldato.kezhansas.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.veldato.common.app.Global;
import com.veldato.common.http.HttpEnginePool;
import com.veldato.kezhansas.entity.PFinDateItemEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * 财务首页：概况经 HttpRequests 从本机 127.0.0.1 取回，列表按 周、月、年 排，缺的周期不显示。
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FinanceMainActivityTest {

    @Test
    public void summaryFillsHeaderAndPeriodList() throws Exception {
        Global.context = RuntimeEnvironment.getApplication();
        final String[] path = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (exchange.getRequestURI().getPath().startsWith("/app/")) { // not the start-up event report
                    path[0] = exchange.getRequestURI().getPath();
                }
                byte[] out = ("{\"code\":10000,\"data\":{\"in\":\"1200\",\"out\":\"-200\",\"account\":1000,"
                        + "\"year\":{\"in\":1200,\"out\":-200,\"sum\":1000},"
                        + "\"week\":{\"in\":300,\"out\":-50,\"sum\":250},"
                        + "\"last\":{\"id\":9,\"type_name\":\"学费\",\"amount\":300,\"time\":\"2016-03-05 10:00:00\"}}}")
                        .getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, out.length);
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
        String apiBase = System.getProperty("kezhansas.api.base");
        System.setProperty("kezhansas.api.base", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            HttpEnginePool pool = HttpEnginePool.getInstance();
            if (pool.getState() == Thread.State.NEW) {
                pool.startPool();
            }
            FinanceMainActivity activity = Robolectric.buildActivity(FinanceMainActivity.class).setup().get();
            for (int i = 0; i < 500 && activity.summaryResponse == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            assertEquals("/app/finance/summary", path[0]);
            assertEquals(1000.0, activity.summaryResponse.data.account, 0);
            assertEquals("学费", activity.summaryResponse.data.last.type_name);
            assertEquals(View.GONE, activity.emptyView.getVisibility());
            assertEquals(2, activity.adapter.getData().size());
            PFinDateItemEntity week = activity.adapter.getData().get(0);
            assertEquals(3, week.vType);
            assertEquals(250.0, week.sum, 0);
            assertEquals(1, activity.adapter.getData().get(1).vType);
        } finally {
            System.setProperty("kezhansas.api.base", apiBase);
            server.stop(0);
        }
    }
}
