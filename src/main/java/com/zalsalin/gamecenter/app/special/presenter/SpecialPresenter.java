package com.zalsalin.gamecenter.app.special.presenter;

/** Loads one special. */
public interface SpecialPresenter {
	void loadSpecial(String objectId);
}
