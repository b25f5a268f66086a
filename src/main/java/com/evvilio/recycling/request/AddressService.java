/*
 * Retrofit declarations for the user's saved addresses: list, fetch one, create, update and
 * delete, each returning an RxJava Observable of the server's BaseResponse wrapper. Create and
 * update send the address as form-encoded fields, and calls on a single address put its id both in
 * the path and in an id query parameter.
 */
package com.evvilio.recycling.request;

import com.evvilio.recycling.model.response.ResAddressListInfo;
import com.evvilio.recycling.request.data.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AddressService {
    /**
     * is_default is a plain int, so it is always sent as a query filter, even when it is 0.
     */
    @GET("api/v1/address")
    Observable<BaseResponse<List<ResAddressListInfo>>> getAddressList(
            @Query("is_default") int isDefaultCtrl);

    /**
     * The address id fills the path, and a separate argument fills the id query parameter;
     * updateAddress and deleteAddress take their ids the same way.
     */
    @GET("api/v1/address/{id}")
    Observable<BaseResponse<ResAddressListInfo>> getAddress(
            @Path("id") int addressId,
            @Query("id") int authCtrlId);

    /**
     * A PUT with a form body; longitude and latitude are passed as strings, so the caller decides
     * how they are formatted.
     */
    @FormUrlEncoded
    @PUT("api/v1/address/{id}")
    Observable<BaseResponse<ResAddressListInfo>> updateAddress(
            @Path("id") int addressId,
            @Query("id") int authCtrlId,
            @Field("province") String province,
            @Field("city") String city,
            @Field("area") String area,
            @Field("address_detail") String detailAddress,
            @Field("longitude") String longitude,
            @Field("latitude") String latitude,
            @Field("contact_name") String name,
            @Field("contact_phone") String phone,
            @Field("is_default") int isDefault);

    /**
     * Same fields as updateAddress but with no id, since the address does not exist yet.
     */
    @FormUrlEncoded
    @POST("api/v1/address")
    Observable<BaseResponse<ResAddressListInfo>> addAddress(
            @Field("province") String province,
            @Field("city") String city,
            @Field("area") String area,
            @Field("address_detail") String detailAddress,
            @Field("longitude") String longitude,
            @Field("latitude") String latitude,
            @Field("contact_name") String name,
            @Field("contact_phone") String phone,
            @Field("is_default") int isDefault);

    /**
     * The response data is typed as Object, so callers get no typed result from a delete.
     */
    @DELETE("api/v1/address/{id}")
    Observable<BaseResponse<Object>> deleteAddress(@Path("id") int addressId,
                                                   @Query("id") int authCtrlId);
}
