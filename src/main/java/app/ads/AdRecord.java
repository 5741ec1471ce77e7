package app.ads;

/** One in-game-ad asset slot (size and type) and what was fetched for it. */
public class AdRecord {
    public String id;
    public String url;
    public String path;
    public String data;
    public String type;
    public String status;
    public String offerId;
    public String clickUrl;
    public String iconPath;
    public String errorMessage;
    /** The follow-up click trackers: the first of the campaign's iga_fu_click1_urls and iga_fu_click2_urls. */
    public String primaryUrl;
    public String secondaryUrl;
    public String name;
    public int width;
    public int height;
    public int igaType;
    public int igaContainerType;

    /**
     * Only name, size and type are set; every other field stays null or 0 until the asset is
     * fetched.
     */
    public static AdRecord create(String name, int width, int height, int igaType) {
        AdRecord record = new AdRecord();
        record.name = name;
        record.width = width;
        record.height = height;
        record.igaType = igaType;
        return record;
    }
}
