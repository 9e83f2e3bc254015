// Stand-in for Google Sign-In: silent sign-in answers at once from the client's account; a
// result intent is read for the account picker's chosen account. Neither returns null.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;

public class GoogleSignInApi {
    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        Account account = client.getAccount();
        return new OptionalPendingResult<>(new GoogleSignInResult(account == null ? null : new GoogleSignInAccount(account)));
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        return new GoogleSignInResult(name == null ? null
                : new GoogleSignInAccount(new Account(name, GoogleApiClient.ACCOUNT_TYPE)));
    }
}
