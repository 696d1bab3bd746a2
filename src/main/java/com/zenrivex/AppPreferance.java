/*
 * Wraps one private SharedPreferences file for the app: static helpers save and read two email
 * strings, and instance methods, which need the Context passed to the constructor, set, test and
 * wipe an init marker stored in that same file. Every write uses commit, so it is finished before
 * the method returns.
 */
package com.zenrivex;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferance {

    public static final String SHARED_PREFERENCE_NAME ="test";
    Context context;

    public AppPreferance(Context context) {
        this.context = context;
    }


    public static final  String EMAIL = "email";
    public static final String EMAIL_LOGIN = "emailLogin";




    /**
     * Returns the saved email, or an empty string when none has been stored or after
     * clearPreference.
     */
    public static  String getEmail(Context context){
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME, context.MODE_PRIVATE);
        return prefs.getString(EMAIL,"");

    }

    /**
     * Reads the same EMAIL entry as getEmail, so both return the value written by setEmail.
     */
    public static String getEmailIDValue(Context context,String Key){
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME , context.MODE_PRIVATE);
        return prefs.getString(EMAIL,"");
    }

    public static void setEmail(Context context, String value,String Key){
        SharedPreferences prefs= context.getSharedPreferences(SHARED_PREFERENCE_NAME , context.MODE_PRIVATE);
        SharedPreferences.Editor editor= prefs.edit();
        editor.putString(EMAIL,value);
        editor.commit();
    }


    /**
     * Stores under EMAIL_LOGIN, a separate entry from setEmail's, so the two emails never
     * overwrite each other.
     */
    public static void setLoginEmail(Context context, String value,String Key){
        SharedPreferences prefs= context.getSharedPreferences(SHARED_PREFERENCE_NAME , context.MODE_PRIVATE);
        SharedPreferences.Editor editor= prefs.edit();
        editor.putString(EMAIL_LOGIN,value);
        editor.commit();
    }

    public static String getLoginEmail(Context context){
        SharedPreferences prefs= context.getSharedPreferences(SHARED_PREFERENCE_NAME , context.MODE_PRIVATE);
        return prefs.getString(EMAIL_LOGIN,"");
    }

    /**
     * The marker's key is the file name itself, so it sits beside the email entries in the same
     * file.
     */
    public void writePreference(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(SHARED_PREFERENCE_NAME,"INIT_OK").commit();
    }

    /**
     * Any stored marker counts as set; only an absent key, which yields the default "null", or a
     * stored literal "null" returns false.
     */
    public boolean  checkPreference(){
        boolean status;
        SharedPreferences sharedPreferences  = context.getSharedPreferences(SHARED_PREFERENCE_NAME ,Context.MODE_PRIVATE);
        String val = sharedPreferences.getString(SHARED_PREFERENCE_NAME,"null");
        if(val.equals("null")){
            status = false;
        }
        else {
            status = true;
        }
        return status;
    }

    /**
     * Removes every entry in the file, emails included, so checkPreference returns false
     * afterwards.
     */
    public void clearPreference(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
    }
}
