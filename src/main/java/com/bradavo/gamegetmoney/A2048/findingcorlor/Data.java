package com.bradavo.gamegetmoney.A2048.findingcorlor;

/**
 * Static fields shared across the app. Only myName and APP_ID have initial values; the arrays stay
 * null and the numbers stay 0 until assigned.
 */
public class Data {
	//index của dòng điểm.
	public static int index;
	//Name Id User FB -> for Spiner.
	public static String name_score [];
	public static String id_score [];
	// Score (array)
	public static String score[];
	// ID USER
	public static String myID;
	// Name User
	public static String myName = "Your Name";
	//Name_user
	public static String name_user[];
	// ID_user
	public static String token_user[];
	// url_userFB (array)
	public static String url_user[];
	// Kiểm tra màn dừng hay không
	public static boolean check_pause;
	
	// điểm số hiện tại của game.
	public static int _score;
	// điểm số cao nhất tại
	public static int _highscore;
	// Facebook App ID
	public static String APP_ID = "YOUR_FACEBOOK_APP_ID";
}
