/*
 * Supplies a process-wide Android Context and a one-way initialized flag. getContext lazily fills
 * the shared volatile appContext through the synchronized initContext. initContext first takes the
 * Application found by reflection in the nested ApplicationHolder, and only falls back to the
 * application context of the Context passed in. The holder does its reflective lookup once, in its
 * static initializer, so the first reference to it runs that lookup.
 */
package com.jy.jyopensdk.muad.adnet.core;

import android.app.Application;
import android.content.Context;

import com.jy.jyopensdk.util.LogUtil;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

public class MyApplication {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static volatile Context appContext;

    /**
     * Can still return null when the reflective lookup failed and no non-null context has been
     * passed to initContext.
     */
    public static Context getContext() {
        // Unlocked volatile read as a fast path; initContext re-checks under the class lock, so
        // racing first calls do not both assign.
        if (appContext == null) {
            // Passing null means only the reflective source can fill appContext on this path.
            initContext(null);
        }
        return appContext;
    }

    public static synchronized void initContext(Context context) {
        if (appContext == null) {
            // The first call here loads ApplicationHolder and so runs its reflective lookup.
            if (ApplicationHolder.getApplication() != null) {
                try {
                    appContext = ApplicationHolder.getApplication();
                    if (appContext != null) {
                        return;
                    }
                } catch (Throwable e) {
                }
            }
            if (context != null) {
                // Stores the application context, not the Context given, so a short-lived Context
                // such as an Activity is not held in the static field.
                appContext = context.getApplicationContext();
            }
        }
    }

    public static class ApplicationHolder {

        public static volatile Application application;

        static {
            // Runs once, on first use of ApplicationHolder. Any failure leaves application null, and
            // a retry needs a new process.
            try {
                Object atInstance = getActivityThread();
                // A null from getActivityThread makes getClass throw NullPointerException here;
                // the catch logs it and application stays null.
                application = (Application) atInstance.getClass().getMethod("getApplication").invoke(atInstance);
                LogUtil.i("MyApplication", "application get success");
            } catch (Throwable blth) {
                LogUtil.e("MyApplication", "application get failed  " + blth);
            }
        }

        public static Application getApplication() {
            return application;
        }

        public static Object getActivityThread() {
            Object at = null;
            try {
                Class<?> atClass = Class.forName("android.app.ActivityThread");
                Method method = atClass.getMethod("currentActivityThread");
                method.setAccessible(true);
                at = method.invoke(null);
            } catch (Throwable e) {
                LogUtil.e("MyApplication", "ActivityThread get error, maybe api level <= 4.2.2  " + e);
            }
            return at;
        }
    }

    public static void noop() {

    }

    public static void setInitialized() {
        if (initialized != null)
            initialized.set(true);
    }

    public static boolean isInitialized() {
        return initialized != null && initialized.get();
    }

}
