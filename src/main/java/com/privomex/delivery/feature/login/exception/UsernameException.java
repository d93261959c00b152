package com.privomex.delivery.feature.login.exception;

/**
 * Username Exception is throws if the User Name field is left empty.
 */

public class UsernameException extends Exception {


}
