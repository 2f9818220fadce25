/*
 * Holds one process-wide flag for whether the passcode should be checked. The nested holder class
 * builds the single instance on the first getInstance call, and class initialisation makes that
 * creation happen once.
 */
package com.elbeVia.utils;

public class CheckPasscodeInstance {

    private static class CheckPasscodeInstanceHolder {
        public static final CheckPasscodeInstance INSTANCE = new CheckPasscodeInstance();
    }

    public static CheckPasscodeInstance getInstance(){
        return CheckPasscodeInstance.CheckPasscodeInstanceHolder.INSTANCE;
    }

    boolean checkPasscode;

    private CheckPasscodeInstance() {

    }

    public boolean shouldCheckPasscode() {
        return checkPasscode;
    }

    public void setCheckPasscode(boolean checkPasscode) {
        this.checkPasscode = checkPasscode;
    }

    /**
     * True only when the flag is on and the stored password is not the empty string.
     */
    public static boolean isPasscodeSet(){
        if(CheckPasscodeInstance.getInstance() != null){
            if(CheckPasscodeInstance.getInstance().shouldCheckPasscode()){
                if(!SharedPreferencesInstance.getPassword().equals("")){
                    return true;
                }
            }
        }
        return false;
    }

}
