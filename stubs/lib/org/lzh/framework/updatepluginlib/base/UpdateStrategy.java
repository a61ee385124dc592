// Stand-in for the update plugin (org.lzh.framework.updatepluginlib): how a found update is offered.
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class UpdateStrategy {
    /** true: the CheckNotifier's dialog offers the update; false: the download starts at once. */
    public abstract boolean isShowUpdateDialog(Update update);

    public abstract boolean isShowDownloadDialog();

    public abstract boolean isAutoInstall();
}
