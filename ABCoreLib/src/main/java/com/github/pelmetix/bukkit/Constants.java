/*
 * Names of the two namespaced keys the library registers at enable.
 */
package com.github.pelmetix.bukkit;

public class Constants {

    public static final String UNSTACKABLE_KEY = "unstackable";
    public static final String GUI_KEY = "gui";
}
