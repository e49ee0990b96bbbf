/*
 * Turns a Serializable object into a single-line Base64 string with standard Java serialization,
 * and back again. The NO_WRAP flag is used on both sides, so the stored text has no line breaks
 * and decodes with the same settings.
 */
package com.privilor.hxs.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serializable 对象与字符串(Base64)互转，供 SharedPreferences 保存
 */
public class SerializeUtil {
    public static String serialize(Serializable object) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(object);
        oos.close();
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    public static <T> T deserialize(String str) throws IOException, ClassNotFoundException {
        byte[] bytes = Base64.decode(str, Base64.NO_WRAP);
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
        try {
            // Unchecked cast: a stored type that does not match the caller's T fails only where
            // the result is assigned, as a ClassCastException.
            return (T) ois.readObject();
        } finally {
            ois.close();
        }
    }
}
