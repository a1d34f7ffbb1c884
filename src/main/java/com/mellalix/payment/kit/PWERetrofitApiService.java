package com.mellalix.payment.kit;

import C3.h_2;

import E3.a_2;
import E3.c_2;
import E3.e_2;
import E3.o_2;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Paths have no leading slash, so each one resolves under the base URL passed to getClient.
 */
public interface PWERetrofitApiService {

    @e_2
    @o_2("retryCancelled")
    h_2<String> userCancelRequest(@c_2("access_key") String access_key, @c_2("status") int status_cancelled, @c_2("cancellation_reason") String cancellation_reason);

    @o_2("mobile-app/user-cancel/")
    h_2<ResponseBody> autoCollectCancelRequest(@a_2 Map<String, Object> params);

}
