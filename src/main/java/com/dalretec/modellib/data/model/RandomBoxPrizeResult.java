package com.dalretec.modellib.data.model;

public class RandomBoxPrizeResult {
}
