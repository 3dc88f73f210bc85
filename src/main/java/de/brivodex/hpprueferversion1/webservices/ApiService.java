/*
 * Declares the single form POST that carries an error report, resolved against the base URL that
 * ApiClient picks.
 */
package de.brivodex.hpprueferversion1.webservices;

import de.brivodex.hpprueferversion1.modeles.schreibfehler;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The report server's interface, relative to Constant.BASE_URL.
 */
public interface ApiService {

    /**
     * Sends the five values as form fields, with version sent as its decimal text, and lets the
     * Gson converter parse the reply into schreibfehler.
     */
    @FormUrlEncoded
    @POST("schreibfehler.php")
    Call<schreibfehler> schreibfehler(@Field("mode") String mode, @Field("id") String id,
                                      @Field("nachricht") String nachricht, @Field("email") String email,
                                      @Field("version") int version);
}
