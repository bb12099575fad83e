/*
 * Runs the app's own request classes through HttpEnginePool and CallbackTask against a StubServer
 * on the local machine. Each test checks that the replies show the state left by its earlier
 * requests. setUp starts a server, points the system property kezhansas.api.base at it and taps
 * the server's log, and tearDown undoes these steps in reverse order. Every test except
 * registration logs in first, and send waits on the main looper until the reply's callback
 * arrives.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veldato.common.app.Global;
import com.veldato.common.http.HttpEnginePool;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.entity.PStudentItemEntity;
import com.veldato.kezhansas.http.base.BaseRequest;
import com.veldato.kezhansas.http.base.BaseResponse;
import com.veldato.kezhansas.http.base.CallbackTask;
import com.veldato.kezhansas.entityv2.PCourseEntity;
import com.veldato.kezhansas.entityv2.PMarketingItemEntity;
import com.veldato.kezhansas.http.request2.AddCourseRequest;
import com.veldato.kezhansas.http.request2.AddPotentialStudentRequest;
import com.veldato.kezhansas.http.request2.CourseDetailRequest;
import com.veldato.kezhansas.http.request2.CourseListRequest;
import com.veldato.kezhansas.http.request2.CourseUpdateStatusRequest;
import com.veldato.kezhansas.http.request2.DiTuiAddRequest;
import com.veldato.kezhansas.http.request2.DituiListRequest;
import com.veldato.kezhansas.http.request2.EnabledCourseRequest;
import com.veldato.kezhansas.http.request2.LoginRequest;
import com.veldato.kezhansas.http.request2.OrderDetailRequest;
import com.veldato.kezhansas.http.request2.OrderOperateRequest;
import com.veldato.kezhansas.http.request2.OrderRefundRequest;
import com.veldato.kezhansas.http.request2.PublicCodeRequest;
import com.veldato.kezhansas.http.request2.QrCodeAddRequest;
import com.veldato.kezhansas.http.request2.RegisterRequest;
import com.veldato.kezhansas.http.request2.SalesStatsListRequest;
import com.veldato.kezhansas.http.request2.SchoolBaseInfoAddRequest;
import com.veldato.kezhansas.http.request2.StudentListSearchRequest;
import com.veldato.kezhansas.http.request2.StudentRemoveRequest;
import com.veldato.kezhansas.http.response.CourseDetailResponse;
import com.veldato.kezhansas.http.response.CourseListResponse;
import com.veldato.kezhansas.http.response.LoginResponse;
import com.veldato.kezhansas.http.response.MarketingEventListResponse;
import com.veldato.kezhansas.http.response.MarketingEventResponse;
import com.veldato.kezhansas.http.response.ProductQrcodeListResponse;
import com.veldato.kezhansas.http.response.OrderInfoResponse;
import com.veldato.kezhansas.http.response.RefundInfoResponse;
import com.veldato.kezhansas.http.response.RegResponse;
import com.veldato.kezhansas.http.response.SaleDataResponse;
import com.veldato.kezhansas.http.response.SearchCourseListResponse;
import com.veldato.kezhansas.http.response.StudentListBaseResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用 app 自己的请求类经 app 的 HTTP 层（CallbackTask）访问 127.0.0.1 上的服务端替身，检查状态流转。
 */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {

    /**
     * The server for the current test; the requests are pointed at the address from its base().
     */
    private StubServer server;
    /**
     * The property's value from before setUp, put back in tearDown.
     */
    private String apiBase;
    private final List<String> log = new ArrayList<>();
    /**
     * A log handler that keeps every message StubServer.LOG publishes, which the registration test
     * searches for the SMS code. flush and close have nothing to do, because messages go straight
     * into the list.
     */
    private final Handler logTap = new Handler() {
        @Override
        public void publish(LogRecord r) {
            log.add(r.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @Before
    public void setUp() throws Exception {
        Global.context = RuntimeEnvironment.getApplication();
        server = StubServer.start(0);
        apiBase = System.getProperty("kezhansas.api.base");
        System.setProperty("kezhansas.api.base", server.base());
        // Added after the server has started and removed first in tearDown, so messages written
        // during start-up are not captured.
        StubServer.LOG.addHandler(logTap);
    }

    @After
    public void tearDown() {
        StubServer.LOG.removeHandler(logTap);
        System.setProperty("kezhansas.api.base", apiBase);
        server.stop();
    }

    /** 像 RequestSender 一样把 CallbackTask 交给 HttpEnginePool，等回调在主线程送达 */
    private static BaseResponse send(BaseRequest req) throws Exception {
        // A one-element array lets the callback lambda store the reply, because a local variable
        // captured by a lambda must be effectively final and cannot be reassigned.
        final BaseResponse[] out = new BaseResponse[1];
        HttpEnginePool pool = HttpEnginePool.getInstance();
        // The pool is started only while it is still NEW, so the first send starts it and later
        // sends reuse the same running pool.
        if (pool.getState() == Thread.State.NEW) {
            pool.startPool();
        }
        // Only a BaseResponse is kept; a callback with any other data leaves out[0] null, and the
        // wait below then ends in the assertNotNull failure.
        pool.addTask(new CallbackTask<Object>(req, (data, ok, type, code, id) -> {
            if (data instanceof BaseResponse) {
                out[0] = (BaseResponse) data;
            }
        }));
        // Allows up to 500 rounds of running the main looper's pending work and sleeping 20 ms,
        // about 10 seconds in all. Idling the looper is what lets a callback posted to the main
        // thread run under Robolectric.
        for (int i = 0; i < 500 && out[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no reply for " + req.getApiPath(), out[0]);
        return out[0];
    }

    private void logIn(String phone, String password) throws Exception {
        LoginRequest login = new LoginRequest();
        // The phone number goes into the email field, as the registration test also does when it
        // logs in with the number it registered.
        login.email = phone;
        login.password = password;
        LoginResponse r = (LoginResponse) send(login);
        assertTrue(r.message, r.success);
        // The cookie and id from the reply go into UserSessionController before the test's other
        // requests are sent.
        UserSessionController.getInstance().login(r.login.cookie, r.login.id);
    }

    @Test
    public void registerSettleAndLogIn() throws Exception {
        // The stub reports the code it sends in a log line, which the loop below finds; when
        // several lines match, the last one wins.
        PublicCodeRequest code = new PublicCodeRequest();
        code.tel = "13612345678";
        assertTrue(send(code).success);
        String sms = null;
        for (String line : log) {
            Matcher m = Pattern.compile("SMS to 13612345678: 验证码 (\\d{4})").matcher(line);
            sms = m.find() ? m.group(1) : sms;
        }
        RegisterRequest reg = new RegisterRequest();
        reg.tel = "13612345678";
        // The wrong code is 1111 when the real one is 0000, and 0000 otherwise, so it always
        // differs from the real code and the registration must be refused.
        reg.verifyCode = "0000".equals(sms) ? "1111" : "0000";
        reg.password = "abc12345";
        assertFalse("wrong SMS code must fail", send(reg).success);
        reg.verifyCode = sms;
        RegResponse r = (RegResponse) send(reg);
        assertTrue(r.message, r.success);
        UserSessionController.getInstance().login(r.entity.cookie, r.entity.id);

        // Sets up the school for the new account; the login at the end reads its short name back
        // as school_short_name.
        SchoolBaseInfoAddRequest settle = new SchoolBaseInfoAddRequest();
        settle.sbShortName = "小树";
        settle.name = "小树教育";
        settle.categoryId = "11";
        settle.areaId = "310100";
        settle.areaId3 = "310104";
        settle.address = "徐汇区";
        assertTrue(send(settle).success);

        LoginRequest bad = new LoginRequest();
        bad.email = "13612345678";
        bad.password = "wrong";
        assertFalse(send(bad).success);
        LoginRequest login = new LoginRequest();
        login.email = "13612345678";
        login.password = "abc12345";
        LoginResponse in = (LoginResponse) send(login);
        assertEquals("小树", in.login.school_short_name);
        assertFalse(in.login.sid.isEmpty());
    }

    @Test
    public void studentAddedIsListedSearchedAndDeleted() throws Exception {
        // Logs in to an account the stub already has, since no registration comes first; the
        // student added below is created under this session.
        logIn("13800000001", "123456");
        AddPotentialStudentRequest add = new AddPotentialStudentRequest();
        add.name = "黄小明";
        add.phone = "13911112222";
        add.sex = 1;
        assertTrue(send(add).success);

        StudentListSearchRequest search = new StudentListSearchRequest();
        search.page = 1;
        search.pageSize = 20;
        // The keyword is the start of the added name, and exactly one match is expected, so no
        // other student on this first page may match it.
        search.keyword = "黄小";
        StudentListBaseResponse found = (StudentListBaseResponse) send(search);
        assertEquals(1, found.data.list.size());
        PStudentItemEntity stu = found.data.list.get(0);
        assertEquals("13911112222", stu.phone);

        StudentRemoveRequest rm = new StudentRemoveRequest();
        // The removal uses the id from the search result; the same search afterwards must come
        // back empty.
        rm.stuid = stu.stu_id;
        assertTrue(send(rm).success);
        assertTrue(((StudentListBaseResponse) send(search)).data.list.isEmpty());
    }

    @Test
    public void refundChangesOrderStatusAndSales() throws Exception {
        logIn("13800000001", "123456");
        SalesStatsListRequest stats = new SalesStatsListRequest();
        stats.page = 1;
        // Sets a window from 30 days back to 16 days ahead of today. Both snapshots use this same
        // request, so the difference between them comes from the refund.
        stats.beginDate = java.time.LocalDate.now().minusDays(30).toString();
        stats.endDate = java.time.LocalDate.now().plusDays(16).toString();
        SaleDataResponse before = (SaleDataResponse) send(stats);

        OrderRefundRequest refund = new OrderRefundRequest();
        refund.orderId = "20261212004";
        RefundInfoResponse info = (RefundInfoResponse) send(refund);
        OrderOperateRequest audit = new OrderOperateRequest();
        audit.orderId = "20261212004";
        // The audit carries the refund id from the refund reply, with operation type 9 and result
        // 1; the checks below expect it to complete the refund.
        audit.operateType = 9;
        audit.refundId = info.refundInfo.id;
        audit.result = 1;
        assertTrue(send(audit).success);

        OrderDetailRequest detail = new OrderDetailRequest();
        detail.orderId = "20261212004";
        OrderInfoResponse order = (OrderInfoResponse) send(detail);
        assertEquals(40, order.entity.status);
        assertEquals("2400.00", order.entity.refund_price);
        SaleDataResponse after = (SaleDataResponse) send(stats);
        // If the window held 12 orders paying 10000.00 before, it should hold 11 paying 7600.00
        // afterwards, because the refunded order leaves both totals. The 0.001 delta absorbs
        // floating-point error from parsing the text.
        assertEquals(Integer.parseInt(before.entity.total.order_nums) - 1, Integer.parseInt(after.entity.total.order_nums));
        assertEquals(Double.parseDouble(before.entity.total.pay_price) - 2400, Double.parseDouble(after.entity.total.pay_price), 0.001);
        assertFalse("a done refund can't be audited again", send(audit).success);
    }

    @Test
    public void courseAddedWithItsSkuThenTakenOffTheShelf() throws Exception {
        logIn("13800000001", "123456");
        AddCourseRequest add = new AddCourseRequest();
        add.name = "少儿街舞";
        add.category = "23";
        // Describes one SKU, using slot 0 of the three parallel arrays for tuition, unit count and
        // months.
        add.skuCount = 1;
        add.skuTuitions[0] = "1800";
        add.skuUnitNums[0] = "12";
        add.skuMonths[0] = "3";
        assertTrue(send(add).success);

        CourseListRequest list = new CourseListRequest();
        list.page = 1;
        String id = null;
        // The id is not taken from the add reply. The first page of the course list is scanned
        // instead, and the last course with this name wins.
        for (PCourseEntity c : ((CourseListResponse) send(list)).courseList.result) {
            id = "少儿街舞".equals(c.name) ? c.id : id;
        }
        assertNotNull(id);
        CourseDetailRequest detail = new CourseDetailRequest();
        detail.cid = id;
        CourseDetailResponse d = (CourseDetailResponse) send(detail);
        assertEquals("舞蹈", d.courseDetail.cate3name);
        assertEquals("1800", d.courseDetail.skus.get(0).sku_tuition);

        CourseUpdateStatusRequest off = new CourseUpdateStatusRequest();
        off.id = id;
        // Status 1 is sent to take the course off sale; afterwards the first page of enabled
        // courses must not include it.
        off.status = 1;
        assertTrue(send(off).success);
        EnabledCourseRequest enabled = new EnabledCourseRequest();
        enabled.page = 1;
        for (PCourseEntity c : ((SearchCourseListResponse) send(enabled)).data.result) {
            assertFalse(id.equals(c.id));
        }
    }

    @Test
    public void marketingEventGetsOneQrCodePerStaffRow() throws Exception {
        logIn("13800000001", "123456");
        DiTuiAddRequest add = new DiTuiAddRequest();
        add.title = "元旦地推";
        add.sex = "1";
        MarketingEventResponse event = (MarketingEventResponse) send(add);
        assertTrue(event.message, event.success);

        QrCodeAddRequest codes = new QrCodeAddRequest();
        // userId, longitude, latitude and address are parallel comma-separated lists, one entry
        // per staff member. These two entries ask for two QR codes, returned in the same order.
        codes.dtId = event.entity.id;
        codes.userId = "1,4";
        codes.longitude = "116.46,116.47";
        codes.latitude = "39.90,39.91";
        codes.address = "国贸,大望路";
        codes.dataIsArray = true;
        ProductQrcodeListResponse made = (ProductQrcodeListResponse) send(codes);
        assertEquals(2, made.data.size());
        assertEquals("大望路", made.data.get(1).address);

        DituiListRequest list = new DituiListRequest();
        list.page = 1;
        String total = null;
        // qrcode_total is compared as text; it stays null, and the check fails, if the new event
        // is not on the first page of the list.
        for (PMarketingItemEntity e : ((MarketingEventListResponse) send(list)).eventList.list) {
            total = event.entity.id.equals(e.id) ? e.qrcode_total : total;
        }
        assertEquals("2", total);
    }
}
