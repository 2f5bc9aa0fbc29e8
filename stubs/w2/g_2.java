// Stand-in for Play Billing's ProductDetails under the name the code uses (fields as the code reads them).
package w2;

import com.android.billingclient.api.ProductDetails;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class g_2 {
    /**
     * Stays empty, while the library's ProductDetails keeps its parsed product JSON.
     */
    public JSONObject b = new JSONObject();
    public String c;
    public String d;
    public String f = "";
    public List g = new ArrayList();
    public a_2 one;

    public g_2() {
    }

    public g_2(ProductDetails p) {
        c = p.getProductId();
        d = p.getProductType();
        ProductDetails.OneTimePurchaseOfferDetails o = p.getOneTimePurchaseOfferDetails();
        if (o != null) one = new a_2(o.getFormattedPrice(), o.getPriceAmountMicros(), o.getPriceCurrencyCode());
        if (p.getSubscriptionOfferDetails() != null) {
            // Keeps only each offer's token and price phases, not the library's base plan id,
            // offer id or tags.
            for (ProductDetails.SubscriptionOfferDetails s : p.getSubscriptionOfferDetails()) {
                d_2 offer = new d_2();
                offer.a = s.getOfferToken();
                for (ProductDetails.PricingPhase ph : s.getPricingPhases().getPricingPhaseList()) {
                    offer.b.a.add(new b_2(ph.getFormattedPrice(), ph.getPriceAmountMicros(), ph.getPriceCurrencyCode()));
                }
                g.add(offer);
            }
        }
    }

    public a_2 a() {
        return one;
    }

    public static final class a_2 {
        public String a;
        public long b;
        public String c;
        public String d = "";

        public a_2(String a, long b, String c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }

    public static final class b_2 {
        public String a;
        public long b;
        public String c;

        public b_2(String a, long b, String c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }

    public static final class c_2 {
        public List a = new ArrayList();
    }

    public static final class d_2 {
        public String a;
        public c_2 b = new c_2();
    }
}
