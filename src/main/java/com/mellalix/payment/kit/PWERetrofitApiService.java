/*
 * Declares the two cancel calls; their paths resolve against the base URL given to
 * PWERetrofitclient.getClient.
 */
package com.mellalix.payment.kit;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PWERetrofitApiService {

    /**
     * Form-encoded POST whose reply is read as a String.
     */
    @FormUrlEncoded
    @POST("retryCancelled")
    Call<String> userCancelRequest(@Field("access_key") String access_key, @Field("status") int status_cancelled, @Field("cancellation_reason") String cancellation_reason);

    /**
     * Sends the map as the request body and returns the raw reply.
     */
    @POST("mobile-app/user-cancel/")
    Call<ResponseBody> autoCollectCancelRequest(@Body Map<String, Object> params);

}
