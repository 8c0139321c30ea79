/*
 * Serializes one object into a private app file named by key, replacing any earlier contents.
 */
package evvitra.cn.base.utils;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * 对象存储：把可序列化对象写进应用私有目录下以 key 命名的文件
 */
public class ObjectSaveUtil {

    public static void saveObject(Context context, String key, Object object) {
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(key, Context.MODE_PRIVATE))) {
            out.writeObject(object);
        } catch (IOException e) {
            // IO errors are only logged; this includes a non-serializable object, because
            // NotSerializableException is an IOException.
            AppUtil.log("ObjectSaveUtil", "saveObject " + key + ": " + e);
        }
    }
}
