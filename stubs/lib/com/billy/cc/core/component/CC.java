// Stand-in for the CC component router's CC (com.billy.cc.core.component, not served by Maven Central).
package com.billy.cc.core.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One call to a component, built with {@link #obtainBuilder(String)}. The component's onCall returns
 * false when it has already sent the result (an error with code -10 if it did not), true when it
 * will send it later with {@link #sendCCResult(String, CCResult)}.
 * The real library registers the app's components with a build plugin; here they are listed below
 * and loaded reflectively on first use.
 */
public class CC {
    private static final String[] COMPONENT_CLASSES = {
            "com.branezo.ComponentHotel",
            "com.branezo.ComponentInformation",
            "com.branezo.ComponentMall",
            "com.branezo.ComponentMine",
            "com.branezo.ComponentPay",
            "com.branezo.module.ComponentAccount",
            "com.branezo.module.ComponentAppMain",
            "com.branezo.module.vipservice.ComponentCaller",
    };
    /** How long a synchronous call made on the main thread waits for a later result. */
    private static final long MAIN_THREAD_TIMEOUT_MS = 1000;

    private static Map<String, IComponent> components;
    private static final Map<String, CC> pending = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger();
    private static final ExecutorService callbackExecutor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cc-callback");
        t.setDaemon(true);
        return t;
    });

    private final String componentName;
    private final String actionName;
    private final Context context;
    private final Map<String, Object> params;
    private final String callId;
    private CCResult result;
    private IComponentCallback callback;
    private boolean callbackOnMainThread;

    private CC(Builder b) {
        componentName = b.componentName;
        actionName = b.actionName;
        context = b.context;
        params = b.params;
        callId = componentName + ":" + actionName + ":" + ids.incrementAndGet();
    }

    public static Builder obtainBuilder(String componentName) {
        return new Builder(componentName);
    }

    public String getActionName() {
        return actionName;
    }

    public Context getContext() {
        return context;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getCallId() {
        return callId;
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamItem(String key) {
        return (T) params.get(key);
    }

    /** Synchronous call. On the main thread a result sent later is waited for at most one second. */
    public CCResult call() {
        pending.put(callId, this);
        start();
        synchronized (this) {
            long timeout = isMainThread() ? MAIN_THREAD_TIMEOUT_MS : 0;
            long end = System.currentTimeMillis() + timeout;
            while (result == null) {
                long left = end - System.currentTimeMillis();
                if (timeout > 0 && left <= 0) break;
                try {
                    wait(timeout > 0 ? left : 0);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        finish(CCResult.error(CCResult.CODE_ERROR_TIMEOUT, "timeout"));
        return result;
    }

    public void callAsync() {
        callAsync(null);
    }

    /** The callback runs on a background thread. */
    public void callAsync(IComponentCallback callback) {
        async(callback, false);
    }

    /** The callback runs on the main thread. */
    public void callAsyncCallbackOnMainThread(IComponentCallback callback) {
        async(callback, true);
    }

    /** Delivers the result of the call with this id; results for finished or unknown calls are dropped. */
    public static void sendCCResult(String callId, CCResult result) {
        CC cc = callId == null ? null : pending.get(callId);
        if (cc != null) cc.finish(result);
    }

    /** Forgets pending calls and loaded components (for tests). */
    public static synchronized void reset() {
        pending.clear();
        components = null;
    }

    private void async(IComponentCallback callback, boolean onMainThread) {
        this.callback = callback;
        this.callbackOnMainThread = onMainThread;
        pending.put(callId, this);
        // Components start screens, so they are called on the main thread.
        if (isMainThread()) start();
        else new Handler(Looper.getMainLooper()).post(this::start);
    }

    private void start() {
        IComponent component = findComponent(componentName);
        if (component == null) {
            finish(CCResult.error(CCResult.CODE_ERROR_NO_COMPONENT_FOUND, "no component named " + componentName));
            return;
        }
        if (!component.onCall(this)) {
            finish(CCResult.error(CCResult.CODE_ERROR_CALLBACK_NOT_INVOKED,
                    "component returned false without sending a result"));
        }
    }

    /** The first result wins; later ones are ignored. */
    private void finish(CCResult r) {
        synchronized (this) {
            if (result != null) return;
            result = r;
            notifyAll();
        }
        pending.remove(callId);
        final IComponentCallback cb = callback;
        if (cb == null) return;
        Runnable deliver = () -> cb.onResult(this, r);
        if (callbackOnMainThread) new Handler(Looper.getMainLooper()).post(deliver);
        else callbackExecutor.execute(deliver);
    }

    private static synchronized IComponent findComponent(String name) {
        if (components == null) {
            components = new HashMap<>();
            for (String className : COMPONENT_CLASSES) {
                try {
                    IComponent c = (IComponent) Class.forName(className).getDeclaredConstructor().newInstance();
                    components.put(c.getName(), c);
                } catch (ClassNotFoundException e) {
                    // not in this build: the plugin registers only the components that are built
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot load component " + className, e);
                }
            }
        }
        return components.get(name);
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static class Builder {
        private final String componentName;
        private String actionName;
        private Context context;
        private final Map<String, Object> params = new HashMap<>();

        private Builder(String componentName) {
            this.componentName = componentName;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setActionName(String actionName) {
            this.actionName = actionName;
            return this;
        }

        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public CC build() {
            return new CC(this);
        }
    }
}
