/*
 * Runs on the thread whose looper it is bound to and turns each message code into a UI action: an
 * in-game web page, the close dialog, browser, settings and gallery intents, an APK download with
 * progress dialog and status-bar notification, a location request, and calls on the platform
 * object from GameManager.getPlatform(). Arguments arrive in the message Bundle or in arg1.
 * Downloading takes two steps: UPDATE_APK builds the dialog and notification and starts
 * DownLoadThread, then UPDATE_PROGRESS_BAR messages carrying a percentage in arg1 move them
 * forward. Between messages it keeps the web view, the progress dialog, the notification pair and
 * the location-in-progress flag.
 */
package com.meldelia.zhaoqin.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.R;
import com.meldelia.zhaoqin.dialogs.CloseDialog;
import com.meldelia.zhaoqin.dowload.DownLoadThread;
import com.meldelia.zhaoqin.gps.MyLocationListener;
import com.meldelia.zhaoqin.platform.GameManager;

import java.io.File;

public class MyHandler extends Handler{
	//打开通告网页
	public static final int OPEN_NOTICE_WEB = 1;
	//关闭通告网页
	public static final int CLOSE_NOTICE_WEB = 2;
	//关闭程序
	public static final int CLOSE_APP = 3;
	//打开下载网页
	public static final int OPEN_UPDATE_WEB = 4;
	//升级程序
	public static final int UPDATE_APK = 5;
	//更新进度条
	public static final int UPDATE_PROGRESS_BAR = 6;
	//申请支付宝支付
	public static final int APPLY_ALIY_PAY = 7;
	//打开设置界面
	public static final int OPEN_SETTING = 8;
	//打开本地文件
	public static final int OPEN_LOCALPIC = 9;
	//打开平台登录界面
	public static final int OPEN_PLATFORM_LOGIN_PANEL = 10;
	//SDK充值页面
	public static final int OPEN_SDK_PAY = 11;
	//获取区服,登录后的请求
	public static final int END_LOGIN_PART = 12;
	//进入渠道中心
	public static final int Enter_Channel_Center = 13;
	//显示链接
	public static final int Show_Browser = 14;
	//版本升级
	public static final int Upgrad_Versions = 15;
	//选择服务器
	public static final int CHOOSE_SERVER = 16;
	//退出游戏
	public static final int Exit_App = 17;
	//进入渠道游戏主页
	public static final int Enter_Channel_HomePage =18;
	//进入渠道论坛
	public static final int Enter_Channel_BBS_Url =19;
	//等级提升
	public static final int Notify_Role_LevelUp =20;
	//角色创建
	public static final int Notify_Role_Create =21;
	//切换帐号登陆
	public static final int Switch_Account =22;
	//打开平台账号中心
    public static final int OPEN_PLATFORM_ACCOUNT_CENTER = 23;
	//登陆服务器
	public static final int LOGIN_SERVER = 24;
	
	//开启距离检测功能
	public static final int START_DETACT_GPS = 25;
	//意见反馈
	public static final int SDK_FANKUI = 26;
	//获取防沉迷状态
	public static final int Anti_Addicted_Message = 27;
	//进入实名认证
	public static final int Real_Name_Status = 28;
	
	/**
	 * Values for arg1 of a CLOSE_APP message, not message codes, although they share numbers with
	 * OPEN_NOTICE_WEB and CLOSE_NOTICE_WEB.
	 */
	public static final int CLOSEDIALOGWITHOUTKEYEVENT = 1;
	public static final int CLOSEDIALOGWITHKEYEVENT = 2;
	
	/**
	 * View id given to the notice web view when it is added to the activity.
	 */
	private static final int webViewId = 1000;
	
	public WebView webView;
	private Activity activity;
	
	public static final String ApkPosition = "Zhaoqin.apk";

	private ProgressDialog pBar;
	
	/**
	 * Guards START_DETACT_GPS so only one location client is started until setGettingGPSInfo
	 * resets it.
	 */
	private boolean isGettingGPSInfo = false;
	
	/**
	 * Cases that build views, dialogs or intents use this activity, so they need a handler made
	 * with this constructor.
	 */
	public MyHandler(Activity context){
		activity = context;
	}

	/**
	 * Leaves activity null; only cases that do not touch the activity field work with a handler
	 * built this way.
	 */
	public MyHandler(Looper looper) {
		super(looper);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what){

		//打开网页
		case OPEN_NOTICE_WEB:{
			// Bundle keys "URL", "width" and "height"; the size only matters when the view is
			// first created.
			String url = msg.getData().getString("URL");
			int width = msg.getData().getInt("width");
			int height = msg.getData().getInt("height");
			//先判断webView是否存在
			if(webView == null){
				//webView不存在，需要新建
				webView = new WebView(activity);
				webView.getSettings().setJavaScriptEnabled(true);
				// Links clicked inside the page load in the same web view rather than leaving the
				// game.
				webView.setWebViewClient(new WebViewClient() {
				    public boolean shouldOverrideUrlLoading(WebView view, String url) {
					    view.loadUrl(url);
				    	return true;
				    }
			    });
				//滚动条叠在内容上，不占宽度
				webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
				FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(width, height);
				param.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
				webView.setLayoutParams(param);
				webView.setId(webViewId);
				activity.addContentView(webView, param);
			}
			// An open view is reused, so a second OPEN_NOTICE_WEB just loads the new URL into it
			// at its old size.
			webView.requestFocus();
			webView.loadUrl(url);
			break;
		}
			
		//关闭网页
		case CLOSE_NOTICE_WEB:{
			// Closing with no open view does nothing.
			if(webView != null){
				webView.setVisibility(View.GONE);
				webView.clearFocus();
				webView.clearView();
				// Focus returns to the GL view before the web view is detached and destroyed, and
				// nulling the field lets the next open build a fresh one.
				activity.findViewById(GameActivity.GL_VIEW_ID).requestFocus();
				((ViewGroup) webView.getParent()).removeView(webView);
				webView.destroy();
				webView = null;
			}
			break;
		}
		
		//关闭游戏
		case CLOSE_APP:{
			// CLOSEDIALOGWITHKEYEVENT gives the dialog that cannot be dismissed; any other arg1,
			// including 0, gives the dismissable one.
			int type = msg.arg1;
			CloseDialog dialog ;
			if(type == CLOSEDIALOGWITHKEYEVENT){
				//无法取消
				dialog = CloseDialog.createNoDisMissDialog(activity);
			}else{
				//可以取消
				dialog = CloseDialog.createDisMissDialog(activity);
			}
			dialog.create().show();
			break;
		}
		
		//打开更新网页
		case OPEN_UPDATE_WEB:{
			// Hands the "URL" value to whatever app handles ACTION_VIEW.
			Uri u = Uri.parse(msg.getData().getString("URL"));
			Intent it = new Intent(Intent.ACTION_VIEW,u);
			activity.startActivity(it);
			break;
		}
		
		//更新游戏,下载游戏文件
		case UPDATE_APK:{
			String url = msg.getData().getString("URL");
			System.out.println(url);
			//如果pbar已经存在
			if(pBar != null && pBar.getProgress() >= 0){
				// A dialog left from an earlier request is shown again instead of starting a
				// second download; if it had reached 100 the installer for the saved APK opens as
				// well.
				System.out.println("pBar.getProgress() = " + pBar.getProgress());
				pBar.show();
				
				//更新进度完毕,进入安装界面
				if(pBar.getProgress() >= 100){
					Intent it = new Intent(Intent.ACTION_VIEW);
					it.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), ApkPosition)), "application/vnd.android.package-archive");
					activity.startActivity(it);
				}
				return;
			}
			// The notification is built once and then reused by later downloads and by
			// UPDATE_PROGRESS_BAR.
			if(manager == null){
				//初始化notification
				initNotification();
			}
			//pBar不存在，新建
			if(pBar == null){
				pBar = new ProgressDialog(activity);
			}
			
			//创建notification
			notif.contentView.setImageViewResource(R.id.imageView, R.drawable.icon);       //设置图标
			// Resets the notification to 0% on a 0..100 bar before the download starts.
			notif.contentView.setTextViewText(R.id.text, activity.getText(R.string.UpdateText)+"0%");
			notif.contentView.setProgressBar(R.id.progress_horizontal, 100, 0, false);
			manager.notify(DownloadNotificationTag, notif);
			
			//pBar初始化设置
			pBar.setTitle(activity.getText(R.string.UpdateTitle));
			pBar.setMessage(activity.getText(R.string.PleaseWait));
			pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	        pBar.show();
	        //新建一个线程下载文件
			DownLoadThread downLoadThread = new DownLoadThread(url);
			// DownLoadThread is given only the URL; the saved file is expected at external storage
			// root under ApkPosition, which the installer intents open.
			downLoadThread.start();
			break;
		}
		//根据进度，改变进度条位置
		case UPDATE_PROGRESS_BAR:{
			// arg1 is a percentage; a value of -1 or less marks a download error.
			int progress = msg.arg1;
			if(pBar == null){
				System.out.println("pBar is null");
				break;
			}
			// Notification and dialog are switched to error text, the dialog is dismissed, and
			// pBar is nulled so the next UPDATE_APK starts a new download.
			if(progress <= -1){
				//发生文件下载错误
				notif.contentView.setTextViewText(R.id.text, activity.getText(R.string.DownLoadError));
				notif.contentView.setProgressBar(R.id.progress_horizontal, 100, -1, false);
				manager.notify(DownloadNotificationTag, notif);
				//pBar更新
				pBar.setMessage(activity.getText(R.string.DownLoadError)+ "\n" + activity.getText(R.string.PleaseCheckNet));
				pBar.dismiss();
				pBar = null;
				break;
			}
			
			pBar.setProgress(progress);
			
			// The notification is refreshed only on multiples of 5, e.g. 35 updates it and 37 does
			// not, while the dialog follows every value; 100 is left to the completion branch.
			if(progress % 5 == 0 && progress != 100){
				notif.contentView.setTextViewText(R.id.text, activity.getText(R.string.UpdateText) + "" + progress+"%");
				notif.contentView.setProgressBar(R.id.progress_horizontal, 100, progress, false);
				manager.notify(DownloadNotificationTag, notif);
			}
			
			//更新完毕
			if(progress >= 100){
				//更新完毕时，跳转到更新接口
				Intent it = new Intent(Intent.ACTION_VIEW);
				// At 100 or more the notification gets an intent that opens the package installer
				// for the downloaded APK.
				it.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), ApkPosition)), "application/vnd.android.package-archive");
			    PendingIntent pIntent = PendingIntent.getActivity(activity, 0, it, 0);
			    notif.contentIntent = pIntent;
			    
			    notif.contentView.setTextViewText(R.id.text, activity.getText(R.string.UpdateText) + "" + progress+"%\n"+activity.getText(R.string.UpdateTextEnd));
				notif.contentView.setProgressBar(R.id.progress_horizontal, 100, progress, false);
			    // Auto-cancel removes the notification once the user taps it to install.
			    notif.flags |= Notification.FLAG_AUTO_CANCEL;
			    manager.notify(DownloadNotificationTag, notif);
			    
				//pBar更新
				pBar.cancel();
			}
			break;
		}
		
		//打开设置界面
		case OPEN_SETTING:{
			// Opens the wireless settings screen.
			Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
			activity.startActivity(intent); 
			break;
		}
		
		//选择本地图片
		case OPEN_LOCALPIC:{
			try { 
				// Each of these waits blocks the handler's thread for 100 ms before acting.
				Thread.sleep(100); 
			} catch (InterruptedException e) { 
				e.printStackTrace(); 
			} 
			Intent pickPicIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// The request code is OPEN_LOCALPIC, so the picked image comes back to the activity's
			// result callback under that code.
			activity.startActivityForResult(pickPicIntent, MyHandler.OPEN_LOCALPIC);
			break;
		}
		
        case OPEN_PLATFORM_LOGIN_PANEL:{
			try { 
				Thread.sleep(100); 
			} catch (InterruptedException e) { 
				e.printStackTrace(); 
			}		
			// 显示平台登录界面
			GameManager.getPlatform().showLoginScene();
			break;
		}    
        
        case OPEN_SDK_PAY:{
			try { 
				Thread.sleep(100); 
			} catch (InterruptedException e) { 
				e.printStackTrace(); 
			} 		
			// Chooses which showPayScene overload to call from the platform type; each branch
			// reads only the Bundle keys its overload takes.
			Bundle b = msg.getData();
			
			//按平台类型选择充值接口参数
			if(GameManager.getPlatform().getPlatformType() == 14
			|| GameManager.getPlatform().getPlatformType() == 23
			|| GameManager.getPlatform().getPlatformType() == 16
			|| GameManager.getPlatform().getPlatformType() == 59
			|| GameManager.getPlatform().getPlatformType() == 60
			|| GameManager.getPlatform().getPlatformType() == 63
			|| GameManager.getPlatform().getPlatformType() == 64){
				// A37wanPlatform returns 64 and so arrives here with serverId, roleId and
				// roleName.
				GameManager.getPlatform().showPayScene(b.getString("serverId"),b.getString("roleId"), b.getString("roleName"));
			}
			else if(GameManager.getPlatform().getPlatformType() == 6
			|| GameManager.getPlatform().getPlatformType() == 13
			|| GameManager.getPlatform().getPlatformType() == 40
			|| GameManager.getPlatform().getPlatformType() == 47
			|| GameManager.getPlatform().getPlatformType() == 57){
				// Types 6, 13, 40, 47, 57, 17, 39 and 42 all use the serverId and roleId overload.
				GameManager.getPlatform().showPayScene(b.getString("serverId"),b.getString("roleId"));
			}
			else if(GameManager.getPlatform().getPlatformType() == 17){
				GameManager.getPlatform().showPayScene(b.getString("serverId"),b.getString("roleId"));
			}  
			else if(GameManager.getPlatform().getPlatformType() == 39
					|| GameManager.getPlatform().getPlatformType() == 42)
			{
				GameManager.getPlatform().showPayScene(b.getString("serverId"), b.getString("roleId"));
			}
			else if(GameManager.getPlatform().getPlatformType() == 12){
				// Type 12 takes no arguments.
				GameManager.getPlatform().showPayScene();
			}
			else if(GameManager.getPlatform().getPlatformType() == 27
			|| GameManager.getPlatform().getPlatformType() == 52 && !b.getString("payCode").isEmpty()
			|| GameManager.getPlatform().getPlatformType() == 3
			|| GameManager.getPlatform().getPlatformType() == 34
			|| GameManager.getPlatform().getPlatformType() == 18
			|| GameManager.getPlatform().getPlatformType() == 44
			|| GameManager.getPlatform().getPlatformType() == 1
			|| GameManager.getPlatform().getPlatformType() == 21
			|| GameManager.getPlatform().getPlatformType() == 36
			|| GameManager.getPlatform().getPlatformType() == 41
			|| GameManager.getPlatform().getPlatformType() == 43
			|| GameManager.getPlatform().getPlatformType() == 48
			|| GameManager.getPlatform().getPlatformType() == 55
			|| GameManager.getPlatform().getPlatformType() == 48
			|| GameManager.getPlatform().getPlatformType() == 53
			|| GameManager.getPlatform().getPlatformType() == 62 ){
				// Type 52 joins this group only when payCode is non-empty, since && binds tighter
				// than ||; amountCount is read as an int.
				GameManager.getPlatform().showPayScene(b.getString("serverId"), b.getString("roleId"), b.getInt("amountCount"));
			}
			else if(GameManager.getPlatform().getPlatformType() == 33
					|| GameManager.getPlatform().getPlatformType() == 83)
			{		
				// Types 33, 83 and 8 pass only serverId, as does the final else for any type not
				// listed.
				GameManager.getPlatform().showPayScene(b.getString("serverId"));
			}
			else if(GameManager.getPlatform().getPlatformType() == 8){		
				GameManager.getPlatform().showPayScene(b.getString("serverId"));
			}
			//充值码,充值金额,渠道ID
			else if(GameManager.getPlatform().getPlatformType() == 38
				|| GameManager.getPlatform().getPlatformType() == 56)
			{
				// Calls the payCode, amount and channelId overload.
				GameManager.getPlatform().showPayScene(b.getString("payCode"),b.getInt("amountCount"),b.getInt("channelId"));		
			}
			else if(GameManager.getPlatform().getPlatformType() == 51
			|| (GameManager.getPlatform().getPlatformType() == 52 && !b.getString("payCode").isEmpty()))
			{
				GameManager.getPlatform().showPayScene(b.getString("serverId"), b.getString("roleId"), b.getString("payCode"));		
			}	
			else if(GameManager.getPlatform().getPlatformType() == 49)
			{
				GameManager.getPlatform().showPayScene(b.getString("serverId"), b.getString("roleId"),b.getString("payCode"));	
			}
			//角色ID，充值金额，渠道ID
			else if(GameManager.getPlatform().getPlatformType() == 9)
			{
				GameManager.getPlatform().showPayScene(b.getString("serverId"), b.getString("roleId"),b.getInt("amountCount"),b.getInt("channelId"));	
			}
			else if(GameManager.getPlatform().getPlatformType() == 35)
			{
				GameManager.getPlatform().showPayScene(b.getString("payCode"));	
			}
			else if(GameManager.getPlatform().getPlatformType() == 46 || GameManager.getPlatform().getPlatformType() == 58){

				GameManager.getPlatform().showPayScene(b.getString("serverId"), b.getString("roleId"), b.getString("roleName"),b.getInt("amountCount"));	
			
			}
			else if(GameManager.getPlatform().getPlatformType() == 45)
			{
				// payCode must be a decimal integer string here, or Integer.parseInt throws
				// NumberFormatException.
				GameManager.getPlatform().showPayScene(b.getString("serverId"), b.getString("roleId"),Integer.parseInt(b.getString("payCode")));
			}
			else
			{
				GameManager.getPlatform().showPayScene(b.getString("serverId"));
			}
			break;
		}

        case END_LOGIN_PART:{
			Bundle b = msg.getData();
			// Type 16 passes server id, name and player level; the 52, 56, 38, 59, 60 and 63 group
			// adds playerId; every other type passes serverId alone.
			if(GameManager.getPlatform().getPlatformType() == 16 ){
				String serverId = b.getString("serverId");
				String serverName = b.getString("serverName");
				String playerLevel = b.getString("playerLevel");
				String playerId = b.getString("playerId");
				GameManager.getPlatform().loginGame(serverId,serverName,playerLevel);
			}
			else if(GameManager.getPlatform().getPlatformType() == 52 || GameManager.getPlatform().getPlatformType() == 56 || GameManager.getPlatform().getPlatformType() == 38 || GameManager.getPlatform().getPlatformType() == 59||
					GameManager.getPlatform().getPlatformType() == 60 || GameManager.getPlatform().getPlatformType() == 63){
				String serverId = b.getString("serverId");
				String serverName = b.getString("serverName");
				String playerLevel = b.getString("playerLevel");
				String playerId = b.getString("playerId");
				GameManager.getPlatform().loginGame(serverId,serverName,playerLevel,playerId);
			}else{
				String serverId = b.getString("serverId");
				GameManager.getPlatform().loginGame(serverId);
			}
			break;
		}
        
        //进入渠道中心
        case Enter_Channel_Center:{
        	//进入渠道中心
        	GameManager.getPlatform().enterChannelCenter();
            
			break;
		}
        
        //显示链接
        case Show_Browser:{
        	Bundle b = msg.getData();
          	// The "url" value is opened through the activity held by GameManager rather than the
          	// handler's own activity.
          	Uri uri = Uri.parse(b.getString("url"));  
          	Intent showBrowserIntent = new Intent();  
          	showBrowserIntent.setAction("android.intent.action.VIEW");  
          	showBrowserIntent.setData(uri); 
          	GameManager.getActivity().startActivity(showBrowserIntent); 
        	break;
        }
        
        //版本升级
        case Upgrad_Versions:{
            //版本升级
        	GameManager.getPlatform().upgradVersions();
        	break;
        }
		
		//选择服务器
        case CHOOSE_SERVER:{
        	Bundle b = msg.getData();
        	String serverId = b.getString("serverId");
        	String serverName = b.getString("serverName");
            //选择服务器
        	GameManager.getPlatform().chooseServer(serverId,serverName);
            
			break;
		}
		
		//退出游戏
        case Exit_App:{
        	// Both branches call deallocInstance, so the platform type does not change the result;
        	// nothing happens if no GameActivity exists.
        	GameActivity gameActivity = GameActivity.getGameActivity();
        	if(gameActivity!=null){
	            if(GameManager.getPlatform().getPlatformType() == 3){
	            	gameActivity.deallocInstance();
	            }else{
	            	//其他平台
	            	gameActivity.deallocInstance();   
	            }
        	}
        	
        	break;
        }
        
		//进入渠道游戏首页
        case Enter_Channel_HomePage:{
            //进入渠道游戏首页
        	GameManager.getPlatform().enterChannelHomePage();
        	
        	break;
        }
        
		//进入渠道论坛
        case Enter_Channel_BBS_Url:{
            //进入渠道论坛
        	GameManager.getPlatform().enterChannelBBSUrl();
            
			break;
		}

		//等级提升
        case Notify_Role_LevelUp:{
        	Bundle b = msg.getData();
        	int level = b.getInt("level");
            //等级提升
        	GameManager.getPlatform().onRoleLevelUp(level);
        	
        	break;
        }
        
		//角色创建
        case Notify_Role_Create:{
        	Bundle b = msg.getData();
        	String roleName = b.getString("roleName");
            //角色创建
        	GameManager.getPlatform().onRoleCreate(roleName);
            
			break;
		}
        
		//切换帐号登陆
        case Switch_Account:{
            //切换帐号登陆
        	GameManager.getPlatform().switchAccount();
            
			break;
		}
        
        //打开平台账号中心
		case OPEN_PLATFORM_ACCOUNT_CENTER:{
        	GameManager.getPlatform().enterChannelAccountCenter();
            break;
		}
        //登陆服务器
		case LOGIN_SERVER:{
			Bundle b = msg.getData();
			String serverId = b.getString("serverId");
			String serverName = b.getString("serverName");
			GameManager.getPlatform().loginServer(serverId,serverName);
			break;
		}
        //开启距离检测功能
  		case START_DETACT_GPS:{
  			System.out.println("START_DETACT_GPS"+"=================");
  			GameActivity activity = GameActivity.getGameActivity();
  			//定位进行中时不再启动
  			if(!isGettingGPSInfo){
		  		// A new client is made on each start, so the flag is what stops repeated messages
		  		// from stacking clients.
		  		LocationClient mLocationClient = new LocationClient(activity);
		  		LocationClientOption option = new LocationClientOption();
			  		 //设置定位条件
			  		option.setOpenGps(false);        		 //是否打开GPS
			  		option.setProdName(activity.getText(R.string.app_name).toString()); //设置产品线名称
			  		option.setServiceName("com.baidu.location.service_v2.9");   //设置定位服务
			  		// Requests a fix every 3000 ms with GPS off and cached results disabled.
			  		option.setScanSpan(3000);   			 //设置发起定位请求的间隔
			  		option.disableCache(true);			 //禁用缓存定位数据
				  	mLocationClient.setLocOption(option);
				  	
				  	// The listener is given the client, so it can act on that client when results
				  	// arrive.
				  	MyLocationListener myListener = new MyLocationListener(mLocationClient);
				  	mLocationClient.registerLocationListener( myListener );
				  	mLocationClient.start();
				  	mLocationClient.requestLocation();
				  	// Stays true until setGettingGPSInfo(false) is called.
				  	isGettingGPSInfo = true;
  			}

  			break;
  		}
  		
  		case SDK_FANKUI:{
  			Bundle b = msg.getData();
  			String url = b.getString("url");
  		 	GameManager.getPlatform().enterSdkFanKui(url); 
  			break;
  		}
        
        //获取防沉迷
  		case Anti_Addicted_Message:{
  			// Anti-addiction status and real-name screens are handled entirely by the current
  			// platform object.
  			GameManager.getPlatform().CheckAntiAddictedStatus();
  			break;
  		}
  		
        //进入实名认证
  		case Real_Name_Status:{
  			GameManager.getPlatform().GotoRealNameScene();
  			break;
  		}
  		
		default:
			break;
		
		}
	}

	//通知，用于更新
	private Notification notif;
	/**
	 * Both are null until the first UPDATE_APK; UPDATE_PROGRESS_BAR uses them without checking, so
	 * it needs an UPDATE_APK first.
	 */
	private NotificationManager manager;
	private void initNotification(){
		GameActivity activity = GameActivity.getGameActivity();
		manager = (NotificationManager)(activity.getSystemService(Context.NOTIFICATION_SERVICE));
		CharSequence contentTitle = activity.getText(R.string.UpdateTitle);
		int icon = R.drawable.icon;
		long when = System.currentTimeMillis();
		// The content view uses the notification layout, whose icon, text and progress bar
		// UPDATE_APK and UPDATE_PROGRESS_BAR fill in.
		notif = new Notification(icon,contentTitle,when);
		notif.contentView = new RemoteViews(activity.getPackageName(),R.layout.notification);
		// Until a download finishes, tapping the notification relaunches the game with its current
		// intent.
		PendingIntent pIntent = PendingIntent.getActivity(activity,0,activity.getIntent(), 0);
		notif.contentIntent = pIntent;
	}
	
	/**
	 * Removes the download notification, if one was ever created.
	 */
	public void deallocMyHandler(){
		if(manager != null){
			manager.cancel(DownloadNotificationTag);
		}
	}
	
	/**
	 * Notification id used for every notify and cancel of the download notification.
	 */
	public static final int DownloadNotificationTag = 0;
	public static final int DownloadNotificationVeiwTag = 200;
	
	/**
	 * Lets other code reset the flag so a later START_DETACT_GPS can start a new location client.
	 */
	public void setGettingGPSInfo(boolean data){
		isGettingGPSInfo = data;
	}
	
	
}
