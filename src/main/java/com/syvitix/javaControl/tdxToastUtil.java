/*
 * Reads a whole text file from a path as UTF-8 and returns its lines joined, each followed by
 * "\r\n", so a file holding "a\nb" becomes "a\r\nb\r\n".
 */
package com.syvitix.javaControl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class tdxToastUtil {

    //获取文件的路径来解析
    public static String ResolveTxtFile(String androidUrl) 
    {
    	BufferedReader bufReader = null;
        StringBuffer BBXX = new StringBuffer("");
        try {
        	InputStreamReader read;
        	File path =new File(androidUrl);
        	FileInputStream file = new FileInputStream(path);  
        	read = new InputStreamReader(file, "utf-8");
            // 读取文件
            bufReader = new BufferedReader(read);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
            	BBXX.append(line);
            	BBXX.append("\r\n");
            }
            return BBXX.toString();
        } catch (IOException E) {
            E.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, such as a missing file, yields "", the same result as an empty file.
        return "";
    }
}
