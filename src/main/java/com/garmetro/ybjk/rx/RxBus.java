/*
 * Process-wide event bus: one shared subject takes each post and passes it to the current
 * subscribers.
 */
package com.garmetro.ybjk.rx;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线
 */
public class RxBus {
    private static final RxBus sInstance = new RxBus();

    /**
     * Serialized so that posts from several threads reach subscribers one at a time.
     * PublishSubject delivers only the events posted after a subscription.
     */
    private final Subject<RxBean, RxBean> mBus = new SerializedSubject<>(PublishSubject.<RxBean>create());

    public static RxBus getInstance() {
        return sInstance;
    }

    public void post(RxBean bean) {
        mBus.onNext(bean);
    }

    public Observable<RxBean> toObservable() {
        return mBus;
    }
}
