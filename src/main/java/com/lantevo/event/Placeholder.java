/*
 * Empty class with no fields or methods, so instances carry only their type.
 */
package com.lantevo.event;

public class Placeholder {

}
