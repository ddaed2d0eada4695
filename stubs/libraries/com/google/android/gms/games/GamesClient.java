// Stand-in for Google Play Games' com.google.android.gms.games.GamesClient (where its pop-ups
// appear). Nothing pops up here, so the view is only kept.
package com.google.android.gms.games;

import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesClient {
    private View popupView;

    GamesClient() {
    }

    public Task<Void> setViewForPopups(View view) {
        popupView = view;
        return Tasks.forResult(null);
    }
}
