package app.subscription;

/** One product row of the VIP screen; details and previousDetails arrive from billing. */
public final class ProductItem {
    public boolean selected;
    public String productId;
    public String type;
    public String title;
    public String subtitle;
    public String offerToken;
    public w2.g_2 details;
    public w2.g_2 previousDetails;
}
