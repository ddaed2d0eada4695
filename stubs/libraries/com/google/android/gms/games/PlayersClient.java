// Stand-in for Google Play Games' com.google.android.gms.games.PlayersClient.
// The current player is the one of the account a test signed in (GoogleSignIn.grantSignIn), else none.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {
    PlayersClient() {
    }

    public Task<Player> getCurrentPlayer() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
        if (account != null) {
            String id = account.getPlayerIdForStandIn();
            return Tasks.forResult(() -> id);
        }
        return Tasks.forException(Games.signInRequired());
    }
}
