package com.yw.platform.control;

/**
 * The base of the SDK's controls, which do its work against the platform's servers.
 */
public class YWBaseControl {
}
