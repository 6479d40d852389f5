/*
 * Holds one saved login, an account name and its stored password, as shown in the login dropdown.
 */
package com.almevia.platform;

class AccountInfo {
    private String mAccount;
    private String mPwd;

    public AccountInfo(String account, String pwd) {
        super();
        this.mAccount = account;
        this.mPwd = pwd;
    }

    public String getAccount() {
        return mAccount;
    }

    public String getPwd() {
        return mPwd;
    }

}
