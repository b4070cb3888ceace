/*
 * A checked exception with no fields or message of its own.
 */
package com.zalbenia.mobile.exception;

public class TimeoutException extends Exception {
}
