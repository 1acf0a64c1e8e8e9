/*
 * Callback contract for screens reporting a message, loaded data or no data.
 */
package com.lantevo.base;

public interface DataView {

    void onMessage(String message);

    void onShowData(String message);

    void onNoData(String message);
}
