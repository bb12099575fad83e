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
import com.veldato.kezhansas.http.category.EmptyAckParser;
import com.veldato.kezhansas.http.category.EmptyBindParser;
import com.veldato.kezhansas.http.category.EmptyCancelParser;
import com.veldato.kezhansas.http.category.EmptyCheckParser;
import com.veldato.kezhansas.http.category.EmptyCommitParser;
import com.veldato.kezhansas.http.category.EmptyDeleteParser;
import com.veldato.kezhansas.http.category.EmptyLogoutParser;
import com.veldato.kezhansas.http.category.EmptyNotifyParser;
import com.veldato.kezhansas.http.category.EmptyResponseHandler10;
import com.veldato.kezhansas.http.category.EmptyResponseHandler11;
import com.veldato.kezhansas.http.category.EmptyResponseHandler12;
import com.veldato.kezhansas.http.category.EmptyResponseHandler13;
import com.veldato.kezhansas.http.category.EmptyResponseHandler14;
import com.veldato.kezhansas.http.category.EmptyResponseHandler15;
import com.veldato.kezhansas.http.category.EmptyResponseHandler16;
import com.veldato.kezhansas.http.category.EmptyResponseHandler2;
import com.veldato.kezhansas.http.category.EmptyResponseHandler3;
import com.veldato.kezhansas.http.category.EmptyResponseHandler4;
import com.veldato.kezhansas.http.category.EmptyResponseHandler5;
import com.veldato.kezhansas.http.category.EmptyResponseHandler6;
import com.veldato.kezhansas.http.category.EmptyResponseHandler7;
import com.veldato.kezhansas.http.category.EmptyResponseHandler8;
import com.veldato.kezhansas.http.category.EmptyResponseHandler9;
import com.veldato.kezhansas.http.category.EmptyResultParser;
import com.veldato.kezhansas.http.category.EmptySaveParser;
import com.veldato.kezhansas.http.category.EmptyStatusParser;
import com.veldato.kezhansas.http.category.EmptySubmitParser;
import com.veldato.kezhansas.http.category.EmptyUpdateParser;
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

    public static final Map< Integer,String > baseUrls;
    public static final Map< String, Class<?> > routeClasses;

    static {
        baseUrls = new ArrayMap<>( );
        baseUrls.put( 0,ApiRoutes.base("http://app.service.example") );
        baseUrls.put( 1,ApiRoutes.base("http://devi.service.example") );
        baseUrls.put( 2,ApiRoutes.base("http://test.i.service.example") );
        baseUrls.put( 3,ApiRoutes.base("http://i.service.example") );

        ready = true;

        routeClasses = new ArrayMap<>();
        routeClasses.put("/saasschool/default/index", HomeParser.class);
        routeClasses.put("/public/login", LoginParser.class);
        routeClasses.put("/public/register", RegParser.class);
        routeClasses.put("/public/code", EmptyLogoutParser.class);
        routeClasses.put("/saasschool/default/type", CateListParser.class);
        routeClasses.put("/saasschool/default/add", EmptyCancelParser.class);
        routeClasses.put("/public/repwd", EmptyCommitParser.class);
        routeClasses.put("/public/logout", EmptyBindParser.class);
        routeClasses.put("/saasschool/default/three", ProvinceListHandler.class);
        routeClasses.put("/saasschool/course/list", CourseListHandler.class);
        routeClasses.put("/saasschool/course/op", EmptyCheckParser.class);
        routeClasses.put("/saasschool/course/delete", EmptyResponseHandler12.class);
        routeClasses.put("/saasschool/course/unshelve", EmptyResponseHandler2.class);
        routeClasses.put("/public/Update", ModifyPwdParser.class);
        routeClasses.put("/auth/employee/getteacherlist", TeacherListParser.class);
        routeClasses.put("/auth/employee/add", EmptyResponseHandler7.class);
        routeClasses.put("/saasschool/coursearrange/op", EmptyAckParser.class);
        routeClasses.put("/saasschool/course/status", EmptyResponseHandler10.class);
        routeClasses.put("/saasschool/coursearrange/rm", EmptyResponseHandler11.class);
        routeClasses.put("/saasschool/coursearrange/getlistd", ArrangeCourseListHandler.class);
        routeClasses.put("/saasschool/course/info", CourseInfoHandler.class);
        routeClasses.put("/public/audit", SchoolStatusParser.class);
        routeClasses.put("/saasschool/default/info", SchoolInfoParser.class);
        routeClasses.put("/saasschool/default/update", EmptyResponseHandler3.class);
        routeClasses.put("/saasschool/course/type", Cate2ListHandler.class);
        routeClasses.put("/saasschool/order/list", OrderListParser.class);
        routeClasses.put("/saasschool/order/info", OrderInfoParser.class);
        routeClasses.put("/saasschool/order/op", EmptySubmitParser.class);
        routeClasses.put("/saasschool/bank/getprovince", BankProvinceSortHandler.class);
        routeClasses.put("/saasschool/bank/getcity", BankProvinceListHandler.class);
        routeClasses.put("/saasschool/bank/getbank", BankListHandler.class);
        routeClasses.put("/saasschool/bank/getbankbranch", BankBranchListHandler.class);
        routeClasses.put("/saasschool/schoolpay/coc", EmptyResponseHandler8.class);
        routeClasses.put("/saasschool/schoolpay/getinfo", BankAccInfoHandler.class);
        routeClasses.put("/auth/privilege/list", PermissionListParser.class);
        routeClasses.put("/auth/post/list", JobListParser.class);
        routeClasses.put("/auth/post/get", JobDetailParser.class);
        routeClasses.put("/auth/post/add", EmptyResponseHandler5.class);
        routeClasses.put("/auth/department/list", DepartmentListHandler.class);
        routeClasses.put("/auth/employee/getlist", StaffListParser.class);
        routeClasses.put("/invite/info", InviteStaffParser.class);
        routeClasses.put("/auth/employee/edit", EmptyDeleteParser.class);
        routeClasses.put("/auth/employee/rm", EmptyResponseHandler15.class);
        routeClasses.put("/auth/employee/freeze", EmptySaveParser.class);
        routeClasses.put("/auth/employee/unfreeze", EmptyNotifyParser.class);
        routeClasses.put("/auth/department/add", EmptyResponseHandler4.class);
        routeClasses.put("/auth/department/rm", EmptyResponseHandler14.class);
        routeClasses.put("/auth/department/edit", EmptyStatusParser.class);
        routeClasses.put("/auth/post/edit", EmptyResultParser.class);
        routeClasses.put("/saasstudent/student/list", StudentListParser.class);
        routeClasses.put("/saasstudent/student/add", EmptyResponseHandler6.class);
        routeClasses.put("/saasstudent/student/edit", EmptyUpdateParser.class);
        routeClasses.put("/saasstudent/student/getstudent", StudentDetailParser.class);
        routeClasses.put("/saasstudent/student/delstudent", EmptyResponseHandler13.class);
        routeClasses.put("/saasschool/default/UpLoadPic", SchoolUploadPicParser.class);
        routeClasses.put("/user/info", LoginInfoParser.class);
        routeClasses.put("/public/bindpushid", EmptyResponseHandler9.class);
        routeClasses.put("/statistic/basicinfo", EmptyResponseHandler16.class);
        routeClasses.put("/saasschool/default/dontdel", ModifyTrainTypeParser.class);
        routeClasses.put("/saasschool/order/newordercount", NewOrderParser.class);
    }

    public static volatile boolean ready;

    public static final String getAgreementUrl( ) {
        return HttpEnginePool.getInstance().getHost() + "/agreement/registion";
    }
}
