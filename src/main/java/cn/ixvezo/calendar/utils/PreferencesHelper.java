/*
 * Reads and writes typed values in one per-app SharedPreferences file. Every method opens that
 * file by the name built in getPreferencesName. Each write goes through EditorCompat, which
 * applies the edit asynchronously when Editor.apply exists and falls back to a synchronous commit
 * otherwise. The runtime type of the value or default picks the accessor, so a key should be
 * written and read with the same type.
 */
package cn.ixvezo.calendar.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class PreferencesHelper {

    private static class EditorCompat {

        /**
         * Resolved once when the class is first used; it is null when the runtime's Editor has no
         * apply method, and applyEditor then always commits.
         */
        private static final Method applyMethod = findApplyMethod();

        /**
         * 获取 apply 方法。
         */
        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        /**
         * Any reflection failure, including an exception thrown inside apply, is swallowed and the
         * edit is committed instead, so it is still written.
         */
        public static void applyEditor(Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }

    private static String getPreferencesName(Context context) {
        // The package name followed by "_preferences" is the file name Android uses for default
        // shared preferences, so these values share PreferenceManager's default file.
        return context.getPackageName() + "_preferences";
    }

    /**
     * 将 key、value 键值对存入 SharedPreferences 中。
     */
    public static void putPreference(Context context, String key, Object value) {
        Editor editor = context.getSharedPreferences(
                getPreferencesName(context), Context.MODE_PRIVATE).edit();
        // Types other than the five listed, such as Double, are stored as their toString() text
        // and can be read back only with a String default.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        EditorCompat.applyEditor(editor);
    }

    /**
     * 根据 key 获取 value。
     */
    public static Object getPreference(Context context, String key,
                                       Object defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                getPreferencesName(context), Context.MODE_PRIVATE);
        Object value = null;
        // A default of 0 reads with getInt. A default of any other type, or null, returns null
        // without reading. Reading a key stored under a different type throws ClassCastException.
        if (defaultValue instanceof String) {
            value = sharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sharedPreferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sharedPreferences.getLong(key, (Long) defaultValue);
        }
        return value;
    }

    /**
     * 删除以 key 为名字的偏好设置
     */
    public static void removePreference(Context context, String key) {
        Editor editor = context.getSharedPreferences(
                getPreferencesName(context), Context.MODE_PRIVATE).edit();
        // remove and clear are only staged on the editor, and nothing is written until applyEditor
        // runs.
        editor.remove(key);
        EditorCompat.applyEditor(editor);
    }

    /**
     * 清空偏好设置
     */
    public static void clearPreferences(Context context) {
        Editor editor = context.getSharedPreferences(
                getPreferencesName(context), Context.MODE_PRIVATE).edit();
        editor.clear();
        EditorCompat.applyEditor(editor);
    }

    /**
     * 判断是否存在名字为 key 的偏好
     */
    public static boolean hasPreference(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                getPreferencesName(context), Context.MODE_PRIVATE);
        return sharedPreferences.contains(key);
    }

    /**
     * 获取所有偏好
     */
    public static Map<String, ?> getAllPreferences(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                getPreferencesName(context), Context.MODE_PRIVATE);
        return sharedPreferences.getAll();
    }
}
