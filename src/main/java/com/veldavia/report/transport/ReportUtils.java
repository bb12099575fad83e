/*
 * Converts stored events between SQLite rows, a key=value;... parameter string and a JSON array,
 * posts that array as a form to an endpoint chosen by environment, and turns HTTP and network
 * failures into single-byte results. The static loadedMaxId ties loadAllReports to clearReports:
 * the expected order is load, send, then clear on success, and a second load in between moves the
 * bound. Sending runs on a new thread per call, with SendTask calling buildFormEntity and doPost,
 * which calls readResponse.
 */
package com.veldavia.report.transport;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.veldavia.report.PReportEntity;
import com.veldavia.report.ReportConfig;
import com.veldavia.report.callback.ReportCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils {

    /**
     * The highest _id the last loadAllReports read; clearReports deletes only up to it, so events
     * saved after the load stay for the next send.
     */
    private static long loadedMaxId;

    /**
     * A null or empty list gives "[]". Each entity becomes one object with event, time and uid,
     * then its decoded params; putOpt skips null values and overwrites equal keys, so a param
     * named event, time or uid replaces the column value. Example: params "a=1;b=" adds "a":"1"
     * and "b":"" after the three fixed fields. A JSONException yields "" instead.
     */
    public static String toJson(ArrayList list) {
        JSONArray array = new JSONArray();
        String jsonStr = "";
        try {
            if(list != null && list.size() > 0) {
                for(int i = 0; i < list.size(); i++) {
                    JSONObject jsonObj = new JSONObject();
                    PReportEntity obj = (PReportEntity)list.get(i);
                    jsonObj.putOpt("event", obj.eventName);
                    jsonObj.putOpt("time", obj.eventDate);

                    jsonObj.putOpt("uid", obj.uid);

                    Map decodeMap = decodeParams(obj.params);   // 解码
                    if(decodeMap != null && decodeMap.size() > 0) {
                        Set set = decodeMap.entrySet();
                        Iterator iterator = set.iterator();

                        while(iterator.hasNext()) {
                            Map.Entry mapEntry = (Map.Entry)iterator.next();
                            jsonObj.putOpt((String)mapEntry.getKey(), (String)mapEntry.getValue());
                        }
                    }
                    array.put(jsonObj);
                }
            }
            jsonStr = array.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * Joins entries as key=value with ';' between, in the map's iteration order; a null or empty
     * map gives "". Keys and values must be Strings, otherwise the cast throws ClassCastException,
     * which saveEvent catches, so the event is not stored. A null value becomes the text null,
     * e.g. {a=null} gives "a=null". decodeParams splits each pair at its first '=', so '=' in a
     * value survives a round trip, but ';' anywhere splits it into extra pairs.
     */
    public static String encodeParams(Map map) {
        String params = "";
        if(map != null && map.size() > 0) {
            Set set = map.entrySet();
            Iterator iterator = set.iterator();

            while(iterator.hasNext()) {
                Map.Entry mapEntry = (Map.Entry)iterator.next();
                String kvKey = (String)mapEntry.getKey();
                String kvVal = (String)mapEntry.getValue();

                if(TextUtils.isEmpty(params)) {
                    params = kvKey + "=" + kvVal;
                } else {
                    params += ";" + kvKey + "=" + kvVal;
                }
            }
        }
        return params;
    }

    public static ArrayList loadAllReports() {
        ArrayList list = new ArrayList();
        // Reset before reading so an empty table or failed query leaves 0, and clearReports then
        // deletes nothing because AUTOINCREMENT ids start at 1.
        loadedMaxId = 0;
        SQLiteDatabase db = SqliteHelper.getInstance().getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from my_report", null);
            if(cursor != null){
                // Each row's _id raises loadedMaxId; if a read throws partway, the rows already
                // added are returned and the bound covers only those.
                while(cursor.moveToNext()){
                    PReportEntity obj = new PReportEntity();
                    obj.eventName = cursor.getString(cursor.getColumnIndex("eventName"));
                    obj.eventDate = cursor.getString(cursor.getColumnIndex("eventDate"));
                    obj.params = cursor.getString(cursor.getColumnIndex("eventParams"));
                    obj.uid = cursor.getString(cursor.getColumnIndex("uid"));
                    loadedMaxId = Math.max(loadedMaxId, cursor.getLong(cursor.getColumnIndex("_id")));
                    list.add(obj);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    // 格式 key1=val1 ; key2=val2;
    public static Map decodeParams(String params) {
        Map decodeMap = new HashMap();
        if(!TextUtils.isEmpty(params)) {
            String[] split = params.split(";");
            if(split != null && split.length > 0) {
                for(int i = 0; i < split.length; i++) {
                    String[] kv = split[i].split("=", 2);
                    String kvKey = kv[0];  // key
                    String kvVal = kv.length > 1 ? kv[1] : "";  // value
                    decodeMap.put(kvKey, kvVal);
                }
            }
        }
        return decodeMap;
    }


    // 发送

    public static void sendAsync(final String event, final String stat, final ReportCallback callback) {
        // One new thread per call; the callback runs on that thread, not on the caller's.
        new Thread(new SendTask(event, stat, callback)).start();
    }

    private static byte[] readResponse(HttpResponse response) {
        byte[] bytes;
        InputStream instream = null;
        ByteArrayOutputStream responseBodyBuffer = null;
        HttpEntity entity = null;
        StatusLine status = null;
        // The result is the body on status 200, else one code byte: 111 for no response, 113 for
        // status 500 or a failed body read, 112 for any other status.
        if (response == null) {
            bytes = new byte[]{111};
        } else {
            status = response.getStatusLine();
            if (status.getStatusCode() == HttpStatus.SC_OK) {
                try {
                    entity = response.getEntity();
                    instream = entity.getContent();

                    responseBodyBuffer = new ByteArrayOutputStream();
                    byte[] temp = new byte[1024];
                    int len = 0;
                    while ((len = instream.read(temp, 0, temp.length)) != -1) {
                        responseBodyBuffer.write(temp, 0, len);
                    }
                    responseBodyBuffer.flush();
                    bytes = responseBodyBuffer.toByteArray();
                } catch (Exception e1) {
                    bytes = new byte[]{113};
                } finally {
                    if (instream != null) {
                        try {
                            instream.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (responseBodyBuffer != null) {
                        try {
                            responseBodyBuffer.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (entity != null) {
                        try {
                            entity.consumeContent();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            } else if (status.getStatusCode() == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
                bytes = new byte[]{113};
            } else {
                bytes = new byte[]{112};
            }
        }

        return bytes;
    }

    /**
     * Builds a UTF-8 URL-encoded form with fields event and stat; if the encoding is unsupported
     * it returns null and doPost posts with no body.
     */
    static HttpEntity buildFormEntity(String event, String stat) {
        UrlEncodedFormEntity entity = null;
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("event", event));
        params.add(new BasicNameValuePair("stat", stat));
        try {
            entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Deletes the rows the last loadAllReports read, then resets the AUTOINCREMENT counter, so _id
     * goes on after the highest row left, or restarts at 1. Returns true once the delete succeeds,
     * even if the reset fails.
     */
    public static boolean clearReports() {  //clear&&reset_pk
        boolean success = false;
        try {
            SQLiteDatabase db = SqliteHelper.getInstance().getWritableDatabase();
            // loadedMaxId starts at 0, so a clear before any load deletes no rows.
            db.execSQL("delete from my_report where _id <= ?", new Object[]{loadedMaxId});  // clear

            success = true;
            db.execSQL("DELETE FROM sqlite_sequence WHERE name = 'my_report'");  // reset pk
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return success;
    }

    /**
     * Creates a client per call and shuts down its connection manager in finally. An environment
     * value other than the three constants leaves the URL empty.
     */
    static byte[] doPost(HttpEntity entity) {
        String url = "";
        HttpClient httpClient = new DefaultHttpClient();
        if(ReportConfig.environment == ReportConfig.ENV_DEV){

            url = "https://dev.reports.example/saas/statistic/report";

        } else if(ReportConfig.environment == ReportConfig.ENV_ONLINE){

            url = "https://api.reports.example/saas/statistic/report";

        }else if(ReportConfig.environment == ReportConfig.ENV_TEST){

            url = "https://test.reports.example/saas/statistic/report";

        }
        // When this system property is set, its value replaces the scheme, host and port of the
        // chosen URL while the path /saas/statistic/report is kept.
        String local = System.getProperty("kezhansas.api.base"); // 本地后端替身: 替换 scheme+host+port
        HttpPost httpPost = new HttpPost( local == null ? url : url.replaceFirst("^[a-zA-Z]+://[^/]+", local) );
        httpPost.addHeader("Referer", ReportConfig.referer);
        httpPost.addHeader("User-Agent", System.getProperty("http.agent"));
        httpPost.addHeader("charset", "UTF-8");

        if (entity != null) {
            httpPost.setEntity(entity);
        }
        byte[] bytes;
        try {
            HttpResponse response = httpClient.execute(httpPost);
            bytes = ReportUtils.readResponse(response);
        } catch (ClientProtocolException e) {
            bytes = new byte[]{105};
        } catch (IOException e) {
            if (e instanceof ConnectTimeoutException) {
                bytes = new byte[]{102};
            } else if (e instanceof SocketTimeoutException) {
                bytes = new byte[]{103};
            } else {
                bytes = new byte[]{104};
            }
        } catch (Exception e) {
            bytes = new byte[]{106};
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return bytes;
    }

}
