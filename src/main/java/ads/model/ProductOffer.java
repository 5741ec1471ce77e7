package ads.model;

import com.ironsource.sdk.data.c_2;

/**
 * Reads offer fields from the parsed JSON held by the superclass; only numOfAdUnits and
 * productType are kept, the other keys are read and dropped.
 */
public class ProductOffer extends c_2 {

    public String productType;
    public String adUnitCount;
    public boolean hasAdUnits;

    public ProductOffer(String body){
        super(body);
        if(super.a.has("type"))
            c("type"); //Value is read but not stored
        if(super.a.has("numOfAdUnits")) {
            adUnitCount = c("numOfAdUnits");
            // hasAdUnits tells a missing numOfAdUnits apart from one that is present, since
            // adUnitCount stays null when the key is absent.
            hasAdUnits = true;
        }
        else hasAdUnits = false;
        if(super.a.has("firstCampaignCredits"))
            c("firstCampaignCredits"); //Value is read but not stored
        if(super.a.has("totalNumberCredits"))
            c("totalNumberCredits"); //Value is read but not stored
        if(super.a.has("productType"))
            productType = c("productType");
    }
}
