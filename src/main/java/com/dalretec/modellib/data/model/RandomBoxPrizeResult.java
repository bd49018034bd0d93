/*
 * Serializable yet fieldless, so a serialized instance records only its class.
 */
package com.dalretec.modellib.data.model;

public class RandomBoxPrizeResult implements java.io.Serializable {
}
