/*
 * Empty marker interface that declares no constants or methods.
 */
package com.privilor.hxs.bean;

public interface StaticClass {
}
