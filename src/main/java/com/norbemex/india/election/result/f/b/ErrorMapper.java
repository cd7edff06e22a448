package com.norbemex.india.election.result.f.b;

import retrofit2.Converter;
import retrofit2.Response;

import com.norbemex.india.election.result.f.c.ApiClient;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

/**
 * A util to map retrofit error responses to the <tt>ErrorMessage</tt> entity.
 *
 */
public class ErrorMapper {

    /**
     * Parse the error response and map it to {@link ErrorMessage}.
     *
     * @param response The retrofit response
     * @return The {@link ErrorMessage}
     */
    public static ErrorMessage parseError(Response<?> response) {
        // Tries the response body converter first. Any non-IO exception while getting it falls
        // through to the plain-text path below.
        ErrorMessage error;
        try {
            Converter<ResponseBody, ErrorMessage> converter =
                    ApiClient.retrofit.responseBodyConverter(ErrorMessage.class, new Annotation[0]);
            try {
                // An IOException here yields an empty ErrorMessage whose message is null.
                error = converter.convert(response.errorBody());
            } catch (IOException e) {
                error = new ErrorMessage();
            }
        } catch (Exception e) {

            // Fallback path: the body is read as text and wrapped in a new ErrorMessage.
            Converter<ResponseBody, String> converter =
                    ApiClient.retrofit.stringConverter(ErrorMessage.class, new Annotation[0]);
            try {
                error = new ErrorMessage();
                // This tests the string form of the object returned by response.errorBody(), not the text
                // it holds.
                if (response.errorBody().toString().contains("okhttp")){
                    error.setMessage("Server error.Please Try again after some time!");
                }else
                    error.setMessage(converter.convert(response.errorBody()));

            } catch (IOException es) {
                error = new ErrorMessage();
            }
        }
        // The message may be null whenever conversion failed.
        return error;
    }

}
