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
 * Single entry point for HTTP calls. Every public method builds one request object, copies its
 * arguments into fields, and passes it to send, which returns the request id. No method checks its
 * arguments: null strings and zero or negative ints go into the request unchanged.
 */
public class RequestSender {
    private final String simpleName = getClass().getSimpleName();

    private static RequestSender instance = null;

    /**
     * Private so that getInstance is the only way to get an object; all callers share one sender.
     */
    private RequestSender() {
    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static final synchronized RequestSender getInstance() {
        // The check and the assignment both run under the class lock, so two threads calling at
        // once cannot each create an instance. The cost is that every call takes the lock, even
        // after the first.
        if (instance == null) {
            instance = new RequestSender();
        }
        return instance;
    }

    public int fetchOverview(final ResultCallback<Object> callback) {
        CourseTypeRequest courseRequest = new CourseTypeRequest();
        courseRequest.dataIsArray = true;
        return send(courseRequest, callback);
    }

    /**
     * key is sent as the id.
     */
    public int fetchDetailByKey(String key, final ResultCallback<Object> callback) {
        DituiDeleteRequest request = new DituiDeleteRequest();
        request.id = key;
        return send(request, callback);
    }

    public int fetchSettings(final ResultCallback<Object> callback) {
        UserIndexUserInfoRequest request = new UserIndexUserInfoRequest();
        return send(request, callback);
    }

    /**
     * token is sent as the id.
     */
    public int fetchProfileByToken(String token, final ResultCallback<Object> callback) {
        BusiDetailRequest request = new BusiDetailRequest();
        request.id = token;
        return send(request, callback);
    }

    public int fetchDashboard(final ResultCallback<Object> callback) {
        UserIndexMyQrcodeRequest request = new UserIndexMyQrcodeRequest();
        return send(request, callback);
    }

    /**
     * name is sent as the id.
     */
    public int fetchCourseByName(String name, final ResultCallback<Object> callback) {
        BusiDeleteRequest request = new BusiDeleteRequest();
        request.id = name;
        return send(request, callback);
    }

    /**
     * name is sent as the id.
     */
    public int fetchStudentByName(String name, final ResultCallback<Object> callback) {
        SellDetailRequest request = new SellDetailRequest();
        request.id = name;
        return send(request, callback);
    }

    /**
     * name is sent as the id.
     */
    public int fetchTeacherByName(String name, final ResultCallback<Object> callback) {
        SellDeleteRequest request = new SellDeleteRequest();
        request.id = name;
        return send(request, callback);
    }

    /**
     * name is sent as busiId.
     */
    public int fetchRoomByName(String name, final ResultCallback<Object> callback) {
        UserIndexSaveBusisRequest request = new UserIndexSaveBusisRequest();
        request.busiId = name;
        return send(request, callback);
    }

    /**
     * name is sent as bookedId.
     */
    public int fetchOrderByName(String name, final ResultCallback<Object> callback) {
        SchoolToCallRequest request = new SchoolToCallRequest();
        request.bookedId = name;
        return send(request, callback);
    }

    /**
     * name is sent as code.
     */
    public int fetchCustomerByName(String name, final ResultCallback<Object> callback) {
        ActivityCodeRequest request = new ActivityCodeRequest();
        request.code = name;
        return send(request, callback);
    }

    /**
     * name is sent as code.
     */
    public int fetchAgencyByName(String name, final ResultCallback<Object> callback) {
        UseCodeRequest request = new UseCodeRequest();
        request.code = name;
        return send(request, callback);
    }

    /**
     * status is sent as type.
     */
    public int queryPageList(int pageNo, int pageSize, int status, final ResultCallback<Object> callback) {
        EmployeeListRequest request = new EmployeeListRequest();
        request.pageNo = pageNo;
        request.pageSize = pageSize;
        request.type = status;
        return send(request, callback);
    }

    /**
     * status goes to type and pageNo to page.
     */
    public int queryRecordsWithFilter(int status, int pageNo, int pageSize, String keyword, final ResultCallback<Object> callback) {
        AddressListRequest request = new AddressListRequest();
        request.type = status;
        request.page = pageNo;
        request.pageSize = pageSize;
        request.keyword = keyword;
        return send(request, callback);
    }

    /**
     * courseStatus is sent as type. No page size is set.
     */
    public int queryByTwoIds(int pageNo, int courseStatus, final ResultCallback<Object> callback) {
        CourseListRequest request = new CourseListRequest();
        request.type = courseStatus;
        request.page = pageNo;
        return send(request, callback);
    }

    /**
     * @param uid      uid.
     * @param page     页号.
     * @param callback 回调函数.
     * @param useCache 是否使用缓存.
     */
    public int fetchPagedList(final int uid, final int page, final ResultCallback<Object> callback, final boolean useCache) {
        // Page size is fixed at 20, and uid is sent in the type field.
        MessageListRequest messageListRequest = new MessageListRequest();
        messageListRequest.page = page;
        messageListRequest.pageSize = 20;
        messageListRequest.type = uid;
        messageListRequest.useCache = useCache;
        return send(messageListRequest, callback);
    }

    /**
     * page is sent as pageNo.
     */
    public int queryByIdRange(int page, int pageSize, String sellId, String keyword, final ResultCallback<Object> callback) {
        SellUsersBySellRequest request = new SellUsersBySellRequest();
        request.pageNo = page;
        request.pageSize = pageSize;
        request.sellId = sellId;
        request.keyword = keyword;
        return send(request, callback);
    }

    /**
     * The type argument is sent as sellId.
     */
    public int queryWithFiveFilters(int page, int pageSize, String uidAdmin, String type, String keyword, final ResultCallback<Object> callback) {
        SelectUsersRequest request = new SelectUsersRequest();
        request.page = page;
        request.pageSize = pageSize;
        request.uidAdmin = uidAdmin;
        request.sellId = type;
        request.keyword = keyword;
        return send(request, callback);
    }

    /**
     * All seven filters are copied as given; a null date is sent as null.
     */
    public int submitSevenFieldForm(int page, int pageSize, String uid, String sellId, String busiId, String beginDate, String endDate, final ResultCallback<Object> callback) {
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

    public int requestStuTypeList(final int id, final ResultCallback<Object> callback) {
        StudentConfigListRequest request = new StudentConfigListRequest();
        request.type = id;
        request.dataIsArray = true;
        // useCache is always true here, so this call cannot skip the cache. id is sent as type.
        request.useCache = true;
        return send(request, callback);
    }

    public int fetchPagedFlagged(final int id, final ResultCallback<Object> callback, final boolean useCache) {
        StudentRecordListRequest request = new StudentRecordListRequest();
        request.page = id;
        request.useCache = useCache;
        // Page size is fixed at 20 no matter which page is asked for.
        request.pageSize = 20;
        return send(request, callback);
    }

    public int fetchPagedByStatus(int page, String confirmStatus, final ResultCallback<Object> callback, final boolean useCache) {
        TrialResListRequest request = new TrialResListRequest();
        request.useCache = useCache;
        request.pageSize = 20;
        request.page = page;
        // The API version is fixed at "v170" for this call only; callers cannot override it.
        request.apiVersion = "v170";
        request.confirmStatus = confirmStatus;
        return send(request, callback);
    }

    /**
     * stuid goes to stuId and csid to csId.
     */
    public int saveTripleRecord(int type, String stuid, String csid, final ResultCallback<Object> callback) {
        SubmitClassSignRequest request = new SubmitClassSignRequest();
        request.type = type;
        request.stuId = stuid;
        request.csId = csid;
        return send(request, callback);
    }

    /**
     * Builds a teacher hour stats request for a time range.
     */
    public int saveQuadRecord(int pageNo, String id, String startTime, String endTime, final ResultCallback<Object> callback) {
        TeacherStatsHourRequest request = new TeacherStatsHourRequest();
        request.pageNo = pageNo;
        request.id = id;
        request.startTime = startTime;
        request.endTime = endTime;
        return send(request, callback);
    }

    /**
     * Every argument goes into the field of the same name.
     */
    public int saveEightFieldRecord(int type, String sbShortName, String name, String categoryId, String areaId, String areaId3, String address, final ResultCallback<Object> callback) {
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

    /**
     * Copies the entity field by field, so busiInfo must not be null. A field added to
     * HBusinessCircleInfo is not sent unless it is copied here.
     */
    public int uploadBusinessCircle(HBusinessCircleInfo busiInfo, final ResultCallback<Object> callback) {
        BusiCreateRequest request = new BusiCreateRequest();
        request.busiName = busiInfo.busi_name;
        request.areaid1 = busiInfo.areaid1;
        request.areaid2 = busiInfo.areaid2;
        request.areaid3 = busiInfo.areaid3;
        request.busiDesp = busiInfo.busi_desp;
        return send(request, callback);
    }

    /**
     * Copies the entity field by field; sellInfo must not be null.
     */
    public int uploadMarketGroup(HMarketGroupInfo sellInfo, final ResultCallback<Object> callback) {
        SellCreateRequest request = new SellCreateRequest();
        request.sellName = sellInfo.sell_name;
        request.sellDesp = sellInfo.sell_desp;
        request.sellAdminUid = sellInfo.sell_admin_uid;
        request.sellUids = sellInfo.sell_uids;
        return send(request, callback);
    }

    /**
     * Copies nine entity fields; receiptEntity must not be null.
     */
    public int uploadReceipt(HReceiptListEntity receiptEntity, final ResultCallback<Object> callback) {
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


    /**
     * Edit variant. Compared with addCourse it also sends the id, the existing sku ids, the
     * deleted sku ids, skuMode, and skuIndex taken from deletePosition. cate3 goes to cate3, not
     * category.
     */
    public int addCourseWithSku(VAddCourseEntity addCourseEntity, int skuMode, final ResultCallback<Object> callback) {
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
        request.skuMode = skuMode;
        request.skuIndex = addCourseEntity.deletePosition;

        request.startAge = addCourseEntity.start_age;
        request.endAge = addCourseEntity.end_age;
        request.ctypeDesc = addCourseEntity.ctype_desc;
        request.isLocal = addCourseEntity.is_local;
        request.isPay = addCourseEntity.is_pay;

        return send(request, callback);
    }

    /**
     * Create variant. There is no id or sku id, cate3 is sent as category, and the sku arrays go
     * into plural field names.
     */
    public int addCourse(VAddCourseEntity addCourseEntity, final ResultCallback<Object> callback) {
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

    /**
     * Copies nineteen entity fields. cid2 becomes categoryId and desp becomes description.
     */
    public int addAgency(VAgencyBaseInfoEntity baseInfoEntity, final ResultCallback<Object> callback) {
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

    public int fetchWithHeader(final ResultCallback<Object> callback) {
        VerifyCodeRequest request = new VerifyCodeRequest();
        // A new PHttpHeader is attached on every call; no header object is shared between
        // requests.
        request.header = new PHttpHeader();
        return send(request, callback);
    }

    public int requestHome(final ResultCallback<Object> callback, boolean useCache) {
        HomeIndexRequest homeIndexRequest = new HomeIndexRequest();
        homeIndexRequest.useCache = useCache;
        return send(homeIndexRequest, callback);
    }

    public int queryPagedByType(String keyword, int source, int payStatus, int page, final ResultCallback<Object> callback) {
        OrderListRequest orderListRequest = new OrderListRequest();
        orderListRequest.keyword = keyword;
        orderListRequest.source = source;
        orderListRequest.payStatus = payStatus;
        orderListRequest.page = page;
        return send(orderListRequest, callback);
    }

    /**
     * pageSize goes into the lower-case field pagesize.
     */
    public int queryByCodeWithType(String cid, int page, int pageSize, String name, final ResultCallback<Object> callback) {
        CourseSignListRequest request = new CourseSignListRequest();
        request.cid = cid;
        request.page = page;
        request.pagesize = pageSize;
        request.name = name;

        return send(request, callback);
    }

    /**
     * Sends the id and status as a course status update.
     */
    public int queryByKeyAndCode(String id, int status, final ResultCallback<Object> callback) {
        CourseUpdateStatusRequest request = new CourseUpdateStatusRequest();
        request.id = id;
        request.status = status;
        return send(request, callback);
    }

    public int queryPagedByKey(String key, int page, final ResultCallback<Object> callback, final boolean useCache) {
        StudentListSearchRequest studentListSearchRequest = new StudentListSearchRequest();
        studentListSearchRequest.page = page;
        studentListSearchRequest.useCache = useCache;
        studentListSearchRequest.keyword = key;
        // key is sent as keyword. Page size is fixed at 20.
        studentListSearchRequest.pageSize = 20;
        return send(studentListSearchRequest, callback);
    }

    /**
     * All order actions go through this one OrderOperateRequest, and operateType picks the action.
     * The wrappers below pass "" for string slots they don't use and -1 for int slots they don't
     * use. desp is sent in the extend field.
     */
    public int operateOrder(String orderId, int operateType, String money, int method, String refundPrice, String auditRemark, String refundId, int result, int reason, String desp, final ResultCallback<Object> callback) {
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
        operateRequest.extend = desp;
        return send(operateRequest, callback);
    }


    public int sendTypedRequest(String orderId, int reason, String reasonDesp, final ResultCallback<Object> callback) {
        // Operate type 6. reason and reasonDesp fill the reason and extend slots; every other slot
        // gets the empty or -1 filler.
        return operateOrder(orderId, 6, "", -1, "", "", "", -1, reason, reasonDesp, callback);
    }


    /**
     * PagedSearchRequest has no code or selected id, so only the page and keyword are sent.
     */
    public int fetchGroupList(String requestCode, int pageNo, String selectedId, String keyword, final ResultCallback<Object> callback) {
        PagedSearchRequest request = new PagedSearchRequest();
        request.page = pageNo;
        request.keyword = keyword;
        return send(request, callback);
    }

    public int saveFourFieldRecord(String teacherId, int pageNo, String beginDate, String endDate, final ResultCallback<Object> callback) {
        TeacherStatsDetailRequest request = new TeacherStatsDetailRequest();
        request.id = teacherId;
        request.pageNo = pageNo;
        request.startTime = beginDate;
        request.endTime = endDate;
        return send(request, callback);
    }

    public int fetchByName(String id, final ResultCallback<Object> callback) {
        EmployeeViewRequest request = new EmployeeViewRequest();
        request.employeeId = id;
        return send(request, callback);
    }

    /**
     * Every argument is copied into the field of the same name.
     */
    public int fetchClassSign(String classId, String csId, int page, int pageSize, final ResultCallback<Object> callback) {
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
    public int registerOrResetPassword(String tel, String countryCode, int codeType, final ResultCallback<Object> callback) {
        PublicCodeRequest request = new PublicCodeRequest();
        request.tel = tel;
        request.countryCode = countryCode;
        // Only 1 and 2 set a type. Any other value, including 0, leaves type at whatever
        // PublicCodeRequest starts with.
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

    /**
     * dataIsArray is turned on. Every argument is copied into the field of the same name.
     */
    public int saveCourseStatus(String name, String phone, int sex, String advisoryTime, int foundation, String advisoryCid, String goalId, String sourceId, final ResultCallback<Object> callback) {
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

    public int sendOrderAction(String orderId, String money, int totalPayType, String payDesp, final ResultCallback<Object> callback) {
        // Operate type 1. totalPayType goes into the reason slot and payDesp into extend, not into
        // method.
        return operateOrder(orderId, 1, money, -1, "", "", "", -1, totalPayType, payDesp, callback);
    }

    public int addAddress(String name, String phone, int areaId, String areaName, String address, String remark, final ResultCallback<Object> callback) {
        AddAddressRequest request = new AddAddressRequest();
        request.name = name;
        request.phone = phone;
        request.areaId = areaId;
        request.areaName = areaName;
        request.address = address;
        request.remark = remark;
        return send(request, callback);
    }

    /**
     * Builds a RegisterRequest. pushId is read from JPushController at call time, as in the login
     * call.
     */
    public int saveFourStringRecord(String tel, String code, String countryCode, String password, final ResultCallback<Object> callback) {
        RegisterRequest request = new RegisterRequest();
        request.tel = tel;
        request.code = code;
        request.countryCode = countryCode;
        request.password = password;
        request.pushId = JPushController.getInstance().getRegistrationId();
        return send(request, callback);
    }

    /**
     * Mappings: type goes to page, currentDate to startTime, selectedId to endTime and scrollId to
     * lastPhotoId.
     */
    public int saveSixFieldRecord(String albumId, String theme, int type, String currentDate, String selectedId, String scrollId, final ResultCallback<Object> callback) {
        TeachStylePhotoListRequest request = new TeachStylePhotoListRequest();
        request.albumId = albumId;
        request.theme = theme;
        request.page = type;
        request.startTime = currentDate;
        request.endTime = selectedId;
        request.lastPhotoId = scrollId;
        return send(request, callback);
    }

    /**
     * Builds a LoginRequest from email and password. pushId is read from JPushController at call
     * time, so a registration id that arrives later is not in requests already sent.
     */
    public int saveCurrentCity(String email, String password, final ResultCallback<Object> callback) {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.email = email;
        loginRequest.password = password;
        loginRequest.pushId = JPushController.getInstance().getRegistrationId();
        return send(loginRequest, callback);
    }

    /**
     * Mappings: uid goes to startTime, psw to endTime and selectedi to page.
     */
    public int requestSchedules(String uid, String psw, String currentDate, int selectedi, final ResultCallback<Object> callback) {
        CourseSchedulesRequest courseListRequest = new CourseSchedulesRequest();
        courseListRequest.startTime = uid;
        courseListRequest.endTime = psw;
        courseListRequest.date = currentDate;
        courseListRequest.page = selectedi;
        return send(courseListRequest, callback);
    }

    /**
     * Same field set as addPotentialStudent, plus stuid. age goes to sex, filePath to
     * advisoryTime, type to foundation, fansAddTiki to advisoryCid, fansSnsid to goalId and areaId
     * to sourceId.
     */
    public int saveDetailedRecord(String id, String name, String tel, int age, String filePath, int type, String fansAddTiki, String fansSnsid, String areaId, final ResultCallback<Object> callback) {
        StudentEditRequest request = new StudentEditRequest();
        request.stuid = id;
        request.name = name;
        request.phone = tel;
        request.sex = age;
        request.advisoryTime = filePath;
        request.foundation = type;
        request.advisoryCid = fansAddTiki;
        request.goalId = fansSnsid;
        request.sourceId = areaId;
        request.dataIsArray = true;
        return send(request, callback);
    }

    /**
     * phoneNum is sent as id, imei as reply and osVer as quickReply.
     */
    public int saveThreeFieldRecord(String phoneNum, String imei, String osVer, final ResultCallback<Object> callback) {
        BookedReplyRequest bookedReplyRequest = new BookedReplyRequest();
        bookedReplyRequest.id = phoneNum;
        bookedReplyRequest.reply = imei;
        bookedReplyRequest.quickReply = osVer;

        return send(bookedReplyRequest, callback);
    }

    public int saveAreaRecord(String orderId, String areaId, String address, String referrer, int chid, final ResultCallback<Object> callback) {
        // Operate type 9. The slots are reused: areaId goes to refundPrice, address to
        // auditRemark, referrer to refundId and chid to result. Reason stays -1.
        return operateOrder(orderId, 9, "", -1, areaId, address, referrer, chid, -1, "", callback);
    }

    /**
     * desp goes to linkUrl, pubtime to sex, authordesp to birthday and author to message.
     */
    public int saveFiveStringRecord(String title, String desp, String pubtime, String authordesp, String author, final ResultCallback<Object> callback) {
        DiTuiAddRequest request = new DiTuiAddRequest();
        request.title = title;
        request.linkUrl = desp;
        request.sex = pubtime;
        request.birthday = authordesp;
        request.message = author;
        return send(request, callback);
    }

    /**
     * pwd goes to gids, applygids to rids, applycids to cids, tsex to worktype, style to
     * teacherLevel, method to teacherYear, trialClass to teacherYstime and bankCard to pic.
     */
    public int saveAgencyDetail(String userId, String name, String phone, String pwd, String applygids, String applycids, int tsex, int style, int method, String trialClass, String bankCard, final ResultCallback<Object> callback) {
        EmployeeEditRequest request = new EmployeeEditRequest();
        request.id = userId;
        request.name = name;
        request.phone = phone;
        request.gids = pwd;
        request.rids = applygids;
        request.cids = applycids;
        request.worktype = tsex;
        request.teacherLevel = style;
        request.teacherYear = method;
        request.teacherYstime = trialClass;
        request.pic = bankCard;
        return send(request, callback);
    }

    /**
     * sbShortName goes to followUid, name to intentionId, categoryId to progressId,
     * slaveCategoryId to time, areaId to remindTime and areaId3 to remark.
     */
    public int saveSevenFieldRecord(String id, String sbShortName, String name, String categoryId, String slaveCategoryId, String areaId, String areaId3, final ResultCallback<Object> callback) {
        StudentFollowAddRequest request = new StudentFollowAddRequest();
        request.stuid = id;
        request.followUid = sbShortName;
        request.intentionId = name;
        request.progressId = categoryId;
        request.time = slaveCategoryId;
        request.remindTime = areaId;
        request.remark = areaId3;
        return send(request, callback);
    }

    /**
     * frequencyLastNum is sent as frequencyLastYear, proportion as desp and society as channelUid.
     */
    public int saveLargeProfile(String establishDate, String shareholderYear, String shareholderMonth, String incomeYear, String teacherNum, String frequencyLastNum, String chargeMan, String chargeManIdcard, String chargeManPhone, String logo, String picLicense, String proportion, String society, final ResultCallback<Object> callback) {

        TaskStepOneRequest request = new TaskStepOneRequest();
        request.establishDate = establishDate;
        request.shareholderYear = shareholderYear;
        request.shareholderMonth = shareholderMonth;
        request.incomeYear = incomeYear;
        request.teacherNum = teacherNum;
        request.frequencyLastYear = frequencyLastNum;
        request.chargeMan = chargeMan;
        request.chargeManIdcard = chargeManIdcard;
        request.chargeManPhone = chargeManPhone;
        request.logo = logo;
        request.picLicense = picLicense;
        request.desp = proportion;
        request.channelUid = society;
        return send(request, callback);
    }

    /**
     * appName is sent as countryCode, channelName as code and useBlock as flag.
     */
    public int requestUserActive(String tel, String password, String rePassword, String appName, String channelName, boolean useBlock, final ResultCallback<Object> callback) {
        AppActivationRequest appActivationRequest = new AppActivationRequest();
        appActivationRequest.tel = tel;
        appActivationRequest.password = password;
        appActivationRequest.rePassword = rePassword;
        appActivationRequest.countryCode = appName;
        appActivationRequest.code = channelName;
        appActivationRequest.flag = useBlock;
        return send(appActivationRequest, callback);
    }

    /**
     * collect goes to classId, selectedId to studentIds and id to themeId. The list reference is
     * stored as given; this method makes no copy of it.
     */
    public int saveListRecord(String collect, String selectedId, String id, List<String> photoIdList, final ResultCallback<Object> callback) {
        TeachStyleUploadRequest request = new TeachStyleUploadRequest();
        request.classId = collect;
        request.studentIds = selectedId;
        request.themeId = id;
        request.photoUrls = photoIdList;
        return send(request, callback);
    }

    /**
     * id goes to type, table to page and boxId to pageSize.
     */
    public int saveIntTriple(int id, int table, int boxId, final ResultCallback<Object> callback) {
        SignAllRequest request = new SignAllRequest();
        request.type = id;
        request.page = table;
        request.pageSize = boxId;
        return send(request, callback);
    }

    /**
     * tableParent is sent as page and table as pageSize.
     */
    public int saveIntPair(int tableParent, int table, final ResultCallback<Object> callback) {
        BusiIndexRequest request = new BusiIndexRequest();
        request.page = tableParent;
        request.pageSize = table;
        return send(request, callback);
    }

    public int fetchPagedByType(int stage, int table, final ResultCallback<Object> callback, final boolean useCache) {
        StudentPotentialListRequest request = new StudentPotentialListRequest();
        request.followTypeValue = stage;
        request.page = table;
        // stage is sent as status and table as page. Page size is fixed at 20.
        request.pageSize = 20;
        request.useCache = useCache;
        return send(request, callback);
    }

    /**
     * table goes to page, tableParent to pagesize, tableName to sellId and boxId to keyword.
     */
    public int saveIntStringPair(int table, int tableParent, String tableName, String boxId, final ResultCallback<Object> callback) {
        SellBusinessListRequest request = new SellBusinessListRequest();
        request.page = table;
        request.pagesize = tableParent;
        request.sellId = tableName;
        request.keyword = boxId;
        return send(request, callback);
    }

    /**
     * tableParent goes to page, table to pagesize, boxId to sellId, selectedId to beginDate and id
     * to endDate.
     */
    public int saveIntStringTriple(int tableParent, int table, String boxId, String selectedId, String id, final ResultCallback<Object> callback) {
        SellRecordRequest request = new SellRecordRequest();
        request.page = tableParent;
        request.pagesize = table;
        request.sellId = boxId;
        request.beginDate = selectedId;
        request.endDate = id;
        return send(request, callback);
    }

    /**
     * id goes to page, table to pageSize, box to uid, boxId to sellId, selectedId to busiId, id2
     * to beginDate and id3 to endDate.
     */
    public int saveIntSixStrings(int id, int table, String box, String boxId, String selectedId, String id2, String id3, final ResultCallback<Object> callback) {
        RecordUserTrialListRequest request = new RecordUserTrialListRequest();
        request.page = id;
        request.pageSize = table;
        request.uid = box;
        request.sellId = boxId;
        request.busiId = selectedId;
        request.beginDate = id2;
        request.endDate = id3;
        return send(request, callback);
    }

    public int requestCourseList(int page, final ResultCallback<Object> callback) {
        EnabledCourseRequest request = new EnabledCourseRequest();
        request.page = page;
        // retryLimit is fixed at 20 here; the caller sets only the page.
        request.retryLimit = 20;
        return send(request, callback);
    }

    /**
     * box goes to pageNo, tableParent to beginDate, currentDate to endDate and id to word.
     */
    public int saveIntThreeStrings(int box, String tableParent, String currentDate, String id, final ResultCallback<Object> callback) {
        StatsTupreListRequest request = new StatsTupreListRequest();
        request.pageNo = box;
        request.beginDate = tableParent;
        request.endDate = currentDate;
        request.word = id;
        return send(request, callback);
    }

    /**
     * Same copy as uploadBusinessCircle, plus the id, and sent as an update request.
     */
    public int saveBusinessCircle(HBusinessCircleInfo busiInfo, final ResultCallback<Object> callback) {
        BusiUpdateRequest request = new BusiUpdateRequest();
        request.id = busiInfo.id;
        request.busiName = busiInfo.busi_name;
        request.areaid1 = busiInfo.areaid1;
        request.areaid2 = busiInfo.areaid2;
        request.areaid3 = busiInfo.areaid3;
        request.busiDesp = busiInfo.busi_desp;
        return send(request, callback);
    }

    /**
     * Same copy as uploadMarketGroup, plus the id, and sent as an update request.
     */
    public int saveMarketGroup(HMarketGroupInfo sellInfo, final ResultCallback<Object> callback) {
        SellUpdateRequest request = new SellUpdateRequest();
        request.id = sellInfo.id;
        request.sellName = sellInfo.sell_name;
        request.sellDesp = sellInfo.sell_desp;
        request.sellAdminUid = sellInfo.sell_admin_uid;
        request.sellUids = sellInfo.sell_uids;
        return send(request, callback);
    }

    public int saveFlagged(final ResultCallback<Object> callback) {
        RoleListRequest request = new RoleListRequest();
        request.dataIsArray = true;
        return send(request, callback);
    }

    /**
     * courseId is sent as keyword, selectedOrder as page, table as pageSize and boxId as
     * lastPhotoId.
     */
    public int saveStringIntPair(String courseId, int selectedOrder, int table, String boxId, final ResultCallback<Object> callback) {
        TeachStylePhotoSearchRequest request = new TeachStylePhotoSearchRequest();
        request.keyword = courseId;
        request.page = selectedOrder;
        request.pageSize = table;
        request.lastPhotoId = boxId;
        return send(request, callback);
    }

    public int saveStringInt(String tableParent, int box, final ResultCallback<Object> callback) {
        StudentOrderListRequest request = new StudentOrderListRequest();
        request.stuid = tableParent;
        request.pageNo = box;
        // tableParent is sent as stuid and box as pageNo. retryLimit is fixed at 20.
        request.retryLimit = 20;
        return send(request, callback);
    }

    public int saveStringIntString(String orderId, int id, String boxId, final ResultCallback<Object> callback) {
        // Operate type 4. id goes into the reason slot and boxId into extend.
        return operateOrder(orderId, 4, "", -1, "", "", "", -1, id, boxId, callback);
    }

    /**
     * id goes to studentId, table to pageNo, selectedId to cid, tableParentId to beginDate and cid
     * to endDate.
     */
    public int fetchStuCourseInfo(String id, int table, String selectedId, String tableParentId, String cid, final ResultCallback<Object> callback) {
        StatsTupreDetailRequest request = new StatsTupreDetailRequest();
        request.studentId = id;
        request.pageNo = table;
        request.cid = selectedId;
        request.beginDate = tableParentId;
        request.endDate = cid;
        return send(request, callback);
    }

    /**
     * oldPwd is sent as roleId.
     */
    public int saveNameOnly(String oldPwd, final ResultCallback<Object> callback) {
        SaasRoleGetRequest request = new SaasRoleGetRequest();
        request.roleId = oldPwd;
        return send(request, callback);
    }

    public int saveStringStringInt(String material, String fansSnsName, int rid, final ResultCallback<Object> callback) {
        // Operate type 3. fansSnsName is sent as money and rid as method; everything else is
        // filler.
        return operateOrder(material, 3, fansSnsName, rid, "", "", "", -1, -1, "", callback);
    }

    /**
     * Builds the same PublicCodeRequest as sendVerifyCode, but never sets type. keyword is sent as
     * tel and page as countryCode, and dataIsArray is turned on.
     */
    public int saveStringPairFlagged(String keyword, String page, final ResultCallback<Object> callback) {
        PublicCodeRequest request = new PublicCodeRequest();
        request.tel = keyword;
        request.countryCode = page;
        request.dataIsArray = true;
        return send(request, callback);
    }

    /**
     * plateId goes to albumId and thought to intro.
     */
    public int requestSavePhotoAlbum(String plateId, String name, String thought, final ResultCallback<Object> callback) {
        TeachStyleAlbumEditRequest request = new TeachStyleAlbumEditRequest();
        request.albumId = plateId;
        request.name = name;
        request.intro = thought;
        return send(request, callback);
    }

    /**
     * title goes to tel, type to countryCode, postId to pwd and tid to repwd.
     */
    public int saveStringQuad(String title, String type, String postId, String tid, final ResultCallback<Object> callback) {
        ResetPasswordRequest request = new ResetPasswordRequest();
        request.tel = title;
        request.countryCode = type;
        request.pwd = postId;
        request.repwd = tid;
        return send(request, callback);
    }

    /**
     * locationId goes to userId, room to dtId, pic to longitude, order to latitude and chapter to
     * address. dataIsArray is turned on.
     */
    public int saveStringFive(String locationId, String room, String pic, String order, String chapter, final ResultCallback<Object> callback) {
        QrCodeAddRequest request = new QrCodeAddRequest();
        request.userId = locationId;
        request.dtId = room;
        request.longitude = pic;
        request.latitude = order;
        request.address = chapter;
        request.dataIsArray = true;
        return send(request, callback);
    }

    /**
     * s is sent as page and ps as pagesize.
     */
    public int saveCodePair(int s, int ps, final ResultCallback<Object> callback) {
        SellIndexRequest request = new SellIndexRequest();
        request.page = s;
        request.pagesize = ps;
        return send(request, callback);
    }

    /**
     * type goes to pageNo, age to pageSize, authorId to sellId and cover to keyword.
     */
    public int saveCodeStringPair(int type, int age, String authorId, String cover, final ResultCallback<Object> callback) {
        SelectSellBusisRequest request = new SelectSellBusisRequest();
        request.pageNo = type;
        request.pageSize = age;
        request.sellId = authorId;
        request.keyword = cover;
        return send(request, callback);
    }

    /**
     * age goes to page, s to pageSize, q to busiId, currentDate to beginDate and page to endDate.
     */
    public int saveCodeStringTriple(int age, int s, String q, String currentDate, String page, final ResultCallback<Object> callback) {
        DistIndexRequest request = new DistIndexRequest();
        request.page = age;
        request.pageSize = s;
        request.busiId = q;
        request.beginDate = currentDate;
        request.endDate = page;
        return send(request, callback);
    }

    public int saveCodeFlagged(int i, final ResultCallback<Object> callback) {
        DituiListRequest request = new DituiListRequest();
        request.page = i;
        // useCache is forced false; this list is never served from cache.
        request.useCache = false;
        return send(request, callback);
    }

    public int requestSubjects(final ResultCallback<Object> callback) {
        SchoolTypeBySidRequest request = new SchoolTypeBySidRequest();
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int saveNameCount(String pushId, int sessionId, final ResultCallback<Object> callback) {
        StudentScheduleListRequest request = new StudentScheduleListRequest();
        request.stuid = pushId;
        request.pageNo = sessionId;
        // pushId is sent as stuid and sessionId as pageNo. retryLimit is fixed at 20.
        request.retryLimit = 20;
        return send(request, callback);
    }

    /**
     * oldPhone is sent as cid.
     */
    public int saveNameOnlyAlt(String oldPhone, final ResultCallback<Object> callback) {
        CourseDeleteRequest request = new CourseDeleteRequest();
        request.cid = oldPhone;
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
    public int saveFiveFieldRecord(String day, int page, String beginDate, String endDate, String schoolId, final ResultCallback<Object> callback) {
        SalesStatsListRequest request = new SalesStatsListRequest();
        request.day = day;
        request.page = page;
        // SaleDataView passes the filter's start date, end date and branch school id (setSearchInfo)
        request.beginDate = beginDate;
        request.endDate = endDate;
        request.salesId = schoolId;
        return send(request, callback);
    }

    /**
     * tag goes to classId, login to keyword and pushId to page.
     */
    public int saveNameCodeInt(String tag, String login, int pushId, final ResultCallback<Object> callback) {
        TeachStyleStuListRequest request = new TeachStyleStuListRequest();
        request.classId = tag;
        request.keyword = login;
        request.page = pushId;
        return send(request, callback);
    }

    /**
     * The first argument is sent as oldPassword and the second, named oldPassword, as newPassword.
     */
    public int saveNamePair(String title, String oldPassword, final ResultCallback<Object> callback) {
        ChangePasswordRequest request = new ChangePasswordRequest();
        request.oldPassword = title;
        request.newPassword = oldPassword;
        request.dataIsArray = true;
        return send(request, callback);
    }

    /**
     * eventId goes to id, sellId to busiIds and busId to busiAdminUids.
     */
    public int saveNameTriple(String eventId, String sellId, String busId, final ResultCallback<Object> callback) {
        SellBusiSaveRequest request = new SellBusiSaveRequest();
        request.id = eventId;
        request.busiIds = sellId;
        request.busiAdminUids = busId;
        return send(request, callback);
    }

    /**
     * eventId goes to albumId, type to photoId, moneyId to studentId and timeId to classId.
     */
    public int requestMarkPhotoStudent(String eventId, String type, String moneyId, String timeId, final ResultCallback<Object> callback) {
        TeachStylePhotoStudentEditRequest request = new TeachStylePhotoStudentEditRequest();
        request.albumId = eventId;
        request.photoId = type;
        request.studentId = moneyId;
        request.classId = timeId;
        return send(request, callback);
    }

    /**
     * detailId is sent as pageNo and sessionId as pageSize.
     */
    public int removeIntPair(int detailId, int sessionId, final ResultCallback<Object> callback) {
        UserIndexSellBusisRequest request = new UserIndexSellBusisRequest();
        request.pageNo = detailId;
        request.pageSize = sessionId;
        return send(request, callback);
    }

    /**
     * The String parameter named callback is the keyword. The result callback is the last
     * parameter, destId. lastMessageId is sent as sellId.
     */
    public int removeIntStringPair(int sessionId, int type, String lastMessageId, String callback, final ResultCallback<Object> destId) {
        BusiUserListRequest request = new BusiUserListRequest();
        request.page = sessionId;
        request.pageSize = type;
        request.sellId = lastMessageId;
        request.keyword = callback;
        return send(request, destId);
    }

    public int fetchDefault(final ResultCallback<Object> callback) {
        EmployeeInviteRequest request = new EmployeeInviteRequest();
        return send(request, callback);
    }

    /**
     * sellId is sent as keyword.
     */
    public int removeStringInt(String sellId, int page, final ResultCallback<Object> callback) {
        SelectEmployeeRequest request = new SelectEmployeeRequest();
        request.keyword = sellId;
        request.page = page;
        return send(request, callback);
    }

    /**
     * discountId is sent as cid.
     */
    public int removeByName(String discountId, final ResultCallback<Object> callback) {
        CourseDetailRequest request = new CourseDetailRequest();
        request.cid = discountId;
        return send(request, callback);
    }

    /**
     * code is sent as tel and codeUrl as countryCode.
     */
    public int removeStringPair(String code, String codeUrl, final ResultCallback<Object> callback) {
        CheckCodesRequest request = new CheckCodesRequest();
        request.tel = code;
        request.countryCode = codeUrl;
        return send(request, callback);
    }

    /**
     * pageSize goes into the lower-case field pagesize.
     */
    public int updateIntPair(int pageNo, int pageSize, final ResultCallback<Object> callback) {
        StageCourseRequest request = new StageCourseRequest();
        request.page = pageNo;
        request.pagesize = pageSize;
        return send(request, callback);
    }

    /**
     * The String parameter named callback is sent as endDate and lastmessageId as beginDate. The
     * result callback is ordinalNumber.
     */
    public int updateIntStringPair(int sessionId, int type, String lastmessageId, String callback, final ResultCallback<Object> ordinalNumber) {
        UserTopsRequest request = new UserTopsRequest();
        request.page = sessionId;
        request.pageSize = type;
        request.beginDate = lastmessageId;
        request.endDate = callback;
        return send(request, ordinalNumber);
    }

    public int requestCourseCats(final ResultCallback<Object> callback) {
        Cate2ListRequest request = new Cate2ListRequest();
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int updateByName(String id, final ResultCallback<Object> callback) {
        OrderDetailRequest request = new OrderDetailRequest();
        request.orderId = id;
        return send(request, callback);
    }

    /**
     * tid is sent as classTime.
     */
    public int updateStringPair(String id, String tid, final ResultCallback<Object> callback) {
        BookedUserTrialListRequest request = new BookedUserTrialListRequest();
        request.id = id;
        request.classTime = tid;
        return send(request, callback);
    }

    public int fetchFlaggedAlt(final ResultCallback<Object> callback) {
        SchoolServiceIndexRequest request = new SchoolServiceIndexRequest();
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int fetchByNameFlagged(String name, final ResultCallback<Object> callback) {
        SignSearchRequest request = new SignSearchRequest();
        request.name = name;
        request.dataIsArray = true;
        return send(request, callback);
    }

    /**
     * name is sent as themeId and phone as photoId.
     */
    public int requestBindPhotoTheme(String name, String phone, final ResultCallback<Object> callback) {
        TeachStylePhotoThemeEditRequest request = new TeachStylePhotoThemeEditRequest();
        request.themeId = name;
        request.photoId = phone;
        return send(request, callback);
    }

    public int fetchDefaultAlt(final ResultCallback<Object> callback) {
        UnreadMessageNumRequest unreadMessageNumRequest = new UnreadMessageNumRequest();
        return send(unreadMessageNumRequest, callback);
    }

    public int fetchByNameFlag(String cid, final ResultCallback<Object> callback) {
        ScheduleRequest request = new ScheduleRequest();
        request.classId = cid;
        request.dataIsArray = true;
        return send(request, callback);
    }

    /**
     * name is sent as albumId and phone as photoId.
     */
    public int fetchByNamePairAlt(String name, String phone, final ResultCallback<Object> callback) {
        TeachStylePhotoDeleteRequest request = new TeachStylePhotoDeleteRequest();
        request.albumId = name;
        request.photoId = phone;
        return send(request, callback);
    }

    /**
     * name is sent as title and phone as photoId.
     */
    public int fetchByNameTwo(String name, String phone, final ResultCallback<Object> callback) {
        TeachStyleShareAddRequest request = new TeachStyleShareAddRequest();
        request.title = name;
        request.photoId = phone;
        return send(request, callback);
    }

    public int fetchByNameAndFlag(String name, final ResultCallback<Object> callback) {
        MessageInfoRequest request = new MessageInfoRequest();
        request.messageId = name;
        // useCache is always true for this message lookup.
        request.useCache = true;
        return send(request, callback);
    }

    public int requestTrainTypes(final ResultCallback<Object> callback) {
        PublicGetTypeRequest request = new PublicGetTypeRequest();
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int fetchAll(final ResultCallback<Object> callback) {
        SchoolGroupListRequest request = new SchoolGroupListRequest();
        return send(request, callback);
    }

    public int fetchByNameFlagTwo(String name, final ResultCallback<Object> callback) {
        DeleteMessageRequest request = new DeleteMessageRequest();
        request.messageId = name;
        request.dataIsArray = true;
        return send(request, callback);
    }

    /**
     * name is sent as qrCodeId and phone as codeType.
     */
    public int fetchByNameThree(String name, String phone, final ResultCallback<Object> callback) {
        QrCodeDetailRequest request = new QrCodeDetailRequest();
        request.qrCodeId = name;
        request.codeType = phone;
        return send(request, callback);
    }

    public int fetchFlaggedThree(final ResultCallback<Object> callback) {
        GetAreaRequest request = new GetAreaRequest();
        request.dataIsArray = true;
        // Both dataIsArray and useCache are fixed true; there are no arguments.
        request.useCache = true;
        return send(request, callback);
    }

    public int fetchByNameFour(String name, final ResultCallback<Object> callback) {
        StudentInfoRequest request = new StudentInfoRequest();
        request.studentId = name;
        return send(request, callback);
    }

    /**
     * name is sent as tid and phone as cid.
     */
    public int fetchByNameFive(String name, String phone, final ResultCallback<Object> callback) {
        SubmitCourseSignRequest request = new SubmitCourseSignRequest();
        request.tid = name;
        request.cid = phone;
        return send(request, callback);
    }

    public int fetchDefaultTwo(final ResultCallback<Object> callback) {
        SchoolBaseInfoRequest request = new SchoolBaseInfoRequest();
        return send(request, callback);
    }

    public int fetchByNameSix(String name, final ResultCallback<Object> callback) {
        StudentPotentialInfoRequest request = new StudentPotentialInfoRequest();
        request.studentId = name;
        return send(request, callback);
    }

    /**
     * name is sent as beginDate and phone as endDate.
     */
    public int fetchByNameSeven(String name, String phone, final ResultCallback<Object> callback) {
        UserRecordRequest request = new UserRecordRequest();
        request.beginDate = name;
        request.endDate = phone;
        return send(request, callback);
    }

    public int fetchFlaggedFour(final ResultCallback<Object> callback) {
        BusinessListRequest request = new BusinessListRequest();
        // Both flags are fixed true, as in the area request above.
        request.useCache = true;
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int fetchByNameEight(String name, final ResultCallback<Object> callback) {
        StudentEditInfoRequest request = new StudentEditInfoRequest();
        request.studentId = name;
        return send(request, callback);
    }

    public int fetchDefaultThree(final ResultCallback<Object> callback) {
        AppGuideRequest request = new AppGuideRequest();
        return send(request, callback);
    }

    public int fetchByNameNine(String name, final ResultCallback<Object> callback) {
        StudentFollowListRequest request = new StudentFollowListRequest();
        request.stuid = name;
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int fetchFlaggedFive(final ResultCallback<Object> callback) {
        PublicGetPriListRequest request = new PublicGetPriListRequest();
        // Both flags are fixed true, as in the business list call.
        request.useCache = true;
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int fetchByNameTen(String name, final ResultCallback<Object> callback) {
        StudentRemoveRequest request = new StudentRemoveRequest();
        request.stuid = name;
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int fetchCurrentUserInfo(final ResultCallback<Object> callback) {
        PublicAppUpgradeRequest request = new PublicAppUpgradeRequest();
        // versionCode and versionName are read from Global on each call, so whatever Global holds
        // at that moment is what gets sent.
        int versionCode = Global.versionCode;
        String versionName = Global.versionName;
        request.versionCode = versionCode;
        request.versionName = versionName;
        return send(request, callback);
    }

    public int fetchByNameEleven(String name, final ResultCallback<Object> callback) {
        // Operate type 8 with only the order id set; all other slots are "" or -1.
        return operateOrder(name, 8, "", -1, "", "", "", -1, -1, "", callback);
    }

    public int requestLogout(final ResultCallback<Object> callback) {
        LogoutRequest request = new LogoutRequest();
        return send(request, callback);
    }

    public int fetchByNameTwelve(String name, final ResultCallback<Object> callback) {
        // Operate type 2 with only the order id set.
        return operateOrder(name, 2, "", -1, "", "", "", -1, -1, "", callback);
    }

    public int fetchDefaultFive(final ResultCallback<Object> callback) {
        StatsSaleGetBschsRequest request = new StatsSaleGetBschsRequest();
        return send(request, callback);
    }

    public int fetchByNameThirteen(String name, final ResultCallback<Object> callback) {
        // Operate type 5 with only the order id set.
        return operateOrder(name, 5, "", -1, "", "", "", -1, -1, "", callback);
    }

    public int requestTodaySaleNum(final ResultCallback<Object> callback) {
        StatsSaleTodayNumsRequest request = new StatsSaleTodayNumsRequest();
        return send(request, callback);
    }

    public int fetchByNameFourteen(String name, final ResultCallback<Object> callback) {
        OrderRefundRequest request = new OrderRefundRequest();
        request.orderId = name;
        return send(request, callback);
    }

    public int fetchFlaggedSix(final ResultCallback<Object> callback) {
        GetEmployeeRequest request = new GetEmployeeRequest();
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int requestStuBookDetail(String name, final ResultCallback<Object> callback) {
        TrialResInfoRequest request = new TrialResInfoRequest();
        request.id = name;
        // useCache is always true here.
        request.useCache = true;
        return send(request, callback);
    }

    public int requestTodoMsgList(final ResultCallback<Object> callback) {
        TodoListRequest request = new TodoListRequest();
        return send(request, callback);
    }

    public int requestTodoMsgInfo(String name, final ResultCallback<Object> callback) {
        TodoInfoRequest request = new TodoInfoRequest();
        request.todoId = name;
        return send(request, callback);
    }

    public int requestRecentArrangeCourses(final ResultCallback<Object> callback) {
        IndexSchedulesRequest request = new IndexSchedulesRequest();
        return send(request, callback);
    }

    public int getScheduleStudents(String name, final ResultCallback<Object> callback) {
        CourseScheduleStudentRequest request = new CourseScheduleStudentRequest();
        request.scheduleId = name;
        return send(request, callback);
    }

    public int requestIsBranchSchool(final ResultCallback<Object> callback) {
        IsBSchoolsRequest request = new IsBSchoolsRequest();
        return send(request, callback);
    }

    public int requestPhotoAlbumInfo(String name, final ResultCallback<Object> callback) {
        TeachStyleAlbumInfoRequest request = new TeachStyleAlbumInfoRequest();
        request.albumId = name;
        return send(request, callback);
    }

    public int fetchFlaggedSeven(final ResultCallback<Object> callback) {
        TeachStyleAlbumListRequest request = new TeachStyleAlbumListRequest();
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int requestDeletePhotoAlbum(String name, final ResultCallback<Object> callback) {
        TeachStyleAlbumDeleteRequest request = new TeachStyleAlbumDeleteRequest();
        request.albumId = name;
        return send(request, callback);
    }

    public int requestPhotoThemeList(final ResultCallback<Object> callback) {
        TeachStyleThemeListRequest request = new TeachStyleThemeListRequest();
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int requestPhotoShareInfo(String name, final ResultCallback<Object> callback) {
        PhotoShareRequest request = new PhotoShareRequest();
        request.photoId = name;
        return send(request, callback);
    }

    public int fetchFlaggedNine(final ResultCallback<Object> callback) {
        TeachStyleThemesRequest request = new TeachStyleThemesRequest();
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int requestMarketingQrcodeList(String name, final ResultCallback<Object> callback) {
        QrCodeListRequest request = new QrCodeListRequest();
        request.qrCodeId = name;
        request.dataIsArray = true;
        return send(request, callback);
    }

    public int requestBrowsePage(final ResultCallback<Object> callback) {
        LinkPageRequest request = new LinkPageRequest();
        return send(request, callback);
    }

    public int deleteMarketingQrcode(String name, final ResultCallback<Object> callback) {
        QrcodeDeleteRequest request = new QrcodeDeleteRequest();
        request.id = name;
        return send(request, callback);
    }

    // Assigns a new request id, queues the request on the engine pool and returns the id.
    private int send(BaseRequest request, ResultCallback<Object> callback) {
        // The id is drawn and stamped on the request before the task is queued. Once addTask hands
        // the task to the pool it may run on another thread, so setting the id afterwards could
        // leave that thread with a request that has no id.
        int requestId = IdSequence.nextId();
        request.requestId = requestId;
        // Each call gets its own CallbackTask, so one callback object can be passed to several
        // calls; the returned request id is what tells those calls apart.
        CallbackTask<Object> callbackTask = new CallbackTask<Object>(request, callback);
        HttpEnginePool.getInstance().addTask(callbackTask);
        return requestId;
    }
}
