package com.lantevo.event;

/**
 * Posted when the backend answers that the saved token is no longer valid (code 900).
 */
public class TokenInvalidEvent {
}
