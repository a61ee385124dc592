// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal): receives the cropped single-choice image.
package cn.finalteam.rxgalleryfinal.ui.base;

public interface IRadioImageCheckedListener {
    /** t is the cropped image's File (or path String). */
    void cropAfter(Object t);

    boolean isActivityFinish();
}
