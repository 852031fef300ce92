package com.ap.android.trunk.sdk.dynamic.utils;

import android.app.Application;
import android.content.Context;

import dalvik.system.PathClassLoader;

public final class ClassLoaderFinder {

    public static ClassLoader findClassLoader(final Context ctx, final String findTarget) {
        ClassLoader ancestor = ((Application) ctx.getApplicationContext()).getBaseContext().getClassLoader();
        if (ancestor != null) {
            if (ancestor.getClass().getSimpleName()
                    .equals(PathClassLoader.class.getSimpleName())) {
                
                return ancestor;
            }
            // Walk up the parent chain looking for a loader with the given simple class name.
            while ((ancestor = ancestor.getParent()) != null) {
                if (ancestor.getClass().getSimpleName()
                        .equals(findTarget)) {

                    return ancestor;
                }
            }
        }
        return null;
    }
}
