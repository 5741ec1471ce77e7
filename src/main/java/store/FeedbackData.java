package store;

/** A viewer's report on an ad: the three answers and which offer and ad it is about. */
public class FeedbackData {
    /**
     * All fields start null; nothing here fills or checks them.
     */
    public String ageText;
    public String pornText;
    public String violenceText;
    public String offerId;
    public String adId;
}
