import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import com.draralix.extensions.InApps;
import com.games.Engine;
import com.games.activity.GameActivity;
import com.google.example.games.basegameutils.PlayServises;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game under Robolectric, the engine's part played by Engine: Android launches
 * GameActivity with a Google account on the device, the engine makes a few calls, and what the
 * engine received is printed. Run with: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("player@example.com", "com.google"));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f2c9a1be0d34471");
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("356938035643809");
        GameActivity activity = Engine.launch();
        System.out.println("Started " + activity.getLocalClassName() + "; device id " + GameActivity.getDeviceId_2());
        PlayServises.connect();
        InApps.requestDetails("gold_pack");
        InApps.purchase("gold_pack");
        System.out.println("The engine received:");
        for (String call : Engine.received()) {
            System.out.println("  " + call);
        }
    }
}
