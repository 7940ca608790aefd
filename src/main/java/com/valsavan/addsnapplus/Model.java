/*
 * Data holder for one database entry, with eight string fields read through getters. The
 * FirebaseRecyclerAdapters build it from snapshots, and Fragment_story passes its values on as
 * extras.
 */
package com.valsavan.addsnapplus;

public class Model {

    String title, description, webUrl, image, from, search, gender, stmp;

    /**
     * The empty constructor lets Firebase create an instance before it fills the fields from a
     * snapshot.
     */
    public Model() {
    }

    public Model(String title, String description, String webUrl, String image, String from, String search, String gender, String stmp) {
        this.title = title;
        this.description = description;
        this.webUrl = webUrl;
        this.image = image;
        this.from = from;
        this.search = search;
        this.gender = gender;
        this.stmp = stmp;

    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getWebUrl() {
        return webUrl;
    }


    public String getImage() {
        return image;
    }

    public String getFrom() {
        return from;
    }

    public String getSearch() {
        return search;
    }

    public String getGender() {
        return gender;
    }

    public String getStmp() { return stmp; }
}
