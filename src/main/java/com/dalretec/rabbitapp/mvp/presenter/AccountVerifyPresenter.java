/*
 * Drives a two-step password reset for a phone number. requestCode gets a code through
 * VerifyCodeManager and sends it with the phone to UserRepository.getAuthInfo. submitCode then
 * sends the phone, code and new password to UserRepository.resetPassword. Both requests are
 * registered with addSubscribe, and their outcomes reach VerifyView as getCodeSuccess,
 * onVerifySuccess or onTipMsg.
 */
package com.dalretec.rabbitapp.mvp.presenter;

import AppContext.AppContextHolder;
import app.net.response.SafeNextSubscriber;
import app.net.response.SingletonHolder;
import app.user.UserRepository;
import common.VerifyCodeManager;
import base.BasePresenter;
import rabbit.ui.callback.VerifyView;

public class AccountVerifyPresenter extends BasePresenter<VerifyView> {
    public AccountVerifyPresenter(VerifyView view) {
        super(view);
    }

    //1 获取验证码
    public void requestCode(final String phone){
        VerifyCodeManager.getInstance().requestVerifyCode(AppContextHolder.getContext(), new VerifyCodeManager.VerifyCodeCallback() {
            @Override
            public void onCodeReceived(String code) {

                // This runs only after VerifyCodeManager hands back a code. The request is
                // converted with toFlowable so a SafeNextSubscriber can be attached, and
                // addSubscribe ties it to the presenter.
                addSubscribe(UserRepository.getAuthInfo(2, phone, code).toFlowable().subscribeWith(new SafeNextSubscriber<SingletonHolder>(){

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onTipMsg(msg);
                    }

                    //成功获取验证码
                    @Override
                    public void onNext(SingletonHolder singletonHolder) {
                        super.onNext(singletonHolder);
                        // The view only learns that the request went through; the code itself is
                        // not passed on.
                        mView.getCodeSuccess();
                    }

                }));
            }
        });
    }

    //2 提交验证码
    public void submitCode(String phone,String verifyCode,String newPassword){
        // This request is a Flowable already. Errors go straight to the view's tip without
        // calling super.onError.
        addSubscribe(UserRepository.resetPassword(phone,verifyCode,newPassword).subscribeWith(new SafeNextSubscriber<SingletonHolder>() {
            @Override
            public void onSafeNext(SingletonHolder singletonHolder) {
                // Unlike requestCode, this overrides onSafeNext rather than onNext, and the view
                // receives no data, only the success signal.
                mView.onVerifySuccess();
            }

            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }
        }));
    }
}
