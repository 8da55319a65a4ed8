package com.garmetro.ybjk.callback;

import rx.Observer;

/**
 * 网络请求回调，在主线程回调
 */
public interface IHttpResponse<T> extends Observer<T> {
}
