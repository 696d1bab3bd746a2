/*
 * Declares the Retrofit service: three POST calls that each send a Gson JsonObject body to a path
 * from Constant.APIService and return a JsonObject.
 */
package com.zenrivex;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiInterface {

    @POST(Constant.APIService.REGISTERATION)
    Call<JsonObject> request(@Body JsonObject jsonObject);

    @POST(Constant.APIService.CONTACT)
    Call<JsonObject> contact(@Body JsonObject jsonObject);

    @POST(Constant.APIService.LIST)
    Call<JsonObject> userlist(@Body JsonObject jsonObject);

}
