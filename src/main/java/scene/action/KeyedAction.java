package scene.action;

import app.game.actor.GameSprite;
import java.util.ArrayList;

/**
 * Action sprite (without board modifier 1000) that stores values under integer keys. Lookup is linear, and
 * the first entry wins when keys repeat. It stays where it is placed: without modifier 1001 the grid
 * movement does not pull it toward its (unset) grid target.
 */
public class KeyedAction extends GameSprite {
    private int priority;
    private ArrayList<Entry> entries;
    protected  boolean complete;

    public KeyedAction(){
        entries = new ArrayList<>();
        complete = false;
        removeModifier(1000);
        removeModifier(1001);
    }

    public boolean isComplete(){
        return complete;
    }

    // per-update step of the action
    protected void act(){
    }

    @Override
    public void update(){
        super.update();
        act();
    }

    public void addEntry(int k, Object value){
        entries.add(new Entry(k,value));
    }

    // Key 3 holds the target sprite, keys 1 and 2 its grid position
    public GameSprite getTarget(){
        try {
            // A non-sprite value, including the 0 returned for a missing key, fails the cast and
            // yields null.
            return (GameSprite) getValue(3);
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public int getX2(){
        return getIntValue(1);
    }

    public int getY2(){
        return getIntValue(2);
    }

    public int getPriority(){
        return priority;
    }

    /**
     * A missing key returns Integer 0, never null.
     */
    public Object getValue(int key){
        try {
            for (int i = 0; i < entries.size(); i++) {
                if(entries.get(i).key == key) {
                    return entries.get(i).value;
                }
            }
        }  catch(Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public int getIntValue(int key){
        try {
            return ((int) getValue(key));
        }  catch(Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public void setPriority(int val){
        priority = val;
    }

    private class Entry {
        public Integer key;
        public Object value;

        public Entry(Integer k, Object val){
            key = k;
            value = val;
        }

    }

}
