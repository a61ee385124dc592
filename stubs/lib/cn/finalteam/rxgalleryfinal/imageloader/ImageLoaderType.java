// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal): which image library draws the gallery.
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    GLIDE
}
