package utils;

import android.app.Application;

//This is used for getting the item position to be used in all the all the activities
public class GlobalData extends Application {

    /**
     * Static, so every setter call and reader shares one value.
     */
    public static int position;

    public void setPosition(int pos) {
        GlobalData.position = pos;
    }

    public int getPosition() {
        return position;
    }
}
