/*
 * Declares an empty class with no fields, so it carries no data.
 */
package com.dalretec.modellib.data.model.msg;

public class RandomBoxCheckInfo {
}
