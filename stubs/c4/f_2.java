// Stand-in for the Mobile Ads SDK's listener interface (obfuscated name).
package c4;

public interface f_2 {
}
