// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): a request sent to the WeChat app.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    /** Whether the request holds what the WeChat app needs; sendReq refuses it otherwise. */
    public boolean checkArgs() {
        return true;
    }
}
