/*
 * Exercises order management and payment-code screens, starting them through the app's IntentUtil
 * helpers from a bare host activity, then tapping, typing and reading their views. A class-level
 * h2000dp qualifier makes screens tall, so list rows and labels are laid out and visible for the
 * lookups. When a screen starts another for a result, the test takes the sent intent from the
 * list's shadow and starts the child. returnTo then passes the child's result back so the list
 * refreshes. Tab pages are found by the type each OrderView reports, not by pager position.
 */
package com.veldato.kezhansas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldato.kezhansas.AppLauncher;
import com.veldato.kezhansas.Backend;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.OrderView;
import com.veldato.kezhansas.util.IntentUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** 订单、收款码（区 E；兑换码在 HomeJobsTest），对着后台替身走 app 自己的界面 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderJobsTest {
    /**
     * Runs around every test as a JUnit rule.
     */
    @Rule
    public final Backend backend = new Backend();
    /**
     * A plain Activity with no layout, used only to send the app's intents.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        AppLauncher.login("13800000001", "123456");
        // Built and resumed so IntentUtil can start screens from it.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** 宿主页用 app 的 IntentUtil 方法发出的意图，照系统那样启动 */
    private Activity started() {
        // An intent may be recorded on the application or on the host, depending on which context
        // started it, so the application is checked first and the host second; each call takes the
        // intent out of the record, so the next call sees the next one.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(host).getNextStartedActivity();
        }
        return AppLauncher.start(next);
    }

    private static TextView label(Activity a, String text) {
        // Finds only a visible TextView with exactly this text, anywhere in the window.
        return AppLauncher.visibleLabel(a.getWindow().getDecorView(), text);
    }

    /** 列表里 name 那一行 */
    private static View row(Activity a, String name) {
        View v = label(a, name);
        // Climbs from the label to the view directly under a ListView, which is the whole row; the
        // label must be visible and inside a ListView, or the climb throws.
        while (!(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** 列表里 name 那一行上的按钮 button */
    private static TextView rowButton(Activity a, String name, String button) {
        // Searches only that row, so the same button text on other rows is ignored; null means the
        // row shows no such button, which tests use to show a button went away.
        return AppLauncher.visibleLabel(row(a, name), button);
    }

    /** 订单管理第 n 个页签（0 待处理，1 已完成，2 退款）的页 */
    private static View tab(Activity list, int n) {
        ViewPager pager = list.findViewById(R.id.viewpager);
        // Every pager child must be an OrderView; tab(list, 2) returns the refund page wherever
        // the pager put it, or null if the pager holds no such page now.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((OrderView) pager.getChildAt(i)).getMType() == n) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** 该页上的文字 */
    private static List<String> tabTexts(Activity list, int n) {
        return AppLauncher.texts(tab(list, n));
    }

    /** 手指点退款页签里 name 那一行，详情是“已退款”；再点课程上的“查看”：退款框里的文字 */
    private List<String> refundOf(Activity list, String name) throws Exception {
        // The touch is scoped to the refund page, so the same name on another tab is not touched.
        AppLauncher.touch(AppLauncher.visibleLabel(tab(list, 2), name));
        Activity info = started();
        // The detail screen loads before its status is read.
        AppLauncher.settle(1000);
        assertTrue(AppLauncher.texts(info).contains("已退款"));
        assertTrue(AppLauncher.clickText(info.getWindow().getDecorView(), "查看"));
        AppLauncher.settle(300);
        // Reads the most recent dialog, the one the 查看 click opened.
        return AppLauncher.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private Activity openOrderList() throws Exception {
        IntentUtil.startOrderListDefault(host);
        Activity list = started();
        // Gives all three tabs time to load their orders.
        AppLauncher.settle(1500);
        return list;
    }

    private static void type(View item, String text) {
        // Accepts either the field itself or a view holding one, and types into its first
        // EditText.
        EditText edit = item instanceof EditText ? (EditText) item : AppLauncher.firstEdit(item);
        edit.setText(text);
    }

    /** 把子页的结果交回启动它的页 */
    private static void returnTo(Activity caller, Intent sent, Activity child) {
        // receiveResult finds the request code from the intent it is given, so sent must be the
        // very intent started for result; the child's code and data are passed on unchanged.
        shadowOf(caller).receiveResult(sent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** 在订单操作页选第一个原因后确定，页关后结果交回列表，列表刷新 */
    private static void submitOption(Activity list, Intent sent, Activity option, String reasonTitle) throws Exception {
        // Clicking the reason title opens the picker dialog.
        assertTrue(AppLauncher.clickText(option.getWindow().getDecorView(), reasonTitle));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("选择原因", ((TextView) picker.findViewById(R.id.text_title)).getText().toString());
        // OK takes the picker's current choice, which is the first reason.
        AppLauncher.touch(picker.findViewById(R.id.text_ok));
        // The right button in the screen's header submits the form.
        option.findViewById(R.id.rela_right).performClick();
        // The result is handed back only after the screen finishes, and the settle lets the
        // refreshed list load.
        assertTrue(AppLauncher.waitFor(option::isFinishing, 5000));
        returnTo(list, sent, option);
        AppLauncher.settle(1000);
    }

    /** 点列表里 name 那一行的按钮 button，在它打开的订单操作页提交 */
    private static void optionOnRow(Activity list, String name, String button, String reasonTitle) throws Exception {
        AppLauncher.touch(rowButton(list, name, button));
        // Takes the intent the list started with a request code, so returnTo can match that code.
        Intent sent = shadowOf(list).getNextStartedActivityForResult().intent;
        submitOption(list, sent, AppLauncher.start(sent), reasonTitle);
    }

    /** 按支付状态看订单：三个页签的订单都列出，标题下拉选“已支付”后未付的新单不再列出 */
    @Test
    public void orderListFiltersByPayStatus() throws Exception {
        Activity list = openOrderList();
        List<String> texts = AppLauncher.texts(list);
        assertTrue(texts.containsAll(Arrays.asList("陈一诺", "周可欣", "刘子涵", "退款待审核")));
        // 课时 shows on the courses of orders of sources other than 7 (陈一诺: 1, 周可欣: 2)
        for (String name : new String[]{"陈一诺", "周可欣"}) {
            TextView hours = row(list, name).findViewById(R.id.product_course_hour);
            // The order's name is the failure message; the hours label must be shown and end with
            // 课时.
            assertTrue(name, hours.isShown() && hours.getText().toString().endsWith("课时"));
        }
        // 待处理里是新单和在上的课，已完成里还没有，退款里只有退款申请
        assertTrue(tabTexts(list, 0).containsAll(Arrays.asList("新订单", "待上课", "已开课")));
        assertFalse(tabTexts(list, 1).contains("刘子涵") || tabTexts(list, 1).contains("周可欣"));
        assertTrue(tabTexts(list, 2).contains("退款待审核"));
        assertFalse(tabTexts(list, 2).contains("待上课"));
        // 页签排成一行，第一条订单紧接在页签下面
        int[] first = new int[2], second = new int[2], row = new int[2];
        list.findViewById(R.id.order_tab1).getLocationInWindow(first);
        list.findViewById(R.id.order_tab2).getLocationInWindow(second);
        ((com.veldato.kezhansas.msglist.MsgPage) tab(list, 0).findViewById(R.id.msgpage)).getListView().getChildAt(0).getLocationInWindow(row);
        // The same y and a smaller x for the first tab put both tabs in one row, left to right.
        assertTrue(first[1] == second[1] && first[0] < second[0]);
        // The first row's top must be within 150dp of the window top; at density 2 that is under
        // 300px.
        assertTrue(row[1] < 150 * list.getResources().getDisplayMetrics().density);

        // The header title opens a popup of pay statuses; Robolectric keeps the latest popup on
        // the application's shadow.
        list.findViewById(R.id.header_orderList).findViewById(R.id.title).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView sources = (ListView) popup.getContentView().findViewById(R.id.mListView);
        assertTrue(AppLauncher.clickText(sources, "已支付"));
        AppLauncher.settle(1000);
        texts = AppLauncher.texts(list);
        // The title now shows the chosen status, the paid order stays and the unpaid new order is
        // gone.
        assertTrue(texts.contains("已支付"));
        assertTrue(texts.contains("刘子涵"));
        assertFalse(texts.contains("周可欣"));
    }

    /** 手指点订单行（课程上有按钮的那行）的文字看详情 */
    @Test
    public void orderRowOpensItsDetail() throws Exception {
        Activity list = openOrderList();
        // The 完成 button marks this as a row whose courses carry buttons.
        assertNotNull(rowButton(list, "陈一诺", "完成"));
        // Clicking the name text, not a button, opens the detail.
        assertTrue(AppLauncher.clickText(list.getWindow().getDecorView(), "陈一诺"));
        Activity info = started();
        AppLauncher.settle(1000);
        // Order number, pay status, pay method, phone and course are all read after the detail's
        // settle.
        assertTrue(AppLauncher.texts(info).containsAll(Arrays.asList("20261205002", "部分支付", "现金", "13900000102", "儿童创意美术")));
        // neither refused nor cancelled: that card is hidden with its rows
        assertFalse(info.findViewById(R.id.refund_info_reason_title).isShown());
    }

    /** 订单收款：收齐未收的 1200 元后列表刷新，不再有“收款” */
    @Test
    public void receiveMoneyOnAnOrder() throws Exception {
        Activity list = openOrderList();
        AppLauncher.touch(rowButton(list, "陈一诺", "收款"));
        Intent sent = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity pay = AppLauncher.start(sent);
        // Exactly the 1200 still unpaid, so nothing stays to collect and the row's 收款 button
        // should go.
        type(pay.findViewById(R.id.order_option_receive_money), "1200");
        pay.findViewById(R.id.rela_right).performClick();
        // Finishing is the sign the payment answered.
        assertTrue(AppLauncher.waitFor(pay::isFinishing, 5000));
        assertTrue(AppLauncher.toast().contains("收款成功"));
        returnTo(list, sent, pay);
        AppLauncher.settle(1000);
        // Null here means the refreshed row no longer offers 收款.
        assertNull(rowButton(list, "陈一诺", "收款"));
    }

    /** 收款金额不得大于未收金额 */
    @Test
    public void receiveMoreThanUnpaidIsRefused() throws Exception {
        Activity list = openOrderList();
        AppLauncher.touch(rowButton(list, "陈一诺", "收款"));
        Activity pay = AppLauncher.start(shadowOf(list).getNextStartedActivityForResult().intent);
        // 1300 is 100 over the 1200 unpaid, so the check refuses it on the click, before any
        // request.
        type(pay.findViewById(R.id.order_option_receive_money), "1300");
        pay.findViewById(R.id.rela_right).performClick();
        assertTrue(AppLauncher.toast().contains("收费金额不得大于未收金额"));
        assertFalse(pay.isFinishing());
        // the amount deleted down to its point is no amount: 确定 neither crashes nor takes money
        type(pay.findViewById(R.id.order_option_receive_money), ".");
        AppLauncher.touch(pay.findViewById(R.id.rela_right));
        // The settle gives any crash or request time to happen before the checks.
        AppLauncher.settle(500);
        assertFalse(pay.isFinishing());
        assertFalse(AppLauncher.toast().contains("收款成功"));
    }

    /** 接单 */
    @Test
    public void acceptAnOrder() throws Exception {
        Activity list = openOrderList();
        AppLauncher.touch(rowButton(list, "周可欣", "接单"));
        // Accepting opens no option screen; the row button sends it and the toast confirms it.
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.toast().contains("接单成功"), 5000));
        AppLauncher.settle(1000);
        assertNotNull(label(list, "待上课"));
        // The order now shows 待上课, and its row has no 接单 button left.
        assertNull(rowButton(list, "周可欣", "接单"));
    }

    /** 拒单：选原因后确定，列表里订单成了“已拒绝” */
    @Test
    public void refuseAnOrder() throws Exception {
        Activity list = openOrderList();
        AppLauncher.touch(rowButton(list, "周可欣", "拒绝"));
        Intent sent = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity refuse = AppLauncher.start(sent);
        // The screen's title identifies the refuse form.
        assertNotNull(label(refuse, "拒绝订单"));
        refuse.findViewById(R.id.rela_right).performClick();
        // Confirming before a reason is chosen is refused with a prompt, and the screen stays open
        // for the choice.
        assertTrue(AppLauncher.toast().contains("请选择拒单原因"));
        submitOption(list, sent, refuse, "拒单原因");
        assertNotNull(label(list, "已拒绝"));
        // 详情里是所选原因的文字和拒单的人：拒了的单在“已完成”页签
        AppLauncher.touch(list.findViewById(R.id.order_tab2));
        assertTrue(AppLauncher.clickText(tab(list, 1), "周可欣"));
        Activity info = started();
        AppLauncher.settle(1000);
        // The detail holds the reason title, the chosen reason's text and the name of the user who
        // refused.
        assertTrue(AppLauncher.texts(info).containsAll(Arrays.asList("拒单原因", "联系不上用户", "张明")));
    }

    /**
     * 退款、取消：已付的钱退回后列表和详情都是“已退款”，家长的退款申请同意后也是；接了单还没付款的订单取消后
     * 成了“已取消”
     */
    @Test
    public void refundAndCancelOrders() throws Exception {
        Activity list = openOrderList();
        AppLauncher.touch(rowButton(list, "陈一诺", "退款"));
        Intent toRefund = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity refund = AppLauncher.start(toRefund);
        // 机构自己退款，不是申请：页名“退款”，原因一行“退款原因”
        assertNotNull(label(refund, "退款"));
        // The first reason is taken; the refund is made by the agency itself, not requested.
        submitOption(list, toRefund, refund, "退款原因");
        assertTrue(AppLauncher.texts(list).contains("已退款"));
        // 退款页签里刘子涵的退款申请：审核，同意退款
        AppLauncher.touch(list.findViewById(R.id.order_tab3));
        // The review button is found inside the refund page only.
        AppLauncher.touch(AppLauncher.visibleLabel(tab(list, 2), "退款审核"));
        Intent sent = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity audit = AppLauncher.start(sent);
        AppLauncher.settle(1000);
        // Approving finishes the review screen; its result is then handed back to the list.
        assertTrue(AppLauncher.clickText(audit.getWindow().getDecorView(), "同意退款"));
        assertTrue(AppLauncher.waitFor(audit::isFinishing, 5000));
        returnTo(list, sent, audit);
        AppLauncher.settle(1000);
        // 课程上的“查看”：退款的原因和操作人（申请的原因和同意的人）
        assertTrue(refundOf(list, "陈一诺").containsAll(Arrays.asList("学员个人原因", "张明")));
        assertTrue(refundOf(list, "刘子涵").containsAll(Arrays.asList("时间冲突，申请退款", "张明")));
        // the details dialog's button closes it
        Dialog refundDialog = ShadowDialog.getLatestDialog();
        assertTrue(AppLauncher.clickText(refundDialog.getWindow().getDecorView(), "关闭"));
        // The dialog must no longer be showing after its close button.
        assertFalse(refundDialog.isShowing());

        // Back to the first tab so the new order's row and buttons are visible.
        AppLauncher.touch(list.findViewById(R.id.order_tab1));
        // The order must be accepted before it can be cancelled; the settle lets the list refresh
        // so the row shows 取消.
        AppLauncher.touch(rowButton(list, "周可欣", "接单"));
        AppLauncher.settle(1500);
        optionOnRow(list, "周可欣", "取消", "取消原因");
        assertNotNull(label(list, "已取消"));
    }

    /** 课程上的“完成”：确认后订单成了“已完成” */
    @Test
    public void completeAProduct() throws Exception {
        Activity list = openOrderList();
        AppLauncher.touch(rowButton(list, "陈一诺", "完成"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's tip must be the app's complete-class text before its confirm button is
        // pressed.
        assertEquals(list.getString(R.string.order_complete_class), ((TextView) dialog.findViewById(R.id.txt_tips)).getText().toString());
        dialog.findViewById(R.id.txt_btn_confirm).performClick();
        AppLauncher.settle(1500);
        assertNotNull(label(list, "已完成"));
        // The completed order moves from tab 0 to tab 1.
        assertTrue(tabTexts(list, 1).contains("陈一诺"));
        assertFalse(tabTexts(list, 0).contains("陈一诺"));
    }

    /** 搜订单并在结果里接单 */
    @Test
    public void searchOrdersAndAccept() throws Exception {
        Activity list = openOrderList();
        // The header's right button opens order search.
        list.findViewById(R.id.header_orderList).findViewById(R.id.rela_right).performClick();
        Activity search = started();
        EditText find = AppLauncher.firstEdit(search.findViewById(R.id.search_order_header));
        find.setText("周可欣");
        // The search action runs the search as the keyboard's search key would.
        find.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppLauncher.settle(1000);
        // Other orders must be absent from the results.
        assertNull(label(search, "陈一诺"));
        AppLauncher.touch(rowButton(search, "周可欣", "接单"));
        AppLauncher.settle(1500);
        assertNotNull(label(search, "待上课"));
    }

    /** 选课报名手指选一个课程价格；手填课程生成收款码：价格打折减优惠后，码页显示机构名和应收金额，保存的图片里有能扫的码 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void writeACourseAndGetItsPayCode() throws Exception {
        IntentUtil.startReceiptList(host);
        Activity receipts = started();
        AppLauncher.settle(500);
        // 第一页“选课报名”：课程先展开着；手指点课名收起它的价格，点它的图标再展开，点其中一项（24节）就选中它
        assertTrue(AppLauncher.clickText(receipts.getWindow().getDecorView(), receipts.getString(R.string.order_receipt_list_course_select_title)));
        // The lambda runs on the picker screen that pickFor opens for the receipts screen.
        AppLauncher.pickFor(receipts, picker -> {
            View screen = picker.getWindow().getDecorView();
            assertNotNull(AppLauncher.visibleLabel(screen, "24节"));
            assertTrue(AppLauncher.clickText(screen, "少儿钢琴启蒙"));
            assertNull(AppLauncher.visibleLabel(screen, "24节"));
            // The expand icon is found in the nearest LinearLayout holding the course name, so it
            // belongs to that course.
            AppLauncher.touch(AppLauncher.ancestor(AppLauncher.visibleLabel(screen, "少儿钢琴启蒙"), android.widget.LinearLayout.class).findViewById(R.id.iv_expand));
            assertNotNull(AppLauncher.visibleLabel(screen, "24节"));
            // the course's name heads its prices
            int[] course = new int[2], sku = new int[2];
            AppLauncher.visibleLabel(picker.getWindow().getDecorView(), "少儿钢琴启蒙").getLocationInWindow(course);
            AppLauncher.visibleLabel(picker.getWindow().getDecorView(), "24节").getLocationInWindow(sku);
            // A smaller y puts the course name above its price rows.
            assertTrue(course[1] < sku[1]);
            assertTrue(AppLauncher.clickText(picker.getWindow().getDecorView(), "24节"));
        });
        // After the pick, the page shows the course, its price and its lesson count.
        assertTrue(AppLauncher.texts(receipts).containsAll(Arrays.asList("少儿钢琴启蒙", "￥3600.00", "24")));
        // 第二页“手动填写”：手指点该页签，在该页里填
        assertTrue(AppLauncher.clickText(receipts.getWindow().getDecorView(), "填课报名"));
        // The tab click moves the pager to page 1.
        assertEquals(1, ((ViewPager) receipts.findViewById(R.id.vp_receipt_list)).getCurrentItem());
        // Later lookups are scoped to the ScrollView holding the form, so views on the other page
        // cannot match.
        View write = AppLauncher.ancestor(receipts.findViewById(R.id.item_course_name), ScrollView.class);
        type(write.findViewById(R.id.item_course_name), "暑期钢琴集训");
        type(write.findViewById(R.id.item_course_price), "8000");
        type(write.findViewById(R.id.item_course_count), "20");
        type(write.findViewById(R.id.item_course_period), "3");
        type(write.findViewById(R.id.item_course_discount), "90");
        type(write.findViewById(R.id.item_course_free), "200");
        // 8000 at 90 percent is 7200, and 200 off leaves 7000.00.
        assertEquals(receipts.getString(R.string.order_receipt_list_price, "7000.00"),
                ((TextView) write.findViewById(R.id.tv_course_total_price)).getText().toString());
        View submit = write.findViewById(R.id.bt_collection_code);
        // The button must be enabled once every field is filled.
        assertTrue(submit.isEnabled());
        submit.performClick();
        AppLauncher.settle(1000);
        Activity code = started();
        // The code page shows the agency's collection title and the same 7000.00.
        assertTrue(AppLauncher.texts(code).containsAll(Arrays.asList("星光艺术机构收款", "￥7000.00")));
        ImageView qr = code.findViewById(R.id.iv_receipt_code);
        // Laid out tall first so the image view has a size when the loaded image is shown.
        AppLauncher.showLoaded(AppLauncher.layOutTall(code).getWindow().getDecorView(), qr);
        assertTrue(AppLauncher.scannable(qr));
        code.findViewById(R.id.tv_save).performClick();
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.toast().contains(code.getString(R.string.sign_qrcode_save_sucess)), 5000));
        // /pay/ marks a payment code, unlike the /course/ code saved in MyJobsTest.
        assertTrue(AppLauncher.savedQrCode().contains("/pay/"));
    }

    /** 看订单说明，“我知道了”关掉 */
    @Test
    public void orderGuideShowsAndCloses() throws Exception {
        IntentUtil.startOrderGuide(host);
        Activity guide = started();
        assertTrue(AppLauncher.texts(guide).contains(guide.getString(R.string.orderGuide_title)));
        assertTrue(AppLauncher.clickText(guide.getWindow().getDecorView(), "我知道了"));
        // The button finishes the guide on the click, with nothing to wait for.
        assertTrue(guide.isFinishing());
    }
}
