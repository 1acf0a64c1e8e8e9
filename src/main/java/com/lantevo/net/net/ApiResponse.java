/*
 * Base result of every backend call, filled by Gson from the reply or by setFailure when the call
 * fails; success() is true only for code 0.
 */
package com.lantevo.net.net;

/**
 * The backend's answer: code 0 is success, 900 an unknown token; a network failure comes back as
 * a failed answer with code -1.
 */
public class ApiResponse {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_NETWORK_ERROR = -1;

    private int code;
    private String message;

    public boolean success() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Package-private, so only the request code in this package can mark a failure.
     */
    void setFailure(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
