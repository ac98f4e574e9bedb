/*
 * Hosts the app's four-tab home screen. A bottom bar of four tappable cells switches one container
 * between four fragments. Each fragment is created on first selection and afterwards found again
 * by tag and hidden or shown. Tab 2 needs a stored user name: without one, a login dialog leads to
 * LoginRegisActivity, and the result handler reopens that tab. Every resume posts an update check,
 * and a reply of exactly "false" opens an update dialog that downloads an APK, accepts it only if
 * its package name and signatures match this app, then hands it to the installer. The back key is
 * taken over by an exit confirmation.
 */
package com.jalnoria.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoria.app.interfaces.HttpOnFailInter;
import com.jalnoria.app.interfaces.HttpOnStartInter;
import com.jalnoria.app.interfaces.HttpSuccessInter;
import com.jalnoria.app.interfaces.OkClickInter;
import com.jalnoria.app.utils.AfinalNetTask;
import com.jalnoria.app.utils.CommonUtil;
import com.jalnoria.app.utils.Config;
import com.jalnoria.app.utils.Constants;
import com.jalnoria.app.utils.IntentUtil;
import com.jalnoria.app.utils.SharedUtil;
import com.jalnoria.app.utils.ToastUtil;
import com.jalnoria.app.view.ExitDialog;
import com.jalnoria.app.view.LoginDialog;
import com.jalnoria.app.view.ProgressBarDialog;
import com.jalnoria.app.view.UpdateDialog;
import com.chashi.app.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Arrays;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class IndexActivity extends FragmentActivity implements View.OnClickListener, OkClickInter {

	/**
	 * Runs the tab transactions and also finds fragments again by tag, so each tab keeps the same
	 * fragment instance across switches.
	 */
	private FragmentManager fragmentManager;
	/**
	 * Parallel per-tab view arrays filled by initTab; index i is the bottom-bar cell for tab i,
	 * matching the same index in imgsNormal and imgChecked.
	 */
	private ImageView[] imgBtn;
	private TextView[] txtBtn;
	private RelativeLayout[] rl;
	/**
	 * Spinner shown while the update check is in flight; it is created in onCreate, before the
	 * first onResume uses it.
	 */
	private Dialog progressDialog;
	/**
	 * Kept as a field so the delayed runnable in showUpdateDialog can tell whether an update
	 * dialog is already on screen.
	 */
	private UpdateDialog updateDialog;

	/**
	 * Unselected icons for tabs 0 to 3; imgChecked holds the selected icon at the same index.
	 */
	private int[] imgsNormal = { R.mipmap.ic_zhuanqian_1, R.mipmap.ic_shangcheng_1,
			R.mipmap.ic_fanli_1, R.mipmap.ic_wode_1, };
	private int[] imgChecked = { R.mipmap.ic_zhuanqian_2, R.mipmap.ic_shangcheng_2,
			R.mipmap.ic_fanli_2, R.mipmap.ic_wode_2, };
	
	/**
	 * Fragment tags: tab 0 uses INVITE, tab 1 INDEX, tab 2 ACCOUNT and tab 3 MORE, and
	 * hideFragment looks up all four.
	 */
	private static final String INDEX = "index";
	private static final String MORE = "more";
	private static final String ACCOUNT = "convert";
	private static final String INVITE = "invite";
	/**
	 * Login prompt for tab 2, held so that a later tab change can close it.
	 */
	private LoginDialog loginDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		progressDialog = CommonUtil.getDialog(this);
		fragmentManager = getSupportFragmentManager();
		// initTab must run before setTabSelection, which writes into the view arrays through
		// changeNormal and its switch.
		initTab();
		initView();
		setTabSelection(0);
	}


	private void initView() {
		findViewById(R.id.r_menu_1).setOnClickListener(this);
		findViewById(R.id.r_menu_2).setOnClickListener(this);
		findViewById(R.id.r_menu_3).setOnClickListener(this);
		findViewById(R.id.r_menu_4).setOnClickListener(this);
		
	}

	private void initTab() {
		int[] imgIds = new int[] { R.id.i_menu_1, R.id.i_menu_2, R.id.i_menu_3, R.id.i_menu_4 };
		int[] textIds = new int[] { R.id.t_menu_1, R.id.t_menu_2, R.id.t_menu_3, R.id.t_menu_4 };
		int[] rlIds = new int[] { R.id.r_menu_1, R.id.r_menu_2, R.id.r_menu_3, R.id.r_menu_4,};
		imgBtn = new ImageView[imgIds.length];
		txtBtn = new TextView[textIds.length];
		rl = new RelativeLayout[rlIds.length];
		for (int i = 0; i < imgIds.length; i++) {
			imgBtn[i] = (ImageView) findViewById(imgIds[i]);
			txtBtn[i] = (TextView) findViewById(textIds[i]);
			rl[i] = (RelativeLayout) findViewById(rlIds[i]);
		}
	}
	
	/**
	 * Builds one transaction that hides every added tab fragment, resets all four cells, then
	 * highlights the chosen cell and adds or shows its fragment. For example, the first tap on tab
	 * 1 finds no fragment tagged "index" and adds a new HomeListFragment, and a later tap finds it
	 * and shows it. An index outside 0 to 3 hides everything and highlights nothing.
	 */
	private void setTabSelection(int index) {
		// Any open login prompt is closed first, so picking another tab while it shows dismisses
		// it.
		if(loginDialog!=null&&loginDialog.isShowing()){
			loginDialog.cancel();
			loginDialog = null;
		}
		// With no stored user name, tab 2 shows the login prompt and returns before any
		// transaction, so the tab and highlight already on screen stay as they were.
		if(index==2){
			String userName = SharedUtil.getString(this, Constants.USERNAME);
			if(TextUtils.isEmpty(userName)){
				loginDialog = new LoginDialog(this, R.style.MyDialog);
				loginDialog.setOkListener(new OkClickInter() {
					@Override
					public void ok() {
						// Request code 10 has to match the check in onActivityResult, which
						// reopens tab 2 once login returns with a stored user name.
						IntentUtil.startActivityForResult(IndexActivity.this, LoginRegisActivity.class, null, true, 10);
					}
				});
				loginDialog.show();
				return;
			}
		}
		// Hiding all fragments and resetting all cells first leaves one fragment visible and one
		// cell highlighted once the transaction commits.
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		hideFragment(fragmentTransaction);
		changeNormal();
		switch (index) {
		case 0:
			imgBtn[0].setImageResource(imgChecked[0]);
			txtBtn[0].setTextColor(getResources().getColor(R.color.maincolor));
			InviteFragment inviteFragment = (InviteFragment) fragmentManager.findFragmentByTag(INVITE);
			if (inviteFragment == null) {
				fragmentTransaction.add(R.id.fl_menu_container, new InviteFragment(), INVITE);
			} else {
				fragmentTransaction.show(inviteFragment);
				// Hide and show do not run lifecycle callbacks, so onResume is called directly to
				// let the fragment refresh when it is shown again.
				inviteFragment.onResume();
			}
			
			break;
		case 1:
			imgBtn[1].setImageResource(imgChecked[1]);
			txtBtn[1].setTextColor(getResources().getColor(R.color.maincolor));
			HomeListFragment homeActionFragment = (HomeListFragment) fragmentManager.findFragmentByTag(INDEX);
			if (homeActionFragment == null) {
				fragmentTransaction.add(R.id.fl_menu_container,new HomeListFragment(), INDEX);
			} else {
				fragmentTransaction.show(homeActionFragment);
				homeActionFragment.onResume();
			}
			break;
		case 2:
			imgBtn[2].setImageResource(imgChecked[2]);
			txtBtn[2].setTextColor(getResources().getColor(R.color.maincolor));
			ConvertFragment accountFragment = (ConvertFragment) fragmentManager.findFragmentByTag(ACCOUNT);
			if (accountFragment == null) {
				fragmentTransaction.add(R.id.fl_menu_container,new ConvertFragment(), ACCOUNT);
			} else {
				fragmentTransaction.show(accountFragment);
				accountFragment.onResume();
				// ConvertFragment is also told through inClick that its tab was shown again.
				accountFragment.inClick();
			}
			
			break;
		case 3:
			imgBtn[3].setImageResource(imgChecked[3]);
			txtBtn[3].setTextColor(getResources().getColor(R.color.maincolor));
			MoreFragment moreFragment = (MoreFragment) fragmentManager.findFragmentByTag(MORE);
			if (moreFragment == null) {
				fragmentTransaction.add(R.id.fl_menu_container, new MoreFragment(), MORE);
			} else {
				fragmentTransaction.show(moreFragment);
				moreFragment.onResume();		
			}
			
			break;
		default:
			break;
		}
		fragmentTransaction.commit();
	}

	/**
	 * Hides each of the four tab fragments that has been added and skips any that has not.
	 */
	private void hideFragment(FragmentTransaction fragmentTransaction) {
		HomeListFragment homeActionFragment = (HomeListFragment) fragmentManager.findFragmentByTag(INDEX);
		if (homeActionFragment != null) {
			fragmentTransaction.hide(homeActionFragment);
		}
		ConvertFragment accountFragment = (ConvertFragment) fragmentManager.findFragmentByTag(ACCOUNT);
		if (accountFragment != null) {
			fragmentTransaction.hide(accountFragment);
		}
		InviteFragment inviteFragment = (InviteFragment) fragmentManager.findFragmentByTag(INVITE);
		if (inviteFragment != null) {
			fragmentTransaction.hide(inviteFragment);
		}
		MoreFragment moreFragment = (MoreFragment) fragmentManager.findFragmentByTag(MORE);
		if (moreFragment != null) {
			fragmentTransaction.hide(moreFragment);
		}
	}

	// 恢复成正常选项
	private void changeNormal() {
		for (int i = 0; i < imgBtn.length; i++) {
			imgBtn[i].setImageResource(imgsNormal[i]);
			txtBtn[i].setTextColor(getResources().getColor(R.color.textgray));
			// No branch of setTabSelection changes this background, so every cell keeps tab_one.
			rl[i].setBackgroundColor(getResources().getColor(R.color.tab_one));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.r_menu_1:
			setTabSelection(0);
			break;
		case R.id.r_menu_2:
			setTabSelection(1);
			break;
		case R.id.r_menu_3:
			setTabSelection(2);
			break;
		case R.id.r_menu_4:
			setTabSelection(3);
			break;
		default:
			break;
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and does not finish the activity directly; leaving goes
		// through the exit dialog.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			 showExitDialog();
			 return true;
		 }
		 return super.onKeyDown(keyCode, event);
	}
	
	private void showExitDialog() {
		// Confirming finishes the activity and then ends the whole process with System.exit.
		ExitDialog exitDialog = new ExitDialog(this, R.style.MyDialog,0.00);
		exitDialog.setOkListener(new OkClickInter() {
			@Override
			public void ok() {
				IndexActivity.this.finish();
				System.exit(0);
			}
		});
		exitDialog.show();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Because the update check runs from onResume, it repeats on every return to this screen,
		// including returns from login or from the installer.
		MobclickAgent.onResume(this);
		
		//获取在线信息
		getOnlineData();
		
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void ok() {
		HomeListFragment homeActionFragment = (HomeListFragment) fragmentManager.findFragmentByTag(INDEX);
		if (homeActionFragment != null) {
			homeActionFragment.onResume();
		}
	}
	
	/**
	 * Posts market_name to Config.SHOW_UPDATE. The spinner shows when the request starts and is
	 * cancelled on both success and failure. Only a body exactly equal to "false" opens the update
	 * flow; any other body, including an empty one, is only logged.
	 */
	private void getOnlineData() {
		AjaxParams params = new AjaxParams();
		params.put("market_name", "suishou_xiaomi_show");
		AfinalNetTask.getInstance().getDataByPost(Config.SHOW_UPDATE, params, new HttpOnStartInter() {
			@Override
			public void httpOnStart() {
				CommonUtil.startDialog(IndexActivity.this, progressDialog);
			}
		}, new HttpSuccessInter() {
			@Override
			public void httpOnSuccess(String t) {
				progressDialog.cancel();
				Log.i("XJ", "t:"+t);
				if("false".equals(t)){
					showUpdateDialog();
				}
			}
		}, new HttpOnFailInter() {
			@Override
			public void httpOnFail() {
				progressDialog.cancel();
				ToastUtil.showToast(IndexActivity.this, "获取失败,请刷新");
			}
		});
	}


	/**
	 * First asks the HomeListFragment, if it has been added, to run showNumAntion, then shows the
	 * update dialog one second later.
	 */
	private void showUpdateDialog() {
		
		HomeListFragment homeActionFragment = (HomeListFragment) fragmentManager.findFragmentByTag(INDEX);
		if (homeActionFragment != null) {
			homeActionFragment.showNumAntion();
		}
		
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A repeat check while the dialog is still showing creates nothing new, so
				// repeated resumes do not stack dialogs.
				if(updateDialog==null||!updateDialog.isShowing()){
					updateDialog = new UpdateDialog(IndexActivity.this, R.style.MyDialog);
					// Back presses and outside taps cannot dismiss it; only its own buttons close
					// it.
					updateDialog.setCancelable(false);
					updateDialog.setOkListener(new OkClickInter() {
						@Override
						public void ok() {
							final ProgressBarDialog progressBarDialog = new ProgressBarDialog(IndexActivity.this, R.style.MyDialog);
							progressBarDialog.show();
							// The progress dialog cannot be dismissed during the download;
							// onSuccess and onFailure each cancel it.
							progressBarDialog.setCancelable(false);
							FinalHttp fh = new FinalHttp();      
							// The app's own files folder, so that no other app can replace the
							// file between the check below and the install.
							fh.download(Config.DOWN_APK, new File(getFilesDir(), "testapk.apk").getPath(),new AjaxCallBack<File>() {
								@Override
								public void onSuccess(File file) {
									super.onSuccess(file);
									progressBarDialog.cancel();
									// A file whose package name or signatures do not match is
									// deleted, and a toast reports the failure instead of
									// installing it.
									if (!isSignedLikeThisApp(file)) {
										file.delete();
										ToastUtil.showToast(IndexActivity.this, "更新包校验失败");
										return;
									}
									// Readable, not writable, by the system installer.
									file.setReadable(true, false);
									CommonUtil.installApk(IndexActivity.this, file);
								}
								@Override
								public void onFailure(Throwable t, int errorNo, String strMsg) {
									super.onFailure(t, errorNo, strMsg);
									progressBarDialog.cancel();
									ToastUtil.showToast(IndexActivity.this, "下载失败");
								}
								@Override
								public void onLoading(long count, long current) {
									super.onLoading(count, current);
									// count is the total size and current the amount received so
									// far; both longs are narrowed to int for the progress bar.
									progressBarDialog.setProgressBar((int)count, (int)current);
								}
							});
						}
					});
					updateDialog.show();
				}
			}
		}, 1000);
	}
	
	/**
	 * Returns true only when the archive parses, carries signatures, declares this app's package
	 * name, and has a signature array equal to the installed app's, with the same count, order and
	 * bytes. Any failed step returns false, including this app's own package not being found.
	 */
	private boolean isSignedLikeThisApp(File apk) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; the stored user name decides, so a cancelled login leaves the
		// current tab unchanged.
		if(requestCode==10&&!TextUtils.isEmpty(SharedUtil.getString(this, Constants.USERNAME))){
			setTabSelection(2);
		}
	}
	
	
}
