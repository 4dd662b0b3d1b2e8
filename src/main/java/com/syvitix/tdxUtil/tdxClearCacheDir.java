/*
 * Deletes the app's cached files in two separate ways. As an AsyncTask, the constructor lists
 * folders under Android/<package name> on external storage and doInBackground empties each one in
 * turn. onPostExecute then reports code 0 to the listener whether or not every deletion worked.
 * The public clean* methods run on the caller's thread and empty the app's cache, database,
 * preference and file folders, or given paths, one level deep.
 */
package com.syvitix.tdxUtil;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.syvitix.AndroidCore.tdxAppFuncs;

import java.io.File;

/**
 *	 清理缓存目录
 */
public class tdxClearCacheDir extends AsyncTask<String, Void, String> {


    private Context   mContext = null;
    private String    storageDirectory = "";
    private String[]  srcDelDir        = {};
    private tdxClearCacheCallBackListener mtdxClearCacheCallBackListener = null;

    /**
     * 清理缓存内容
     * @param context
     * @param Listener 回调
     */
    public tdxClearCacheDir(Context context , tdxClearCacheCallBackListener Listener){

        mContext = context;
        mtdxClearCacheCallBackListener = Listener;

        //缓存路径
        storageDirectory = Environment.getExternalStorageDirectory() + "/Android/" + mContext.getPackageName();

        //调试标志开启时保留user目录
        if (tdxAppFuncs.getInstance().GetResDebugFlag() ) {

            srcDelDir = new String[]{
                                         storageDirectory + "/Log",
                                         storageDirectory + "/crash",
                                         storageDirectory + "/tmp",
                                         storageDirectory + "/cache",
                                         storageDirectory + "/UserImage"
            };
        }
        else {
            srcDelDir = new String[]{
                                         storageDirectory + "/Log",
                                         storageDirectory + "/crash",
                                         storageDirectory + "/tmp",
                                         storageDirectory + "/cache",
                                         storageDirectory + "/UserImage",
                                         storageDirectory + "/user",
            };
        }
    }

    @Override
    protected String doInBackground(String... params) {

        // The boolean from deleteDirectory is ignored, so a failure in one folder does not stop
        // the next. The result is only the elapsed time, e.g. "40 ms".
        long start = System.currentTimeMillis();

        //依次尝试删除目录
        for (String dir: srcDelDir) {

            deleteDirectory(dir);
        }
        long end = System.currentTimeMillis();
        return (end - start) + " ms";
    }

    /**
     * The result string is not passed on; the listener always receives 0 and the fixed
     * cleared-cache message.
     */
    @Override
    protected void onPostExecute(String result) {

        if (mtdxClearCacheCallBackListener != null)
            mtdxClearCacheCallBackListener.ontdxClearCacheCallBack(0, "缓存内容已经清空");
    }

    /**
     * 删除目录(文件夹)下的文件，包括子目录中的文件
     * @param   sPath 被清理目录的文件路径
     * @return  全部删除成功返回true，否则返回false
     */
    private boolean deleteDirectory(String sPath) {

        //如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {

            sPath = sPath + File.separator;
        }

        File dirFile = new File(sPath);

        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {

            return false;
        }

        // Only files are deleted, and sPath and every subfolder are kept: for Log holding a.txt
        // and sub/b.txt, both files go while Log and Log/sub remain. The walk is depth-first and
        // stops at the first failed deletion, returning false and leaving later entries in place.
        boolean flag = true;

        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // files can be null if the directory can't be listed.
        if (files == null) {

            return false;
        }
        for (int i = 0; i < files.length; i++) {

            //删除子文件
            if (files[i].isFile()) {

                flag = deleteSingleFile(files[i].getAbsolutePath());
                if (!flag) break;
            }
            //删除子目录
            else if (files[i].isDirectory()) {

                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }

        if (!flag)
        {
            return false;
        }

        return true;
    }

    /**
     * 删除单个文件
     * @param   sPath    被删除文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    private boolean deleteSingleFile(String sPath) {

        // Returns false both when the path is missing or is not a regular file and when
        // File.delete fails.
        File file = new File(sPath);

        //如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {

            if (file.delete()) {

                return true;

            } else {

                return false;
            }

        } else {

            return false;
        }
    }

    /**
     * 	清除应用数据：内部缓存、外部缓存、数据库、SharedPreferences、内部文件以及自定义路径
     * @param context
     * @param filepaths
     */
    public void cleanApplicationData(Context context, String... filepaths){
        // Clears the internal cache, external cache, databases, shared preferences and files in
        // that order, then each custom path. A null varargs array skips only the custom step.
        cleanInternalCache(context);
        cleanExternalCache(context);
        cleanDatabases(context);
        cleanSharedPreference(context);
        cleanFiles(context);
        if (filepaths == null) {
            return;
        }
        for (String filepath : filepaths) {
            cleanCustomCache(filepath);
        }
    }


    /**
     * 清除自定义路径下的缓存
     * @param filePath
     *                 需要清楚缓存或者文件的路径
     */
    public void cleanCustomCache(String filePath) {
        deleteFilesByDirectory(new File(filePath)); // 只删除该目录下的内容
    }

    /**
     * 清除外部的缓存
     *
     * @param context
     */
    public void cleanExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * 清除本应用内部的所有文件
     *
     * @param context
     */
    public void cleanFiles(Context context) {
        deleteFilesByDirectory(context.getFilesDir());
    }

    /**
     * 根据name清除指定名称数据库
     *
     * @param context
     * @param dbName  数据库名称
     */
    public void cleanDatabaseByName(Context context, String dbName) {
        // Removes one named database through the Context API instead of emptying a folder.
        context.deleteDatabase(dbName);
    }

    /**
     * 清除Shareperference缓存文件夹
     *
     * @param context
     */
    public void cleanSharedPreference(Context context) {
        // Builds the path from a fixed /data/data prefix plus the package name rather than asking
        // the Context for its data folder.
        deleteFilesByDirectory(new File("/data/data/"
                + context.getPackageName() + "/shared_prefs"));
    }

    /**
     * 清除数据库下的所有数据
     *
     * @param context
     */
    public void cleanDatabases(Context context) {
        deleteFilesByDirectory(new File("/data/data/"
                + context.getPackageName() + "/databases"));
    }


    /**
     * 清楚内部的缓存
     *
     * @param context
     */
    public void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * 删除方法 这里只会删除某个文件夹下的文件
     *
     * @param directory
     */
    private void deleteFilesByDirectory(File directory) {
        // Only direct children are removed. File.delete returns false on a non-empty folder and
        // the result is discarded, so nested content stays.
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
    }

    /**
     * <文件清理状态回调接口>.
     */
    public interface tdxClearCacheCallBackListener {

        /**
         * <清理文件回调>.
         */
        public void ontdxClearCacheCallBack( int nErrorCode, String strErrorMsgTips );
    }
}
