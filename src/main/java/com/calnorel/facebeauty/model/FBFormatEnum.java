/*
 * Lists eight pixel formats with int codes 0 to 7 and converts both ways, getValue giving the code
 * and fromValue the constant.
 */
package com.calnorel.facebeauty.model;

import androidx.annotation.Keep;

@Keep
public enum FBFormatEnum {

        FBFormatRGB(0),
        FBFormatRGBA(1),
        FBFormatBGR(2),
        FBFormatBGRA(3),
        FBFormatNV12(4),
        FBFormatNV21(5),
        FBFormatI420(6),
        FBFormatGRAY(7),
        ;

        private int value;

        FBFormatEnum(int value) {
            this.value = value;
        }

        /**
         * Any code outside 0 to 7, such as -1 or 8, falls past the switch and returns
         * FBFormatI420, so the result is never null and an unknown code looks the same as 6.
         */
        public static FBFormatEnum fromValue(int value) {
            switch (value) {
                case 0:
                    return FBFormatRGB;
                case 1:
                    return FBFormatRGBA;
                case 2:
                    return FBFormatBGR;
                case 3:
                    return FBFormatBGRA;
                case 4:
                    return FBFormatNV12;
                case 5:
                    return FBFormatNV21;
                case 6:
                    return FBFormatI420;
                case 7:
                    return FBFormatGRAY;
            }

            return FBFormatI420;
        }

       public int getValue() {
            return value;
        }
   }
