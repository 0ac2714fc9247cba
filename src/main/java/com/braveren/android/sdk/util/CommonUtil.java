/*
 * Static helpers used across the SDK for screen metrics, dialogs, toasts, soft keyboard control,
 * device identifiers, dates and version strings. Screen width and height both come from
 * getResolution, which formats the display metrics as a "w*h" string that getScreenWidth and
 * getScreenHeight parse apart; buildCenteredParams combines those sizes with the orientation to
 * size a centred view. createPayWebView ties together the package-private helpers: a spinner
 * dialog shown at once, a ProgressWebChromeClient that closes it, a PageWebViewClient that
 * attaches the WebView to the screen after its first load, and a touch listener that gives it
 * focus. scheduleRestart starts an AppRestarter on a separate thread.
 */
package com.braveren.android.sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.braveren.android.sdk.ui.JSplugin;
import com.braveren.android.sdk.widget.LoadingDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtil {

	/* dp转px */
	public static int dpToPx(Context context, float dp) {
		// applyDimension multiplies dp by the display density and the cast truncates, so 10.5dp at
		// density 1.5 gives 15.75, returned as 15.
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				dp,
				context.getResources().getDisplayMetrics());
	}

	public static ProgressDialog createProgressDialog(
			Context context,
			CharSequence title,
			CharSequence message,
			boolean indeterminate,
			boolean cancelable) {
		// The LoadingDialog is returned typed as ProgressDialog and is already showing on return,
		// so callers need only dismiss it.
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}

	/**
	 * Returns the WebView without attaching it; PageWebViewClient adds it to layout and adds the
	 * ScrollView to the window after the first page finishes, unless gameId is 1000005.
	 */
	public static WebView createPayWebView(Activity activity, String url, final int gameId) {
		// Shown at once with no title or message and not cancelable with the back key;
		// ProgressWebChromeClient dismisses it when page progress reaches 100.
		ProgressDialog progressDialog = createProgressDialog(
				activity, null, null, false, false);
		final ScrollView scrollView = new ScrollView(activity);
		LinearLayout layout = new LinearLayout(activity);
		scrollView.setBackgroundColor(-855310);
		layout.setBackgroundColor(-855310);
		WebView webView = new WebView(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		// 170dp of bottom padding scaled by density, e.g. 255 px at density 1.5, adds blank space
		// below the WebView inside the ScrollView.
		layout.setPadding(0, 0, 0, (int) (170.0F * density));
        scrollView.addView(layout);
        
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setOnTouchListener(new FocusOnTouchListener());
        webView.setWebChromeClient(new ProgressWebChromeClient(progressDialog));
        webView.setWebViewClient(new PageWebViewClient(webView, gameId, layout, activity, scrollView));
        
        // Exposes a JSplugin instance to scripts in the loaded page under the name androidJSPlug.
        webView.addJavascriptInterface(new JSplugin(), "androidJSPlug");
        
        return webView;
	}

	/**
	 * Starts from the full screen size and subtracts each padding twice, once per side. For a
	 * 1080x1920 portrait screen at density 3, portrait paddings of 20dp vertical and 10dp
	 * horizontal give 1020x1800. The argument order interleaves the two orientations, and any
	 * other orientation keeps the full screen size.
	 */
	public static FrameLayout.LayoutParams buildCenteredParams(Context context,
			int landscapeHorizontalPadding, int portraitVerticalPadding,
			int landscapeVerticalPadding, int portraitHorizontalPadding,
			int gravity) {
		int width = getScreenWidth(context);
		int height = getScreenHeight(context);
		int orientation = getOrientation(context);
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			height -= dpToPx(context, landscapeVerticalPadding) * 2;
			width -= dpToPx(context, landscapeHorizontalPadding) * 2;
		} else {
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				height -= dpToPx(context, portraitVerticalPadding) * 2;
				width -= dpToPx(context, portraitHorizontalPadding) * 2;
			}
		}
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				width, height);
		layoutParams.gravity = gravity;
		return layoutParams;
	}

	public static String getDefaultId() {
		return "0";
	}

	/**
	 * Returns an empty string instead of null when the Wi-Fi info has no MAC address, so callers
	 * can concatenate the result directly.
	 */
	public static String getMacAddress(Context context) {
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wm.getConnectionInfo();
		String mac = wi.getMacAddress();
		if (mac == null) {
			mac = "";
		}
		return mac;

	}

	/**
	 * readLine strips line terminators and nothing is appended between lines, so "a\nb" becomes
	 * "ab". On a read error the trace is printed and the text read so far is returned; the stream
	 * is closed in the finally block either way, and bytes are decoded with the platform default
	 * charset.
	 */
	public static String readStreamToString(InputStream in) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				in));
		StringBuilder builder = new StringBuilder();
		try {
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return builder.toString();
	}

	/**
	 * Lower-cases whatever SignUtils.sign returns, using the default locale.
	 */
	public static String md5(String text) {
		return SignUtils.sign(text).toLowerCase(Locale.getDefault());
	}

	/**
	 * A new SimpleDateFormat with the default locale is built per call, so concurrent callers
	 * never share one formatter instance.
	 */
	public static String formatDate(Date date, String format) {
		return new SimpleDateFormat(format).format(date);
	}

	/*
	 * 隐藏键盘
	 */
	public static void hideKeyboard(Activity activity) {
		// Does nothing when no view in the activity has focus, because hideSoftInput skips a null
		// view.
		hideSoftInput(activity, activity.getCurrentFocus());
	}

	/*
	 * 使输入法消失
	 */
	public static void hideSoftInput(Activity activity, View view) {
		if (view != null) {
			InputMethodManager manager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	/**
	 * 显示登录欢迎Toast提示信息
	 * @param activity
	 * @param username
	 */
	public static void showWelcomeToast(Activity activity,String username){
		// Builds a custom toast view: a background drawable looked up by name, a logo centred
		// vertically at the left, and a single-line white message.
		Toast toast = new Toast(activity);
		FrameLayout innerLayout = new FrameLayout(activity);
		innerLayout.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		innerLayout.setBackgroundResource(ResourceUtils.getDrawableId(activity,
				"sq_login_welcome"));
		
		FrameLayout.LayoutParams logoParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		logoParam.gravity = Gravity.CENTER_VERTICAL;
		// These margins are raw pixels and are not converted through dpToPx.
		logoParam.bottomMargin = 10;
		logoParam.topMargin = 10;
		logoParam.leftMargin = 10;
		logoParam.rightMargin = 5;
		
		ImageView logo = new ImageView(activity);
		logo.setBackgroundResource(ResourceUtils.getDrawableId(activity,"sq_login_welcome_logo"));
		innerLayout.addView(logo,logoParam);
		
		TextView text = new TextView(activity);
		text.setSingleLine();
		text.setTextSize(14);
		text.setTextColor(Color.WHITE);
		text.setText(username + "," + "欢迎您回来！");
		text.setGravity(Gravity.CENTER);
		// The text is as wide as the screen and overlaps the logo inside the FrameLayout, so its
		// centre gravity centres the message across the screen width.
		FrameLayout.LayoutParams tl = new FrameLayout.LayoutParams(
				CommonUtil.getScreenWidth(activity),
				ViewGroup.LayoutParams.MATCH_PARENT);
		tl.gravity = Gravity.CENTER;

		innerLayout.addView(text, tl);

		toast.setView(innerLayout);
		toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		
		toast.show();
	}

	public static void focusAndShowKeyboard(Context context,
			EditText editText) {
		// Focus comes first because showSoftInput acts on a focused view; the cursor is then put
		// after the last character.
		editText.requestFocus();
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(editText, 0);
		editText.setSelection(editText.getText().toString().length());
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 注册成功后告诉玩家新帐号
	 */
	public static void notifyAccountCreated(Context context, String username) {
		showToast(context, "注册成功，您的帐号是：" + username);
	}

	public static void showAlertDialog(
			Context context,
			String title,
			String message,
			int iconId,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener,
			boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The icon is set only for a non-zero resource id, and NO appears only when a negative
		// listener is given; YES is always added, and with a null listener it just closes the
		// dialog.
		if (iconId != 0) {
			builder.setIcon(iconId);
		}

		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("YES", positiveListener);
		if (negativeListener != null) {
			builder.setNegativeButton("NO", negativeListener);
		}
		builder.setCancelable(cancelable);
		builder.create().show();
	}

	public static void showAlertDialogWithButtons(
			Context context,
			String title,
			String message,
			Integer iconId,
			DialogInterface.OnClickListener positiveListener,
			String positiveText,
			DialogInterface.OnClickListener negativeListener,
			String negativeText,
			boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A null iconId means no icon, and null or empty labels fall back to YES and NO; as in
		// showAlertDialog, the negative button appears only with a listener.
		if (iconId != null) {
			builder.setIcon(iconId.intValue());
		}

		builder.setTitle(title);
		builder.setMessage(message);
		if (TextUtils.isEmpty(positiveText)) {
			positiveText = "YES";
		}
		builder.setPositiveButton(positiveText, positiveListener);
		if (TextUtils.isEmpty(negativeText)) {
			negativeText = "NO";
		}
		if (negativeListener != null) {
			builder.setNegativeButton(negativeText,
					negativeListener);
		}
		builder.setCancelable(cancelable);
		builder.create().show();
	}

	/**
	 * 用户名输入字符控制：超过长度时删除末尾的非字母、数字、下划线字符
	 */
	public static void trimInvalidTrailingChar(Editable editable,
			int maxLength) {
		// Only the last character is checked: it is deleted when it is not an ASCII letter, digit
		// or underscore and the text is longer than maxLength. With maxLength 3, "abc!" loses the
		// "!", "abcd" stays, and "ab!" stays because it is not over the limit.
		try {
			String str = editable.toString();
			int length = str.length();
			if (length > 0) {
				String tempStr = str.substring(str.length() - 1, str.length());
				char c = tempStr.toCharArray()[0];
				if (((c < '0') || (c > '9')) && ((c < 'A') || (c > 'Z'))
						&& ((c < 'a') || (c > 'z')) && (c != '_')
						&& (length > maxLength)) {
					editable.delete(str.length() - 1, str.length());
				}
			}

		} catch (Exception e) {
			Logger.logError("CommonUtil", "edittext error");
		}

	}

	public static void setFilePermission(String permission, String path) {
		String command = "chmod " + permission + " " + path;
		try {
			// exec(String) splits the command on whitespace and starts chmod as its own process;
			// the call returns without waiting, and only a failure to start is caught.
			Runtime.getRuntime().exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static int getCurrentTimestamp() {
		// toMillis gives milliseconds since the epoch, so the zone only shapes the broken-down
		// fields; the result is the current Unix time in seconds, cast to int.
		Time time = new Time("GMT+8");
		time.setToNow();
		return (int) (time.toMillis(true) / 1000L);
	}

	public static View inflateLayout(Context context, String layoutName) {
		// The layout id is looked up by name through ResourceUtils and inflated with no parent, so
		// the root's XML layout params apply only once it is added to a parent.
		return LayoutInflater.from(context).inflate(
				ResourceUtils.getLayoutId(context, layoutName), null);
	}

	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		// Falls back to an empty string when TelephonyManager reports no device id; reading the id
		// needs the phone-state permission.
		if (deviceId == null) {
			deviceId = "";
		}
		return deviceId;
	}

	/**
	 * 判断版本号
	 * @param oldVersion
	 * @param newVersion
	 * @return true:新版本   false:老版本
	 */
	public static boolean isVersionNewer(String oldVersion,String newVersion) {
		// Dot-separated parts are compared left to right, numerically when both parse as integers
		// and otherwise by string order, and the first differing part decides. When all shared
		// parts are equal, newVersion is newer only if it has more parts: ("1.2", "1.2.0") gives
		// true, ("1.10", "1.9") gives false, and equal strings give false.
		boolean bRet = true;
		
		String[] new_array = newVersion.split("\\.");
		String[] old_array = oldVersion.split("\\.");
		
		// Only the parts both strings have are compared, so this is the shorter length.
		int arr_len = new_array.length>old_array.length ? old_array.length :new_array.length;
		
		for(int i=0;i<arr_len;i++) {
			try {
				if(Integer.valueOf(new_array[i]) > Integer.valueOf(old_array[i])) 
					return bRet;
				if(Integer.valueOf(new_array[i]) < Integer.valueOf(old_array[i]))
					return false;
			}catch(Exception e) {
				if(new_array[i].compareTo(old_array[i]) > 0)
					return bRet;
				if(new_array[i].compareTo(old_array[i]) < 0)
					return false;
			}
		}
		
		bRet = new_array.length>old_array.length;
		return bRet;
	}

	/**
	 * Formats pixel width and height as "w*h", e.g. "1080*1920", following the current
	 * orientation; if reading the metrics throws, the values read so far, possibly 0, are
	 * returned.
	 */
	private static String getResolution(Context context) {
		int w = 0, h = 0;
		try {
			h = context.getResources().getDisplayMetrics().heightPixels;
			w = context.getResources().getDisplayMetrics().widthPixels;
		} catch (Exception e) {
			return w + "*" + h;
		}

		Logger.logDebug("CommonUtil", "Run2 Calibration  resolution:" + w + "*" + h);
		return w + "*" + h;
	}

	public static int getScreenWidth(Context context) {
		String resolution = getResolution(context);
		// Parses the text before "*", so "1080*1920" yields 1080.
		return Integer.valueOf(resolution.substring(0, resolution.indexOf("*")));
	}

	public static String getModel() {
		return Build.MODEL;
	}

	/**
	 * 将字符串转换成日期
	 * 
	 * @param dateStr
	 *            : 字符型日期
	 * @param format
	 *            ：格式
	 * */
	public static Date parseDate(String dateStr, String format) {
		// Returns null when dateStr does not match the format; the ParseException is only printed.
		Date date = null;
		DateFormat df = new SimpleDateFormat(format);
		try {
			date = df.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static int getScreenHeight(Context context) {
		String resolution = getResolution(context);
		// Parses the text after "*", so "1080*1920" yields 1920.
		return Integer.valueOf(resolution.substring(resolution.indexOf("*") + 1));
	}

	public static String getPhoneNumber(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Has no empty-string fallback, unlike getDeviceId, so the caller gets whatever
		// TelephonyManager returns, which may be null.
		return telephonyManager.getLine1Number();
	}

	public static void scheduleRestart(Context context) {
		// Returns at once; the restart follows about one second later on the new thread.
		AppRestarter runner = new AppRestarter(context);
		new Thread(runner).start();
	}

	public static int getOrientation(Context context) {
		return context.getResources().getConfiguration().orientation;
	}
}
