/*
 * Builds Retrofit service proxies for the server API over an OkHttp client. The client's
 * interceptor stamps every request with fixed headers and the client's current authorization
 * value. The base URL comes from a stored preference with a default and is read once when the
 * class loads. Each getApiService call builds a fresh Retrofit with RxJava2 call adapters and Gson
 * conversion.
 */
package cn.ixvezo.calendar.api;

import android.support.annotation.NonNull;

import cn.ixvezo.calendar.CalendarApplication;
import cn.ixvezo.calendar.utils.PreferencesHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Evaluated at class load using the application instance, so ApiClient must first be used
     * after CalendarApplication.onCreate; later preference changes do not reach it.
     */
    public static final String baseUrl = PreferencesHelper.getPreference(CalendarApplication.getInstance(), "serverUrl", "https://server.example/api/").toString();
    private static final Object LOCK = new Object();
    private OkHttpClient httpClient;

    /**
     * Empty by default, so requests from the no-argument constructor carry an empty Authorization
     * header until setAuthorization is called.
     */
    private String authorization = "";

    public ApiClient() {
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(new AuthInterceptor())
                .build();
    }

    public ApiClient(String authorization) {
        this.authorization = authorization;
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(new AuthInterceptor())
                .build();
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getAuthorization() {
        return authorization;
    }

    public ApiService getApiService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(ApiService.class);
    }

    /**
     * Sends the client's authorization as it is when each request goes out, so a later
     * setAuthorization applies to the requests after it.
     */
    private class AuthInterceptor implements Interceptor {
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            // addHeader appends, so a header the request already has is sent twice rather than
            // replaced.
            Request newRequest = chain.request().newBuilder()
                    .addHeader("User-Agent", "rili android v1.0)")
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Authorization", authorization)
                    .addHeader("Accept", "*/*")
                    .build();
            return chain.proceed(newRequest);
        }
    }
}
