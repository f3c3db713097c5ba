/*
 * Mutable holder pairing an int number with a soundImg string; both are set in the constructor and
 * can be changed later through plain getters and setters.
 */
package com.dorrito.applockpro2017.item;

public class ItemTheme {

    private int number;
    private String soundImg;

    public ItemTheme(int number, String soundImg) {
        this.number = number;
        this.soundImg = soundImg;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getSoundImg() {
        return soundImg;
    }

    public void setSoundImg(String soundImg) {
        this.soundImg = soundImg;
    }
}
