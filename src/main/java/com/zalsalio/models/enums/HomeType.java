package com.zalsalio.models.enums;

/**
 * Media of a home row: Video rows list with mode=1, Audio rows with mode=0. The int value travels
 * in fragment arguments and parcels; fromInt turns it back.
 */
public enum HomeType {
    Video(1), Audio(0);

    private final int value;

    HomeType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    public static HomeType fromInt(int value) {
        for (HomeType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
