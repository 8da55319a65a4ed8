/*
 * Reads a whole raw resource or asset file into a string, returning null instead of throwing when
 * opening or reading fails. Both public methods open a stream and hand it to readAll, which copies
 * it in 4 KB chunks, decodes it and closes it in a finally block.
 */
package com.garmetro.mylibrary.file;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读取工具：raw资源和assets文件的全部文本，读不到时返回null
 */
public class FileHelper {

    public static String readRawByName(Context context, int rawId, String charset) {
        try {
            // An unknown charset name makes toString throw UnsupportedEncodingException, which is
            // an IOException, so that case also returns null.
            return readAll(context.getResources().openRawResource(rawId), charset);
        } catch (IOException e) {
            return null;
        }
    }

    public static String getTextFromAsset(Context context, String path) {
        try {
            return readAll(context.getAssets().open(path), "utf-8");
        } catch (IOException e) {
            return null;
        }
    }

    private static String readAll(InputStream in, String charset) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString(charset);
        } finally {
            in.close();
        }
    }
}
