package com.syvafen.wiser.city.event;

/**
 * The three certificate photos of a supplier application, as file paths.
 */
public class AddPhotoEvent {
    public String path1;
    public String path2;
    public String path3;

    public AddPhotoEvent(String path1, String path2, String path3) {
        this.path1 = path1;
        this.path2 = path2;
        this.path3 = path3;
    }
}
