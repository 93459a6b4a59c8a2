package com.nortafen.m2m.internal.util;

import com.nortafen.m2m.internal.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Java serialization of an object to and from a file; failures are logged and give null. */
public final class IoUtil {
    private IoUtil() {
    }

    public static void writeObject(File file, Serializable object) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        } catch (Exception e) {
            Log.error("inmarket.IoUtil", "writeObject(" + file + ")", e);
        }
    }

    public static Object readObject(File file) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            Log.error("inmarket.IoUtil", "readObject(" + file + ")", e);
            return null;
        }
    }
}
