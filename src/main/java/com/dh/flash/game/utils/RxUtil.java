package com.dh.flash.game.utils;

import android.text.TextUtils;

import com.dh.flash.game.model.net.ApiException;
import com.dh.flash.game.model.net.CommonHttpResponse;
import com.dh.flash.game.model.net.VideoHttpResponse;

import rx.android.b.a_2;
import rx.b.e;
import rx.d_2;
import rx.j;

/**
 * Shared Rx transformers that unwrap server response wrappers into their payload, plus a helper
 * that emits a single value.
 */
public class RxUtil {
    /**
     * 统一线程处理
     *
     * @param <T> 指定的泛型类型
     * @return Sheduler
     */
    public static <T> d_2.c<T, T> rxSchedulerHelper() {
        return new d_2.c<T, T>() {
            @Override
            public d_2<T> call(d_2<T> observable) {
                return observable.b(rx.f.a_2.b()).a(a_2.a());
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

    public static <T> d_2.c<CommonHttpResponse<T>, T> handleCommonResult() {
        return new d_2.c<CommonHttpResponse<T>, T>() {
            @Override
            public d_2<T> call(d_2<CommonHttpResponse<T>> httpResultModelObservable) {
                return httpResultModelObservable.a(new e<CommonHttpResponse<T>, d_2<T>>() {

                    @Override
                    public d_2<T> call(CommonHttpResponse<T> tCommonHttpResponse) {
                        // A null payload becomes an ApiException, so subscribers see an error
                        // instead of a null item.
                        if (tCommonHttpResponse.getRet() == null) {
                            return d_2.a(new ApiException("*抱歉呀，暂时与服务器失去联系，请稍后再试！"));
                        } else {
                            return createData(tCommonHttpResponse.getRet());
                        }

                    }
                });
            }
        };
    }

    /**
     * Unwraps a VideoHttpResponse into its payload when the status code is 200, else into an
     * ApiException.
     */
    public static <T> d_2.c<VideoHttpResponse<T>, T> handleResult() {
        return new d_2.c<VideoHttpResponse<T>, T>() {
            @Override
            public d_2<T> call(d_2<VideoHttpResponse<T>> videoHttpResponseObservable) {
                return videoHttpResponseObservable.a(new e<VideoHttpResponse<T>, d_2<T>>() {
                    @Override
                    public d_2<T> call(VideoHttpResponse<T> videoHttpResponse) {
                        // Only code 200 yields data. Otherwise the error message starts with "*",
                        // which StringUtils.getErrorMsg strips back off to get the text to show.
                        if (videoHttpResponse.getCode() == 200) {
                            return createData(videoHttpResponse.getRet());
                        } else if (!TextUtils.isEmpty(videoHttpResponse.getMsg())) {
                            return d_2.a(new ApiException("*" + videoHttpResponse.getMsg()));
                        } else {
                            return d_2.a(new ApiException("*服务器返回error"));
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
    public static <T> d_2<T> createData(final T data) {

        // Emits exactly one item and then completes. If onNext throws, the error is routed to
        // onError instead of escaping the subscribe call.
        return d_2.a(new d_2.a_2<T>() {
            @Override
            public void call(j<? super T> subscriber) {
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
