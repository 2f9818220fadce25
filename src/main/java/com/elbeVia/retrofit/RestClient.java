package com.elbeVia.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.elbeVia.main.EciftApplication;
import com.elbeVia.utils.ApiConfiguration;
import com.elbeVia.volley.VolleyInstance;

import java.net.CookieHandler;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Retrofit client of ApiInterface on the same API host and session as Volley: the OkHttp client
 * reads and stores cookies through the cookie handler that VolleyInstance installs. Callbacks run
 * on the main thread. Built again when the API host changes.
 */
public class RestClient {

    private static ApiInterface api;
    private static String baseUrl;

    public static synchronized ApiInterface api() {
        String url = ApiConfiguration.apiUrl();
        if (api == null || !url.equals(baseUrl)) {
            // Creating the instance installs the shared cookie handler.
            VolleyInstance.getInstance(EciftApplication.getInstance());
            OkHttpClient client = new OkHttpClient.Builder()
                    .cookieJar(new JavaNetCookieJar(CookieHandler.getDefault()))
                    .build();
            api = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(JacksonConverterFactory.create())
                    .build()
                    .create(ApiInterface.class);
            baseUrl = url;
        }
        return api;
    }
}
