// Stand-in for the CC component router's CCResult (com.billy.cc.core.component, not served by Maven Central).
package com.billy.cc.core.component;

import java.util.HashMap;
import java.util.Map;

/** Outcome of a component call: code 0 is success; negative codes are errors. */
public class CCResult {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERROR_BUSINESS = -1;
    public static final int CODE_ERROR_NO_COMPONENT_FOUND = -5;
    public static final int CODE_ERROR_TIMEOUT = -9;
    public static final int CODE_ERROR_CALLBACK_NOT_INVOKED = -10;

    private final int code;
    private final String errorMessage;
    private final Map<String, Object> data;

    private CCResult(int code, String errorMessage, Map<String, Object> data) {
        this.code = code;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public static CCResult success() {
        return new CCResult(CODE_SUCCESS, null, null);
    }

    public static CCResult success(Map<String, ?> data) {
        return new CCResult(CODE_SUCCESS, null, data == null ? null : new HashMap<String, Object>(data));
    }

    public static CCResult success(String key, Object value) {
        Map<String, Object> data = new HashMap<>();
        data.put(key, value);
        return new CCResult(CODE_SUCCESS, null, data);
    }

    public static CCResult error(String message) {
        return new CCResult(CODE_ERROR_BUSINESS, message, null);
    }

    static CCResult error(int code, String message) {
        return new CCResult(code, message, null);
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @SuppressWarnings("unchecked")
    public <T> T getDataItem(String key) {
        return data == null ? null : (T) data.get(key);
    }

    @Override
    public String toString() {
        return "CCResult{code=" + code + ", errorMessage=" + errorMessage + ", data=" + data + "}";
    }
}
