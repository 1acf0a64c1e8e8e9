/*
 * Parsed from orderStatus replies by constant name; a name not listed here leaves payStatus null.
 */
package com.lantevo.net.net.constants;

/** An order's payment state; PENDING until the payment is confirmed, closed or refunded. */
public enum PayStatusEnum {
    PENDING,
    PAID,
    CLOSED,
    REFUNDED
}
