// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal): receives the gallery's result event.
package cn.finalteam.rxgalleryfinal.rxbus;

public abstract class RxBusResultDisposable<T> {
    protected abstract void onEvent(T event) throws Exception;

    /** Hands the event to onEvent; what onEvent throws is dropped, as the gallery ignores it. */
    public final void deliver(T event) {
        try {
            onEvent(event);
        } catch (Exception ignored) {
        }
    }
}
