package com.privilor.hxs.bean;

/**
 * A run of the day in the running shoe history.
 */
public class ShoeRun {

}
