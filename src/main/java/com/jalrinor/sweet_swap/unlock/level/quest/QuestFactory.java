package com.jalrinor.sweet_swap.unlock.level.quest;

import java.util.ArrayList;

public class QuestFactory {
    public static Quest createQuest(int id) {
        switch (id) {
            case 1:
                return new Quest(id, 10);
            case 2:
                return new Quest(id, 5);
            case 3:
                return new Quest(id, 1000000);
            case 0:
                return new Quest(id, 500);
        }

        return null;
    }

    public static Quest createRandomQuest() {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < 4; ++i) {
            ids.add(i);
        }

        // Math.random is below 1, so floor(random*4) is always an index from 0 to 3.
        return createQuest(ids.get((int) (Math.floor(Math.random() * ids.size()))));
    }

    // Picks three distinct quest types at random.
    public static ArrayList<Quest> createQuestSet() {
        ArrayList<Integer> typeSet = new ArrayList<Integer>();
        for (int i = 0; i < 4; ++i) {
            typeSet.add(i);
        }

        ArrayList<Quest> qs = new ArrayList<Quest>();
        for (int i = 0; i < 3; ++i) {
            int pos = (int) (Math.floor(Math.random() * typeSet.size()));
            qs.add(createQuest(typeSet.get(pos)));
            // Removing the chosen type shrinks the pool from 4 to 3 to 2, so each set leaves out
            // one of the four types.
            typeSet.remove(pos);
        }

        return qs;
    }
}
