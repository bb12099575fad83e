/*
 * Shows QR-code statistics for a marketing event in one of two modes held in mType: mode 0 fills a
 * scan-total header and a "parse" list, and mode 1 fills a gather-count header and a "stat" list.
 * setInfoType stores the mode and query key and starts loadData, which sends a request through
 * RequestSender and records the returned request id against the mode in requestTypes.
 * requestCallback uses that map to drop unknown ids and to choose which header and adapter to
 * fill. Pull-to-refresh and the retry tap on the error view both call loadData again with the
 * stored queryKey, and the list stays hidden behind a loading view until the first successful
 * response.
 */
package com.veldato.kezhansas.component;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.MarketingEventGatherInformationAdapter;
import com.veldato.kezhansas.adapter.MarketingEventRegisterNumStatisticalAdapter;
import com.veldato.kezhansas.entityv2.PMarketingEventQrcodeStatisticalAndGatherEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.http.response.MarketingEventQrcodeStatResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;

import java.util.HashMap;
import java.util.Map;

public class MarketingEventRegisterView extends RelativeLayout {

    private TextView txtNum;
    private RelativeLayout rlGatherInfo;
    private LinearLayout llData;
    private TextView txtTotalScanNum;
    private TextView txtGatherTotalNum;
    private TextView txtGatherRato;

    private MsgPage msgPage;
    private BlankEmptyView emptyView;

    /**
     * Mode 0 selects the "parse" key and layout, and mode 1 selects "stat". Any other value sends
     * an empty second key, and the response then matches neither rendering branch.
     */
    private int mType;
    private String queryKey;

    private String tag = getClass().getSimpleName();
    /**
     * Maps each request id returned by requestQrCodeDetail to the mode in force when it was sent,
     * so a response is drawn for the mode it was asked for. Entries are added on every load and
     * are not removed here.
     */
    private Map<Integer, Integer> requestTypes = new HashMap<>();
    /**
     * Both adapters are created on the first non-empty response for their mode and are then reused
     * through setData.
     */
    private MarketingEventRegisterNumStatisticalAdapter parseAdapter;
    private MarketingEventGatherInformationAdapter statAdapter;

    private Context context;

    public MarketingEventRegisterView(Context context){
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Inflates the layout attached to this view and finds its children. The list stays GONE and
     * the empty view shows loading until requestCallback gets a successful response.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_marketing_event_register_layout, this, true);

        this.rlGatherInfo = (RelativeLayout) findViewById(R.id.rl_gather_info);
        this.llData = (LinearLayout) findViewById(R.id.ll_data);
        this.txtTotalScanNum = (TextView) findViewById(R.id.txt_total_scan_num);
        this.txtGatherTotalNum = (TextView) findViewById(R.id.txt_gather_total_num);
        this.txtGatherRato = (TextView)findViewById(R.id.txt_gather_rato);
        this.txtNum = (TextView) findViewById(R.id.txt_num);

        this.msgPage = (MsgPage) findViewById(R.id.msgpage);
        this.msgPage.setListViewScrollBar(true);
        this.msgPage.setAutoloadItemCnt(20);
        this.msgPage.setAutoLoadMore(true);
        this.msgPage.setRefreshListener(refreshListener);

        this.emptyView = (BlankEmptyView) findViewById(R.id.emptyview);

        this.emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        this.msgPage.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
        this.emptyView.showLoading();
    }

    /**
     * Called on a failed request. It switches the empty view to its error state and sets a tap
     * listener that shows loading again and reloads with the saved queryKey.
     */
    private void showEmptyState() {
        this.emptyView.showError();
        this.emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {
                MarketingEventRegisterView.this.emptyView.showLoading();
                loadData(queryKey);
            }
        });
    }

    /**
     * Turns mType into the second request key, for example mType 1 gives "stat". The key sent is
     * the argument, not the queryKey field, so callers pass the stored key themselves.
     */
    public void loadData(String key) {
        String key2 = "";
        if (mType == 0){
            key2 = "parse";
        }else if (mType == 1){
            key2 = "stat";
        }
        int requestType = RequestSender.getInstance().requestQrCodeDetail(key,key2, this.requestCallback);
        // The id is recorded after the call returns, so requestCallback can match the response and
        // render it with this mode.
        this.requestTypes.put(requestType, mType);
    }

    private ListActionListener refreshListener = new ListActionListener() {
        @Override
        public void onBottomClick(int state) {
            super.onBottomClick(state);
            if (parseAdapter != null) {
                parseAdapter.updateFooterState(1);
                parseAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void bindRefreshView(NLPullRefreshView refresh_root) {
            // 下拉刷新
            msgPage.completeRefresh(true);
            // The refresh indicator is completed before the reload, and requestCallback completes
            // it again when the result arrives.
            loadData(queryKey);
        }

    };

    private ResultCallback<Object> requestCallback = new ResultCallback<Object>() {
        @Override
        public void onResult(Object result, boolean success, int resultCode, int requestId, int stage) {
            if (!(((Activity) getContext()).isFinishing())) {
                if (requestTypes.containsKey(requestId)) {
                    if (success) {
                        msgPage.completeRefresh(true);
                        emptyView.setVisibility(View.GONE);
                        emptyView.hideLoading();
                        msgPage.setVisibility(View.VISIBLE);
                        // The mode comes from the map, not from the current mType, so a mode
                        // change between request and response does not mix layouts.
                        int requestType1  = requestTypes.get(requestId);
                        // Only a MarketingEventQrcodeStatResponse is drawn, and only when it
                        // carries eventQrcodeStat. Any other successful result only swaps the
                        // loading view for the list.
                        if (result instanceof MarketingEventQrcodeStatResponse){
                            rlGatherInfo.setVisibility(GONE);
                            final MarketingEventQrcodeStatResponse qrcode = (MarketingEventQrcodeStatResponse) result;
                            if (qrcode != null && qrcode.eventQrcodeStat != null){
                                String msg = qrcode.message;
                                // Mode 0 header: each of total, apply_total and calc is written
                                // only when non-empty, so an empty value keeps the previous text.
                                if (requestType1 == 0){
                                    llData.setVisibility(View.VISIBLE);
                                    rlGatherInfo.setVisibility(GONE);
                                    if (qrcode.eventQrcodeStat != null){
                                        PMarketingEventQrcodeStatisticalAndGatherEntity stat = qrcode.eventQrcodeStat;
                                        if (stat != null){
                                            if (!TextUtils.isEmpty(stat.total)){
                                                txtTotalScanNum.setText(stat.total);
                                            }
                                            if (!TextUtils.isEmpty(stat.apply_total)){
                                                txtGatherTotalNum.setText(stat.apply_total);
                                            }
                                            if (!TextUtils.isEmpty(stat.calc)){
                                                txtGatherRato.setText(stat.calc);
                                            }
                                        }
                                    }
                                    // On first load, a null or empty parse list shows empty state
                                    // 29 and leaves the adapter null, so the next response tries
                                    // to create it again. Once the adapter exists, only an empty
                                    // non-null list shows state 26. Otherwise the new list
                                    // replaces the adapter's data and the adapter is set on the
                                    // list again.
                                    if (parseAdapter == null){
                                        if ((qrcode != null && qrcode.eventQrcodeStat != null &&
                                                qrcode.eventQrcodeStat.parse != null && qrcode.eventQrcodeStat.parse.size() <= 0)
                                                ||(qrcode != null && qrcode.eventQrcodeStat != null && qrcode.eventQrcodeStat.parse == null)){
                                            msgPage.setEmpty(29);
                                        }else {
                                            parseAdapter = new MarketingEventRegisterNumStatisticalAdapter(qrcode.eventQrcodeStat.parse);
                                            parseAdapter.setFooterMode(11);
                                            msgPage.setListAdapter(parseAdapter);
                                        }
                                    }else {
                                        if (qrcode != null && qrcode.eventQrcodeStat != null &&
                                                qrcode.eventQrcodeStat.parse != null && qrcode.eventQrcodeStat.parse.size() <= 0){
                                            msgPage.setEmpty(26);
                                        }else {
                                            parseAdapter.setData(qrcode.eventQrcodeStat.parse);
                                            msgPage.setListAdapter(parseAdapter);
                                        }
                                    }
                                    if (parseAdapter != null){
                                        parseAdapter.notifyDataSetChanged();
                                    }
                                }
                                // Mode 1 follows the same pattern with the stat list and the
                                // gather adapter. It hides the scan header, shows rlGatherInfo,
                                // and writes total into txtNum.
                                if (requestType1 == 1){
                                    if (qrcode != null && qrcode.eventQrcodeStat != null){
                                        llData.setVisibility(GONE);
                                        rlGatherInfo.setVisibility(VISIBLE);
                                        if (!TextUtils.isEmpty(qrcode.eventQrcodeStat.total)){
                                            txtNum.setText(qrcode.eventQrcodeStat.total);
                                        }
                                    }
                                    if (statAdapter == null){
                                        if ((qrcode != null && qrcode.eventQrcodeStat != null &&
                                                qrcode.eventQrcodeStat.stat != null && qrcode.eventQrcodeStat.stat.size() <= 0)||
                                                (qrcode != null && qrcode.eventQrcodeStat != null &&
                                                qrcode.eventQrcodeStat.stat == null)){
                                            msgPage.setEmpty(29);
                                        }else {
                                            statAdapter = new MarketingEventGatherInformationAdapter(qrcode.eventQrcodeStat.stat);
                                            statAdapter.setFooterMode(11);
                                            msgPage.setListAdapter(statAdapter);
                                        }
                                    }else {
                                        if (qrcode != null && qrcode.eventQrcodeStat != null &&
                                                qrcode.eventQrcodeStat.stat != null && qrcode.eventQrcodeStat.stat.size() <= 0){
                                            msgPage.setEmpty(26);
                                        }else {
                                            statAdapter.setData(qrcode.eventQrcodeStat.stat);
                                            msgPage.setListAdapter(statAdapter);
                                        }
                                    }
                                    if (statAdapter != null){
                                        statAdapter.notifyDataSetChanged();
                                    }
                                }
                            }

                        }

                    } else {// 失败
                        // The refresh is completed with false, and the error view with its retry
                        // listener replaces the loading state.
                        msgPage.completeRefresh(false);
                        showEmptyState();
                    }
                }
            }
        }
    };


    public int getMType() {
        return mType;
    }

    /**
     * Storing the mode before loading matters because loadData reads mType to choose the request
     * key. Each call sends a new request at once.
     */
    public void setInfoType(int type,String queryKey) {
        this.mType = type;
        this.queryKey = queryKey;
        loadData(queryKey);
    }

}
