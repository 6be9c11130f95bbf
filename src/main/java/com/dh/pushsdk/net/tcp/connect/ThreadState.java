/*
 * Lifecycle stages of the singleton worker threads; getInstance replaces a thread that has reached
 * Runned.
 */
package com.dh.pushsdk.net.tcp.connect;

public enum ThreadState {
    None,
    Creating,
    Created,
    Starting,
    Running,
    Runned
}
