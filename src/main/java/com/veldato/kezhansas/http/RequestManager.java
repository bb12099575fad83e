/*
 * Central entry point for the app's HTTP calls. Each public method fills in one request object
 * from its arguments, sets flags such as dataIsArray, useCache or multipart, and passes it to
 * sendRequest. sendRequest stamps the request with a fresh id from IdSequence, wraps it with the
 * callback in a WeakCallbackTask and queues that task on the shared HttpEnginePool. Every method
 * therefore returns at once with the id rather than the data. Results arrive later through
 * ResultCallback.onResult, whose requestId argument lets a caller that issued several requests
 * tell them apart. The class is a lazily created singleton reached through getInstance.
 */
package com.veldato.kezhansas.http;

import com.veldato.common.http.HttpEnginePool;
import com.veldato.kezhansas.entity.PCate2Entity;
import com.veldato.kezhansas.entity.VArrangeCourseEntity;
import com.veldato.kezhansas.entity.VBankAccEntity;
import com.veldato.kezhansas.entity.VSchoolInfoEntity;
import com.veldato.kezhansas.http.base.BaseRequest;
import com.veldato.kezhansas.http.base.WeakCallbackTask;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.http.request.BankBranchRequest;
import com.veldato.kezhansas.http.request.BankCityRequest;
import com.veldato.kezhansas.http.request.BankListRequest;
import com.veldato.kezhansas.http.request.BankProvinceRequest;
import com.veldato.kezhansas.http.request.CourseArrangeListRequest;
import com.veldato.kezhansas.http.request.CourseArrangeOpRequest;
import com.veldato.kezhansas.http.request.CourseArrangeRemoveRequest;
import com.veldato.kezhansas.http.request.CourseDontDelRequest;
import com.veldato.kezhansas.http.request.CourseListRequest;
import com.veldato.kezhansas.http.request.CourseTypeRequest;
import com.veldato.kezhansas.http.request.DefaultTypeRequest;
import com.veldato.kezhansas.http.request.DepartmentAddRequest;
import com.veldato.kezhansas.http.request.DepartmentEditRequest;
import com.veldato.kezhansas.http.request.DepartmentListRequest;
import com.veldato.kezhansas.http.request.DepartmentRemoveRequest;
import com.veldato.kezhansas.http.request.EmployeeAddRequest;
import com.veldato.kezhansas.http.request.NewOrderCountRequest;
import com.veldato.kezhansas.http.request.OrderOpRequest;
import com.veldato.kezhansas.http.request.PostAddRequest;
import com.veldato.kezhansas.http.request.PostEditRequest;
import com.veldato.kezhansas.http.request.PostGetRequest;
import com.veldato.kezhansas.http.request.PostListRequest;
import com.veldato.kezhansas.http.request.PrivilegeListRequest;
import com.veldato.kezhansas.http.request.SchoolAddRequest;
import com.veldato.kezhansas.http.request.SchoolPayCocRequest;
import com.veldato.kezhansas.http.request.SchoolPayInfoRequest;
import com.veldato.kezhansas.http.request.TeacherListRequest;
import com.veldato.kezhansas.routes.IdSequence;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class RequestManager {

	/**
	 * Created by the first getInstance call and then reused; only getInstance writes it.
	 */
	private static RequestManager instance;
	private final String tag = "ProtocalManager";

	private RequestManager() {

	}

	private int sendRequest(BaseRequest request, ResultCallback<Object> callback) {
		// The id is set before the task is built and queued, so the value returned below is the
		// one the request carries while the pool runs it.
		request.requestId = IdSequence.nextId();
		WeakCallbackTask task = new WeakCallbackTask(request, callback);
		// Queuing is the last step and the method does not wait for the network, so the returned
		// int is only a handle to match later results.
		HttpEnginePool.getInstance().addTask(task);
		return request.requestId;
	}

	public static final synchronized RequestManager getInstance() {
		// The method is synchronized on the class, so two threads calling it at once cannot both
		// see null and create two instances.
		if (instance == null)
			instance = new RequestManager();
		return instance;
	}


	// 获取教学点列表
	public int getDepartments(ResultCallback<Object> callback) {
		// No keyword is set, so DepartmentListRequest leaves out its cj parameter;
		// getDepartmentList is the same call with a keyword.
		DepartmentListRequest request = new DepartmentListRequest();
		request.dataIsArray = true;
		request.useCache = true;
		return sendRequest(request, callback);
	}

	// 获取课程列表
	public int getCourseList(int page, int type, ResultCallback<Object> callback) {
		CourseListRequest request = new CourseListRequest();
		// The type argument is sent as the status string, e.g. type 2 becomes status "2"; the
		// request's own type field is not set here and keeps its default 0.
		request.status = "" + type;
		// CourseListRequest leaves a page of 0 or below out of the parameters.
		request.page = page;
		return sendRequest(request, callback);
	}

	// 获取默认类型列表
	public int getDefaultType(ResultCallback<Object> callback) {
		DefaultTypeRequest request = new DefaultTypeRequest();
		request.dataIsArray = true;
		request.useCache = true;
		return sendRequest(request, callback);
	}

	// 获取岗位列表
	public int getPostList(ResultCallback<Object> callback) {
		PostListRequest request = new PostListRequest();
		request.dataIsArray = true;
		request.useCache = true;
		return sendRequest(request, callback);
	}

	// 获取岗位权限列表
	public int getPrivilegeList(ResultCallback<Object> callback) {
		PrivilegeListRequest request = new PrivilegeListRequest();
		request.dataIsArray = true;
		request.useCache = true;
		return sendRequest(request, callback);
	}

	// 保存课程信息
	public int saveCourseCategories(ResultCallback<Object> callback, ArrayList<PCate2Entity> courses) {
		CourseDontDelRequest request = new CourseDontDelRequest();
		// The caller's list is stored as is, without a copy.
		request.courses = courses;
		return sendRequest(request, callback);
	}

	// 以类型1处理排课订单
	public int refuseOrder(String orderId, String reason, ResultCallback<Object> callback) {
		// Delegates to operateOrder with the fixed type 1; orderId and reason pass through
		// unchanged.
		return operateOrder(orderId, 1, reason, callback);
	}

	// 获取新增排课请求列表
	public int getNewOrderCount(ResultCallback<Object> callback) {
		// No fields or flags are set, unlike the list lookups, so the request goes out with its
		// class defaults.
		NewOrderCountRequest request = new NewOrderCountRequest();
		return sendRequest(request, callback);
	}

	// 获取排课列表
	public int getCourseArrangeList(String date, int page, ResultCallback<Object> callback) {
		CourseArrangeListRequest request = new CourseArrangeListRequest();
		request.date = date;
		request.page = page;
		// Page size is fixed at 20; CourseArrangeListRequest sends page only when positive, so
		// page 0 asks without a page number.
		request.pageSize = 20;
		request.useCache = true;
		return sendRequest(request, callback);
	}

	// 排课
	public int addCourseArrange(VArrangeCourseEntity data, ResultCallback<Object> callback) {
		// id is left unset, so CourseArrangeOpRequest drops it from the parameters, and optype
		// "add" tells this apart from editCourseArrange. A null data argument throws
		// NullPointerException on the next line.
		CourseArrangeOpRequest request = new CourseArrangeOpRequest();
		request.cid = data.cid;
		request.sid = data.sid;
		request.uid = data.uid;
		request.starttime = data.starttime;
		request.endtime = data.endtime;
		request.num = data.num;
		request.croom = data.croom;
		request.optype = "add";
		return sendRequest(request, callback);
	}

	// 编辑排课
	public int editCourseArrange(VArrangeCourseEntity data, ResultCallback<Object> callback) {
		CourseArrangeOpRequest request = new CourseArrangeOpRequest();
		// This differs from addCourseArrange only by copying data.id and sending optype "edit"; an
		// empty data.id is not sent.
		request.id = data.id;
		request.cid = data.cid;
		request.sid = data.sid;
		request.uid = data.uid;
		request.starttime = data.starttime;
		request.endtime = data.endtime;
		request.num = data.num;
		request.croom = data.croom;
		request.optype = "edit";
		return sendRequest(request, callback);
	}

	// 删除排课
	public int removeCourseArrange(String id, ResultCallback<Object> callback) {
		CourseArrangeRemoveRequest request = new CourseArrangeRemoveRequest();
		// A null or empty id is skipped by CourseArrangeRemoveRequest, leaving a call with no id
		// at all.
		request.id = id;
		request.dataIsArray = true;
		return sendRequest(request, callback);
	}

	// 添加教学点
	public int addDepartment(ResultCallback<Object> callback, String name, int pid, String desc) {
		DepartmentAddRequest request = new DepartmentAddRequest();
		// pid is an int and is always sent, even when 0, while DepartmentAddRequest drops an empty
		// name or desc.
		request.pid = pid;
		request.name = name;
		request.desc = desc;
		return sendRequest(request, callback);
	}

	// 保存学校信息
	public int saveSchoolInfo(VSchoolInfoEntity entity, ResultCallback<Object> callback) {
		SchoolAddRequest request = new SchoolAddRequest();
		// Names differ between entity and request: sbname becomes the short name, compressLogo the
		// license picture and compressPicList the photos.
		request.schoolShortName = entity.sbname;
		request.schoolName = entity.name;
		request.trainType = entity.train_type;
		request.city = entity.city;
		request.city2 = entity.city2;
		request.address = entity.address;
		request.contacts = entity.contacts;
		request.phone = entity.phone;
		request.licensePic = entity.compressLogo;
		request.photos = entity.compressPicList;
		request.dataIsArray = true;
		return sendRequest(request, callback);
	}

	// 获取教师列表
	public int getTeacherList(String cid, int page, ResultCallback<Object> callback) {
		TeacherListRequest request = new TeacherListRequest();
		request.cid = cid;
		request.page = page;
		request.pageSize = 20;
		// Only the first page is marked useCache; later pages, e.g. page 2, go out without that
		// flag. The page size is fixed at 20.
		if (page == 1)
			request.useCache = true;
		return sendRequest(request, callback);
	}

	// 删除教学点
	public int removeDepartment(ResultCallback<Object> callback, int id) {
		DepartmentRemoveRequest request = new DepartmentRemoveRequest();
		// The int id is always sent, including 0.
		request.id = id;
		return sendRequest(request, callback);
	}

	// 编辑教学点
	public int editDepartment(ResultCallback<Object> callback, String name, int id, String desc) {
		DepartmentEditRequest request = new DepartmentEditRequest();
		// Unlike addDepartment, the int argument becomes id, not pid; an empty name or desc is
		// left out rather than sent blank.
		request.id = id;
		request.name = name;
		request.desc = desc;
		return sendRequest(request, callback);
	}

	// 获取教学点列表
	public int getDepartmentList(ResultCallback<Object> callback, String keyword) {
		DepartmentListRequest request = new DepartmentListRequest();
		// The keyword is sent as cj only when non-empty, so a null or empty keyword gives the same
		// request as getDepartments.
		request.keyword = keyword;
		request.dataIsArray = true;
		request.useCache = true;
		return sendRequest(request, callback);
	}

	// 获取银行卡开户省份列表
	public int getBankProvinces(ResultCallback<Object> callback) {
		BankProvinceRequest request = new BankProvinceRequest();
		request.dataIsArray = true;
		request.useCache = true;
		return sendRequest(request, callback);
	}


	// 获取银行列表
	public int getBankList(ResultCallback<Object> callback) {
		BankListRequest request = new BankListRequest();
		request.dataIsArray = true;
		request.useCache = true;
		// multipart is switched off here and in getBankBranch; the other calls leave it at its
		// default.
		request.multipart = false;
		return sendRequest(request, callback);
	}

	// 获取银行卡开户城市列表
	public int getBankCity(ResultCallback<Object> callback, String provinceId) {
		BankCityRequest request = new BankCityRequest();
		request.dataIsArray = true;
		request.useCache = true;
		// provinceId also becomes BankCityRequest's extra key; a null or empty id sends no pid.
		request.provinceId = provinceId;
		return sendRequest(request, callback);
	}

	// 获取银行城市支行列表
	public int getBankBranch(String cityId, String bankId, ResultCallback<Object> callback) {
		// cityId comes before bankId in this signature, and BankBranchRequest joins them in that
		// order as cityId_bankId for its extra key.
		BankBranchRequest request = new BankBranchRequest();
		request.dataIsArray = true;
		request.bankId = bankId;
		request.cityId = cityId;
		request.useCache = true;
		request.multipart = false;
		return sendRequest(request, callback);
	}

	// 保存银行卡信息
	public int saveBankAccount(ResultCallback<Object> callback, VBankAccEntity entity) {
		SchoolPayCocRequest request = new SchoolPayCocRequest();
		// bankCity, bank, bankBranch and bankProvince on the entity must all be non-null, since
		// each is dereferenced below; a null one throws NullPointerException before anything is
		// queued.
		request.corporateName = entity.name;
		request.fullName = entity.fullname;
		// entity.id is sent as represent_idcard.
		request.representIdCard = entity.id;
		request.bankAccount = entity.strBankNo;
		request.bankCityId = entity.bankCity.id;
		request.bankCity = entity.bankCity.name;
		request.bankId = entity.bank.bankcode;
		request.bankName = entity.bank.bankname;
		request.bankNameDetail = entity.bankBranch.fullname;
		request.bankProvince = entity.bankProvince.name;
		request.bankProvinceId = entity.bankProvince.id;
		request.businessLicense = entity.buslince;
		// cardtype is an int that SchoolPayCocRequest always sends, while it omits any of the
		// string fields that are empty.
		request.cardType = entity.cardtype;
		return sendRequest(request, callback);
	}

	// 获取学校银行卡信息
	public int getSchoolPayInfo(ResultCallback<Object> callback) {
		SchoolPayInfoRequest request = new SchoolPayInfoRequest();
		request.useCache = true;
		return sendRequest(request, callback);
	}

	// 获取岗位详情
	public int getPostDetail(ResultCallback<Object> callback, String postId) {
		PostGetRequest request = new PostGetRequest();
		request.postId = postId;
		request.useCache = true;
		return sendRequest(request, callback);
	}

	// 保存岗位信息
	public int editPost(ResultCallback<Object> callback, String postId, String name, String desc, ArrayList<String> categoryIds) {
		PostEditRequest request = new PostEditRequest();
		// categoryIds go into postIds, which PostEditRequest sends comma-joined as prids; a null
		// or empty list sends no prids.
		request.id = postId;
		request.name = name;
		request.desc = desc;
		request.postIds = categoryIds;
		return sendRequest(request, callback);
	}

	// 保存岗位信息
	public int addPost(ResultCallback<Object> callback, String name, String desc, ArrayList<String> categoryIds) {
		PostAddRequest request = new PostAddRequest();
		// Same mapping as editPost without an id: the list goes out comma-joined as prids.
		request.name = name;
		request.desc = desc;
		request.postIds = categoryIds;
		return sendRequest(request, callback);
	}

	// 处理排课订单
	public int operateOrder(String orderId, int type, String reason, ResultCallback<Object> callback) {
		OrderOpRequest request = new OrderOpRequest();
		// type is an int passed straight through; refuseOrder calls this with 1.
		request.orderId = orderId;
		request.type = type;
		request.reason = reason;
		return sendRequest(request, callback);
	}

	// 添加员工
	public int addEmployee(String sid, String name, String phone, String desc, String password, String cids, ResultCallback<Object> callback) {
		EmployeeAddRequest request = new EmployeeAddRequest();
		// password is passed in plain form, and EmployeeAddRequest replaces it with the
		// Md5Utils.md5 result when it builds the parameters. cids is a single string here, not a
		// list as in addPost.
		request.sid = sid;
		request.name = name;
		request.phone = phone;
		request.desc = desc;
		request.password = password;
		request.cids = cids;
		return sendRequest(request, callback);
	}

	// 获取课程类型列表
	public int getCourseTypes(ResultCallback<Object> callback) {

		CourseTypeRequest request = new CourseTypeRequest();
		request.dataIsArray = true;
		request.useCache = true;
		return sendRequest(request, callback);
	}
}
