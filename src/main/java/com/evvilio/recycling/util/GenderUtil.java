/*
 * Maps a gender code of 1 or 2 to a salutation string, a gender label or a drawable id, each read
 * from app resources.
 */
package com.evvilio.recycling.util;

import android.content.Context;

import com.evvilio.recycling.R;

public class GenderUtil {

    /**
     * 1表示男，2表示女
     * <p>
     * 对应的称呼是先生，女士
     */
    public static String getSalutation(Context context, int gender) {
        // Any other code returns an empty string, unlike getGenderText, which returns the unknown
        // label.
        String salutation = "";
        switch (gender) {
            case 1:
                salutation = context.getResources().getString(R.string.sir);
                break;
            case 2:
                salutation = context.getResources().getString(R.string.lady);
                break;
        }
        return salutation;
    }

    public static String getGenderText(Context context, int gender) {
        String text = "";
        switch (gender) {
            case 1:
                text = context.getResources().getString(R.string.gender_male);
                break;
            case 2:
                text = context.getResources().getString(R.string.gender_female);
                break;
            // Every code other than 1 or 2, such as 0, gets the unknown label.
            default:
                text = context.getResources().getString(R.string.unknown);
                break;
        }
        return text;
    }

    public static int getGenderIcon(int gender) {
        // Codes other than 1 or 2 keep this default icon.
        int icon = R.drawable.ic_gender_def;
        switch (gender) {
            case 1:
                icon = R.drawable.ic_man;
                break;
            case 2:
                icon = R.drawable.ic_woman;
                break;
        }
        return icon;
    }
}
