/*
 * Holds static HTTP configuration that is filled once, when the class is initialized. One map
 * links integer keys to values produced by ApiRoutes.base. A second table binds each request path
 * string to a class, named as a parser or handler. Both maps are built in a single static block,
 * which also sets the volatile ready flag. getAgreementUrl does not use either map; it builds its
 * URL at call time from the host held by the HttpEnginePool singleton.
 */
package com.veldato.kezhansas.routes;

import android.support.v4.util.ArrayMap;

import com.veldato.common.http.HttpEnginePool;
import com.veldato.kezhansas.http.category.BankAccInfoHandler;
import com.veldato.kezhansas.http.category.BankBranchListHandler;
import com.veldato.kezhansas.http.category.BankListHandler;
import com.veldato.kezhansas.http.category.BankProvinceListHandler;
import com.veldato.kezhansas.http.category.BankProvinceSortHandler;
import com.veldato.kezhansas.http.category.Cate2ListHandler;
import com.veldato.kezhansas.http.category.CateListParser;
import com.veldato.kezhansas.http.category.CourseInfoHandler;
import com.veldato.kezhansas.http.category.CourseListHandler;
import com.veldato.kezhansas.http.category.DepartmentListHandler;
import com.veldato.kezhansas.http.category.CourseArrangeOpParser;
import com.veldato.kezhansas.http.category.LogoutParser;
import com.veldato.kezhansas.http.category.SchoolAddParser;
import com.veldato.kezhansas.http.category.CourseOpParser;
import com.veldato.kezhansas.http.category.ResetPasswordParser;
import com.veldato.kezhansas.http.category.EmployeeEditParser;
import com.veldato.kezhansas.http.category.PublicCodeParser;
import com.veldato.kezhansas.http.category.EmployeeUnfreezeParser;
import com.veldato.kezhansas.http.category.CourseStatusParser;
import com.veldato.kezhansas.http.category.CourseArrangeRemoveParser;
import com.veldato.kezhansas.http.category.CourseDeleteParser;
import com.veldato.kezhansas.http.category.StudentDeleteParser;
import com.veldato.kezhansas.http.category.DepartmentRemoveParser;
import com.veldato.kezhansas.http.category.EmployeeRemoveParser;
import com.veldato.kezhansas.http.category.BasicInfoParser;
import com.veldato.kezhansas.http.category.CourseUnshelveParser;
import com.veldato.kezhansas.http.category.SchoolUpdateParser;
import com.veldato.kezhansas.http.category.DepartmentAddParser;
import com.veldato.kezhansas.http.category.AddPostParser;
import com.veldato.kezhansas.http.category.StudentAddParser;
import com.veldato.kezhansas.http.category.EmployeeAddParser;
import com.veldato.kezhansas.http.category.SchoolPayCocParser;
import com.veldato.kezhansas.http.category.BindPushIdParser;
import com.veldato.kezhansas.http.category.PostEditParser;
import com.veldato.kezhansas.http.category.EmployeeFreezeParser;
import com.veldato.kezhansas.http.category.DepartmentEditParser;
import com.veldato.kezhansas.http.category.OrderOpParser;
import com.veldato.kezhansas.http.category.StudentEditParser;
import com.veldato.kezhansas.http.category.ArrangeCourseListHandler;
import com.veldato.kezhansas.http.category.HomeParser;
import com.veldato.kezhansas.http.category.InviteStaffParser;
import com.veldato.kezhansas.http.category.JobDetailParser;
import com.veldato.kezhansas.http.category.JobListParser;
import com.veldato.kezhansas.http.category.LoginInfoParser;
import com.veldato.kezhansas.http.category.LoginParser;
import com.veldato.kezhansas.http.category.ModifyPwdParser;
import com.veldato.kezhansas.http.category.ModifyTrainTypeParser;
import com.veldato.kezhansas.http.category.NewOrderParser;
import com.veldato.kezhansas.http.category.OrderInfoParser;
import com.veldato.kezhansas.http.category.OrderListParser;
import com.veldato.kezhansas.http.category.PermissionListParser;
import com.veldato.kezhansas.http.category.ProvinceListHandler;
import com.veldato.kezhansas.http.category.RegParser;
import com.veldato.kezhansas.http.category.SchoolInfoParser;
import com.veldato.kezhansas.http.category.SchoolStatusParser;
import com.veldato.kezhansas.http.category.SchoolUploadPicParser;
import com.veldato.kezhansas.http.category.StaffListParser;
import com.veldato.kezhansas.http.category.StudentDetailParser;
import com.veldato.kezhansas.http.category.StudentListParser;
import com.veldato.kezhansas.http.category.TeacherListParser;

import java.util.Map;

/**
 * http api配置
 */
public class ApiConfig {

    /**
     * Keys 0 through 3 each map to one value, and any other key makes get return null. The final
     * modifier fixes only the reference, so the map contents can still be changed through this
     * public field.
     */
    public static final Map< Integer,String > baseUrls;
    /**
     * Lookups compare whole strings with equals, so paths are case-sensitive and must match
     * exactly, including the leading slash. A path that was never registered returns null.
     */
    public static final Map< String, Class<?> > routeClasses;

    static {
        // ArrayMap keeps its entries in sorted hash arrays and finds them by binary search, which
        // suits a small, fixed set of keys with little memory overhead.
        baseUrls = new ArrayMap<>( );
        baseUrls.put( 0,ApiRoutes.base("http://app.service.example") );
        baseUrls.put( 1,ApiRoutes.base("http://devi.service.example") );
        baseUrls.put( 2,ApiRoutes.base("http://test.i.service.example") );
        baseUrls.put( 3,ApiRoutes.base("http://i.service.example") );

        // Setting the flag here works even though its declaration appears later in the class. That
        // declaration has no initializer, so nothing runs afterwards to reset it. Other threads
        // cannot read the field until class initialization has finished, so they always see true.
        ready = true;

        // Each path is registered once. Putting the same string again would overwrite the earlier
        // class rather than add a second entry.
        routeClasses = new ArrayMap<>();
        routeClasses.put("/saasschool/default/index", HomeParser.class);
        routeClasses.put("/public/login", LoginParser.class);
        routeClasses.put("/public/register", RegParser.class);
        routeClasses.put("/public/code", PublicCodeParser.class);
        routeClasses.put("/saasschool/default/type", CateListParser.class);
        routeClasses.put("/saasschool/default/add", SchoolAddParser.class);
        routeClasses.put("/public/repwd", ResetPasswordParser.class);
        routeClasses.put("/public/logout", LogoutParser.class);
        routeClasses.put("/saasschool/default/three", ProvinceListHandler.class);
        routeClasses.put("/saasschool/course/list", CourseListHandler.class);
        routeClasses.put("/saasschool/course/op", CourseOpParser.class);
        routeClasses.put("/saasschool/course/delete", CourseDeleteParser.class);
        routeClasses.put("/saasschool/course/unshelve", CourseUnshelveParser.class);
        // The capital U is part of the key, so a lookup with "/public/update" would miss this
        // entry.
        routeClasses.put("/public/Update", ModifyPwdParser.class);
        routeClasses.put("/auth/employee/getteacherlist", TeacherListParser.class);
        routeClasses.put("/auth/employee/add", EmployeeAddParser.class);
        routeClasses.put("/saasschool/coursearrange/op", CourseArrangeOpParser.class);
        routeClasses.put("/saasschool/course/status", CourseStatusParser.class);
        routeClasses.put("/saasschool/coursearrange/rm", CourseArrangeRemoveParser.class);
        routeClasses.put("/saasschool/coursearrange/getlistd", ArrangeCourseListHandler.class);
        routeClasses.put("/saasschool/course/info", CourseInfoHandler.class);
        routeClasses.put("/public/audit", SchoolStatusParser.class);
        routeClasses.put("/saasschool/default/info", SchoolInfoParser.class);
        routeClasses.put("/saasschool/default/update", SchoolUpdateParser.class);
        routeClasses.put("/saasschool/course/type", Cate2ListHandler.class);
        routeClasses.put("/saasschool/order/list", OrderListParser.class);
        routeClasses.put("/saasschool/order/info", OrderInfoParser.class);
        routeClasses.put("/saasschool/order/op", OrderOpParser.class);
        routeClasses.put("/saasschool/bank/getprovince", BankProvinceSortHandler.class);
        routeClasses.put("/saasschool/bank/getcity", BankProvinceListHandler.class);
        routeClasses.put("/saasschool/bank/getbank", BankListHandler.class);
        routeClasses.put("/saasschool/bank/getbankbranch", BankBranchListHandler.class);
        routeClasses.put("/saasschool/schoolpay/coc", SchoolPayCocParser.class);
        routeClasses.put("/saasschool/schoolpay/getinfo", BankAccInfoHandler.class);
        routeClasses.put("/auth/privilege/list", PermissionListParser.class);
        routeClasses.put("/auth/post/list", JobListParser.class);
        routeClasses.put("/auth/post/get", JobDetailParser.class);
        routeClasses.put("/auth/post/add", AddPostParser.class);
        routeClasses.put("/auth/department/list", DepartmentListHandler.class);
        routeClasses.put("/auth/employee/getlist", StaffListParser.class);
        routeClasses.put("/invite/info", InviteStaffParser.class);
        routeClasses.put("/auth/employee/edit", EmployeeEditParser.class);
        routeClasses.put("/auth/employee/rm", EmployeeRemoveParser.class);
        routeClasses.put("/auth/employee/freeze", EmployeeFreezeParser.class);
        routeClasses.put("/auth/employee/unfreeze", EmployeeUnfreezeParser.class);
        routeClasses.put("/auth/department/add", DepartmentAddParser.class);
        routeClasses.put("/auth/department/rm", DepartmentRemoveParser.class);
        routeClasses.put("/auth/department/edit", DepartmentEditParser.class);
        routeClasses.put("/auth/post/edit", PostEditParser.class);
        routeClasses.put("/saasstudent/student/list", StudentListParser.class);
        routeClasses.put("/saasstudent/student/add", StudentAddParser.class);
        routeClasses.put("/saasstudent/student/edit", StudentEditParser.class);
        routeClasses.put("/saasstudent/student/getstudent", StudentDetailParser.class);
        routeClasses.put("/saasstudent/student/delstudent", StudentDeleteParser.class);
        // The mixed case in "UpLoadPic" must be matched exactly by callers, because keys are
        // compared with equals.
        routeClasses.put("/saasschool/default/UpLoadPic", SchoolUploadPicParser.class);
        routeClasses.put("/user/info", LoginInfoParser.class);
        routeClasses.put("/public/bindpushid", BindPushIdParser.class);
        routeClasses.put("/statistic/basicinfo", BasicInfoParser.class);
        routeClasses.put("/saasschool/default/dontdel", ModifyTrainTypeParser.class);
        routeClasses.put("/saasschool/order/newordercount", NewOrderParser.class);
    }

    /**
     * Written only in the static block above. Because the field is volatile, that write is visible
     * to threads that read the flag without locking.
     */
    public static volatile boolean ready;

    /**
     * Reads the host from the HttpEnginePool singleton on every call, so the result follows
     * whatever host the pool holds at that moment. If getHost returned null, string concatenation
     * would produce the text "null" followed by the path.
     */
    public static final String getAgreementUrl( ) {
        return HttpEnginePool.getInstance().getHost() + "/agreement/registion";
    }
}
