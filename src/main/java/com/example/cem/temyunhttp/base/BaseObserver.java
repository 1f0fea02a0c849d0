/*
 * Turns an RxJava subscription of BaseResponse into a single onSuccess or onFailure call. It
 * compares the response code with ErrorApi.Success and maps any other code, or a thrown error, to
 * an ErrorApi.
 */
package com.example.cem.temyunhttp.base;

import com.example.cem.temyunhttp.help.ErrorApi;
import com.example.cem.temyunhttp.help.RxExceptionUtil;

import rx.Subscriber;
import rx.exceptions.Exceptions;

/**
 * 统一处理返回结果: 成功码交给 onSuccess, 其它错误码或网络异常交给 onFailure, 每个请求只回调一次
 */
public abstract class BaseObserver<T> extends Subscriber<BaseResponse<T>> {

    /**
     * Set once a result is reported, so that a later onError is rethrown instead of calling
     * onFailure a second time.
     */
    private boolean delivered;

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e, ErrorApi errorApi);

    @Override
    public void onNext(BaseResponse<T> response) {
        delivered = true;
        if (ErrorApi.Success.code.equals(response.getCode())) {
            onSuccess(response.getData());
        } else {
            // Unknown server codes map to Unknown_Error, and the server's message becomes the
            // exception text.
            onFailure(new Exception(response.getMessage()), ErrorApi.getErrorApi(response.getCode()));
        }
    }

    @Override
    public void onError(Throwable e) {
        // 回调里抛出的异常不再作为请求失败回调
        if (delivered) {
            throw Exceptions.propagate(e);
        }
        delivered = true;
        onFailure(e, RxExceptionUtil.exceptionHandler(e));
    }

    @Override
    public void onCompleted() {
    }
}
