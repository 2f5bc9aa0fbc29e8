/*
 * Immutable consent request parameters copied from a ConsentParamsBuilder at construction; later
 * changes to the builder's public fields do not affect an instance already built.
 */
package consent;

public final class ConsentParams {
  public final boolean isConsentRequired;

  public final DebugSettings debugSettings;

  public ConsentParams(ConsentParamsBuilder builder) {
    this.isConsentRequired = builder.isConsentRequired;
    this.debugSettings = builder.debugSettings;
  }
  /** A builder for {@link ConsentParams}. */
  public static final class ConsentParamsBuilder {
    public boolean isConsentRequired;
    public DebugSettings debugSettings;
  }
}
