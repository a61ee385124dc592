// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk) and for the WeChat app itself. Nothing leaves the device.
//
// The stand-in app is "installed". It answers a PayReq the way the WeChat app does after the user
// closes the pay sheet without paying: it starts the calling app's <package>.wxapi.WXPayEntryActivity
// with the answer in the intent, errCode -2 (ERR_USER_CANCEL). It never pays. A share request
// (SendMessageToWX.Req) is not sent: sendReq returns false and no answer comes.
//
// Answer intent format (a test may build one itself, e.g. a paid answer with errCode 0):
//   component  <package>.wxapi.WXPayEntryActivity (pay) or <package>.wxapi.WXEntryActivity (others)
//   extras     "wx_resp_type"        int    ConstantsAPI.COMMAND_PAY_BY_WX (5) or COMMAND_SENDMESSAGE_TO_WX (2)
//              "wx_resp_errcode"     int    BaseResp.ErrCode value
//              "wx_resp_errstr"      String (optional)
//              "wx_resp_transaction" String (optional, the request's transaction)
//              "wx_resp_prepayid"    String (pay only, the request's prepayId)
// handleIntent turns such an intent into a PayResp / SendMessageToWX.Resp for the handler's onResp;
// any other intent gives false.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WXAPIFactory {
    public static final String EXTRA_TYPE = "wx_resp_type";
    public static final String EXTRA_ERR_CODE = "wx_resp_errcode";
    public static final String EXTRA_ERR_STR = "wx_resp_errstr";
    public static final String EXTRA_TRANSACTION = "wx_resp_transaction";
    public static final String EXTRA_PREPAY_ID = "wx_resp_prepayid";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return appId != null && !appId.isEmpty();
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq) || !req.checkArgs()) return false;
            Intent answer = new Intent()
                    .setComponent(new ComponentName(context.getPackageName(),
                            context.getPackageName() + ".wxapi.WXPayEntryActivity"))
                    .putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX)
                    .putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL)
                    .putExtra(EXTRA_TRANSACTION, req.transaction)
                    .putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
            if (!(context instanceof Activity)) answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_TYPE)) return false;
            BaseResp resp;
            switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
                case ConstantsAPI.COMMAND_PAY_BY_WX:
                    PayResp payResp = new PayResp();
                    payResp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                    resp = payResp;
                    break;
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    resp = new SendMessageToWX.Resp();
                    break;
                default:
                    return false;
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
