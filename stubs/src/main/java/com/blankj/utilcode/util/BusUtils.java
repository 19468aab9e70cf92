// Stand-in for blankj utilcode's BusUtils (com.blankj.utilcode.util.BusUtils): post(tag, arg) calls,
// on each registered object, its public one-argument method named like the tag, if it has one.
package com.blankj.utilcode.util;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BusUtils {
    private static final List<Object> BUSES = new CopyOnWriteArrayList<>();

    public static void register(Object bus) {
        if (!BUSES.contains(bus)) {
            BUSES.add(bus);
        }
    }

    public static void unregister(Object bus) {
        BUSES.remove(bus);
    }

    public static void post(String tag, Object arg) {
        for (Object bus : BUSES) {
            for (Method m : bus.getClass().getMethods()) {
                // Methods are matched by name here, whereas blankj's BusUtils calls methods
                // annotated @BusUtils.Bus with the posted tag.
                if (m.getName().equals(tag) && m.getParameterTypes().length == 1
                        && (arg == null || m.getParameterTypes()[0].isInstance(arg))) {
                    try {
                        m.invoke(bus, arg);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}
