/*
 * Joins strings with a separator, and splits on a separator taken literally.
 */
package com.lantevo.utils;

import java.util.regex.Pattern;

public class StringUtils {

    /**
     * The separator goes only between parts, and an empty iterable gives "". A part that is itself
     * "" at the start adds no separator, because the builder is still empty.
     */
    public static String join(Iterable<String> parts, String separator) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * Splits on the separator taken literally, e.g. "a<#>b" on "<#>" gives {"a", "b"}.
     */
    public static String[] split(String text, String separator) {
        // Pattern.quote keeps "." or "|" literal. String.split drops trailing empty strings, so
        // "a<#>" gives {"a"}.
        return text.split(Pattern.quote(separator));
    }
}
