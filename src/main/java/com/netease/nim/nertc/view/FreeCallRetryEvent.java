/*
 * Declares a class with no fields or methods, so an instance carries nothing but its type.
 */
package com.netease.nim.nertc.view;

public class FreeCallRetryEvent {
}
