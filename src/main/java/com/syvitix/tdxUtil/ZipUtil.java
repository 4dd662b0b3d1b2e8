/*
 * Builds a ZIP archive from one or more source paths on a background thread and reports the
 * outcome to a listener. The constructor stores the sources, output path and layout flag.
 * execute() runs doInBackground, which calls toZip, and onPostExecute turns its string result into
 * a code: 0 on success, -2 when no source exists, -1 when zipping threw. toZip skips missing
 * sources and passes the rest to the list overload of compress, which walks folders through the
 * recursive single-file overload.
 */
package com.syvitix.tdxUtil;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 *	 压缩文件工具,不依赖第三方依赖包，ZIP压缩格式
 *	 1.zip压缩格式支持目录结构，在解压时会自动创建相应文件夹
 *	 2.压缩文件支持多路径、单路径压缩
 */
public class ZipUtil extends AsyncTask<String, Void, String> {


    /**
     * Number of bytes read per call while copying a file into the archive; each compress call
     * allocates its own buffer of this size.
     */
    private static final int BUFFER_SIZE = 2048;
    private String[]   msrcDir = {};
    private String     moutDir = "";
    private boolean    mKeepDirStructure = true;
    private tdxZipUtilCallBackListener mtdxZipUtilCallBackListener = null;
    private Context    	      mContext = null;
  
    /**
     * 压缩
     * @param context
     * @param srcDir   待压缩目录,可多路径压缩
     * @param outDir   压缩文件输出路径
     * @param KeepDirStructure 保存文件目录结构
     * @param Listener 回调
     */
    public ZipUtil( Context context ,
                    String[] srcDir   ,
                    String outDir     , boolean KeepDirStructure ,
                    tdxZipUtilCallBackListener Listener){

        mContext = context;
        msrcDir  = srcDir;
        moutDir  = outDir;
        mKeepDirStructure   = KeepDirStructure;
        mtdxZipUtilCallBackListener = Listener;
    }

    /**
     * The execute() arguments are ignored and the constructor fields drive the work. Any
     * exception, including the RuntimeException from toZip, is printed and leaves the result null.
     */
    @Override
    protected String doInBackground(String... params) {

        String strResult = null;
        try {
            strResult = toZip( msrcDir, moutDir, mKeepDirStructure );

        }catch (Exception ex) {
            ex.printStackTrace();
        }
        return strResult;
    }

    /**
     * Runs on the main thread. Only the exact string "-2" maps to -2; any other non-null string,
     * which is the elapsed time from toZip, counts as success with an empty message.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (result != null) {
            if (mtdxZipUtilCallBackListener != null){
                if (result.equals("-2"))
                    mtdxZipUtilCallBackListener.onZipUtilCallBack(-2, "暂无日志文件上传");
                else
                    mtdxZipUtilCallBackListener.onZipUtilCallBack(0, "");
            }
        }
        else {
            if (mtdxZipUtilCallBackListener != null)
                mtdxZipUtilCallBackListener.onZipUtilCallBack(-1, "zip error");
        }
    }

    /**
     * 压缩文件
     * @param srcFiles 压缩源,可多路径压缩
     * @param zipFile  压缩文件
     * @param KeepDirStructure 保存目录结构
     * @return 压缩耗时，源文件全部不存在时返回"-2"
     * @throws RuntimeException 压缩失败会抛出运行时异常
     */
    public String toZip( String[] srcFiles, String zipFile, boolean KeepDirStructure) throws RuntimeException , Exception {

        // The output is opened before the try, so a bad output path throws straight to the caller
        // rather than as the wrapped RuntimeException. The file is created even when "-2" is
        // returned.
        FileOutputStream fileOutputStream = new FileOutputStream( new File(zipFile) );
        long start = System.currentTimeMillis();
        ZipOutputStream zos = null ;

        try {

            zos = new ZipOutputStream(fileOutputStream);
            List<File> fileList = new ArrayList<File>();
            int nFilecnt = 0;

            // Missing sources are counted but still kept in the list, and compress skips them
            // later. When every path is missing, and also for an empty array where 0 equals 0, the
            // method returns "-2" before any entry is written.
            for (String srcFile : srcFiles) {

                File sourceFile = new File(srcFile);
                if (!sourceFile.exists())
                    nFilecnt++;

                fileList.add(sourceFile);
            }
            if (fileList.size() == nFilecnt)
                return "-2";

            compress(fileList, zos, KeepDirStructure);
            long end = System.currentTimeMillis();
            // For example, a start of 1000 and an end of 1250 give "250 ms".
            return (end - start) + " ms";

        } catch (Exception e) {

            // Any write failure is rethrown with the message "zip error". This includes a
            // duplicate entry name, which ZipOutputStream rejects with ZipException.
            throw new RuntimeException("zip error", e);

        } finally {

            // Closing the ZipOutputStream also closes the FileOutputStream under it; a failure
            // here is only printed.
            if (zos != null)
            {
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 递归压缩方法
     * @param sourceFile 源文件
     * @param zos        zip输出流
     * @param name       压缩后的名称
     * @param KeepDirStructure 保持文件结构
     * @throws Exception
     */
    private  void compress(File sourceFile, ZipOutputStream zos, String name,
                                  boolean KeepDirStructure) throws Exception {
        // A regular file becomes one entry named name; anything else is listed and each child
        // recursed into. With the structure kept, a child's name is name + "/" + child, so a
        // folder logs holding sub/b.txt yields logs/sub/b.txt. Otherwise each file sits at the
        // archive root under its bare name.
        byte[] buf = new byte[BUFFER_SIZE];
        if(sourceFile.isFile()){
            // 压缩单个文件 修改压缩后的文件名
            zos.putNextEntry(new ZipEntry(name));
            // copy文件到zip输出流中
            int len;
            FileInputStream in = new FileInputStream(sourceFile);
            while ((len = in.read(buf)) != -1){
                zos.write(buf, 0, len);
            }
            zos.closeEntry();
            in.close();

        } else {

            File[] listFiles = sourceFile.listFiles();

            // A null listing, which happens when the folder cannot be read, is handled like an
            // empty folder. The trailing slash marks a directory entry; when the structure is not
            // kept, empty folders leave nothing in the archive.
            if(listFiles == null || listFiles.length == 0){
                // 需要保留原来的文件结构时,需要对空文件夹进行处理
                if (KeepDirStructure) {
                    // 空文件夹的处理
                    zos.putNextEntry(new ZipEntry(name + "/"));
                    // 没有文件，不需要文件的copy
                    zos.closeEntry();
                }

            } else {
                for (File file : listFiles) {
                    // 判断是否需要保留原来的文件结构
                    if (KeepDirStructure) {
                        // 注意：file.getName()前面需要带上父文件夹的名字加一斜杠,
                        // 不然最后压缩包中就不能保留原来的文件结构,即：所有文件都跑到压缩包根目录下了
                        compress(file, zos, name + "/" + file.getName(), KeepDirStructure);

                    } else {
                        compress(file, zos, file.getName(), KeepDirStructure);
                    }

                }
            }
        }
    }

    /**
     * Each existing source uses only its last path segment as its name, so a source /a/b/logs
     * becomes logs/... in the archive. Unlike the recursive overload, anything that is not a
     * directory is copied as a file.
     */
    private void compress(List<File> sourceFiles, ZipOutputStream zos, boolean KeepDirStructure)
            throws Exception{

        byte[] buf = new byte[BUFFER_SIZE];

        for (File sourceFile : sourceFiles) {

            String  name = sourceFile.getName();

            if(!sourceFile.exists())
                continue;
            if(!sourceFile.isDirectory()){
                // 压缩单个文件 修改压缩后的文件名
                zos.putNextEntry(new ZipEntry(name));
                // copy文件到zip输出流中
                int len;
                FileInputStream in = new FileInputStream(sourceFile);
                while ((len = in.read(buf)) != -1){
                    zos.write(buf, 0, len);
                }
                zos.closeEntry();
                in.close();

            }else {
                File[] listFiles = sourceFile.listFiles();

                if(listFiles == null || listFiles.length == 0){
                    // 需要保留原来的文件结构时,需要对空文件夹进行处理
                    if (KeepDirStructure){
                        // 空文件夹的处理
                        zos.putNextEntry(new ZipEntry(name + "/"));
                        // 没有文件，不需要文件的copy
                        zos.closeEntry();
                    }
                }else {
                    // 注意：file.getName()前面需要带上父文件夹的名字加一斜杠,
                    // 不然最后压缩包中就不能保留原来的文件结构,即：所有文件都跑到压缩包根目录下了
                    for (File file : listFiles){
                        // 判断是否需要保留原来的文件结构
                        if (KeepDirStructure) {
                            compress(file, zos, name + "/" + file.getName(), KeepDirStructure);

                        }else {
                            compress(file, zos, file.getName(), KeepDirStructure);
                        }
                    }
                }
            }
        }
    }

    /**
     * <文件压缩状态回调接口>.
     */
    public interface tdxZipUtilCallBackListener {

        /**
         * <压缩文件回调>.
         */
        public void onZipUtilCallBack( int nErrorCode, String strErrorMsgTips);
    }
}
