/*
 * Holds two image strings, after and before, with no logic.
 */
package com.privilor.hxs.bean;

public class CaseTransferBean extends BaseBean{
    public String afterImg;
    public String beforeImg;
}
