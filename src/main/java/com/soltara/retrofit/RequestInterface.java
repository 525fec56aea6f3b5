/*
 * Declares five multipart POST uploads for Retrofit, each sending one file part plus named text
 * parts to its own server script and reading the reply as a ServerResponse. Retrofit builds the
 * implementation from these annotations. Each method only returns a Call, and nothing is sent
 * until the caller executes or enqueues it.
 */
package com.soltara.retrofit;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface RequestInterface {

    @Multipart
    @POST("Android_app/Registration_getlist.php")
    Call<ServerResponse> Filestatus(@Part MultipartBody.Part file, @Part("id") RequestBody id, @Part("user_id") RequestBody user_id,
                                    @Part("Type") RequestBody Type, @Part("regtype") RequestBody regtype, @Part("imagetype") RequestBody imagetype);

    @Multipart
    @POST("Android_app/getlist.php")
    Call<ServerResponse> Filestatgallery(@Part MultipartBody.Part file, @Part("id") RequestBody id, @Part("Type") RequestBody Type);

    @Multipart
    @POST("Android_app/getlistmaster.php")
    Call<ServerResponse> Filestatusmaster(@Part MultipartBody.Part file, @Part("id") RequestBody id, @Part("Type") RequestBody Type);

    @Multipart
    @POST("Android_app/getlistacadmey.php")
    Call<ServerResponse> Filestatusacplayer(@Part MultipartBody.Part file, @Part("member_id") RequestBody member_id,
                                            @Part("Type") RequestBody Type, @Part("imagetype") RequestBody imagetype);

    @Multipart
    @POST("Android_app/Registerplayer_getlist.php")
    Call<ServerResponse> Filestatusplayer(@Part MultipartBody.Part file, @Part("id") RequestBody id, @Part("user_id") RequestBody user_id,
                                          @Part("Type") RequestBody Type, @Part("imagetype") RequestBody imagetype);
}
