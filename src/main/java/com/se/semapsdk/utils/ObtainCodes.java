/*
 * Wraps a two-dimensional double array as a Runnable task for a thread.
 */
package com.se.semapsdk.utils;

public class ObtainCodes implements Runnable {
    private double[][] codes;

    public ObtainCodes(double[][] codes) {
        // Keeps the caller's array reference, so the caller's later edits show here.
        this.codes = codes;
    }

    @Override
    public void run() {

    }
}
