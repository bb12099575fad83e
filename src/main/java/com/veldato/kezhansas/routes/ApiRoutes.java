/*
 * Holds two static lookup tables for the app's HTTP layer: a map from small integer keys to server
 * base URLs, and a map from request paths to the response classes their replies are read into.
 * Every URL read through baseUrls.get, and the upload URL from getUploadPicUrl, passes through
 * base. That method can swap scheme, host and port for the value of the JVM system property
 * kezhansas.api.base while keeping the path. Both maps are filled in static initializers when the
 * class is first loaded, so they are complete before any caller can read them. Route keys carry
 * only the path, so one table serves every base URL.
 */
package com.veldato.kezhansas.routes;

import android.support.v4.util.ArrayMap;

import com.veldato.kezhansas.http.response.CourseSignInfoListResponse;
import com.veldato.kezhansas.http.response.DiscardResponse;
import com.veldato.kezhansas.http.response.DepartmentListResponse;
import com.veldato.kezhansas.http.response.CourseEditResponse;
import com.veldato.kezhansas.http.response.RefundInfoResponse;
import com.veldato.kezhansas.http.response.GroupStatisticalDetailResponse;
import com.veldato.kezhansas.http.response.GroupStatisticalResponse;
import com.veldato.kezhansas.http.response.HomeRecentArrangeCourseResponse;
import com.veldato.kezhansas.http.response.HomeResponse;
import com.veldato.kezhansas.http.response.ImageResponse;
import com.veldato.kezhansas.http.response.BranchSchoolResponse;
import com.veldato.kezhansas.http.response.KzBizListResponse;
import com.veldato.kezhansas.http.response.ListenServiceResponse;
import com.veldato.kezhansas.http.response.LoginResponse;
import com.veldato.kezhansas.http.response.LoginPreCfgResponse;
import com.veldato.kezhansas.http.response.LogoutResponse;
import com.veldato.kezhansas.http.response.ManageCircleResponse;
import com.veldato.kezhansas.http.response.MarketGroupInfoResponse;
import com.veldato.kezhansas.http.response.MarketGroupManageResponse;
import com.veldato.kezhansas.http.response.MarketingBrowsePageResponse;
import com.veldato.kezhansas.http.response.DeleteMarketingQrcodeResponse;
import com.veldato.kezhansas.http.response.DituiDeleteResponse;
import com.veldato.kezhansas.http.response.MarketingEventListResponse;
import com.veldato.kezhansas.http.response.MarketingEventQrcodeStatResponse;
import com.veldato.kezhansas.http.response.ProductQrcodeListResponse;
import com.veldato.kezhansas.http.response.MarketingQrcodeListResponse;
import com.veldato.kezhansas.http.response.MarketingStaffListResponse;
import com.veldato.kezhansas.http.response.ChangePasswordResponse;
import com.veldato.kezhansas.http.response.DeleteMessageResponse;
import com.veldato.kezhansas.http.response.MsgDetailResponse;
import com.veldato.kezhansas.http.response.MsgListResponse;
import com.veldato.kezhansas.http.response.ReadMessageResponse;
import com.veldato.kezhansas.http.response.SysMsgUnReadResponse;
import com.veldato.kezhansas.http.response.TaskStepOneResponse;
import com.veldato.kezhansas.http.response.BusinessCircleOpResponse;
import com.veldato.kezhansas.http.response.ConfirmResponse;
import com.veldato.kezhansas.http.response.MarketGroupOpResponse;
import com.veldato.kezhansas.http.response.OrderInfoResponse;
import com.veldato.kezhansas.http.response.OrderListResponse;
import com.veldato.kezhansas.http.response.OrderOperateResponse;
import com.veldato.kezhansas.http.response.ReceiptCodeResponse;
import com.veldato.kezhansas.http.response.RegResponse;
import com.veldato.kezhansas.http.response.CheckCodesResponse;
import com.veldato.kezhansas.http.response.ResetPasswordResponse;
import com.veldato.kezhansas.http.response.RoleDetailResponse;
import com.veldato.kezhansas.http.response.StaffDetailRoleListResponse;
import com.veldato.kezhansas.http.response.SaleDataResponse;
import com.veldato.kezhansas.http.response.SchedulesResponse;
import com.veldato.kezhansas.http.response.SchoolBaseInfoResponse;
import com.veldato.kezhansas.http.response.SelectLeaderResponse;
import com.veldato.kezhansas.http.response.SignSearchListResponse;
import com.veldato.kezhansas.http.response.SignOperateResponse;
import com.veldato.kezhansas.http.response.StaffDetailResponse;
import com.veldato.kezhansas.http.response.SaveStaffResponse;
import com.veldato.kezhansas.http.response.StaffListResponse;
import com.veldato.kezhansas.http.response.StuCourseListResponse;
import com.veldato.kezhansas.http.response.StuCourseInfoResponse;
import com.veldato.kezhansas.http.response.AddPotentialStudentResponse;
import com.veldato.kezhansas.http.response.BookedReplyResponse;
import com.veldato.kezhansas.http.response.StuBookDetailResponse;
import com.veldato.kezhansas.http.response.StuCourseOrderItemResponse;
import com.veldato.kezhansas.http.response.StuCourseScheduleResponse;
import com.veldato.kezhansas.http.response.StudentRemoveResponse;
import com.veldato.kezhansas.http.response.StudentInfoResponse;
import com.veldato.kezhansas.http.response.StudentEditInfoResponse;
import com.veldato.kezhansas.http.response.StudentEditResponse;
import com.veldato.kezhansas.http.response.AddFollowResponse;
import com.veldato.kezhansas.http.response.FollowRecordListResponse;
import com.veldato.kezhansas.http.response.StudentSearchListResponse;
import com.veldato.kezhansas.http.response.StudentListResponse;
import com.veldato.kezhansas.http.response.StudentPotentialListResponse;
import com.veldato.kezhansas.http.response.StudentRecordListResponse;
import com.veldato.kezhansas.http.response.StuTypeListResponse;
import com.veldato.kezhansas.http.response.StudentPotentialInfoResponse;
import com.veldato.kezhansas.http.response.StudentRecordInfoResponse;
import com.veldato.kezhansas.http.response.CatListResponse;
import com.veldato.kezhansas.http.response.StatisticalTeacherHourResponse;
import com.veldato.kezhansas.http.response.TeacherHoursInfoResponse;
import com.veldato.kezhansas.http.response.AgencyCodeResponse;
import com.veldato.kezhansas.http.response.BranchSchoolListResponse;
import com.veldato.kezhansas.http.response.TeachingStyleAddShareInfoResponse;
import com.veldato.kezhansas.http.response.DeletePhotoResponse;
import com.veldato.kezhansas.http.response.MarkPhotoStudentResponse;
import com.veldato.kezhansas.http.response.BindPhotoThemeResponse;
import com.veldato.kezhansas.http.response.TeachingStyleGetPhotoShareInfoResponse;
import com.veldato.kezhansas.http.response.TeachingStyleGetShareInfoResponse;
import com.veldato.kezhansas.http.response.DeletePhotoAlbumResponse;
import com.veldato.kezhansas.http.response.SavePhotoAlbumResponse;
import com.veldato.kezhansas.http.response.PhotoAlbumIndexListResponse;
import com.veldato.kezhansas.http.response.PhotoAlbumIndexResponse;
import com.veldato.kezhansas.http.response.TeachingStylePhotoSelectResponseA;
import com.veldato.kezhansas.http.response.PhotoThemeListResponse;
import com.veldato.kezhansas.http.response.TeachStyleUploadResponse;
import com.veldato.kezhansas.http.response.PhotoThemeListTaggedResponse;
import com.veldato.kezhansas.http.response.TeachingStylePhotoSelectResponseB;
import com.veldato.kezhansas.http.response.TeachingStyleStuListResponse;
import com.veldato.kezhansas.http.response.PublicCodeResponse;
import com.veldato.kezhansas.http.response.TodaySaleNumResponse;
import com.veldato.kezhansas.http.response.TodoMsgListResponse;
import com.veldato.kezhansas.http.response.TodoMsgInfoResponse;
import com.veldato.kezhansas.http.response.PublicCatListResponse;
import com.veldato.kezhansas.http.response.SchoolBaseInfoEditResponse;
import com.veldato.kezhansas.http.response.CourseUpdateStatusResponse;
import com.veldato.kezhansas.http.response.UpgradeResponse;
import com.veldato.kezhansas.http.response.UserActiveResponse;
import com.veldato.kezhansas.http.response.AgencyInviteResponse;
import com.veldato.kezhansas.http.response.UserInfoResponse;
import com.veldato.kezhansas.http.response.StringListResponse;
import com.veldato.kezhansas.http.response.ServiceItemListResponse;
import com.veldato.kezhansas.http.response.AgencyQrCodeResponse;
import com.veldato.kezhansas.http.response.AgencyInfoSubmitResponse;
import com.veldato.kezhansas.http.response.ArrangeCourseStuResponse;
import com.veldato.kezhansas.http.response.SelectBranchSchoolResponse;
import com.veldato.kezhansas.http.response.BusinessCircleInfoResponse;
import com.veldato.kezhansas.http.response.BusinessCircleManageResponse;
import com.veldato.kezhansas.http.response.ProvinceListResponse;
import com.veldato.kezhansas.http.response.ClassSignInfoResponse;
import com.veldato.kezhansas.http.response.ClassSignListResponse;
import com.veldato.kezhansas.http.response.ClassSignScheduleListResponse;
import com.veldato.kezhansas.http.response.EmptyResponse;
import com.veldato.kezhansas.http.response.ContactsResponse;
import com.veldato.kezhansas.http.response.SignSchedulesResponse;
import com.veldato.kezhansas.http.response.CategoryTreeResponse;
import com.veldato.kezhansas.http.response.CourseCategoryListResponse;
import com.veldato.kezhansas.http.response.CourseDetailResponse;
import com.veldato.kezhansas.http.response.CourseListResponse;
import com.veldato.kezhansas.http.response.SearchCourseListResponse;
import com.veldato.kezhansas.http.response.CourseSelectResponse;
import com.veldato.kezhansas.http.response.ActivityExchangeResponse;
import com.veldato.kezhansas.http.response.AddCourseResponse;
import com.veldato.kezhansas.http.response.MarketingEventResponse;
import com.veldato.kezhansas.http.rsp.FlowListResponse;
import com.veldato.kezhansas.http.rsp.RspDelete;
import com.veldato.kezhansas.http.rsp.RspFinCnt;
import com.veldato.kezhansas.http.rsp.RspFinSummary;
import com.veldato.kezhansas.http.rsp.RspFlowAll;
import com.veldato.kezhansas.http.rsp.UpdateFlowResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static; there is no per-instance state, and both tables are shared by every
 * caller in the process.
 */
public class ApiRoutes {

	/*环境列表
	 * ----------------------------------------------------------------------------------------------------------------------*/
	public static final Map<Integer, String> baseUrls = new HashMap<Integer, String>() {
		// Only get is overridden, so only lookups made through get see the rewrite; iterating
		// entrySet or values, or calling getOrDefault, returns the stored URLs unchanged because
		// those HashMap methods do not go through get.
		@Override
		public String get(Object key) {
			// A missing key makes super.get return null, and base passes null through, so an
			// unknown key such as 7 yields null rather than a rewritten URL. The stored value is
			// never modified; the rewrite happens on every read, so changing the system property
			// later takes effect on the next get.
			return base(super.get(key));
		}
	};

	/**
	 * 本地后端替身：JVM 系统属性 kezhansas.api.base（如 http://127.0.0.1:8080）设置时，替换 url 的
	 * scheme+host+port，路径不变；未设置时原样返回。每次取 url 时读取。
	 */
	public static String base(String url) {
		// The property is read on each call rather than cached, so setting or clearing it at run
		// time applies to the next URL built; when it is unset the method returns url unchanged.
		String local = System.getProperty("kezhansas.api.base");
		return local == null || url == null ? url : url.replaceFirst("^[a-zA-Z]+://[^/]+", local);
	}
	static {
		// This runs after the field initializer above has created the map, and it uses the
		// inherited put, so these four strings are stored raw and are rewritten only when read
		// back through get. Keys 0 to 3 are the only ones present.
		baseUrls.put(0, "https://app.edu-platform.example");
		baseUrls.put(1, "https://devi.edu-platform.example");
		baseUrls.put(2, "https://test.i.edu-platform.example");
		baseUrls.put(3, "https://uat.edu-platform.example");
	}
	/*上传图片url地址
	 * ----------------------------------------------------------------------------------------------------------------------*/
	public final static String getUploadPicUrl(){
		// Builds its URL from the same host literal as key 0 instead of reading baseUrls, so the
		// upload address does not follow whichever key a caller picked from baseUrls. It still
		// goes through base, so the local system property does redirect it.
		return base("https://app.edu-platform.example" + "/public/AppUpLoadPic");
	}


	/*序列化对应关系
	 * ----------------------------------------------------------------------------------------------------------------------*/
	public static final Map<String, Class<?>> routeHandlers;
	static {
		// The support library's ArrayMap keeps keys in sorted hash arrays and finds them by binary
		// search, trading slower inserts for less memory than a HashMap; with a table built once,
		// that cost is paid only at class load. Keys are exact, case-sensitive strings compared
		// with equals, so a lookup must match spelling and capitals.
		routeHandlers = new ArrayMap<>();
		//账号
		routeHandlers.put("/public/login", LoginResponse.class);
		// Each put binds one request path, without host or query, to the class its reply is mapped
		// into; get returns null for a path that has no entry.
		routeHandlers.put("/public/logout", LogoutResponse.class);

		routeHandlers.put("/app/public/gettype", PublicCatListResponse.class);
		routeHandlers.put("/index/getvcode", ImageResponse.class);
		routeHandlers.put("/public/register", RegResponse.class);
		routeHandlers.put("/public/code",PublicCodeResponse.class);
		routeHandlers.put("/invite/appActivetion", UserActiveResponse.class);

		//首页
		routeHandlers.put("/home/appindex", HomeResponse.class);

		//个人设置
		routeHandlers.put("/app/employee/list", StaffListResponse.class);
		routeHandlers.put("/app/school/rolelist", StaffDetailRoleListResponse.class);
		routeHandlers.put("/app/saasrole/get", RoleDetailResponse.class);

		//staff邀请
		routeHandlers.put("/app/employee/invite", AgencyInviteResponse.class);
		routeHandlers.put("/app/school/type2bysid", CatListResponse.class);

		//角色
		routeHandlers.put("/app/Employee/view", StaffDetailResponse.class);
		// These two keys use a capital E, unlike "/app/employee/list" and "/app/employee/invite";
		// only the exact spelling matches.
		routeHandlers.put("/app/Employee/edit", SaveStaffResponse.class);
		routeHandlers.put("/app/school/groupList", DepartmentListResponse.class);

		//course
		routeHandlers.put("/app/course/list", CourseListResponse.class);
		routeHandlers.put("/app/course/add", AddCourseResponse.class);
		routeHandlers.put("/app/course/detail", CourseDetailResponse.class);
		routeHandlers.put("/app/course/edit", CourseEditResponse.class);
		routeHandlers.put("/course/course/updatestatus", CourseUpdateStatusResponse.class);
		routeHandlers.put("/course/course/cate2list", CategoryTreeResponse.class);
		routeHandlers.put("/course/course/service", ListenServiceResponse.class);

		// This path and "/app/address/add" further down both map to EmptyResponse, so a change to
		// that class affects both replies.
		routeHandlers.put("/course/course/submitkzw", EmptyResponse.class);
		// DiscardResponse is also bound to "/app/finance/add", so the class has to fit both the
		// course delete reply and the finance add reply.
		routeHandlers.put("/course/course/delete", DiscardResponse.class);

		//订单
		routeHandlers.put("/app/order/list", OrderListResponse.class);
		routeHandlers.put("/app/order/detail", OrderInfoResponse.class);
		routeHandlers.put("/app/order/operate", OrderOperateResponse.class);
		routeHandlers.put("/app/order/getrefund", RefundInfoResponse.class);

		//课的签到
		routeHandlers.put("/course/schedule/schedules", SignSchedulesResponse.class);
		routeHandlers.put("/course/sign/all", ClassSignListResponse.class);
		routeHandlers.put("/course/sign/search", SignSearchListResponse.class);
		routeHandlers.put("/course/sign/getschedule", ClassSignScheduleListResponse.class);
		routeHandlers.put("/course/sign/appclasssign", ClassSignInfoResponse.class);
		// Mixed-case path; the submissions for this flow use the separate keys
		// "/course/sign/appSubmitClassSign" and "/course/sign/appSubmitCourseSign" further down.
		routeHandlers.put("/course/sign/appCourseSign", CourseSignInfoListResponse.class);

		//系统消息
		routeHandlers.put("/sys/messageapp/list", MsgListResponse.class);
		routeHandlers.put("/sys/messageapp/info", MsgDetailResponse.class);
		routeHandlers.put("/sys/messageapp/read", ReadMessageResponse.class);
		routeHandlers.put("/sys/messageapp/rm", DeleteMessageResponse.class);
		routeHandlers.put("/sys/messageapp/unreadnum", SysMsgUnReadResponse.class);

		//学员管理
		routeHandlers.put("/student/appstu/listp", StudentPotentialListResponse.class);
		routeHandlers.put("/student/appstu/listr", StudentRecordListResponse.class);
		// StudentSearchListResponse is also mapped from "/student/appstu/listsearch", so replies
		// from both search paths are read into the same class.
		routeHandlers.put("/student/appstu/list", StudentSearchListResponse.class);
		routeHandlers.put("/student/appstu/info", StudentInfoResponse.class);
		routeHandlers.put("/trial/appres/list", StudentListResponse.class);
		routeHandlers.put("/student/appstu/infop", StudentPotentialInfoResponse.class);
		routeHandlers.put("/student/appstu/infor", StudentRecordInfoResponse.class);
		routeHandlers.put("/student/appstu/editinfo", StudentEditInfoResponse.class);
		routeHandlers.put("/student/appstuconfig/listforstu", StuTypeListResponse.class);
		routeHandlers.put("/student/appstufollow/add", AddFollowResponse.class);
		routeHandlers.put("/student/appstufollow/list", FollowRecordListResponse.class);
		// This path was already put above with the same class. put replaces the value of an
		// existing key, so the map keeps a single entry, and this later line would decide the
		// class if the two ever differed.
		routeHandlers.put("/student/appstufollow/add", AddFollowResponse.class);
		routeHandlers.put("/student/appstu/addpotential", AddPotentialStudentResponse.class);
		routeHandlers.put("/student/appstu/edit", StudentEditResponse.class);
		routeHandlers.put("/student/appstu/rm", StudentRemoveResponse.class);

		//代理商信息
		routeHandlers.put("/app/public/getarea", ProvinceListResponse.class);
		routeHandlers.put("/app/school/schoolbaseinfo", SchoolBaseInfoResponse.class);
		routeHandlers.put("/app/school/editbaseinfo", SchoolBaseInfoEditResponse.class);
		routeHandlers.put("/school/change/appeditpwd", ChangePasswordResponse.class);
		routeHandlers.put("/public/checkcodes", CheckCodesResponse.class);
		routeHandlers.put("/public/repwd", ResetPasswordResponse.class);
		routeHandlers.put("/app/school/baseinfoadd", AgencyInfoSubmitResponse.class);
		routeHandlers.put("/public/businesslist", KzBizListResponse.class);
		routeHandlers.put("/school/default/taskstepone", TaskStepOneResponse.class);

		routeHandlers.put("/app/course/schedules", SchedulesResponse.class);
		routeHandlers.put("/course/course/getenabledcourse", SearchCourseListResponse.class);

		//login notics
		routeHandlers.put("/public/appguide", LoginPreCfgResponse.class);
		routeHandlers.put("/app/public/GetPriList", StringListResponse.class);

		routeHandlers.put("/school/schoolservice/index", ServiceItemListResponse.class);
		routeHandlers.put("/public/appupgrade", UpgradeResponse.class);

		routeHandlers.put("/app/booked/reply", BookedReplyResponse.class);
		// Paths under different prefixes are distinct keys. This "/app/booked/usertriallist" maps
		// to ConfirmResponse, while "/app/record/usertriallist" maps to
		// GroupStatisticalDetailResponse, so the full path, not its last segment, picks the class.
		routeHandlers.put("/app/booked/usertriallist", ConfirmResponse.class);

		routeHandlers.put("/student/appstu/orderlist", StuCourseOrderItemResponse.class);
		routeHandlers.put("/student/appstu/schedulelist", StuCourseScheduleResponse.class);
		routeHandlers.put("/trial/appres/info", StuBookDetailResponse.class);
		routeHandlers.put("/student/appstu/listsearch", StudentSearchListResponse.class);

		//统计管理
		routeHandlers.put("/app/statssale/list", SaleDataResponse.class);
		routeHandlers.put("/app/statssale/getbschs", SelectBranchSchoolResponse.class);
		routeHandlers.put("/app/statssale/todaynums", TodaySaleNumResponse.class);

		routeHandlers.put("/app/statsteacher/hour", StatisticalTeacherHourResponse.class);
		routeHandlers.put("/public/getemployee", BranchSchoolListResponse.class);
		routeHandlers.put("/app/statsteacher/detail", TeacherHoursInfoResponse.class);

		routeHandlers.put("/app/statstupre/list", StuCourseListResponse.class);
		routeHandlers.put("/app/statstupre/detail", StuCourseInfoResponse.class);

		routeHandlers.put("/app/todo/list", TodoMsgListResponse.class);
		routeHandlers.put("/app/todo/info", TodoMsgInfoResponse.class);

		routeHandlers.put("/app/course/indexschedules", HomeRecentArrangeCourseResponse.class);

		routeHandlers.put("/app/course/scheduleStudent", ArrangeCourseStuResponse.class);

		routeHandlers.put("/app/address/list", ContactsResponse.class);
		routeHandlers.put("/app/address/add", EmptyResponse.class);

		//多校区
		routeHandlers.put("/app/statssale/isBSchs", BranchSchoolResponse.class);

		//train album photo
		routeHandlers.put("/app/teachstyle/albumlist", PhotoAlbumIndexListResponse.class);
		routeHandlers.put("/app/teachstyle/themelist", PhotoThemeListResponse.class);
		// The two photo selection paths use different classes, the A variant here and the B
		// variant for "/app/teachstyle/photosearch", so either reply type can change without
		// touching the other.
		routeHandlers.put("/app/teachstyle/photolist", TeachingStylePhotoSelectResponseA.class);
		routeHandlers.put("/app/teachstyle/albuminfo", PhotoAlbumIndexResponse.class);
		routeHandlers.put("/app/teachstyle/albumedit", SavePhotoAlbumResponse.class);
		routeHandlers.put("/app/teachstyle/albumdelete", DeletePhotoAlbumResponse.class);
		routeHandlers.put("/app/teachstyle/themes", PhotoThemeListTaggedResponse.class);

		routeHandlers.put("/app/teachstyle/upload", TeachStyleUploadResponse.class);
		routeHandlers.put("/app/teachstyle/getstulist", TeachingStyleStuListResponse.class);
		routeHandlers.put("/app/teachstyle/photostudentedit", MarkPhotoStudentResponse.class);

		routeHandlers.put("/app/teachstyle/photothemeedit", BindPhotoThemeResponse.class);
		routeHandlers.put("/app/teachstyle/photodelete", DeletePhotoResponse.class);
		routeHandlers.put("/app/teachstyle/photosearch", TeachingStylePhotoSelectResponseB.class);

		routeHandlers.put("/app/teachstyle/shareadd", TeachingStyleAddShareInfoResponse.class);
		routeHandlers.put("/app/teachstyle/shareinfo", TeachingStyleGetShareInfoResponse.class);
		routeHandlers.put("/app/teachstyle/photoshare", TeachingStyleGetPhotoShareInfoResponse.class);

		routeHandlers.put("/app/ditui/selectemployee", MarketingStaffListResponse.class);
		routeHandlers.put("/app/ditui/list", MarketingEventListResponse.class);
		routeHandlers.put("/app/ditui/selectlinkpage", MarketingBrowsePageResponse.class);
		routeHandlers.put("/app/ditui/dituiadd", MarketingEventResponse.class);
		routeHandlers.put("/app/ditui/qrcodeadd", ProductQrcodeListResponse.class);
		routeHandlers.put("/app/ditui/qrcodelist", MarketingQrcodeListResponse.class);
		routeHandlers.put("/app/ditui/qrcodedel", DeleteMarketingQrcodeResponse.class);
		routeHandlers.put("/app/ditui/qrcodedetail", MarketingEventQrcodeStatResponse.class);
		routeHandlers.put("/app/ditui/dituidel", DituiDeleteResponse.class);


		routeHandlers.put("/app/school/getqrcode", AgencyQrCodeResponse.class);

		//课程分类列表
		routeHandlers.put("/course/course/coursetype", CourseCategoryListResponse.class);

		//课的签到提交
		routeHandlers.put("/course/sign/appSubmitClassSign", SignOperateResponse.class);
		// Both sign-in submissions share SignOperateResponse, one class for the class-level and
		// course-level submits alike.
		routeHandlers.put("/course/sign/appSubmitCourseSign", SignOperateResponse.class);

		// BusinessCircleOpResponse is shared by create, update and del here and by
		// "/app/sell/busisave" and "/app/userindex/savebusis" below, five paths in all.
		routeHandlers.put("/app/busi/index", BusinessCircleManageResponse.class);
		routeHandlers.put("/app/busi/create", BusinessCircleOpResponse.class);
		routeHandlers.put("/app/busi/update", BusinessCircleOpResponse.class);
		routeHandlers.put("/app/busi/del", BusinessCircleOpResponse.class);
		routeHandlers.put("/app/busi/detail", BusinessCircleInfoResponse.class);

		routeHandlers.put("/app/sell/index", MarketGroupManageResponse.class);
		// create, update and del deserialize into MarketGroupOpResponse, while detail uses
		// MarketGroupInfoResponse. The two types must stay separate if the detail reply and the
		// mutation replies differ in shape.
		routeHandlers.put("/app/sell/create", MarketGroupOpResponse.class);
		routeHandlers.put("/app/sell/update", MarketGroupOpResponse.class);
		routeHandlers.put("/app/sell/del", MarketGroupOpResponse.class);
		routeHandlers.put("/app/sell/detail", MarketGroupInfoResponse.class);
		// SelectLeaderResponse is bound to three paths: these two and "/app/sell/busiuserlist".
		routeHandlers.put("/app/sell/selectusers", SelectLeaderResponse.class);
		routeHandlers.put("/app/sell/usersbysell", SelectLeaderResponse.class);

		// ManageCircleResponse serves three paths: these two under "/app/sell" and
		// "/app/userindex/sellbusis".
		routeHandlers.put("/app/sell/sellbusis", ManageCircleResponse.class);
		routeHandlers.put("/app/sell/selectbusis", ManageCircleResponse.class);
		routeHandlers.put("/app/sell/busiuserlist", SelectLeaderResponse.class);
		routeHandlers.put("/app/sell/busisave", BusinessCircleOpResponse.class);
		// GroupStatisticalResponse is bound to four paths: these two index paths plus
		// "/app/userindex/userrecord" and "/app/userindex/usertops". The two list paths below use
		// GroupStatisticalDetailResponse instead.
		routeHandlers.put("/app/record/sellindex", GroupStatisticalResponse.class);
		routeHandlers.put("/app/record/distindex", GroupStatisticalResponse.class);
		routeHandlers.put("/app/record/usersalelist", GroupStatisticalDetailResponse.class);
		routeHandlers.put("/app/record/usertriallist", GroupStatisticalDetailResponse.class);
		routeHandlers.put("/app/userindex/userinfo", UserInfoResponse.class);
		routeHandlers.put("/app/userindex/sellbusis", ManageCircleResponse.class);
		routeHandlers.put("/app/userindex/savebusis", BusinessCircleOpResponse.class);
		routeHandlers.put("/app/userindex/userrecord", GroupStatisticalResponse.class);
		routeHandlers.put("/app/userindex/usertops", GroupStatisticalResponse.class);


		//预约/试听
		routeHandlers.put("/app/booked/schooltocall", ConfirmResponse.class);

		routeHandlers.put("/app/activity/getcode", ActivityExchangeResponse.class);
		// ConfirmResponse is bound to three paths in all: this one, "/app/booked/schooltocall" and
		// "/app/booked/usertriallist".
		routeHandlers.put("/app/activity/usecode", ConfirmResponse.class);

		routeHandlers.put("/app/school/createpaycode", ReceiptCodeResponse.class);

		routeHandlers.put("/course/course/getstagecourse", CourseSelectResponse.class);

		routeHandlers.put("/app/userindex/myqrcode", AgencyCodeResponse.class);

		// finance
		routeHandlers.put("/app/finance/summary", RspFinSummary.class);
		// These finance entries take their classes from the http.rsp package instead of
		// http.response. The one exception is the add path, which reuses DiscardResponse from the
		// response package.
		routeHandlers.put("/app/finance/cnt", RspFinCnt.class);
		routeHandlers.put("/app/finance/delete", RspDelete.class);
		routeHandlers.put("/app/finance/flowall", RspFlowAll.class);
		routeHandlers.put("/app/finance/typelist", FlowListResponse.class);
		routeHandlers.put("/app/finance/add", DiscardResponse.class);
		// The static block ends after this put, so every path is in place when class
		// initialisation finishes; nothing in this class adds to the map afterwards.
		routeHandlers.put("/app/finance/update", UpdateFlowResponse.class);
	}
}
