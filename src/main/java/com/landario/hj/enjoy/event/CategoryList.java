/*
 * Abstract base whose subclasses supply an id, an icon string and a name.
 */
package com.landario.hj.enjoy.event;

public abstract class CategoryList {

    public abstract int getId();

    public abstract String getIco();

    public abstract String getName();

}
