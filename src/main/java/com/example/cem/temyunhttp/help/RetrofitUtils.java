/*
 * Builds, on first use, one OkHttpClient and one Retrofit; getRetrofit returns that same instance
 * each time. The client uses ServiceApi timeouts in seconds, retries on connection failure,
 * optional BASIC logging, a 10 MiB disk cache and a CacheInterceptor with an empty blacklist, so
 * offline requests to any path go to the cache. Retrofit uses ServiceApi.baseUrl, RxJava call
 * adapters and Gson conversion.
 */
package com.example.cem.temyunhttp.help;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {

    private RetrofitUtils(){}

    /**
     * 10 * 1024 * 1024 = 10485760 bytes.
     */
    private static final long cacheSize = 10 * 1024 * 1024;
    private static final String cacheName = "http_cache";
    /**
     * Read only while the client is first built; change it before the first getRetrofit call.
     */
    public static boolean interceptorFlag = true;

    private static OkHttpClient client;

    private static Retrofit retrofit;

    public static Retrofit getRetrofit(Context context){
        return initRetrofit(context);
    }

    @NonNull
    private static Retrofit initRetrofit(Context context) {
        // Runs first so the client exists when the Retrofit builder needs it; the context is used
        // only on this first build.
        initOkHttp(context);
        if(retrofit == null){

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(client);

            builder.baseUrl(ServiceApi.baseUrl);
            builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
            builder.addConverterFactory(GsonConverterFactory.create());
            retrofit = builder.build();
        }
        return retrofit;
    }


    @NonNull
    private static OkHttpClient initOkHttp(Context context) {
        if(client == null){
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                    .readTimeout(ServiceApi.DEFAULT_TIME,TimeUnit.SECONDS)
                    .connectTimeout(ServiceApi.DEFAULT_TIME, TimeUnit.SECONDS)
                    .writeTimeout(ServiceApi.DEFAULT_TIME, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true);
            if (interceptorFlag) {
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                builder.addInterceptor(interceptor);
            }
            // Prefers the external cache dir and falls back to the internal one when it is null.
            builder.cache(new Cache(new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),cacheName),cacheSize));
            builder.addInterceptor(new CacheInterceptor(context,new ArrayList<String>()));
            client = builder.build();
        }
        return client;
    }
}
