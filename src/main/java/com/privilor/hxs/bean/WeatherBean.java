package com.privilor.hxs.bean;

/**
 * The weather of the band user's city, as the server sends it for the bong 5 band.
 */
public class WeatherBean {

}
