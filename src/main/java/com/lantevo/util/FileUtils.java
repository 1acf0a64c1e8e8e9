/*
 * Small blocking file helpers that print I/O errors instead of throwing, so callers get a File or
 * empty text rather than an exception.
 */
package com.lantevo.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /**
     * Creates the file and its folders when missing.
     */
    public static File createFile(String path) {
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // mkdirs builds every missing level, so a path such as a/b/c.txt works when
                // neither a nor b exists yet.
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static void writeString(File file, String text) {
        // FileOutputStream truncates, so the text replaces any earlier content.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The file's text, or "" when it cannot be read.
     */
    public static String readString(File file) {
        if (!file.exists()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized to the file length, and the loop keeps reading because one read
            // may return fewer bytes than asked.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // If the file shrinks while being read, read returns -1 and only the bytes already
                // read are decoded.
                if (n < 0) break;
                read += n;
            }
            // Decoding only read bytes keeps unfilled zero bytes out of the text.
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
