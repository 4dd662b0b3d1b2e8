/*
 * Opens files as byte streams and can strip a leading Unicode byte-order mark. UnicodeInputStream
 * wraps the file in a pushback buffer, peeks at up to four bytes on the first getEncoding call,
 * records the encoding the mark names and pushes back every byte after it, so reads start at the
 * content.
 */
package com.syvitix.tdxUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public class UTFFileHandler {

    /**
     * Any failure opening the file is printed and rethrown as a plain Exception, losing its
     * original type.
     */
    public static InputStream getInputStream(String filePath) throws Exception {
        try {
            return new FileInputStream(filePath);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            throw new Exception("IO Stream Error!");
        }
    }

    /**
     * Calling getEncoding here runs init and consumes the mark before the stream is returned; with
     * no mark the encoding is null, as no default is given.
     */
    public static InputStream getInputStreamWithoutBom(String filePath, String encoding) throws Exception {
        try {
            UnicodeInputStream uin;
            uin = new UnicodeInputStream(new FileInputStream(filePath), null);
            System.out.println("encoding:" + uin.getEncoding());
            return uin;
        } catch (Exception e) {
            System.out.println(e.getMessage());
            throw new Exception("IO Stream Error!");
        }
    }

    public static class UnicodeInputStream extends InputStream {

        PushbackInputStream internalIn;//内部被包装的流
        boolean isInited = false;//是否初始化的标记
        String defaultEnc;//默认编码
        String encoding;//文件实际编码
        private static final int BOM_SIZE = 4;

        public UnicodeInputStream(InputStream in, String defaultEnc) {
            // The pushback capacity equals BOM_SIZE, so every peeked byte can be returned to the
            // stream.
            internalIn = new PushbackInputStream(in, BOM_SIZE);
            this.defaultEnc = defaultEnc;
        }

        public String getDefaultEncoding() {
            return defaultEnc;
        }

        /**
         * init runs only from here; reading before the first call leaves any mark in the data. An
         * IOException from init surfaces as IllegalStateException.
         */
        public String getEncoding() {
            if (!isInited) {
                try {
                    init();
                }
                catch (IOException ex) {
                    IllegalStateException ise = new IllegalStateException("Init method failed.");
                    ise.initCause(ex);
                    throw ise;
                }
            }
            return encoding;
        }

        protected void init() throws IOException {
            if (isInited) {
                return;
            }
            byte bom[] = new byte[BOM_SIZE];//一次读几个字节
            //读取字节
            int n, unread;
            n = internalIn.read(bom, 0, bom.length);
            // The UTF-32 patterns come first because the UTF-32LE mark FF FE 00 00 also begins
            // with the UTF-16LE mark.
            if ((bom[0] == 0x00) && (bom[1] == 0x00) && (bom[2] == (byte) 0xFE) && (bom[3] == (byte) 0xFF)) {
                encoding = "UTF-32BE";
                unread = n - 4;
            }//00 00 FE FF
            else if ((bom[0] == (byte) 0xFF) && (bom[1] == (byte) 0xFE) && (bom[2] == 0x00) && (bom[3] == 0x00)) {
                encoding = "UTF-32LE";
                unread = n - 4;
            }//FF FE 00 00
            else if ((bom[0] == (byte) 0xEF) && (bom[1] == (byte) 0xBB) && (bom[2] == (byte) 0xBF)) {
                encoding = "UTF-8";
                unread = n - 3;
            }//BOM是前三个字节为:0xEF,0xBB,0xBF
            else if ((bom[0] == (byte) 0xFE) && (bom[1] == (byte) 0xFF)) {
                encoding = "UTF-16BE";
                unread = n - 2;
            }
            else if ((bom[0] == (byte) 0xFF) && (bom[1] == (byte) 0xFE)) {
                encoding = "UTF-16LE";
                unread = n - 2;
            }
            else {
                //正常读写
                encoding = defaultEnc;
                unread = n;
            }
            // Only bytes after the mark are pushed back, from offset n - unread. Example: a UTF-8
            // file EF BB BF 41 gives n 4, unread 1, and 0x41 is returned; an empty file gives n -1
            // and nothing is pushed back.
            if (unread > 0) {
                internalIn.unread(bom, (n - unread), unread);
            }

            //标记已初始化
            isInited = true;
        }

        /**
         * UnicodeInputStream关闭时，内部的流也需要关闭
         */
        public void close() throws IOException {
            internalIn.close();
        }

        /**
         * Only single-byte read is overridden; bulk reads fall back to InputStream's loop over
         * this method.
         */
        public int read() throws IOException {
            return internalIn.read();
        }
    }
}
