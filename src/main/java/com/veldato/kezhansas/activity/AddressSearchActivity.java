/*
 * Lets the user pick an address, either from places around the map centre or from a keyword search
 * within a city, and returns the chosen entry under "key_address" and "key_entity". A location fix
 * centres and marks the map and reverse geocodes that point. Moving the map reverse geocodes the
 * new centre. Typing a keyword hides the map and runs a paged POI search. Every result callback
 * refills the shared addressList and posts a message. handleMsg then replaces, appends to or
 * empties the list adapter.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.LocationController;
import com.veldato.kezhansas.activity.base.BaseHandlerActivity;
import com.veldato.kezhansas.activity.dialog.TipsConfirmDialog;
import com.veldato.kezhansas.adapter.AddressAdapter;
import com.veldato.kezhansas.component.AddressSearchHeaderView;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.listener.TextCallback;
import com.veldato.kezhansas.entity.VAddressEntity;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择界面
 *
 */
public class AddressSearchActivity extends BaseHandlerActivity {

	private MapView mapView;
	private BaiduMap baiduMap;
	private AddressSearchHeaderView headerView;
	private TipsConfirmDialog locationDialog;
	private MsgPage msgPage;
	private AddressAdapter listAdapter;
	private ArrayList<VAddressEntity> addressList;
	private PoiSearch poiSearch;
	private GeoCoder geoCoder;
	/**
	 * Second half of a "city area" key_city value.
	 */
	private String cityArea;
	/**
	 * One-based page of the keyword search; page 1 replaces the list and later pages are appended.
	 */
	private int pageNum = 1;
	private ImageView locationImage;

	/**
	 * City for the POI search; taken from the intent and overwritten by each usable location fix.
	 */
	private String city = "";
	private String keyword = "";

	private void readIntentExtras() {
		Intent intent = getIntent();
		if(intent != null) {
			city = intent.getStringExtra("key_city");
			LogUtils.logInfo(TAG, "[initExtra] city:" + city);

            if (!TextUtils.isEmpty(city)) {
                // For example "A B" becomes city "A" and cityArea "B"; a value without exactly one
                // space stays whole in city.
                String[] array = city.split(" ");
                if (array != null && array.length == 2) {
                    city = array[0];
                    cityArea = array[1];
                    LogUtils.logInfo(TAG, "[initExtra] city:" + city + " cityArea:" + cityArea);
                }
            }
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_search);
		readIntentExtras();
		initListView();
	}

	private ListActionListener listScrollListener = new ListActionListener() {
		@Override
		public void onBottomClick(int state) {
			super.onBottomClick(state);
			super.onRefresh();
			// Reaching the bottom asks for the next page of the current keyword, e.g. pageNum 2
			// requests search page 1.
			pageNum++;
			searchPoi(city, keyword, pageNum);
			LogUtils.logInfo(TAG, "[reachListViewBottom] pageNum:" + pageNum);
		}

		@Override
		public void bindRefreshView(NLPullRefreshView pullToRefreshGridView) {
			super.bindRefreshView(pullToRefreshGridView);
		}
	};

	private TextCallback searchListener = new TextCallback() {

		@Override
		public void onReset() {
			finish();
		}

		@Override
		public void onInput(String s) {
			ArrayList<VAddressEntity> list = null;
			if (!TextUtils.isEmpty(s)) {
				keyword = s;
				// A new keyword restarts at page 1 so its results replace the list instead of
				// being appended.
				pageNum = 1;
				mapView.setVisibility(View.GONE);
				locationImage.setVisibility(View.GONE);
				searchPoi(city, keyword, pageNum);
			} else {
				mapView.setVisibility(View.VISIBLE);
				locationImage.setVisibility(View.VISIBLE);
				// Clearing the text shows the map again and puts whatever addressList last held
				// back into the list.
				list = addressList;
			}

			if (list != null) {
				listAdapter.setData(list);
			}
		}
	};

	private void searchPoi(String city, String word, int pageNum) {
		PoiCitySearchOption option = new PoiCitySearchOption();
		option.city(city);
		option.keyword(word);
		if (LogUtils.isInfoEnabled()) {
			LogUtils.logInfo(TAG, "[doPoiSearch] search key word:" + word);
		}
		// With 30 per page, pageNum 1 covers results 0 to 29 and pageNum 3 covers 60 to 89.
		option.pageCapacity(30);
		// the search pages are counted from 0
		option.pageNum(pageNum - 1);
		poiSearch.searchInCity(option);
	}

	private void initListView() {
		msgPage = (MsgPage) findViewById(R.id.mMsgPage);
		msgPage.setAutoLoadMore(true);
		msgPage.setRefreshListener(listScrollListener);
		msgPage.setEnablePullDown(false);
		// The adapter starts with no data; handleMsg fills it when results arrive.
		listAdapter = new AddressAdapter(null);
		listAdapter.setFooterMode(11);
		msgPage.setListAdapter(listAdapter);
		locationImage = (ImageView) findViewById(R.id.iv_location_img);
		msgPage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				VAddressEntity address = (VAddressEntity) listAdapter.getItem(position);
				if (address != null) {
					Intent intent = new Intent();
					intent.putExtra("key_address", address.name);
					intent.putExtra("key_entity", address);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});

		headerView = (AddressSearchHeaderView) findViewById(R.id.address_header);
		headerView.setTextChangeListener(searchListener);

		// initMap creates addressList, which the result listeners and handleMsg rely on.
		initMap();
	}


	private void initMap() {
		addressList = new ArrayList<>();
		mapView = (MapView) findViewById(R.id.baidu_map);
		int count = mapView.getChildCount();
		// Map children that are zoom controls or images are hidden but keep their space.
		for (int i = 0; i < count; i++) {
		    View child = mapView.getChildAt(i);
		    if (child instanceof ZoomControls ||
		    		child instanceof ImageView){
		        child.setVisibility(View.INVISIBLE);
		    }
		}

		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(false);
		baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus status) {
				LatLng point = status.target;
				LogUtils.logInfo(TAG, "point==" + point.latitude + "==" + point.longitude);
				// Each finished pan or zoom reverse geocodes the new centre, so the list follows
				// the map.
				reverseGeocode(point);
				
			}

			@Override
			public void onMapStatusChange(MapStatus arg0) {
			}
		}); 
		
		//启动定位
		LocationController.getInstance().startLocation();
		// Fixes are delivered through this callback, which onDestroy clears again.
		LocationController.getInstance().setCallback(locationListener);

		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(poiResultListener);
	}

	private int pendingFlag = 0;
	private LocationController.LocationCallback	locationListener = new LocationController.LocationCallback() {

		@Override
		public void onLocation(BDLocation bdLocation) {
			if (bdLocation == null) {
				LogUtils.logDebug(TAG, "Location Is Error");
				return;
			}

			LogUtils.logInfo(TAG, "bdLoc==" +bdLocation.getLocType());
			LogUtils.logInfo(TAG, "[onReceiveLocation] 定位成功..."+"la:"+bdLocation.getLatitude()+" lo:"+bdLocation.getLongitude());
			int locType = bdLocation.getLocType();
			// Only GPS and network fixes count; any other type hides the locate image and asks the
			// user to enable location.
			if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation) {
				// post queues the visibility change onto the view's UI thread.
				locationImage.post(new Runnable() {
					
					@Override
					public void run() {
						locationImage.setVisibility(View.VISIBLE);
					}
				});
				city = bdLocation.getCity();
				LogUtils.logInfo(TAG, "city==" + city);
				LatLng point = new LatLng(Double.valueOf(bdLocation.getLatitude()), Double.valueOf(bdLocation.getLongitude()));
				BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_location_point);
				MarkerOptions option = new MarkerOptions().position(point).icon(bitmap);
				baiduMap.addOverlay(option);

				CircleOptions circleOption = new CircleOptions();
				int color = getResources().getColor(R.color.map_color);
				// A blue 5-wide outline and a 200-radius fill in map_color mark the area around
				// the fix.
				circleOption.center(point).fillColor(color).radius(200).stroke(new Stroke(Color.BLUE,5));
				baiduMap.addOverlay(circleOption);
				MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(point);
				baiduMap.setMapStatus(update);
				// The map is first centred on the fix and then zoomed to level 16 in a separate
				// update.
				update = MapStatusUpdateFactory.zoomTo(16);
				baiduMap.setMapStatus(update);

				// Reverse geocodes the fix, reusing one GeoCoder.
				reverseGeocode(point);
				
			} else {
				locationImage.post(new Runnable() {
					
					@Override
					public void run() {
						locationImage.setVisibility(View.GONE);
					}
				});
				showLocationDialog();
			}
		}

	};


	private OnGetPoiSearchResultListener poiResultListener = new OnGetPoiSearchResultListener() {

		@Override
		public void onGetPoiResult(PoiResult result) {
			if (LogUtils.isInfoEnabled()) {
				LogUtils.logInfo(TAG, "[onGetPoiResult]   get poi list result...");
			}

			// No results: message 3 shows the empty state on the first page, message 4 the no-more
			// toast on later pages.
			if (result == null || result.getAllPoi() == null || result.getAllPoi().size() <= 0) {
				//查询结果为空
				Message msg = Message.obtain();
				if(pageNum == 1) {
					msg.what = 3;
				}else {
					msg.what = 4;
				}
				sendMsg(msg);
				return;
			}

			// addressList holds only this page, which message 2 appends to what the adapter
			// already shows.
			addressList.clear();
			List<PoiInfo> poiList = result.getAllPoi();
			LogUtils.logInfo(TAG, "[onGetPoiResult]" + poiList.size());
			for (int i = 0; i < poiList.size(); i++) {
				if(LogUtils.isInfoEnabled()){
					LogUtils.logInfo(TAG, "[onGetPoiResult]  poi:" + poiList.get(i).name + "  " + poiList.get(i).address);
				}

				VAddressEntity vo = new VAddressEntity();
				vo.name = poiList.get(i).name;
				// Occurrences of "null" are removed from the place name.
				vo.name = vo.name.replace("null", "");
				vo.address = poiList.get(i).address;
				vo.lat = poiList.get(i).location.latitude;
				vo.lng= poiList.get(i).location.longitude;
				addressList.add(vo);
			}

			Message msg = Message.obtain();
			if(pageNum == 1) {
				msg.what = 1;
			}else {
				msg.what = 2;
			}
			sendMsg(msg);
		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult arg0) {
		}
	};


	private void reverseGeocode(LatLng point) {
		// A single GeoCoder is created on first use and reused for every later point until
		// onDestroy releases it.
		if (geoCoder == null) {
			geoCoder = GeoCoder.newInstance();
			geoCoder.setOnGetGeoCodeResultListener(geoResultListener);
		}
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
	}

	private OnGetGeoCoderResultListener geoResultListener = new OnGetGeoCoderResultListener() {

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
			LogUtils.logInfo(TAG, "[onGetReverseGeoCodeResult] reverseGeoCodeResult:"
					+ (reverseGeoCodeResult == null ? "" :reverseGeoCodeResult.toString()));
			LogUtils.logInfo(TAG, "[onGetReverseGeoCodeResult] reverseGeoCodeResult:"
					+ (reverseGeoCodeResult == null ? "size==0" :reverseGeoCodeResult.getPoiList()));
			// When the result or its POI list is missing, no message is sent and the list keeps
			// its current contents.
			if (reverseGeoCodeResult == null || reverseGeoCodeResult.getPoiList() == null) {
				return;
			}

			// The list is rebuilt with the whole address first, flagged isLoc and given no
			// coordinates, followed by each nearby POI.
			addressList.clear();
			ReverseGeoCodeResult.AddressComponent component = reverseGeoCodeResult.getAddressDetail();
			VAddressEntity vo = new VAddressEntity();
			vo.name = reverseGeoCodeResult.getAddress();
			// The district and the street are joined with no separator.
			vo.address = component.district + component.street;
			vo.isLoc = true;
			addressList.add(vo);
			List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();
			for (int i = 0; i < poiList.size(); i++) {
				vo = new VAddressEntity();
				vo.name = poiList.get(i).name;
				vo.address = poiList.get(i).address;
				vo.lat = poiList.get(i).location.latitude;
				vo.lng= poiList.get(i).location.longitude;
				addressList.add(vo);
			}

			Message msg = Message.obtain();
			// Always message 1, so nearby places replace any search results in the list.
			msg.what = 1;
			sendMsg(msg);
		}

		@Override
		public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
			LogUtils.logInfo(TAG, "[onGetGeoCodeResult] geoCodeResult:"
					+ (geoCodeResult == null ? "" : geoCodeResult.toString()));
			
		}
	};
	
	private void showLocationDialog() {
		// Any earlier dialog is dismissed first so only one is shown; it cannot be cancelled by
		// back or an outside touch.
		dismissLocationDialog();
		locationDialog = new TipsConfirmDialog(this, R.style.MyDialogBg);
		locationDialog.show();
		locationDialog.setType(116);
		locationDialog.setCancelable(false);
		locationDialog.setCanceledOnTouchOutside(false);
		locationDialog.setCallback(new ResultCallback() {

			@Override
			public void onData(Object obj) {
				// Confirming opens the system location settings; returning with code 10000
				// restarts location in onActivityResult.
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);  
				startActivityForResult(intent,10000);
			}

			@Override
			public void onComplete() {
			}
		});
	}
	
	private void dismissLocationDialog() {
		if (locationDialog != null) {
			locationDialog.dismiss();
			locationDialog = null;
		}
	}

	// 1: first page loaded, 2: more loaded, 3: first page empty, 4: no more results
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
			case 3:
				if(msgPage != null) {
					msgPage.setEmpty(20);
				}
				break;
			case 4:
				showToast("没有更多信息");
				break;
			case 1:
				// With an adapter present, an empty addressList clears the list rather than
				// keeping stale rows.
				if(listAdapter ==  null) {
					listAdapter = new AddressAdapter(addressList);
					listAdapter.setFooterMode(11);
					msgPage.setListAdapter(listAdapter);
				} else {
					if(addressList != null && addressList.size()>0) {
						listAdapter.setData(addressList);
					} else {
						listAdapter.setData(null);
					}
				}
				break;
			case 2:
				// Relies on poiResultListener having cleared addressList, so only the new page is
				// appended.
				listAdapter.appendData(addressList);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.logInfo(TAG, "onActivityResult:");
		switch (requestCode) {
			case 10000:
				// Location restarts on return from settings whatever the result code, so a newly
				// enabled provider is used at once.
				LocationController.getInstance().startLocation();
					break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// poiSearch and mapView are created in onCreate, while geoCoder exists only if a reverse
		// geocode ran.
		poiSearch.destroy();
		if (geoCoder != null) {
			geoCoder.destroy();
			geoCoder = null;
		}
		mapView.onDestroy();
		// a later location result (MainTab starts one) must not reach this closed screen
		LocationController.getInstance().setCallback(null);
	}

}
