/*
 * Shows a merchant's orders on pages of a ViewPager with a tab selector, and lets the user filter
 * them by source through a popup that opens from the header title. Order and product options
 * either start another activity with a request code, which leads to a page refresh on RESULT_OK,
 * or send a request through RequestSender. For a sent request, the request id is stored in
 * pendingActions so that onHttpResult can match the reply, show a toast and refresh.
 * orderSourceType is shared state: it is set by the popup and reused by every refresh. onCreate
 * must build payStatusList and read the intent extras before initViews, which reads pageType.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.ReportController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.ConfirmDialog3;
import com.veldato.kezhansas.activity.dialog.TipsConfirmDialog;
import com.veldato.kezhansas.adapter.OrderPagerAdapter;
import com.veldato.kezhansas.adapter.OrderSourceAdapter;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.NoScrollListView;
import com.veldato.kezhansas.component.OrderTabViewV2;
import com.veldato.kezhansas.component.OrderView;
import com.veldato.kezhansas.entityv2.POrderEntity;
import com.veldato.kezhansas.entityv2.POrderOptionEntity;
import com.veldato.kezhansas.entityv2.POrderProductsEntity;
import com.veldato.kezhansas.entityv2.PPayStatus;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.OrderOperateResponse;
import com.veldato.kezhansas.http.response.OrderListResponse;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.MultiValueAdapter;
import com.veldato.kezhansas.listener.ObjectAdapter;
import com.veldato.kezhansas.listener.OrderOptionCallback;
import com.veldato.kezhansas.listener.ProductOptionCallback;
import com.veldato.kezhansas.listener.QuadActionAdapter;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:订单
 *
 */

public class OrderListActivity extends BaseTaskActivity {
  /**
   * The simple class name, used as the tag for LogUtils calls in the popup handler.
   */
  private String logTag = getClass().getSimpleName();
  private KeZhanHeader header;
  private OrderTabViewV2 tabSelector;
  private ViewPager viewPager;
  private OrderPagerAdapter pagerAdapter;
  private PopupWindow sourcePopup;
  private NoScrollListView sourceListView;
  /**
   * Built once in onCreate; a new OrderSourceAdapter over this same list is created each time the
   * popup is shown.
   */
  private List<PPayStatus> payStatusList;
  private OrderSourceAdapter payStatusAdapter;
  // request id -> pending action code
  private Map<Integer, Integer> pendingActions = new HashMap<Integer, Integer>();
  private ConfirmDialog3 selectDialog;
  private POrderEntity selectedOrder;
  private int pendingType;
  /**
   * Stays -1 until an item is picked in the source popup; refreshPages passes it to every page
   * together with that page's own type.
   */
  private int orderSourceType = -1; // 订单来源
  /**
   * Read from the "key_public" extra, defaulting to -1; only the value 1 changes behaviour, by
   * opening the second page.
   */
  private int pageType = -1;
  /**
   * At most one product dialog is held, because showProductDialog dismisses any earlier one before
   * creating a new one.
   */
  private TipsConfirmDialog productDialog;

  /**
   * 拿到意图参数
   */
  private void readIntentExtras() {
    Intent intent = getIntent();
    pageType = intent.getIntExtra("key_public", -1);
  }

  private void initViews() {
    header = (KeZhanHeader) findViewById(R.id.header_orderList);
    header.setMode(8);
    header.setRightImage(R.drawable.search_header);
    header.setIBtnListener(headerListener);
    header.setTitle(getString(R.string.order_list_title));

    tabSelector = (OrderTabViewV2) findViewById(R.id.tab_selector);
    tabSelector.setType(0);
    tabSelector.setOrderTabSelectListener(tabSelectListener);
    viewPager = (ViewPager) findViewById(R.id.viewpager);
    pagerAdapter = new OrderPagerAdapter(this, OrderPagerAdapter.defaultInfoTypes());
    pagerAdapter.setOrderItemClickListener(orderOptionListener);
    pagerAdapter.setOrderProductItemClickListener(productOptionListener);
    pagerAdapter.setItemListener(itemClickListener);
    pagerAdapter.setRefreshTabListener(toastListener);
    // Keeps up to two pages on each side of the current one attached, so the loops over viewPager
    // children in the popup handler and in refreshPages reach those pages as well as the visible
    // one.
    viewPager.setOffscreenPageLimit(2);
    viewPager.setAdapter(pagerAdapter);
    tabSelector.getUnderLineIndicator().setViewPager(viewPager);
    // Runs after setAdapter, because setCurrentItem has no pages to move to before the adapter is
    // set.
    if (pageType == 1 && viewPager != null) {
      viewPager.setCurrentItem(1);
    }
  }

  /**
   * The pager adapter reports text through this listener; it is forwarded as message 0x105 to the
   * main-looper handler, so showToast runs on the main thread whichever thread made the call.
   */
  private MultiValueAdapter toastListener = new MultiValueAdapter() {
    @Override public void onStringChanged(String info) {
      Message msg = Message.obtain();
      msg.what = 0x105;
      msg.obj = info;
      handler.sendMessage(msg);
    }
  };

  /**
   * Tabs one to three select pages 0 to 2; the fourth tab is ignored.
   */
  private QuadActionAdapter tabSelectListener = new QuadActionAdapter() {
    @Override public void onFirst() {
      viewPager.setCurrentItem(0);
    }

    @Override public void onSecond() {
      viewPager.setCurrentItem(1);
    }

    @Override public void onThird() {
      viewPager.setCurrentItem(2);
    }

    @Override public void onFourth() {
    }

  };

  /**
   * header的点击事件
   */
  private HeaderButtonListener headerListener = new HeaderButtonListener() {
    @Override
    public void onBackClick() {
      finish();
    }

    @Override
    public void onRightClick() {
      IntentUtil.startOrderSearch(OrderListActivity.this);
    }

    // Opens the source popup and flips the title arrow up; the arrow goes back down when an item
    // is picked or the popup content is touched.
    @Override public void onTitleClick() {
      super.onTitleClick();
      onSourceTitleClick();
      header.setTitleImg(getResources().getDrawable(R.drawable.arrow_up));
    }
  };

  private void onSourceTitleClick() {
    showSourcePopup();
  }

  protected void showSourcePopup() {
    // A new popup, list and adapter are built on every title click, and the field keeps only the
    // newest popup.
    View conentView = this.getLayoutInflater().inflate(R.layout.dialog_header_select, null, false);
    sourcePopup = new PopupWindow(conentView, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
      android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
    sourcePopup.showAsDropDown(header);
    sourceListView = (NoScrollListView) conentView.findViewById(R.id.mListView);
    payStatusAdapter = new OrderSourceAdapter(payStatusList);
    payStatusAdapter.setFooterMode(11);
    sourceListView.setAdapter(payStatusAdapter);
    sourceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        payStatusAdapter.createViewForType(position);
        LogUtils.logInfo(logTag, "[onItemClick]:" + position);
        if (pagerAdapter != null) {
          PPayStatus status = (PPayStatus) payStatusAdapter.getItem(position);
          // Marks the picked status and shows its name as the header title when the name is
          // non-empty.
          status.isSelect = true;
          if (!TextUtils.isEmpty(status.name))
            header.setTitle(status.name);
          if (status != null) {
            // Pushes the source name and type to each attached OrderView directly, hands the type
            // to pagerAdapter, and stores it in orderSourceType so later refreshes keep this
            // filter.
            for (int i = 0; i < viewPager.getChildCount(); i++) {
              OrderView view1 = (OrderView) viewPager.getChildAt(i);
              view1.setOrderSource(status.name, status.type);
            }
            orderSourceType = status.type;
            pagerAdapter.setOrderType(status.type);
            sourcePopup.dismiss();
            header.setTitleImg(getResources().getDrawable(R.drawable.arrow_down));
          }

        }
      }
    });

    // Any touch on the popup content closes the popup and resets the arrow; returning false lets
    // the event continue to the views underneath.
    conentView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (sourcePopup != null && sourcePopup.isShowing()) {
          sourcePopup.dismiss();
          sourcePopup = null;
          header.setTitleImg(getResources().getDrawable(R.drawable.arrow_down));
        }
        return false;
      }
    });
  }

  private void dismissSelectDialog() {
    if (selectDialog != null) {
      selectDialog.dismiss();
      selectDialog = null;
    }
  }

  /**
   * Bound to the main looper; only message 0x105 is acted on, and it is skipped when the text is
   * null or empty.
   */
  private Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 0x105:
          String info = (String) msg.obj;
          if (!TextUtils.isEmpty(info))
            showToast(info);
          break;

        default:
          break;
      }
    }
  };

  /**
   * A tapped order opens its detail page by orderid; null data is ignored.
   */
  private ObjectAdapter itemClickListener = new ObjectAdapter() {
    @Override public void onObjectIndexed(Object data, int index) {
      POrderEntity info = (POrderEntity) data;
      if (info != null) {
        IntentUtil.startOrderInfo(OrderListActivity.this, info.orderid);
      }
    }
  };

  /**
   * The selected and changed callbacks are treated the same way.
   */
  private OrderOptionCallback orderOptionListener = new OrderOptionCallback() {
    @Override public void onOrderOptionSelected(POrderEntity entity, POrderOptionEntity optionEntity) {
      handleOrderOption(entity, optionEntity);
    }

    @Override public void onOrderOptionChanged(POrderEntity entity, POrderOptionEntity optionEntity) {
      handleOrderOption(entity, optionEntity);
    }
  };

  public void handleOrderOption(POrderEntity entity, POrderOptionEntity optionEntity) {
    // Despite its name, orderId holds the option id. For example, id 4 opens the TYPE_CANCEL page
    // with request code 0x101. Id 5 sends the accept request at once and records requestId→5 so
    // its reply shows the accept toast. Ids not listed do nothing.
    int orderId = optionEntity.id;
    // each option opens its page with its own request code, handled in onActivityResult
    if (orderId == 3) {
      IntentUtil.startOrderReceiveMoney(this,entity, 0x100);
    } else if (orderId == 4) {
      IntentUtil.startOrderOption(this,entity,null,OrderOptionActivity.TYPE_CANCEL,0x101);
    } else if (orderId == 1) {
      IntentUtil.startOrderOption(this,entity,null,OrderOptionActivity.TYPE_REFUND,0x102);
    } else if (orderId == 9) {
      IntentUtil.startOrderOption(this,entity,null,OrderOptionActivity.TYPE_REFUND_AUDIT,0x103);
    } else if (orderId == 6) {
      IntentUtil.startOrderOption(this,entity,null,OrderOptionActivity.TYPE_REFUSE,0x104);
    } else if (orderId == 5) {
      int requestId = RequestSender.getInstance().acceptOrder(entity.orderid, getHttpCallback());
      pendingActions.put(requestId, 5);
    }
  }


  private ProductOptionCallback productOptionListener = new ProductOptionCallback() {
    @Override public void onProductOptionSelected(POrderProductsEntity entity, POrderOptionEntity optionEntity) {
      handleProductOption(entity, optionEntity);
    }

    @Override public void onProductOptionChanged(POrderProductsEntity entity, POrderOptionEntity optionEntity) {
      handleProductOption(entity, optionEntity);
    }
  };

  public void handleProductOption(POrderProductsEntity entity, POrderOptionEntity optionEntity) {
    // Product ids 1 and 9 reuse request codes 0x102 and 0x103 from handleOrderOption, so
    // onActivityResult refreshes for them as well. For id 8, page index 2 gives dialog type 113
    // and any other page gives 107; both types end in completeOrder.
    int orderId = optionEntity.id;
    if (orderId == 1) {
      IntentUtil.startOrderOption(this,null,entity,OrderOptionActivity.TYPE_PRODUCT_REFUND,0x102);
    } else if (orderId == 8) {
     if (viewPager.getCurrentItem() == 2) {
       showProductDialog(entity, 113);
     } else {
       showProductDialog(entity, 107);
     }
    } else if (orderId == 2) {
      showProductDialog(entity, 106);
    } else if (orderId == 9) {
      IntentUtil.startOrderOption(this,null,entity,OrderOptionActivity.TYPE_PRODUCT_REFUND_AUDIT,0x103);
    } else if (orderId == 6) {
      showProductDialog(entity, 114);
    } else if (orderId == 5) {
      int requestId = RequestSender.getInstance().acceptOrder(entity.orderid, getHttpCallback());
      pendingActions.put(requestId, 5);
    }
  }

  private void showProductDialog(POrderProductsEntity entity, int type) {
    // Closes any earlier dialog first, so only one product dialog is ever held.
    dismissProductDialog();
    productDialog = new TipsConfirmDialog(this, R.style.MyDialogBg);
    productDialog.show();
    productDialog.setCancelable(false);
    productDialog.setCanceledOnTouchOutside(false);
    productDialog.setType(type);
    // Nothing is sent until the dialog returns data, and then the type chooses the request and the
    // recorded action: 106 calls confirmOrderClass with action 2, 107 and 113 call completeOrder
    // with action 8, and 114 calls refuseOrder with -1 and an empty reason, action 6.
    productDialog.setCallback(new ResultCallback() {
      @Override
      public void onComplete() {
      }

      @Override
      public void onData(Object o) {
        if (type == 106) {
          int resultId = RequestSender.getInstance().confirmOrderClass(entity.orderid, getHttpCallback());
          pendingActions.put(resultId, 2);
        }else if (type == 107) {
          int resultId = RequestSender.getInstance().completeOrder(entity.orderid, getHttpCallback());
          pendingActions.put(resultId, 8);
        }else if (type == 113) {
          int resultId = RequestSender.getInstance().completeOrder(entity.orderid, getHttpCallback());
          pendingActions.put(resultId, 8);
        }else if (type == 114) {
          int resultId = RequestSender.getInstance().refuseOrder(entity.orderid, -1, "",getHttpCallback());
          pendingActions.put(resultId, 6);
        }
      }
    });
  }

  private void dismissProductDialog(){
    if(productDialog != null){
      productDialog.dismiss();
      productDialog = null;
    }
  }


  @Override protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
    hideLoadingDialog();
    // Only request ids recorded in pendingActions are handled here, and every other result just
    // hides the loading dialog.
    if (pendingActions.containsKey(requestId)) {
      // The stored action code only changes the toast: action 5 shows the accept message on
      // success. Every success refreshes the pages, and a failure shows the server message when it
      // is non-empty.
      int action = pendingActions.get(requestId);
      if (result instanceof OrderListResponse) {
        OrderListResponse res = (OrderListResponse)result;
      } else if (result instanceof OrderOperateResponse) {
        OrderOperateResponse res = (OrderOperateResponse)result;
        if (res != null && res.success) {
          // 成功
          if(action == 5) {
            showToast("接单成功");
          }
          refreshPages();
        } else {
          if (res != null && !TextUtils.isEmpty(res.message)) {
            showToast(res.message);
          }
        }
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only RESULT_OK is handled, and within it only request codes 0x100 to 0x104, which are the
    // codes the option handlers use when starting activities.
    switch (resultCode) {
      case RESULT_OK:
        switch (requestCode) {
          case 0x100:
          case 0x101:
          case 0x102:
          case 0x103:
          case 0x104:
            refreshPages();
            break;
        }
        break;
    }
  }

  private void refreshPages(){
    // Reloads each attached page with its own type from getMType and the current orderSourceType,
    // which is -1 if no source has been picked.
    for (int i = 0; i < viewPager.getChildCount(); i++) {
      OrderView view1 = (OrderView) viewPager.getChildAt(i);
      view1.setInfoType(view1.getMType(),orderSourceType);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_list);
    // The list and pageType must be ready before initViews, which reads pageType to choose the
    // first page.
    payStatusList = PPayStatus.buildList();
    readIntentExtras();
    initViews();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Resets the selection state so nothing from this activity is kept after it is destroyed.
    selectedOrder = null;
    pendingType = -1;
    // Closes the select and product dialogs and the source popup so no window outlives the activity.
    dismissSelectDialog();
    dismissProductDialog();
    if (sourcePopup != null) {
      sourcePopup.dismiss();
      sourcePopup = null;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key reports the "e_OrderManagerBack" event before finishing, and other keys go to
    // the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      ReportController.getInstance().reportEvent("e_OrderManagerBack");
      finish();
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }
}
