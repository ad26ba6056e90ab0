package com.landanex.dev.WantedPhotoBooth.nerd_model;

/**
 * One frame of the grid: its name, its file name and the folder that holds the file.
 */
public class nerd_CostumeModel {

    String name;
    String photo;
    String dir;

    public nerd_CostumeModel(String name, String photo, String dir) {
        this.name = name;
        this.photo = photo;
        this.dir = dir;
    }

    public String getPhoto() {
        return photo;
    }

    public String getDir() {
        return dir;
    }
}
