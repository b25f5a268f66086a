/*
 * Provides one shared holder that lazily turns the Retrofit instance from RetrofitClient into
 * service proxies for user, address and order endpoints. Each proxy is created on its first
 * request and cached in a field for later calls. Because the holder extends RxRequestBase, callers
 * can pass the Observables these services return straight to the inherited subscribe helpers.
 */
package com.evvilio.recycling.request.config;

import com.evvilio.recycling.request.AddressService;
import com.evvilio.recycling.request.OrderService;
import com.evvilio.recycling.request.UserService;
import com.evvilio.recycling.request.network.RetrofitClient;
import com.evvilio.recycling.request.network.RxRequestBase;

public class ApiManager extends RxRequestBase {

    private static ApiManager instance;

    private UserService userApi;

    private AddressService addressApi;

    private OrderService recycleApi;

    /**
     * Synchronized so that two threads making the first call cannot create two managers.
     */
    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    public UserService getUserApi() {
        if (userApi == null) {
            // The proxy inherits the base URL, converters and interceptors of the single Retrofit
            // instance, so every user call is rewritten and signed the same way.
            userApi = RetrofitClient.getInstance().getRetrofit().create(UserService.class);
        }
        return userApi;
    }

    /**
     * 初始化addressApi
     */
    public AddressService getAddressApi() {
        if (addressApi == null) {
            addressApi = RetrofitClient.getInstance().getRetrofit().create(AddressService.class);
        }
        return addressApi;
    }

    /**
     * 初始化recycleApi
     */
    public OrderService getRecycleApi() {
        if (recycleApi == null) {
            recycleApi = RetrofitClient.getInstance().getRetrofit().create(OrderService.class);
        }
        return recycleApi;
    }

}
