package com.privilor.hxs.bean.body;

import java.io.Serializable;

/**
 * Energy burned by one kind of activity of the day.
 */
public class SportConsume implements Serializable {

}
