package com.privilor.sdk;

/**
 * A reusable holder: the value and whether it is in use.
 */
public class ValueBox<T> {
    public T value;
    public boolean ready;
}
