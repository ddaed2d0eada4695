/*
 * Keeps per-ad cooldown timestamps and one shared claimed flag in static state. claim stores the
 * current time for an ad number and sets the flag. isReady compares the milliseconds elapsed since
 * that time with getCooldown. reset clears the flag but leaves the timestamps.
 */
package com.jalrinor.sweet_swap.shop;

import app.scene2.SceneManager;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.ui.actor.NumberedInfoScreen;

public class CooldownTimer {
    /**
     * Every slot starts at 0, so each ad counts as ready on its first check.
     */
    private static long[] timestamps = new long[5];
    private static boolean claimed = false;

    private static long getTimestamp(int adNo){
        if (timestamps == null) {
            timestamps = new long[5];
        }
        try{
            // An ad number outside 0 to 4 is caught here and yields 0, which makes that ad count
            // as ready.
            return timestamps[adNo];
        }catch (Exception e){
            e.printStackTrace();
        }

        return 0;
    }


    public static boolean isClaimed(){
        return claimed;
    }

    public static boolean isReady(int adNo){

        System.out.println(System.currentTimeMillis() - getTimestamp(adNo) + " " + getCooldown(adNo));
        return System.currentTimeMillis() - getTimestamp(adNo) >= getCooldown(adNo);
    }

    public static void claim(int adNo){
        try{
            timestamps[adNo] = System.currentTimeMillis();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Ad 4 also grants 50 gold and shows the amount on screen. Every ad number sets claimed,
        // including out-of-range ones whose timestamp write failed.
        if (adNo != 4) claimed = true;
        else{
            GameProgress.getInstance().gainGold(50);
            SceneManager.getInstance().addFirstEffect(new NumberedInfoScreen(50));
            claimed = true;
        }
    }
    public static void reset(){
        claimed = false;
    }

    /**
     * The values are in milliseconds. Ads 0 and 1 wait 5 minutes, ad 2 one second, ad 4 one
     * minute, and ad 3 and any other number 2 minutes.
     */
    public static long getCooldown(int adNo){
        return switch(adNo){
            case 0, 1 -> 300000;
            case 2 -> 1000;
            case 3 -> 120000;
            case 4 -> 60000;
            default -> 120000;
        };
    }
}
