/*
 * Wraps an HTML fragment in a full page for display.
 */
package com.dorrivik.tsg.utils;

/**
 * 应用工具
 */
public class AppUtil {

    /**
     * 给 H5 内容加上适配屏幕的头部，图片宽度不超过屏幕
     */
    public static String getHtmlData(String bodyHTML) {
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style>"
                + "</head>";
        // bodyHTML is inserted as it stands. A null becomes the text "null".
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }
}
