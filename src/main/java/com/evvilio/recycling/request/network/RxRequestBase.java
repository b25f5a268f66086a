/*
 * Adapts Retrofit Observables of BaseResponse for a DialogObserver. The request runs on the io
 * scheduler and results are delivered on the Android main thread. Each response's status is
 * compared with UrlConfig.SUCCESS_CODE. On success, subscribe emits the inner data and
 * subscribeWithHeaders emits the whole response, and then the stream completes. Otherwise the
 * stream fails with an ApiException built from the response's message, code and status, which
 * ExceptionHandler later maps. SignInterceptor fills in the BaseResponse, so the status seen here
 * is the HTTP code it recorded.
 */
package com.evvilio.recycling.request.network;

import com.evvilio.recycling.request.config.UrlConfig;
import com.evvilio.recycling.request.data.BaseResponse;
import com.evvilio.recycling.request.error.ApiException;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.util.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public abstract class RxRequestBase {

    public RxRequestBase() {

    }

    /**
     * 简化写法，使用方式 : observable.compose(unwrapData()).subscribeWith(DialogObserver);
     */
    public void subscribe(Observable observable, DialogObserver subscriber) {
        // The raw Observable accepts any stream, but the transformer assumes it emits
        // BaseResponse. Any other element type fails inside flatMap with a ClassCastException,
        // which is sent to onError.
        observable.compose(this.<Object>unwrapData()).subscribeWith(subscriber);
    }

    /**
     * 除了有统一处理服务器返回值,相应返回值
     * 合并打平Observable对象，合并为一个输出
     */
    private static <T> ObservableTransformer<BaseResponse<T>, T> unwrapData() {
        return new ObservableTransformer<BaseResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseResponse<T>> upstream) {
                return upstream.flatMap(
                        new Function<BaseResponse<T>, ObservableSource<T>>() {
                            @Override
                            public Observable<T> apply(BaseResponse<T> response) {
                                // Only the status field is compared. For example, with
                                // SUCCESS_CODE 200 a status of 401 takes the error branch and
                                // later triggers the login redirect in ExceptionHandler.
                                if (response.getStatus() == UrlConfig.SUCCESS_CODE) {
                                    return wrapData(response.getData());
                                } else {
                                    Logger.logError("\u7edf\u4e00\u5904\u7406\u670d\u52a1\u5668\u8fd4\u56de\u503c\u975e\u6b63\u5e38\u7ed3\u679capply: " + response.getMessage());
                                    // No headers are passed here, so getHeaders on this exception
                                    // returns null. subscribeWithHeaders keeps them.
                                    return Observable.error(new ApiException(response.getMessage(), response.getCode(), response.getStatus()));
                                }
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 参数类型转换，数据为空时直接结束
     */
    private static <T> Observable<T> wrapData(final T data) {
        // Null data completes without onNext, so subscribers see onComplete only and must tolerate
        // an empty result; data is followed by onComplete too.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) {
                if (data != null) {
                    e.onNext(data);
                }
                e.onComplete();
            }
        });
    }

    /**
     * 与subscribe相同，但向下游分发完整的BaseResponse
     */
    public void subscribeWithHeaders(Observable observable, DialogObserver subscriber) {
        observable.compose(this.<Object>keepResponse()).subscribeWith(subscriber);
    }

    /**
     * 封装数据
     */
    private static <T> ObservableTransformer<BaseResponse<T>, BaseResponse<T>> keepResponse() {
        return new ObservableTransformer<BaseResponse<T>, BaseResponse<T>>() {
            @Override
            public ObservableSource<BaseResponse<T>> apply(Observable<BaseResponse<T>> upstream) {
                return upstream.flatMap(
                        new Function<BaseResponse<T>, Observable<BaseResponse<T>>>() {
                            @Override
                            public Observable<BaseResponse<T>> apply(BaseResponse<T> response) {
                                // The full, non-null response is passed to wrapData, so on success
                                // exactly one item is emitted before completion, even when the
                                // data inside it is null.
                                if (response.getStatus() == UrlConfig.SUCCESS_CODE) {
                                    //response中包含了响应的所有值
                                    return wrapData(response);
                                } else {
                                    Logger.logError("\u7edf\u4e00\u5904\u7406\u670d\u52a1\u5668\u8fd4\u56de\u503c\u975e\u6b63\u5e38\u7ed3\u679capply: " + response.getMessage());
                                    // Unlike unwrapData, this error carries the response headers,
                                    // so callers can read them from ApiException.getHeaders.
                                    return Observable.error(new ApiException(response.getMessage(), response.getCode(), response.getStatus(), response.getHeaders()));
                                }
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}
