/*
 * Stand-in for Fragmentation: only the members this app calls.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Routes the back key to onBackPressedSupport, which by default pops the fragment back stack or,
 * when it is empty, finishes the activity.
 */
public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            try {
                fragmentManager.popBackStack();
            } catch (IllegalStateException e) {
                Fragmentation.handleException(e);
            }
        } else {
            finish();
        }
    }
}
