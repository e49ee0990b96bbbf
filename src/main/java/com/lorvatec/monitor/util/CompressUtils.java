/*
 * Compression helpers built on java.util.zip. gzipString and gunzipString round-trip text through
 * GZIP, carrying the compressed bytes inside a String by mapping each byte to one ISO-8859-1
 * character. deflate, inflate, deflateTo and inflateStream handle raw zlib data in arrays or
 * streams, and each ends its Deflater or Inflater to release native memory. Error handling differs
 * by method: deflate and deflateTo print errors, inflate and inflateStream rethrow them as
 * RuntimeException, and the gzip methods declare IOException.
 */
package com.lorvatec.monitor.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * 类描述：压缩算法
 * </p>
 *
 */
public class CompressUtils {

    // 字符串压缩
    public static String gzipString(String data) throws IOException {
        // Null or empty text is returned unchanged, so the result is not always GZIP data.
        if (data != null && !(data.length() == 0)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(baos);
            // getBytes() uses the platform default charset, and gunzipString decodes with the same
            // default.
            gzip.write(data.getBytes());
            gzip.close();
            // ISO-8859-1 maps every byte value from 0 to 255 to exactly one character, so
            // gunzipString can recover the exact bytes with getBytes("ISO-8859-1").
            data = baos.toString("ISO-8859-1");
        }
        return data;
    }

    /**
     * Writes a zlib stream for data to out. out is flushed but not closed, so the caller keeps
     * ownership of it.
     */
    public static void deflateTo(byte[] data, OutputStream out) {
        Deflater deflater = new Deflater();
        DeflaterOutputStream dez = new DeflaterOutputStream(out, deflater);
        try {
            dez.write(data, 0, data.length);
            // finish writes the remaining compressed bytes and the stream trailer; without it, out
            // would hold an incomplete stream.
            dez.finish();
            dez.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Placed in finally so the native Deflater is released even when the write fails.
            deflater.end();
        }
    }

    public static byte[] inflateStream(InputStream is) {
        Inflater inflater = new Inflater();
        InflaterInputStream iis = new InflaterInputStream(is, inflater);
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        try {
            // i serves as both the request size and the count read. After a short read of 300
            // bytes, later reads request at most 300. The loop stops once read returns 0 or -1.
            int i = 1024;
            byte[] buf = new byte[i];

            while ((i = iis.read(buf, 0, i)) > 0) {
                baos.write(buf, 0, i);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Read errors leave as an unchecked exception; the stream is not closed here.
            throw new RuntimeException(e);
        } finally {
            inflater.end();
        }
        return baos.toByteArray();
    }

    public static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.reset();
        deflater.setInput(data);
        // finish marks the whole array as the complete input, so the loop runs until finished()
        // reports that all output has been written.
        deflater.finish();
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            while (!deflater.finished()) {
                int i = deflater.deflate(buf);
                bos.write(buf, 0, i);
            }
            // data is replaced only on success, so if compression throws, the original
            // uncompressed array is returned.
            data = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        deflater.end();

        return data;
    }

    public static byte[] inflate(byte[] data) {
        if (data == null) {
            // Null yields an empty array, which is what StringCipher.decrypt receives when AES
            // decryption fails.
            return new byte[0];
        }
        Inflater inflater = new Inflater();
        inflater.reset();
        inflater.setInput(data);
        ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            while (!inflater.finished()) {
                int i = inflater.inflate(buf);
                // A zero return while more input or a preset dictionary is needed means the data
                // can never finish inflating. Throwing here stops a loop that would otherwise spin
                // forever.
                if (i == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new DataFormatException("incomplete compressed data");
                }
                baos.write(buf, 0, i);
            }
            data = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            // end is called here because the throw skips the end call after the try.
            inflater.end();
            throw new RuntimeException(e);
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        inflater.end();
        return data;
    }

    // 字符串解压缩
    public static String gunzipString(String input) throws IOException {
        if (input != null && !(input.length() == 0)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ByteArrayInputStream bais = new ByteArrayInputStream(input.getBytes("ISO-8859-1"));
            // Input that does not start with a valid GZIP header makes this constructor throw an
            // IOException to the caller.
            GZIPInputStream gzip = new GZIPInputStream(bais);
            try {
                byte[] buf = new byte[256];
                int ret;
                while ((ret = gzip.read(buf)) >= 0) {
                    baos.write(buf, 0, ret);
                }

                // Decodes with the platform default charset, matching the getBytes() in
                // gzipString.
                return baos.toString();
            } finally {
                gzip.close();
            }
        }
        return input;
    }
}
