/*
 * Writes an object's fields into a Parcel by reflection and rebuilds the object from one, so a
 * class can implement Parcelable by calling writeToParcel and exposing CREATOR(itsClass). The
 * writer walks the declared fields and writes each supported type; the Creator walks the same
 * field list in the same order and reads each value back with the matching call. A Parcel carries
 * no field names, so both sides must pick exactly the same fields with the same type tests. A
 * value written but not read, or read but not written, shifts every field after it.
 */
package com.evvaria.dental.user.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class ParcelableUtil {
    /**
     * Fields come in getDeclaredFields order for the runtime class, static and private ones
     * included but not superclass fields; setAccessible lets private fields be read.
     */
    public static void writeToParcel(Object obj, Parcel dest, int flags) {
        Class cls = obj.getClass();
        Field[] fields = cls.getDeclaredFields();
        AccessibleObject.setAccessible(fields, true);

        // Each field has its own try, so a failing field is logged and skipped while later fields
        // are still written.
        for (Field field : fields) {
            Class type = field.getType();
            try {
                // Matching is on the declared type exactly, so fields declared as HashMap, List or
                // Integer match none of these cases and fall to the Parcelable test at the end.
                if (!type.isArray()) {
                    if (type == String.class) {
                        dest.writeString((String) field.get(obj));
                    } else if (type == int.class) {
                        // Field.get boxes primitive values, so the value is cast to its wrapper
                        // type and then unboxed.
                        dest.writeInt((Integer) field.get(obj));
                    } else if (type == double.class) {
                        dest.writeDouble((Double) field.get(obj));
                    } else if (type == long.class) {
                        dest.writeLong((Long) field.get(obj));
                    } else if (type == float.class) {
                        dest.writeFloat((Float) field.get(obj));
                    } else if (type == boolean.class) {
                        // A boolean goes out as one byte, 1 for true and 0 for false, to match the
                        // readByte test in createFromParcel.
                        dest.writeByte((byte) (((Boolean) field.get(obj)) ? 1 : 0));
                    } else if (type == Map.class) {
                        // A Map is written only when its value type is String or a class whose
                        // no-argument constructor builds a Parcelable; the instance exists only
                        // for this test. A value class without such a constructor throws, and the
                        // field is skipped.
                        ParameterizedType pt = (ParameterizedType) field
                                .getGenericType();
                        Type[] types = pt.getActualTypeArguments();
                        if (types.length > 1) {
                            // 值只支持String 或实现Parcelable接口的类型
                            if (types[1] == String.class
                                    || ((Class) types[1]).newInstance() instanceof Parcelable) {
                                dest.writeMap((Map) field.get(obj));
                            }
                        }
                    } else if (type == ArrayList.class) {
                        ParameterizedType pt = (ParameterizedType) field
                                .getGenericType();
                        Type[] types = pt.getActualTypeArguments();
                        // String lists use writeStringList. Other element classes get the same
                        // constructor test as map values and go out through writeTypedList, which
                        // the reader undoes with that class's static CREATOR.
                        if (types.length > 0) {
                            if (types[0] == String.class) {
                                dest.writeStringList((ArrayList) field.get(obj));
                            } else if (((Class) types[0]).newInstance() instanceof Parcelable) {
                                dest.writeTypedList((ArrayList) field.get(obj));
                            }
                        }
                    } else {
                        // Any other object field is written only when its declared type names
                        // Parcelable directly among its interfaces; writeParcelable records the
                        // class name so readParcelable can rebuild it.
                        if (instanceofParcelable(field)) {
                            dest.writeParcelable((Parcelable) field.get(obj), flags);
                        }
                    }
                } else {
                    // Arrays are handled only for String and the five primitive component types;
                    // any other array is neither written nor read.
                    Class componentType = type.getComponentType();
                    if (componentType == String.class) {
                        dest.writeStringArray((String[]) field.get(obj));
                    } else if (componentType == int.class) {
                        dest.writeIntArray((int[]) field.get(obj));
                    } else if (componentType == double.class) {
                        dest.writeDoubleArray((double[]) field.get(obj));
                    } else if (componentType == long.class) {
                        dest.writeLongArray((long[]) field.get(obj));
                    } else if (componentType == float.class) {
                        dest.writeFloatArray((float[]) field.get(obj));
                    } else if (componentType == boolean.class) {
                        dest.writeBooleanArray((boolean[]) field.get(obj));
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 为了得到此泛型类的Creator
     *
     * @param clazz 用 T 标记 对应 传递的 类形式为  T.class
     * @param <T>   任意类
     */
    public static final <T> Parcelable.Creator CREATOR(final Class<T> clazz) {
        // The Creator mirrors writeToParcel field by field, so clazz must be the class whose
        // objects were written and must have a no-argument constructor that newInstance can call.
        return new Parcelable.Creator<T>() {

            @SuppressWarnings("unchecked")
            @Override
            public T createFromParcel(Parcel source) {
                // Stays null if newInstance fails, so a class without a usable constructor gives
                // null from createFromParcel.
                T mT = null;

                // Unlike the writer, one try covers the whole loop. The first failing field ends
                // reading, and the object comes back with the later fields left at their defaults.
                try {
                    mT = clazz.newInstance();

                    Field[] fields = clazz.getDeclaredFields();
                    AccessibleObject.setAccessible(fields, true);

                    for (Field field : fields) {
                        Class type = field.getType();
                        if (!type.isArray()) {
                            if (type == String.class) {
                                field.set(mT, source.readString());
                            } else if (type == int.class) {
                                field.setInt(mT, source.readInt());
                            } else if (type == double.class) {
                                field.setDouble(mT, source.readDouble());
                            } else if (type == long.class) {
                                field.setLong(mT, source.readLong());
                            } else if (type == float.class) {
                                field.setFloat(mT, source.readFloat());
                            } else if (type == boolean.class) {
                                // Any byte other than 1 reads as false.
                                field.setBoolean(mT, (1 == (source.readByte()) ? true
                                        : false));
                            } else if (type == Map.class) {
                                ParameterizedType pt = (ParameterizedType) field
                                        .getGenericType();
                                Type[] types = pt.getActualTypeArguments();
                                if (types.length > 1) {
                                    // readHashMap needs a class loader that can load the values:
                                    // String's for String values, the value class's own for
                                    // Parcelable ones.
                                    if (types[1] == String.class) {
                                        field.set(mT, source
                                                .readHashMap(String.class
                                                        .getClassLoader()));
                                    } else if (((Class) types[1]).newInstance() instanceof Parcelable) {
                                        field.set(mT, source
                                                .readHashMap(((Class) types[1])
                                                        .getClassLoader()));
                                    }
                                }
                            } else if (type == ArrayList.class) {
                                ParameterizedType pt = (ParameterizedType) field
                                        .getGenericType();
                                Type[] types = pt.getActualTypeArguments();
                                if (types.length > 0) {
                                    if (types[0] == String.class) {
                                        field.set(mT, source
                                                .createStringArrayList());
                                    } else if (((Class) types[0]).newInstance() instanceof Parcelable) {
                                        // The element class must declare a public static field
                                        // named CREATOR, since getField finds only public fields;
                                        // get(null) reads the static value.
                                        Parcelable.Creator CREATOR = (Parcelable.Creator) ((Class) types[0])
                                                .getField("CREATOR").get(null);
                                        field.set(
                                                mT,
                                                source
                                                        .createTypedArrayList(CREATOR));
                                    }
                                }
                            } else {
                                // Uses the same interface test as the writer, so both sides agree
                                // on whether this field is in the parcel at all.
                                if (instanceofParcelable(field)) {
                                    field.set(mT, source.readParcelable(type
                                            .getClassLoader()));
                                }
                            }
                        } else {
                            Class componentType = type.getComponentType();
                            if (componentType == String.class) {
                                field.set(mT, source.createStringArray());
                            } else if (componentType == int.class) {
                                field.set(mT, source.createIntArray());
                            } else if (componentType == double.class) {
                                field.set(mT, source.createDoubleArray());
                            } else if (componentType == long.class) {
                                field.set(mT, source.createLongArray());
                            } else if (componentType == float.class) {
                                field.set(mT, source.createFloatArray());
                            } else if (componentType == boolean.class) {
                                field.set(mT, source.createBooleanArray());
                            }
                        }
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return mT;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                // Array.newInstance makes an array whose runtime component type is clazz, so the
                // cast to T[] holds; newArray(3) gives a T[] of three nulls.
                return (T[]) Array.newInstance(clazz, size);
            }
        };
    }

    /**
     * 判断是否是实现了Parcelable接口的类型 目前判断的是一级的非数组 ，集合
     */
    private static boolean instanceofParcelable(Field field) {
        // getInterfaces lists only the interfaces the declared type names itself. A class that
        // gets Parcelable from a superclass or through another interface gives false, and for an
        // interface type it lists that interface's superinterfaces.
        Class[] interfaces = field.getType().getInterfaces();
        if (interfaces != null) {
            for (int i = 0; i < interfaces.length; i++) {
                if (interfaces[i] == Parcelable.class) {
                    return true;
                }
            }
        }
        return false;
    }
}
