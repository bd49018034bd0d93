package com.dalretec.modellib.data.model;

import java.io.Serializable;

public class RandomBoxPrizeResult implements Serializable {
}
