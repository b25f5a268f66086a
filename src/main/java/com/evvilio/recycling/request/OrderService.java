/*
 * Retrofit declarations for the order side of the app: the cart, ordinary orders and their
 * life-cycle actions, orders open for grabbing, factory orders, shipments, outbound records and
 * statements, plus the home page, articles and categories. Each method returns an RxJava
 * Observable of the server's BaseResponse wrapper and sends nothing until it is subscribed. Most
 * calls on one ordinary or factory order put its id in the path and again as the id query
 * parameter. Where a body is sent it is form fields, except for the three create calls, which take
 * a ready-made okhttp RequestBody.
 */
package com.evvilio.recycling.request;

import com.alibaba.fastjson.JSONObject;
import com.evvilio.recycling.model.response.ResArticlesInfo;
import com.evvilio.recycling.model.response.ResCategoryInfo;
import com.evvilio.recycling.model.response.ResDisOrderDetailInfo;
import com.evvilio.recycling.model.response.ResDisOrderListInfo;
import com.evvilio.recycling.model.response.ResFactoryInfo;
import com.evvilio.recycling.model.response.ResHomeInfo;
import com.evvilio.recycling.model.response.ResMerchantInfo;
import com.evvilio.recycling.model.response.ResOrderDetailInfo;
import com.evvilio.recycling.model.response.ResOrderInfo;
import com.evvilio.recycling.model.response.ResOrderListInfo;
import com.evvilio.recycling.model.response.ResOrderShipDetailInfo;
import com.evvilio.recycling.model.response.ResOrderShipListInfo;
import com.evvilio.recycling.model.response.ResOutboudListInfo;
import com.evvilio.recycling.model.response.ResOutboundDetailInfo;
import com.evvilio.recycling.model.response.ResRecyclerInfo;
import com.evvilio.recycling.model.response.ResRushingListInfo;
import com.evvilio.recycling.model.response.ResShipOutboundStatusInfo;
import com.evvilio.recycling.model.response.ResShopCarInfo;
import com.evvilio.recycling.model.response.ResStatementDetailInfo;
import com.evvilio.recycling.model.response.ResStatementsListInfo;
import com.evvilio.recycling.model.response.ResStatusInfo;
import com.evvilio.recycling.request.data.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OrderService {
    /**
     * Takes no parameters and returns the cart as one ResShopCarInfo.
     */
    @GET("api/v1/cart")
    Observable<BaseResponse<ResShopCarInfo>> getCart();

    /**
     * Grabs by id alone and returns an untyped body; the robOrder overload further down also sends
     * the position and returns the grabbed order.
     */
    @FormUrlEncoded
    @POST("api/v1/order/rob")
    Observable<BaseResponse<Object>> robOrder(@Field("id") int id);

    /**
     * All three filters are Integer, so a null leaves that parameter out of the URL, while a plain
     * int would always be sent.
     */
    @GET("api/v1/category")
    Observable<BaseResponse<ResCategoryInfo>> getCategories(
            @Query("root") Integer root, @Query("hot") Integer isHot,
            @Query("category_id") Integer categoryId);

    /**
     * The body is sent exactly as given, so the caller sets its content type and encoding;
     * createMerchantOrder and createFactoryOrder work the same way.
     */
    @POST("api/v1/order")
    Observable<BaseResponse<ResOrderInfo>> createOrder(
            @Body RequestBody requestBody);

    @GET("api/v1/order/{id}")
    Observable<BaseResponse<ResOrderDetailInfo>> getOrderDetail(@Path("id") int orderId,
                                                                @Query("id") int authCtrlId);

    /**
     * numPerPage and page are primitives and always sent; status and order_source are Integer and
     * dropped from the query when null.
     */
    @GET("api/v1/order/list")
    Observable<BaseResponse<List<ResOrderListInfo>>> getOrderList(
            @Query("per-page") int numPerPage,
            @Query("page") int page,
            @Query("status") Integer status,
            @Query("order_source") Integer orderSource);

    /**
     * The coordinates go into lat and lon as strings, as given; the overload further down adds a
     * range parameter.
     */
    @GET("api/v1/order/rob_list")
    Observable<BaseResponse<List<ResRushingListInfo>>> getRobList(
            @Query("per-page") int numPerPage,
            @Query("page") int page,
            @Query("lat") String latitude,
            @Query("lon") String longitude);

    /**
     * The three ratings are strings and reach the server exactly as written, e.g. "5".
     */
    @FormUrlEncoded
    @POST("api/v1/order/comment")
    Observable<BaseResponse<Object>> commentOrder(
            @Field("order_id") int orderId,
            @Field("response_rating") String responseRating,
            @Field("service_rating") String serviceRating,
            @Field("price_rating") String priceRating,
            @Field("comment") String comment);

    /**
     * Sends a POST with no body and no parameters.
     */
    @POST("api/v1/cart/batch_del")
    Observable<BaseResponse<Boolean>> deleteCartItems();

    @GET("api/v1/order/info_by_phone")
    Observable<BaseResponse<ResRecyclerInfo>> getOrderByPhone(
            @Query("phone") String phoneNumber);

    /**
     * takeOrder and rejectOrder send the same single id form field to different endpoints.
     */
    @FormUrlEncoded
    @POST("api/v1/order/taking")
    Observable<BaseResponse<Object>> takeOrder(@Field("id") int id);

    /**
     * Both fields are Integer, so a null leaves that field out of the form body.
     */
    @FormUrlEncoded
    @POST("api/v1/cart")
    Observable<BaseResponse<ResShopCarInfo>> addToCart(@Field("category_id") Integer categoryId,
                                                       @Field("qty") Integer quantity);

    /**
     * A POST with no body: the order id goes into the path and again as the id query parameter,
     * the same shape as cancelOrder, agreeCancel, forceCancel and completeOrder.
     */
    @POST("api/v1/order/recall/{id}")
    Observable<BaseResponse<Object>> recallOrder(
            @Path("id") int id, @Query("id") int authCtrlId);

    /**
     * Unlike getOrderList, the paging arguments here are Integer, so passing null omits them.
     */
    @GET("api/v1/article")
    Observable<BaseResponse<List<ResArticlesInfo>>> getArticles(
            @Query("per-page") Integer numPerPage, @Query("page") Integer page);

    /**
     * Uses the plain order path, while getOrderList uses order/list and adds order_source.
     */
    @GET("api/v1/order")
    Observable<BaseResponse<List<ResOrderListInfo>>> getOrders(
            @Query("per-page") Integer numPerPage, @Query("page") Integer page,
            @Query("status") Integer status);

    /**
     * The body is sent as given, like createOrder, but the response data is untyped.
     */
    @POST("api/v1/order/merchant_order")
    Observable<BaseResponse<Object>> createMerchantOrder(
            @Body RequestBody body);

    /**
     * No filters or paging; all factories come back in one list.
     */
    @GET("api/v1/factory")
    Observable<BaseResponse<List<ResFactoryInfo>>> getFactories();

    @FormUrlEncoded
    @POST("api/v1/order/reject")
    Observable<BaseResponse<Object>> rejectOrder(@Field("id") int id);

    @POST("api/v1/order/cancel/{id}")
    Observable<BaseResponse<Object>> cancelOrder(
            @Path("id") int id, @Query("id") int authCtrlId);

    /**
     * Same paging and status shape as getOrders, but on factory-order and with factory order rows.
     */
    @GET("api/v1/factory-order")
    Observable<BaseResponse<List<ResDisOrderListInfo>>> getFactoryOrders(
            @Query("per-page") Integer numPerPage, @Query("page") Integer page,
            @Query("status") Integer status);

    @POST("api/v1/factory-order")
    Observable<BaseResponse<Object>> createFactoryOrder(
            @Body RequestBody body);

    /**
     * Ordinary and factory order statuses come from separate endpoints that share the
     * ResStatusInfo response type.
     */
    @GET("api/v1/order/status")
    Observable<BaseResponse<List<ResStatusInfo>>> getOrderStatuses();

    /**
     * agree_cancel and force_cancel take the same arguments as cancelOrder and differ only in the
     * path.
     */
    @POST("api/v1/order/agree_cancel/{id}")
    Observable<BaseResponse<Object>> agreeCancel(
            @Path("id") int id, @Query("id") int authCtrlId);

    /**
     * The whole home screen comes back in one ResHomeInfo.
     */
    @GET("api/v1/home")
    Observable<BaseResponse<ResHomeInfo>> getHome();

    @POST("api/v1/order/force_cancel/{id}")
    Observable<BaseResponse<Object>> forceCancel(
            @Path("id") int id, @Query("id") int authCtrlId);

    @GET("api/v1/factory-order/status")
    Observable<BaseResponse<List<ResStatusInfo>>> getFactoryOrderStatuses();

    @POST("api/v1/order/success/{id}")
    Observable<BaseResponse<Object>> completeOrder(
            @Path("id") int id, @Query("id") int authCtrlId);

    /**
     * Keeps the path-plus-query id shape of getOrderDetail, but returns the factory order detail
     * type.
     */
    @GET("api/v1/factory-order/{id}")
    Observable<BaseResponse<ResDisOrderDetailInfo>> getFactoryOrderDetail(
            @Path("id") int id, @Query("id") int authCtrlId);

    /**
     * Grabs the order from the given position; answers the grabbed order.
     */
    @FormUrlEncoded
    @POST("api/v1/order/rob")
    Observable<BaseResponse<ResRushingListInfo>> robOrder(@Field("id") int id,
                                                          @Field("lat") String latitude,
                                                          @Field("lon") String longitude);

    /**
     * Like getRobList, limited to orders within range kilometres.
     */
    @GET("api/v1/order/rob_list")
    Observable<BaseResponse<List<ResRushingListInfo>>> getRobList(
            @Query("per-page") int numPerPage,
            @Query("page") int page,
            @Query("lat") String latitude,
            @Query("lon") String longitude,
            @Query("range") int range);

    /**
     * Turns on automatic grabbing for the member.
     */
    @FormUrlEncoded
    @POST("api/v1/order/auto_rob")
    Observable<BaseResponse<JSONObject>> openAutoRushing(@Field("member_id") int memberId);

    /**
     * Recyclers near the given place whose business or phone matches the keyword, paged.
     */
    @GET("api/v1/merchant")
    Observable<BaseResponse<List<ResMerchantInfo>>> getMerchantList(
            @Query("keyword") String keyword, @Query("per-page") int numPerPage,
            @Query("page") int page, @Query("lon") String longitude,
            @Query("lat") String latitude);

    /**
     * The statuses of shipping and outbound orders, one tab each.
     */
    @GET("api/v1/outbound/status")
    Observable<BaseResponse<List<ResShipOutboundStatusInfo>>> getOutboundStatusList();

    /**
     * Shipping orders, paged; a null status lists every status, keyword matches the number or
     * the goods.
     */
    @GET("api/v1/ship")
    Observable<BaseResponse<List<ResOrderShipListInfo>>> getShipList(
            @Query("page") int page,
            @Query("per-page") int numPerPage,
            @Query("status") Integer status,
            @Query("keyword") String keyword);

    /**
     * Moves a shipping order to the given status: 5 confirms it, -3 rejects it.
     */
    @FormUrlEncoded
    @POST("api/v1/ship/status")
    Observable<BaseResponse<Object>> updateShipStatus(@Field("id") int id,
                                                      @Field("status") int status);

    /**
     * Unlike the ordinary order detail, this sends the id only in the path.
     */
    @GET("api/v1/ship/{id}")
    Observable<BaseResponse<ResOrderShipDetailInfo>> getShipDetail(@Path("id") int id);

    /**
     * Records a shipment of the order; items maps each sku_id to the count shipped and is sent
     * as JSON text.
     */
    @FormUrlEncoded
    @POST("api/v1/ship/delivery")
    Observable<BaseResponse<Object>> submitShip(@Field("id") int id,
                                                @Field("car_number") String carNumber,
                                                @Field("default_arrival_time") String arrivalTime,
                                                @Field("remark") String remark,
                                                @Field("items") JSONObject items);

    /**
     * Same page, per-page, status and keyword shape as getShipList; a null status or keyword is
     * left out of the query.
     */
    @GET("api/v1/outbound")
    Observable<BaseResponse<List<ResOutboudListInfo>>> getOutboundList(
            @Query("page") int page,
            @Query("per-page") int numPerPage,
            @Query("status") Integer status,
            @Query("keyword") String keyword);

    /**
     * Takes the id only in the path, like getShipDetail.
     */
    @GET("api/v1/outbound/{id}")
    Observable<BaseResponse<ResOutboundDetailInfo>> getOutboundDetail(@Path("id") int id);

    /**
     * Statements paid between the two times ("yyyy-M-d H:m:s"); the sum of all of them comes in
     * the Total_amount header.
     */
    @GET("api/v1/statement")
    Observable<BaseResponse<List<ResStatementsListInfo>>> getStatements(
            @Query("per-page") int numPerPage,
            @Query("page") int page,
            @Query("start_time") String startTime,
            @Query("end_time") String endTime);

    /**
     * Takes the id only in the path; the ids come from the rows that getStatements returns.
     */
    @GET("api/v1/statement/{id}")
    Observable<BaseResponse<ResStatementDetailInfo>> getStatementDetail(@Path("id") int id);
}
