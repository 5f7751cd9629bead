package com.pribevan.mvp.presenter;

/**
 * A screen's presenter, handed to the screen's initView.
 */
public interface IBasePresenter {
}
