package app.ads.support;

import java.util.ArrayList;

/**
 * One entry of the "more apps" lists: {AppName, PkgName, AppIcon}.
 */
public class Metadata {
    // The list last fetched
    public static ArrayList<Metadata> registry;

    public String name;
    public String packageName;
    public String iconUrl;
}
