/*
 * Builds the storage paths used by the download code and unpacks zip archives. Every directory
 * getter starts from getStorageRoot, which picks a hidden folder on external storage when it is
 * mounted and the app's private files directory otherwise, so the same call can return different
 * trees as storage state changes. ensureDirs creates that tree, and unzip uses isWithinDir to keep
 * extracted entries inside the target directory.
 */
package com.cymebex.download;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils {

    public static String getStorageRoot(Context context) {
        String root = null;
        if (android.os.Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The external root ends with a slash, while the internal files path has none; the
            // getters below append to either form.
            root = android.os.Environment.getExternalStorageDirectory().getPath().concat("/.dianjin/");
        } else {
            root = context.getApplicationContext().getFilesDir().getAbsolutePath();
        }
        return root;
    }

    public static void unzip(String zipFilePath, String unzipPath) throws IOException {
        ZipFile zipFile = new ZipFile(zipFilePath);
        Enumeration<?> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            String zipEntryName = entry.getName();
            String outPath = unzipPath + "/" + zipEntryName;
            // An entry such as ../x under /data/u resolves to /data/x and is rejected: the archive
            // is closed and IOException thrown, but entries extracted before it stay on disk.
            if (!isWithinDir(unzipPath + "/", outPath)) {
                zipFile.close();
                throw new IOException("Zip entry outside target directory: " + zipEntryName);
            }

            if (entry.isDirectory()) {
                File file = new File(outPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                continue;
            }
            // Parent folders are created first because an archive need not list a directory entry
            // before the files inside it.
            String outFileDir = outPath.substring(0, outPath.lastIndexOf("/"));
            File fileDir = new File(outFileDir);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }

            OutputStream out = new BufferedOutputStream(new FileOutputStream(unzipPath + "/" + zipEntryName));
            InputStream in = new BufferedInputStream(zipFile.getInputStream(entry));
            byte[] buffer = new byte[1024];
            int readLen = 0;
            readLen = in.read(buffer);
            while (readLen != -1) {
                out.write(buffer, 0, readLen);
                readLen = in.read(buffer);
            }
            out.close();
        }
        zipFile.close();
    }

    private static boolean isWithinDir(String dirPath, String outPath) throws IOException {
        // Canonical paths resolve .. segments and symbolic links before the comparison.
        String base = new File(dirPath).getCanonicalPath();
        String target = new File(outPath).getCanonicalPath();
        // The trailing separator keeps a sibling such as /data/u2 from passing as inside /data/u.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    public static boolean fileExists(String pathname) {
        File file = new File(pathname);
        return file.exists();
    }

    public static String getPropertiesDir(Context context) {
        return getStorageRoot(context) + File.separator
                + context.getApplicationContext().getPackageName() + File.separator
                + "properties/";
    }

    public static String getImageDir(Context context) {
        return getStorageRoot(context) + "image/";
    }

    public static String getApkDir(Context context) {
        return getStorageRoot(context) + File.separator + "apk/"
                + context.getApplicationContext().getPackageName() + File.separator;
    }

    public static String getDownloadDir(Context context) {
        return getApkDir(context);
    }

    /**
     * Each directory is created with mkdirs only when it is missing or is not a directory, and the
     * results of mkdirs are ignored.
     */
    public static void ensureDirs(Context context) {
        File file = new File(getStorageRoot(context));
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        file = new File(getPropertiesDir(context));
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        file = new File(getImageDir(context));
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        file = new File(getApkDir(context));
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        file = new File(getApkDir(context));
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
    }

}
