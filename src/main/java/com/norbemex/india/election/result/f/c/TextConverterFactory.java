/*
 * Gives Retrofit a converter that reads a response body into a String; it handles no other type.
 */
package com.norbemex.india.election.result.f.c;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class TextConverterFactory extends Converter.Factory {
    private static final MediaType PLAIN_TEXT = MediaType.parse("text/plain");

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    return value.string();
                }
            };
        }
        // Null tells Retrofit this factory can't convert the type, so ErrorMapper's request for
        // ErrorMessage fails and it falls back to plain text.
        return null;
    }
}
