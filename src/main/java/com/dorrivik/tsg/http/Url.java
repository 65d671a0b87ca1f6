/*
 * Server endpoints built by appending fixed paths to one base address read from the system
 * property tsg.server.
 */
package com.dorrivik.tsg.http;

/**
 * 服务器地址，由系统属性 tsg.server 指定，默认本机
 */
public class Url {

    /**
     * Read once, when the class is initialized; changing the property later leaves all of these
     * constants unchanged.
     */
    public static final String BASE = System.getProperty("tsg.server", "http://127.0.0.1:8089");

    public static final String THE_SERVER_URL = BASE + "/api";

    public static final String THE_SERVER_UPLOADIMAGE = BASE + "/upload";

    public static final String EXPRESS = BASE + "/exp/index";

    public static final String DOWNLOAD = BASE + "/page/download.html";

    public static final String QDGZ = BASE + "/page/qdgz.html";

    public static final String DJGZ = BASE + "/page/djgz.html";

    public static final String GYWM = BASE + "/page/gywm.html";
}
