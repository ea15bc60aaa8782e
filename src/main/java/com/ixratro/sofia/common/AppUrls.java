package com.ixratro.sofia.common;

/**
 * Addresses of the restaurant's web service and of its images. The service answers at
 * SERVICE_URL + method name; the image prefixes are followed by a file name.
 */
public class AppUrls {
	public static final String PACKAGE_NAME = "com.ixratro.sofia";
	public static String SERVICE_URL = "http://localhost:8080/";
	/** The business whose content the app shows; sent as UserId with every call. */
	public static String UserId_x = "1";
	public static String uploadImagePath = SERVICE_URL + "images/";
	public static String ServerImagePath = SERVICE_URL + "images/";
	/** Resizes an image; callers append the file name, then &w=..&h=..&type=.. or &percent=... */
	public static String uploadImagePathCropp = SERVICE_URL + "crop?img=";
	public static final String kApplicationKeyPro = "sofia-push-key";
	public static final String kApplicationSecretPro = "sofia-push-secret";
}
