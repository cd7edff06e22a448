/*
 * Sends Retrofit calls for the party-result service and sorts each reply into a success or a
 * failure callback. The constructor builds a shared Retrofit and PartyService once, while
 * createService rebuilds both every time and replaces the shared ones. request enqueues a call.
 * When the reply arrives, it parses a JSON body with Gson into the class of the object it was
 * given, and passes that object on as a success only when the body holds "Status":1. Other replies
 * become failure messages, and HTTP errors are turned into text through ErrorMapper.
 */
package com.norbemex.india.election.result.f.c;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.norbemex.india.election.result.f.a.PartyService;
import com.norbemex.india.election.result.f.b.ErrorMapper;
import com.norbemex.india.election.result.f.b.ErrorMessage;
import com.norbemex.india.election.result.utility.ApiKeys;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class ApiClient {
    /**
     * Static, so every instance and ErrorMapper share the Retrofit built last.
     */
    public static Retrofit retrofit = null;
    private Call<String> call;
    private static PartyService service;
    /**
     * An object whose class tells Gson what to parse the reply into; its contents aren't read.
     */
    private Object response;
    /**
     * Read only when Retrofit is built, so a change takes effect at the next build.
     */
    public static String baseUrl = ApiKeys.baseUrl;
    private String defaultError = "Server error.Please Try again after some time.";
    // Retrofit delivers callbacks on the main thread on a device; this says so wherever it runs.
    private static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    public ApiClient() {
        // Only the first instance builds; later ones reuse the shared Retrofit and service.
        if (retrofit == null){
            //initializing okhttp client
            okhttp3.OkHttpClient client = new okhttp3.OkHttpClient().newBuilder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            // At most 3 calls run at once on this client; further ones wait in the dispatcher
            // queue.
            client.dispatcher().setMaxRequests(3);
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(new TextConverterFactory())
                    .callbackExecutor(MAIN_THREAD)
                    .build();
            service = retrofit.create(PartyService.class);
        }
    }

    public  PartyService createService(){
        //initializing okhttp client
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient().newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        client.dispatcher().setMaxRequests(3);
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new TextConverterFactory())
                .callbackExecutor(MAIN_THREAD)
                .build();
        service = retrofit.create(PartyService.class);
        return service;
    }

    public void request(Call<String> call, Object response, final Callback callback) {

        if (service != null) {
            this.call = call;
            this.response = response;
            this.call.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        //check if data is json
                        if (response.body().startsWith("{")
                                || response.body().startsWith("[")) {
                            try {

                                // Inside the callback, response names Retrofit's reply, so the
                                // field needs ApiClient.this. Given new Foo(), for example, the
                                // body is parsed into a Foo.
                                ApiClient.this.response = new com.google.gson.Gson()
                                        .fromJson(response.body(),
                                                ApiClient.this.response
                                                        .getClass());
                                // A plain text match: a body like {"Status":1,...} succeeds with
                                // the parsed object.
                                if (response.body().contains("\"Status\":1")) {
                                    callback.onSuccess(ApiClient.this.response);
                                }else if(response.body().contains("{}")){
                                    // A body that holds "{}" but not "Status":1 goes to onSuccess
                                    // with the default error text, not a parsed object.
                                    callback.onSuccess(defaultError);
                                }
                                else {
                                    callback.onFailure(ApiClient.this.response);
                                }
                                return;
                            } catch (Exception e) {
                                // Gson errors on a body that starts like JSON end up here.
                                callback.onFailure(defaultError);
                                return;
                            }
                        }
                        else if (response.body().length() != 0){
                            //non-empty plain text is passed on as the error
                            callback.onFailure(response.body());
                        }else{
                            callback.onFailure(defaultError);
                        }
                    } else {
                        // For non-2xx replies, ErrorMapper turns the error body into text for
                        // onFailure.
                        ErrorMessage error = ErrorMapper.parseError(response);
                        callback.onFailure(error.getMessage());
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // When call.isCanceled() is true, neither callback runs.
                    if (!call.isCanceled())
                        if (t.getMessage() != null && t.getMessage().length() != 0){
                            // A failure whose message is null or empty gets the default error
                            // instead.
                            callback.onFailure(t.getMessage());
                        }else
                            callback.onFailure(defaultError);
                }
            });
        }
    }

    /**
     * Each method receives either a parsed object or a String message, so implementers must check
     * the type.
     */
    public interface Callback {

        void onSuccess(Object response);

        void onFailure(Object error);

    }

}
