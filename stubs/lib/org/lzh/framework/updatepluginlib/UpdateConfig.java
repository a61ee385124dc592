// Stand-in for the update plugin (org.lzh.framework.updatepluginlib): the app-wide check settings.
// The check runs over OkHttp with setHttpClient's client (default: a plain OkHttpClient). The code
// hands no TLS setup of its own, so a host or test talking to a local HTTPS server sets a client
// that trusts it.
package org.lzh.framework.updatepluginlib;

import okhttp3.OkHttpClient;
import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.model.CheckEntity;

public final class UpdateConfig {
    private static final UpdateConfig DEFAULT = new UpdateConfig();

    private CheckEntity checkEntity;
    private UpdateParser updateParser;
    private OkHttpClient httpClient;

    public static UpdateConfig getConfig() {
        return DEFAULT;
    }

    public UpdateConfig setCheckEntity(CheckEntity checkEntity) {
        this.checkEntity = checkEntity;
        return this;
    }

    public UpdateConfig setUpdateParser(UpdateParser updateParser) {
        this.updateParser = updateParser;
        return this;
    }

    public UpdateConfig setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    CheckEntity getCheckEntity() {
        return checkEntity;
    }

    UpdateParser getUpdateParser() {
        return updateParser;
    }

    synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) httpClient = new OkHttpClient();
        return httpClient;
    }
}
