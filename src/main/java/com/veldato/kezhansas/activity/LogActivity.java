/*
 * Lists log entries stored in LogCache and opens the detail screen for one when it is tapped.
 * Loading runs through `loadLogRunnable`, posted with Global.post both at creation and on each
 * pull-to-refresh. The runnable returns the list to handleMsg as message 256. The first result
 * creates the LogAdapter and later results replace its data.
 */
package com.veldato.kezhansas.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.veldato.common.app.Global;
import com.veldato.common.cache.LogCache;
import com.veldato.common.entity.LogEntity;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseHandlerActivity;
import com.veldato.kezhansas.adapter.LogAdapter;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.List;

public class LogActivity extends BaseHandlerActivity {

    private MsgPage msgPage;
    private LogAdapter adapter;

    /**
     * Reads all logs through a new LogCache and passes the list in obj with what 256; it does not
     * touch views itself.
     */
    private Runnable loadLogRunnable = new Runnable() {
        @Override
        public void run() {
            LogCache cache = new LogCache();
            List<LogEntity> list = cache.queryLogs();

            LogUtils.logInfo(TAG,"[run] size:"+list.size());

            Message msg = Message.obtain();
            msg.what = 256;
            msg.obj = list;
            sendMsg(msg);
        }
    };

    /**
     * Pull-to-refresh posts the same runnable again; handleMsg ends the refresh once the list
     * arrives.
     */
    private ListActionListener refreshListener = new ListActionListener() {
        @Override
        public void bindRefreshView(NLPullRefreshView refreshView) {
            Global.post(loadLogRunnable);
        }
    };

    private void initView() {
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header);
        header.setMode(1);
        header.setTitle("Log日志");
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        msgPage = (MsgPage)findViewById(R.id.msgpage);
        msgPage.setRefreshListener(refreshListener);
        msgPage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the entity at the tapped position from the adapter and skips a null one.
                LogEntity entity = (LogEntity)adapter.getItem(position);
                if(entity!=null) {
                    IntentUtil.startLogDetail(LogActivity.this,entity);
                }
            }
        });
    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);

        switch (msg.what) {
            case 256:
                List<LogEntity> list = (List)msg.obj;
                // The adapter is created and attached lazily on the first result, with footer mode
                // 11; after that only its data is swapped. onRefreshComplete runs in both cases.
                if(adapter==null) {
                    adapter = new LogAdapter(list);
                    adapter.setFooterMode(11);
                    msgPage.setListAdapter(adapter);
                } else {
                    adapter.setData(list);
                }
                msgPage.onRefreshComplete(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_layout);
        initView();

        Global.post(loadLogRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a post of loadLogRunnable that has not run yet.
        Global.removeCallbacks(loadLogRunnable);
    }
}
