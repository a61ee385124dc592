// Stand-in for the update plugin (org.lzh.framework.updatepluginlib): one update check.
// check() sends the CheckEntity's params to its url (GET: as query parameters; POST: as a form body),
// parses the answer with the UpdateParser, and compares the Update's versionCode with the installed
// app's. A newer version goes to CheckCallback.hasUpdate and, if the UpdateStrategy says so, to the
// CheckNotifier's dialog, shown on the foreground activity. Accepting it starts the download, which
// this stand-in cannot do offline: it reports onDownloadError. Callbacks run on the main thread.
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.base.CheckNotifier;
import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.util.SafeDialogHandle;

public final class UpdateBuilder {
    private final UpdateConfig config;
    private final Handler main = new Handler(Looper.getMainLooper());
    private UpdateStrategy strategy;
    private CheckNotifier notifier;
    private CheckCallback checkCallback;
    private DownloadCallback downloadCallback;

    private UpdateBuilder(UpdateConfig config) {
        this.config = config;
    }

    public static UpdateBuilder create(UpdateConfig config) {
        return new UpdateBuilder(config);
    }

    public UpdateBuilder setUpdateStrategy(UpdateStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public UpdateBuilder setCheckNotifier(CheckNotifier notifier) {
        this.notifier = notifier;
        return this;
    }

    public UpdateBuilder setCheckCallback(CheckCallback checkCallback) {
        this.checkCallback = checkCallback;
        return this;
    }

    public UpdateBuilder setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
        return this;
    }

    public void check() {
        main.post(() -> {
            if (checkCallback != null) checkCallback.onCheckStart();
        });
        config.getHttpClient().newCall(request(config.getCheckEntity())).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> checkError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    Update update = config.getUpdateParser().parse(r.body().string());
                    main.post(() -> found(update));
                } catch (Exception e) {
                    main.post(() -> checkError(e));
                }
            }
        });
    }

    /** Called by the CheckNotifier when the user accepts the update. */
    public void download(Update update) {
        // Without a DownloadCallback this stub drops an accepted update silently and reports
        // nothing, whereas the real plugin still downloads it.
        if (downloadCallback == null) return;
        main.post(() -> {
            downloadCallback.onDownloadStart();
            downloadCallback.onDownloadError(new IOException("cannot download " + update.getUpdateUrl() + ": no network access"));
        });
    }

    private static Request request(CheckEntity entity) {
        Request.Builder builder = new Request.Builder();
        if ("POST".equalsIgnoreCase(entity.getMethod())) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : entity.getParams().entrySet()) form.add(p.getKey(), p.getValue());
            return builder.url(entity.getUrl()).post(form.build()).build();
        }
        HttpUrl.Builder url = HttpUrl.get(entity.getUrl()).newBuilder();
        for (Map.Entry<String, String> p : entity.getParams().entrySet()) url.addQueryParameter(p.getKey(), p.getValue());
        return builder.url(url.build()).get().build();
    }

    private void checkError(Throwable t) {
        if (checkCallback != null) checkCallback.onCheckError(t);
    }

    private void found(Update update) {
        Application app = (Application) currentApplication();
        int installed;
        try {
            installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            checkError(e);
            return;
        }
        if (update == null || update.getVersionCode() <= installed) {
            if (checkCallback != null) checkCallback.noUpdate();
            return;
        }
        if (checkCallback != null) checkCallback.hasUpdate(update);
        if (strategy != null && !strategy.isShowUpdateDialog(update)) {
            download(update);
        } else if (notifier != null) {
            Activity activity = foregroundActivity();
            if (activity == null) {
                checkError(new IllegalStateException("no activity to show the update on"));
                return;
            }
            notifier.attach(this, update);
            SafeDialogHandle.safeShowDialog(notifier.create(activity));
        }
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The live activity that has window focus, else any live one (the framework keeps no public list). */
    private static Activity foregroundActivity() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field records = threadClass.getDeclaredField("mActivities");
            records.setAccessible(true);
            Activity found = null;
            for (Object record : ((Map<?, ?>) records.get(thread)).values()) {
                Field field = record.getClass().getDeclaredField("activity");
                field.setAccessible(true);
                Activity a = (Activity) field.get(record);
                if (a == null || a.isFinishing() || a.isDestroyed()) continue;
                if (found == null || a.hasWindowFocus()) found = a;
            }
            return found;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
