/*
 * When the device reports no network and the request path matches no blacklist entry, forces
 * OkHttp to answer from its cache and rewrites the response's caching headers; otherwise the
 * request passes through untouched.
 */
package com.example.cem.temyunhttp.help;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 类介绍: 无网络时强制使用缓存（黑名单中的路径除外）
 */
public class CacheInterceptor implements Interceptor {
    private Context context;
    private List<String> blackList;
    public CacheInterceptor(Context context,List<String> blackList){
        this.context = context;
        this.blackList = blackList;
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String requestUrl = request.url().encodedPath();
        boolean isRecord = false;
        // Substring match on the encoded path: an entry /v1/users exempts /v1/users/login.
        for (String url : blackList) {
            if(!TextUtils.isEmpty(requestUrl) && requestUrl.contains(url)){
                isRecord = true;
                break;
            }
        }

        if(!isRecord && !NetCheckUtil.checkNet(context)){
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();

            // With FORCE_CACHE and no cached entry, OkHttp answers 504 instead of using the
            // network.
            Response response = chain.proceed(request);
            // Clients see a max-stale of 60*60*24*3 = 259200 seconds, three days.
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 3)
                    .build();
        }else{
            return chain.proceed(request);
        }
    }


}
