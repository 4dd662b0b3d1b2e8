/*
 * Parses an INI file into a map from section name to Properties. The constructor reads the file
 * line by line and passes each line to parseLine. The fields currentSecion and current carry the
 * open section from one line to the next. getValue and GetHashMap query the finished map.
 */
package com.syvitix.tdxQsTrade;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

public class tdxIniLoad
{

    /* 存放各键值
     */
    protected HashMap sections = new HashMap();

    /* 当前操作的section，在进行各种操作时减少了传入的内容，减少产生太多的属性
    * 但可能导致线程不安全，但是一般不会产生并行操作
     */
    private transient String currentSecion;

    /* 当前操作的properties，在进行各种操作时减少了传入的内容，减少产生太多的属性
    * 但可能导致线程不安全，但是一般不会产生并行操作
     */
    private transient Properties current;

    /*
    * 构造函数，打开一个INI文件，并进行分析
     */
    public tdxIniLoad(String filename) throws IOException
    {
        // The reader uses the platform default charset; a missing file or read error is thrown to
        // the caller.
        BufferedReader reader = new BufferedReader(new FileReader(filename));
        read(reader);
        reader.close();
    }


    /*
    * 对一个文件进行逐行分析
     */
    protected void read(BufferedReader reader) throws IOException
    {
        String line;
        while ((line = reader.readLine()) != null) {
            parseLine(line);
        }
    }

    /*
    * 对一行数据进行分析，并作相应处理
     */
    protected void parseLine(String line)
    {
        // Trimming lets indented lines and " [Sec] " match the patterns below.
        line = line.trim();
        // 为注释或空行
        if (line.startsWith(";") || line.isEmpty())
        {
            return;
        }
        // 为section定义行
        if (line.matches("\\[.*\\]"))
        {
            // Strips the brackets, so "[TradeID]" gives "TradeID". A repeated header replaces the
            // earlier Properties, dropping its keys.
            currentSecion = line.replaceFirst("\\[(.*)\\]", "$1");
            // 创建对应于section的properties, 并将此properties加入保存的map中
            current = new Properties();
            sections.put(currentSecion, current);
        }
        // 为section内的键值对
        else if (line.matches(".*=.*") )
        {
            // Key/value lines before any section header are ignored.
            if (current != null)
            {
                // Splits at the first '=' without trimming: "a=b=c" gives key "a" and value "b=c",
                // and "a = b" gives "a " and " b".
                int i = line.indexOf('=');
                String name = line.substring(0, i);
                String value = line.substring(i + 1);
                // 将键值对存入当前操作的Properties中
                current.setProperty(name, value);
            }
        }
    }

    /*
    * 获得一个section内的一个键的值
     */
    public String getValue(String section, String name) {
        // 得到某一section
        Properties p = (Properties)sections.get(section);

        // Null for an unknown section; getProperty also returns null for an unknown key.
        if (p == null) {
            return null;
        }
        // 获取某一section内某一属性的值
        String value = p.getProperty(name);
        return value;
    }

    public Properties GetHashMap(String section)
    {
        // Returns the stored Properties instance itself, so changes made by the caller show up in
        // later getValue calls.
        Properties p = (Properties)sections.get(section);
       return p;
    }
}
