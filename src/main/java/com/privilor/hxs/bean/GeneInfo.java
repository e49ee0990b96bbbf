package com.privilor.hxs.bean;

/**
 * A gene report in the report list.
 */
public class GeneInfo {

}
