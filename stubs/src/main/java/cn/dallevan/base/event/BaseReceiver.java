package cn.dallevan.base.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game SDK framework's event receiver (its maker's, served by no registry). A
 * receiver is attached when it is created; each event dispatched reaches the {@link Subscribe}
 * methods of every attached receiver, private ones included, until it is detached.
 */
public abstract class BaseReceiver {
    private static final List<BaseReceiver> sReceivers = new ArrayList<BaseReceiver>();

    public BaseReceiver() {
        synchronized (sReceivers) {
            sReceivers.add(this);
        }
    }

    public void detach() {
        synchronized (sReceivers) {
            sReceivers.remove(this);
        }
    }

    /**
     * Sends an event to the adapters, with its args in order.
     */
    public static void dispatch(int event, Object... args) {
        List<BaseReceiver> receivers;
        synchronized (sReceivers) {
            receivers = new ArrayList<BaseReceiver>(sReceivers);
        }
        for (BaseReceiver receiver : receivers) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null && subscribe.event() == event) {
                    method.setAccessible(true);
                    try {
                        method.invoke(receiver, args);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new IllegalStateException(e.getCause());
                    }
                }
            }
        }
    }
}
