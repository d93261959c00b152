/*
 * Builds Retrofit clients for ApiService, each tied to one base URL, and caches them in static
 * fields so later calls get the same client. Every request gets a deviceType header, plus
 * appVersion, latitude and longitude headers when those shared values are non-empty; the values
 * are read fresh for each request. Responses are parsed with Gson, and calls may return RxJava 2
 * types.
 */
package com.privomex.delivery.network;

import com.privomex.delivery.libs.constants.Constants;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper<T> {

    /**
     * Each field is set on first use. imeHelper is shared by getImeInstance and
     * getFonePayQRInstance, so whichever runs first fixes the base URL that both return.
     */
    private static RetrofitHelper<ApiService> apiHelper, authHelper, localApiHelper, imeHelper, imeHelperStatus;

    private Retrofit retrofit;

    protected RetrofitHelper(String baseUrl) {

        // Its default level is NONE, so nothing is logged until a level is set.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        Interceptor interceptor = chain -> {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            // header replaces an existing deviceType value, while the addHeader calls below
            // append, so a header already on the request would be sent twice.
            builder.header("deviceType", Constants.TrackingHeader.DEVICE_TYPE);
            if(Constants.TrackingHeader.APP_VERSION != null && !Constants.TrackingHeader.APP_VERSION.isEmpty()) {
                builder.addHeader("appVersion", Constants.TrackingHeader.APP_VERSION);
            }
            if(Constants.TrackingHeader.LATITUDE != null && !Constants.TrackingHeader.LATITUDE.isEmpty()) {
                builder.addHeader("latitude", Constants.TrackingHeader.LATITUDE);
            }
            if(Constants.TrackingHeader.LONGITUDE != null && !Constants.TrackingHeader.LONGITUDE.isEmpty()) {
                builder.addHeader("longitude", Constants.TrackingHeader.LONGITUDE);
            }
            return chain.proceed(builder.build());
        };

        // The tracking interceptor runs before the logging one, so logged requests include the
        // tracking headers.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .readTimeout(1, TimeUnit.MINUTES)
                .connectTimeout(1, TimeUnit.MINUTES)
                .retryOnConnectionFailure(true)
                .addInterceptor(logging)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

    }

    public static RetrofitHelper<ApiService> getAuthInstance() {
        if (authHelper == null) {
            // A JVM system property can override the default URL. Retrofit rejects a base URL that
            // does not end in a slash.
            authHelper = new RetrofitHelper(System.getProperty("privomex.authUrl", "https://delivery-app.example/"));
        }
        return authHelper;
    }

    public static RetrofitHelper<ApiService> getApiInstance() {
        if (apiHelper == null) {
            apiHelper = new RetrofitHelper(System.getProperty("privomex.apiUrl", "https://delivery-app.example/api/"));
        }
        return apiHelper;
    }

    public static RetrofitHelper<ApiService> getImeInstance(String ImeBaseUrl) {
        // Only the first call's URL is used. If building the client throws, the error is printed
        // and null is returned, and the next call tries again.
        try {
            if (imeHelper == null) {
                imeHelper = new RetrofitHelper(ImeBaseUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imeHelper;
    }

    public static RetrofitHelper<ApiService> getImeStatusInstance(String ImeBaseUrl) {
        try {
            if (imeHelperStatus == null) {
                imeHelperStatus = new RetrofitHelper(ImeBaseUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imeHelperStatus;
    }

    public static RetrofitHelper<ApiService> getFonePayQRInstance(String baseUrl) {
        // There is no try/catch here, so a bad URL throws to the caller.
        if (imeHelper == null) {
            imeHelper = new RetrofitHelper(baseUrl);
        }
        return imeHelper;
    }

    public static RetrofitHelper<ApiService> getLocalApiInstance() {
        if (localApiHelper == null) {
            localApiHelper = new RetrofitHelper(System.getProperty("privomex.localApiUrl", "https://delivery-backend.example/api/PG/"));
        }
        return localApiHelper;
    }

    @SuppressWarnings("unchecked")
    public T getService(){
        // Retrofit creates a new proxy on each call. The static getters fix T as ApiService, so
        // the cast holds for them.
        return (T) retrofit.create(ApiService.class);
    }

}
