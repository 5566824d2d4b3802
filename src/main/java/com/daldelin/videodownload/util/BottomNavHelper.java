/*
 * Makes a bottom navigation bar label every item and turns off its shifting animation by writing a
 * private field through reflection. Each item's checked state is then set again so the item views
 * refresh.
 */
package com.daldelin.videodownload.util;

import android.annotation.SuppressLint;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.util.Log;

import java.lang.reflect.Field;

public class BottomNavHelper {

    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView view) {

        // Assumes the bar's first child is its menu view; any other child type makes this cast
        // throw.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);

        try {

            // If the support library has no field by this name, NoSuchFieldException is logged,
            // and the label mode on the next line is never set either.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            menuView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);

            menuView.updateMenuView();

            shiftingMode.setAccessible(true);

            shiftingMode.setBoolean(menuView, false);

            shiftingMode.setAccessible(false);

            for (int i = 0; i < menuView.getChildCount(); i++) {

                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);

                //noinspection RestrictedApi
                item.setChecked(item.getItemData().isChecked());

            }

        } catch (NoSuchFieldException e) {

            Log.e("BNVHelper", "Unable to get shift mode field", e);

        } catch (IllegalAccessException e) {

            Log.e("BNVHelper", "Unable to change value of shift mode", e);

        }
    }
}
