/*
 * Empty base for nested data types that makes them Serializable and has Jackson ignore unknown
 * JSON keys.
 */
package com.landario.hj.enjoy.javabean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EnjoyBean implements Serializable {
}
