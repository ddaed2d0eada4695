package com.jalrinor.sweet_swap.unlock.level.quest;

import com.badlogic.gdx.Preferences;
import app.framework.engine.core.CollisionUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class QuestManager {
    private static QuestManager instance;

    private ArrayList<Quest> quests = new ArrayList<Quest>();

    private QuestManager() {
    }

    public static void reset() {
        instance = null;
    }

    private void generateQuests() {
        quests = QuestFactory.createQuestSet();
        persistQuests();
    }

    public static QuestManager getInstance() {
        if (instance == null) {
            instance = new QuestManager();
        }

        return instance;
    }

    // Quests are regenerated once per day of the year.
    private void loadQuests() {
        // With no preferences available, a new set is made on each load, and its persist step
        // writes nothing.
        Preferences prefs = CollisionUtil.getPreferences();
        if (prefs == null) {
            generateQuests();
        } else {
            // The default of -1 never equals a day of the year, which runs from 1 to 366, so a
            // first run generates quests.
            int gqd = prefs.getInteger("gqd", -1);
            if (getDayOfYear() != gqd) {
                System.out.println("Generate new quests");

                generateQuests();
            } else {
                System.out.println("Load quests");

                quests = new ArrayList<Quest>();

                boolean hasInvalidQuest = false;
                // Reads exactly three slots, matching the set size from
                // QuestFactory.createQuestSet.
                for (int i = 0; i < 3; ++i) {
                    int qtype = prefs.getInteger("qtype" + i, 0);
                    int qtvalue = prefs.getInteger("qtvalue" + i, 0);
                    int cvalue = prefs.getInteger("qcurvalue" + i, 0);
                    boolean rew = prefs.getBoolean("qrew" + i, false);

                    Quest q = new Quest(qtype, qtvalue, cvalue, rew);
                    // A bad slot is replaced by a random quest, which may repeat a type already
                    // held by another slot. The whole set is then written back once.
                    if (!q.isValid()) {
                        q = QuestFactory.createRandomQuest();
                        hasInvalidQuest = true;
                    }
                    quests.add(q);
                }

                if (hasInvalidQuest) {
                    System.out.println("Loaded non valid quest, store new");
                    persistQuests();
                }
            }
        }
    }

    private void persistQuests() {
        System.out.println("Store quests");
        Preferences prefs = CollisionUtil.getPreferences();
        if (prefs != null) {
            // The day is written even when the list is null, so the same-day check in loadQuests
            // passes.
            prefs.putInteger("gqd", getDayOfYear());

            if (quests != null) {
                // Slot keys use the list index; for example, a three-quest set uses qtype0 to
                // qtype2.
                for (int i = 0; i < quests.size(); ++i) {
                    prefs.putInteger("qtype" + i, quests.get(i).getType());
                    prefs.putInteger("qtvalue" + i, quests.get(i).getTarget());
                    prefs.putInteger("qcurvalue" + i, quests.get(i).getProgress());
                    prefs.putBoolean("qrew" + i, quests.get(i).isRewardClaimed());
                }
            }
        }
    }

    /**
     * Negative or out-of-range keys give null rather than an exception.
     */
    public Quest getQuest(int key) {
        if (quests == null) return null;
        if (key >= 0 && key < quests.size())
            return quests.get(key);
        return null;
    }

    public Quest getClaimableQuest() {
        if (quests == null) return null;
        // Returns the first complete, unclaimed quest in slot order.
        for (int i = 0; i < quests.size(); ++i) {
            if (quests.get(i).isClaimable())
                return quests.get(i);
        }
        return null;
    }

    public void reload() {
        loadQuests();
    }

    public void save() {
        persistQuests();
    }

    public void saveState() {
        persistQuests();
    }

    public void addProgress(int questType, int progress) {
        if (quests == null) return;
        for (int i = 0; i < quests.size(); ++i) {
            // Every quest of the given type advances, not just the first one.
            if (quests.get(i).getType() == questType)
                quests.get(i).addProgress(progress);
        }
    }

    public int getDayOfYear() {
        Calendar cal = Calendar.getInstance();
        // Only the day within the year is compared, not the year itself.
        return cal.get(Calendar.DAY_OF_YEAR);
    }
}
