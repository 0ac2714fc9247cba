package com.braveren.android.sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

	/* 转换dpi */
	public static int dpToPx(Context paramContext, float paramFloat) {
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				paramFloat,
				paramContext.getResources().getDisplayMetrics());
	}

	public static ProgressDialog createProgressDialog(
			Context paramContext,
			CharSequence paramCharSequence1,
			CharSequence paramCharSequence2,
			boolean paramBoolean1,
			boolean paramBoolean2) {
		LoadingDialog localProgressDialog = new LoadingDialog(paramContext);
		localProgressDialog.setTitle(paramCharSequence1);
		localProgressDialog.setMessage(paramCharSequence2);
		localProgressDialog.setProgressStyle(0);
		localProgressDialog.setIndeterminate(paramBoolean1);
		localProgressDialog.setCancelable(paramBoolean2);
		localProgressDialog.show();
		return localProgressDialog;
	}

	public static WebView createPayWebView(Activity paramActivity, String pUrl, final int openMode) {
		ProgressDialog localProgressDialog = createProgressDialog(
				paramActivity, null, null, false, false);
		final ScrollView localScrollView = new ScrollView(paramActivity);
		LinearLayout localLinearLayout = new LinearLayout(paramActivity);
		localScrollView.setBackgroundColor(-855310);
		localLinearLayout.setBackgroundColor(-855310);
		WebView localWebView = new WebView(paramActivity);
		float f = paramActivity.getResources().getDisplayMetrics().density;
		localLinearLayout.setPadding(0, 0, 0, (int) (170.0F * f));
        localScrollView.addView(localLinearLayout);
        
        localWebView.loadUrl(pUrl);
        localWebView.getSettings().setJavaScriptEnabled(true);
        localWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        localWebView.setOnTouchListener(new FocusOnTouchListener());
        localWebView.setWebChromeClient(new ProgressWebChromeClient(localProgressDialog));
        localWebView.setWebViewClient(new PageWebViewClient(localWebView, openMode, localLinearLayout, paramActivity, localScrollView));
        
        localWebView.addJavascriptInterface(new JSplugin(), "androidJSPlug");
        
        return localWebView;
	}

	public static FrameLayout.LayoutParams buildCenteredParams(Context paramContext,
			int pLandscapeHorizontalPadding, int pPortraitVerticalPadding,
			int pLandscapeVerticalPadding, int pPortraitHorizontalPadding,
			int paramInt5) {
		int i = getScreenWidth(paramContext);
		int j = getScreenHeight(paramContext);
		int k = getOrientation(paramContext);
		if (k == 2) {
			j -= dpToPx(paramContext, pLandscapeVerticalPadding) * 2;
			i -= dpToPx(paramContext, pLandscapeHorizontalPadding) * 2;
		} else {
			if (k == 1) {
				j -= dpToPx(paramContext, pPortraitVerticalPadding) * 2;
				i -= dpToPx(paramContext, pPortraitHorizontalPadding) * 2;
			}
		}
		FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(
				i, j);
		localLayoutParams.gravity = paramInt5;
		return localLayoutParams;
	}

	public static String getDefaultId() {
		return "0";
	}

	public static String getMacAddress(Context context) {
		String str = "";
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wm.getConnectionInfo();
		str = wi.getMacAddress();
		if (str == null) {
			str = "";
		}
		return str;

	}

	public static String readStreamToString(InputStream paramInputStream) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				paramInputStream));
		StringBuilder builder = new StringBuilder();
		try {
			try {
				String str;
				while ((str = reader.readLine()) != null) {
					builder.append(str);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} finally {
			try {
				paramInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return builder.toString();
	}

	public static String toLowerCaseLocale(String paramString) {
		return SignUtils.sign(paramString).toLowerCase(Locale.getDefault());
	}

	public static String formatDate(Date paramDate, String paramString) {
		return new SimpleDateFormat(paramString).format(paramDate);
	}

	/*
	 * 隐藏键盘
	 */
	public static void hideKeyboard(Activity activity) {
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
		Toast toast = new Toast(activity);
		FrameLayout innerLayout = new FrameLayout(activity);
		innerLayout.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		innerLayout.setBackgroundResource(ResourceUtils.getDrawableId(activity,
				"sq_login_welcome"));
		
		FrameLayout.LayoutParams logoParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		logoParam.gravity = Gravity.CENTER_VERTICAL;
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

	public static void focusAndShowKeyboard(Context paramContext,
			EditText paramEditText) {
		paramEditText.requestFocus();
		((InputMethodManager) paramContext.getSystemService("input_method"))
				.showSoftInput(paramEditText, 0);
		paramEditText.setSelection(paramEditText.getText().toString().length());
	}

	public static void showToast(Context paramContext, String paramString) {
		Toast.makeText(paramContext, paramString, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 注册成功后告诉玩家新帐号
	 */
	public static void notifyAccountCreated(Context context, String username) {
		showToast(context, "注册成功，您的帐号是：" + username);
	}

	public static void showAlertDialog(
			Context paramContext,
			String paramString1,
			String paramString2,
			int paramInt,
			DialogInterface.OnClickListener paramOnClickListener1,
			DialogInterface.OnClickListener paramOnClickListener2,
			boolean paramBoolean) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramContext);
		if (paramInt != 0) {
			localBuilder.setIcon(paramInt);
		}

		localBuilder.setTitle(paramString1);
		localBuilder.setMessage(paramString2);
		localBuilder.setPositiveButton("YES", paramOnClickListener1);
		if (paramOnClickListener2 != null) {
			localBuilder.setNegativeButton("NO", paramOnClickListener2);
		}
		localBuilder.setCancelable(paramBoolean);
		localBuilder.create().show();
	}

	public static void showAlertDialogWithButtons(
			Context paramContext,
			String paramString1,
			String paramString2,
			Integer paramInt1,
			DialogInterface.OnClickListener paramOnClickListener1,
			String paramString3,
			DialogInterface.OnClickListener paramOnClickListener2,
			String paramString4,
			boolean paramBoolean) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramContext);
		if (paramInt1 != null) {
			localBuilder.setIcon(paramInt1.intValue());
		}

		localBuilder.setTitle(paramString1);
		localBuilder.setMessage(paramString2);
		if (TextUtils.isEmpty(paramString3)) {
			paramString3 = "YES";
		}
		localBuilder.setPositiveButton(paramString3, paramOnClickListener1);
		Object localObject = paramString4;
		if (TextUtils.isEmpty(paramString4)) {
			localObject = "NO";
		}
		if (paramOnClickListener2 != null) {
			localBuilder.setNegativeButton((String) localObject,
					paramOnClickListener2);
		}
		localBuilder.setCancelable(paramBoolean);
		localBuilder.create().show();
	}

	/**
	 * 用户名输入字符控制：超过长度时删除末尾的非字母、数字、下划线字符
	 */
	public static void trimInvalidTrailingChar(Editable paramEditable,
			int paramInt) {
		try {
			String str = paramEditable.toString();
			int length = str.length();
			if (length > 0) {
				String tempStr = str.substring(str.length() - 1, str.length());
				char c = tempStr.toCharArray()[0];
				if (((c < '0') || (c > '9')) && ((c < 'A') || (c > 'Z'))
						&& ((c < 'a') || (c > 'z')) && (c != '_')
						&& (length > paramInt)) {
					paramEditable.delete(str.length() - 1, str.length());
				}
			}

		} catch (Exception e) {
			Logger.logError("CommonUtil", "edittext error");
		}

	}

	public static void setFilePermission(String permission, String path) {
		String command = "chmod " + permission + " " + path;
		try {
			Runtime.getRuntime().exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static int getCurrentTimestamp() {
		Time localTime = new Time("GMT+8");
		localTime.setToNow();
		int timestamp = (int) (localTime.toMillis(true) / 1000L);
		if (timestamp == 0) {
			timestamp = 0;
		}
		return timestamp;
	}

	public static View inflateLayout(Context paramContext, String paramString) {
		return LayoutInflater.from(paramContext).inflate(
				ResourceUtils.getLayoutId(paramContext, paramString), null);
	}

	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String str = tm.getDeviceId();
		if (str == null) {
			str = "";
		}
		return str;
	}

	/**
	 * 判断版本号
	 * @param oldVerson
	 * @param newVerson
	 * @return true:新版本   false:老版本
	 */
	public static boolean isVersionNewer(String oldVerson,String newVerson) {
		boolean bRet = true;
		
		String[] new_array = newVerson.split("\\.");
		String[] old_array = oldVerson.split("\\.");
		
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

	public static int getScreenWidth(Context paramContext) {
		String str = getResolution(paramContext);
		return Integer.valueOf(str.substring(0, str.indexOf("*")));
	}

	public static String getModel() {
		return new Build().MODEL;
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
		String str = getResolution(context);
		return Integer.valueOf(str.substring(str.indexOf("*") + 1));
	}

	public static String getPhoneNumber(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getLine1Number();
	}

	public static void scheduleRestart(Context context) {
		AppRestarter runner = new AppRestarter(context);
		new Thread(runner).start();
	}

	public static int getOrientation(Context paramContext) {
		return paramContext.getResources().getConfiguration().orientation;
	}
}
