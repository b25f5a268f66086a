/*
 * Stand-in for Fragmentation: only the members this app calls.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

/**
 * The app's fragments' base: a plain support Fragment.
 */
public class SupportFragment extends Fragment {
}
