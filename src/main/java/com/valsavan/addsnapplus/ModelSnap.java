/*
 * List item that carries its own title, description, link, about text and drawable icon id. Its
 * getTitle returns Title rather than the inherited title, which this constructor never sets.
 */
package com.valsavan.addsnapplus;

public class ModelSnap extends Model{
    String Title, Descr, Web, About;
    int icon;

    public ModelSnap(String title, String descr, String web, String about, int icon) {
        Title = title;
        Descr = descr;
        Web = web;
        About = about;
        this.icon = icon;
    }

    @Override
    public String getTitle() {
        return Title;
    }

    public String getDescr() {
        return Descr;
    }

    public String getWeb() {
        return Web;
    }

    public String getAbout() {
        return About;
    }

    public int getIcon() {
        return icon;
    }
}
