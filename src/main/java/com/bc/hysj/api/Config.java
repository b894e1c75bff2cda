/*
 * Base addresses are fixed once at class load, so the hysj.server system property must be set
 * before Config is first used to change the host.
 */
package com.bc.hysj.api;

/**
 * @Title: Config.java
 * @Package com.bc.hysj.api
 * @Description: 配置信息
 */
public class Config {
    public final static String HTTP = System.getProperty("hysj.server", "http://203.0.113.10");
    public final static String HTTP_URL = HTTP + "/api";
    public final static String HTTP_PIC = "http://img.picture.example";
    public final static String WEBSERVICE_URL = HTTP_URL + "/webService/";
}
