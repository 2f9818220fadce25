package com.elbeVia.utils;

public class ApiConfiguration {
	public static final String HEADER_USER_AUTH = "X-User-Authenticate";
	public static final String HEADER_API_KEY = "X-Request-Apikey";

	/**
	 * The API host of requests, the REST client and images; the system property "ecift.api.url"
	 * points it at another server (the backend stand-in of stubs/).
	 */
	public static String apiUrl() {
		return System.getProperty("ecift.api.url", "https://api.datingapp.example");
	}

	/**
	 * Filled with String.format; the single %s takes the page segment.
	 */
	public static final String URL_TEMPLATE_STATIC_CONTENT = "https://www.datingapp.example/legal/%s.html";
	public static final String URL_REGISTER_WEB = "https://www.datingapp.example/user-register.html";
	public static final String URL_SEND_PASSWORD = "https://www.datingapp.example/user-login_reminder.html";


	/**
	 * Built once at class load from the device's Android release, brand and model, giving the form
	 * "... (Android <release>; <brand> <model>)". The app version part is fixed text.
	 */
	public static final String USER_AGENT =
			  "com.datingapp.android 1.2.26/243"
					  + " (Android "
					  + android.os.Build.VERSION.RELEASE
					  + "; "
					  + android.os.Build.BRAND
					  +" "
					  +android.os.Build.MODEL+")";


	public static final String URL_LOGIN_WEB = "https://www.datingapp.example/user-login.html";
	public static final String URL_REGISTRATION_COMPLETE_SUFFIX = "/test-completed.html";
}
