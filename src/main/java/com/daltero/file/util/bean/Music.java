/*
 * Holds an audio file's name and path, both fixed at construction and only readable afterwards;
 * Serializable, so Java serialization can carry it.
 */
package com.daltero.file.util.bean;

import java.io.Serializable;

/**
 * An audio file picked in AudioPickerActivity.
 */
public class Music implements Serializable {

    private String name;
    private String path;

    public Music(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
