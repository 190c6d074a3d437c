/*
 * Configuration and formatting helpers shared by the list adapters. The constructor chooses
 * between a local development host, read from the localServer system property, and the hosted
 * endpoints, and fills baseUrl, apiUrl and serverUrl from that choice. Each new instance reads the
 * property again. buildUrl builds API request URLs on top of apiUrl. formatTimestamp turns a
 * Unix-seconds string into a display label: it finds the largest time step the age reaches, picks
 * a date pattern for that step, and calls isBeforeToday to tell today from yesterday. The
 * remaining helpers map a numeric gender code to a label and tint the system bars.
 */
package com.dramero.dapur;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppHelper {

	//saklar gini buat nentuin pake server kita sendiri atau pake server core...
	public Boolean useLocalServer = false;
	/**
	 * Root for web paths. ChatLogAdapter puts it in front of avatar and sticker image paths, so
	 * both constructor branches end it with a slash.
	 */
	public String baseUrl;
	/**
	 * Root for API calls. buildUrl appends the page name straight after it, so it also keeps its
	 * trailing slash.
	 */
	public String apiUrl;
	/**
	 * Uses the same host as the two URLs above, but with an explicit port and no trailing slash.
	 */
	public String serverUrl;
    public String storageDir = ".ooiyamsgr/";
    public Boolean isEnabled = false;
    public final String userAgent = "OoiyaMSGR v1";
	
	/**
	 * Country codes paired with display names, written as an array of objects with the keys kode
	 * and negara. The keys are not quoted, so reading this text needs a lenient JSON parser rather
	 * than a strict one.
	 */
	public String countryList = "[{kode:\"AF\", negara : \"Afghanistan\"},{kode:\"AL\", negara : \"Albania\"},{kode:\"DZ\", negara : \"Algeria\"},{kode:\"AS\", negara : \"American Samoa\"},{kode:\"AD\", negara : \"Andorra\"},{kode:\"AO\", negara : \"Angola\"},{kode:\"AI\", negara : \"Anguilla\"},{kode:\"AQ\", negara : \"Antarctica\"},{kode:\"AG\", negara : \"Antigua and Barbuda\"},{kode:\"AR\", negara : \"Argentina\"},{kode:\"AM\", negara : \"Armenia\"},{kode:\"AW\", negara : \"Aruba\"},{kode:\"AU\", negara : \"Australia\"},{kode:\"AT\", negara : \"Austria\"},{kode:\"AZ\", negara : \"Azerbaijan\"},{kode:\"BS\", negara : \"Bahamas\"},{kode:\"BH\", negara : \"Bahrain\"},{kode:\"BD\", negara : \"Bangladesh\"},{kode:\"BB\", negara : \"Barbados\"},{kode:\"BY\", negara : \"Belarus\"},{kode:\"BE\", negara : \"Belgium\"},{kode:\"BZ\", negara : \"Belize\"},{kode:\"BJ\", negara : \"Benin\"},{kode:\"BM\", negara : \"Bermuda\"},{kode:\"BT\", negara : \"Bhutan\"},{kode:\"BO\", negara : \"Bolivia\"},{kode:\"BA\", negara : \"Bosnia and Herzegovina\"},{kode:\"BW\", negara : \"Botswana\"},{kode:\"BV\", negara : \"Bouvet Island\"},{kode:\"BR\", negara : \"Brazil\"},{kode:\"IO\", negara : \"British Indian Ocean Territory\"},{kode:\"BN\", negara : \"Brunei Darussalam\"},{kode:\"BG\", negara : \"Bulgaria\"},{kode:\"BF\", negara : \"Burkina Faso\"},{kode:\"BI\", negara : \"Burundi\"},{kode:\"KH\", negara : \"Cambodia\"},{kode:\"CM\", negara : \"Cameroon\"},{kode:\"CA\", negara : \"Canada\"},{kode:\"CV\", negara : \"Cape Verde\"},{kode:\"KY\", negara : \"Cayman Islands\"},{kode:\"CF\", negara : \"Central African Republic\"},{kode:\"TD\", negara : \"Chad\"},{kode:\"CL\", negara : \"Chile\"},{kode:\"CN\", negara : \"\u4e2d\u56fd (China)\"},{kode:\"CX\", negara : \"Christmas Island\"},{kode:\"CC\", negara : \"Cocos (Keeling) Islands\"},{kode:\"CO\", negara : \"Colombia\"},{kode:\"KM\", negara : \"Comoros\"},{kode:\"CG\", negara : \"Congo\"},{kode:\"CK\", negara : \"Cook Islands\"},{kode:\"CR\", negara : \"Costa Rica\"},{kode:\"CI\", negara : \"Cote D'Ivoire (Ivory Coast)\"},{kode:\"HR\", negara : \"Croatia (Hrvatska)\"},{kode:\"CU\", negara : \"Cuba\"},{kode:\"CY\", negara : \"Cyprus\"},{kode:\"CS\", negara : \"Czechoslovakia (former)\"},{kode:\"CZ\", negara : \"Czech Republic\"},{kode:\"DK\", negara : \"Denmark\"},{kode:\"DJ\", negara : \"Djibouti\"},{kode:\"DM\", negara : \"Dominica\"},{kode:\"DO\", negara : \"Dominican Republic\"},{kode:\"TL\", negara : \"East Timor\"},{kode:\"EC\", negara : \"Ecuador\"},{kode:\"EG\", negara : \"Egypt\"},{kode:\"SV\", negara : \"El Salvador\"},{kode:\"GQ\", negara : \"Equatorial Guinea\"},{kode:\"ER\", negara : \"Eritrea\"},{kode:\"EE\", negara : \"Estonia\"},{kode:\"ET\", negara : \"Ethiopia\"},{kode:\"FK\", negara : \"Falkland Islands (Malvinas)\"},{kode:\"FO\", negara : \"Faroe Islands\"},{kode:\"FJ\", negara : \"Fiji\"},{kode:\"FI\", negara : \"Finland\"},{kode:\"FR\", negara : \"France\"},{kode:\"FX\", negara : \"France, Metropolitan\"},{kode:\"GF\", negara : \"French Guiana\"},{kode:\"PF\", negara : \"French Polynesia\"},{kode:\"TF\", negara : \"French Southern Territories\"},{kode:\"GA\", negara : \"Gabon\"},{kode:\"GM\", negara : \"Gambia\"},{kode:\"GE\", negara : \"Georgia\"},{kode:\"DE\", negara : \"Germany\"},{kode:\"GH\", negara : \"Ghana\"},{kode:\"GI\", negara : \"Gibraltar\"},{kode:\"GB\", negara : \"Great Britain (UK)\"},{kode:\"GR\", negara : \"Greece\"},{kode:\"GL\", negara : \"Greenland\"},{kode:\"GD\", negara : \"Grenada\"},{kode:\"GP\", negara : \"Guadeloupe\"},{kode:\"GU\", negara : \"Guam\"},{kode:\"GT\", negara : \"Guatemala\"},{kode:\"GN\", negara : \"Guinea\"},{kode:\"GW\", negara : \"Guinea-Bissau\"},{kode:\"GY\", negara : \"Guyana\"},{kode:\"HT\", negara : \"Haiti\"},{kode:\"HM\", negara : \"Heard and McDonald Islands\"},{kode:\"HN\", negara : \"Honduras\"},{kode:\"HK\", negara : \"\u9999\u6e2f (Hong Kong)\"},{kode:\"HU\", negara : \"Hungary\"},{kode:\"IS\", negara : \"Iceland\"},{kode:\"IN\", negara : \"India\"},{kode:\"ID\", negara : \"Indonesia\"},{kode:\"IR\", negara : \"Iran\"},{kode:\"IQ\", negara : \"Iraq\"},{kode:\"IE\", negara : \"Ireland\"},{kode:\"IL\", negara : \"Israel\"},{kode:\"IT\", negara : \"Italy\"},{kode:\"JM\", negara : \"Jamaica\"},{kode:\"JP\", negara : \"\u65e5\u672c\u56fd (Japan)\"},{kode:\"JO\", negara : \"Jordan\"},{kode:\"KZ\", negara : \"Kazakhstan\"},{kode:\"KE\", negara : \"Kenya\"},{kode:\"KI\", negara : \"Kiribati\"},{kode:\"KP\", negara : \"Korea, North\"},{kode:\"KR\", negara : \"\ub300\ud55c\ubbfc\uad6d (Korea, South)\"},{kode:\"KW\", negara : \"Kuwait\"},{kode:\"KG\", negara : \"Kyrgyzstan\"},{kode:\"LA\", negara : \"Laos\"},{kode:\"LV\", negara : \"Latvia\"},{kode:\"LB\", negara : \"Lebanon\"},{kode:\"LS\", negara : \"Lesotho\"},{kode:\"LR\", negara : \"Liberia\"},{kode:\"LY\", negara : \"Libya\"},{kode:\"LI\", negara : \"Liechtenstein\"},{kode:\"LT\", negara : \"Lithuania\"},{kode:\"LU\", negara : \"Luxembourg\"},{kode:\"MO\", negara : \"\u6fb3\u9580 (Macau)\"},{kode:\"MK\", negara : \"Macedonia\"},{kode:\"MG\", negara : \"Madagascar\"},{kode:\"MW\", negara : \"Malawi\"},{kode:\"MY\", negara : \"Malaysia\"},{kode:\"MV\", negara : \"Maldives\"},{kode:\"ML\", negara : \"Mali\"},{kode:\"MT\", negara : \"Malta\"},{kode:\"MH\", negara : \"Marshall Islands\"},{kode:\"MQ\", negara : \"Martinique\"},{kode:\"MR\", negara : \"Mauritania\"},{kode:\"MU\", negara : \"Mauritius\"},{kode:\"YT\", negara : \"Mayotte\"},{kode:\"MX\", negara : \"Mexico\"},{kode:\"FM\", negara : \"Micronesia\"},{kode:\"MD\", negara : \"Moldova\"},{kode:\"MC\", negara : \"Monaco\"},{kode:\"MN\", negara : \"Mongolia\"},{kode:\"MS\", negara : \"Montserrat\"},{kode:\"MA\", negara : \"Morocco\"},{kode:\"MZ\", negara : \"Mozambique\"},{kode:\"MM\", negara : \"Myanmar\"},{kode:\"NA\", negara : \"Namibia\"},{kode:\"NR\", negara : \"Nauru\"},{kode:\"NP\", negara : \"Nepal\"},{kode:\"NL\", negara : \"Netherlands\"},{kode:\"AN\", negara : \"Netherlands Antilles\"},{kode:\"NT\", negara : \"Neutral Zone\"},{kode:\"NC\", negara : \"New Caledonia\"},{kode:\"NZ\", negara : \"New Zealand\"},{kode:\"NI\", negara : \"Nicaragua\"},{kode:\"NE\", negara : \"Niger\"},{kode:\"NG\", negara : \"Nigeria\"},{kode:\"NU\", negara : \"Niue\"},{kode:\"NF\", negara : \"Norfolk Island\"},{kode:\"MP\", negara : \"Northern Mariana Islands\"},{kode:\"NO\", negara : \"Norway\"},{kode:\"OM\", negara : \"Oman\"},{kode:\"PK\", negara : \"Pakistan\"},{kode:\"PW\", negara : \"Palau\"},{kode:\"PA\", negara : \"Panama\"},{kode:\"PG\", negara : \"Papua New Guinea\"},{kode:\"PY\", negara : \"Paraguay\"},{kode:\"PE\", negara : \"Peru\"},{kode:\"PH\", negara : \"Philippines\"},{kode:\"PN\", negara : \"Pitcairn\"},{kode:\"PL\", negara : \"Poland\"},{kode:\"PT\", negara : \"Portugal\"},{kode:\"PR\", negara : \"Puerto Rico\"},{kode:\"QA\", negara : \"Qatar\"},{kode:\"RE\", negara : \"Reunion\"},{kode:\"RO\", negara : \"Romania\"},{kode:\"RU\", negara : \"Russian Federation\"},{kode:\"RW\", negara : \"Rwanda\"},{kode:\"KN\", negara : \"Saint Kitts and Nevis\"},{kode:\"LC\", negara : \"Saint Lucia\"},{kode:\"VC\", negara : \"Saint Vincent and the Grenadines\"},{kode:\"WS\", negara : \"Samoa\"},{kode:\"SM\", negara : \"San Marino\"},{kode:\"ST\", negara : \"Sao Tome and Principe\"},{kode:\"SA\", negara : \"Saudi Arabia\"},{kode:\"SN\", negara : \"Senegal\"},{kode:\"SC\", negara : \"Seychelles\"},{kode:\"GS\", negara : \"S. Georgia and S. Sandwich Isls.\"},{kode:\"SL\", negara : \"Sierra Leone\"},{kode:\"SG\", negara : \"Singapore\"},{kode:\"SK\", negara : \"Slovak Republic\"},{kode:\"SI\", negara : \"Slovenia\"},{kode:\"SB\", negara : \"Solomon Islands\"},{kode:\"SO\", negara : \"Somalia\"},{kode:\"ZA\", negara : \"South Africa\"},{kode:\"ES\", negara : \"Spain\"},{kode:\"LK\", negara : \"Sri Lanka\"},{kode:\"SH\", negara : \"St. Helena\"},{kode:\"PM\", negara : \"St. Pierre and Miquelon\"},{kode:\"SD\", negara : \"Sudan\"},{kode:\"SR\", negara : \"Suriname\"},{kode:\"SJ\", negara : \"Svalbard and Jan Mayen Islands\"},{kode:\"SZ\", negara : \"Swaziland\"},{kode:\"SE\", negara : \"Sweden\"},{kode:\"CH\", negara : \"Switzerland\"},{kode:\"SY\", negara : \"Syria\"},{kode:\"TW\", negara : \"\u53f0\u7063 (Taiwan)\"},{kode:\"TJ\", negara : \"Tajikistan\"},{kode:\"TZ\", negara : \"Tanzania\"},{kode:\"TH\", negara : \"Thailand\"},{kode:\"TG\", negara : \"Togo\"},{kode:\"TK\", negara : \"Tokelau\"},{kode:\"TO\", negara : \"Tonga\"},{kode:\"TT\", negara : \"Trinidad and Tobago\"},{kode:\"TN\", negara : \"Tunisia\"},{kode:\"TR\", negara : \"Turkey\"},{kode:\"TM\", negara : \"Turkmenistan\"},{kode:\"TC\", negara : \"Turks and Caicos Islands\"},{kode:\"TV\", negara : \"Tuvalu\"},{kode:\"UG\", negara : \"Uganda\"},{kode:\"UA\", negara : \"Ukraine\"},{kode:\"AE\", negara : \"United Arab Emirates\"},{kode:\"UK\", negara : \"United Kingdom\"},{kode:\"US\", negara : \"United States\"},{kode:\"UY\", negara : \"Uruguay\"},{kode:\"UM\", negara : \"US Minor Outlying Islands\"},{kode:\"SU\", negara : \"USSR (former)\"},{kode:\"UZ\", negara : \"Uzbekistan\"},{kode:\"VU\", negara : \"Vanuatu\"},{kode:\"VA\", negara : \"Vatican City State (Holy Sea)\"},{kode:\"VE\", negara : \"Venezuela\"},{kode:\"VN\", negara : \"Viet Nam\"},{kode:\"VG\", negara : \"Virgin Islands (British)\"},{kode:\"VI\", negara : \"Virgin Islands (U.S.)\"},{kode:\"WF\", negara : \"Wallis and Futuna Islands\"},{kode:\"EH\", negara : \"Western Sahara\"},{kode:\"YE\", negara : \"Yemen\"},{kode:\"YU\", negara : \"Yugoslavia\"},{kode:\"ZR\", negara : \"Zaire\"},{kode:\"ZM\", negara : \"Zambia\"},{kode:\"ZW\", negara : \"Zimbabwe\"}]";
	
	/**
	 * Only a non-null localServer property switches to the local host. When the property is
	 * absent, the fallback address is assigned but useLocalServer stays false, so the hosted URLs
	 * are used. The fallback only takes effect if the field's initial value is changed to true.
	 */
	public AppHelper () {
		String localServer = System.getProperty("localServer");
		if ( localServer != null ) useLocalServer = true;
		else localServer = "192.168.1.78";
		if ( useLocalServer ) {
			this.baseUrl = "http://" + localServer + "/chatappv3/";
			this.apiUrl = "http://" + localServer + "/chatappv3/api/";
			this.serverUrl = "http://" + localServer + ":2278";
		}
		else {
			this.baseUrl = "https://www.chatapp.example/";
			this.apiUrl = "https://api.chatapp.example/";
			this.serverUrl = "https://chatapp.example:2278";
		}

	}
	
	/**
	 * Parses the code with Integer.parseInt, so null or non-numeric input throws
	 * NumberFormatException. A value of 0 gives "Cowok"; every other number, negative ones
	 * included, gives "Cewek".
	 */
	public String parseGender (String gender) {
		if ( Integer.parseInt(gender) == 0)
			return "Cowok";
		else
			return "Cewek";
	}
	
	/**
	 * The login page is requested without a session parameter, and every other page gets the token
	 * as the sesi_code query value. For example, page "chat" with token "abc" gives apiUrl +
	 * "chat?sesi_code=abc". A null token is joined in as the text null.
	 */
	public String buildUrl (String page, String token) {
		String fullUrl;
		if ( "login".equals(page) ) 
			fullUrl = this.apiUrl + page;
		else
			fullUrl = this.apiUrl + page + "?sesi_code=" + token;
		return fullUrl;
	}
	
	/**
	 * On API 19 (KitKat) and above, SystemBarTintManager tints both the status bar and the
	 * navigation bar with one fixed colour. Older versions are left unchanged.
	 */
	public void setStatusBarColor (Activity activity) {
		Activity context = activity;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			SystemBarTintManager tintManager = new SystemBarTintManager(context);
		    tintManager.setTintColor(Color.parseColor("#d11212"));
		    tintManager.setStatusBarTintEnabled(true);
		    tintManager.setNavigationBarTintEnabled(true);
		}
	}
	
	
	/**
	 * Builds today's cut-off by zeroing the hours, minutes and seconds of the current time in the
	 * default time zone. The milliseconds keep their current value, so the cut-off can fall up to
	 * 999 ms after midnight. Returns true only when pDate is strictly earlier than that cut-off.
	 */
	boolean isBeforeToday (Date pDate)
	{
	    Date today = new Date();
	    today.setHours(0);
	    today.setMinutes(0);
	    today.setSeconds(0);
	    return pDate.before( today );
	}
	
	/**
	 * Expects a Unix timestamp in seconds as a decimal string. Integer.parseInt throws for null,
	 * non-numeric text or values outside the int range. Returns a formatted label for past or
	 * present times and null for a timestamp in the future.
	 */
	public String formatTimestamp(String tanggal) {
    	int code = 8;
    	int current = Integer.parseInt(tanggal);
    	String dayDesc;
    	long nowTS = new Date().getTime()/1000;

    	// Age in whole seconds. It is negative when the timestamp is ahead of the device clock.
    	long diff = nowTS - current;
    	
    	// Thresholds in seconds, from largest to smallest: ten years, one year, a twelfth of a
    	// year (2,628,000), a week, a day, an hour, a minute, a second, and zero as a catch-all
    	// for an age of exactly 0. Every product fits in an int; the largest is 315,360,000.
    	long[] dif =  {10*365*24*60*60,
    					1*365*24*60*60, //tahun
    					365*24*60*60/12, //bulan
    					7*24*60*60, //minggu
    					24*60*60, //hari
    					1*60*60, //jam
    					1*60, //menit
    					1, // detik
    					0}; 
    	
    	
        // Walks the thresholds in order and stops at the first one the age reaches, so the largest
        // matching unit decides the format. A negative age matches none of them, so the loop ends
        // and null is returned.
        for (int i = 0; i < dif.length; i++) {
        	
        	// The thresholds are distinct and listed in the same order as these checks, so code
        	// always ends up equal to i. This chain has to be kept in step with the array if the
        	// array changes.
        	if ( dif[i] == 10*365*24*60*60 ) {
        		code = 0;    	               			
    		} else if ( dif[i] == 1*365*24*60*60 ) {
    			code = 1;    			
    		} else if ( dif[i] ==  365*24*60*60/12 ) {
    			code = 2;  
    		} else if ( dif[i] == 7*24*60*60 ) {
    			code = 3;  
    		} else if ( dif[i] == 24*60*60 ) {
    			code = 4;  
    		} else if ( dif[i] == 1*60*60 ) {
    			code = 5;
    		} else if ( dif[i] == 1*60 ) {
    			code = 6;  
    		} else if ( dif[i] == 1 ) {
    			code = 7;  
    		} else {
    			code = 8;  
    		}
        	
        	// For example, an age of 10,000 s is below the first five steps and first reaches the
        	// hour step, which gives code 5.
        	if (diff >= dif[i]) {
   
            	// the last step is zero, which would divide by zero
            	if ( dif[i] > 0 )
            		diff = diff % dif[i];
            	
            	String formattedDateString;
            	
            	// Parsed again as a long and multiplied by a long literal, so the millisecond
            	// value cannot overflow an int.
            	long timestamp = Long.parseLong(tanggal);
                Date date = new Date(timestamp*1000L); // *1000 is to convert seconds to milliseconds
                // Ages of a week or more (codes 0 to 3) show only the date; an age of 700,000 s,
                // for example, matches the week step. SimpleDateFormat uses the default locale and
                // time zone.
                if ( code >= 0 & code < 4 ) {
                	SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy"); // the format of your date
                	formattedDateString = sdf.format(date);            			
                } else if ( code == 4 ) {
                	SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm"); // the format of your date
                	formattedDateString = sdf.format(date);
                } else {
                	// For ages under a day, the label depends on whether the moment falls before
                	// the start of today. An age of two hours can therefore show as today's time
                	// or as yesterday's.
                	Boolean isBeforeToday = isBeforeToday(date);
                	if ( isBeforeToday ) {
                		if ( diff <= dif[2] & diff >= dif[3] ) {
                			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm"); // the format of your date
                        	formattedDateString = sdf.format(date); 
                		} else {
                			// A moment before today that is still less than a day old shows its
                			// time with the prefix "Kemarin, ".
                			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm"); // the format of your date
                        	formattedDateString = "Kemarin, " + sdf.format(date);
                		}
                		
                	} else {
                		// Moments from today show only the time.
                		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm"); // the format of your date
                    	formattedDateString = sdf.format(date);
                	}
                }
                
                dayDesc = formattedDateString;
                return dayDesc;
            }
        }
        
        // Reached only when no threshold matched, which means the timestamp is in the future.
        dayDesc = null;
        
        return dayDesc;
    	
    }
	
}
