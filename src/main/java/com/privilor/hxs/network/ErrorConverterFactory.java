/*
 * Retrofit converter factory that handles only response types that are plain classes extending
 * BaseNetBean. For those it parses the body with Gson. When parsing fails or yields null, it
 * returns a new instance of the class carrying an error code instead of throwing. For every other
 * type it returns null, so Retrofit moves on to the next registered factory.
 */
package com.privilor.hxs.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.privilor.hxs.bean.BaseNetBean;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 返回类型为 BaseNetBean 子类(非泛型)时，数据解析失败不抛出异常，
 * 而是返回 code 为 "-100"、msg 为"数据异常"的对象，交给错误处理流程。
 */
final class ErrorConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    static ErrorConverterFactory create() {
        return new ErrorConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Parameterized types such as a generic list bean are not Class instances, so they fall
        // through to other factories.
        if (!(type instanceof Class) || !BaseNetBean.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        final Class<?> beanClass = (Class<?>) type;
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    Object bean = adapter.read(gson.newJsonReader(value.charStream()));
                    if (bean != null) {
                        return bean;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    value.close();
                }
                try {
                    // The fallback needs an accessible no-argument constructor; without one, the
                    // failure surfaces as an IOException.
                    BaseNetBean netBean = (BaseNetBean) beanClass.newInstance();
                    netBean.code = "-100";
                    netBean.msg = "数据异常";
                    return netBean;
                } catch (Exception e) {
                    throw new IOException("数据异常", e);
                }
            }
        };
    }
}
