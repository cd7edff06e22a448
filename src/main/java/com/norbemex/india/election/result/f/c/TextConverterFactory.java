package com.norbemex.india.election.result.f.c;

import c.m;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * Returns a converter only when the target type is exactly String. Every other type gets null.
 */
public class TextConverterFactory extends c.e.a_2 {
    private static final MediaType PLAIN_TEXT = MediaType.b("text/plain");

    @Override
    public c.e<ResponseBody, ?> a(Type type, Annotation[] annotations, m retrofit) {
        if (String.class.equals(type)) {
            return new c.e<ResponseBody, String>() {
                @Override
                public String a(ResponseBody value) throws IOException {
                    return value.d();
                }
            };
        }
        return null;
    }
}
