/*
 * Reads and writes typed values in the private SharedPreferences file "data" through the
 * application context, so callers need no Context. put chooses the typed setter from the value's
 * runtime type, and get chooses the typed getter from the default's type. A key must therefore be
 * read with a default of the type it was written with. Every write goes through
 * SharedPreferencesCompat, which applies asynchronously when Editor has apply and commits
 * synchronously otherwise.
 */
package com.selsalio.client.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selsalio.client.UILApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SPUtils {

    /**
     * 保存在手机里的文件名
     */
    public static final String FILE_NAME = "data";

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法 获取保存的数据的方法，我们根据默认值得到默认值的类型 是比如： getSharedpreference( "name",""); 得到的是一个String 类型的数据
     */

    /**
     * SharedPreferences 保存基本类型数据
     *
     * @param key
     * @param object
     */
    public @SuppressWarnings("unchecked")
    static void put(String key, Object object) {

        SharedPreferences sp = UILApplication.getContext().getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Checks run in the order String, Integer, Boolean, Float, Long. Any other type, such as
        // Double 1.5, is stored as its toString text "1.5" and must be read back with a String
        // default. object must not be null, since null falls through to the toString branch.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        SharedPreferencesCompat.apply(editor);
    }

    /**
     * SharedPreferences 获取保存的数据
     *
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = UILApplication.getContext().getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);

        // Returns null for a null default or for any type outside the five handled ones, without
        // reading the file.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;
    }

    /**
     * 移除某一个key
     *
     * @param key
     */
    public static void remove(String key) {
        SharedPreferences sp = UILApplication.getContext().getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清空所有数据
     */
    public static void clear() {
        SharedPreferences sp = UILApplication.getContext().getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在
     *
     * @param key
     * @return
     */
    public static boolean contains(String key) {
        SharedPreferences sp = UILApplication.getContext().getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     *
     */
    public static Map<String, ?> getAll() {
        SharedPreferences sp = UILApplication.getContext().getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        // Values keep the types put chose, so Double entries appear here as Strings.
        return sp.getAll();
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    private static class SharedPreferencesCompat {
        /**
         * Looked up once, when the nested class is first used, and shared by every later write. A
         * null value means Editor has no apply method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         *
         * @return
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        /**
         * 如果找到apply方法。则调用。 否则调用commit提交
         *
         * @param editor
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    // apply updates memory at once and writes the file in the background, so a
                    // read right after this sees the new value.
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Reached when apply is absent or its reflective call throws. commit then writes the
            // same edits synchronously.
            editor.commit();
        }
    }

}
