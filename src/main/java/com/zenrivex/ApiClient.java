package com.zenrivex;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Built on the first getClient call and reused, so api.base.url is read only once; set it
     * before the first request.
     */
    private static Retrofit retrofit = null;

    /**
     * The company API; the system property api.base.url points it at another server
     */
    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", Constant.APIService.BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
