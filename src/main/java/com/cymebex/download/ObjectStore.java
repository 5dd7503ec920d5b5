package com.cymebex.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps a Serializable object in a file.
 */
public class ObjectStore {

    /**
     * Returns null when the file is absent or unreadable.
     */
    public static Object load(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Logger.warn(ObjectStore.class, "load failed: ", path, " ", e);
            return null;
        }
    }

    public static synchronized void save(String path, Object object) {
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            try {
                out.writeObject(object);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Logger.warn(ObjectStore.class, "save failed: ", path, " ", e);
        }
    }
}
