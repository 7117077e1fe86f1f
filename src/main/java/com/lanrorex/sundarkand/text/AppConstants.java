package com.lanrorex.sundarkand.text;

public class AppConstants {

    /**
     * How long the splash screen shows before MainActivity opens.
     */
    public static final int delayMillis = 3000;
}
