package com.google.gsons.internal.reflect;

import com.google.gson.internal.reflect.ReflectionAccessor;

import java.lang.reflect.AccessibleObject;

/**
 * Makes a member reachable by calling setAccessible(true) directly.
 */
final class PreJava9ReflectionAccessor extends ReflectionAccessor{
    @Override
    public void makeAccessible(AccessibleObject ao) {
        ao.setAccessible(true);
    }
}
