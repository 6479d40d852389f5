/*
 * Holds service URLs and the field keys used to build POST bodies. Keys that carry their own "&"
 * and "=" concatenate directly, so FUNC + "x" + APP_ID + "1" gives "func=x&app_id=1". Bare keys
 * such as "code" need separators added around them. The URLs are mutable statics, which
 * setUrlPrefix relies on.
 */
package com.almevia.platform;

public class PlatformConst {
	public static String URL_WEB_NEWS = "http://portal.example/platform/v1/app_news.php";
	public static String URL_AGREEMENT = "http://portal.example/platform/v1/agreementProtocal.html";
	public static String URL_LOGIN = "https://login.example/platform/sdk/entry.php";

	/**
	 * This is the only final field; every other value here can be reassigned at run time.
	 */
	public static final String SDK_VERSION = "2.1";
	
	
//	FIELDS	
	public static String URL_POST_FIELDS_KEY_FUNC = "func=";
	public static String URL_POST_FIELDS_KEY_APP_KEY = "&app_key=";
	public static String URL_POST_FIELDS_KEY_APP_ID = "&app_id=";
	/**
	 * From here on, keys are bare names without "=" or "&", except TOKEN, UID, ACCOUNT, PWD,
	 * LANGUAGE and CHANNEL.
	 */
	public static String URL_POST_FIELDS_KEY_CODE = "code";
	public static String URL_POST_FIELDS_KEY_TOKEN = "token=";
	public static String URL_POST_FIELDS_KEY_UID = "uid=";
	public static String URL_POST_FIELDS_KEY_DEVICE_ID = "device_id";
	public static String URL_POST_FIELDS_KEY_MIN_NID = "min_nid";
	public static String URL_POST_FIELDS_KEY_EVENT = "event";
	public static String URL_POST_FIELDS_KEY_CONTENT = "content";
	public static String URL_POST_FIELDS_KEY_COUNT = "count";
	public static String URL_POST_FIELDS_KEY_DEVICE_TYPE = "device_type";
	public static String URL_POST_FIELDS_KEY_PHONE = "phone";
	public static String URL_POST_FIELDS_KEY_CP_PAY_FEE = "cp_pay_fee";
	public static String URL_POST_FIELDS_KEY_CP_PRODUCT_NAME = "cp_product_name";
	public static String URL_POST_FIELDS_KEY_CP_PRODUCT_DESC = "cp_product_desc";
	public static String URL_POST_FIELDS_KEY_CP_ORDER_ID = "cp_order_id";
	public static String URL_POST_FIELDS_KEY_ID_CARD = "idcard";
	public static String URL_POST_FIELDS_KEY_REAL_NAME = "real_name";
	public static String URL_POST_FIELDS_KEY_PWD_NEW = "pwdnew";
	public static String URL_POST_FIELDS_KEY_ACCOUNT = "&account=";
	public static String URL_POST_FIELDS_KEY_PWD = "&password=";
	public static String URL_POST_FIELDS_KEY_LANGUAGE = "&language=";
	public static String URL_POST_FIELDS_KEY_ROLE_ID = "role_id";
	public static String URL_POST_FIELDS_KEY_SERVER_ID = "server_id";
	public static String URL_POST_FIELDS_KEY_IS_GUEST = "is_guest";
	public static String URL_POST_FIELDS_KEY_CHANNEL = "&channel=";


    /**
     * Rewrites only URL_LOGIN, and only where it contains the portal path. replaceAll reads the
     * first argument as a regex and treats "$" or "\" in prefix as replacement syntax.
     */
    public static void setUrlPrefix(String prefix) {
        PlatformConst.URL_LOGIN = URL_LOGIN.replaceAll("http://portal.example/platform/v1/", prefix);
    }
}
