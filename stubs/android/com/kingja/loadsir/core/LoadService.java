/*
 * Stand-in for LoadSir (com.kingja.loadsir), not served by the registries: the target view is
 * wrapped in a frame where a status page is laid over it and swapped for real.
 */
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import java.util.List;

public class LoadService<T> {
    private final View target;
    private final FrameLayout frame;
    private final Callback.OnReloadListener listener;
    private final List<Class<? extends Callback>> callbacks;
    private Class<? extends Callback> current = SuccessCallback.class;
    private View shown;

    LoadService(View target, Callback.OnReloadListener listener, List<Class<? extends Callback>> callbacks) {
        this.target = target;
        this.listener = listener;
        this.callbacks = callbacks;
        frame = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(frame, index, params);
        }
        frame.addView(target, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * Runs on the calling thread; LoadSir posts the switch to the main thread when called
     * elsewhere.
     */
    public void showCallback(Class<? extends Callback> callback) {
        if (callback != SuccessCallback.class && !callbacks.contains(callback)) {
            throw new IllegalArgumentException("No LoadSir callback " + callback.getName() + " registered");
        }
        if (shown != null) frame.removeView(shown);
        shown = null;
        current = callback;
        if (callback == SuccessCallback.class) {
            target.setVisibility(View.VISIBLE);
            return;
        }
        try {
            // A new instance per switch, so its page is inflated anew; LoadSir reuses one copy of
            // each registered callback per layout.
            shown = callback.newInstance().getRootView(frame.getContext(), listener);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        target.setVisibility(View.INVISIBLE);
        frame.addView(shown, new FrameLayout.LayoutParams(-1, -1));
    }

    public void showSuccess() {
        showCallback(SuccessCallback.class);
    }

    public Class<? extends Callback> getCurrentCallback() {
        return current;
    }
}
