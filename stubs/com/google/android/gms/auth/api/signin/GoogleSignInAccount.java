// Stand-in for Google Sign-In: the account's e-mail is the Android account's name, its display
// name the part before '@', its id a number derived from the name.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

public class GoogleSignInAccount {
    private final Account account;

    public GoogleSignInAccount(Account account) {
        this.account = account;
    }

    public String getId() {
        return Long.toString(account.name.hashCode() & 0xffffffffL);
    }

    public String getEmail() {
        return account.name;
    }

    public String getDisplayName() {
        int at = account.name.indexOf('@');
        return at < 0 ? account.name : account.name.substring(0, at);
    }
}
