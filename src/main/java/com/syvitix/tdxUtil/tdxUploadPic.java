/*
 * Uploads one file as a multipart/form-data POST on a background thread and reports the outcome on
 * the UI thread. The caller builds the task with the file, the form field name and a Context,
 * optionally registers a result listener, then calls execute with the endpoint URL as the first
 * argument. doInBackground runs uploadFile, and onPostExecute turns the response body, or null,
 * into a listener callback and a toast. A listener set after the task finishes is never called.
 */
package com.syvitix.tdxUtil;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public class tdxUploadPic extends AsyncTask<String, Void, String> {

    private static final String TAG = "uploadFile";
    /**
     * Used for both the connect and the read timeout, in milliseconds, so a server that takes
     * longer than two seconds to respond makes the upload fail.
     */
    private static final int TIME_OUT = 2000; //超时时间

    private static final String CHARSET = "utf-8"; //设置编码

    private String mstrServerName;

    private File file = null;
    private Context mContext;
    public tdxUploadPic(File file,String strServerName,Context context){
        mContext = context;
        mstrServerName = strServerName;
        this.file = file;
    }

    @Override
    protected String doInBackground(String... params) {
        // Only the first execute argument is read, and it is used as the request URL.
        String endPoint = params[0];
        String filePath = uploadFile(file, endPoint);
        return filePath;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // A null result covers every failure: a malformed URL, an I/O error, a non-200 status or a
        // null file. Success passes code 0 and the raw response body; failure passes -1.
        if (s != null){
            if (mUploadPicResultListener != null)
                mUploadPicResultListener.onUpLoadPicResutlListener(0,s);
            Toast.makeText(mContext, "上传成功", Toast.LENGTH_SHORT).show();
        }else {

                if (mUploadPicResultListener != null)
                    mUploadPicResultListener.onUpLoadPicResutlListener(-1,"上传失败");
            Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
        }
    }

    //上传图片 http 线程中执行
    private String uploadFile(File file, String RequestURL) {
        String result = null;
        // A random UUID makes it unlikely that the boundary also appears inside the file bytes.
        // The same string must appear in the Content-Type header and in every delimiter.
        String BOUNDARY = UUID.randomUUID().toString(); //边界标识 随机生成
        String PREFIX = "--", LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data"; //内容类型

        try {
            URL url = new URL(RequestURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(TIME_OUT);
            conn.setConnectTimeout(TIME_OUT);
            conn.setDoInput(true); //允许输入流
            conn.setDoOutput(true); //允许输出流
            conn.setUseCaches(false); //不允许使用缓存
            conn.setRequestMethod("POST"); //请求方式
            conn.setRequestProperty("Charset", CHARSET); //设置编码
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type",  CONTENT_TYPE + ";boundary=" + BOUNDARY);
            conn.setRequestProperty("action", "upload");
            conn.connect();

            // With a null file nothing is written and no response is read, so the result stays
            // null.
            if (file != null) {
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                StringBuffer sb = new StringBuffer();
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                // The part is sent under the field name given to the constructor, with the file's
                // own name as filename.
                sb.append("Content-Disposition: form-data; name=\"" + mstrServerName + "\"; filename=\"" + file.getName() + "\"" + LINE_END);
                sb.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINE_END);
                sb.append(LINE_END);

                dos.write(sb.toString().getBytes());

                InputStream is = new FileInputStream(file);//获取输入流
                byte[] bytes = new byte[1024]; //每次上传1k
                int len = 0;

                while ((len = is.read(bytes)) != -1) {
                    dos.write(bytes, 0, len);
                }
                is.close();

                // The CRLF ends the file data, then the closing delimiter "--boundary--" marks the
                // end of the multipart body.
                dos.write(LINE_END.getBytes());//结束标识
                byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
                dos.write(end_data);
                dos.flush();

                // getResponseCode completes the request and blocks until the status line arrives;
                // any status other than 200 leaves the result null.
                int res = conn.getResponseCode();
                if (res == 200) {

                    InputStream input = conn.getInputStream();
                    InputStreamReader reader = new InputStreamReader(input, CHARSET);
                    StringBuffer sb1 = new StringBuffer();
                    int ss;
                    // The response is decoded as UTF-8, one char at a time.
                    while ((ss = reader.read()) != -1) {
                        sb1.append((char) ss);
                    }
                    result = sb1.toString();

                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public interface tdxUploadPicResultListener{
       void onUpLoadPicResutlListener(int nerrcode,String errmsg);
    }

    private tdxUploadPicResultListener mUploadPicResultListener = null;
    public void SetUpLoadPicResultListener(tdxUploadPicResultListener UploadPicListener) {
        mUploadPicResultListener = UploadPicListener;
    }
}
