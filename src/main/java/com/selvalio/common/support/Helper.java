package com.selvalio.common.support;

/** Type of CameraCapture's helper field, which nothing sets yet. */
public class Helper {
}
