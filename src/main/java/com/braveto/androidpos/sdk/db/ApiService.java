/*
 * Declares three Retrofit POST calls that send a MemberInfo or ProductInfo as the request body and
 * return the raw ResponseBody, leaving JSON parsing to the caller.
 */
package com.braveto.androidpos.sdk.db;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 상품/회원 서버 API (응답 JSON : AnsCode, Message ...)
 */
public interface ApiService {
    @POST("member/regist")
    Call<ResponseBody> insertMemberRegist(@Body MemberInfo _member);

    @POST("member/login")
    Call<ResponseBody> insertMemberLogin(@Body MemberInfo _member);

    @POST("product/insert")
    Call<ResponseBody> insertProductInto(@Body ProductInfo _product);
}
