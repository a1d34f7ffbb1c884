package com.mellalix.payment.kit;

import C3.Converter;

import java.lang.reflect.Type;

import o3.K_2;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Converts String bodies both ways as plain text, and declines every other type.
 */
public class ToStringConverterFactory extends Converter.Factory {
    private static final MediaType TEXT = MediaType.get("text/plain; charset=UTF-8");

    @Override
    public Converter<K_2, ?> responseBodyConverter(Type type) {
        return type == String.class ? K_2::l : null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type) {
        return type == String.class ? (Converter<String, RequestBody>) value -> RequestBody.create(value, TEXT) : null;
    }
}
