/*
 * Declares an empty public class with no fields or methods.
 */
package com.dradenix.core.framework.api;

public class BaseApi {
}
