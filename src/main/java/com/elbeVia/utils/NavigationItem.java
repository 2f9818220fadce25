package com.elbeVia.utils;

/**
 * One drawer row: its title, icon (a drawable resource id), the class name of the fragment it
 * opens, and the badge count, which is hidden while 0.
 */
public class NavigationItem {

    private final String title;
    private final int image;
    private final String fragmentName;
    private int number;

    public NavigationItem(String title, int image, String fragmentName) {
        this.title = title;
        this.image = image;
        this.fragmentName = fragmentName;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
