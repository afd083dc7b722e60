/*
 * Downloads a URL to a file with OkHttp asynchronously and reports progress, success or failure
 * through OnDownloadListener. The two shorter overloads pick the app's external files directory
 * when external storage is mounted and the internal files directory otherwise; the first also
 * takes the file name from the URL. The four-argument overload builds a new client for each call
 * and keeps the Call so cancel can abort it. It streams the body to disk inside OkHttp's callback,
 * so listener methods run off the main thread.
 */
package com.norranex.tzcapp.network.download;

import android.os.Environment;
import android.util.Log;

import com.norranex.tzcapp.MyApp;
import com.norranex.tzcapp.network.HttpsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownload {
    private static final String TAG = "FileDownload";

    Call call = null;

    public void downLoad(String url,
                         final OnDownloadListener listener) {

        String fileName = url;
        // Everything after the last slash becomes the name, e.g. "a/b/c.apk" gives "c.apk". A URL
        // without a slash is used whole, and one ending in a slash gives an empty name.
        int index = url.lastIndexOf("/");
        if (-1 != index) {
            fileName = url.substring(index + 1);
        }

        downLoad(url
                , getDownLoadPath()
                , fileName
                , listener);
    }

    public void downLoad(String url,
                         String destFileName,
                         final OnDownloadListener listener) {

        downLoad(url
                , getDownLoadPath()
                , destFileName
                , listener);
    }

    private String getDownLoadPath() {
        if (isExternalStorageWritable()) {
            return MyApp.appContext.getExternalFilesDir(null).getAbsolutePath();
        } else {
            return MyApp.appContext.getFilesDir().getAbsolutePath();
        }
    }

    /* Checks if external storage is available for read and write */
    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as writable; read-only or removed states fall back to internal
        // storage.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    public void downLoad(String url,
                         final String destFileDir,
                         final String destFileName,
                         final OnDownloadListener listener) {

        //创建request请求
        Request request = new Request.Builder().url(url).build();
        // Allows 5 s to connect and up to 10 minutes for each read or write; TLS goes through the
        // HttpsUtil socket factory and trust manager.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(10, TimeUnit.MINUTES)
                .writeTimeout(10, TimeUnit.MINUTES)
                .sslSocketFactory(HttpsUtil.getInstance().getSslSocketFactory(), HttpsUtil.getInstance().getX509TrustManager())
                .build();
        // Stored for cancel. A later download replaces it, so cancel reaches only the most recent
        // call.
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call also ends here with an IOException, so the listener sees a
                // cancel as a failure.
                listener.onDownloadFailed(e);
            }


            @Override
            public void onResponse(Call call, Response response) {
                if (response.body() == null) {
                    listener.onDownloadFailed(new Exception("null == response.body()"));
                    return;
                }
                // A non-2xx status closes the unread response before reporting the code, e.g.
                // "HTTP 404".
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onDownloadFailed(new Exception("HTTP " + response.code()));
                    return;
                }
                //获取目录
                File dir = new File(destFileDir);
                if (!dir.exists()) {
                    // If the directory cannot be created, the download stops before any bytes are
                    // written.
                    boolean res = dir.mkdirs();
                    if (res == false) {
                        listener.onDownloadFailed(new Exception(" dir.mkdirs() failed"));
                        return;
                    }
                }
                File file = new File(dir, destFileName);
                if (file.exists()) {
                    // A failed delete is only logged, because new FileOutputStream(file) truncates
                    // an existing file anyway.
                    boolean deleteFileRes = file.delete();
                    if (deleteFileRes == false) {
                        Log.e(TAG, "delete file fail, the file path is " + file.getAbsolutePath());
                    }
                }
                //开启IO流获取流文件
                try (InputStream inputStream = response.body().byteStream();
                     FileOutputStream fos = new FileOutputStream(file)) {
                    byte[] buf = new byte[2048];
                    int len = 0;
                    long offset = 0; //当前进度
                    long currentProgress = 0;
                    // contentLength() is -1 when the length is unknown: then no percentage is
                    // sent until the final 100.
                    long total = response.body().contentLength(); //响应体字节数

                    long bgtime = System.currentTimeMillis(); //开始时间

                    while ((len = inputStream.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        offset += len;

                        long curtime = System.currentTimeMillis();  //当前时间
                        // Progress is sent at most every 500 ms and only when the length is known.
                        // For example, 3,000,000 of 12,000,000 bytes gives 0.25 × 100 = 25.
                        if (total > 0 && (curtime - bgtime) >= 500) {
                            bgtime = curtime;

                            currentProgress = offset;       //当前进度

                            //将当前时间进度 转换 为百分比 格式
                            int progress = (int) ((currentProgress * 1.0f / total) * 100);

                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();//强制将缓冲区进行数据输出

                    if (fos != null) fos.close();
                    if (inputStream != null) inputStream.close();
                    // A final report always precedes success: 100 when the length is unknown,
                    // otherwise the computed share, e.g. 12,000,000 of 12,000,000 gives 100.
                    listener.onDownloading(total > 0 ? (int) (offset * 1.0f / total * 100) : 100);
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    // Read, write and close errors end here, including those caused by cancel
                    // mid-stream; a partly written file stays on disk.
                    listener.onDownloadFailed(e);
                }
            }
        });
    }


    /**
     * Does nothing before the first download. Otherwise it aborts the latest call, whose listener
     * then gets onDownloadFailed.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }


    /**
     * Called from OkHttp's callback thread. onDownloading may fire several times before either
     * onDownloadSuccess or onDownloadFailed.
     */
    public interface OnDownloadListener {

        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
