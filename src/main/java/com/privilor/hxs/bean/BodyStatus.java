/*
 * A class with no fields or methods beyond those inherited from Object.
 */
package com.privilor.hxs.bean;

public class BodyStatus {
}
