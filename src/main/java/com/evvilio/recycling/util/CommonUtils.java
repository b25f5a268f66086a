/*
 * Static helpers shared across screens: launching activities and finishing the caller, blank and
 * empty checks, a watcher that enables a button only when its fields hold text, phone-number
 * matching, file copy and gallery insert, contact-phone lookup, and text for distances, amounts
 * and time spans. The class holds no state of its own. Distance text reads the current location
 * from UserInfo, and startActivityAndClearStack relies on ActivityTracker to finish the open
 * activities after the new one is requested.
 */
package com.evvilio.recycling.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.evvilio.recycling.R;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.widget.CusEditText;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * <p>类描述：常用工具类</p>
 */
public class CommonUtils {

    /** goto 类 */

    public static void startActivity(Context context, Class<?> cls) {
        // Builds an explicit intent from the class, so the target needs no intent filter.
        Intent intent = new Intent();
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    public static void startActivityWithBundle(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        // Extras are copied in before the target is set; the order of these two calls does not
        // change the intent.
        intent.putExtras(bundle);
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    public static void startActivityAndFinish(Activity activity, Class<?> cls) {
        // Launches first and finishes after, so the caller leaves the back stack and Back from the
        // new screen does not return to it.
        startActivity(activity, cls);
        activity.finish();
    }

    public static void startActivityWithBundleAndFinish(Activity activity, Class<?> cls, Bundle bundle) {
        startActivityWithBundle(activity, cls, bundle);
        activity.finish();
    }

    public static void startActivityAndClearStack(Activity activity, Class<?> cls) {
        startActivity(activity, cls);
        // The launch is requested first; then every activity that ActivityTracker holds is
        // finished.
        ActivityTracker.getInstance().finishAllActivities();
    }

    /** has empty 类 */

    /**
     * 获取 UTC 时间
     */
    public static long getUtcTimeMillis() {
        // getTimeInMillis is milliseconds since the epoch and does not depend on the calendar's
        // zone, so the UTC zone here does not change the value.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        return cal.getTimeInMillis();
    }

    /**
     * Check if the string is blank, null , or " "
     */
    public static boolean isBlank(CharSequence cs) {
        // Null and "" are blank at once; any longer text is scanned character by character.
        if (cs == null || "".equals(cs))
            return true;
        for (int i = 0; i < cs.length(); i++) {
            char c = cs.charAt(i);
            // Only space, tab, CR and LF count as blank, so " \t" is blank while " x " is not, and
            // any other character ends the scan with false.
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * Raw List, so any element type is accepted; null counts as empty.
     */
    static public boolean isListEmpty(List list) {
        return null == list || list.isEmpty();
    }

    /** Edit has empty 类 */

    public static TextWatcher createTextWatcher(CusEditText editText, TextView textView) {
        // The one- and two-field overloads pass null for the unused fields, and those nulls pick
        // the matching branch in afterTextChanged.
        return createTextWatcher(editText, null, null, textView);
    }

    public static TextWatcher createTextWatcher(CusEditText editText1, CusEditText editText2, TextView textView) {
        return createTextWatcher(editText1, editText2, null, textView);
    }

    /**
     * The returned watcher is meant to be added to each of the given fields; on every change it
     * re-checks all of them and enables textView only when each field in use holds non-whitespace
     * text.
     */
    public static TextWatcher createTextWatcher(final CusEditText editText1, final CusEditText editText2, final CusEditText editText3, final TextView textView) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                boolean enabled = false;
                // The field that just changed is tested first, so clearing any field disables
                // textView without reading the others; "   " counts as empty through trim.
                if (TextUtils.isEmpty(temp) || TextUtils.isEmpty(temp.trim())) {
                    enabled = false;
                } else if (editText2 == null && editText3 == null) {
                    if (!TextUtils.isEmpty(editText1.getText().toString()) && !TextUtils.isEmpty(editText1.getText().toString().trim())) {
                        enabled = true;
                    }
                } else if (editText3 == null) {
                    if (!TextUtils.isEmpty(editText1.getText().toString()) && !TextUtils.isEmpty(editText1.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(editText2.getText().toString()) && !TextUtils.isEmpty(editText2.getText().toString().trim())) {
                            enabled = true;
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(editText1.getText().toString()) && !TextUtils.isEmpty(editText1.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(editText2.getText().toString()) && !TextUtils.isEmpty(editText2.getText().toString().trim())) {
                            if (!TextUtils.isEmpty(editText3.getText().toString()) && !TextUtils.isEmpty(editText3.getText().toString().trim())) {
                                enabled = true;
                            }
                        }
                    }
                }
                //根据监听的条件决定textView是否能够点击
                textView.setEnabled(enabled);
            }
        };
    }

    /**
     * 判断 输入的是否是手机号码
     *
     * @return true 是手机号码
     */
    public static boolean isPhoneNumber(String number) {
        // isBlank handles null, so matches never sees a null string.
        if (isBlank(number)) {
            return false;
        }

        // matches needs the whole string to fit: 11 digits, a leading 1, then one of 3, 4, 5, 7,
        // 8, 9; e.g. "13812345678" passes, while "12812345678" or any 12-digit string does not.
        String regex = "[1][345789]\\d{9}";
        if (number.matches(regex)) {
            return true;
        }


        return false;
    }


    /**
     * Copy a file to another location
     */
    public static boolean copyFile(File sourceFile, File targetFile) {
        // Stays true unless opening, reading or writing throws; failures while closing are only
        // printed and do not change the result.
        boolean isSuccess = true;
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            input = new FileInputStream(sourceFile);
            // FileOutputStream replaces any existing content of the target.
            output = new FileOutputStream(targetFile);
            byte[] data = new byte[1024];
            int length;
            // read returns -1 at end of file, which ends the loop; each chunk is at most 1024
            // bytes and only the bytes actually read are written.
            while ((length = input.read(data)) > 0) {
                output.write(data, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }


    public static void insertImageToGallery(Context mContext, File recentFile, String time) {
        String fileName = null;
        try {
            // The part after the last dot in the absolute path is used as the image title.
            fileName = getFileExtension(recentFile);
            // insertImage stores a copy in MediaStore with fileName as title and no description; a
            // FileNotFoundException from it is printed and the method goes on.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(),recentFile.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        mContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + recentFile.getPath())));
    }

    public static String getFileExtension(File file) {
        // A null file or a path with no dot gives null; a path ending in a dot gives "".
        if(file==null || !file.getAbsolutePath().contains(".")){
            return null;
        }
        // Uses the last dot in the whole path, so for a/b.c/d.jpg the result is "jpg"; the
        // index is always less than the length, so the else branch is never taken.
        int index = file.getAbsolutePath().lastIndexOf(".");
        if(index< file.getAbsolutePath().length()){
            return file.getAbsolutePath().substring(index+1, file.getAbsolutePath().length());
        }else{
            return null;
        }
    }

    public static void dialPhone(Activity mContext, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        mContext.startActivity(intent);
    }


    /**
     * 获取距离
     */
    public static String getDistanceText(Context context, double longitude, double latitude) {
        // With no known location the result is "", not a formatted string.
        if (UserInfo.getInstance().getLocation() == null) {
            return "";
        }
        // LatLng takes latitude first while this method's parameters put longitude first, so the
        // order is reversed here.
        LatLng shopLatLng = new LatLng(latitude, longitude);
        LatLng myLatLng = new LatLng(UserInfo.getInstance().getLocation().getLatitude(),
                UserInfo.getInstance().getLocation().getLongitude());

        //2.计算他们之间的距离
        double distance = DistanceUtil.getDistance(myLatLng, shopLatLng);

        // Distance is in metres and banded like formatDistance, then put into
        // R.string.distance_info; e.g. 2345 gives "2.3km", 350.4 gives "350m", and exactly 10000
        // gives "10.0km" because the first test is strictly greater.
        String distanceText = ">10km";
        if(distance > 10000){
            distanceText = ">10km";
        }else if (distance >= 1000) {
            distanceText = "" + String.format("%.1f", distance / 1000) + "km";
        } else if (distance >= 1) {
            distanceText = "" + String.format("%.0f", distance) + "m";
        } else {
            distanceText = "<1m";
        }
        //3.填充数据
        return context.getResources().getString(R.string.distance_info, distanceText);
    }


    /**
     * Reads the contact picked in an activity result: null for a null intent or one without data,
     * "" when there is no contact row or no number, otherwise the first number with every
     * non-digit removed.
     */
    public static String getContactPhone(Context context, Intent data) {
        if (data == null) {
            return null;
        }

        if (data.getData() == null) {
            return null;
        }

        String phoneNum = "";

        /* 取得联系人 */
        Uri uri = data.getData();
        // The picked URI is queried for all columns; only its first row is read.
        Cursor cursor = context.getContentResolver().query(uri, null, null,
                null, null);
        if (cursor.moveToFirst()) {
            String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String hasPhoneFlag = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            // HAS_PHONE_NUMBER is "1" when the contact has at least one number; otherwise the
            // second query is skipped.
            boolean hasPhoneNumber = hasPhoneFlag.equalsIgnoreCase("1");

            List<String> phoneNums = new ArrayList<String>();
            if (hasPhoneNumber) {
                // Phone rows are selected by CONTACT_ID equal to the id read above, written into
                // the selection text.
                Cursor numbers = context.getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id,
                        null, null);
                while (numbers.moveToNext()) {
                    String phoneNumber = numbers.getString(numbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    phoneNums.add(phoneNumber);
                }
                numbers.close();

            }

            // Only the first number returned is used; e.g. "(010) 1234-5678" becomes
            // "01012345678".
            if(phoneNums.size()>0){
                String phone = phoneNums.get(0);
                phoneNum = phone.replaceAll("[\\D]+","");
            }


        }
        // Closes the contact cursor whether or not a row was found.
        cursor.close();

        return phoneNum;
    }

    /**
     * A distance in metres as text: over 10 km ">10km", from 1 km one decimal in km ("2.3km"),
     * from 1 m whole metres ("350m"), below that "<1m".
     */
    public static String formatDistance(double distance) {
        // Exactly 10000 falls into the km band and gives "10.0km"; 999.6 gives "1000m" because
        // rounding happens after the band is chosen; zero and negative values give "<1m".
        if (distance > 10000) {
            return ">10km";
        } else if (distance >= 1000) {
            return String.format("%.1f", distance / 1000) + "km";
        } else if (distance >= 1) {
            return String.format("%.0f", distance) + "m";
        }
        return "<1m";
    }

    /**
     * An amount with two decimals, e.g. "12.5" gives "12.50" and "-3" gives "-3.00"; blank gives
     * "0.00" and text that is no number is returned as it is.
     */
    public static String formatAmount(String amount) {
        // isBlank catches null, "" and text that is only whitespace.
        if (isBlank(amount)) {
            return "0.00";
        }
        try {
            // trim lets " 7 " parse; HALF_UP turns "1.005" into "1.01" and "1.004" into "1.00";
            // toPlainString avoids exponent form, so "1E+3" gives "1000.00".
            return new java.math.BigDecimal(amount.trim()).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /**
     * Like formatAmount, with thousands grouped: "12345.6" gives "12,345.60".
     */
    public static String formatMoney(String money) {
        // If formatAmount returned the input unchanged because it is no number, the BigDecimal
        // below throws again and that same text is returned.
        String amount = formatAmount(money);
        try {
            // The pattern always shows two decimals and groups by thousands, e.g. "-1234567" gives
            // "-1,234,567.00"; the separator characters follow the default locale.
            return new java.text.DecimalFormat("#,##0.00").format(new java.math.BigDecimal(amount));
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /**
     * Splits a span of seconds into days, hours, minutes and seconds, written to out[0..3].
     */
    public static void splitTime(long[] out, long seconds) {
        // out needs at least four slots; e.g. 90061 gives 1 day, 1 hour, 1 minute, 1 second, and
        // negative input gives negative parts because Java's % keeps the sign.
        out[0] = seconds / 86400;
        out[1] = seconds % 86400 / 3600;
        // seconds % 3600 already drops whole hours and days, so minutes need no % 86400 first.
        out[2] = seconds % 3600 / 60;
        out[3] = seconds % 60;
    }
}
