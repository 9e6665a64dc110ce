package com.zalsalin.railwifi.sso;

/** Sign-in form of the authorisation screen: signs in with the account and password typed. */
class DialogDismissListener implements LoadingDialog.DialogListener {

	private final SSOAuthActivity activity;

	DialogDismissListener(SSOAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLogin(String account, String password) {
		activity.loginByPassword(activity.authParams.getAppKey(), account, password, activity.generateState());
	}
}
