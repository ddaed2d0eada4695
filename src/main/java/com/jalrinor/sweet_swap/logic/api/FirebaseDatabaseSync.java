/*
 * Keeps GameProgress in step with the Firebase Realtime Database node users/<userId>. loadUser
 * reads that node once. If it is empty, local progress and level stars are uploaded. If it holds
 * more completed levels than the device has, the remote copy is loaded into GameProgress. Every
 * write returns early until that first read sets remoteLoaded, so writes made before it are
 * dropped. save() reads purchase counters to turn ads off, and saveKey increments one counter in a
 * transaction.
 */
package com.jalrinor.sweet_swap.logic.api;

import com.jalrinor.sweet_swap.progress.GameProgress;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FirebaseDatabaseSync implements Saver {
    private String userId;
    private boolean remoteDataExists = false;
    private boolean remoteLoaded = false;
    private DatabaseReference userRef;

    private void listenToUser() {
        // A null id, or the literal text null or NULL, never starts a read. userRef then stays
        // null and remoteLoaded stays false, so every other method does nothing.
        if (userId == null || userId.equals("null") || userId.equals("NULL")) return;
        userRef = FirebaseDatabase.getInstance().getReference("users").child(userId);
        userRef.orderByKey().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object value = snapshot.getValue();
                remoteDataExists = value != null;
                // Set before the branch so uploadLocalData's own remoteLoaded guard lets it
                // through.
                remoteLoaded = true;
                if (!remoteDataExists) {
                    uploadLocalData();
                } else {
                    applyRemoteData(value);
                }

                System.out.println("Initialized firebase api");
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    private void saveLevels() {
        // Only pack 0 is written.
        for (int i = 0; i< 1; i++){
            DatabaseReference levelRoot = userRef.child("levels").child("pack_" + i);
            Map<String, Object> level = new HashMap();
            // Inclusive bound: a last unlocked index of 4 writes level_0 to level_4, five entries.
            for (int j = 0; j <= GameProgress.getInstance().getLastUnlockedIndex(i); j++) {
                level.put("level_" + j, GameProgress.getInstance().getLevelStars(i, j));
            }
            // updateChildren merges these entries, so stored levels beyond the last unlocked index
            // are kept.
            levelRoot.updateChildren(level);
        }
    }

    private void uploadLocalData() {
        uploadProgress();
        saveLevels();
    }

    public void saveLevelCount() {
        if (!remoteLoaded) return;
        userRef.child("level_count").setValue(GameProgress.getInstance().getTotalProgress());
    }

    @Override
    public void loadUser(String userId) {
        System.out.println("Initialize Firebase " + userId);
        this.userId = userId;
        listenToUser();
    }

    private void applyRemoteData(Object value) {
        try {
            HashMap map = (HashMap) value;
            System.out.println(map.get("level_count") + " count");
            System.out.println(GameProgress.getInstance().getTotalProgress() + " player count");
            // Concatenating with an empty string accepts either a number or a string from the
            // database. A missing level_count becomes "null", the parse throws, and loading is
            // skipped.
            int count = Integer.parseInt("" + map.get("level_count"));
            // The remote copy wins only when it is strictly ahead. Remote 12 with local 15 keeps
            // local data, and remote 20 replaces it.
            if (count <= GameProgress.getInstance().getTotalProgress()) {
                System.out.println("Not Load");
                return;
            }
            GameProgress.getInstance().loadFromMap(map);
            System.out.println("Load from DB");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void uploadProgress() {
        if (!remoteLoaded) return;
        Map<String, Object> map = new HashMap();
        map.put("level_count", GameProgress.getInstance().getTotalProgress());
        map.put("gold", GameProgress.getInstance().getGold());
        // Stores item counts 1 to 4 under bonus_1 to bonus_4.
        for (int i = 1; i <= 4; i++) {
            map.put("bonus_"+i, GameProgress.getInstance().getItem(i));
        }
        userRef.updateChildren(map);
    }

    @Override
    public void saveLevelStars(int pack, int level, int stars) {
        if (!remoteLoaded) return;
        userRef.child("levels").child("pack_"+pack).child("level_"+level).setValue(stars);
        // Writing stars also refreshes level_count, so remote totals follow each finished level.
        saveLevelCount();
    }

    @Override
    public void save() {
        if (!remoteLoaded) return;
        // Once ads are off there is nothing more to learn from the purchase counters.
        if (GameProgress.getInstance().isAdsDisabled()) return;

        if (userRef != null) {
            userRef.child("inapps").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    Object value = snapshot.getValue();
                    System.out.println("INAPPS: "+value);

                    if (value == null) return;
                    try{
                        HashMap map = (HashMap) value;
                        Set keys = map.keySet();
                        // The first key with a positive count turns ads off and ends the scan.
                        // Entries that do not parse are printed and skipped.
                        for (Object key : keys) {
                            int sum = 0;
                            try{
                                sum = Integer.parseInt("" + map.get(key));
                                if (sum > 0) {
                                    GameProgress.getInstance().disableAds();
                                    return;
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                @Override
                public void onCancelled(DatabaseError error) {

                }
            });

        }
    }

    @Override
    public void saveKey(String key) {
        if (!remoteLoaded) return;

        if (userRef != null) {
            DatabaseReference localUserRef = userRef.child("inapps").child(key);
            localUserRef.runTransaction(new Transaction.Handler() {
                @Override
                public Transaction.Result doTransaction(MutableData mutableData) {
                    // The transaction may run this more than once against fresh data. It stores 1
                    // when the counter is absent and otherwise adds one, so 2 becomes 3.
                    Integer currentValue = mutableData.getValue(Integer.class);
                    if (currentValue == null) {
                        mutableData.setValue(1);
                    } else {
                        mutableData.setValue(currentValue + 1);
                    }
                    return Transaction.success(mutableData);
                }

                @Override
                public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                    System.out.println("Transaction Saved");
                    System.out.println(userId);
                }
            });
        }
    }
}
