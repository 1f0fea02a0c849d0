/*
 * Writes a byte array to dir/fileName, creating missing directories first.
 */
package com.example.cem.temyunhttp.help;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * 保存文件, 目录不存在时创建
     */
    public static void saveFile(byte[] data, String dir, String fileName) throws IOException {
        File folder = new File(dir);
        // If mkdirs returns false, the save fails before anything is written.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // An existing file with that name is overwritten.
        FileOutputStream outputStream = new FileOutputStream(new File(folder, fileName));
        try {
            outputStream.write(data);
        } finally {
            // Runs even when write throws, so the stream is always closed.
            outputStream.close();
        }
    }
}
