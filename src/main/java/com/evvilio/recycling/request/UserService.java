/*
 * Retrofit declarations for the member side of the app: login and registration, profile and mobile
 * changes, merchant applications and categories, messages, points, feedback, image upload,
 * agreements, app version, logs and location. Each call returns an RxJava Observable of the
 * server's BaseResponse wrapper. Calls on one member put the id in the path, and most also repeat
 * it as the id query parameter. Several methods set request headers: the login, bind-mobile,
 * register and forget-password calls fix remove_token to true and is_yourself to false, getSmsCode
 * sets remove_token from an argument, and markMessagesRead sets no_sign_field.
 */
package com.evvilio.recycling.request;

import com.evvilio.recycling.model.response.ResAboutUsInfo;
import com.evvilio.recycling.model.response.ResAgreeInfo;
import com.evvilio.recycling.model.response.ResFeedbackListInfo;
import com.evvilio.recycling.model.response.ResBusinessTypeInfo;
import com.evvilio.recycling.model.response.ResLoginInfo;
import com.evvilio.recycling.model.response.ResMarksInfo;
import com.evvilio.recycling.model.response.ResMsgListInfo;
import com.evvilio.recycling.model.response.ResPointsInfo;
import com.evvilio.recycling.model.response.ResUploadInfo;
import com.evvilio.recycling.model.response.ResUserCategoryInfo;
import com.evvilio.recycling.model.response.ResUserCenterInfo;
import com.evvilio.recycling.model.response.ResUserInfo;
import com.evvilio.recycling.model.response.ResVersionInfo;
import com.evvilio.recycling.request.data.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserService {
    /**
     * Takes no parameters and returns one ResMarksInfo.
     */
    @GET("api/v1/member/marks")
    Observable<BaseResponse<ResMarksInfo>> getMarks();

    /**
     * Paged with per-page then page; the rows are ResPointsInfo, the type PointsDetailAdapter
     * binds.
     */
    @GET("api/v1/member/credit_list")
    Observable<BaseResponse<List<ResPointsInfo>>> getCreditList(
            @Query("per-page") int numPerPage,
            @Query("page") int page);

    /**
     * All five arguments are plain ints, so every query parameter is always sent, even when it is
     * zero.
     */
    @GET("api/v1/member/my")
    Observable<BaseResponse<ResUserCenterInfo>> getMyCenter(@Query("credit") int creditId,
                                                            @Query("merchant") int merchantId,
                                                            @Query("recommendMember") int recommendMemberId,
                                                            @Query("merchantOrder") int merchantOrderId,
                                                            @Query("factoryOrder") int factoryOrderId);

    /**
     * wxAuth is a String, so a null leaves it out of the query while the two ids are always sent.
     */
    @GET("api/v1/member/{id}")
    Observable<BaseResponse<ResUserInfo>> getMemberInfo(
            @Path("id") int id,
            @Query("id") int authCtrlId,
            @Query("wxAuth") String needWxAuth);

    /**
     * The new mobile and a code travel in the form body, and the member id goes in the path and
     * again as the id query parameter.
     */
    @FormUrlEncoded
    @PUT("api/v1/member/{id}/mobile")
    Observable<BaseResponse<ResUserInfo>> updateMobile(
            @Path("id") int id,
            @Query("id") int authCtrlId,
            @Field("mobile") String mobile,
            @Field("code") String code);

    /**
     * saveUserInfo in BaseInfoEditActivity calls this with the user id for both id arguments and a
     * gender of 1, 2 or -1, or the cached one.
     */
    @FormUrlEncoded
    @PUT("api/v1/member/{id}")
    Observable<BaseResponse<ResUserInfo>> updateMember(
            @Path("id") int id, @Query("id") int authCtrlId,
            @Field("name") String name,
            @Field("avatar") String avatar,
            @Field("gender") int gender);

    /**
     * The header values are fixed here; loginWithMobile, bindMobile, register and forgetPassword
     * carry the same two.
     */
    @FormUrlEncoded
    @Headers({
            "remove_token:true",
            "is_yourself:false",
    })
    @POST("api/v1/login/wx-app-login")
    Observable<BaseResponse<ResLoginInfo>> loginWithWeChat(@Field("code") String auth);

    /**
     * validateOnly is a plain int, so it is always in the form body next to the mobile.
     */
    @FormUrlEncoded
    @POST("api/v1/member/fill-recommend-mobile")
    Observable<BaseResponse<Object>> fillRecommendMobile(@Field("mobile") String mobile,
                                                         @Field("validateOnly") int validateOnly);

    /**
     * Same fixed headers as loginWithWeChat and the same ResLoginInfo result, but it logs in with
     * a mobile and a code.
     */
    @FormUrlEncoded
    @Headers({
            "remove_token:true",
            "is_yourself:false",
    })
    @POST("api/v1/login/mobile-login")
    Observable<BaseResponse<ResLoginInfo>> loginWithMobile(@Field("mobile") String mobile,
                                                           @Field("code") String code);

    /**
     * Returns a ResLoginInfo like the two login calls and carries the same fixed headers.
     */
    @FormUrlEncoded
    @Headers({
            "remove_token:true",
            "is_yourself:false",
    })
    @POST("api/v1/login/bind-mobile")
    Observable<BaseResponse<ResLoginInfo>> bindMobile(@Field("authKey") String authKey,
                                                      @Field("mobile") String mobile,
                                                      @Field("code") String code);

    /**
     * A List field named attachment[] becomes one form entry per item, e.g. ids a and b give
     * attachment[]=a&attachment[]=b.
     */
    @FormUrlEncoded
    @POST("api/v1/merchant/apply")
    Observable<BaseResponse<Object>> applyMerchant(
            @Field("name") String name,
            @Field("no") String no,
            @Field("attachment[]") List<String> attachmentIds,
            @Field("merchant_type") int merchantType,
            @Field("recommend_mobile") String recommendMobile);

    /**
     * Each id becomes its own ids[] form field, and the no_sign_field header value names that same
     * field.
     */
    @FormUrlEncoded
    @Headers("no_sign_field:ids[]")
    @POST("api/v1/message/read")
    Observable<BaseResponse<Object>> markMessagesRead(@Field("ids[]") List<Integer> ids);

    /**
     * The single part is built by the caller, so the caller chooses its field name, file name and
     * media type.
     */
    @Multipart
    @POST("api/v1/file/images")
    Observable<BaseResponse<ResUploadInfo>> uploadImages(@Part MultipartBody.Part part);

    /**
     * Here remove_token comes from the ignoreToken argument rather than a fixed annotation, so one
     * method serves both cases; the boolean is sent as "true" or "false".
     */
    @GET("api/v1/sms/code")
    Observable<BaseResponse<Object>> getSmsCode(@Header("remove_token") boolean ignoreToken,
                                                @Query("mobile") String mobile,
                                                @Query("group") String group);

    @GET("api/v1/member/contact_us")
    Observable<BaseResponse<ResAboutUsInfo>> getContactUs();

    /**
     * Paged with per-page then page; the rows are ResMsgListInfo, the items NoticeAdapter binds.
     */
    @GET("api/v1/message")
    Observable<BaseResponse<List<ResMsgListInfo>>> getMessages(
            @Query("per-page") int numPerPage,
            @Query("page") int page);

    /**
     * Returns only the nested WxAuthBean of ResUserInfo, not the whole member.
     */
    @FormUrlEncoded
    @POST("api/v1/member/bind-wx")
    Observable<BaseResponse<ResUserInfo.WxAuthBean>> bindWeChat(@Field("code") String auth);

    /**
     * Sends no parameters; the response is one ResVersionInfo.
     */
    @GET("api/v1/app/version")
    Observable<BaseResponse<ResVersionInfo>> getAppVersion();

    /**
     * A collected log, such as a crash report.
     */
    @FormUrlEncoded
    @POST("api/v1/app/log")
    Observable<BaseResponse<Object>> uploadLog(@Field("type") int type,
                                               @Field("content") String content,
                                               @Field("time") String time,
                                               @Field("deviceinfo") String deviceInfo);

    /**
     * The agreement texts: type 1 the user agreement, type 2 the privacy policy.
     */
    @GET("api/v1/agreement")
    Observable<BaseResponse<List<ResAgreeInfo>>> getAgreements();

    /**
     * The code is one sent by getSmsCode with the group "code".
     */
    @FormUrlEncoded
    @Headers({
            "remove_token:true",
            "is_yourself:false",
    })
    @POST("api/v1/login/register")
    Observable<BaseResponse<Object>> register(@Field("mobile") String mobile,
                                              @Field("password") String password,
                                              @Field("code") String code);

    /**
     * Sets a new password for the account of the mobile; the code is one sent with the group
     * "code".
     */
    @FormUrlEncoded
    @Headers({
            "remove_token:true",
            "is_yourself:false",
    })
    @POST("api/v1/login/forget-password")
    Observable<BaseResponse<Object>> forgetPassword(@Field("mobile") String mobile,
                                                    @Field("password") String password,
                                                    @Field("code") String code);

    /**
     * The old password must match; the new one has 6 to 16 characters. Every login of the member
     * ends with it.
     */
    @FormUrlEncoded
    @PUT("api/v1/member/{id}/password")
    Observable<BaseResponse<Object>> changePassword(@Field("old_password") String oldPassword,
                                                    @Field("password") String password,
                                                    @Path("id") int id);

    /**
     * Cancels the logged-in member's account; its token is refused afterwards.
     */
    @POST("api/v1/member/cancel")
    Observable<BaseResponse<Object>> cancelAccount();

    /**
     * A feedback with at most one uploaded image; a null image is left out.
     */
    @FormUrlEncoded
    @POST("api/v1/feedback")
    Observable<BaseResponse<Object>> submit(@Field("description") String description,
                                            @Field("image") String image);

    /**
     * The logged-in member's feedback, newest first; page comes before per-page here.
     */
    @GET("api/v1/feedback")
    Observable<BaseResponse<List<ResFeedbackListInfo>>> getFeedbackList(
            @Query("page") int page,
            @Query("per-page") int numPerPage);

    /**
     * Every category with is_open "1" for those the member's merchant takes orders for.
     */
    @GET("api/v1/member/{id}/categories")
    Observable<BaseResponse<List<ResUserCategoryInfo>>> getUserCategories(@Path("id") int userId);

    /**
     * Opens the comma-separated category ids and closes the others; "-1" closes them all.
     */
    @FormUrlEncoded
    @PUT("api/v1/merchant/categories")
    Observable<BaseResponse<List<ResUserCategoryInfo>>> updateUserCategories(
            @Field("merchant_id") Integer merchantId,
            @Field("ids") String ids);

    /**
     * The business types a merchant can choose from.
     */
    @GET("api/v1/merchant/business-types")
    Observable<BaseResponse<List<ResBusinessTypeInfo>>> getBusinessTypes();

    /**
     * The member's current position, reported by LocationService.
     */
    @FormUrlEncoded
    @POST("api/v1/member/location")
    Observable<BaseResponse<Object>> uploadLocation(@Field("longitude") String longitude,
                                                    @Field("latitude") String latitude,
                                                    @Field("address") String address);
}
