/*
 * Has no fields or methods, so an instance carries no data.
 */
package com.privilor.hxs.bean;

public class NoBodyEntity {
}
