package com.privomex.delivery.feature.login.exception;

/**
 * Password Exception is throws if the password field is left empty.
 */

public class PasswordException extends Exception {
}
