package com.garvoza.client.rentcar.api;

import com.garvoza.client.rentcar.entry.PhotoResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * Photo upload; the reply is the bare PhotoResult, not wrapped in EmResult.
 */
public interface PhotoService {
    @Multipart
    @POST("api/upload/photo")
    Observable<PhotoResult> uploadFile(@Part("appKey") RequestBody appKey, @Part MultipartBody.Part photo);
}
