// Stand-in for Google+: the current person is made from the client's signed-in account.
package com.google.android.gms.plus;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
    public static final Api<PlusOptions> API = new Api<>("Plus.API");
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
    public static final PeopleApi PeopleApi = new PeopleApi();

    public static final class PlusOptions {
        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            public PlusOptions build() {
                return new PlusOptions();
            }
        }
    }

    public static final class PeopleApi {
        /** Null when the client is not connected. */
        public Person getCurrentPerson(GoogleApiClient apiClient) {
            if (apiClient.getAccount() == null) return null;
            GoogleSignInAccount account = new GoogleSignInAccount(apiClient.getAccount());
            // The nickname repeats the display name, and the id is a hash of the account name, not
            // a Google+ profile id.
            return new Person(account.getId(), account.getDisplayName(), account.getDisplayName());
        }
    }

    private Plus() {
    }
}
