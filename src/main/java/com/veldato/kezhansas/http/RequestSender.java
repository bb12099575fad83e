/*
 * Turns app-level calls into typed request objects and hands them to a shared HTTP engine pool.
 * Each public method creates a fresh request of one kind and copies its arguments, or the fields
 * of an entity, onto it. Some methods also fix options such as page size, cache use, retry limit
 * or the dataIsArray flag, then pass the request to the private send method. send stamps the
 * request with an id from IdSequence, wraps it with the caller's callback in a CallbackTask, adds
 * that task to HttpEnginePool and returns the id, so none of these methods hands back the server's
 * answer. All order actions meet in operateOrder, which takes a numeric operate type, and callers
 * reach the one shared object through the synchronized getInstance.
 */
package com.veldato.kezhansas.http;

import com.veldato.common.app.Global;
import com.veldato.common.http.HttpEnginePool;
import com.veldato.kezhansas.account.JPushController;
import com.veldato.kezhansas.entityv2.HBusinessCircleInfo;
import com.veldato.kezhansas.entityv2.HMarketGroupInfo;
import com.veldato.kezhansas.entityv2.HReceiptListEntity;
import com.veldato.kezhansas.entityv2.PHttpHeader;
import com.veldato.kezhansas.entityv2.VAddCourseEntity;
import com.veldato.kezhansas.entityv2.VAgencyBaseInfoEntity;
import com.veldato.kezhansas.http.base.BaseRequest;
import com.veldato.kezhansas.http.base.CallbackTask;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.http.request2.ActivityCodeRequest;
import com.veldato.kezhansas.http.request2.AddAddressRequest;
import com.veldato.kezhansas.http.request2.AddCourseRequest;
import com.veldato.kezhansas.http.request2.AddPotentialStudentRequest;
import com.veldato.kezhansas.http.request2.AddressListRequest;
import com.veldato.kezhansas.http.request2.AppActivationRequest;
import com.veldato.kezhansas.http.request2.AppGuideRequest;
import com.veldato.kezhansas.http.request2.BookedReplyRequest;
import com.veldato.kezhansas.http.request2.BookedUserTrialListRequest;
import com.veldato.kezhansas.http.request2.BusiCreateRequest;
import com.veldato.kezhansas.http.request2.BusiDeleteRequest;
import com.veldato.kezhansas.http.request2.BusiDetailRequest;
import com.veldato.kezhansas.http.request2.BusiIndexRequest;
import com.veldato.kezhansas.http.request2.BusiUpdateRequest;
import com.veldato.kezhansas.http.request2.BusiUserListRequest;
import com.veldato.kezhansas.http.request2.BusinessListRequest;
import com.veldato.kezhansas.http.request2.CheckCodesRequest;
import com.veldato.kezhansas.http.request2.ChangePasswordRequest;
import com.veldato.kezhansas.http.request2.Cate2ListRequest;
import com.veldato.kezhansas.http.request2.ClassSignRequest;
import com.veldato.kezhansas.http.request2.CourseDeleteRequest;
import com.veldato.kezhansas.http.request2.CourseDetailRequest;
import com.veldato.kezhansas.http.request2.CourseEditRequest;
import com.veldato.kezhansas.http.request2.CourseListRequest;
import com.veldato.kezhansas.http.request2.CourseScheduleStudentRequest;
import com.veldato.kezhansas.http.request2.CourseSchedulesRequest;
import com.veldato.kezhansas.http.request2.CourseSignListRequest;
import com.veldato.kezhansas.http.request2.CourseSubmitKzwRequest;
import com.veldato.kezhansas.http.request2.CourseTypeRequest;
import com.veldato.kezhansas.http.request2.CourseUpdateStatusRequest;
import com.veldato.kezhansas.http.request2.CreatePayCodeRequest;
import com.veldato.kezhansas.http.request2.DeleteMessageRequest;
import com.veldato.kezhansas.http.request2.DistIndexRequest;
import com.veldato.kezhansas.http.request2.DiTuiAddRequest;
import com.veldato.kezhansas.http.request2.DituiDeleteRequest;
import com.veldato.kezhansas.http.request2.DituiListRequest;
import com.veldato.kezhansas.http.request2.EmployeeEditRequest;
import com.veldato.kezhansas.http.request2.EmployeeInviteRequest;
import com.veldato.kezhansas.http.request2.EmployeeListRequest;
import com.veldato.kezhansas.http.request2.EmployeeViewRequest;
import com.veldato.kezhansas.http.request2.EnabledCourseRequest;
import com.veldato.kezhansas.http.request2.GetAreaRequest;
import com.veldato.kezhansas.http.request2.GetEmployeeRequest;
import com.veldato.kezhansas.http.request2.HomeIndexRequest;
import com.veldato.kezhansas.http.request2.IndexSchedulesRequest;
import com.veldato.kezhansas.http.request2.IsBSchoolsRequest;
import com.veldato.kezhansas.http.request2.LinkPageRequest;
import com.veldato.kezhansas.http.request2.LoginRequest;
import com.veldato.kezhansas.http.request2.LogoutRequest;
import com.veldato.kezhansas.http.request2.MessageInfoRequest;
import com.veldato.kezhansas.http.request2.MessageListRequest;
import com.veldato.kezhansas.http.request2.OrderDetailRequest;
import com.veldato.kezhansas.http.request2.OrderListRequest;
import com.veldato.kezhansas.http.request2.OrderOperateRequest;
import com.veldato.kezhansas.http.request2.OrderRefundRequest;
import com.veldato.kezhansas.http.request2.PagedSearchRequest;
import com.veldato.kezhansas.http.request2.PhotoShareRequest;
import com.veldato.kezhansas.http.request2.PublicAppUpgradeRequest;
import com.veldato.kezhansas.http.request2.PublicCodeRequest;
import com.veldato.kezhansas.http.request2.PublicGetPriListRequest;
import com.veldato.kezhansas.http.request2.PublicGetTypeRequest;
import com.veldato.kezhansas.http.request2.QrCodeAddRequest;
import com.veldato.kezhansas.http.request2.QrCodeDetailRequest;
import com.veldato.kezhansas.http.request2.QrCodeListRequest;
import com.veldato.kezhansas.http.request2.QrcodeDeleteRequest;
import com.veldato.kezhansas.http.request2.RecordUserTrialListRequest;
import com.veldato.kezhansas.http.request2.RegisterRequest;
import com.veldato.kezhansas.http.request2.ResetPasswordRequest;
import com.veldato.kezhansas.http.request2.RoleListRequest;
import com.veldato.kezhansas.http.request2.SaasRoleGetRequest;
import com.veldato.kezhansas.http.request2.SalesStatsListRequest;
import com.veldato.kezhansas.http.request2.ScheduleRequest;
import com.veldato.kezhansas.http.request2.SchoolBaseInfoAddRequest;
import com.veldato.kezhansas.http.request2.SchoolBaseInfoEditRequest;
import com.veldato.kezhansas.http.request2.SchoolBaseInfoRequest;
import com.veldato.kezhansas.http.request2.SchoolGroupListRequest;
import com.veldato.kezhansas.http.request2.SchoolServiceIndexRequest;
import com.veldato.kezhansas.http.request2.SchoolToCallRequest;
import com.veldato.kezhansas.http.request2.SchoolTypeBySidRequest;
import com.veldato.kezhansas.http.request2.SellBusiSaveRequest;
import com.veldato.kezhansas.http.request2.SellBusinessListRequest;
import com.veldato.kezhansas.http.request2.SellCreateRequest;
import com.veldato.kezhansas.http.request2.SellDeleteRequest;
import com.veldato.kezhansas.http.request2.SellDetailRequest;
import com.veldato.kezhansas.http.request2.SellIndexRequest;
import com.veldato.kezhansas.http.request2.SellRecordRequest;
import com.veldato.kezhansas.http.request2.SellUpdateRequest;
import com.veldato.kezhansas.http.request2.SellUsersBySellRequest;
import com.veldato.kezhansas.http.request2.SelectEmployeeRequest;
import com.veldato.kezhansas.http.request2.SelectSellBusisRequest;
import com.veldato.kezhansas.http.request2.SelectUsersRequest;
import com.veldato.kezhansas.http.request2.SignAllRequest;
import com.veldato.kezhansas.http.request2.SignSearchRequest;
import com.veldato.kezhansas.http.request2.StageCourseRequest;
import com.veldato.kezhansas.http.request2.StatsSaleGetBschsRequest;
import com.veldato.kezhansas.http.request2.StatsSaleTodayNumsRequest;
import com.veldato.kezhansas.http.request2.StatsTupreDetailRequest;
import com.veldato.kezhansas.http.request2.StatsTupreListRequest;
import com.veldato.kezhansas.http.request2.StudentConfigListRequest;
import com.veldato.kezhansas.http.request2.StudentEditInfoRequest;
import com.veldato.kezhansas.http.request2.StudentEditRequest;
import com.veldato.kezhansas.http.request2.StudentFollowAddRequest;
import com.veldato.kezhansas.http.request2.StudentFollowListRequest;
import com.veldato.kezhansas.http.request2.StudentInfoRequest;
import com.veldato.kezhansas.http.request2.StudentListSearchRequest;
import com.veldato.kezhansas.http.request2.StudentOrderListRequest;
import com.veldato.kezhansas.http.request2.StudentPotentialInfoRequest;
import com.veldato.kezhansas.http.request2.StudentPotentialListRequest;
import com.veldato.kezhansas.http.request2.StudentRecordListRequest;
import com.veldato.kezhansas.http.request2.StudentRemoveRequest;
import com.veldato.kezhansas.http.request2.StudentScheduleListRequest;
import com.veldato.kezhansas.http.request2.SubmitClassSignRequest;
import com.veldato.kezhansas.http.request2.SubmitCourseSignRequest;
import com.veldato.kezhansas.http.request2.TaskStepOneRequest;
import com.veldato.kezhansas.http.request2.TeachStyleAlbumDeleteRequest;
import com.veldato.kezhansas.http.request2.TeachStyleAlbumEditRequest;
import com.veldato.kezhansas.http.request2.TeachStyleAlbumInfoRequest;
import com.veldato.kezhansas.http.request2.TeachStyleAlbumListRequest;
import com.veldato.kezhansas.http.request2.TeachStylePhotoDeleteRequest;
import com.veldato.kezhansas.http.request2.TeachStylePhotoListRequest;
import com.veldato.kezhansas.http.request2.TeachStylePhotoSearchRequest;
import com.veldato.kezhansas.http.request2.TeachStylePhotoStudentEditRequest;
import com.veldato.kezhansas.http.request2.TeachStylePhotoThemeEditRequest;
import com.veldato.kezhansas.http.request2.TeachStyleShareAddRequest;
import com.veldato.kezhansas.http.request2.TeachStyleStuListRequest;
import com.veldato.kezhansas.http.request2.TeachStyleThemeListRequest;
import com.veldato.kezhansas.http.request2.TeachStyleThemesRequest;
import com.veldato.kezhansas.http.request2.TeachStyleUploadRequest;
import com.veldato.kezhansas.http.request2.TeacherStatsDetailRequest;
import com.veldato.kezhansas.http.request2.TeacherStatsHourRequest;
import com.veldato.kezhansas.http.request2.TodoInfoRequest;
import com.veldato.kezhansas.http.request2.TodoListRequest;
import com.veldato.kezhansas.http.request2.TrialResInfoRequest;
import com.veldato.kezhansas.http.request2.TrialResListRequest;
import com.veldato.kezhansas.http.request2.UnreadMessageNumRequest;
import com.veldato.kezhansas.http.request2.UseCodeRequest;
import com.veldato.kezhansas.http.request2.UserIndexMyQrcodeRequest;
import com.veldato.kezhansas.http.request2.UserIndexSaveBusisRequest;
import com.veldato.kezhansas.http.request2.UserIndexSellBusisRequest;
import com.veldato.kezhansas.http.request2.UserIndexUserInfoRequest;
import com.veldato.kezhansas.http.request2.UserRecordRequest;
import com.veldato.kezhansas.http.request2.UserSaleListRequest;
import com.veldato.kezhansas.http.request2.UserTopsRequest;
import com.veldato.kezhansas.http.request2.VerifyCodeRequest;
import com.veldato.kezhansas.routes.IdSequence;

import java.util.List;

/**
 * One object serves all callers, but each public method builds a new request object per call, so
 * no request is shared between two calls; the only instance state is the final simpleName string.
 */
public class RequestSender {
    private final String simpleName = getClass().getSimpleName();

    /**
     * Null until the first getInstance call creates the object; nothing in this class resets it
     * afterwards, so every later call returns that same object.
     */
    private static RequestSender instance = null;

    /**
     * Private so no other class can construct a second sender; getInstance is the only way to
     * reach one.
     */
    private RequestSender() {
    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static final synchronized RequestSender getInstance() {
        // The null check and the creation run under the class lock because the method is static
        // synchronized, so two threads arriving first at the same time still end up with one
        // instance; without the lock both could see null and each build its own.
        if (instance == null) {
            instance = new RequestSender();
        }
        return instance;
    }

    /**
     * Sends no arguments; besides the callback the only thing set is dataIsArray, turned on here
     * as it is in requestRoleList, requestCourseCats and requestSubjects, whereas
     * requestSchoolGroupList and requestTodoMsgList leave it at the request class's default.
     */
    public int requestCourseType(final ResultCallback<Object> callback) {
        CourseTypeRequest courseRequest = new CourseTypeRequest();
        courseRequest.dataIsArray = true;
        return send(courseRequest, callback);
    }

    /**
     * The id is copied as given; nothing here checks it for null or empty, so such a value goes
     * into the request unchanged, and the same holds for every single-id wrapper below.
     */
    public int requestDituiDelete(String id, final ResultCallback<Object> callback) {
        DituiDeleteRequest request = new DituiDeleteRequest();
        request.id = id;
        return send(request, callback);
    }

    public int requestUserIndexUserInfo(final ResultCallback<Object> callback) {
        UserIndexUserInfoRequest request = new UserIndexUserInfoRequest();
        return send(request, callback);
    }

    /**
     * Reads one business circle by id; requestBusiDelete takes the same kind of id directly, while
     * requestBusiUpdate reads it from HBusinessCircleInfo.id.
     */
    public int requestBusiDetail(String id, final ResultCallback<Object> callback) {
        BusiDetailRequest request = new BusiDetailRequest();
        request.id = id;
        return send(request, callback);
    }

    public int requestUserIndexMyQrcode(final ResultCallback<Object> callback) {
        UserIndexMyQrcodeRequest request = new UserIndexMyQrcodeRequest();
        return send(request, callback);
    }

    public int requestBusiDelete(String id, final ResultCallback<Object> callback) {
        BusiDeleteRequest request = new BusiDeleteRequest();
        request.id = id;
        return send(request, callback);
    }

    /**
     * Sales-group counterpart of requestBusiDetail; requestSellDelete takes the same id directly
     * and requestSellUpdate reads it from HMarketGroupInfo.id.
     */
    public int requestSellDetail(String id, final ResultCallback<Object> callback) {
        SellDetailRequest request = new SellDetailRequest();
        request.id = id;
        return send(request, callback);
    }

    public int requestSellDelete(String id, final ResultCallback<Object> callback) {
        SellDeleteRequest request = new SellDeleteRequest();
        request.id = id;
        return send(request, callback);
    }

    /**
     * Only busiId is set; no user id or sell id is passed with it.
     */
    public int requestUserIndexSaveBusis(String busiId, final ResultCallback<Object> callback) {
        UserIndexSaveBusisRequest request = new UserIndexSaveBusisRequest();
        request.busiId = busiId;
        return send(request, callback);
    }

    /**
     * bookedId is the only field set.
     */
    public int requestSchoolToCall(String bookedId, final ResultCallback<Object> callback) {
        SchoolToCallRequest request = new SchoolToCallRequest();
        request.bookedId = bookedId;
        return send(request, callback);
    }

    /**
     * Sends the same single code field as requestUseCode, but through ActivityCodeRequest, so the
     * two calls differ only in the request class used.
     */
    public int requestActivityCode(String code, final ResultCallback<Object> callback) {
        ActivityCodeRequest request = new ActivityCodeRequest();
        request.code = code;
        return send(request, callback);
    }

    public int requestUseCode(String code, final ResultCallback<Object> callback) {
        UseCodeRequest request = new UseCodeRequest();
        request.code = code;
        return send(request, callback);
    }

    /**
     * Paging uses pageNo here. Request classes name their paging fields differently (pageNo, page,
     * pagesize, pageSize), so a new wrapper must set the field its own request class declares;
     * assigning a name the class lacks fails to compile rather than going to the wrong field.
     */
    public int requestEmployeeList(int pageNo, int pageSize, int type, final ResultCallback<Object> callback) {
        EmployeeListRequest request = new EmployeeListRequest();
        request.pageNo = pageNo;
        request.pageSize = pageSize;
        request.type = type;
        return send(request, callback);
    }

    /**
     * All five values pass through unchanged; paging here uses page and pageSize, unlike
     * requestEmployeeList's pageNo.
     */
    public int requestAddressList(int type, int page, int pageSize, String keyword, final ResultCallback<Object> callback) {
        AddressListRequest request = new AddressListRequest();
        request.type = type;
        request.page = page;
        request.pageSize = pageSize;
        request.keyword = keyword;
        return send(request, callback);
    }

    /**
     * No page size is set.
     */
    public int requestCourseListByType(int page, int type, final ResultCallback<Object> callback) {
        // Builds CourseListRequest with a type filter, while requestCourseList builds
        // EnabledCourseRequest with a fixed retry limit and no type.
        CourseListRequest request = new CourseListRequest();
        request.type = type;
        request.page = page;
        return send(request, callback);
    }

    /**
     * @param uid      uid.
     * @param page     页号.
     * @param callback 回调函数.
     * @param useCache 是否使用缓存.
     */
    public int requestMessageList(final int type, final int page, final ResultCallback<Object> callback, final boolean useCache) {
        // Page size is fixed at 20.
        MessageListRequest messageListRequest = new MessageListRequest();
        // The cache choice comes from the caller here, unlike requestMessageInfo, which always
        // turns the cache on.
        messageListRequest.page = page;
        messageListRequest.pageSize = 20;
        messageListRequest.type = type;
        messageListRequest.useCache = useCache;
        return send(messageListRequest, callback);
    }

    public int requestSellUsersBySell(int pageNo, int pageSize, String sellId, String keyword, final ResultCallback<Object> callback) {
        // Paging uses pageNo here, while requestSelectUsers, which also takes sellId and keyword,
        // uses page; keep each name matched to its request class.
        SellUsersBySellRequest request = new SellUsersBySellRequest();
        request.pageNo = pageNo;
        request.pageSize = pageSize;
        request.sellId = sellId;
        request.keyword = keyword;
        return send(request, callback);
    }

    public int requestSelectUsers(int page, int pageSize, String uidAdmin, String sellId, String keyword, final ResultCallback<Object> callback) {
        // uidAdmin and sellId are both passed through; neither is checked against the other.
        SelectUsersRequest request = new SelectUsersRequest();
        request.page = page;
        request.pageSize = pageSize;
        request.uidAdmin = uidAdmin;
        request.sellId = sellId;
        request.keyword = keyword;
        return send(request, callback);
    }

    public int requestUserSaleList(int page, int pageSize, String uid, String sellId, String busiId, String beginDate, String endDate, final ResultCallback<Object> callback) {
        // Dates are strings passed untouched: no format check and no check that beginDate comes
        // before endDate, so the request carries exactly what the caller formatted.
        // requestRecordUserTrialList takes the same seven values in the same order.
        UserSaleListRequest request = new UserSaleListRequest();
        request.page = page;
        request.pageSize = pageSize;
        request.uid = uid;
        request.sellId = sellId;
        request.busiId = busiId;
        request.beginDate = beginDate;
        request.endDate = endDate;
        return send(request, callback);
    }

    public int requestStuTypeList(final int type, final ResultCallback<Object> callback) {
        StudentConfigListRequest request = new StudentConfigListRequest();
        request.type = type;
        request.dataIsArray = true;
        // useCache is always true here, so this call cannot skip the cache.
        request.useCache = true;
        return send(request, callback);
    }

    public int requestStudentRecordList(final int page, final ResultCallback<Object> callback, final boolean useCache) {
        // Same pattern as requestStudentListSearch, with page and cache choice from the caller and
        // the page size fixed at 20, but no keyword.
        StudentRecordListRequest request = new StudentRecordListRequest();
        request.page = page;
        request.useCache = useCache;
        request.pageSize = 20;
        return send(request, callback);
    }

    public int requestTrialResList(int page, String confirmStatus, final ResultCallback<Object> callback, final boolean useCache) {
        // Besides the caller's page, cache flag and confirmStatus, this is the only wrapper in the
        // class that sets apiVersion, and it uses a fixed string, so changing it here changes
        // every trial-list request at once.
        TrialResListRequest request = new TrialResListRequest();
        request.useCache = useCache;
        request.pageSize = 20;
        request.page = page;
        request.apiVersion = "v170";
        request.confirmStatus = confirmStatus;
        return send(request, callback);
    }

    public int requestSubmitClassSign(int type, String stuId, String csId, final ResultCallback<Object> callback) {
        // type, stuId and csId are copied without checks; requestSubmitCourseSign sends a
        // different pair of ids through its own request class.
        SubmitClassSignRequest request = new SubmitClassSignRequest();
        request.type = type;
        request.stuId = stuId;
        request.csId = csId;
        return send(request, callback);
    }

    public int requestTeacherStatsHour(int pageNo, String id, String startTime, String endTime, final ResultCallback<Object> callback) {
        // Parameters run pageNo, id here but id, pageNo in requestTeacherStatsDetail. Swapping the
        // int and the String fails to compile, but startTime and endTime are both Strings, so
        // swapping those compiles and reaches the request reversed.
        TeacherStatsHourRequest request = new TeacherStatsHourRequest();
        request.pageNo = pageNo;
        request.id = id;
        request.startTime = startTime;
        request.endTime = endTime;
        return send(request, callback);
    }

    public int requestSchoolBaseInfoAdd(int type, String sbShortName, String name, String categoryId, String areaId, String areaId3, String address, final ResultCallback<Object> callback) {
        // type is the first parameter but is set third. The add call carries seven basic fields,
        // while requestSchoolBaseInfoEdit copies nineteen fields from a VAgencyBaseInfoEntity and
        // sends no type at all.
        SchoolBaseInfoAddRequest request = new SchoolBaseInfoAddRequest();
        request.sbShortName = sbShortName;
        request.name = name;
        request.type = type;
        request.categoryId = categoryId;
        request.areaId = areaId;
        request.areaId3 = areaId3;
        request.address = address;
        return send(request, callback);
    }

    public int uploadBusinessCircle(HBusinessCircleInfo busiInfo, final ResultCallback<Object> callback) {
        // busiInfo must be non-null: its fields are read directly, so null throws
        // NullPointerException before any request exists. The id field is not copied here;
        // requestBusiUpdate sends the same five fields plus id.
        BusiCreateRequest request = new BusiCreateRequest();
        request.busiName = busiInfo.busi_name;
        request.areaid1 = busiInfo.areaid1;
        request.areaid2 = busiInfo.areaid2;
        request.areaid3 = busiInfo.areaid3;
        request.busiDesp = busiInfo.busi_desp;
        return send(request, callback);
    }

    public int uploadMarketGroup(HMarketGroupInfo sellInfo, final ResultCallback<Object> callback) {
        // sellInfo must be non-null for the same reason. The id is not copied here;
        // requestSellUpdate sends these four fields plus id.
        SellCreateRequest request = new SellCreateRequest();
        request.sellName = sellInfo.sell_name;
        request.sellDesp = sellInfo.sell_desp;
        request.sellAdminUid = sellInfo.sell_admin_uid;
        request.sellUids = sellInfo.sell_uids;
        return send(request, callback);
    }

    public int uploadReceipt(HReceiptListEntity receiptEntity, final ResultCallback<Object> callback) {
        // Maps nine snake_case entity fields one for one onto camelCase request fields, each read
        // once when this method runs; receiptEntity must be non-null or the first field read
        // throws.
        CreatePayCodeRequest request = new CreatePayCodeRequest();
        request.isNewCourse = receiptEntity.is_new_course;
        request.discount = receiptEntity.discount;
        request.discountPrice = receiptEntity.discount_price;
        request.month = receiptEntity.month;
        request.skuTuition = receiptEntity.sku_tuition;
        request.courseName = receiptEntity.course_name;
        request.skuUnitNums = receiptEntity.sku_unit_nums;
        request.cid = receiptEntity.cid;
        request.skuId = receiptEntity.sku_id;
        return send(request, callback);
    }


    public int requestCourseEdit(VAddCourseEntity addCourseEntity, int skuMode, final ResultCallback<Object> callback) {
        // Copies the same course fields as addCourse plus id, the sku id lists skuid and
        // del_skuids, and deletePosition. Names differ between the two: cate3 goes to cate3 here
        // but to category in addCourse, and the sku price and month fields are singular here but
        // plural there.
        CourseEditRequest request = new CourseEditRequest();
        request.id = addCourseEntity.id;
        request.name = addCourseEntity.name;
        request.cate3 = addCourseEntity.cate3;
        request.classType = addCourseEntity.class_type;
        request.classMinutes = addCourseEntity.class_minutes;
        request.unitPrice = addCourseEntity.unit_price;
        request.logo = addCourseEntity.logo;
        request.desc = addCourseEntity.desc;
        request.listenOnce = addCourseEntity.listen_once;
        request.listenInfo = addCourseEntity.listen_info;
        request.skuTuition = addCourseEntity.sku_tuition;
        request.skuPromotionPrice = addCourseEntity.sku_promotion_price;
        request.skuUnitNums = addCourseEntity.sku_unit_nums;
        request.skuMonth = addCourseEntity.sku_month;
        request.skuIds = addCourseEntity.skuid;
        request.skuDelIds = addCourseEntity.del_skuids;
        request.skuCount = addCourseEntity.courseSKUCount;
        request.status = addCourseEntity.status;
        // skuMode is the only value not taken from the entity, so the same entity can be sent
        // under different modes.
        request.skuMode = skuMode;
        // deletePosition goes into skuIndex; nothing here checks it against courseSKUCount or the
        // length of any sku list.
        request.skuIndex = addCourseEntity.deletePosition;

        request.startAge = addCourseEntity.start_age;
        request.endAge = addCourseEntity.end_age;
        request.ctypeDesc = addCourseEntity.ctype_desc;
        request.isLocal = addCourseEntity.is_local;
        request.isPay = addCourseEntity.is_pay;

        return send(request, callback);
    }

    public int addCourse(VAddCourseEntity addCourseEntity, final ResultCallback<Object> callback) {
        // No id is sent, and the entity's skuid, del_skuids and deletePosition are not read, so
        // those fields have no effect on this call even when set.
        AddCourseRequest request = new AddCourseRequest();
        request.name = addCourseEntity.name;
        request.category = addCourseEntity.cate3;
        request.classType = addCourseEntity.class_type;
        request.classMinutes = addCourseEntity.class_minutes;
        request.unitPrice = addCourseEntity.unit_price;
        request.logo = addCourseEntity.logo;
        request.desc = addCourseEntity.desc;
        request.listenOnce = addCourseEntity.listen_once;
        request.listenInfo = addCourseEntity.listen_info;
        request.skuTuitions = addCourseEntity.sku_tuition;
        request.skuPromotionPrices = addCourseEntity.sku_promotion_price;
        request.skuUnitNums = addCourseEntity.sku_unit_nums;
        request.skuMonths = addCourseEntity.sku_month;
        request.skuCount = addCourseEntity.courseSKUCount;
        request.status = addCourseEntity.status;

        request.startAge = addCourseEntity.start_age;
        request.endAge = addCourseEntity.end_age;
        request.ctypeDesc = addCourseEntity.ctype_desc;
        request.isLocal = addCourseEntity.is_local;
        request.isPay = addCourseEntity.is_pay;

        return send(request, callback);
    }

    public int requestSchoolBaseInfoEdit(VAgencyBaseInfoEntity baseInfoEntity, final ResultCallback<Object> callback) {
        // Several entity fields change name: cid2 becomes categoryId, slave_cid2 becomes
        // slaveCategoryId, areaid becomes areaId and desp becomes description. baseInfoEntity must
        // be non-null.
        SchoolBaseInfoEditRequest request = new SchoolBaseInfoEditRequest();
        request.sbShortName = baseInfoEntity.sb_short_name;
        request.name = baseInfoEntity.name;
        request.categoryId = baseInfoEntity.cid2;
        request.slaveCategoryId = baseInfoEntity.slave_cid2;
        request.areaId = baseInfoEntity.areaid;
        request.areaId3 = baseInfoEntity.areaid3;
        request.address = baseInfoEntity.address;
        request.contacts = baseInfoEntity.contacts;
        request.inquiryMobile = baseInfoEntity.inquiry_mobile;
        request.isAuditSub = baseInfoEntity.is_audit_sub;
        request.establishDate = baseInfoEntity.establish_date;
        request.logo = baseInfoEntity.logo;
        request.picLicense = baseInfoEntity.pic_license;
        request.description = baseInfoEntity.desp;
        request.businessHours = baseInfoEntity.business_hours;
        request.businessHoursStart = baseInfoEntity.business_hours_start;
        request.businessHoursEnd = baseInfoEntity.business_hours_end;
        request.startAge = baseInfoEntity.start_age;
        request.endAge = baseInfoEntity.end_age;
        return send(request, callback);
    }

    public int requestVerifyCode(final ResultCallback<Object> callback) {
        // The only wrapper that assigns header; the new PHttpHeader replaces whatever header the
        // request was built with.
        VerifyCodeRequest request = new VerifyCodeRequest();
        request.header = new PHttpHeader();
        return send(request, callback);
    }

    public int requestHome(final ResultCallback<Object> callback, boolean useCache) {
        HomeIndexRequest homeIndexRequest = new HomeIndexRequest();
        homeIndexRequest.useCache = useCache;
        return send(homeIndexRequest, callback);
    }

    public int requestOrderList(String keyword, int source, int payStatus, int page, final ResultCallback<Object> callback) {
        // No page size is set; keyword, source and payStatus pass through as given, so the three
        // filters and the page are all the caller controls.
        OrderListRequest orderListRequest = new OrderListRequest();
        orderListRequest.keyword = keyword;
        orderListRequest.source = source;
        orderListRequest.payStatus = payStatus;
        orderListRequest.page = page;
        return send(orderListRequest, callback);
    }

    public int requestCourseSignList(String cid, int page, int pageSize, String name, final ResultCallback<Object> callback) {
        // The caller's pageSize goes into the lowercase pagesize field that this request class
        // declares.
        CourseSignListRequest request = new CourseSignListRequest();
        request.cid = cid;
        request.page = page;
        request.pagesize = pageSize;
        request.name = name;

        return send(request, callback);
    }

    public int requestCourseUpdateStatus(String id, int status, final ResultCallback<Object> callback) {
        CourseUpdateStatusRequest request = new CourseUpdateStatusRequest();
        request.id = id;
        request.status = status;
        return send(request, callback);
    }

    public int requestStudentListSearch(String keyword, int page, final ResultCallback<Object> callback, final boolean useCache) {
        // keyword passes through unchanged, empty or null included; only the page size is fixed.
        StudentListSearchRequest studentListSearchRequest = new StudentListSearchRequest();
        studentListSearchRequest.page = page;
        studentListSearchRequest.useCache = useCache;
        studentListSearchRequest.keyword = keyword;
        // Page size is fixed at 20.
        studentListSearchRequest.pageSize = 20;
        return send(studentListSearchRequest, callback);
    }

    /**
     * All order actions go through this one OrderOperateRequest, and operateType picks the action.
     * The wrappers below pass "" for string slots they don't use and -1 for int slots they don't
     * use.
     */
    public int operateOrder(String orderId, int operateType, String money, int method, String refundPrice, String auditRemark, String refundId, int result, int reason, String extend, final ResultCallback<Object> callback) {
        // Operate types used by the wrappers in this class: 1 refundOrder, 2 confirmOrderClass, 3
        // receiveOrderMoney, 4 cancelOrder, 5 acceptOrder, 6 refuseOrder, 8 completeOrder and 9
        // auditOrderRefund; none passes 7. For example refundOrder("A1", "50", 2, "late") becomes
        // operateType 1, money "50", method -1, reason 2 and extend "late".
        OrderOperateRequest operateRequest = new OrderOperateRequest();
        operateRequest.orderId = orderId;
        operateRequest.operateType = operateType;
        operateRequest.money = money;
        operateRequest.method = method;
        operateRequest.refundPrice = refundPrice;
        operateRequest.auditRemark = auditRemark;
        operateRequest.refundId = refundId;
        operateRequest.result = result;
        operateRequest.reason = reason;
        // extend carries the free-text reason from refundOrder, cancelOrder and refuseOrder; every
        // other wrapper passes an empty string.
        operateRequest.extend = extend;
        return send(operateRequest, callback);
    }


    public int refuseOrder(String orderId, int reason, String reasonDesp, final ResultCallback<Object> callback) {
        // Operate type 6, with money and refund fields empty, method and result -1, and reasonDesp
        // in extend; the argument shape matches cancelOrder exactly except for the type.
        return operateOrder(orderId, 6, "", -1, "", "", "", -1, reason, reasonDesp, callback);
    }


    /**
     * PagedSearchRequest has no code or selected id, so only the page and keyword are sent.
     */
    public int fetchGroupList(String requestCode, int page, String selectedId, String keyword, final ResultCallback<Object> callback) {
        PagedSearchRequest request = new PagedSearchRequest();
        request.page = page;
        request.keyword = keyword;
        return send(request, callback);
    }

    public int requestTeacherStatsDetail(String id, int pageNo, String startTime, String endTime, final ResultCallback<Object> callback) {
        TeacherStatsDetailRequest request = new TeacherStatsDetailRequest();
        request.id = id;
        request.pageNo = pageNo;
        request.startTime = startTime;
        request.endTime = endTime;
        return send(request, callback);
    }

    public int requestEmployeeView(String employeeId, final ResultCallback<Object> callback) {
        // Only employeeId is set; requestEmployeeEdit sends the same kind of id in its id field.
        EmployeeViewRequest request = new EmployeeViewRequest();
        request.employeeId = employeeId;
        return send(request, callback);
    }

    public int fetchClassSign(String classId, String csId, int page, int pageSize, final ResultCallback<Object> callback) {
        // classId and csId are both sent, along with the caller's page and pageSize.
        ClassSignRequest request = new ClassSignRequest();
        request.classId = classId;
        request.csId = csId;
        request.page = page;
        request.pageSize = pageSize;
        return send(request, callback);
    }

    /**
     * @param codeType 1: 注册, 2: 找回密码, 其他: 不设置类型.
     */
    public int registerOrResetPassword(String tel, String verifyCode, int codeType, final ResultCallback<Object> callback) {
        PublicCodeRequest request = new PublicCodeRequest();
        request.tel = tel;
        request.verifyCode = verifyCode;
        // codeType 1 sets type to "reg" and 2 to "repwd". Any other value, such as 0 or 3, falls
        // to default and this method leaves type unassigned, which makes the request match
        // requestPublicCode's apart from dataIsArray.
        switch (codeType) {
            case 1:
                request.type = "reg";
                break;
            case 2:
                request.type = "repwd";
                break;
            default:
                break;
        }
        return send(request, callback);
    }

    public int requestAddPotentialStudent(String name, String phone, int sex, String advisoryTime, int foundation, String advisoryCid, String goalId, String sourceId, final ResultCallback<Object> callback) {
        // sex and foundation are ints passed as is; the three id strings advisoryCid, goalId and
        // sourceId are not checked. requestStudentEdit sends the same set plus stuid.
        AddPotentialStudentRequest request = new AddPotentialStudentRequest();
        request.name = name;
        request.phone = phone;
        request.sex = sex;
        request.advisoryTime = advisoryTime;
        request.foundation = foundation;
        request.advisoryCid = advisoryCid;
        request.goalId = goalId;
        request.sourceId = sourceId;
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int refundOrder(String orderId, String money, int reason, String reasonDesp, final ResultCallback<Object> callback) {
        // Operate type 1. reason goes into the reason slot and reasonDesp into extend.
        return operateOrder(orderId, 1, money, -1, "", "", "", -1, reason, reasonDesp, callback);
    }

    public int addAddress(String name, String phone, int areaId, String areaName, String address, String remark, final ResultCallback<Object> callback) {
        // areaId is an int here, while the school base-info calls carry areaId as a String; keep
        // each wrapper's type when passing an area from one to the other.
        AddAddressRequest request = new AddAddressRequest();
        request.name = name;
        request.phone = phone;
        request.areaId = areaId;
        request.areaName = areaName;
        request.address = address;
        request.remark = remark;
        return send(request, callback);
    }

    public int requestRegister(String tel, String code, String verifyCode, String password, final ResultCallback<Object> callback) {
        RegisterRequest request = new RegisterRequest();
        request.tel = tel;
        request.code = code;
        request.verifyCode = verifyCode;
        request.password = password;
        // pushId is read from JPushController when the request is built, so it holds whatever
        // registration id the controller reports at that moment; requestLogin reads it the same
        // way.
        request.pushId = JPushController.getInstance().getRegistrationId();
        return send(request, callback);
    }

    public int requestTeachStylePhotoList(String albumId, String theme, int page, String startTime, String endTime, String lastPhotoId, final ResultCallback<Object> callback) {
        // Both page and lastPhotoId are sent as given; requestTeachStylePhotoSearch sends the same
        // pair with a keyword and a pageSize instead of the album, theme and dates.
        TeachStylePhotoListRequest request = new TeachStylePhotoListRequest();
        request.albumId = albumId;
        request.theme = theme;
        request.page = page;
        request.startTime = startTime;
        request.endTime = endTime;
        request.lastPhotoId = lastPhotoId;
        return send(request, callback);
    }

    public int requestLogin(String email, String password, final ResultCallback<Object> callback) {
        // The login name travels in the email field; no format check is made.
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.email = email;
        loginRequest.password = password;
        loginRequest.pushId = JPushController.getInstance().getRegistrationId();
        return send(loginRequest, callback);
    }

    public int requestSchedules(String startTime, String endTime, String date, int page, final ResultCallback<Object> callback) {
        // startTime, endTime and date are all sent; nothing here chooses between a range and a
        // single day.
        CourseSchedulesRequest courseListRequest = new CourseSchedulesRequest();
        courseListRequest.startTime = startTime;
        courseListRequest.endTime = endTime;
        courseListRequest.date = date;
        courseListRequest.page = page;
        return send(courseListRequest, callback);
    }

    /**
     * Same field set as requestAddPotentialStudent, plus stuid.
     */
    public int requestStudentEdit(String stuid, String name, String phone, int sex, String advisoryTime, int foundation, String advisoryCid, String goalId, String sourceId, final ResultCallback<Object> callback) {
        StudentEditRequest request = new StudentEditRequest();
        request.stuid = stuid;
        request.name = name;
        request.phone = phone;
        request.sex = sex;
        request.advisoryTime = advisoryTime;
        request.foundation = foundation;
        request.advisoryCid = advisoryCid;
        request.goalId = goalId;
        request.sourceId = sourceId;
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int requestBookedReply(String id, String reply, String quickReply, final ResultCallback<Object> callback) {
        // Both reply and quickReply are set; the method does not choose between them.
        BookedReplyRequest bookedReplyRequest = new BookedReplyRequest();
        bookedReplyRequest.id = id;
        bookedReplyRequest.reply = reply;
        bookedReplyRequest.quickReply = quickReply;

        return send(bookedReplyRequest, callback);
    }

    /**
     * Fills the refund-audit slots refundPrice, auditRemark, refundId and result; money is empty
     * and method -1, the same filler receiveOrderMoney leaves in these refund slots.
     */
    public int auditOrderRefund(String orderId, String refundPrice, String auditRemark, String refundId, int result, final ResultCallback<Object> callback) {
        // Operate type 9. Reason stays -1.
        return operateOrder(orderId, 9, "", -1, refundPrice, auditRemark, refundId, result, -1, "", callback);
    }

    public int requestDiTuiAdd(String title, String linkUrl, String sex, String birthday, String message, final ResultCallback<Object> callback) {
        // sex and birthday are Strings here, unlike the int sex of the student wrappers.
        DiTuiAddRequest request = new DiTuiAddRequest();
        request.title = title;
        request.linkUrl = linkUrl;
        request.sex = sex;
        request.birthday = birthday;
        request.message = message;
        return send(request, callback);
    }

    public int requestEmployeeEdit(String id, String name, String phone, String gids, String rids, String cids, int worktype, int teacherLevel, int teacherYear, String teacherYstime, String pic, String desc, final ResultCallback<Object> callback) {
        // gids, rids and cids are each one string, so any joining of several ids is done by the
        // caller before this call.
        EmployeeEditRequest request = new EmployeeEditRequest();
        request.id = id;
        request.name = name;
        request.phone = phone;
        request.gids = gids;
        request.rids = rids;
        request.cids = cids;
        request.worktype = worktype;
        request.teacherLevel = teacherLevel;
        request.teacherYear = teacherYear;
        request.teacherYstime = teacherYstime;
        request.pic = pic;
        request.desc = desc;
        return send(request, callback);
    }

    public int requestStudentFollowAdd(String stuid, String followUid, String intentionId, String progressId, String time, String remindTime, String remark, final ResultCallback<Object> callback) {
        // time and remindTime are strings passed as given; there is no check that the reminder
        // comes after the follow-up time.
        StudentFollowAddRequest request = new StudentFollowAddRequest();
        request.stuid = stuid;
        request.followUid = followUid;
        request.intentionId = intentionId;
        request.progressId = progressId;
        request.time = time;
        request.remindTime = remindTime;
        request.remark = remark;
        return send(request, callback);
    }

    public int requestTaskStepOne(String establishDate, String shareholderYear, String shareholderMonth, String incomeYear, String teacherNum, String frequencyLastYear, String chargeMan, String chargeManIdcard, String chargeManPhone, String logo, String picLicense, String desp, String channelUid, final ResultCallback<Object> callback) {

        // Thirteen string values are copied one to one, including chargeManIdcard and
        // chargeManPhone; nothing is trimmed or validated here.
        TaskStepOneRequest request = new TaskStepOneRequest();
        request.establishDate = establishDate;
        request.shareholderYear = shareholderYear;
        request.shareholderMonth = shareholderMonth;
        request.incomeYear = incomeYear;
        request.teacherNum = teacherNum;
        request.frequencyLastYear = frequencyLastYear;
        request.chargeMan = chargeMan;
        request.chargeManIdcard = chargeManIdcard;
        request.chargeManPhone = chargeManPhone;
        request.logo = logo;
        request.picLicense = picLicense;
        request.desp = desp;
        request.channelUid = channelUid;
        return send(request, callback);
    }

    public int requestUserActive(String tel, String password, String rePassword, String verifyCode, String code, boolean flag, final ResultCallback<Object> callback) {
        // password and rePassword are both sent and not compared here, so a mismatch is not caught
        // before sending; flag is the only boolean copied.
        AppActivationRequest appActivationRequest = new AppActivationRequest();
        appActivationRequest.tel = tel;
        appActivationRequest.password = password;
        appActivationRequest.rePassword = rePassword;
        appActivationRequest.verifyCode = verifyCode;
        appActivationRequest.code = code;
        appActivationRequest.flag = flag;
        return send(appActivationRequest, callback);
    }

    /**
     * The list reference is stored as given; this method makes no copy of it.
     */
    public int requestTeachStyleUpload(String classId, String studentIds, String themeId, List<String> photoUrls, final ResultCallback<Object> callback) {
        // studentIds is a single string while photoUrls is a list, so several students must
        // already be joined into one string by the caller.
        TeachStyleUploadRequest request = new TeachStyleUploadRequest();
        request.classId = classId;
        request.studentIds = studentIds;
        request.themeId = themeId;
        request.photoUrls = photoUrls;
        return send(request, callback);
    }

    public int requestSignAll(int type, int page, int pageSize, final ResultCallback<Object> callback) {
        // type, page and pageSize are the only fields, copied straight through.
        SignAllRequest request = new SignAllRequest();
        request.type = type;
        request.page = page;
        request.pageSize = pageSize;
        return send(request, callback);
    }

    public int requestBusiIndex(int page, int pageSize, final ResultCallback<Object> callback) {
        BusiIndexRequest request = new BusiIndexRequest();
        request.page = page;
        request.pageSize = pageSize;
        return send(request, callback);
    }

    public int requestStudentPotentialList(int followTypeValue, int page, final ResultCallback<Object> callback, final boolean useCache) {
        // Unlike requestStudentPotentialInfo, which never sets useCache, this list takes the cache
        // choice from the caller.
        StudentPotentialListRequest request = new StudentPotentialListRequest();
        request.followTypeValue = followTypeValue;
        request.page = page;
        // followTypeValue is sent as status. Page size is fixed at 20.
        request.pageSize = 20;
        request.useCache = useCache;
        return send(request, callback);
    }

    public int requestSellBusinessList(int page, int pageSize, String sellId, String keyword, final ResultCallback<Object> callback) {
        // pageSize goes into the lowercase pagesize field of this request class, as in
        // requestSellRecord, requestSellIndex and requestStageCourse.
        SellBusinessListRequest request = new SellBusinessListRequest();
        request.page = page;
        request.pagesize = pageSize;
        request.sellId = sellId;
        request.keyword = keyword;
        return send(request, callback);
    }

    public int requestSellRecord(int page, int pageSize, String sellId, String beginDate, String endDate, final ResultCallback<Object> callback) {
        SellRecordRequest request = new SellRecordRequest();
        request.page = page;
        request.pagesize = pageSize;
        request.sellId = sellId;
        request.beginDate = beginDate;
        request.endDate = endDate;
        return send(request, callback);
    }

    public int requestRecordUserTrialList(int page, int pageSize, String uid, String sellId, String busiId, String beginDate, String endDate, final ResultCallback<Object> callback) {
        // Same seven values, in the same order, as requestUserSaleList, but sent through
        // RecordUserTrialListRequest.
        RecordUserTrialListRequest request = new RecordUserTrialListRequest();
        request.page = page;
        request.pageSize = pageSize;
        request.uid = uid;
        request.sellId = sellId;
        request.busiId = busiId;
        request.beginDate = beginDate;
        request.endDate = endDate;
        return send(request, callback);
    }

    public int requestCourseList(int page, final ResultCallback<Object> callback) {
        // retryLimit is set to 20 here and in requestStudentOrderList and
        // requestStudentScheduleList; no other wrapper sets it, so the rest keep their request
        // class's default.
        EnabledCourseRequest request = new EnabledCourseRequest();
        request.page = page;
        request.retryLimit = 20;
        return send(request, callback);
    }

    public int requestStatsTupreList(int pageNo, String beginDate, String endDate, String word, final ResultCallback<Object> callback) {
        // The search text goes into a field named word, not keyword as in the other searches.
        StatsTupreListRequest request = new StatsTupreListRequest();
        request.pageNo = pageNo;
        request.beginDate = beginDate;
        request.endDate = endDate;
        request.word = word;
        return send(request, callback);
    }

    public int requestBusiUpdate(HBusinessCircleInfo busiInfo, final ResultCallback<Object> callback) {
        // Sends the five fields uploadBusinessCircle sends plus busiInfo.id; a null busiInfo
        // throws before anything is sent.
        BusiUpdateRequest request = new BusiUpdateRequest();
        request.id = busiInfo.id;
        request.busiName = busiInfo.busi_name;
        request.areaid1 = busiInfo.areaid1;
        request.areaid2 = busiInfo.areaid2;
        request.areaid3 = busiInfo.areaid3;
        request.busiDesp = busiInfo.busi_desp;
        return send(request, callback);
    }

    public int requestSellUpdate(HMarketGroupInfo sellInfo, final ResultCallback<Object> callback) {
        // Sends the four fields uploadMarketGroup sends plus sellInfo.id.
        SellUpdateRequest request = new SellUpdateRequest();
        request.id = sellInfo.id;
        request.sellName = sellInfo.sell_name;
        request.sellDesp = sellInfo.sell_desp;
        request.sellAdminUid = sellInfo.sell_admin_uid;
        request.sellUids = sellInfo.sell_uids;
        return send(request, callback);
    }

    public int requestRoleList(final ResultCallback<Object> callback) {
        RoleListRequest request = new RoleListRequest();
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int requestTeachStylePhotoSearch(String keyword, int page, int pageSize, String lastPhotoId, final ResultCallback<Object> callback) {
        // Paging uses page and pageSize together with lastPhotoId, all passed as given.
        TeachStylePhotoSearchRequest request = new TeachStylePhotoSearchRequest();
        request.keyword = keyword;
        request.page = page;
        request.pageSize = pageSize;
        request.lastPhotoId = lastPhotoId;
        return send(request, callback);
    }

    public int requestStudentOrderList(String stuid, int pageNo, final ResultCallback<Object> callback) {
        StudentOrderListRequest request = new StudentOrderListRequest();
        request.stuid = stuid;
        request.pageNo = pageNo;
        // retryLimit is fixed at 20.
        request.retryLimit = 20;
        return send(request, callback);
    }

    public int cancelOrder(String orderId, int reason, String reasonDesp, final ResultCallback<Object> callback) {
        // Operate type 4. reason goes into the reason slot and reasonDesp into extend.
        return operateOrder(orderId, 4, "", -1, "", "", "", -1, reason, reasonDesp, callback);
    }

    public int fetchStuCourseInfo(String studentId, int pageNo, String cid, String beginDate, String endDate, final ResultCallback<Object> callback) {
        // beginDate and endDate use the same names as in requestStatsTupreList, so a caller can
        // pass the same date strings to both; studentId and cid narrow this request further.
        StatsTupreDetailRequest request = new StatsTupreDetailRequest();
        request.studentId = studentId;
        request.pageNo = pageNo;
        request.cid = cid;
        request.beginDate = beginDate;
        request.endDate = endDate;
        return send(request, callback);
    }

    public int requestSaasRoleGet(String roleId, final ResultCallback<Object> callback) {
        // roleId is the only field set.
        SaasRoleGetRequest request = new SaasRoleGetRequest();
        request.roleId = roleId;
        return send(request, callback);
    }

    public int receiveOrderMoney(String orderId, String money, int method, final ResultCallback<Object> callback) {
        // Operate type 3. Everything but money and method is filler.
        return operateOrder(orderId, 3, money, method, "", "", "", -1, -1, "", callback);
    }

    /**
     * Builds the same PublicCodeRequest as registerOrResetPassword, but never sets type, and
     * dataIsArray is turned on.
     */
    public int requestPublicCode(String tel, String verifyCode, final ResultCallback<Object> callback) {
        PublicCodeRequest request = new PublicCodeRequest();
        request.tel = tel;
        request.verifyCode = verifyCode;
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int requestSavePhotoAlbum(String albumId, String name, String intro, final ResultCallback<Object> callback) {
        // Built on TeachStyleAlbumEditRequest; requestPhotoAlbumInfo and requestDeletePhotoAlbum
        // take the same albumId.
        TeachStyleAlbumEditRequest request = new TeachStyleAlbumEditRequest();
        request.albumId = albumId;
        request.name = name;
        request.intro = intro;
        return send(request, callback);
    }

    public int requestResetPassword(String tel, String verifyCode, String pwd, String repwd, final ResultCallback<Object> callback) {
        // pwd and repwd are both sent without being compared, as in requestUserActive.
        ResetPasswordRequest request = new ResetPasswordRequest();
        request.tel = tel;
        request.verifyCode = verifyCode;
        request.pwd = pwd;
        request.repwd = repwd;
        return send(request, callback);
    }

    /**
     * dataIsArray is turned on.
     */
    public int requestQrCodeAdd(String userId, String dtId, String longitude, String latitude, String address, final ResultCallback<Object> callback) {
        // Longitude and latitude are strings passed without parsing, so their precision and format
        // stay as the caller wrote them.
        QrCodeAddRequest request = new QrCodeAddRequest();
        request.userId = userId;
        request.dtId = dtId;
        request.longitude = longitude;
        request.latitude = latitude;
        request.address = address;
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int requestSellIndex(int page, int pageSize, final ResultCallback<Object> callback) {
        // pageSize goes into the lowercase pagesize field, while requestSelectSellBusis below uses
        // pageNo and pageSize.
        SellIndexRequest request = new SellIndexRequest();
        request.page = page;
        request.pagesize = pageSize;
        return send(request, callback);
    }

    public int requestSelectSellBusis(int pageNo, int pageSize, String sellId, String keyword, final ResultCallback<Object> callback) {
        SelectSellBusisRequest request = new SelectSellBusisRequest();
        request.pageNo = pageNo;
        request.pageSize = pageSize;
        request.sellId = sellId;
        request.keyword = keyword;
        return send(request, callback);
    }

    public int requestDistIndex(int page, int pageSize, String busiId, String beginDate, String endDate, final ResultCallback<Object> callback) {
        // busiId and the two date strings pass through as given.
        DistIndexRequest request = new DistIndexRequest();
        request.page = page;
        request.pageSize = pageSize;
        request.busiId = busiId;
        request.beginDate = beginDate;
        request.endDate = endDate;
        return send(request, callback);
    }

    public int requestDituiList(int page, final ResultCallback<Object> callback) {
        // useCache is forced to false. This is the only wrapper in the class that sets it false
        // outright, so the caller cannot ask for a cached copy here.
        DituiListRequest request = new DituiListRequest();
        request.page = page;
        request.useCache = false;
        return send(request, callback);
    }

    public int requestSubjects(final ResultCallback<Object> callback) {
        // Takes no arguments; only dataIsArray is set on the request.
        SchoolTypeBySidRequest request = new SchoolTypeBySidRequest();
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int requestStudentScheduleList(String stuid, int pageNo, final ResultCallback<Object> callback) {
        // Same shape as requestStudentOrderList, with stuid and pageNo from the caller and the
        // retry limit fixed at 20.
        StudentScheduleListRequest request = new StudentScheduleListRequest();
        request.stuid = stuid;
        request.pageNo = pageNo;
        // retryLimit is fixed at 20.
        request.retryLimit = 20;
        return send(request, callback);
    }

    public int requestCourseDelete(String cid, final ResultCallback<Object> callback) {
        // cid is the only field; requestCourseDetail and submitCourse take the same kind of id.
        CourseDeleteRequest request = new CourseDeleteRequest();
        request.cid = cid;
        return send(request, callback);
    }

    /**
     * 课程提交到课知网; cid is the course id.
     */
    public int submitCourse(String cid, final ResultCallback<Object> callback) {
        CourseSubmitKzwRequest request = new CourseSubmitKzwRequest();
        request.cid = cid;
        return send(request, callback);
    }

    /**
     * 销售数据: day is "0", "1", "7" or "30" (or null for a search), then the page and the three
     * search filters.
     */
    public int requestSalesStatsList(String day, int page, String beginDate, String endDate, String salesId, final ResultCallback<Object> callback) {
        SalesStatsListRequest request = new SalesStatsListRequest();
        // day goes through unchanged, null included, and nothing here checks it against the date
        // range, so a caller can send both.
        request.day = day;
        request.page = page;
        // SaleDataView passes the filter's start date, end date and branch school id (setSearchInfo)
        request.beginDate = beginDate;
        request.endDate = endDate;
        request.salesId = salesId;
        return send(request, callback);
    }

    public int requestTeachStyleStuList(String classId, String keyword, int page, final ResultCallback<Object> callback) {
        // classId, keyword and page pass straight through; no page size is set.
        TeachStyleStuListRequest request = new TeachStyleStuListRequest();
        request.classId = classId;
        request.keyword = keyword;
        request.page = page;
        return send(request, callback);
    }

    public int requestChangePassword(String oldPassword, String newPassword, final ResultCallback<Object> callback) {
        // There is no confirmation field here, unlike requestResetPassword's repwd, and
        // dataIsArray is turned on.
        ChangePasswordRequest request = new ChangePasswordRequest();
        request.oldPassword = oldPassword;
        request.newPassword = newPassword;
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int requestSellBusiSave(String id, String busiIds, String busiAdminUids, final ResultCallback<Object> callback) {
        // busiIds and busiAdminUids are two separate strings, so any pairing between their entries
        // depends on how the caller joins them.
        SellBusiSaveRequest request = new SellBusiSaveRequest();
        request.id = id;
        request.busiIds = busiIds;
        request.busiAdminUids = busiAdminUids;
        return send(request, callback);
    }

    public int requestMarkPhotoStudent(String albumId, String photoId, String studentId, String classId, final ResultCallback<Object> callback) {
        // albumId, photoId, studentId and classId are all copied without checks.
        TeachStylePhotoStudentEditRequest request = new TeachStylePhotoStudentEditRequest();
        request.albumId = albumId;
        request.photoId = photoId;
        request.studentId = studentId;
        request.classId = classId;
        return send(request, callback);
    }

    public int requestUserIndexSellBusis(int pageNo, int pageSize, final ResultCallback<Object> callback) {
        // Paging uses pageNo and pageSize.
        UserIndexSellBusisRequest request = new UserIndexSellBusisRequest();
        request.pageNo = pageNo;
        request.pageSize = pageSize;
        return send(request, callback);
    }

    public int requestBusiUserList(int page, int pageSize, String sellId, String keyword, final ResultCallback<Object> callback) {
        // Paging uses page and pageSize, with sellId and keyword passed through.
        BusiUserListRequest request = new BusiUserListRequest();
        request.page = page;
        request.pageSize = pageSize;
        request.sellId = sellId;
        request.keyword = keyword;
        return send(request, callback);
    }

    public int requestEmployeeInvite(final ResultCallback<Object> callback) {
        // The request is sent with no fields set.
        EmployeeInviteRequest request = new EmployeeInviteRequest();
        return send(request, callback);
    }

    public int requestSelectEmployee(String keyword, int page, final ResultCallback<Object> callback) {
        // Only keyword and page are set; no page size.
        SelectEmployeeRequest request = new SelectEmployeeRequest();
        request.keyword = keyword;
        request.page = page;
        return send(request, callback);
    }

    public int requestCourseDetail(String cid, final ResultCallback<Object> callback) {
        CourseDetailRequest request = new CourseDetailRequest();
        request.cid = cid;
        return send(request, callback);
    }

    public int requestCheckCodes(String tel, String verifyCode, final ResultCallback<Object> callback) {
        // Carries the same tel and verifyCode as requestPublicCode, but through CheckCodesRequest
        // and without dataIsArray.
        CheckCodesRequest request = new CheckCodesRequest();
        request.tel = tel;
        request.verifyCode = verifyCode;
        return send(request, callback);
    }

    public int requestStageCourse(int page, int pageSize, final ResultCallback<Object> callback) {
        StageCourseRequest request = new StageCourseRequest();
        request.page = page;
        request.pagesize = pageSize;
        return send(request, callback);
    }

    public int requestUserTops(int page, int pageSize, String beginDate, String endDate, final ResultCallback<Object> callback) {
        // Paging uses page and pageSize with two date strings.
        UserTopsRequest request = new UserTopsRequest();
        request.page = page;
        request.pageSize = pageSize;
        request.beginDate = beginDate;
        request.endDate = endDate;
        return send(request, callback);
    }

    public int requestCourseCats(final ResultCallback<Object> callback) {
        Cate2ListRequest request = new Cate2ListRequest();
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int requestOrderDetail(String orderId, final ResultCallback<Object> callback) {
        // orderId is the same id that operateOrder and its wrappers take.
        OrderDetailRequest request = new OrderDetailRequest();
        request.orderId = orderId;
        return send(request, callback);
    }

    public int requestBookedUserTrialList(String id, String classTime, final ResultCallback<Object> callback) {
        // id and classTime pass through as given.
        BookedUserTrialListRequest request = new BookedUserTrialListRequest();
        request.id = id;
        request.classTime = classTime;
        return send(request, callback);
    }

    public int requestSchoolServiceIndex(final ResultCallback<Object> callback) {
        SchoolServiceIndexRequest request = new SchoolServiceIndexRequest();
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int requestSignSearch(String name, final ResultCallback<Object> callback) {
        // name and dataIsArray are the only fields set.
        SignSearchRequest request = new SignSearchRequest();
        request.name = name;
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int requestBindPhotoTheme(String themeId, String photoId, final ResultCallback<Object> callback) {
        // Links one themeId to one photoId per call.
        TeachStylePhotoThemeEditRequest request = new TeachStylePhotoThemeEditRequest();
        request.themeId = themeId;
        request.photoId = photoId;
        return send(request, callback);
    }

    public int requestUnreadMessageNum(final ResultCallback<Object> callback) {
        UnreadMessageNumRequest unreadMessageNumRequest = new UnreadMessageNumRequest();
        return send(unreadMessageNumRequest, callback);
    }

    public int requestSchedule(String classId, final ResultCallback<Object> callback) {
        // classId plus dataIsArray.
        ScheduleRequest request = new ScheduleRequest();
        request.classId = classId;
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int requestTeachStylePhotoDelete(String albumId, String photoId, final ResultCallback<Object> callback) {
        TeachStylePhotoDeleteRequest request = new TeachStylePhotoDeleteRequest();
        request.albumId = albumId;
        request.photoId = photoId;
        return send(request, callback);
    }

    public int requestTeachStyleShareAdd(String title, String photoId, final ResultCallback<Object> callback) {
        TeachStyleShareAddRequest request = new TeachStyleShareAddRequest();
        request.title = title;
        request.photoId = photoId;
        return send(request, callback);
    }

    public int requestMessageInfo(String messageId, final ResultCallback<Object> callback) {
        // The cache is always on here, while requestMessageList lets the caller choose.
        MessageInfoRequest request = new MessageInfoRequest();
        request.messageId = messageId;
        request.useCache = true;
        return send(request, callback);
    }

    public int requestTrainTypes(final ResultCallback<Object> callback) {
        PublicGetTypeRequest request = new PublicGetTypeRequest();
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int requestSchoolGroupList(final ResultCallback<Object> callback) {
        // Nothing is set, not even dataIsArray.
        SchoolGroupListRequest request = new SchoolGroupListRequest();
        return send(request, callback);
    }

    public int requestDeleteMessage(String messageId, final ResultCallback<Object> callback) {
        // messageId plus dataIsArray, the same id requestMessageInfo takes.
        DeleteMessageRequest request = new DeleteMessageRequest();
        request.messageId = messageId;
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int requestQrCodeDetail(String qrCodeId, String codeType, final ResultCallback<Object> callback) {
        // codeType is a String here, unlike registerOrResetPassword's int codeType, and passes
        // through unchanged.
        QrCodeDetailRequest request = new QrCodeDetailRequest();
        request.qrCodeId = qrCodeId;
        request.codeType = codeType;
        return send(request, callback);
    }

    public int requestGetArea(final ResultCallback<Object> callback) {
        // Both dataIsArray and useCache are forced on, as in requestBusinessList and
        // requestPublicGetPriList.
        GetAreaRequest request = new GetAreaRequest();
        request.dataIsArray = true;
        request.useCache = true;
        return send(request, callback);
    }

    public int requestStudentInfo(String studentId, final ResultCallback<Object> callback) {
        StudentInfoRequest request = new StudentInfoRequest();
        request.studentId = studentId;
        return send(request, callback);
    }

    public int requestSubmitCourseSign(String tid, String cid, final ResultCallback<Object> callback) {
        // tid and cid pass through without checks.
        SubmitCourseSignRequest request = new SubmitCourseSignRequest();
        request.tid = tid;
        request.cid = cid;
        return send(request, callback);
    }

    public int requestSchoolBaseInfo(final ResultCallback<Object> callback) {
        SchoolBaseInfoRequest request = new SchoolBaseInfoRequest();
        return send(request, callback);
    }

    public int requestStudentPotentialInfo(String studentId, final ResultCallback<Object> callback) {
        // No cache setting, unlike requestStudentPotentialList.
        StudentPotentialInfoRequest request = new StudentPotentialInfoRequest();
        request.studentId = studentId;
        return send(request, callback);
    }

    public int requestUserRecord(String beginDate, String endDate, final ResultCallback<Object> callback) {
        // Only the two date strings are sent.
        UserRecordRequest request = new UserRecordRequest();
        request.beginDate = beginDate;
        request.endDate = endDate;
        return send(request, callback);
    }

    public int requestBusinessList(final ResultCallback<Object> callback) {
        BusinessListRequest request = new BusinessListRequest();
        request.useCache = true;
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int requestStudentEditInfo(String studentId, final ResultCallback<Object> callback) {
        StudentEditInfoRequest request = new StudentEditInfoRequest();
        request.studentId = studentId;
        return send(request, callback);
    }

    public int requestAppGuide(final ResultCallback<Object> callback) {
        AppGuideRequest request = new AppGuideRequest();
        return send(request, callback);
    }

    public int requestStudentFollowList(String stuid, final ResultCallback<Object> callback) {
        StudentFollowListRequest request = new StudentFollowListRequest();
        request.stuid = stuid;
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int requestPublicGetPriList(final ResultCallback<Object> callback) {
        PublicGetPriListRequest request = new PublicGetPriListRequest();
        request.useCache = true;
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int requestStudentRemove(String stuid, final ResultCallback<Object> callback) {
        StudentRemoveRequest request = new StudentRemoveRequest();
        request.stuid = stuid;
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int requestPublicAppUpgrade(final ResultCallback<Object> callback) {
        // The version values are read from Global each time this runs, so the request reports
        // whatever Global holds at that moment; the two locals only keep those reads.
        PublicAppUpgradeRequest request = new PublicAppUpgradeRequest();
        int versionCode = Global.versionCode;
        String versionName = Global.versionName;
        request.versionCode = versionCode;
        request.versionName = versionName;
        return send(request, callback);
    }

    public int completeOrder(String orderId, final ResultCallback<Object> callback) {
        // Operate type 8 with every other slot at filler; same shape as confirmOrderClass and
        // acceptOrder, which differ only in the type number.
        return operateOrder(orderId, 8, "", -1, "", "", "", -1, -1, "", callback);
    }

    public int requestLogout(final ResultCallback<Object> callback) {
        LogoutRequest request = new LogoutRequest();
        return send(request, callback);
    }

    public int confirmOrderClass(String orderId, final ResultCallback<Object> callback) {
        return operateOrder(orderId, 2, "", -1, "", "", "", -1, -1, "", callback);
    }

    public int requestStatsSaleGetBschs(final ResultCallback<Object> callback) {
        StatsSaleGetBschsRequest request = new StatsSaleGetBschsRequest();
        return send(request, callback);
    }

    public int acceptOrder(String orderId, final ResultCallback<Object> callback) {
        return operateOrder(orderId, 5, "", -1, "", "", "", -1, -1, "", callback);
    }

    public int requestTodaySaleNum(final ResultCallback<Object> callback) {
        StatsSaleTodayNumsRequest request = new StatsSaleTodayNumsRequest();
        return send(request, callback);
    }

    public int requestOrderRefund(String orderId, final ResultCallback<Object> callback) {
        // Separate from refundOrder: this builds OrderRefundRequest with only orderId, while
        // refundOrder goes through operateOrder with type 1 and a money amount.
        OrderRefundRequest request = new OrderRefundRequest();
        request.orderId = orderId;
        return send(request, callback);
    }

    public int requestGetEmployee(final ResultCallback<Object> callback) {
        GetEmployeeRequest request = new GetEmployeeRequest();
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int requestStuBookDetail(String id, final ResultCallback<Object> callback) {
        // The cache is forced on here, while requestTrialResList lets the caller choose.
        TrialResInfoRequest request = new TrialResInfoRequest();
        request.id = id;
        request.useCache = true;
        return send(request, callback);
    }

    public int requestTodoMsgList(final ResultCallback<Object> callback) {
        TodoListRequest request = new TodoListRequest();
        return send(request, callback);
    }

    public int requestTodoMsgInfo(String todoId, final ResultCallback<Object> callback) {
        TodoInfoRequest request = new TodoInfoRequest();
        request.todoId = todoId;
        return send(request, callback);
    }

    public int requestRecentArrangeCourses(final ResultCallback<Object> callback) {
        IndexSchedulesRequest request = new IndexSchedulesRequest();
        return send(request, callback);
    }

    public int getScheduleStudents(String scheduleId, final ResultCallback<Object> callback) {
        // scheduleId passes through unchanged.
        CourseScheduleStudentRequest request = new CourseScheduleStudentRequest();
        request.scheduleId = scheduleId;
        return send(request, callback);
    }

    public int requestIsBranchSchool(final ResultCallback<Object> callback) {
        IsBSchoolsRequest request = new IsBSchoolsRequest();
        return send(request, callback);
    }

    public int requestPhotoAlbumInfo(String albumId, final ResultCallback<Object> callback) {
        TeachStyleAlbumInfoRequest request = new TeachStyleAlbumInfoRequest();
        request.albumId = albumId;
        return send(request, callback);
    }

    public int requestTeachStyleAlbumList(final ResultCallback<Object> callback) {
        TeachStyleAlbumListRequest request = new TeachStyleAlbumListRequest();
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int requestDeletePhotoAlbum(String albumId, final ResultCallback<Object> callback) {
        TeachStyleAlbumDeleteRequest request = new TeachStyleAlbumDeleteRequest();
        request.albumId = albumId;
        return send(request, callback);
    }

    public int requestPhotoThemeList(final ResultCallback<Object> callback) {
        TeachStyleThemeListRequest request = new TeachStyleThemeListRequest();
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int requestPhotoShareInfo(String photoId, final ResultCallback<Object> callback) {
        PhotoShareRequest request = new PhotoShareRequest();
        request.photoId = photoId;
        return send(request, callback);
    }

    public int requestTeachStyleThemes(final ResultCallback<Object> callback) {
        TeachStyleThemesRequest request = new TeachStyleThemesRequest();
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int requestMarketingQrcodeList(String qrCodeId, final ResultCallback<Object> callback) {
        // Takes qrCodeId, while deleteMarketingQrcode below puts its id into a field named id.
        QrCodeListRequest request = new QrCodeListRequest();
        request.qrCodeId = qrCodeId;
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int requestBrowsePage(final ResultCallback<Object> callback) {
        LinkPageRequest request = new LinkPageRequest();
        return send(request, callback);
    }

    public int deleteMarketingQrcode(String id, final ResultCallback<Object> callback) {
        QrcodeDeleteRequest request = new QrcodeDeleteRequest();
        request.id = id;
        return send(request, callback);
    }

    // Assigns a new request id, queues the request on the engine pool and returns the id.
    private int send(BaseRequest request, ResultCallback<Object> callback) {
        // The id is taken first and stored on the request, so it is in place when CallbackTask
        // receives the request and is the same number the caller gets back.
        int requestId = IdSequence.nextId();
        request.requestId = requestId;
        // The request and the caller's callback are joined only here, so every wrapper's callback
        // reaches the pool through this one task.
        CallbackTask<Object> callbackTask = new CallbackTask<Object>(request, callback);
        // Nothing after addTask reads a response; the method returns straight after, so the int
        // every wrapper returns is this id, never a result.
        HttpEnginePool.getInstance().addTask(callbackTask);
        return requestId;
    }
}
