// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal), the device's image gallery. There is
// no gallery UI: opening it picks the images a test or host queued with RxGalleryFinal.pick(paths...)
// (each queued batch answers one opening). With nothing queued the user "backs out": no event comes.
// Multiple choice answers the already selected images plus the picked ones, up to maxSize. Events
// are delivered on the main thread.
package cn.finalteam.rxgalleryfinal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class RxGalleryFinal {
    private static final ArrayDeque<List<String>> QUEUED = new ArrayDeque<>();

    private final List<MediaBean> selected = new ArrayList<>();
    private int maxSize = 9;
    private RxBusResultDisposable<ImageMultipleResultEvent> receiver;

    private RxGalleryFinal() {
    }

    /** What the user will pick at the next opening of the gallery. */
    public static void pick(String... paths) {
        synchronized (QUEUED) {
            QUEUED.add(Arrays.asList(paths));
        }
    }

    /** Empties the queue (tests reset it). */
    public static void clearPicks() {
        synchronized (QUEUED) {
            QUEUED.clear();
        }
    }

    static List<String> nextPick() {
        synchronized (QUEUED) {
            return QUEUED.poll();
        }
    }

    static MediaBean bean(String path) {
        MediaBean bean = new MediaBean();
        bean.setOriginalPath(path);
        return bean;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal();
    }

    public RxGalleryFinal imageLoader(ImageLoaderType type) {
        return this;
    }

    public RxGalleryFinal selected(List<MediaBean> list) {
        selected.clear();
        selected.addAll(list);
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<ImageMultipleResultEvent> receiver) {
        this.receiver = receiver;
        return this;
    }

    public void openGallery() {
        List<String> picked = nextPick();
        if (picked == null || receiver == null) return;
        List<MediaBean> result = new ArrayList<>(selected);
        for (String path : picked) {
            if (result.size() < maxSize) result.add(bean(path));
        }
        new Handler(Looper.getMainLooper()).post(() -> receiver.deliver(new ImageMultipleResultEvent(result)));
    }
}
