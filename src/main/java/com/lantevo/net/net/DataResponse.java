package com.lantevo.net.net;

/**
 * An answer that carries data; getData() is null when the call failed.
 */
public class DataResponse<T> extends ApiResponse {
    private T data;

    public T getData() {
        return data;
    }
}
