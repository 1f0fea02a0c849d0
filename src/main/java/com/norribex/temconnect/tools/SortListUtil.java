/*
 * Sorts a list in place by reading one named field, or calling one named no-argument method, on
 * each element through reflection, and returns the same list object. Each overload builds an
 * anonymous Comparator that picks how to compare from the member's declared type: primitive int,
 * double, long or float, Date, any type that isImplementsOf reports as Comparable, and otherwise
 * the String.valueOf text. The array overloads sort once per key, from the last key to the first,
 * so that the stable Collections.sort leaves the first key as the primary order. The reflection
 * exceptions each comparator catches leave its result at 0, so that pair counts as equal.
 */
package com.norribex.temconnect.tools;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 泛型工具列表,可根据对象属性,名称排序
 *
 */
public class SortListUtil {
    /***************************************************************
     * 升序
     ****************************************************************/
    public static final String ASC = "asc";
    /***************************************************************
     * 降序
     ****************************************************************/
    public static final String DESC = "desc";

    /********************************************************************
     * 列表排序
     * 
     * @param list
     *            需要排序的列表
     * @param field
     *            排序字段
     * @return sortList
     ********************************************************************/
    public static List<?> sort(List<?> list, final String field) {
        // Passes a null order, which the three-argument version treats as ascending.
        return sort(list, field, null);
    }

    /********************************************************************
     * 列表排序
     * 
     * @param list
     *            需要排序的列表
     * @param field
     *            排序字段
     * @param sort
     *            排序类型
     * @return sortList
     ********************************************************************/
    public static List<?> sort(List<?> list, final String field, final String sort) {
        // Reorders the caller's list in place, so the returned reference is the same list that was
        // passed in.
        Collections.sort(list, new Comparator<Object>() {

            @Override
            public int compare(Object o1, Object o2) {
                // Stays 0 when one of the caught exceptions occurs, so a pair whose field can't be
                // read compares as equal and keeps its relative order.
                int result = 0;
                try {
                    // getDeclaredField on o1's own class finds only fields declared by that exact
                    // class, not inherited ones. The same Field is then read from o2, which must
                    // be an instance of that class or a subclass, otherwise get throws
                    // IllegalArgumentException. The lookup is repeated on every comparison.
                    Field field1 = o1.getClass().getDeclaredField(field);
                    field1.setAccessible(true);
                    // Integer.TYPE and the other .TYPE constants are the primitive classes, so a
                    // field declared as a wrapper such as Integer skips these branches and is
                    // compared through the Comparable branch instead.
                    Class<?> type = field1.getType();
                    if (type == Integer.TYPE) {
                        result = (Integer.valueOf(field1.getInt(o1))).compareTo(Integer.valueOf(field1.getInt(o2)));
                    }
                    else if (type == Double.TYPE) {
                        result = (Double.valueOf(field1.getDouble(o1))).compareTo(Double.valueOf(field1
                                .getDouble(o2)));
                    }
                    else if (type == Long.TYPE) {
                        result = Long.valueOf(field1.getLong(o1)).compareTo(Long.valueOf(field1.getLong(o2)));
                    }
                    else if (type == Float.TYPE) {
                        result = (Float.valueOf(field1.getFloat(o1))).compareTo(Float.valueOf(field1.getFloat(o2)));
                    }
                    else if (type == Date.class) {
                        // A null Date in either element throws NullPointerException, which only
                        // the final catch-all Exception clause absorbs, giving 0.
                        result = ((Date) field1.get(o1)).compareTo((Date) field1.get(o2));
                    }
                    else if (isImplementsOf(type, Comparable.class)) {
                        result = ((Comparable) field1.get(o1)).compareTo((Comparable) field1.get(o2));
                    }
                    else {
                        // Text fallback: String.valueOf turns null into the text null, and digits
                        // compare character by character, so a toString of 10 sorts before 9.
                        result = (String.valueOf(field1.get(o1))).compareTo(String.valueOf(field1
                                .get(o2)));
                    }
                }
                catch (SecurityException e) {
                    e.printStackTrace();
                }
                catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // The order string is checked on every comparison: only desc, in any letter case,
                // reverses the result, and null, asc or any other text keeps ascending order.
                if (sort != null && sort.toLowerCase().equals(DESC)) {
                    return -result;
                }
                else {
                    return result;
                }
            }
        });
        return list;
    }

    /********************************************************************
     * 列表里面对象排序（多字段排序）
     * 
     * @param list
     *            需要排序的列表
     * @param fields
     *            排序字段数组
     * @param sorts
     *            排序类型数组
     * @return sortList
     ********************************************************************/
    public static List<?> sort(List<?> list, final String[] fields, final String[] sorts) {
        // A null or empty fields array leaves the list untouched.
        if (fields != null && fields.length > 0) {
            // Walks the keys from last to first. Because Collections.sort is stable, each later
            // pass keeps the order of the earlier passes among equal values. With fields {age,
            // name}, the list is first sorted by name and then by age, so elements of equal age
            // stay in name order.
            for (int l = fields.length - 1; l >= 0; l--) {
                final String field = fields[l];
                String sort = ASC;
                // sorts[l] pairs with fields[l]; a null sorts array, one that is too short, or a
                // null entry defaults that key to ascending.
                if (sorts != null && sorts.length > l && sorts[l] != null) {
                    sort = sorts[l];
                }
                // Copied into a final variable so the anonymous Comparator can capture this key's
                // order.
                final String sortType = sort;
                Collections.sort(list, new Comparator<Object>() {

                    @Override
                    public int compare(Object o1, Object o2) {
                        int result = 0;
                        try {
                            // Same lookup as the single-field sort: only fields declared on o1's
                            // exact class, read again from o2.
                            Field field1 = o1.getClass().getDeclaredField(field);
                            field1.setAccessible(true);
                            Class<?> type = field1.getType();
                            if (type == Integer.TYPE) {
                                // o2's value is autoboxed by compareTo rather than wrapped
                                // explicitly; the result is the same as in the single-field sort.
                                result = (Integer.valueOf(field1.getInt(o1))).compareTo(field1
                                        .getInt(o2));
                            }
                            else if (type == Double.TYPE) {
                                result = (Double.valueOf(field1.getDouble(o1))).compareTo(field1
                                        .getDouble(o2));
                            }
                            else if (type == Long.TYPE) {
                                result = (Long.valueOf(field1.getLong(o1))).compareTo(field1
                                        .getLong(o2));
                            }
                            else if (type == Float.TYPE) {
                                result = (Float.valueOf(field1.getFloat(o1))).compareTo(field1
                                        .getFloat(o2));
                            }
                            else if (type == Date.class) {
                                result = ((Date) field1.get(o1)).compareTo((Date) field1.get(o2));
                            }
                            else if (isImplementsOf(type, Comparable.class)) {
                                result = ((Comparable) field1.get(o1)).compareTo((Comparable) field1
                                        .get(o2));
                            }
                            else {
                                result = (String.valueOf(field1.get(o1)))
                                        .compareTo(String.valueOf(field1.get(o2)));
                            }
                        }
                        catch (SecurityException e) {
                            e.printStackTrace();
                        }
                        catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        }
                        catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        if (sortType != null && sortType.toLowerCase().equals(DESC)) {
                            return -result;
                        }
                        else {
                            return result;
                        }
                    }
                });
            }
        }

        return list;
    }

    /********************************************************************
     * 列表-对象的指定get方法排序
     * 
     * @param list
     *            需要排序的列表
     * @param method
     *            get方法名
     * @return sortList
     ********************************************************************/
    public static List<?> sortByMethod(List<?> list, final String method) {
        // A null order means ascending.
        return sortByMethod(list, method, null);
    }

    /********************************************************************
     * 列表-对象的指定get方法排序
     * 
     * @param list
     *            需要排序的列表
     * @param method
     *            get方法名
     * @param sort
     *            排序类型
     * @return sortList
     ********************************************************************/
    public static List<?> sortByMethod(List<?> list, final String method, final String sort) {
        Collections.sort(list, new Comparator<Object>() {  

            public int compare(Object o1, Object o2) {
                int result = 0;
                try {
                    // getMethod finds only public no-argument methods, inherited ones included,
                    // and looks the method up on o1's class on every comparison.
                    Method method1 = o1.getClass().getMethod(method);
                    method1.setAccessible(true);
                    Class<?> returnType = method1.getReturnType();
                    // For a primitive return type, invoke hands back the boxed wrapper, which is
                    // why the int, double, long and float branches cast to Integer, Double, Long
                    // and Float.
                    if (returnType == Integer.TYPE) {
                        result = ((Integer) method1.invoke(o1)).compareTo((Integer) method1.invoke(o2));
                    }
                    else if (returnType == Double.TYPE) {
                        result = ((Double) method1.invoke(o1)).compareTo((Double) method1.invoke(o2));
                    }
                    else if (returnType == Long.TYPE) {
                        result = ((Long) method1.invoke(o1)).compareTo((Long)method1.invoke(o2));
                    }
                    else if (returnType == Float.TYPE) {
                        result = ((Float) method1.invoke(o1)).compareTo((Float) method1.invoke(o2));
                    }
                    else if (returnType == Date.class) {
                        result = ((Date) method1.invoke(o1)).compareTo((Date) method1.invoke(o2));
                    }
                    else if (isImplementsOf(returnType, Comparable.class)) {
                        // Any Comparable return value; both returned values must be comparable
                        // with each other.
                        result = ((Comparable) method1.invoke(o1)).compareTo((Comparable) method1.invoke(o2));
                    }
                    else {
                        result = String.valueOf(method1.invoke(o1)).compareTo(String.valueOf(method1.invoke(o2)));
                    }
                }
                catch (NoSuchMethodException e) {
                    System.out.println(e);
                }
                catch (IllegalAccessException e) {
                    System.out.println(e);
                }
                catch (InvocationTargetException e) {
                    System.out.println(e);
                }
                // Only desc, in any letter case, reverses the result; any other order string, or
                // null, keeps ascending.
                if (sort != null && sort.toLowerCase().equals(DESC)) {
                    return -result;
                }
                else {
                    return result;
                }
            }
        });
        return list;
    }

    /********************************************************************
     * 列表-对象的指定get方法排序（多字段）
     * 
     * @param list
     *            需要排序的列表
     * @param methods
     *            get方法名数组
     * @param sorts
     *            排序类型数组
     * @return sortList
     ********************************************************************/
    public static List<?> sortByMethod(List<?> list, final String[] methods, final String[] sorts) {
        if (methods != null && methods.length > 0) {
            // Same last-to-first stable passes as the multi-field sort: methods {getAge, getName}
            // ends ordered by getAge, with ties in getName order.
            for (int i = methods.length - 1; i >= 0; i--) {
                final String method = methods[i];
                String sort = ASC;
                // A missing, short or null-entry sorts array defaults this method to ascending.
                if (sorts != null && sorts.length > i && sorts[i] != null) {
                    sort = sorts[i];
                }
                final String sortType = sort;
                Collections.sort(list, new Comparator<Object>() {

                    @SuppressWarnings({ "unchecked", "rawtypes" })
                    public int compare(Object o1, Object o2) {
                        int result = 0;
                        try {
                            Method method1 = o1.getClass().getMethod(method);
                            method1.setAccessible(true);
                            Class<?> returnType = method1.getReturnType();
                            if (returnType == Integer.TYPE) {
                                result = ((Integer) method1.invoke(o1)).compareTo((Integer) method1.invoke(o2));
                            }
                            else if (returnType == Double.TYPE) {
                                result = ((Double) method1.invoke(o1)).compareTo((Double) method1.invoke(o2));
                            }
                            else if (returnType == Long.TYPE) {
                                result = ((Long) method1.invoke(o1)).compareTo((Long)method1.invoke(o2));
                            }
                            else if (returnType == Float.TYPE) {
                                result = ((Float) method1.invoke(o1)).compareTo((Float) method1.invoke(o2));
                            }
                            else if (returnType == Date.class) {
                                result = ((Date) method1.invoke(o1)).compareTo((Date) method1.invoke(o2));
                            }
                            else if (isImplementsOf(returnType, Comparable.class)) {
                                result = ((Comparable) method1.invoke(o1)).compareTo((Comparable) method1.invoke(o2));
                            }
                            else {
                                result = String.valueOf(method1.invoke(o1)).compareTo(String.valueOf(method1.invoke(o2)));
                            }
                        }
                        catch (NoSuchMethodException e) {
                            System.out.println(e);
                        }
                        catch (IllegalAccessException e) {
                            System.out.println(e);
                        }
                        catch (InvocationTargetException e) {
                            System.out.println(e);
                        }
                        if (sortType != null && sortType.toLowerCase().equals(DESC)) {
                            return -result;
                        }
                        else {
                            return result;
                        }
                    }
                });
            }
        }
        return list;

    }

    /**
     * Reports whether source, or any of its superclasses, implements target, either directly or
     * through an interface that extends it, by recursing over getInterfaces and then up
     * getSuperclass. String yields true because it implements Comparable directly. A primitive
     * class, or the interface Comparable itself, has no interfaces and no superclass, so the
     * result is false.
     */
    public static boolean isImplementsOf(Class<?> source, Class<?> target) {
        boolean result = false;
        Class<?> superImps[] = source.getInterfaces();
        for (Class<?> superImp : superImps) {
            if (superImp == target) {
                result = true;
            }
            else {
                // Recursing into the superinterface finds target when it is only inherited through
                // another interface.
                result = isImplementsOf(superImp, target);
            }
            if (result) {
                break;
            }
        }
        // Climbs to the superclass only when no interface matched; Object's superclass is null,
        // which ends the recursion.
        if (result == false && source.getSuperclass() != null) {
            Class<?> superclss = source.getSuperclass();
            return isImplementsOf(superclss, target);
        }
        return result;
    }
}
