// Stand-in for the update plugin (org.lzh.framework.updatepluginlib): hears how a download goes (on the main thread).
package org.lzh.framework.updatepluginlib.base;

import java.io.File;

public interface DownloadCallback {
    void onDownloadStart();

    void onDownloadProgress(long current, long total);

    void onDownloadComplete(File file);

    void onDownloadError(Throwable t);
}
