/*
 * Two-way conversion: parse a string into a T, and produce a string form.
 */
package com.privilor.hxs.intf;

public interface SerializationIntf<T> {
    T parserObject(String itemJosn);

    String parserString();
}
