/*
 * Shared request plumbing for the HttpMgr classes: api() builds or reuses the Retrofit service,
 * and request() subscribes an Observable from it with threading and error mapping applied.
 */
package com.garmetro.ybjk.http;

import com.garmetro.mylibrary.exception.NetException;
import com.garmetro.ybjk.callback.IHttpResponse;
import com.garmetro.ybjk.common.Variable;

import java.io.IOException;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 各个HttpMgr共用：创建接口、在io线程请求并在主线程回调
 */
class HttpHelper {
    /**
     * The host the cached service was built for, compared with Variable.API_HOST on every api()
     * call.
     */
    private static String sHost;
    private static ApiService sApi;

    /**
     * 服务器地址每次请求时读取，地址变了就重新创建
     */
    static synchronized ApiService api() {
        if (sApi == null || !Variable.API_HOST.equals(sHost)) {
            sHost = Variable.API_HOST;
            sApi = new Retrofit.Builder()
                    .baseUrl(sHost)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return sApi;
    }

    /**
     * 网络的IOException转成NetException，其他错误原样交给onError
     */
    static <T> void request(Observable<T> observable, IHttpResponse<T> response) {
        // For example, a socket timeout, which is an IOException, arrives as NetException with the
        // timeout as its cause, while a Gson parse error, a runtime exception, passes through
        // unchanged.
        observable.onErrorResumeNext(new Func1<Throwable, Observable<T>>() {
            @Override
            public Observable<T> call(Throwable e) {
                return Observable.error(e instanceof IOException ? new NetException(e) : e);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response);
    }
}
