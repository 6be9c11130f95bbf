/* Stand-in for AndroidEventBus (org.simple.eventbus): a process-wide bus that delivers
 * post(event, tag) to every registered @Subscriber method with an equal tag whose parameter
 * accepts the event, always on the main thread.
 * Written for this project; not the library's code. */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EventBus {
    private static final String LOG_TAG = "EventBus";
    private static volatile EventBus sDefault;

    /** Registered objects (by identity) and their subscriber methods. */
    private final Map<Object, List<Method>> mSubscribers = new IdentityHashMap<>();
    private volatile Handler mMainHandler;

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    /** Registers every @Subscriber method of the object's class and its superclasses; a second call is ignored. */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (mSubscribers) {
            if (mSubscribers.containsKey(subscriber)) {
                return;
            }
            mSubscribers.put(subscriber, findMethods(subscriber.getClass()));
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (mSubscribers) {
            mSubscribers.remove(subscriber);
        }
    }

    /** Delivers the event to all registered methods whose tag equals {@code tag}. */
    public void post(Object event, String tag) {
        // AndroidEventBus also offers post(event) without a tag, which goes to its default tag;
        // this stub has only the tagged form.
        final List<Object> targets = new ArrayList<>();
        final List<Method> methods = new ArrayList<>();
        synchronized (mSubscribers) {
            for (Map.Entry<Object, List<Method>> entry : mSubscribers.entrySet()) {
                for (Method m : entry.getValue()) {
                    if (equal(m.getAnnotation(Subscriber.class).tag(), tag)
                            && accepts(m.getParameterTypes()[0], event)) {
                        targets.add(entry.getKey());
                        methods.add(m);
                    }
                }
            }
        }
        for (int i = 0; i < targets.size(); i++) {
            final Object target = targets.get(i);
            final Method method = methods.get(i);
            final Object arg = event;
            // Delivery always ends up on the main thread here: the method runs directly when post
            // is called on the main thread, and is otherwise posted through a main-looper Handler.
            // In AndroidEventBus, @Subscriber also carries a mode that defaults to ThreadMode.MAIN
            // but can be POST or ASYNC, which run the method on the posting thread or on a
            // background thread. This stub's annotation has no such element.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                invoke(target, method, arg);
            } else {
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        invoke(target, method, arg);
                    }
                });
            }
        }
    }

    private Handler mainHandler() {
        if (mMainHandler == null) {
            synchronized (this) {
                if (mMainHandler == null) {
                    mMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mMainHandler;
    }

    private void invoke(Object target, Method method, Object event) {
        synchronized (mSubscribers) {
            if (!mSubscribers.containsKey(target)) {
                return; // unregistered between post and delivery
            }
        }
        try {
            method.invoke(target, event);
        } catch (InvocationTargetException e) {
            Log.e(LOG_TAG, "subscriber " + method + " threw", e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(LOG_TAG, "cannot call " + method, e);
        }
    }

    /** Collects the annotated one-argument methods, walking up the superclasses; an overridden method counts once. */
    private static List<Method> findMethods(Class<?> type) {
        List<Method> result = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
                break;
            }
            for (Method m : c.getDeclaredMethods()) {
                if (m.isBridge() || m.isSynthetic() || m.getParameterTypes().length != 1
                        || m.getAnnotation(Subscriber.class) == null) {
                    continue;
                }
                boolean isPrivate = Modifier.isPrivate(m.getModifiers());
                String key = m.getName() + Arrays.toString(m.getParameterTypes());
                if (!isPrivate && !seen.add(key)) {
                    continue; // overridden in a subclass: the virtual call already reaches it
                }
                m.setAccessible(true);
                result.add(m);
            }
        }
        return result;
    }

    private static boolean accepts(Class<?> param, Object event) {
        if (event == null) {
            return !param.isPrimitive();
        }
        return box(param).isInstance(event);
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
