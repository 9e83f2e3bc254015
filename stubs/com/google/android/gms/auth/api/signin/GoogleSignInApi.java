// Stand-in for Google Sign-In: silent sign-in answers at once for an account that signed in
// before in this process (its credentials are cached), else later on the main looper; without a
// signed-in account it fails at once. A result intent is read for the account picker's chosen
// account. Neither returns null.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;

import java.util.HashSet;
import java.util.Set;

public class GoogleSignInApi {
    private final Set<Account> cached = new HashSet<>();

    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        final Account account = client.getAccount();
        if (account == null || cached.contains(account)) {
            return new OptionalPendingResult<>(new GoogleSignInResult(account == null ? null : new GoogleSignInAccount(account)));
        }
        final OptionalPendingResult<GoogleSignInResult> pending = new OptionalPendingResult<>(null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cached.add(account);
                pending.setResult(new GoogleSignInResult(new GoogleSignInAccount(account)));
            }
        });
        return pending;
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        return new GoogleSignInResult(name == null ? null
                : new GoogleSignInAccount(new Account(name, GoogleApiClient.ACCOUNT_TYPE)));
    }
}
