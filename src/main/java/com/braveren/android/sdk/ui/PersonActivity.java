/*
 * Runs the account center screen: a title bar above a content frame that shows one page at a time
 * from a stack of opened pages. The stack is kept as two parallel lists, views and names. showView
 * pushes a page or unwinds back to one already open, goBack pops one, and showTop redraws the
 * frame and the submit button. Form pages (phone binding, change password) lose their field when
 * popped, so they are built again next time. The account is looked up by the name from the intent
 * or by the logged-in user, and initData asks the menu listener to open the forum or the home page
 * first.
 */
package com.braveren.android.sdk.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.braveren.android.sdk.model.UserAccount2;
import com.braveren.android.sdk.phonebind.AccountCenterView;
import com.braveren.android.sdk.phonebind.AccountItemListener;
import com.braveren.android.sdk.phonebind.BbsWebView;
import com.braveren.android.sdk.phonebind.ChangePasswordView;
import com.braveren.android.sdk.phonebind.LogoutView;
import com.braveren.android.sdk.phonebind.PersonHomePanel;
import com.braveren.android.sdk.phonebind.PersonMenuListener;
import com.braveren.android.sdk.phonebind.PhoneBindView;
import com.braveren.android.sdk.phonebind.ServiceWebView;
import com.braveren.android.sdk.util.AccountManager;
import com.braveren.android.sdk.util.CommonUtil;

import java.util.ArrayList;

/**
 * 个人中心：标题栏和内容区，内容区按打开顺序保存页面，返回时回到上一页
 */
public class PersonActivity extends BaseActivity {

	PersonHomePanel homePanel;
	AccountCenterView accountCenterView;
	ServiceWebView serviceWebView;
	BbsWebView bbsWebView;
	LogoutView logoutView;
	ChangePasswordView changePasswordView;
	PhoneBindView phoneBindView;

	Handler handler = new PersonHandler(this);
	AccountItemListener accountItemListener = new PersonPanelClickListener(this);
	/**
	 * 横屏（宽屏）时为true：提示文字排在一行，输入框不另写提示
	 */
	boolean wide;

	/**
	 * One title listener instance serves the back button, the submit button and the logo; it tells
	 * them apart by comparing the clicked view with the fields below.
	 */
	private PersonMenuListener menuListener = new PersonMenuClickListener(this);
	private View.OnClickListener titleListener = new PersonTitleClickListener(this);
	private FrameLayout contentLayout;
	Button backButton;
	Button submitButton;
	View logoView;
	// 从登录框的密码找回进入时是输入的帐号
	private String accountName;

	// 内容区打开过的页面和名字
	private final ArrayList<View> views = new ArrayList<View>();
	private final ArrayList<String> names = new ArrayList<String>();

	public PersonMenuListener getMenuListener() {
		return menuListener;
	}

	/**
	 * 个人中心的帐号名
	 */
	public String getAccountName() {
		// A non-empty name from the intent wins; when it is null or empty, the logged-in user's
		// name from getUserName2 is used.
		return TextUtils.isEmpty(accountName) ? getUserName2() : accountName;
	}

	/**
	 * 帐号的uid，找不到时为null
	 */
	Integer getAccountUid() {
		UserAccount2 account = getAccount();
		return account == null ? null : account.getUserUid();
	}

	/**
	 * 帐号的登录令牌（session），论坛用
	 */
	String getBbsToken() {
		UserAccount2 account = getAccount();
		// Never returns null: a missing account or a missing session both give an empty string.
		return account == null || account.getSession() == null ? "" : account.getSession();
	}

	/**
	 * Checks the current user first and skips the scan when its name matches; otherwise it
	 * searches the stored accounts by name and returns null when none match.
	 */
	private UserAccount2 getAccount() {
		UserAccount2 current = getCurrentUser();
		if (current != null && getAccountName().equals(current.getUserName())) {
			return current;
		}
		for (UserAccount2 account : AccountManager.getAccounts(this)) {
			if (getAccountName().equals(account.getUserName())) {
				return account;
			}
		}
		return null;
	}

	/**
	 * 显示页面：已打开过的回到它（关闭它之后打开的），否则放在最上面
	 */
	void showView(View view, String name) {
		// Example: with names [home, account, bind], showView(v, "account") finds index 1 and pops
		// bind, so the stored account page is shown and the passed view is not used. A name not in
		// the list is pushed as a new page.
		int index = names.indexOf(name);
		if (index < 0) {
			views.add(view);
			names.add(name);
		} else {
			while (names.size() > index + 1) {
				removeTop();
			}
		}
		showTop();
	}

	/**
	 * 回到上一页，没有上一页时关闭个人中心
	 */
	void goBack() {
		// Pops only when the stack has a page; if that leaves it empty, or it was already empty,
		// the activity finishes instead of showing a page.
		if (!views.isEmpty()) {
			removeTop();
		}
		if (views.isEmpty()) {
			finish();
		} else {
			showTop();
		}
	}

	private void removeTop() {
		View view = views.remove(views.size() - 1);
		names.remove(names.size() - 1);
		// 表单页关闭后下次重新创建
		if (view == phoneBindView) {
			// The bind view gets release() before its field is cleared, as onDestroy does for a
			// bind view that is still held; the null field also stops showTop and submit from
			// matching it.
			phoneBindView.release();
			phoneBindView = null;
		} else if (view == changePasswordView) {
			changePasswordView = null;
		}
	}

	/**
	 * Precondition: at least one page on the stack, otherwise get(-1) throws.
	 */
	private void showTop() {
		View view = views.get(views.size() - 1);
		// Only the top page is attached to the frame; lower pages are detached but stay in views,
		// so going back reuses them.
		contentLayout.removeAllViews();
		contentLayout.addView(view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Submit is visible only for the change password form, or for the phone bind page while no
		// phone is bound yet.
		boolean form = view == changePasswordView
				|| (view == phoneBindView && !phoneBindView.isBound());
		submitButton.setVisibility(form ? View.VISIBLE : View.GONE);
	}

	/**
	 * 提交当前的表单页
	 */
	void submit() {
		// Same non-empty precondition as showTop; on pages that are not forms, submit does
		// nothing.
		View view = views.get(views.size() - 1);
		if (view == phoneBindView) {
			phoneBindView.submitBind();
		} else if (view == changePasswordView) {
			changePasswordView.submitChange();
		}
	}

	void showMessage(String text) {
		CommonUtil.showToast(this, text);
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	@Override
	protected void onDestroy() {
		// A bind view still on the stack never went through removeTop, so it is released here.
		if (phoneBindView != null) {
			phoneBindView.release();
		}
		super.onDestroy();
	}

	@Override
	protected void initViews() {
		setContentViewByName("sq_person_center");
		contentLayout = (FrameLayout) findViewByName("sq_person_center_views");
		backButton = (Button) findViewByName("sq_title_bar_button_left");
		submitButton = (Button) findViewByName("sq_title_bar_button_right");
		logoView = findViewByName("sq_title_bar_logo");
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initEvents() {
		backButton.setOnClickListener(titleListener);
		submitButton.setOnClickListener(titleListener);
		logoView.setOnClickListener(titleListener);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// May be null; getAccountName then falls back to the logged-in user.
		accountName = intent.getStringExtra("login_intent_username");
		// wide is set before the first page is opened below.
		wide = CommonUtil.getOrientation(this) == Configuration.ORIENTATION_LANDSCAPE;
		if ("intent_forum".equals(intent.getStringExtra("intent_type"))) {
			menuListener.onBbsClick(null);
		} else {
			menuListener.onHomeClick(null);
		}
	}
}
