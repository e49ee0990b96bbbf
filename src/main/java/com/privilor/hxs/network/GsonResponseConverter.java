/*
 * Retrofit converter that reads a response body into T through a Gson TypeAdapter. parse never
 * throws: a read error or trailing content is printed and turns into null, and the body is closed
 * on every path. When the result is null and T's raw class directly extends BaseNetBean, a new
 * instance with code "-100" and an error message is returned instead, so callers receive an error
 * bean.
 */
package com.privilor.hxs.network;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.privilor.hxs.bean.BaseNetBean;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class GsonResponseConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private final Type type;


    GsonResponseConverter(Gson gson, Type type, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return parse(value);
    }

    public T parse(ResponseBody value) {
        T back = null;
        try {
            // The char stream decodes the body with the charset from its content type.
            JsonReader jsonReader = gson.newJsonReader(value.charStream());
            back = adapter.read(jsonReader);
            // A peek after reading detects leftover input. For example, "{}{}" leaves a second
            // object, which turns the result into null.
            JsonToken token = jsonReader.peek();
            if (token != JsonToken.END_DOCUMENT) {
                // 未完整解析的数据视为无效
                back = null;
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // Runs whether parsing succeeded or failed, so the connection is released on every
            // path.
            value.close();
        }
        if (back == null) {
            try {
                // This cast throws unless the raw type is a class; the catch then leaves back null.
                Type rawType = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
                Class<BaseNetBean> aClass = (Class<BaseNetBean>) rawType;
                // Only direct subclasses qualify. A class two levels below BaseNetBean gets null.
                if (aClass.getSuperclass() == BaseNetBean.class) {
                    // Needs an accessible no-argument constructor; otherwise the exception is
                    // caught and null is returned.
                    BaseNetBean netBean = aClass.newInstance();
                    netBean.code = "-100";
                    netBean.msg = "数据异常";
                    back = (T) netBean;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return back;
    }

}
