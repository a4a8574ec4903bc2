/*
 * Fetches data over HttpURLConnection, either as text joined into a single string or as a file
 * saved through FileUtils. downloadFile first checks whether the target already exists, then opens
 * the stream with getInputStreamFromUrl, then hands it to FileUtils.writeToSDFromInput. It turns
 * the outcome into 1 (already present), 0 (written) or -1 (connection or write failure). The url
 * field is shared by the methods and overwritten on each call.
 */
package com.selvolix.nzny.Utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * HTTP下载工具
 *
 */

public class HttpDownloadUtil {
    /**
     * This holds only the URL of the most recent call.
     */
    private URL url = null;

    /**
     * 这里利用了BufferReader类实时读出数据来,一般只在对文本文件操作
     *
     * @param urlStr 下载文本的URL地址
     * @return 下载之后的内容
     */
    public String downloadText(String urlStr) {
        // readLine strips line endings, so the lines are joined with no separator: a body of
        // "a\nb" becomes "ab".
        StringBuffer sb = new StringBuffer();
        BufferedReader buffer = null;
        try {
            url = new URL(urlStr);
            try {
                HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
                buffer = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
                String line = null;
                while ((line = buffer.readLine()) != null) {
                    sb.append(line);
                }
            } catch (IOException e) {
                // On an I/O failure the method returns whatever text was read before it, which can
                // be an empty string.
                Log.e("io", "HttpURLConnection -> IOException");
                e.printStackTrace();
            }
        } catch (MalformedURLException e) {
            // For a malformed URL no connection is opened and the result is an empty string.
            Log.e("url", "url -> MalformedURLException");
            e.printStackTrace();
        } finally {
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * 该函数返回整形 -1：代表下载文件出错 0：代表下载文件成功 1：代表文件已经存在
     *
     * @param context    上下文
     * @param urlStr     下载文件的URL地址
     * @param path       文件存储目录
     * @param fileName   文件保存名称
     * @return 整型 -1：代表下载文件出错 0：代表下载文件成功 1：代表文件已经存在
     */
    public int downloadFile(Context context, String urlStr, String path, String fileName) {
        int result = 0;
        InputStream inputStream = null;
        FileUtils fileUtils = new FileUtils();
        // The check uses the same relative path the file would be written to, so an existing file
        // returns 1 without any network access.
        if (fileUtils.isFileExist(path + fileName)) {
            result = 1;
        } else {
            try {
                inputStream = getInputStreamFromUrl(context, urlStr);
            } catch (IOException e) {
                e.printStackTrace();
                // It returns -1 when opening the connection or reading the response fails.
                return -1;
            }
            File resultFile = fileUtils.writeToSDFromInput(context, path, fileName, inputStream);
            // writeToSDFromInput returns null only after a read or write error. In that case the
            // result changes from 0 to -1.
            if (resultFile == null) {
                result = -1;
            }
        }
        return result;
    }

    /**
     * 从网络下载文件，并返回一个输入流，这里对异常的处理没有做（异常的地方直接往上抛），就连url的有效性
     *
     * @param context 上下文
     * @param urlStr 下载文件的URL地址
     * @return InputStream输入流
     * @throws IOException 异常
     */
    public InputStream getInputStreamFromUrl(Context context, String urlStr) throws IOException {
        // Errors are not handled here. A malformed URL or connection failure is thrown to the
        // caller.
        url = new URL(urlStr);
        HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
        // The stream is returned open, and the caller must read and close it.
        InputStream inputStream = urlConn.getInputStream();
        return inputStream;
    }
}
