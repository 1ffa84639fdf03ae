/*
 * Wraps common java.io file operations behind null checks that log an error and return null, false
 * or nothing instead of throwing. getInstance hands out one shared object, while the static
 * deleteDir and deleteFile call each other to clear a directory tree. Reading and writing convert
 * between a file's bytes and a String in a charset the caller names. The create and get methods
 * turn a path into a File only when it exists as, or can be made into, the expected kind.
 */
package com.evvaria.dental.user.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

/**
 * 文件管理的工具类
 * 使用单例模式，把工具类的构造方法置私
 */
public class FileManager {
    private static String TAG = "FileManager";
    /**
     * Set by the first getInstance call with a non-null context and never reset, so every later
     * caller gets that same object.
     */
    private static FileManager instance = null;
    /**
     * The context is only checked for null and is not stored, so the instance keeps no reference
     * to it.
     */
    private FileManager(Context context) {
        if (context == null) {
            Log.e(TAG, "context can not be null!");
            return;
        }
    }

    /**
     * A null context returns null and creates nothing; any other context, on any call, gets the
     * one shared instance.
     */
    public static FileManager getInstance(Context context) {
        if (context == null) {
            Log.e(TAG, "context can not be null!");
            return null;
        }

        if (instance == null)
            instance = new FileManager(context);
        return instance;
    }

    /**
     * 通过file转化为string
     */
    public String readStringFromFile(File file, String encoding) {
        // Stays null unless both the read and the decode finish, so every failure returns null.
        String res = null;

        if (file == null) {
            Log.e(TAG, "file can not be null!");
            return null;
        }

        if (encoding == null || "".equals(encoding)) {
            Log.e(TAG, "encoding can not be null!");
            return null;
        }

        // The whole file is read in one call into a buffer sized from file.length() and then
        // decoded; a 12-byte UTF-8 file holding four 3-byte characters gives a 4-character string.
        try {
            FileInputStream in = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];

            in.read(buffer);
            in.close();
            res = EncodingUtils.getString(buffer, encoding);
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.getMessage(), e.fillInStackTrace());
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e.fillInStackTrace());
        }
        return res;
    }

    /**
     * 把字符串内容写入文件
     */
    public void writeStringToFile(File file, String content, String encoding, boolean append) {
        if (file == null) {
            Log.e(TAG, "file can not be null!");
            return;
        }

        // Empty content returns before the stream is opened, so even with append false the
        // existing file is left as it was rather than emptied.
        if (content == null || "".equals(content)) {
            Log.e(TAG, "content can not be null!");
            return;
        }

        if (encoding == null || "".equals(encoding)) {
            Log.e(TAG, "encoding can not be null!");
            return;
        }

        // append true adds the bytes after the current end, false replaces the contents; the
        // finally closes the stream even when write throws. An unknown charset name throws
        // UnsupportedEncodingException, which the IOException catch logs.
        try {
            FileOutputStream out = new FileOutputStream(file, append);
            try {
                out.write(content.getBytes(encoding));
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.getMessage(), e.fillInStackTrace());
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e.fillInStackTrace());
        }
    }

    /**
     * 创建目录并返回
     *
     * @return 目录的File对象
     */
    public File createDir(String path) {
        File mFile = null;
        if (path == null) {
            Log.e(TAG, "path can not be null!");
            return mFile;
        }

        mFile = new File(path);
        // An existing path is returned without checking that it is a directory; mkdirs also makes
        // missing parents and returns false if any of them fails, which gives null.
        if (!mFile.exists()) {
            if (!mFile.mkdirs()) {
                Log.e(TAG, "can not create the directory!");
                return null;
            }
        }
        return mFile;
    }

    /**
     * 删除文件夹下的所有文件
     */
    public static void deleteDir(String path) {
        if (path == null) {
            Log.e(TAG, "path can not be null!");
            return;
        }

        File mFile = new File(path);
        if (mFile.isFile()) {
            mFile.delete();
        }

        // Walks the tree depth first, deleting every file but leaving each directory, the top one
        // included, in place; listFiles gives null for an unreadable directory, and then nothing
        // is removed.
        if (mFile.isDirectory()) {
            File[] files = mFile.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        deleteDir(files[i].getPath());
                    } else {
                        deleteFile(files[i].getPath());
                    }
                }
            }
        }
    }

    /**
     * 获取文件夹，如果不是文件夹，则返回null
     *
     * @return 目录的File对象
     */
    public File getDir(String path) {
        File mFile = null;
        if (path == null) {
            Log.e(TAG, "path can not be null!");
            return mFile;
        }

        mFile = new File(path);
        // isDirectory is also false for a path that does not exist, so a missing path and a
        // regular file both give null.
        if (!mFile.isDirectory()) {
            Log.e(TAG, path + " is not a directory!");
            return null;
        }

        return mFile;
    }

    /**
     * 创建文件并返回
     *
     * @return 文件的File对象
     */
    public File createFile(String path) {
        File mFile = null;
        if (path == null) {
            Log.e(TAG, "path can not be null!");
            return mFile;
        }
        mFile = new File(path);
        // An existing path is returned without checking that it is a file; createNewFile does not
        // make parent directories, so a missing parent throws and gives null.
        if (!mFile.exists()) {
            try {
                mFile.createNewFile();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage(), e.fillInStackTrace());
                return null;
            }
        }
        return mFile;
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String path) {
        boolean isDeleted = false;
        if (path == null) {
            Log.e(TAG, "path can not be null!");
            return isDeleted;
        }

        File mFile = new File(path);
        // File.delete fails for a missing path or a non-empty directory; both are logged and
        // return false.
        if (!mFile.delete()) {
            Log.e(TAG, "delete file " + mFile.getName() + " faild！");
        } else {
            isDeleted = true;
        }
        return isDeleted;
    }

    /**
     * 获取文件，如果不是文件，则返回null
     *
     * @return 文件的File对象
     */
    public File getFile(String path) {
        File mFile = null;
        if (path == null) {
            Log.e(TAG, "path can not be null!");
            return mFile;
        }

        mFile = new File(path);
        // isFile is false for missing paths and for directories alike, so both return null.
        if (!mFile.isFile()) {
            Log.e(TAG, path + " is not a file!");
            return null;
        }
        return mFile;
    }

}
