/*
 * Unpacks a zip stream entry by entry into a directory and tells a listener what happens.
 * onUnzipStart comes first, then one call per extracted file, then either onUnzipFinished or a
 * single onUnzipError. unZip only opens the file path and delegates to unzip. Before anything is
 * written, each entry's target path is checked to resolve inside the output directory.
 */
package com.zallemex.framework.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a zip into a directory, reporting progress to an UnZipCallBackListener.
 */
public class XZip {

    /**
     * Callbacks of an extraction. Two naming sets are in use: onFileExtracted/onUnzipFinished and
     * onUnzipFile/onUnzipFinish; the first of each pair forwards to the second, so a listener
     * overrides whichever it likes.
     */
    public static abstract class UnZipCallBackListener {
        public void onUnzipStart(long length) {
        }

        public void onFileExtracted(int index, String localPath) {
            onUnzipFile(index, localPath);
        }

        public void onUnzipFile(int index, String localPath) {
        }

        public void onUnzipError(int index, String message) {
        }

        public void onUnzipFinished() {
            onUnzipFinish();
        }

        public void onUnzipFinish() {
        }
    }

    public static void unZip(String zipPath, String outDir, UnZipCallBackListener listener) throws Exception {
        // If the file cannot be opened, FileNotFoundException propagates before any callback; once
        // opened, the stream is closed by unzip through the ZipInputStream that wraps it.
        unzip(new FileInputStream(zipPath), outDir, listener);
    }

    /**
     * Extracts every entry of the stream under outDir and closes the stream. Files are numbered
     * from 0 (directories are not counted). A failing entry is reported with its index and the
     * extraction stops there without onUnzipFinished.
     */
    public static void unzip(InputStream in, String outDir, UnZipCallBackListener listener) throws Exception {
        // The length reported is whatever in.available() returns before any reading starts.
        listener.onUnzipStart(in.available());
        ZipInputStream zip = new ZipInputStream(in);
        int index = 0;
        try {
            byte[] buf = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(outDir, entry.getName());
                try {
                    // Both paths are canonicalized so that "..", "." and symbolic links resolve
                    // before the prefix check; with outDir /a/out, the entry "../x" resolves to
                    // /a/x and is rejected.
                    String base = new File(outDir).getCanonicalPath();
                    String target = file.getCanonicalPath();
                    // Appending the separator stops a sibling such as /a/output from passing as
                    // inside /a/out.
                    if (!target.equals(base) && !target.startsWith(base + File.separator)) {
                        throw new IOException("Entry is outside of the target dir: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        file.mkdirs();
                    } else {
                        // Parents are created here, so a file extracts even when its directory
                        // entries are absent or come later in the archive.
                        file.getParentFile().mkdirs();
                        OutputStream out = new FileOutputStream(file);
                        // ZipInputStream.read returns -1 at the end of the current entry, so this
                        // loop copies exactly one entry's bytes.
                        int n;
                        while ((n = zip.read(buf)) > 0) out.write(buf, 0, n);
                        out.close();
                        listener.onFileExtracted(index++, file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    // The reported index is the number the failing file would have received; after
                    // two extracted files the error carries 2. The finally block still closes the
                    // zip before returning.
                    listener.onUnzipError(index, e.getMessage());
                    return;
                }
            }
        } finally {
            zip.close();
        }
        listener.onUnzipFinished();
    }
}
