// Stand-in for the update plugin (org.lzh.framework.updatepluginlib): the dialog that offers a found update.
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;
import android.app.Dialog;
import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.model.Update;

public abstract class CheckNotifier {
    /** The update being offered; set before create is called. */
    protected Update update;
    private UpdateBuilder builder;

    /** Builds the dialog shown on the foreground activity; the plugin shows it. */
    public abstract Dialog create(Activity activity);

    /** The user accepted: the update is downloaded. */
    public final void sendDownloadRequest() {
        builder.download(update);
    }

    public final void attach(UpdateBuilder builder, Update update) {
        this.builder = builder;
        this.update = update;
    }
}
