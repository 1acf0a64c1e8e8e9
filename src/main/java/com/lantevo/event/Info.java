package com.lantevo.event;

/**
 * Public mutable fields; text starts null and checked starts false.
 */
public class Info {
    public String text;
    public boolean checked;

}
