package com.lantevo.event;

/**
 * Public mutable fields; response starts null and success starts false.
 */
public class Info {
    public String response;
    public boolean success;

}
