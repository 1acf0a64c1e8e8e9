/*
 * Stateless holder; its constructor takes an int and keeps no field.
 */
package com.lantevo.event;

public class PageHolder {

    public PageHolder(int orientation) {
    }
}
