/*
 * getApi keeps one proxy per interface, made by create from a single Retrofit, and that Retrofit
 * runs on the one OkHttpClient from getClient. Retrofit reads ResultCallback.baseUrl only once,
 * when it is first built. The interceptor reads baseUrl again on every request, so a later change
 * to baseUrl still moves the host. Cookies sit in one static map keyed by host and are shared by
 * every request.
 */
package com.dalretec.modellib.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates the REST interfaces. Every request goes to ResultCallback.baseUrl, whatever host its
 * annotation names, and the session cookies the server sets are sent back with later requests.
 */
public class ApiGenerator {
    /**
     * The fixed text that getRetryTip returns.
     */
    private static final String RETRY_TIP = "网络不稳定，请稍后重试";
    /**
     * Holds one proxy per interface class, read and filled only inside the synchronized getApi.
     */
    private static final Map<Class<?>, Object> apis = new HashMap<>();
    /**
     * Locked on itself because OkHttp calls the cookie jar from its own call threads.
     */
    private static final Map<String, List<Cookie>> cookies = new HashMap<>();
    private static OkHttpClient client;
    private static Retrofit retrofit;

    public static synchronized <T> T getApi(Class<T> service) {
        Object api = apis.get(service);
        if (api == null) {
            api = create(service);
            apis.put(service, api);
        }
        return service.cast(api);
    }

    /**
     * Builds a new proxy on each call, so calling create directly skips getApi's cache. The
     * Retrofit behind it is shared, though.
     */
    public static synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ResultCallback.baseUrl)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }

    public static String getRetryTip() {
        return RETRY_TIP;
    }

    /**
     * Drops pooled connections so that the retry opens a new one.
     */
    public static void prepareRetry() {
        // evictAll closes only idle pooled connections, and calls already in flight keep theirs.
        getClient().connectionPool().evictAll();
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        HttpUrl base = HttpUrl.get(ResultCallback.baseUrl);
                        HttpUrl url = request.url().newBuilder()
                                .scheme(base.scheme()).host(base.host()).port(base.port()).build();
                        return chain.proceed(request.newBuilder().url(url).build());
                    })
                    .cookieJar(new CookieJar() {
                        @Override
                        public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                            synchronized (cookies) {
                                // Replaces the host's list rather than merging into it, so a
                                // cookie the host set earlier but left out of this response is
                                // dropped.
                                cookies.put(url.host(), new ArrayList<>(list));
                            }
                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl url) {
                            synchronized (cookies) {
                                // Application interceptors run before OkHttp's cookie handling, so
                                // this url already carries the rewritten host. Every cookie
                                // therefore ends up under the base host.
                                List<Cookie> list = cookies.get(url.host());
                                // An unknown host gets a fresh empty list. A known host gets the
                                // stored list itself, not a copy.
                                return list == null ? new ArrayList<>() : list;
                            }
                        }
                    })
                    .build();
        }
        return client;
    }
}
