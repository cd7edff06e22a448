package com.norbemex.india.election.result.f.c;

import c.d;
import c.l;
import c.m;

import com.norbemex.india.election.result.f.a.PartyService;
import com.norbemex.india.election.result.f.b.ErrorMapper;
import com.norbemex.india.election.result.f.b.ErrorMessage;
import com.norbemex.india.election.result.utility.ApiKeys;

import java.util.concurrent.TimeUnit;

/**
 * retrofit and service are static. Every instance shares them, and createService replaces them for
 * all, including ErrorMapper.
 */
public class ApiClient {
    public static m retrofit = null;
    private c.b_2<String> call;
    private static PartyService service;
    private Object response;
    public static String baseUrl = ApiKeys.baseUrl;
    private String defaultError = "Server error.Please Try again after some time.";

    public ApiClient() {
        // Only the first construction builds the client. Later instances reuse the shared retrofit
        // and service.
        if (retrofit == null){
            //initializing okhttp client
            okhttp3.OkHttpClient client = new okhttp3.OkHttpClient().A()
                    .a(30, TimeUnit.SECONDS)
                    .b(30, TimeUnit.SECONDS)
                    .c(30, TimeUnit.SECONDS)
                    .a();
            client.u().a(3);
            retrofit = new m.a_2()
                    .a(baseUrl)
                    .a(client)
                    .a(new TextConverterFactory())
                    .a();
            service = retrofit.a(PartyService.class);
        }
    }

    /**
     * Builds a new client on every call and overwrites the shared retrofit and service.
     */
    public  PartyService createService(){
        //initializing okhttp client
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient().A()
                .a(30, TimeUnit.SECONDS)
                .b(30, TimeUnit.SECONDS)
                .c(30, TimeUnit.SECONDS)
                .a();
        client.u().a(3);
        retrofit = new m.a_2()
                .a(baseUrl)
                .a(client)
                .a(new TextConverterFactory())
                .a();
        service = retrofit.a(PartyService.class);
        return service;
    }

    /**
     * When service is null nothing is sent and no callback runs. response is a template: its class
     * is what is passed to Gson, and the field is then overwritten.
     */
    public void request(c.b_2<String> call, Object response, final Callback callback) {

        if (service != null) {
            this.call = call;
            this.response = response;
            this.call.a(new d<String>() {
                @Override
                public void a(c.b_2<String> call, l<String> response) {
                    if (response.a()) {
                        //check if data is json
                        if (response.b().startsWith("{")
                                || response.b().startsWith("[")) {
                            try {

                                ApiClient.this.response = new com.google.gson.Gson()
                                        .a(response.b(),
                                                ApiClient.this.response
                                                        .getClass());
                                // Success is a raw substring match with no space after the colon.
                                // {"Status":1} and {"Status":10} pass; {"Status": 1} does not.
                                if (response.b().contains("\"Status\":1")) {
                                    callback.onSuccess(ApiClient.this.response);
                                }else if(response.b().contains("{}")){
                                    callback.onSuccess(defaultError);
                                }
                                else {
                                    callback.onFailure(ApiClient.this.response);
                                }
                                return;
                            } catch (Exception e) {
                                // This also catches exceptions thrown inside onSuccess or
                                // onFailure above, so a failing callback is followed by
                                // onFailure(defaultError).
                                callback.onFailure(defaultError);
                                return;
                            }
                        }
                        else if (response.b().length() != 0){
                            //non-empty plain text is passed on as the error
                            callback.onFailure(response.b());
                        }else{
                            callback.onFailure(defaultError);
                        }
                    } else {
                        // The message passed on may be null if ErrorMapper could not read the
                        // body.
                        ErrorMessage error = ErrorMapper.parseError(response);
                        callback.onFailure(error.getMessage());
                    }

                }

                @Override
                public void a(c.b_2<String> call, Throwable t) {
                    // When call.a() is true, neither callback runs.
                    if (!call.a())
                        if (t.getMessage() != null && t.getMessage().length() != 0){
                            callback.onFailure(t.getMessage());
                        }else
                            callback.onFailure(defaultError);
                }
            });
        }
    }

    /**
     * Either method may receive a parsed object or a String, so receivers must check the type.
     */
    public interface Callback {

        void onSuccess(Object response);

        void onFailure(Object error);

    }

}
