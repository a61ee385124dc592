// Stand-in for RxGalleryFinal's shortcut API (cn.finalteam.rxgalleryfinal): single-image choice with
// cropping. The image is the first path queued with RxGalleryFinal.pick; the crop keeps the image
// as it is and hands its File to the IRadioImageCheckedListener. Nothing queued: nothing happens.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import java.io.File;
import java.util.List;

public final class RxGalleryFinalApi {
    private IRadioImageCheckedListener cropListener;

    private RxGalleryFinalApi() {
    }

    public static RxGalleryFinalApi getInstance(Activity activity) {
        return new RxGalleryFinalApi();
    }

    public RxGalleryFinalApi openGalleryRadioImgDefault(RxBusResultDisposable<ImageRadioResultEvent> receiver) {
        List<String> picked = RxGalleryFinal.nextPick();
        if (picked == null || picked.isEmpty()) return this;
        String path = picked.get(0);
        // Posted, so the crop listener given right after this call is in place.
        new Handler(Looper.getMainLooper()).post(() -> {
            receiver.deliver(new ImageRadioResultEvent(RxGalleryFinal.bean(path)));
            if (cropListener != null) cropListener.cropAfter(new File(path));
        });
        return this;
    }

    public RxGalleryFinalApi onCropImageResult(IRadioImageCheckedListener listener) {
        cropListener = listener;
        return this;
    }
}
