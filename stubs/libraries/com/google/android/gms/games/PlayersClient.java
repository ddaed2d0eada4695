// Stand-in for Google Play Games' com.google.android.gms.games.PlayersClient.
// Nobody is signed in, so there is no current player.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {
    PlayersClient() {
    }

    public Task<Player> getCurrentPlayer() {
        return Tasks.forException(Games.signInRequired());
    }
}
