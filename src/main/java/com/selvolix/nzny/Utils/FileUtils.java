/*
 * Creates directories and files under the external storage root and copies an InputStream into a
 * file there. writeToSDFromInput drives the work: it creates the directory, then the file, then
 * streams 4 KB chunks into it. All names are relative to SDPATH, which the constructor sets once,
 * so each instance keeps the storage root it saw when it was created.
 */
package com.selvolix.nzny.Utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * This holds the external storage root plus a trailing slash. Callers' relative paths are
     * appended to it directly.
     */
    private String SDPATH;

    public FileUtils() {
        //得到当前外部存储设备的目录
        SDPATH = Environment.getExternalStorageDirectory() + "/";
    }

    /**
     * 在SD卡上创建文件
     *
     * @param filePath 路径
     * @return File对象
     */
    public File createSdFile(String filePath) {
        File file = new File(SDPATH + filePath);
        try {
            // The boolean result is ignored, so an existing file is returned unchanged and later
            // truncated by FileOutputStream. If creation throws, for example because the parent
            // directory is missing, the trace is printed and the File is still returned.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 在SD卡上创建目录
     *
     * @param dirName 文件夹名字
     * @return File对象
     */
    public File createSDDir(String dirName) {
        File dir = new File(SDPATH + dirName);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 判断SD卡上的文件是否存在
     *
     * @param fileName 文件名
     * @return 判断结果
     */
    public boolean isFileExist(String fileName) {
        File file = new File(SDPATH + fileName);
        return file.exists();
    }

    /**
     * 将一个InputStream流里面的数据写入到SD卡中
     *
     * @param context           上下文
     * @param path              路径
     * @param fileName          文件名
     * @param input             InputStream流
     * @return File对象
     */
    public File writeToSDFromInput(Context context, String path, String fileName, InputStream input) {
        File file = null;
        OutputStream output = null;
        try {
            // The directory must exist before createSdFile runs. Path and fileName are joined with
            // no separator, so path needs its own trailing slash: "music/" + "a.mp3" becomes
            // music/a.mp3.
            createSDDir(path);
            file = createSdFile(path + fileName);
            output = new FileOutputStream(file);
            byte[] buffer = new byte[4 * 1024];
            int temp;
            while ((temp = input.read(buffer)) != -1) {
                output.write(buffer, 0, temp);
            }
            output.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // On a read or write error, the partly written file is deleted and null is returned,
            // which HttpDownloadUtil.downloadFile reports as -1.
            if (file != null) {
                file.delete();
                file = null;
            }
        } finally {
            // The output stream is closed whether or not copying succeeded.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
