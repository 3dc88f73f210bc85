package de.brivodex.hpprueferversion1.webservices;

import android.os.Handler;
import android.os.Looper;

import de.brivodex.hpprueferversion1.Constant;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for the report server. The system property "hp.report.url" points it at
 * another server (e.g. the stand-in in stubs/reportserver); without it Constant.BASE_URL is used.
 */
public class ApiClient {
    private static Retrofit retrofit;
    private static String baseUrl;

    public static ApiService getApiService() {
        String url = System.getProperty("hp.report.url", Constant.BASE_URL);
        if (retrofit == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Constant.CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(Constant.READ_TIMEOUT, TimeUnit.SECONDS)
                    .build();
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    // The callbacks touch views and toasts, so they run on the main thread.
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build();
            baseUrl = url;
        }
        return retrofit.create(ApiService.class);
    }
}
