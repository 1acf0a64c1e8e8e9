/*
 * Subclass of Info that adds nothing; it inherits the public response and success fields.
 */
package com.lantevo.event;

public class DetailedInfo extends Info {

}
