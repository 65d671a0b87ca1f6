/*
 * Reads a whole InputStream into one string, line by line, for JSON text.
 */
package com.dorrivik.tsg.shoppingcart.biz;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ShoppingCartHttpBiz {

    /**
     * 读取JSON格式
     */
    public static String readJson(InputStream is) {
        StringBuffer json = new StringBuffer();
        BufferedReader br = null;
        try {
            // InputStreamReader without a charset uses the platform default encoding.
            br = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while ((line = br.readLine()) != null) {
                // readLine strips line breaks, so lines are joined with no separator between them.
                json.append(line);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the wrapped reader and the stream passed in.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // On an IOException the text read so far is returned instead of an error.
        return json.toString();
    }

}
