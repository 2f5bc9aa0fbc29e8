/*
 * Callback that receives updated consent information; no nullness annotation is declared.
 */
package consent;

public interface ConsentInfoListener {
  void onConsentInfoUpdate(ConsentResult consentInfo);
}
