/*
 * Helpers that wrap RxJava 1 observables for network calls. rxSchedulerHelper moves the work onto
 * the IO scheduler and delivers results on the Android main thread. handleCommonResult and
 * handleResult unwrap a response envelope into its payload, or turn a bad response into an
 * ApiException whose message starts with "*"; StringUtils.getErrorMsg later returns the text after
 * that "*". Both unwrappers emit the payload through createData.
 */
package com.dh.flash.game.utils;

import android.text.TextUtils;

import com.dh.flash.game.model.net.ApiException;
import com.dh.flash.game.model.net.CommonHttpResponse;
import com.dh.flash.game.model.net.VideoHttpResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class RxUtil {
    /**
     * 统一线程处理
     *
     * @param <T> 指定的泛型类型
     * @return Sheduler
     */
    public static <T> Observable.Transformer<T, T> rxSchedulerHelper() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn decides where the upstream work (the request) runs, and observeOn
                // decides where subscribers get their callbacks, so UI code can consume results
                // directly.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // 变换 拦截  统一处理请求结果 并剥离 请求结果,只留数据
    /////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 统一返回结果处理
     *
     * @param <T> 指定的泛型类型
     * @return ResultTransformer
     */

    public static <T> Observable.Transformer<CommonHttpResponse<T>, T> handleCommonResult() {
        return new Observable.Transformer<CommonHttpResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<CommonHttpResponse<T>> httpResultModelObservable) {
                // flatMap is used so that each response can become either a one-item data stream
                // or an error stream, and both reach the subscriber in the same way.
                return httpResultModelObservable.flatMap(new Func1<CommonHttpResponse<T>, Observable<T>>() {

                    @Override
                    public Observable<T> call(CommonHttpResponse<T> tCommonHttpResponse) {
                        // A null ret is the only failure this envelope checks; it is reported with
                        // a fixed "*"-prefixed message. Any non-null ret is passed through as
                        // data.
                        if (tCommonHttpResponse.getRet() == null) {
                            return Observable.error(new ApiException("*抱歉呀，暂时与服务器失去联系，请稍后再试！"));
                        } else {
                            return createData(tCommonHttpResponse.getRet());
                        }

                    }
                });
            }
        };
    }

    public static <T> Observable.Transformer<VideoHttpResponse<T>, T> handleResult() {
        return new Observable.Transformer<VideoHttpResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<VideoHttpResponse<T>> videoHttpResponseObservable) {
                return videoHttpResponseObservable.flatMap(new Func1<VideoHttpResponse<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(VideoHttpResponse<T> videoHttpResponse) {
                        // Only code 200 counts as success. For example, code 500 with msg "busy"
                        // gives an ApiException with message "*busy", and code 500 with an empty
                        // msg gives the fixed default text. A 200 response with a null ret still
                        // emits that null.
                        if (videoHttpResponse.getCode() == 200) {
                            return createData(videoHttpResponse.getRet());
                        } else if (!TextUtils.isEmpty(videoHttpResponse.getMsg())) {
                            return Observable.error(new ApiException("*" + videoHttpResponse.getMsg()));
                        } else {
                            return Observable.error(new ApiException("*服务器返回error"));
                        }
                    }
                });
            }
        };
    }

    /**
     * 生成Observable
     *
     * @param <T> 泛型
     * @return Observable
     */
    public static <T> Observable<T> createData(final T data) {

        // Emits exactly one item and then completes. If onNext throws, the exception goes to
        // onError, so a failing subscriber sees an error and no completion.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
