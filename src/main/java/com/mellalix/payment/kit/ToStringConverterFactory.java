/*
 * Plugs into the Retrofit converter list, where a null answer sends Retrofit on to the next
 * factory, so only an exact String type is handled here.
 */
package com.mellalix.payment.kit;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Converts String bodies both ways as plain text, and declines every other type.
 */
public class ToStringConverterFactory extends Converter.Factory {
    private static final MediaType TEXT = MediaType.get("text/plain; charset=UTF-8");

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type) {
        // ResponseBody.string reads the whole body, decoding by its declared charset, UTF-8 when
        // none.
        return type == String.class ? ResponseBody::string : null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type) {
        return type == String.class ? (Converter<String, RequestBody>) value -> RequestBody.create(value, TEXT) : null;
    }
}
